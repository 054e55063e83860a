/*
 * Reads a ComboDamage lore line into an integer multiple, and push adds the multiples from other
 * instances into this one.
 */
package com.telsazo.ItemLoreOrigin.ItemLoreData.Origin;

public class OriginComboDamage extends LoreOrigin{
	private String name;
	private TargetType targetType;
	public int multiple = 0;
	
	public int getMultiple(){
		return multiple;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public TargetType getTargetType() {
		return targetType;
	}

	@Override
	public void init(String lore) {
		FormatData fd = formatLore("ComboDamage", lore);
		if (fd == null) return;
		long[] att = fd.att;
		targetType = fd.targetType;
		if ((att != null) && (att.length != 0)) {
			if (att.length == 1) {
				multiple = (int) att[0];
			}
			name = "ComboDamage";
		}else return;
	}

	@Override
	public void push(LoreOrigin lo) {
		// Setting name here lets an accumulator whose init never succeeded still report its name.
		if (name == null) {
			name = "ComboDamage";
		}
		// The cast throws ClassCastException if lo is any other LoreOrigin type.
		OriginComboDamage ori = (OriginComboDamage) lo;
		multiple += ori.multiple;
	}

	@Override
	public String toString() {
		return "multiple="+multiple;
	}
}
