/*
 * An empty public class with no fields, constructors or methods.
 */
package com.brataza.zombideals;

public class Sucategory_Adapter {
}
