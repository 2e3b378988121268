/*
 * Callback that is told which suggestion the user picked from a content assist.
 */
package unnamed;

public interface AssistCallback {

    void itemSelected(AssistItem item);
}
