// Stand-in for the commercial JIDE combobox DateChooserPanel (not served by any registry): a month calendar to pick a day, with a month menu and year arrows.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

public class DateChooserPanel extends PopupPanel {

	private final Calendar _shown = Calendar.getInstance();
	private final JButton _monthButton = new JButton();
	private final JLabel _yearLabel = new JLabel("", SwingConstants.CENTER);
	private final JPanel _days = new JPanel(new GridLayout(7, 7));
	private final JPopupMenu _monthPopup = new JPopupMenu();

	public DateChooserPanel() {
		super(new BorderLayout());
		DateFormatSymbols symbols = DateFormatSymbols.getInstance();
		String[] months = symbols.getMonths();
		for (int m = 0; m < 12; m++) {
			final int month = m;
			JMenuItem item = new JMenuItem(months[m]);
			item.addActionListener(e -> {
				_shown.set(Calendar.MONTH, month);
				refresh();
			});
			_monthPopup.add(item);
		}
		_monthButton.setFocusable(false);
		_monthButton.addActionListener(e -> _monthPopup.show(_monthButton, 0, _monthButton.getHeight()));
		BasicArrowButton previous = new BasicArrowButton(BasicArrowButton.WEST);
		BasicArrowButton next = new BasicArrowButton(BasicArrowButton.EAST);
		previous.addActionListener(e -> {
			_shown.add(Calendar.MONTH, -1);
			refresh();
		});
		next.addActionListener(e -> {
			_shown.add(Calendar.MONTH, 1);
			refresh();
		});
		JPanel title = new JPanel(new BorderLayout());
		JPanel center = new JPanel(new GridLayout(1, 2));
		center.add(_monthButton);
		center.add(_yearLabel);
		title.add(previous, BorderLayout.WEST);
		title.add(center, BorderLayout.CENTER);
		title.add(next, BorderLayout.EAST);
		add(title, BorderLayout.NORTH);
		add(_days, BorderLayout.CENTER);
		JButton today = new JButton(java.text.DateFormat.getDateInstance().format(new Date()));
		today.addActionListener(e -> setSelectedObject(startOfDay(new Date())));
		add(today, BorderLayout.SOUTH);
		refresh();
	}

	@Override
	protected void setSelectedObjectQuietly(Object selectedObject) {
		super.setSelectedObjectQuietly(selectedObject);
		_shown.setTime(selectedObject instanceof Date ? (Date) selectedObject : new Date());
		refresh();
	}

	public Date getSelectedDate() {
		Object o = getSelectedObject();
		return o instanceof Date ? (Date) o : null;
	}

	private static Date startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** The day with the time of day of the previous value, so picking a day keeps the time. */
	private static Date withTimeOf(Date day, Date previous) {
		if (previous == null) {
			return day;
		}
		Calendar time = Calendar.getInstance();
		time.setTime(previous);
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		c.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
		c.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
		c.set(Calendar.SECOND, time.get(Calendar.SECOND));
		c.set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND));
		return c.getTime();
	}

	private void refresh() {
		DateFormatSymbols symbols = DateFormatSymbols.getInstance();
		_monthButton.setText(symbols.getMonths()[_shown.get(Calendar.MONTH)]);
		_yearLabel.setText(String.valueOf(_shown.get(Calendar.YEAR)));
		_days.removeAll();
		String[] weekdays = symbols.getShortWeekdays();
		Calendar c = (Calendar) _shown.clone();
		int first = c.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++) {
			int day = (first - 1 + i) % 7 + 1;
			_days.add(new JLabel(weekdays[day], SwingConstants.CENTER));
		}
		c.set(Calendar.DAY_OF_MONTH, 1);
		int offset = (c.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
		c.add(Calendar.DAY_OF_MONTH, -offset);
		Date selected = getSelectedDate();
		Calendar sel = Calendar.getInstance();
		if (selected != null) {
			sel.setTime(selected);
		}
		for (int i = 0; i < 42 - 7; i++) {
			final Date day = startOfDay(c.getTime());
			JButton b = new JButton(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
			b.setMargin(new java.awt.Insets(1, 1, 1, 1));
			b.setFocusable(false);
			if (c.get(Calendar.MONTH) != _shown.get(Calendar.MONTH)) {
				b.setForeground(Color.GRAY);
			}
			if (selected != null && c.get(Calendar.YEAR) == sel.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == sel.get(Calendar.DAY_OF_YEAR)) {
				b.setFont(b.getFont().deriveFont(java.awt.Font.BOLD));
			}
			b.addActionListener(e -> setSelectedObject(withTimeOf(day, getSelectedDate())));
			_days.add(b);
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		_days.revalidate();
		_days.repaint();
	}
}
