// Stand-in for the commercial JIDE tipoftheday TipOfTheDayDialog (not served by any registry): shows one tip at a time from a TipOfTheDaySource, with previous/next and a show-on-startup check box.
package com.jidesoft.tipoftheday;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.net.URL;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

public class TipOfTheDayDialog extends JDialog {

	private final TipOfTheDaySource _source;
	private final JEditorPane _tipPane = new JEditorPane();
	private final JCheckBox _showOnStartup;
	private boolean _showTooltip;

	public TipOfTheDayDialog(Frame owner, TipOfTheDaySource source, Action showOnStartupAction, URL styleSheet) {
		super(owner, true);
		_source = source;
		_tipPane.setEditable(false);
		_tipPane.setContentType("text/html");
		_showOnStartup = new JCheckBox(showOnStartupAction);
		_showOnStartup.setSelected(true);
		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		JComponent banner = createBannerPanel();
		if (banner != null) {
			content.add(banner, BorderLayout.NORTH);
		}
		JScrollPane scroll = new JScrollPane(_tipPane);
		scroll.setPreferredSize(new Dimension(400, 200));
		content.add(scroll, BorderLayout.CENTER);
		JButton previous = new BasicArrowButton(BasicArrowButton.WEST);
		JButton next = new BasicArrowButton(BasicArrowButton.EAST);
		JButton close = new JButton(UIManager.getString("InternalFrameTitlePane.closeButtonText"));
		previous.addActionListener(e -> showTip(_source.getPreviousTip()));
		next.addActionListener(e -> showTip(_source.getNextTip()));
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(previous);
		buttons.add(next);
		buttons.add(close);
		JPanel south = new JPanel(new BorderLayout());
		south.add(_showOnStartup, BorderLayout.WEST);
		south.add(buttons, BorderLayout.EAST);
		content.add(south, BorderLayout.SOUTH);
		setContentPane(content);
		showTip(_source.getNextTip());
	}

	/** Panel above the tip; none by default. */
	public JComponent createBannerPanel() {
		return null;
	}

	private void showTip(String tip) {
		_tipPane.setText(tip == null ? "" : tip);
		_tipPane.setCaretPosition(0);
		if (_showTooltip) {
			_tipPane.setToolTipText(tip);
		}
	}

	public int getCurrentTipIndex() {
		return _source.getCurrentTipIndex();
	}

	/** Shows the tip at the index. */
	public void setCurrentTipIndex(int index) {
		_source.setCurrentTipIndex(index - 1);
		showTip(_source.getNextTip());
	}

	public boolean isShowTooltip() {
		return _showTooltip;
	}

	public void setShowTooltip(boolean showTooltip) {
		_showTooltip = showTooltip;
		_tipPane.setToolTipText(showTooltip ? _tipPane.getText() : null);
	}
}
