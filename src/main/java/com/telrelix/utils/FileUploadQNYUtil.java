/*
 * Declares an empty class with no fields or methods.
 */
package com.telrelix.utils;

public class FileUploadQNYUtil {
}
