package com.sms.savemysim.activities.config;

/**
 * Contract for one switchable settings row: its icon, label and on/off state.
 */
public interface Config {

    int getIcon();

    CharSequence getText();

    boolean isChecked();

    void setChecked(boolean isChecked);

}
