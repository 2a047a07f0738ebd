package com.obveza.navigation;

/**
 * One drawer entry; the list shows its text.
 */
public class NavigationItem {
    private String text;

    public NavigationItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
