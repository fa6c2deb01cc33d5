/*
 * Shows short messages in small borderless windows. sucesso and aviso differ only in background
 * color, and both go through exibir. exibir skips headless runs, then on the event thread builds a
 * bordered label, sizes the window, places it at the lower right of the usable screen area and
 * starts a one-shot timer that disposes it. Each call creates its own window and timer, and no
 * state is shared between toasts.
 */
package br.telnerio.desktop.tooltip;

import br.telnerio.desktop.sistema.Launcher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Notificações rápidas (toast) exibidas no canto inferior direito da tela e
 * fechadas sozinhas após alguns segundos.
 */
public final class ToasterManager {

	/**
	 * 4000 ms, so each toast stays up for four seconds.
	 */
	private static final int TEMPO_EXIBICAO_MS = 4000;

	private static final Color COR_SUCESSO = new Color(0xDF, 0xF0, 0xD8);

	private static final Color COR_AVISO = new Color(0xFC, 0xF8, 0xE3);

	private ToasterManager() {
	}

	public static void sucesso(String mensagem) {
		exibir(mensagem, COR_SUCESSO);
	}

	public static void aviso(String mensagem) {
		exibir(mensagem, COR_AVISO);
	}

	private static void exibir(final String mensagem, final Color cor) {
		// A JWindow cannot be created without a display, since it throws HeadlessException. In
		// headless runs the message is therefore dropped.
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		// All Swing work is queued on the event thread, so sucesso and aviso can be called from
		// any thread.
		SwingUtilities.invokeLater(() -> {
			Window dono = null;
			// The window is owned by the main frame when both the launcher and its main window
			// exist. Otherwise it is created with no owner.
			if (Launcher.getLauncher() != null && Launcher.getLauncher().getJanelaPrincipal() != null) {
				dono = Launcher.getLauncher().getJanelaPrincipal().getFrame();
			}
			final JWindow janela = new JWindow(dono);
			JLabel label = new JLabel(mensagem);
			label.setOpaque(true);
			label.setBackground(cor);
			label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
					BorderFactory.createEmptyBorder(10, 15, 10, 15)));
			janela.getContentPane().add(label, BorderLayout.CENTER);
			// pack must come before getSize, because the window only has its real size once the
			// label has been laid out.
			janela.pack();
			Rectangle area = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			Dimension tamanho = janela.getSize();
			// Placed from the maximum window bounds, which leave out areas such as a taskbar. For
			// a 1920x1040 area at 0,0 and a 300x50 toast, the window lands at 1600,970, 20 pixels
			// from the right and bottom edges.
			janela.setLocation(area.x + area.width - tamanho.width - 20, area.y + area.height - tamanho.height - 20);
			janela.setAlwaysOnTop(true);
			janela.setVisible(true);
			Timer timer = new Timer(TEMPO_EXIBICAO_MS, e -> janela.dispose());
			// Non-repeating, so the timer fires once and disposes the window after the display
			// time.
			timer.setRepeats(false);
			timer.start();
		});
	}
}
