/*
 * Declares an empty class with no fields or methods.
 */
package com.elratra.road.mvp;

public class Injection {
}
