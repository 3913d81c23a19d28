/*
 * Declares an empty public class with no fields or methods.
 */
package com.taldevel;

public class classAdditionalInfo {
}
