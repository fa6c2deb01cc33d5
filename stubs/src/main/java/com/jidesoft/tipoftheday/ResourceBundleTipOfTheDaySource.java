// Stand-in for the commercial JIDE tipoftheday ResourceBundleTipOfTheDaySource (not served by any registry): the tips are the values of a resource bundle, in key order.
package com.jidesoft.tipoftheday;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

public class ResourceBundleTipOfTheDaySource implements TipOfTheDaySource {

	private final List<String> _tips = new ArrayList<String>();
	private int _currentTipIndex = -1;

	public ResourceBundleTipOfTheDaySource(ResourceBundle resourceBundle) {
		List<String> keys = new ArrayList<String>(resourceBundle.keySet());
		Collections.sort(keys);
		for (String key : keys) {
			_tips.add(resourceBundle.getString(key));
		}
	}

	public int getCurrentTipIndex() {
		return _currentTipIndex;
	}

	public void setCurrentTipIndex(int index) {
		_currentTipIndex = index;
	}

	public String getNextTip() {
		if (_tips.isEmpty()) {
			return null;
		}
		_currentTipIndex = (_currentTipIndex + 1) % _tips.size();
		return _tips.get(_currentTipIndex);
	}

	public String getPreviousTip() {
		if (_tips.isEmpty()) {
			return null;
		}
		_currentTipIndex = _currentTipIndex <= 0 ? _tips.size() - 1 : _currentTipIndex - 1;
		return _tips.get(_currentTipIndex);
	}
}
