/*
 * Declares an empty public class with no fields or methods.
 */
package com.telnera.bean;

public class Idloginbean {
}
