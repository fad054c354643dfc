/*
 * Holds two strings, next and previous, with no logic of its own.
 */
package com.zalvara.app.rest.model;

public class Page {
    public String next;
    public String previous;
}
