/*
 * Lays out a vertical column of action buttons beside a scrollable table, each button wrapped in
 * its own fixed-size panel. Every added button first passes through the current ConfiguradorBotao.
 * The default one stacks the text under the icon, applies the default size and listens for a
 * property change that widens the button when the user's font outgrows the default. Once a
 * visible-button limit is set and reached, further buttons become menu items of one split button
 * at the end of the column.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class UnicoTableBotoesPanel extends UnicoPanel {

	public interface ConfiguradorBotao {
		void configurarBotao(AbstractButton botao);
	}

	public static final long serialVersionUID = 3672498723548472301L;

	private UnicoPanel panelBotoes;
	private UnicoPanel panelTableGeral;
	private UnicoPanel panelTable;
	/**
	 * Replacing it affects only buttons added afterwards; with null, buttons are added
	 * unconfigured.
	 */
	private transient ConfiguradorBotao configuradorBotao;

	int alturaPadraoBotao = 40;
	int larguraPadraoBotao = 50;

	private Map<String, AbstractButton> botoesPanel = new LinkedHashMap<>();
	/**
	 * Zero or less means no limit, so every button gets its own panel.
	 */
	private int quantidadeBotoesVisiveis;
	private UnicoSplitButton splitButtonMaisOpcoes;

	public UnicoTableBotoesPanel() {
		super();
		setLayout(new BorderLayout(1, 1));

		this.panelBotoes = new UnicoPanel();
		this.panelBotoes.setLayout(new BoxLayout(this.panelBotoes, BoxLayout.Y_AXIS));
		this.add(this.panelBotoes, AgendamentoUtil.IIiiIiiiiIIii(""));

		this.configuradorBotao = new ConfiguradorBotao() {
			@Override
			public void configurarBotao(AbstractButton botao) {
				if (botao != null) {
					botao.setVerticalTextPosition(SwingConstants.BOTTOM);
					botao.setHorizontalTextPosition(SwingConstants.CENTER);
					botao.setPreferredSize(new Dimension(larguraPadraoBotao, alturaPadraoBotao));
					botao.setMaximumSize(new Dimension(larguraPadraoBotao, alturaPadraoBotao));
					botao.addPropertyChangeListener(ImpressaoOSUtil.IIiiIiiiiIIii(""), event -> ajustarLarguraFonteDoUsuario(botao));
				}
			}
		};

		this.panelTableGeral = new UnicoPanel(new BorderLayout());
		this.add(this.panelTableGeral, GeraDocumentacao.IIiiIiiiiIIii(""));
		this.panelTable = new UnicoPanel(new BorderLayout());
		this.panelTableGeral.add(this.panelTable, AgendamentoUtil.IIiiIiiiiIIii(""));
	}

	/**
	 * A fonte cresceu e o botao não, ent vou estourar ele
	 */
	final void ajustarLarguraFonteDoUsuario(AbstractButton button) {
		Font defaultFont = UIManager.getFont(GeraDocumentacao.IIiiIiiiiIIii(""));
		Font currentFont = button.getFont();
		// Nothing changes unless the button's font is larger than the default font taken from
		// UIManager and the button has text; the width is never made smaller than the default.
		if (currentFont == null || defaultFont == null || currentFont.getSize() <= defaultFont.getSize()
				|| Util.stringNullOrEmpty(button.getText())) {
			return;
		}
		Insets insets = button.getInsets();
		// Considera a maior largura entre todas as métricas de desenho da fonte
		long lengthFonte = UnicoForm.getMetricasDesenho(currentFont).stream()
				.mapToInt(metrics -> metrics.stringWidth(button.getText()))
				.reduce(button.getFontMetrics(currentFont).stringWidth(button.getText()), (acumulado, atual) -> Math.max(acumulado, atual));
		// Adds the horizontal insets and a 4-pixel margin, then keeps at least the default width:
		// text 60 wide with insets 5 and 5 gives 74, while text 30 wide gives 44, which is raised
		// to 50.
		long preferredLength = lengthFonte + insets.left + insets.right + 4;
		preferredLength = Math.max(larguraPadraoBotao, preferredLength);

		Dimension size = new Dimension((int) preferredLength, alturaPadraoBotao);
		button.setPreferredSize(size);
		button.setMaximumSize(size);
		// The wrapper panel from addBotao is fixed at the default size and would clip the widened
		// button, so it is resized as well when it sits directly in the button column.
		if (button.getParent() instanceof UnicoPanel && button.getParent().getParent() == panelBotoes) {
			button.getParent().setPreferredSize(size);
			button.getParent().setMaximumSize(size);
		}
		revalidate();
	}

	public int getAlturaPadraoBotao() {
		return alturaPadraoBotao;
	}

	public void setAlturaPadraoBotao(int alturaPadraoBotao) {
		this.alturaPadraoBotao = alturaPadraoBotao;
	}

	public int getLarguraPadraoBotao() {
		return larguraPadraoBotao;
	}

	public void setLarguraPadraoBotao(int larguraPadraoBotao) {
		this.larguraPadraoBotao = larguraPadraoBotao;
	}

	public void setTable(JTable table) {
		this.panelTable.add(new JScrollPane(table), AgendamentoUtil.IIiiIiiiiIIii(""));
	}

	public void setTable(JTable table, int scroll1, int scroll2) {
		this.panelTable.add(new JScrollPane(table, scroll1, scroll2), GeraDocumentacao.IIiiIiiiiIIii(""));
	}

	public void addBotao(AbstractButton botao) {

		if (this.configuradorBotao != null) {
			this.configuradorBotao.configurarBotao(botao);
		}
		// With a limit of 3, the first three buttons get panels. The fourth creates the split
		// button, moves the third button into its menu and adds the fourth there, so the column
		// shows two buttons plus the split button. The count comes from botoesPanel, where a
		// repeated text replaces the earlier entry and does not raise the count.
		if (quantidadeBotoesVisiveis > 0 && this.botoesPanel.size() >= quantidadeBotoesVisiveis) {
			if (this.splitButtonMaisOpcoes == null) {
				splitButtonMaisOpcoes = new UnicoSplitButton(AgendamentoUtil.IIiiIiiiiIIii(""));
				splitButtonMaisOpcoes.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.MAIS));
				if (this.configuradorBotao != null) {
					this.configuradorBotao.configurarBotao(splitButtonMaisOpcoes);
				}
				// The last child is still a wrapper panel holding the previous button at position
				// 0, because the split button is appended only in this branch.
				UnicoPanel panelMaisOpcoes = (UnicoPanel) this.panelBotoes.getComponent(this.panelBotoes.getComponentCount() - 1);
				this.panelBotoes.remove(panelMaisOpcoes);
				splitButtonMaisOpcoes
						.add(transformBotao2MenuItem((AbstractButton) panelMaisOpcoes.getComponent(0)));
				this.panelBotoes.add(splitButtonMaisOpcoes);
			}
			splitButtonMaisOpcoes.add(transformBotao2MenuItem(botao));
		} else {
			UnicoPanel panel = new UnicoPanel(new BorderLayout());
			panel.add(botao, GeraDocumentacao.IIiiIiiiiIIii(""));
			panel.setPreferredSize(new Dimension(larguraPadraoBotao, alturaPadraoBotao));
			panel.setMaximumSize(new Dimension(larguraPadraoBotao, alturaPadraoBotao));

			this.panelBotoes.add(panel);
		}
		if (botao != null) {
			// Kept by text even when the button now exists only as a menu item.
			this.botoesPanel.put(botao.getText(), botao);
			if (botao instanceof UnicoButton) {
				((UnicoButton) botao).setParentMesmoValorVisivel(true);
			}
		}

	}

	/**
	 * Copies text, icon, tooltip, enabled state and listeners as they are now; later changes to
	 * the button are not reflected, but clicking the item runs the same listeners.
	 */
	private UnicoMenuItem transformBotao2MenuItem(AbstractButton botao) {
		UnicoMenuItem item = new UnicoMenuItem(botao.getText());
		item.setIcon(botao.getIcon());
		item.setToolTipText(botao.getToolTipText());
		item.setEnabled(botao.isEnabled());
		if (botao instanceof UnicoButton) {
			item.setNomeAcao(((UnicoButton) botao).getNomeAcao());
		}
		if (botao.getActionListeners() != null) {
			for (ActionListener listener : botao.getActionListeners()) {
				item.addActionListener(listener);
			}
		}
		return item;
	}

	public void setRodape(Component rodape) {
		this.add(rodape, AgendamentoUtil.IIiiIiiiiIIii(""));
	}

	public void setConfiguradorBotao(ConfiguradorBotao configuradorBotao) {
		this.configuradorBotao = configuradorBotao;
	}

	public UnicoPanel getPanelTable() {
		return panelTableGeral;
	}

	public Map<String, AbstractButton> getBotoesPanel() {
		return botoesPanel;
	}

	public void setQuantidadeBotoesVisiveis(int quantidadeBotoesVisiveis) {
		this.quantidadeBotoesVisiveis = quantidadeBotoesVisiveis;
	}

	public void setTableEnabled(boolean enabled) {
		panelTable.setEnabled(enabled);
	}
}
