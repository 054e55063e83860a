package com.telsazo.ItemLoreOrigin.Utils;

import com.sucy.skill.SkillAPI;

import me.mrCookieSlime.CSCoreLibPlugin.general.World.ActionBarBuilder;

import org.bukkit.entity.Player;

public class MagicUI {
    public static void display(Player p){
        // With 37 mana of 100, filled is 7, giving 7 cyan and 13 grey bars. A max of 0 gives NaN
        // (0 bars) with no mana, else infinity; filled is at most the 20 bars.
        double max = SkillAPI.getPlayerData(p).getMaxMana();
        double now = SkillAPI.getPlayerData(p).getMana();
        // 20-segment mana bar, one segment per 5%
        int filled = Math.min(20, (int)((now / max * 100) / 5));
        String text = "§e§l魔法值:  §b[";
        for(int i=0;i<filled;i++) {
            text = text + "§3|";
        }
        for(int i=0;i<20-filled;i++) {
            text = text + "§8|";
        }
        text = text+"§b]  §3§l"+(int) now+"§8§l/§b§l"+(int)max;


        // Any failure to send the action bar is ignored.
        try {
            ActionBarBuilder bar = new ActionBarBuilder();
            bar.addText(text);
            bar.send(p);
        }
        catch (Exception e){

        }
    }
}
