package com.telsazo.ItemLoreOrigin.Config;

import java.util.List;
import java.util.Map;

/**
 * Holds the values read from the main configuration.
 */
public class Settings {

    public static Settings I;

    public List<String> format;
    public Map<String, List<String>> loreType;
    public Map<String, String> TypeTarget;
    public double HealthScale;
    public double MagicRecovery;
    public Map<String,String> SkillType;
    public Map<String,String> TriggerType;
    public List<String> SkillLore;
    public Map<String,String> Lang;
    public String levelFormat;
    public String ValueFormat;
    public List<String> allowOffHand;
    public int magicPotionID;
    public String magicPotion;
    public String expireLore;
    public String exporeItem;
    public int allowSkillInterval;
    public int passiveSkillInterval;
    public boolean enableRPGPlanDur;
    public boolean enableMineJob;
    public String jobLoreFormat;
    public boolean useRpgInv;

    // 默认暴击伤害50%
    public int defaultCritDamage = 50;

    /**
     * Each construction overwrites I, so Settings.I always refers to the most recently built
     * instance.
     */
    public Settings() {
        I = this;
    }

}
