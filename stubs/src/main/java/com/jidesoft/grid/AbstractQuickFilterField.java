// Stand-in for the commercial JIDE AbstractQuickFilterField (not served by any registry): a text field whose typed text filters a table, list or tree.
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.utils.DefaultWildcardSupport;
import com.jidesoft.utils.WildcardSupport;

public abstract class AbstractQuickFilterField extends JPanel {

	private final JTextField _textField;
	private final Timer _timer;
	private String _hintText;
	private boolean _wildcardEnabled = true;
	private boolean _caseSensitive;
	private boolean _objectConverterManagerEnabled;
	private WildcardSupport _wildcardSupport = new DefaultWildcardSupport();
	private String _patternText;
	private Pattern _pattern;

	protected AbstractQuickFilterField() {
		super(new BorderLayout());
		_textField = new JTextField() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				if (_hintText != null && getText().isEmpty() && !isFocusOwner()) {
					Insets in = getInsets();
					g.setColor(Color.GRAY);
					g.drawString(_hintText, in.left + 2, in.top + g.getFontMetrics().getAscent());
				}
			}
		};
		add(_textField, BorderLayout.CENTER);
		_timer = new Timer(200, e -> applyFilter(getText()));
		_timer.setRepeats(false);
		_textField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				_timer.restart();
			}

			public void removeUpdate(DocumentEvent e) {
				_timer.restart();
			}

			public void changedUpdate(DocumentEvent e) {
				_timer.restart();
			}
		});
	}

	/** Filters by the text; null or empty shows everything. */
	public abstract void applyFilter(String text);

	public JTextField getTextField() {
		return _textField;
	}

	public String getText() {
		return _textField.getText();
	}

	public void setText(String text) {
		_textField.setText(text);
	}

	public String getHintText() {
		return _hintText;
	}

	public void setHintText(String hintText) {
		_hintText = hintText;
		_textField.repaint();
	}

	public boolean isWildcardEnabled() {
		return _wildcardEnabled;
	}

	public void setWildcardEnabled(boolean wildcardEnabled) {
		_wildcardEnabled = wildcardEnabled;
		_patternText = null;
	}

	public WildcardSupport getWildcardSupport() {
		return _wildcardSupport;
	}

	public void setWildcardSupport(WildcardSupport wildcardSupport) {
		_wildcardSupport = wildcardSupport;
		_patternText = null;
	}

	public boolean isCaseSensitive() {
		return _caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		_caseSensitive = caseSensitive;
		_patternText = null;
	}

	public boolean isObjectConverterManagerEnabled() {
		return _objectConverterManagerEnabled;
	}

	public void setObjectConverterManagerEnabled(boolean objectConverterManagerEnabled) {
		_objectConverterManagerEnabled = objectConverterManagerEnabled;
	}

	/** Text of a value as the filter sees it. */
	protected String convertToString(Object value) {
		if (value == null) {
			return "";
		}
		if (_objectConverterManagerEnabled) {
			String s = ObjectConverterManager.toString(value);
			if (s != null) {
				return s;
			}
		}
		return value.toString();
	}

	/** Whether the text passes the typed filter. */
	protected boolean compare(String text, String filter) {
		if (text == null || filter == null) {
			return false;
		}
		if (_wildcardEnabled) {
			if (!filter.equals(_patternText)) {
				_patternText = filter;
				_pattern = Pattern.compile(_wildcardSupport.convert(filter), _caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			}
			return _pattern.matcher(text).find();
		}
		return _caseSensitive ? text.contains(filter) : text.toLowerCase().contains(filter.toLowerCase());
	}
}
