/*
 * Checks, when a print-setup number field loses focus, that its text is a whole number from 1 to
 * 1000. The check is skipped if focus went to no component or to the cancel button. On failure it
 * shows an error, sends focus back and restores the value given at construction, formatted by the
 * print settings.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;

/**
 * 
 * 数値項目のフォーカスリスナ
 * １以上１０００以下の数値であることを検証する
 * 
 */
class FocusNumberValidator implements FocusListener {

    /**
     * 直前の値
     */
    private String defaultValue = "";

	/**
	 * PrintSetupPanelインスタンス
	 */
	final PrintSetupPanel owner;

	/**
	 * コンストラクタ
	 */
	FocusNumberValidator(PrintSetupPanel owner, String defaultValue) {
		this.owner = owner;
        this.defaultValue = defaultValue;
	}

    /**
     * 数値であることを検証
     * 
     * @param value 値
     * @return 数値であること（true:数値 ）
     */
    private boolean isValidNumber(String value) {
        try {
            // Text is encoded with the platform default charset, and any character taking more
            // than one byte is refused. An example is a full-width digit under UTF-8, which
            // Integer.parseInt would otherwise accept.
            if (byteLength(value) != value.length()) {
                return false;
            }
            int lines = Integer.parseInt(value);
            // The range is inclusive: "1" and "1000" pass, while "0" and "1001" fail. Text such as
            // "" or "1.5" fails through NumberFormatException.
            if (lines < 1 || lines > 1000) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * 文字列のバイト数
     * @param text 項目文字列
     * @return バイト数。取得できない場合は-1
     */
    private int byteLength(String text) {
        if (text == null) {
            return -1;
        }
        try {
            return text.getBytes().length;
        } catch (Exception e) {
            return -1;
        }
    }

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
        final JFormattedTextField target = (JFormattedTextField) e.getSource();
        final Component other = e.getOppositeComponent();
		// When there is no opposite component, nothing is checked and the typed text stays.
		if (other != null) {
			String resource = AppEnvironment.getResources().getString("projectview.button.cancel.label");
			if (other instanceof JButton) {
	            // The cancel button is recognised only by its resource label text, so any other
	            // button is validated like any other target.
	            if (((JButton) other).getText().equals(resource)) {
	                // キャンセルボタン押下の場合は検証しない
	            	return;
	            }
			}

			if (!isValidNumber(target.getText())) {
				UiMessages.showError("app","print_unvalid_number.message");
				target.requestFocus();
                // The field always returns to the constructor's value, because defaultValue is not
                // changed anywhere here.
                target.setText(SystemConfig.printSettings.formatValue(defaultValue));
				return;
			}
			
			// 編集内容が書式に合わない場合も不正とする
		    if (!target.isEditValid()) {
				UiMessages.showError("app","print_unvalid_number.message");
				target.requestFocus();
                target.setText(SystemConfig.printSettings.formatValue(defaultValue));
				return;
		    }
		}
	}
}
