/*
 * Interface with no members; it declares neither constants nor methods.
 */
package com.taltevo.rest.category;

public interface CategoryConstants {
}
