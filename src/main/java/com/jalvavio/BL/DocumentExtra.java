package com.jalvavio.BL;

/**
 * A value a document keeps under a promotion tag through putExtraObject.
 */
public class DocumentExtra {
}
