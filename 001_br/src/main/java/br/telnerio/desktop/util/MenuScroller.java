package br.telnerio.desktop.util;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Limita a quantidade de itens visíveis de um menu longo; a roda do mouse
 * rola os itens exibidos.
 */
public final class MenuScroller implements PopupMenuListener, MouseWheelListener {

	/** altura aproximada de um item de menu, em pixels */
	private static final int ALTURA_ITEM = 22;

	private final JPopupMenu popup;

	private final int quantidadeVisivel;

	int firstIndex;

	private MenuScroller(JPopupMenu popup, int quantidadeVisivel) {
		this.popup = popup;
		this.quantidadeVisivel = Math.max(1, quantidadeVisivel);
		popup.addPopupMenuListener(this);
		popup.addMouseWheelListener(this);
	}

	/**
	 * Instala a rolagem no menu.
	 *
	 * @param menu menu
	 * @param quantidadeVisivel quantidade máxima de itens exibidos de cada vez
	 */
	public static MenuScroller setScrollerFor(JMenu menu, int quantidadeVisivel) {
		return new MenuScroller(menu.getPopupMenu(), quantidadeVisivel);
	}

	/**
	 * @return quantos itens de menu cabem na altura da tela
	 */
	public static int getNumeroItensPorTamanhoTela() {
		if (GraphicsEnvironment.isHeadless()) {
			return 20;
		}
		int altura = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height;
		return Math.max(5, altura / ALTURA_ITEM - 2);
	}

	/**
	 * Mostra os itens a partir do primeiro visivel atual.
	 */
	void refreshMenu() {
		atualizarVisiveis();
	}

	private void atualizarVisiveis() {
		int total = popup.getComponentCount();
		firstIndex = Math.max(0, Math.min(firstIndex, total - quantidadeVisivel));
		for (int i = 0; i < total; i++) {
			Component item = popup.getComponent(i);
			item.setVisible(total <= quantidadeVisivel || (i >= firstIndex && i < firstIndex + quantidadeVisivel));
		}
		popup.pack();
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		firstIndex = 0;
		atualizarVisiveis();
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		for (Component item : popup.getComponents()) {
			item.setVisible(true);
		}
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
		popupMenuWillBecomeInvisible(e);
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		if (popup.getComponentCount() > quantidadeVisivel) {
			firstIndex += e.getWheelRotation();
			atualizarVisiveis();
			e.consume();
		}
	}
}
