/*
 * Shows a product's current stock balance in each branch and, when the check box is on, fills a
 * projected-balance column in the background. carregaDados builds one row map per branch with its
 * id, label and current balance. It installs that list as the table's data source and then calls
 * processarSaldoPrevisto. That method copies the rows, queries each branch's projected balance on
 * a SwingWorker thread and writes the results back into the same row maps on the event thread. The
 * processando flag, the loading timer and the Celula queue are shared by these calls.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.Timer;

/**
 * Consulta do saldo de estoque de um produto em cada filial; o saldo previsto
 * (opcional) é calculado em segundo plano à medida que as células são exibidas.
 */
public class ConsultaSaldoProdutoPorFilial extends UnicoDialog {

	public static final long serialVersionUID = 1L;

	private static final String COLUNA_ID_FILIAL = "idFilial";

	private static final String COLUNA_FILIAL = "filial";

	private static final String COLUNA_SALDO = "saldo";

	/** coluna calculada em segundo plano (prefixo reconhecido por {@link TabelaSaldoProduto}) */
	private static final String COLUNA_SALDO_PREVISTO = TemaCorUtil.IIiiIiiiiIIii("") + "saldoPrevisto";

	/** propriedade do usuário que guarda a opção "mostrar saldo previsto" */
	private static final int PROPRIEDADE_MOSTRAR_SALDO_PREVISTO = 20159 & 13177;

	/** Célula do saldo previsto pendente de cálculo. */
	static class Celula {
		/**
		 * Column key plus row and column indexes of one pending cell; carregaDados and every
		 * finished background pass empty the queue of these.
		 */
		final String coluna;
		final int linha;
		final int indiceColuna;

		Celula(String coluna, int linha, int indiceColuna) {
			this.coluna = coluna;
			this.linha = linha;
			this.indiceColuna = indiceColuna;
		}
	}

	private final Long idProduto;

	private final boolean naoAtualizarAoAbrir;

	private TabelaSaldoProduto tabela;

	private UnicoCheckBox checkMostrarSaldoPrevisto;

	private JLabel labelCarregamentoSaldoPrevisto;

	/**
	 * A ConcurrentLinkedQueue can be added to and cleared from different threads without locking;
	 * this class itself only clears it and hands it out through getCelulasParaProcessar.
	 */
	private final ConcurrentLinkedQueue<Celula> celulasParaProcessar = new ConcurrentLinkedQueue<>();

	private Timer timerCarregamento;

	/**
	 * True while one background pass runs, which keeps processarSaldoPrevisto from starting a
	 * second worker; volatile so the reset in done() is seen by readers on other threads.
	 */
	private volatile boolean processando;

	/**
	 * @param idProduto produto consultado
	 * @param naoAtualizarAoAbrir true para só carregar os saldos quando solicitado
	 */
	public ConsultaSaldoProdutoPorFilial(Long idProduto, Boolean naoAtualizarAoAbrir) {
		super(TemaCorUtil.IIiiIiiiiIIii(""));
		this.idProduto = idProduto;
		// Boolean.TRUE.equals turns a null argument into false, so null means load on open.
		this.naoAtualizarAoAbrir = Boolean.TRUE.equals(naoAtualizarAoAbrir);
		// The dialog only displays data, so the OK button is removed and no save action is
		// offered.
		getPanelBotoes().remove(getBotaoOk());
		setResizable(true);
		setSize(new Dimension(600, 400));
		setLocationRelativeTo(null);
		// With no product, or with loading deferred, the table keeps the empty data source set in
		// getTabela.
		if (idProduto != null && !this.naoAtualizarAoAbrir) {
			try {
				carregaDados();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	@Override
	protected JPanel criarContentPanel() {
		// The options row with the check box and loading label sits at the top, and the scrolled
		// table fills the rest.
		JPanel panel = new JPanel(new BorderLayout());
		JPanel panelOpcoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelOpcoes.add(getCheckMostrarSaldoPrevisto());
		panelOpcoes.add(getLabelCarregamentoSaldoPrevisto());
		panel.add(panelOpcoes, BorderLayout.NORTH);
		panel.add(new JScrollPane(getTabela()), BorderLayout.CENTER);
		return panel;
	}

	TabelaSaldoProduto getTabela() {
		// Created once. Only three columns are shown; the branch id kept in each row map has no
		// column and only feeds the projected-balance query.
		if (tabela == null) {
			tabela = new TabelaSaldoProduto(this);
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(COLUNA_FILIAL, TemaCorUtil.IIiiIiiiiIIii(""), 250));
			colunas.add(new UnicoTableModelTwoColuna(COLUNA_SALDO, TemaCorUtil.IIiiIiiiiIIii(""), 100,
					new BigDecimalCellRenderer()));
			colunas.add(new UnicoTableModelTwoColuna(COLUNA_SALDO_PREVISTO, TemaCorUtil.IIiiIiiiiIIii(""), 100,
					new BigDecimalCellRenderer()));
			tabela.reconfigurarTable(colunas);
			// An empty list gives the table a data source before carregaDados ever runs.
			tabela.setFonteDados(new ArrayList<>());
		}
		return tabela;
	}

	UnicoCheckBox getCheckMostrarSaldoPrevisto() {
		if (checkMostrarSaldoPrevisto == null) {
			checkMostrarSaldoPrevisto = new UnicoCheckBox(TemaCorUtil.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
			// The initial state comes from a user property read for the current context branch.
			checkMostrarSaldoPrevisto.setSelected(PropriedadeRN.getInstance()
					.getPropriedadeBoolean(Contexto.getInstance().getFilial(), PROPRIEDADE_MOSTRAR_SALDO_PREVISTO));
			checkMostrarSaldoPrevisto.addMouseListener(new CarregaDadosMouseListener(this));
		}
		return checkMostrarSaldoPrevisto;
	}

	JLabel getLabelCarregamentoSaldoPrevisto() {
		if (labelCarregamentoSaldoPrevisto == null) {
			labelCarregamentoSaldoPrevisto = new JLabel();
			// Starts hidden; done() hides it again at the end of each background pass.
			labelCarregamentoSaldoPrevisto.setVisible(false);
		}
		return labelCarregamentoSaldoPrevisto;
	}

	ConcurrentLinkedQueue<Celula> getCelulasParaProcessar() {
		return celulasParaProcessar;
	}

	/**
	 * Carrega o saldo atual do produto em cada filial; o previsto fica para o
	 * processamento das células exibidas.
	 */
	void carregaDados() throws UnicoMensagemUsuarioException {
		// Pending cells refer to the old rows, so they are dropped before the rows are replaced.
		celulasParaProcessar.clear();
		List<HashMap<String, Object>> linhas = new ArrayList<>();
		if (idProduto != null) {
			// Current balances are read synchronously on the calling thread, one service call per
			// branch.
			for (Filial filial : FilialCommonRN.getInstance().getTodasFiliaisApenasCodigoNome()) {
				HashMap<String, Object> linha = new HashMap<>();
				linha.put(COLUNA_ID_FILIAL, filial.getId());
				linha.put(COLUNA_FILIAL, filial.getCodigo() + TemaCorUtil.IIiiIiiiiIIii("") + filial.getNome());
				linha.put(COLUNA_SALDO, ProdutoCommonRN.getInstance().getSaldoEstoque(Contexto.getInstance().getSessao(),
						filial.getId(), idProduto));
				linhas.add(linha);
			}
		}
		// Each reload installs a new list object; processarSaldoPrevisto compares list identity to
		// detect that the data changed during a pass.
		getTabela().setFonteDados(linhas);
		getTabela().fireTableDataChanged();
		if (getCheckMostrarSaldoPrevisto().isSelected()) {
			processarSaldoPrevisto();
		}
	}

	/**
	 * Calcula em segundo plano o saldo previsto das células pendentes.
	 */
	private void processarSaldoPrevisto() {
		// A reload during a running pass returns here, and that pass's done() notices the new data
		// source and starts another pass.
		if (processando) {
			return;
		}
		processando = true;
		getTimerCarregamento().start();
		// Identity snapshot of the source list, compared in done() to see whether carregaDados
		// replaced it meanwhile.
		final Object fonteProcessada = getTabela().getFonteDados();
		// Shallow copy: it holds the same row maps the table shows, so values put into them in
		// done() appear in the table, while the list stays fixed if the table gets a new source.
		final List<HashMap<String, Object>> linhas = new ArrayList<>(getTabela().getFonteDados());
		final List<Long> idsFilial = new ArrayList<>();
		// Ids are collected in row order on the event thread, so result i belongs to row i.
		for (HashMap<String, Object> linha : linhas) {
			idsFilial.add((Long) linha.get(COLUNA_ID_FILIAL));
		}
		new SwingWorker<List<Object>, Void>() {
			@Override
			protected List<Object> doInBackground() throws Exception {
				List<Object> saldos = new ArrayList<>();
				for (Long idFilial : idsFilial) {
					saldos.add(ProdutoCommonRN.getInstance().getSaldoPrevistoEstoque(
							Contexto.getInstance().getSessao(), idFilial, idProduto));
				}
				return saldos;
			}

			@Override
			protected void done() {
				// The flag is reset first so the restart at the end of this method is not blocked
				// by the guard.
				processando = false;
				celulasParaProcessar.clear();
				getTimerCarregamento().stop();
				getLabelCarregamentoSaldoPrevisto().setVisible(false);
				try {
					List<Object> saldos = get();
					// With three branches, saldos[0], saldos[1] and saldos[2] go into linhas[0],
					// linhas[1] and linhas[2], the same maps that the table displays.
					for (int i = 0; i < saldos.size(); i++) {
						linhas.get(i).put(COLUNA_SALDO_PREVISTO, saldos.get(i));
					}
				} catch (Exception e) {
					UnicoTratamentoExcecao.tratarErroSwingWorker(e);
				}
				getTabela().fireTableDataChanged();
				// If the user reloaded during the pass, the new list differs from fonteProcessada;
				// the earlier call returned early, so a new pass is started here for the new rows.
				if (fonteProcessada != getTabela().getFonteDados() && getCheckMostrarSaldoPrevisto().isSelected()) {
					processarSaldoPrevisto();
				}
			}
		}.execute();
	}

	private Timer getTimerCarregamento() {
		if (timerCarregamento == null) {
			// A 500 ms repeating Swing timer, created once, started for each pass and stopped in
			// done() and dispose().
			timerCarregamento = new Timer(500, new ContadorCarregamentoListener(this));
		}
		return timerCarregamento;
	}

	@Override
	public void dispose() {
		// Stopping the timer here keeps it from firing after the dialog is closed.
		if (timerCarregamento != null) {
			timerCarregamento.stop();
		}
		super.dispose();
	}
}
