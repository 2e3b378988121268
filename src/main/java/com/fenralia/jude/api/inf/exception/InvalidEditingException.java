package com.fenralia.jude.api.inf.exception;

/**
 * An edit was refused; the key tells why.
 */
public class InvalidEditingException extends Exception {
    private final String key;

    public InvalidEditingException(String key, String message) {
        super(message);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
