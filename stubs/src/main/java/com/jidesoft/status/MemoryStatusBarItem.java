// Stand-in for the commercial JIDE status MemoryStatusBarItem (not served by any registry): a StatusBar cell with the JVM's used and total memory; a click runs the garbage collector.
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JProgressBar;
import javax.swing.Timer;

public class MemoryStatusBarItem extends StatusBarItem {

	private final JProgressBar _bar = new JProgressBar();
	private final Timer _timer;

	public MemoryStatusBarItem() {
		super();
		_bar.setStringPainted(true);
		add(_bar, BorderLayout.CENTER);
		_timer = new Timer(2000, e -> updateStatus());
		_timer.start();
		_bar.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				System.gc();
				updateStatus();
			}
		});
		updateStatus();
	}

	private void updateStatus() {
		Runtime rt = Runtime.getRuntime();
		long total = rt.totalMemory() / (1024 * 1024);
		long used = total - rt.freeMemory() / (1024 * 1024);
		_bar.setMaximum((int) total);
		_bar.setValue((int) used);
		_bar.setString(used + "M/" + total + "M");
		_bar.setToolTipText(_bar.getString());
	}
}
