/*
 * Public class with no fields, methods or declared constructors.
 */
package com.melvirex.bandfriend;

public class DataBindingTriggerClass {
}
