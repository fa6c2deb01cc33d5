/*
 * Shows the records of a business rule (RN) in a tree table that can be filtered, prints the
 * visible rows as a report, and can act as a prompt that returns one cell of the chosen row.
 * montaJanela builds the table and wires double-click and Enter to selecionar. selecionar stores
 * the value in valorRetornoPrompt and closes the window, but only after setModoPrompt has switched
 * prompt mode on and named the return column. The print button is built lazily in
 * eventoAoAbrirJanela, so podeImprimir and imprimirTree must run only after it exists. Most
 * methods go through getTreeTablePanel, which creates the panel on first use.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.core.uviewer.UViewerLimiteLinhasExcelException;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.tree.UnicoTreeTablePanel;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTable;
import com.lowagie.text.Font;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

public abstract class JanelaTreeTrabalharCom<RN extends AbstractRegraNegocio> extends Janela {

	public static final long serialVersionUID = 1L;

	/**
	 * Botao Imprimir
	 */
	private UnicoButton btnImprimir;

	/** Propriedades *************************************************************/
	private UnicoTreeTablePanel<RN> treeTablePanel;
	private boolean modoPrompt;
	private boolean botaoImprimirVisivel = true;
	/**
	 * Set by selecionar just before the window closes, and read back through
	 * getValorRetornoPrompt; it stays null until a row has been selected.
	 */
	protected Object valorRetornoPrompt;
	private MouseListener mouseListenerAlterar;
	private KeyListener keyListenerAlterar;
	/** Coluna cujo valor e retornado no modo prompt */
	private String colunaRetornoPrompt = "";

	/** Construtores ****************************************************************** */
	/**
	 * Cria a Janela.
	 */
	protected JanelaTreeTrabalharCom(String nomeJanela, String idJanela) {
		super(nomeJanela, idJanela);
	}

	/** Gets e Sets ******************************************************************* */

	public UnicoTreeTablePanel<RN> getTreeTablePanel() {
		// Lazy creation means that any call after liberarJanela has cleared the field builds a
		// new, empty panel rather than returning null.
		if (treeTablePanel == null) {
			treeTablePanel = new UnicoTreeTablePanel<>();
		}
		return treeTablePanel;
	}

	/**
	 * Monta a tree table e adiciona os listeners de sele&ccedil;&atilde;o do modo prompt
	 */
	protected void montaJanela() {
		// The tree table must exist before it is named, has its input map changed or gets
		// listeners, because each of those steps calls getTreeTable on the created table.
		getTreeTablePanel().createTreeTable();

		getTreeTablePanel().getTreeTable().setName(
				ControleFactory.IIiiIiiiiIIii("")
						+ getTreeTablePanel().getTreeControler().getRegraNegocio().getTabela());

		// Removes the table's UI binding for the keystroke built from that string from the map
		// used while the table or one of its children has focus, so the table no longer handles
		// that keystroke itself.
		InputMap iMap = SwingUtilities.getUIInputMap(getTreeTablePanel().getTreeTable(),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.remove(KeyStroke.getKeyStroke(ConfiguracaoVendas.IIiiIiiiiIIii("")));
		mouseListenerAlterar = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double-click selects only in prompt mode; in normal mode the click is left for
				// the other listeners on the table.
				if (e.getClickCount() == 2 && isModoPrompt()) {
					try {
						selecionar();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			}
		};
		getTreeTablePanel().getTreeTable().addMouseListener(mouseListenerAlterar);
		keyListenerAlterar = new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent ev) {
				// Listens on release, not press, and only for Enter in prompt mode, so the row
				// chosen is the one selected once the key is let go.
				if (ev.getKeyCode() == KeyEvent.VK_ENTER && isModoPrompt()) {
					try {
						selecionar();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			}
		};
		getTreeTablePanel().getTreeTable().addKeyListener(keyListenerAlterar);
		addPainelTrabalho(getTreeTablePanel());
		setComponenteDefault(getTreeTablePanel().getFilterField());
	}

	public void addComponenteCabecalho(Component componente) {
		getTreeTablePanel().addComponenteCabecalho(componente);
	}

	public void addComponenteRodape(Component componente) {
		getTreeTablePanel().addComponenteRodape(componente);
	}

	@Override
	public void setApenasVisualizar(boolean apenasVisualizar) {
		super.setApenasVisualizar(apenasVisualizar);
	}

	@Override
	public void liberarJanela() {
		super.liberarJanela();
		// Saves the table's column settings before the references are dropped, so the next window
		// starts with the same layout.
		if (getTreeTablePanel() != null) {
			getTreeTablePanel().salvarConfiguracaoTable();
		}
		keyListenerAlterar = null;
		mouseListenerAlterar = null;
		treeTablePanel = null;
	}

	/**
	 * @return the current selected object value
	 */
	@SuppressWarnings("unchecked")
	public <E> E getValorFromLinhaSelecionadaObject(String key) {
		return (E) getTreeTablePanel().getValorFromLinhaSelecionadaObject(key);
	}

	/**
	 * @return the current selected string value
	 */
	public String getValorFromLinhaSelecionadaString(String key) {
		return getTreeTablePanel().getValorFromLinhaSelecionadaString(key);
	}

	/**
	 * @return the current selected Long value
	 */
	public Long getValorFromLinhaSelecionadaLong(String key) {
		return getTreeTablePanel().getValorFromLinhaSelecionadaLong(key);
	}

	/**
	 * @return the current selected int value
	 */
	public int getValorFromLinhaSelecionadaInt(String key) {
		return getTreeTablePanel().getValorFromLinhaSelecionadaInt(key);
	}

	/**
	 * @return a tabela possui uma Row selecionada
	 */
	public boolean isLinhaSelecionada() {
		return getTreeTablePanel().isLinhaSelecionada();
	}

	/**
	 * Atualiza os dados da tree.
	 */
	public void atualizaTabela() {
		getTreeTablePanel().atualizaTree();
	}

	public void setBotaoImprimirVisivel(boolean botaoImprimirVisivel) {
		this.botaoImprimirVisivel = botaoImprimirVisivel;
	}

	/** Metodos que adicionam eventos nos botoes ou eventos proprios *************** */
	@Override
	protected void eventoAoAbrirJanela() throws UnicoMensagemUsuarioException {
		super.eventoAoAbrirJanela();
		addButtonAcao(getBtnImprimir());
	}

	public UnicoButton getBtnImprimir() {
		// Built once; the visibility flag is read only at that moment, so setBotaoImprimirVisivel
		// has no effect once the button exists.
		if (btnImprimir == null) {
			btnImprimir = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.IMPRIMIR);
			btnImprimir.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
			btnImprimir.setVisible(botaoImprimirVisivel);
			btnImprimir.addActionListener(e -> {
				try {
					imprimirTree();
				} catch (UViewerLimiteLinhasExcelException ex) {
					UnicoTratamentoExcecao.tratarErro(
							new UnicoMensagemUsuarioException(ex.getCodigoErro(), ex.getMensagemSemCodigoDeErro()));
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
			// Ctrl+P is bound only when the button starts out visible, so a hidden print button
			// also has no shortcut.
			if (botaoImprimirVisivel) {
				configuraTeclaAtalho(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK,
						btnImprimir.getActionPerformed());
			}
		}
		return btnImprimir;
	}

	protected boolean podeImprimir() throws UnicoMensagemUsuarioException {
		// Reads the field directly, so the button must already have been created by
		// getBtnImprimir, which eventoAoAbrirJanela does. A hidden or disabled button still allows
		// printing if its action was added to the extra-options menu of the button panel.
		if (btnImprimir.isEnabled() && btnImprimir.isVisible()) {
			return true;
		}
		return this.getPanelBotoes().isBotaoAdicionadoMaisOpcoes(btnImprimir.getNomeAcao());
	}

	/**
	 * Imprime o grid utilizando o componetes de relat&oacute;rios
	 * 
	 * @throws UnicoMensagemUsuarioException se houver erro na montagem do
	 * relat&oacute;rio
	 */
	protected void imprimirTree() throws UnicoMensagemUsuarioException {
		// Does nothing when printing is not allowed, when the window is view-only, or when the
		// table has no rows. For an empty table this means no output dialog opens at all.
		if (!podeImprimir() || isApenasVisualizar()
				|| getTreeTablePanel().getTable().getRowCount() == 0) {
			return;
		}
		JanelaSaidaImpressao janela = new JanelaSaidaImpressao(null, isImprimirPaisagem());
		if (janela.isOk()) {
			// The wait cursor is restored in the finally block even when report building throws.
			// The output preferences are saved only after a report has been built without error.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			try {
				imprimirTree(janela.getSaidaImpressao());
				janela.getSaidaImpressao().gravarPreferencias();
			} finally {
				setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	/**
	 * Verifica se pode selecionar.
	 * 
	 * @return true se a linha selecionada pode ser retornada
	 */
	protected boolean podeSelecionar() {
		return true;
	}

	/**
	 * A&ccedil;&atilde;o do bot&atilde;o Selecionar.
	 * 
	 * @throws UnicoMensagemUsuarioException erro ao selecionar ou fechar a janela
	 */
	protected void selecionar() throws UnicoMensagemUsuarioException {
		// Reads the cell in the column whose identifier is colunaRetornoPrompt. The selected view
		// row is first mapped through getActualRowAt, so the value comes from the filter model's
		// row and not from the sorted or filtered position on screen.
		if (this.isLinhaSelecionada() && podeSelecionar()) {
			int colunaIndex = getTreeTablePanel().getTreeTable().getColumnModel()
					.getColumnIndex(colunaRetornoPrompt);
			valorRetornoPrompt = getTreeTablePanel()
					.getFilterField().getDisplayTableModel()
					.getValueAt(getTreeTablePanel().getTreeTable()
							.getActualRowAt(getTreeTablePanel().getTreeTable().getSelectedRow()),
							colunaIndex);
			fechar();
		}
	}

	/** Seta a Janela para o Modo Prompt ****************************************** */
	public boolean isModoPrompt() {
		return modoPrompt;
	}

	@Override
	public void setModoPrompt(String colunaRetornoPrompt) {
		// Prefixes both title and id. fechar looks up open child windows by this changed id.
		this.modoPrompt = true;
		this.colunaRetornoPrompt = colunaRetornoPrompt;
		// Altera o t&iacute;tulo para o modo prompt
		setTitulo(ConfiguracaoVendas.IIiiIiiiiIIii("") + getTitulo());
		setId(ControleFactory.IIiiIiiiiIIii("") + getId());
		// Cria o bot&atilde;o selecionar para o modo prompt
		UnicoButton btnSelecionar = new UnicoButton(
				ConfiguracaoVendas.IIiiIiiiiIIii(""),
				ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECIONAR);
		btnSelecionar.addActionListener(e -> {
			try {
				selecionar();
			} catch (UnicoMensagemUsuarioException ex) {
				UnicoTratamentoExcecao.tratarErro(ex);
			}
		});
		// The Select button answers F11 and is added as the window's default button; it runs the
		// same selecionar as double-click and Enter.
		configuraTeclaAtalho(KeyEvent.VK_F11, btnSelecionar.getActionPerformed());
		addButtonDefault(btnSelecionar);
	}

	/** Gets e Sets ******************************************************************* */
	@Override
	public Object getValorRetornoPrompt() {
		return valorRetornoPrompt;
	}

	@Override
	public void setValorInicialPesquisa(String valorInicialPesquisa) {
		if (getTreeTablePanel() != null) {
			getTreeTablePanel().getFilterField().setText(valorInicialPesquisa);
		}
	}

	/**
	 * Fecha a janela.
	 * Se houver uma janela filha aberta associada a esta janela, exibe um
	 * aviso e n&atilde;o fecha.
	 * 
	 * @throws UnicoMensagemUsuarioException erro ao fechar a janela
	 */
	@Override
	public void fechar() throws UnicoMensagemUsuarioException {
		// Refuses to close while a child window opened from this one is still open: it shows a
		// warning and returns without calling super.fechar. This also stops selecionar from
		// closing the prompt.
		if (TrabalharComFrame.temJanelaFilhaAberta(getId())) {
			MensagemSistema.showMensagemAtencao(ConfiguracaoVendas.IIiiIiiiiIIii(""),
					ControleFactory.IIiiIiiiiIIii(""));
			return;
		}

		super.fechar();
	}

	/** A partir daqui todos ao metodos s&atilde;o particulares da classe ***************** */

	private boolean isImprimirPaisagem() {
		// Fixed to portrait; it is used only as the initial choice passed to JanelaSaidaImpressao.
		return false;
	}

	private void imprimirTree(SaidaImpressaoPanel saidaImpressao)
			throws UnicoMensagemUsuarioException {
		TreeTable grid = (TreeTable) getTreeTablePanel().getTable();
		List<String> nomeColuna = new ArrayList<>();
		List<Integer> colunaLarguraPixel = new ArrayList<>();
		List<Integer> indiceColuna = new ArrayList<>();
		int colunaAtual = 0;
		// Only columns with width greater than zero are printed. indiceColuna keeps their model
		// positions, so cell reads later skip hidden columns.
		for (; colunaAtual < grid.getColumnCount(); colunaAtual++) {
			TableColumn col = grid.getColumnModel().getColumn(colunaAtual);
			if (col.getWidth() > 0) {
				nomeColuna.add(col.getHeaderValue().toString());
				colunaLarguraPixel.add(col.getWidth());
				indiceColuna.add(colunaAtual);
			}
		}
		// Calcula o tamanho dos campos - em porcentagem

		int soma = colunaLarguraPixel.stream().mapToInt(Integer::intValue).sum();
		// Each width becomes a whole percentage of the total, truncated. For example, widths 100,
		// 50 and 50 (total 200) give 50, 25 and 25, while three equal columns give 33 each.
		int[] colunaLargura = colunaLarguraPixel.stream()
				.mapToInt(l -> (int) ((float) l / soma * 100.0F)).toArray();

		UViewer uViewer = new UViewer(true, getTitulo(), saidaImpressao.getSaida(),
				saidaImpressao.getDelimitador(), saidaImpressao.isImprimirPaisagem(),
				saidaImpressao.getExtensao(), colunaLargura);
		// Cria a fonte
		uViewer.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
		// Inicia
		uViewer.inicioRelatorio();
		uViewer.setZebrado(true);
		uViewer.inicioTitulo();
		// Cabe&ccedil;alho
		nomeColuna.forEach(linha -> uViewer.escreveTitulo(linha, false));
		uViewer.fimTitulo();
		// Texto repetido por n&iacute;vel da tree na primeira coluna
		String espacoPorNivel = ConfiguracaoVendas.IIiiIiiiiIIii("");
		// An output type of 0 uses a different per-level text than the other outputs.
		if (saidaImpressao.getSaida() == 0) {
			espacoPorNivel = ControleFactory.IIiiIiiiiIIii("");
		}
		// Walks the tree's visible rows in display order, so rows of collapsed nodes are not
		// printed.
		for (int linhaAtual = 0; linhaAtual < grid.getRowCount(); linhaAtual++) {
			Row row = grid.getRowAt(linhaAtual);
			uViewer.inicioLinha();
			UViewer uViewerColuna;
			String strValue;
			for (int col : indiceColuna) {
				uViewerColuna = uViewer;
				strValue = "";
				if (row.getValueAt(col) != null) {
					// Only the first printed column is indented by tree level: Util.replicate gets
					// the per-level text and the row's level. A row at level 2 gets that text
					// repeated for level 2 before its value. Null cells print as empty strings.
					if (indiceColuna.indexOf(col) == 0) {
						strValue = Util.replicate(espacoPorNivel, row.getLevel())
								+ row.getValueAt(col).toString();
					} else {
						strValue = row.getValueAt(col).toString();
					}
				}
				uViewerColuna.escreveColuna(strValue);
			}
			uViewer.fimLinha();
		}
		// Finaliza
		uViewer.fimRelatorio();
		// Caso n&atilde;o exista algum erro, imprimir o relat&oacute;rio
		JanelaRelatorio2.visualizar(uViewer.getRemessa());
	}
}
