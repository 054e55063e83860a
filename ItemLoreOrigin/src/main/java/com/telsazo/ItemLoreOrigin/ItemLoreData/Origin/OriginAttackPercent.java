/*
 * Reads one attack percentage from a lore line and sums such values across instances: init parses
 * the line, and push adds another instance's percent into this one.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

import com.telsazo.ItemLoreOrigin.ItemLoreData.Origin.NumType.PercentType;

import org.bukkit.entity.LivingEntity;

public class OriginAttackPercent extends LoreOrigin implements PercentType {

	@Override
	public double getPercent() {
		return percent;
	}

	@Override
	public TargetType getTargetType() {
		return targetType;
	}

	@Override
	public String getName() {
		return name;
	}

	public double percent;
	private String name;

	public OriginAttackPercent(LivingEntity le) {
		super(le);
	}

	@Override
	public void init(String lore) {
		LoreOrigin.FormatData fd = formatLore("AttackPercent", lore);
		if (fd == null) {
			return;
		}
		long[] att = fd.att;
		// The target type is kept even when no number follows, which leaves percent at 0.
		targetType = fd.targetType;
		if (att == null || att.length == 0) {
			return;
		}

		// Only the first parsed number counts, so att {15, 30} gives 15.0.
		percent = att[0];

		name = "AttackPercent";
	}

	@Override
	public void push(LoreOrigin lo) {
		if (name == null) {
			name = "AttackPercent";
		}
		// The argument must be an OriginAttackPercent or the cast throws; 10 pushed with 5 gives
		// 15.
		OriginAttackPercent ori = (OriginAttackPercent) lo;
		percent = percent + ori.getPercent();
	}

	@Override
	public String toString() {
		return "percent=" + percent;
	}

	private TargetType targetType;

	@Override
	public void setTargetType(TargetType targetType) {
		this.targetType = targetType;
	}

}
