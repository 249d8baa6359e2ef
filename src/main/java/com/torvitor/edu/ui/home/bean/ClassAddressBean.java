/*
 * Declares a public class in the home bean package that has no fields or methods.
 */
package com.torvitor.edu.ui.home.bean;

public class ClassAddressBean {

}
