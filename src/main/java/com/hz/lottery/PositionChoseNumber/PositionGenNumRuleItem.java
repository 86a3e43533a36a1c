/*
 * Holds a position code, an int array of values and a type, all through plain accessors. clone()
 * builds an independent copy.
 */
package com.hz.lottery.PositionChoseNumber;

public class PositionGenNumRuleItem
{
	private int mPosition;
	private int[] mValue;
	private int type;

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		this.mPosition = position;
	}

	public int[] getValue() {
		return mValue;
	}

	public void setValue(int[] mValue) {
		this.mValue = mValue;
	}

	@Override
	public PositionGenNumRuleItem clone() {
		PositionGenNumRuleItem item = new PositionGenNumRuleItem();
		item.setType( this.type );
		item.setPosition( this.mPosition );
		// The values are copied into a new array so the clone and the original never share one; a
		// null mValue throws here.
		int[] c = new int[this.mValue.length];
		for( int i=0;i<mValue.length; ++i )
		{
			c[i] = this.mValue[i];
		}
		item.setValue( c );
		return item;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
