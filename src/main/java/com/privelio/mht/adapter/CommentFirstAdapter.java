/*
 * Declares an empty class with no fields or methods.
 */
package com.privelio.mht.adapter;

public class CommentFirstAdapter {
}
