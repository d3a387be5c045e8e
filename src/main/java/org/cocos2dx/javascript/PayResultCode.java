package org.cocos2dx.javascript;

/**
 * Pay result code sent to the scripts; the codes follow the declaration order.
 */
public enum PayResultCode {
    /**
     * Reordering changes codes: Success 0, Error 1, ProductList 2, ProductError 3.
     */
    Success, Error, ProductList, ProductError;

    public int getCode() {
        return ordinal();
    }
}
