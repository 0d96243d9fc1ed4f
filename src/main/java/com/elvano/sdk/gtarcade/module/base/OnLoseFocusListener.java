package com.elvano.sdk.gtarcade.module.base;

/** Told the text of an input when it loses focus. */
public interface OnLoseFocusListener {
    void loseFocus(String text);
}
