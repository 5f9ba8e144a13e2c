// Stand-in for the Tencent QQ open SDK: the code only declares a field of this type.
package com.tencent.tauth;

public class Tencent {
}
