// Stand-in for the commercial JIDE tipoftheday TipOfTheDaySource (not served by any registry): where the tips come from, with a current position.
package com.jidesoft.tipoftheday;

public interface TipOfTheDaySource {

	int getCurrentTipIndex();

	void setCurrentTipIndex(int index);

	String getNextTip();

	String getPreviousTip();
}
