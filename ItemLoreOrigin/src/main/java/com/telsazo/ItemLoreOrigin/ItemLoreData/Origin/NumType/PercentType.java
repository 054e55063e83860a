package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.NumType;

/**
 * An origin whose value is a percent.
 */
public interface PercentType {
    double getPercent();
}
