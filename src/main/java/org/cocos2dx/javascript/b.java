package org.cocos2dx.javascript;

/**
 * Pay result code sent to the scripts; the codes follow the declaration order.
 */
public enum b {
    Success, Error, ProductList, ProductError;

    public int a() {
        return ordinal();
    }
}
