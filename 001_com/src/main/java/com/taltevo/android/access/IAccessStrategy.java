package com.taltevo.android.access;

public interface IAccessStrategy {
    /** True when the access is granted; otherwise the strategy has told the user what to do. */
    boolean accessStrategy();
}
