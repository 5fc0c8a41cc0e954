/*
 * Declares an empty adapter class with no fields, methods or behavior.
 */
package com.privelio.mht.adapter;

public class MineAdapter {
}
