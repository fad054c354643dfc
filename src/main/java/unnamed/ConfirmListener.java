/*
 * The callback that DialogUtils.showConfirm runs when the OK button is pressed.
 */
package unnamed;

public interface ConfirmListener {
    void onOkClick();
}
