/*
 * An empty class with no fields or methods.
 */
package com.ralrato.parent.utils;

public class Placeholder {
}
