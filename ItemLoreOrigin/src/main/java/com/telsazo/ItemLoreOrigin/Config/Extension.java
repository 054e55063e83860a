/*
 * Holds a DragonArmourers flag, and each new instance overwrites the static get reference.
 */
package com.telsazo.ItemLoreOrigin.Config;

public class Extension {
    public static Extension get;
    public Extension() {
        get = this;
    }

    public boolean DragonArmourers;
}
