/*
 * Declares a utility class that has no fields or methods.
 */
package com.quanono.base.utils;

public class SnackBarUtil {

}
