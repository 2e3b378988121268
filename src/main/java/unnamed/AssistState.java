package unnamed;

/**
 * Where a content assist stands: not begun, showing its list, hiding it, or ended.
 */
public enum AssistState {
    CAS_NONE, CAS_SHOW, CAS_HIDE, CAS_END
}
