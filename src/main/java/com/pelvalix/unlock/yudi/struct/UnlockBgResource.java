/*
 * Declares an empty class with no fields or methods.
 */
package com.pelvalix.unlock.yudi.struct;

public class UnlockBgResource {

}
