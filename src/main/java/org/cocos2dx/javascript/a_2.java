package org.cocos2dx.javascript;

/**
 * Login result code sent to the scripts; the codes follow the declaration order.
 */
public enum a_2 {
    Success, Error, Cancel;

    public int a() {
        return ordinal();
    }
}
