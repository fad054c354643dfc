/*
 * Declares an empty public model type with no fields, methods or behavior.
 */
package com.zalvara.app.rest.model;

public class Feed {
    
}
