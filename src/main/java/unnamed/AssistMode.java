package unnamed;

/**
 * When a content assist shows its list: as soon as editing begins, or when asked.
 */
public enum AssistMode {
    CAD_EDITABLE, CAD_ON_DEMAND
}
