package org.cocos2dx.javascript;

/**
 * Login result code sent to the scripts; the codes follow the declaration order.
 */
public enum LoginResultCode {
    /**
     * Reordering changes the codes: Success 0, Error 1, Cancel 2.
     */
    Success, Error, Cancel;

    public int getCode() {
        return ordinal();
    }
}
