/*
 * Declares an empty class, so its instances carry no data at all.
 */
package com.taltevo.rest.filemanagement;

public class ListFileCatalogScopeResponse {
}
