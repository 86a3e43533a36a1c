/*
 * Mutable holder for one labelled entry: a type label, a double value and a colours string set by
 * the constructor, plus an int sw that the constructor leaves at 0 and only setSw changes.
 */
package com.galtarex.util;

public class CakeValue {
    private int sw;
    private String itemType;
    private String colors;
    private double value;

    public CakeValue(String itemType,double value,String colors){
        this.itemType = itemType;
        this.value = value;
        this.colors = colors;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public double getItemValue() {
        return value;
    }

    public void setItemValue(double value) {
        this.value = value;
    }

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public int getSw() {
        return sw;
    }

    public void setSw(int sw) {
        this.sw = sw;
    }
}
