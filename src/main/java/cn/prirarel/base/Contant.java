/*
 * Declares an empty public class that holds no fields or methods.
 */
package cn.prirarel.base;

public class Contant {

}
