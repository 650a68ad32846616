/*
 * An empty type for the main screen that declares no methods and does not extend this package's
 * View.
 */
package com.dallaza.cartoon.view;

public interface MainView {

}
