// Stand-in for the commercial JIDE combobox DateComboBox (not served by any registry): a field that shows a Date in its format and picks one from a DateChooserPanel.
package com.jidesoft.combobox;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateComboBox extends AbstractComboBox {

	private DateFormat _format;
	private boolean _timeDisplayed;

	public DateComboBox() {
		super();
		setType(Date.class);
	}

	@Override
	public PopupPanel createPopupComponent() {
		return new DateChooserPanel();
	}

	public DateFormat getFormat() {
		if (_format != null) {
			return _format;
		}
		return _timeDisplayed ? DateFormat.getDateTimeInstance() : DateFormat.getDateInstance();
	}

	public boolean isTimeDisplayed() {
		return _timeDisplayed;
	}

	/** Whether the value shows the time of day too. */
	public void setTimeDisplayed(boolean timeDisplayed) {
		_timeDisplayed = timeDisplayed;
		updateText();
	}

	public void setFormat(DateFormat format) {
		_format = format;
		updateText();
	}

	public Date getDate() {
		Object o = getSelectedItem();
		return o instanceof Date ? (Date) o : null;
	}

	public void setDate(Date date) {
		setSelectedItem(date);
	}

	public Calendar getCalendar() {
		Date date = getDate();
		if (date == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	public void setCalendar(Calendar calendar) {
		setSelectedItem(calendar == null ? null : calendar.getTime());
	}

	@Override
	public void setSelectedItem(Object item, boolean fireEvent) {
		if (item instanceof Calendar) {
			item = ((Calendar) item).getTime();
		} else if (item instanceof String) {
			item = convertFromString((String) item);
		}
		super.setSelectedItem(item, fireEvent);
	}

	@Override
	protected String convertToString(Object item) {
		return item instanceof Date ? getFormat().format((Date) item) : item.toString();
	}

	@Override
	protected Object convertFromString(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			return getFormat().parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
