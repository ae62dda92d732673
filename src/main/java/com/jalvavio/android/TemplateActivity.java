/*
 * Declares an activity that adds no members of its own to CustomWindow.
 */
package com.jalvavio.android;

public class TemplateActivity extends CustomWindow {

}
