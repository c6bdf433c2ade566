// Stand-in for the Jalralio native face SDK (com.jalralio.sdk): the compute device of a model.
package com.jalralio.sdk;

public enum JalralioDevice {
    JALRALIO_DEVICE_AUTO
}
