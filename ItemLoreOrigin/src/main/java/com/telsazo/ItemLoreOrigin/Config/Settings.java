/*
 * Holds the main plugin settings. ConfigurationLoader fills each public instance field from the
 * config.yml key of exactly the same name, case included, so renaming a field renames its key.
 */
package com.telsazo.ItemLoreOrigin.Config;

import java.util.List;
import java.util.Map;

public class Settings {
    /**
     * Reassigned by every constructor call, so it always points at the most recently built
     * instance, and each reload builds a new one.
     */
    public static Settings I;

    public Settings() {
        I = this;
    }

    public boolean enableCollidable;
    public List<String> format;
    public Map<String, List<String>> loreType;
    public Map<String, String> TypeTarget;
    /**
     * Numbers from the file are converted to double for double fields and to int for int fields,
     * so a value written as 20 still fits here.
     */
    public double HealthScale;
    public double MagicRecovery;
    public Map<String, String> SkillType;
    public Map<String, String> TriggerType;
    public List<String> SkillLore;
    public Map<String, String> Lang;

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
    public boolean enableRPGPlanHandType;
    public boolean enableMineJob;
    public String jobLoreFormat;
    public boolean useRpgInv;

    public int DivineTrialTriggerCount;
    public int DivineTrialTrueDamagePercent;
    public int DivineTrialNextTriggerLoseInterval;

    public int PeaceHealthRecoveryDelay;

    public boolean enableRPGPlanValue;//rpgplan战灵支持

    public String lorePrefix;

    public int deadRespawnWeakTime;

    public int noDamageTick;

    // 默认暴击伤害50%
    public int defaultCritDamage = 50;

    public String allowMoreItemInOffhandPex;
    public String itemPexPrefix;
    public Map<String, String> itemPexMap;

    public Map<String, String> allowWorldLore;

    //PVE与PVP
    public String pveItemLore;//如果该词存在在怪物装备上,取得的UUID会是该词之后的所有字符.
}
