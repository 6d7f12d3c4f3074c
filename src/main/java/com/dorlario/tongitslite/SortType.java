/*
 * Two sort keys, RANK and COLOR, as plain enum constants.
 */
package com.dorlario.tongitslite;

public enum SortType {
    RANK,
    COLOR;
}
