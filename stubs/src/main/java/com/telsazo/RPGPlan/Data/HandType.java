// Stand-in for RPGPlan: where an RPG item is meant to be carried.
package com.telsazo.RPGPlan.Data;

public enum HandType {
	HAND, OFF_HAND, ARMOR
}
