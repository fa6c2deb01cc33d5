/*
 * The window is built lazily, and the tab order ties it together. Index i of the tab pane is title
 * i of TITULOS_ABAS and table i of getTablePanels, so the selected index picks the table to
 * transmit from and destacarAbasPendencias labels each tab by position. transmitir takes the
 * marked lines of the tab in view, opens a progress window measured in lines, and starts a worker
 * with those lines, the window, the table and a new ClientNfceRetaguarda. registrarAutorizacao
 * turns one result into a report line. criarUctcr and copiarChave are public helpers that take a
 * tab's table; AbaContingencia uses the renderer one.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.notafiscal.PendenciaNfe;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoConfiguradorTableCellRenderer;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.pdv.PendenciaNfceInutilizacaoAba;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JTable;

import evdemex.nfce.ClientNfceRetaguarda;

/**
 * NFC-e documents the server could not settle with the tax authority: contingency, authorisation problems,
 * numbering voids and cancellations, one tab each. The marked lines of the tab in view are sent again.
 */
public class PendenciaNfceWW extends Janela {

	private static final long serialVersionUID = 1L;

	/**
	 * Light grey that criarUctcr gives to odd rows; even rows are white.
	 */
	private static final Color COR_LINHA_ALTERNADA = new Color(242, 242, 242);

	/** Titles of the tabs, in the order of {@link #getTablePanels()}. */
	private static final String[] TITULOS_ABAS = { "Contingência", "Problemas na autorização", "Inutilização", "Cancelamento" };

	/**
	 * Read once from the global context when the window is created; AbaContingencia uses it
	 * through getSessao to build its grid.
	 */
	private final Sessao sessao = Contexto.getInstance().getSessao();

	/** Set by the cancel button of the progress window; the transmission stops before the next line. */
	boolean cancelarTransmissao;

	/**
	 * Each of these stays null until its getter first runs, so code should reach them through the
	 * getters.
	 */
	private UnicoTabbedPane tabbedPane;
	private AbaContingencia abaContingencia;
	private PendenciaNfceProblemasAutorizacaoAba abaProblemasAutorizacao;
	private PendenciaNfceInutilizacaoAba abaInutilizacao;
	private PendenciaNfceCancelamentoAba abaCancelamento;
	private UnicoButton botaoTransmitir;
	private UnicoButton botaoAtualizar;

	public PendenciaNfceWW() {
		super(null, "Pendências NFC-e");
		addButtonAcao(getBotaoTransmitir());
		addButtonAcao(getBotaoAtualizar());
		addPainelTrabalho(getTabbedPane());
		// Loads every tab's table once when the window opens and writes the document counts into
		// the titles.
		destacarAbasPendencias(true);
	}

	public Sessao getSessao() {
		return sessao;
	}

	private UnicoTabbedPane getTabbedPane() {
		// The tabs must be added in the order of TITULOS_ABAS and getTablePanels, because
		// getTablePanelAbaAtual and destacarAbasPendencias match them by index.
		if (tabbedPane == null) {
			tabbedPane = new UnicoTabbedPane();
			tabbedPane.addTab(TITULOS_ABAS[0], getAbaContingencia());
			tabbedPane.addTab(TITULOS_ABAS[1], getAbaProblemasAutorizacao());
			tabbedPane.addTab(TITULOS_ABAS[2], getAbaInutilizacao());
			tabbedPane.addTab(TITULOS_ABAS[3], getAbaCancelamento());
		}
		return tabbedPane;
	}

	public AbaContingencia getAbaContingencia() {
		if (abaContingencia == null) {
			// The tab keeps this window so it can reach getSessao and criarUctcr.
			abaContingencia = new AbaContingencia(this);
		}
		return abaContingencia;
	}

	public PendenciaNfceProblemasAutorizacaoAba getAbaProblemasAutorizacao() {
		if (abaProblemasAutorizacao == null) {
			abaProblemasAutorizacao = new PendenciaNfceProblemasAutorizacaoAba(this);
		}
		return abaProblemasAutorizacao;
	}

	public PendenciaNfceInutilizacaoAba getAbaInutilizacao() {
		if (abaInutilizacao == null) {
			abaInutilizacao = new PendenciaNfceInutilizacaoAba(this);
		}
		return abaInutilizacao;
	}

	public PendenciaNfceCancelamentoAba getAbaCancelamento() {
		if (abaCancelamento == null) {
			abaCancelamento = new PendenciaNfceCancelamentoAba(this);
		}
		return abaCancelamento;
	}

	private UnicoButton getBotaoTransmitir() {
		if (botaoTransmitir == null) {
			botaoTransmitir = new UnicoButton("Transmitir", "Transmite novamente as linhas marcadas", IconesFactory.Botoes.PROCESSAR);
			// An ActionListener cannot throw the checked UnicoMensagemUsuarioException that
			// transmitir declares, so transmitir goes to tarefa as a method reference.
			botaoTransmitir.addActionListener(e -> tarefa(this::transmitir));
		}
		return botaoTransmitir;
	}

	private UnicoButton getBotaoAtualizar() {
		if (botaoAtualizar == null) {
			botaoAtualizar = new UnicoButton("Atualizar", "Atualiza as pendências", IconesFactory.Botoes.REFRESH);
			// Reloads all four tables, not just the one in view, and recounts every title.
			botaoAtualizar.addActionListener(e -> destacarAbasPendencias(true));
		}
		return botaoAtualizar;
	}

	/** Tables of the tabs, in the order of the tabs. */
	private UnicoTablePanel[] getTablePanels() {
		// A new array is built on each call, in tab order.
		return new UnicoTablePanel[] { getAbaContingencia().getTablePanel(), getAbaProblemasAutorizacao().getTablePanel(),
				getAbaInutilizacao().getTablePanel(), getAbaCancelamento().getTablePanel() };
	}

	/** Table of the tab in view. */
	private UnicoTablePanel getTablePanelAbaAtual() {
		// The constructor always adds four tabs, so the selected index is between 0 and 3 and
		// matches the array.
		return getTablePanels()[getTabbedPane().getSelectedIndex()];
	}

	private void transmitir() throws UnicoMensagemUsuarioException {
		// The table is fixed at the moment of the click; switching tabs during the transmission
		// does not change which lines are sent.
		UnicoTablePanel table = getTablePanelAbaAtual();
		// Throws before anything is shown, so an empty selection never opens the progress window.
		List<LinkedHashMap<String, Object>> linhas = getLinhasMarcadas(table);
		// Reset on each run, so a cancel from an earlier transmission does not stop this one.
		cancelarTransmissao = false;

		JanelaProgresso progresso = new JanelaProgresso(true);
		progresso.setTitle("Transmitindo pendências NFC-e");
		progresso.setProgressoIndeterminado(false);
		// Progress is counted in lines, so three marked lines give a maximum of 3.
		progresso.setProgressoMaximo(linhas.size());
		UnicoButton btnCancelar = new UnicoButton("Cancelar", "Interrompe a transmissão", IconesFactory.Botoes.CANCELAR);
		btnCancelar.addActionListener(new PendenciaNfceWW$2(this, btnCancelar));
		progresso.getContentPane().add(btnCancelar, BorderLayout.EAST);

		// The worker is started with execute() before setVisible, so it is already running even if
		// showing the progress window blocks this thread.
		new PendenciaNfceWW$3(this, linhas, progresso, table, new ClientNfceRetaguarda()).execute();
		progresso.setVisible(true);
	}

	/** The lines marked in the table; refuses when none is marked. */
	public List<LinkedHashMap<String, Object>> getLinhasMarcadas(UnicoTablePanel table) throws UnicoMensagemUsuarioException {
		List<LinkedHashMap<String, Object>> linhas = table.getLinhasMarcadas();
		// A null list and an empty list both count as nothing marked and end in the same message
		// to the user.
		if (linhas == null || linhas.isEmpty()) {
			throw new UnicoMensagemUsuarioException("Pendências NFC-e", "Marque ao menos uma linha.");
		}
		return linhas;
	}

	/** Adds to the report the outcome of one line sent again: still pending with the rejection, or settled. */
	void registrarAutorizacao(PendenciaNfe pendencia, Operacao operacao, InutilizacaoNfce inutilizacaoNfce, List<String> relato) {
		String documento;
		// Stays empty when the chosen document has no situation, so the line then ends right after
		// the colon.
		String situacao = "";
		// A numbering void takes precedence: when inutilizacaoNfce is given, operacao is ignored,
		// and with neither the plain label Documento is used.
		if (inutilizacaoNfce != null) {
			documento = "Inutilização série " + inutilizacaoNfce.getSerie() + " número " + inutilizacaoNfce.getNumero();
			if (inutilizacaoNfce.getSituacaoInutilizacao() != null) {
				situacao = inutilizacaoNfce.getSituacaoInutilizacao().getDescricao();
			}
		} else if (operacao != null) {
			documento = "NFC-e série " + operacao.getSerieNfce() + " número " + operacao.getNumeroNfce();
			if (operacao.getStatusNfce() != null) {
				situacao = operacao.getStatusNfce().getDescricao();
			}
		} else {
			documento = "Documento";
		}
		// The rejection is appended when the code is positive or a message exists; code 539 with
		// message M on series 1 number 10 gives "NFC-e série 1 número 10: <situação> - 539 M".
		if (pendencia != null && (pendencia.getCodigoRejeicao() > 0 || pendencia.getMensagemRejeicao() != null)) {
			relato.add(documento + ": " + situacao + " - " + pendencia.getCodigoRejeicao() + " " + pendencia.getMensagemRejeicao());
		} else {
			relato.add(documento + ": " + situacao);
		}
	}

	/** Reloads the tabs when asked and shows in each title how many documents it holds, in red when any. */
	public void destacarAbasPendencias(boolean atualizar) {
		UnicoTablePanel[] tabelas = getTablePanels();
		for (int i = 0; i < tabelas.length; i++) {
			// With atualizar false, only the titles and colours are recomputed from the rows
			// already loaded.
			if (atualizar) {
				tabelas[i].atualizaTabela();
			}
			// The count is the table's row count: 3 rows give "Contingência (3)" in red, and 0
			// rows give "(0)" in the default colour.
			int quantidade = tabelas[i].getTable().getRowCount();
			getTabbedPane().setTitleAt(i, TITULOS_ABAS[i] + " (" + quantidade + ")");
			// Null restores the pane's default foreground for tabs with no documents.
			getTabbedPane().setForegroundAt(i, quantidade > 0 ? Color.RED : null);
		}
	}

	/** Alternates the background of the lines, keeping that of the selected ones. */
	public UnicoConfiguradorTableCellRenderer criarUctcr(UnicoTablePanel tablePanel) {
		return (renderer, linha, coluna) -> {
			// Selected rows keep the selection background; the others alternate by row index, with
			// row 0 white, row 1 grey, row 2 white, and so on.
			if (!tablePanel.getTable().isRowSelected(linha)) {
				renderer.setBackground(linha % 2 == 0 ? Color.WHITE : COR_LINHA_ALTERNADA);
			}
		};
	}

	/** Copies to the clipboard the 44-digit access key of the selected line. */
	public void copiarChave(UnicoTablePanel tablePanel) {
		JTable tabela = tablePanel.getTable();
		int linha = tabela.getSelectedRow();
		if (linha < 0) {
			MensagemSistema.showMensagemAtencao("Pendências NFC-e", "Selecione uma linha.");
			return;
		}
		// No column is fixed for the key: columns are scanned left to right and the first value
		// that trims to exactly 44 digits is copied, so a key with spaces or punctuation inside is
		// not recognised.
		for (int coluna = 0; coluna < tabela.getColumnCount(); coluna++) {
			Object valor = tabela.getValueAt(linha, coluna);
			if (valor != null && valor.toString().trim().matches("\\d{44}")) {
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(valor.toString().trim()), null);
				return;
			}
		}
		// Reached only when no column of the selected row holds such a value.
		MensagemSistema.showMensagemAtencao("Pendências NFC-e", "A linha selecionada não tem chave de acesso.");
	}

	/** NFC-e issued in contingency, waiting to be authorised. */
	public static class AbaContingencia extends UnicoFormPanel {

		private static final long serialVersionUID = 1L;

		private final PendenciaNfceWW ww;
		private UnicoTablePanel tablePanel;

		public AbaContingencia(PendenciaNfceWW ww) {
			super();
			this.ww = ww;
			setLayout(new BorderLayout());
			// The table is built and added in the constructor, so it exists as soon as the tab
			// does.
			add(getTablePanel(), BorderLayout.CENTER);
		}

		public UnicoTablePanel getTablePanel() {
			if (tablePanel == null) {
				tablePanel = new UnicoTablePanel();
				// The renderer and the grid controller are both handed to the panel before
				// createTable is called.
				tablePanel.setConfiguradorTableCellRenderer(ww.criarUctcr(tablePanel));
				tablePanel.setGridControler(PendenciaNfeRN.getInstance().getGridContigenciaNfce(ww.getSessao()));
				tablePanel.createTable();
				// AUTO_RESIZE_OFF keeps each column at its own width instead of fitting all
				// columns to the table's width.
				tablePanel.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				// The panel's own refresh button is hidden, so refreshing goes through the
				// window's Atualizar, which reloads every tab and recounts the titles.
				tablePanel.getBtnRefresh().setVisible(false);
			}
			return tablePanel;
		}
	}
}
