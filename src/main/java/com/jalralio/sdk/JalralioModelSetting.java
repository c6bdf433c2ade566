/*
 * Bundles an id, a device and a private copy of the model path strings.
 */
package com.jalralio.sdk;

public class JalralioModelSetting
{
    public int id;
    public String[] model;
    public JalralioDevice device;

    public JalralioModelSetting(int id, String[] model, JalralioDevice device) {
        this.id = id;
        this.device = device;

        // A null array or a null element throws NullPointerException here.
        this.model = new String[model.length];
        for (int i = 0; i < model.length; ++i)
        {
            this.model[i] = new String(model[i]);
        }
    }

}
