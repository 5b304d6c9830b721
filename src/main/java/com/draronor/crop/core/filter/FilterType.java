/*
 * Filter choices with integer codes carried in intent extras; UNKNOWN, -1, marks an unrecognized
 * code.
 */
package com.draronor.crop.core.filter;

public enum  FilterType {
    UNKNOWN(-1), MAGIC_COLOR(0) , GREY(1) , DEFAULT(2);

    int filterValue = -1;

    FilterType(int value) {
        this.filterValue = value;
    }

    public int getFilterValue() {
        return this.filterValue;
    }
}
