/*
 * Checked exception thrown by CommandOptionsParser. JudeCommandRunner.execute maps it to
 * INVALID_COMMAND_OPTIONS (-2).
 */
package com.fenralia.jude.cmdline;

/**
 * 無効なコマンドオプションが指定された場合にスローされる例外です。
 */
public class InvalidCommandOptionsException extends Exception {

    public InvalidCommandOptionsException(String message) {
		super(message);
	}

    public InvalidCommandOptionsException(String message, Throwable cause) {
		super(message, cause);
	}
}
