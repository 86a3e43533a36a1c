/*
 * Holds one rule: a digit-position group index and the digits chosen for it. clone gives a copy
 * with its own value array, so changing one array leaves the other unchanged.
 */
package com.hz.lottery.AdChoseNumber;

public class ADGenNumRuleItem {
	/** 位置下标，对应 ADGenNumZuheActivity.positionArray：
	 * { "千百十个(ABCD)", "千百十(ABC)", "千百个(ABD)",
				"千十个(ACD)", "百十个(BCD)", "千百(AB)", "千十(AC)", "千个(AD)", "百十(BC)", "百个(BD)", "十个(CD)" };**/
	private int mPosition;
	/**用户选择的值**/
	private int[] mValue;
	public int getPosition() {
		return mPosition;
	}
	public void setPosition(int mPosition) {
		this.mPosition = mPosition;
	}
	public int[] getValue() {
		return mValue;
	}
	public void setValue(int[] mValue) {
		this.mValue = mValue;
	}
	@Override
	public ADGenNumRuleItem clone() {
		ADGenNumRuleItem clone = new ADGenNumRuleItem();
		clone.setPosition(this.mPosition);
		// A value array must be set before cloning; a null mValue fails here.
		int[] c_val = new int[this.mValue.length];
		for(int i = 0;i<mValue.length;i++){
			c_val[i] = this.mValue[i];
		}
		clone.setValue(c_val);
		return clone;
	}
}
