/*
 * Parses an attack range under the "Attack" key from one lore line, keeps its target, and sums
 * ranges pushed from other OriginAttack objects.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginAttack extends LoreOrigin {

    public long min;

    public long max;

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    private TargetType targetType;

    public TargetType getTargetType() {
        return targetType;
    }

    private String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void init(String lore) {
        FormatData fd = formatLore("Attack", lore);
        if (fd == null) {
            return;
        }
        long[] att = fd.att;
        // Set before the number check, so a matching line that has no numbers still records its
        // target.
        targetType = fd.targetType;
        if (att == null || att.length == 0) {
            return;
        }
        // One number gives a fixed value, so 5 gives min 5 and max 5. With more numbers, the first
        // two are the bounds.
        if (att.length == 1) {
            min = att[0];
            max = att[0];
        } else {
            min = att[0];
            max = att[1];
        }
        name = "Attack";
    }

    @Override
    public void push(LoreOrigin lo) {
        if (name == null) {
            name = "Attack";
        }
        OriginAttack ori = (OriginAttack) lo;
        // Each bound adds separately, so 2–4 pushed into 3–5 gives 5–9. lo must be an
        // OriginAttack.
        min += ori.min;
        max += ori.max;
    }

    @Override
    public String toString() {
        return "min=" + min + ",max=" + max;
    }

}
