/*
 * Enum with no constants, so null is the only value a variable of this type can hold.
 */
package com.taltevo.rest.techpark.punch;

public enum ExceptionStatus {
}
