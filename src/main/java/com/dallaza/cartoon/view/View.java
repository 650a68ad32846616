/*
 * An empty base type that most of the screen callback interfaces in this package extend.
 */
package com.dallaza.cartoon.view;

public interface View {

}
