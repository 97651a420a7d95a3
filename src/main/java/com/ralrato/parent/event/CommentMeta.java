/*
 * Empty class with no fields or methods; only its type carries information.
 */
package com.ralrato.parent.event;

public class CommentMeta {
}
