package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.commons.core.sistema.ImpressaoColunaAdicionalListener;
import br.telnerio.commons.core.sistema.ImpressaoConfigurarColuna;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.core.uviewer.UViewerLimiteLinhasExcelException;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaAuditoriaRegistro;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.lowagie.text.Font;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

public abstract class JanelaTrabalharCom<RN extends AbstractRegraNegocio>
		extends Janela {

	public static final long serialVersionUID = 8258505756003066331L;

	// constantes
	// controles implementacao
	private boolean botaoIncluirVisivel = true;

	private boolean botaoAlterarVisivel = true;

	private boolean botaoExcluirVisivel = true;

	private boolean botaoVisualizarVisivel = true;

	private boolean botaoImprimirVisivel = true;

	private boolean botaoDuplicarVisivel;

	private boolean botaoAuditoriaVisivel = true;

	private boolean botaoAlterarSelecionadosVisivel = false;

	private boolean modoPrompt;

	protected Object valorRetornoPrompt;

	private MouseListener mouseListenerAlterar;

	private KeyListener keyListenerAlterar;

	private String colunaID = "";

	private String colunaDescricao = "";

	protected String colunaRetornoPrompt = "";

	private boolean setouNomesDosComponentes;

	private UnicoTablePanel<RN> tablePanel;

	private List<ImpressaoAdicionalListener> listaImpressaoAdicionalListeners;

	private UnicoSplitButton btnOutrasImpressoes;

	protected JanelaTransacao transacaoFilha;

	private UnicoButton btnIncluir;

	private UnicoButton btnAlterar;

	private UnicoButton btnExcluir;

	private UnicoButton btnVisualizar;

	private UnicoButton btnImprimir;

	private UnicoButton btnDuplicar;

	private UnicoButton btnAuditoria;

	private UnicoSplitButton btnAlterarSelecionados;

	
	private ImpressaoColunaAdicionalListener impressaoColunaAdicionalListener;
	
	private ImpressaoConfigurarColuna impressaoConfigurarColuna;

	protected JanelaTrabalharCom(String id, String nome) {
		super(id, nome);
	}

	/**
	 * Metodo responsavel em recuperar o table panel, e setar o listener para
	 * chamar o metodo {@link JanelaTrabalharCom#antesReconfigurarTablePanel
	 * (List)} e o {@link JanelaTrabalharCom#depoisReconfigurarTablePanel
	 * (List)}.
	 * 
	 * @return UnicoTablePanel
	 */
	public UnicoTablePanel getTablePanel() {

		if (this.tablePanel == null) {
			this.tablePanel = new UnicoTablePanel<RN>() {

				@Override
				public void reconfigurarTablePanel(
						final List colunasWhereNaoConfigurar,
						final String queHackGrid,
						final boolean ocultarOuManterExibicao) {
					antesReconfigurarTablePanel(colunasWhereNaoConfigurar);
					super.reconfigurarTablePanel(colunasWhereNaoConfigurar,
							queHackGrid, ocultarOuManterExibicao);
					depoisReconfigurarTablePanel(colunasWhereNaoConfigurar);
				}
			};
		}
		return this.tablePanel;
	}

	/**
	 * Metodo responsavel por recuperar a lista de impressao adicional.
	 * 
	 * @return List
	 */
	public List<ImpressaoAdicionalListener> getListaImpressaoAdicionalListeners() {

		if (this.listaImpressaoAdicionalListeners == null) {
			this.listaImpressaoAdicionalListeners = new ArrayList<ImpressaoAdicionalListener>();
		}
		return this.listaImpressaoAdicionalListeners;
	}

	/**
	 * Metodo responsavel por adicionar uma impressao adicional e setar o
	 * listener.
	 * 
	 * @param nomeAcao
	 * @param impressaoAdicionalListener
	 */
	public void addImpressaoAdicional(final String nomeAcao,
			final ImpressaoAdicionalListener impressaoAdicionalListener) {

		getListaImpressaoAdicionalListeners().add(impressaoAdicionalListener);
		getBtnOutrasImpressoes().setVisible(true);
		final UnicoMenuItem menuItem = new UnicoMenuItem(
				impressaoAdicionalListener.getDescricao());
		menuItem.setNomeAcao(nomeAcao);
		if (impressaoAdicionalListener.getIcone() != null) {
			menuItem.setIcon(IconesFactory.getImageIcon(
					impressaoAdicionalListener.getIcone()));
		}
		menuItem.addActionListener(e -> {
			try {
				impressaoAdicionalListener.imprimir();
			} catch (UnicoMensagemUsuarioException e1) {
				UnicoTratamentoExcecao.tratarErro(e1);
			}
		});
		getBtnOutrasImpressoes().add(menuItem);
	}

	/**
	 * Metodo responsavel em retornar o botaoOutrasImpressoes.
	 * 
	 * @return UnicoSplitButton
	 */
	public UnicoSplitButton getBtnOutrasImpressoes() {

		if (this.btnOutrasImpressoes == null) {
			this.btnOutrasImpressoes = new UnicoSplitButton(
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			this.btnOutrasImpressoes
					.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.IMPRIMIR));
			this.btnOutrasImpressoes.setVisible(false);
			getBtnOutrasImpressoes().addActionListener(e -> {
				getBtnOutrasImpressoes().doClick();
			});
			configuraTeclaAtalho(KeyEvent.VK_I, KeyEvent.CTRL_DOWN_MASK,
					e -> {
						if (getBtnOutrasImpressoes().getItemCount() == 1) {
							getBtnOutrasImpressoes().getItem(0).getActionListeners()[0]
									.actionPerformed(e);
						}
						else {
							getBtnOutrasImpressoes().getActionListeners()[0]
									.actionPerformed(e);
						}
					});
		}
		return this.btnOutrasImpressoes;
	}

	protected void montaJanela() {

		getPanelBotoes().removeTodosBotoes();
		getPanelBotoes().updateUI();
		getTablePanel().createTable();
		getTablePanel()
				.setNameComponentPesquisa(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")
						+ getTablePanel().getGridControler()
								.getRegraNegocio().getTabela());
		getTablePanel().getTable()
				.setName(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")
						+ getTablePanel().getGridControler()
								.getRegraNegocio().getTabela());
		mouseListenerAlterar = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					if (isModoPrompt()) {
						try {
							selecionar();
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					} else {
						try {
							alterarDuploClickGrid();
						} catch (UnicoMensagemUsuarioException e1) {
							setCursor(Cursor.getDefaultCursor());
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}
				}
			}
		};
		getTablePanel().getTable().addMouseListener(mouseListenerAlterar);
		keyListenerAlterar = new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (isModoPrompt()) {
						try {
							selecionar();
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					} else {
						try {
							alterarDuploClickGrid();
						} catch (UnicoMensagemUsuarioException e1) {
							UnicoTratamentoExcecao.tratarErro(e1);
						}
					}
				}
			}
		};
		getTablePanel().getTable().addKeyListener(keyListenerAlterar);
		addPainelTrabalho(getTablePanel());
		setComponenteDefault(getTablePanel().getCampoPesquisaRapida());
		addButtonAcao(getBtnIncluir());
		addButtonAcao(getBtnAlterar());
		addButtonAcao(getBtnExcluir());
		addButtonAcao(getBtnDuplicar());
		addButtonAcao(getBtnVisualizar());
		if (AuditoriaRegistroCommonRN.getInstance()
				.isHabilitarAuditoriaRegistro()) {
			addButtonAcao(getBtnAuditoria());
		}
		addButtonAcao(getBtnImprimir());
		addButtonAcao(getBtnOutrasImpressoes());
		addButtonAcao(getBtnAlterarSelecionados());
	}

	/**
	 * Metodo responsavel em adicionar um componente no cabecalho.
	 * 
	 * @param component
	 */
	public void addComponenteCabecalho(Component component) {
		getTablePanel().addComponenteCabecalho(component);
	}

	/**
	 * Metodo responsavel em adicionar um componente apos o cabecalho.
	 * 
	 * @param component
	 */
	public void addComponenteCabecalhoInferior(Component component) {
		getTablePanel().addComponenteCabecalhoInferior(component);
	}

	/**
	 * Metodo responsavel em adicionar um componente no rodape.
	 * 
	 * @param component
	 */
	public void addComponenteRodape(Component component) {
		getTablePanel().addComponenteRodape(component);
	}

	/**
	 * Metodo obrigatorio a implementacao dos parametros ao criar a transacao
	 * filha.
	 * 
	 * @return JanelaTransacao
	 */
	protected abstract JanelaTransacao criaTransacaoFilha();

	/**
	 * Metodo sobrescrito para manter o botao visualizar habilitado.
	 * 
	 * @see Janela#setApenasVisualizar(boolean)
	 */
	@Override

	public void setApenasVisualizar(final boolean value) {
		super.setApenasVisualizar(value);
		getBtnVisualizar().setEnabled(true);
	}

	/**
	 * Metodo responsavel em verificar se foi ultrapassa o numero maximo de
	 * registros habilitados para executar uma acao.
	 * 
	 * @param totalRegistros
	 * @throws UnicoMensagemUsuarioException
	 */
	protected void verificarRegistroDemonstracao(final int totalRegistros)
			throws UnicoMensagemUsuarioException {
		if (LicencaManager.getInstance().isDemonstracao()) {
			if (getTablePanel().getTable()
					.getRowCount() >= totalRegistros) {
				throw new UnicoMensagemUsuarioException(
						ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
						PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")
								+ Util.newLine()
								+ ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")
								+ totalRegistros
								+ PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")
								+ Util.newLine()
								+ ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
			}
		}
	}

	/**
	 * Metodo responsavel em verificar se o usuario pode incluir.</br>
	 * Metodo que deve ser sobrescrito para aplicar alguma regra.
	 * 
	 * @return boolean
	 * @throws UnicoMensagemUsuarioException
	 */
	protected boolean podeIncluir()
			throws UnicoMensagemUsuarioException {
		verificarRegistroDemonstracao(10);
		return true;
	}

	/**
	 * Metodo responsavel em realizar a inclusao.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	protected void incluir()
			throws UnicoMensagemUsuarioException {
		if (podeIncluir() && !isApenasVisualizar()) {
			// modo inclusao
			mostraTransacao(0);
		}
	}

	/**
	 * Metodo responsavel em verificar se o usuario pode alterar usando o duplo
	 * click no grid.</br>
	 * Metodo que deve ser sobrescrito para aplicar alguma regra.
	 * 
	 * @return boolean
	 * @throws UnicoMensagemUsuarioException
	 */
	protected boolean podeAlterarDuploClickGrid()
			throws UnicoMensagemUsuarioException {

		if (isLinhaSelecionada() && podeAlterar()
				&& getBtnAlterar().isEnabled()
				&& getBtnAlterar().isVisible()) {
			return true;
		}
		return false;
	}

	/**
	 * Metodo chamado para executar a alteracao com duplo click.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	protected void alterarDuploClickGrid()
			throws UnicoMensagemUsuarioException {
		if (podeAlterarDuploClickGrid()) {
			alterar();
		}
	}

	/**
	 * Metodo responsavel em verificar se o usuario pode realizar a alteracao.
	 * 
	 * @return boolean
	 * @throws UnicoMensagemUsuarioException
	 */
	protected boolean podeAlterar()
			throws UnicoMensagemUsuarioException {
		return true;
	}

	/**
	 * Metodo responsavel em realizar a alteracao.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	protected void alterar()
			throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			if (!podeAlterar() || isApenasVisualizar()) {
				return;
			}
			// modo alteracao
			mostraTransacao(1);
		}
	}

	/**
	 * Metodo responsavel em verificar se o usuario pode duplicar.</br>
	 * Metodo que deve ser sobrescrito para aplicar alguma regra.
	 * 
	 * @return boolean
	 * @throws UnicoMensagemUsuarioException
	 */
	protected boolean podeDuplicar()
			throws UnicoMensagemUsuarioException {
		verificarRegistroDemonstracao(10);
		return true;
	}

	/**
	 * Metodo responsavel em realizar a duplicacao.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	protected void duplicar()
			throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			if (!podeDuplicar() || isApenasVisualizar()) {
				return;
			}
			// modo duplicacao
			mostraTransacao(7);
		}
	}

	/**
	 * Metodo responsavel em retornar o valor da coluna descricao da linha
	 * selecionada no grid.
	 * 
	 * @return String
	 */
	protected String getSufixoTituloJanela() {
		return getTablePanel().getValorFromLinhaSelecionadaString(colunaDescricao);
	}

	/**
	 * Metodo responsavel em montar a transacao filha.
	 * 
	 * @param modo 0 inclusao, 1 alteracao, 2 exclusao, 4 visualizacao, 7 duplicacao
	 * @throws UnicoMensagemUsuarioException
	 */
	protected void mostraTransacao(final int modo)
			throws UnicoMensagemUsuarioException {

		String tituloTransacao = null;

		if (transacaoFilha != null) {
			tituloTransacao = getTransacaoFilha().getIdOriginal();
			String sufixoTitulo;
			// inclusao e duplicacao nao levam o sufixo no titulo
			if (modo != 0 && modo != 7 && !Util.stringNullOrEmpty(sufixoTitulo = getSufixoTituloJanela())) {
				tituloTransacao = tituloTransacao + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + sufixoTitulo;
			}
			if (TrabalharComFrame.getDocument(tituloTransacao) != null) {
				TrabalharComFrame.activeDocument(tituloTransacao);
				return;
			}
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		transacaoFilha = criaTransacaoFilha();
		if (transacaoFilha != null) {
			transacaoFilha.setIdPrograma(getIdPrograma());
			transacaoFilha.setModo(modo);
			transacaoFilha.eventoExibirTransacao();
			transacaoFilha.getFormPanel()
					.eventoMostraFormPanel(getTransacaoFilha());
			if (modo != 0) {
				transacaoFilha.setIdBinding(getTablePanel()
						.getValorFromLinhaSelecionadaLong(colunaID));
				if (modo != 7) {
					transacaoFilha.setComplementoTitulo(getSufixoTituloJanela());
				}
			} else {
				transacaoFilha.setIdBinding(null);
			}
			TrabalharComFrame.addDocument(transacaoFilha);
		}
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Metodo responsavel em verificar se o usuario pode excluir.</br>
	 * Metodo que deve ser sobrescrito para aplicar alguma regra.
	 * 
	 * @return boolean
	 * @throws UnicoMensagemUsuarioException
	 */
	protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
		return true;
	}

	/**
	 * Metodo responsavel em realizar a exclusao.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	protected void excluir() throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			if (!podeExcluir() || isApenasVisualizar()) {
				return;
			}
			// modo exclusao
			mostraTransacao(2);
		}
	}

	/**
	 * Metodo responsavel em verificar se o usuario pode visualizar.</br>
	 * Metodo que deve ser sobrescrito para aplicar alguma regra.
	 * 
	 * @return boolean
	 * @throws UnicoMensagemUsuarioException
	 */
	protected boolean podeVisualizar()
			throws UnicoMensagemUsuarioException {
		return true;
	}

	/**
	 * Metodo responsavel em realizar a visualizacao.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	protected void visualizar()
			throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			if (!podeVisualizar()) {
				return;
			}
			// modo visualizacao
			mostraTransacao(4);
		}
	}

	/**
	 * Metodo responsavel em verificar se o usuario pode imprimir.</br>
	 * Metodo que deve ser sobrescrito para aplicar alguma regra.
	 * 
	 * @return boolean
	 * @throws UnicoMensagemUsuarioException
	 */
	protected boolean podeImprimir()
			throws UnicoMensagemUsuarioException {
		if (btnImprimir.isEnabled() && btnImprimir.isVisible()) {
			return true;
		} else {
			return getPanelBotoes().isBotaoAdicionadoMaisOpcoes(btnImprimir.getNomeAcao());
		}
	}

	/**
	 * Metodo responsavel em realizar a impressao.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	protected void imprimir()
			throws UnicoMensagemUsuarioException {
		if (podeImprimir() && !isApenasVisualizar() && getTable().getRowCount() != 0) {
			final JanelaSaidaImpressao janelaSaidaImpressao = new JanelaSaidaImpressao(impressaoColunaAdicionalListener, isImprimirPaisagem());
			if (janelaSaidaImpressao.isOk()) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				imprimeTabela(janelaSaidaImpressao.getSaidaImpressao());
				janelaSaidaImpressao.getSaidaImpressao().gravarPreferencias();
				setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	/**
	 * Guarda o valor da coluna de retorno da linha selecionada e fecha a janela.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	protected void selecionar()
			throws UnicoMensagemUsuarioException {
		if (isLinhaSelecionada()) {
			valorRetornoPrompt = getValorFromLinhaSelecionadaObject(colunaRetornoPrompt);
			fechar();
		}
	}

	/**
	 * Metodo responsavel em verificar se o usuario pode executar a auditoria
	 * dos registros.</br>
	 * 
	 * @return boolean
	 */
	protected boolean podeAuditar() {

		if ((getBtnAuditoria().isEnabled())
				&& (getBtnAuditoria().isVisible() || getPanelBotoes().isBotaoAdicionadoMaisOpcoes(getBtnAuditoria().getNomeAcao()))
				&& isLinhaSelecionada()) {
			return true;
		}
		return false;
	}

	/**
	 * Metodo responsavel realizar a auditoria dos registros.
	 */
	protected void auditar() {

		if (!podeAuditar()) {
			return;
		}
		final String tabela = getTablePanel().getTabela();
		if (getValorFromLinhaSelecionadaLong("") != null) {
			new JanelaAuditoriaRegistro(tabela, getValorFromLinhaSelecionadaLong(""))
					.setVisible(true);
		}
	}

	/**
	 * Metodo responsavel por atualizar a tabela.
	 */
	protected void refresh() {
		atualizaTabela();
	}

	/**
	 * Metodo sobrescrito para liberar a transacao filha e salvar a
	 * configuracao do {@link UnicoTablePanel}.
	 * 
	 * @see Janela#liberarJanela()
	 */
	@Override
	public void liberarJanela() {
		super.liberarJanela();
		if (transacaoFilha != null) {
			if (transacaoFilha.getFormPanel() != null) {
				transacaoFilha.getFormPanel().liberaFormPanel();
			}
			transacaoFilha.setFormPanel(null);
			transacaoFilha = null;
		}
		if (getTablePanel() != null && getTablePanel().getModel() != null) {
			getTablePanel().salvarConfiguracaoTable();
		}
		keyListenerAlterar = null;
		mouseListenerAlterar = null;
		tablePanel = null;
	}

	/**
	 * Responsavel em setar o nome dos componentes.
	 */
	public void setNamesToComponents() {

		if (!setouNomesDosComponentes) {
			UtilDesktop.setNamesToComponents(this);
			setouNomesDosComponentes = true;
		}
	}

	public int[] getTamanhoColunasImpressao() {
		return null;
	}

	public boolean isImprimirPaisagem() {
		return false;
	}

	/**
	 * Metodo responsavel por imprimir a tabela apresentada de acordo com a filtro selecionado.
	 * 
	 * @param saidaImpressao
	 * @throws UnicoMensagemUsuarioException
	 */
	private void imprimeTabela(final SaidaImpressaoPanel saidaImpressao)
			throws UnicoMensagemUsuarioException {
		final List<String> titulo = new ArrayList<String>();
		final List<Integer> tamanho = new ArrayList<Integer>();
		int totalPixels = 0;
		int c;
		Long idBinding = null;
		boolean hasCheckbox = false;
		for (c = 0; c < getTable().getColumnModel().getColumnCount(); c++) {
			if (getTable().getValueAt(0, c) instanceof Boolean) {
				hasCheckbox = true;
				continue;
			}
			String nome = getTable().getColumnName(c);
			final int largura = getTable().getColumnModel().getColumn(c).getWidth();
			if (largura > 0) {
				titulo.add(nome);
				tamanho.add(largura);
				totalPixels += largura;
			}
		}
		final List<ColunaSQL> colunasAdicionais = saidaImpressao.getColunasAdicionais();
		if (!Util.listNullOrEmpty(colunasAdicionais)) {
			for (ColunaSQL colunaSQL : colunasAdicionais) {
				tamanho.add(colunaSQL.getTamanho());
			}
		}
		final int tamanhoColunas[] = new int[tamanho.size()];
		for (c = 0; c < tamanho.size(); c++) {
			tamanhoColunas[c] = tamanho.get(c);
		}
		// converte as larguras em percentual do total
		for (c = 0; c < tamanhoColunas.length; c++) {
			tamanhoColunas[c] = (int) (((float) (tamanhoColunas[c]) / totalPixels) * 100);
		}
		tamanhoColunas[0] += 4;
		if (getTamanhoColunasImpressao() != null) {
			for (c = 0; c < tamanhoColunas.length; c++) {
				if (c < getTamanhoColunasImpressao().length) {
					tamanhoColunas[c] = getTamanhoColunasImpressao()[c];
				}
			}
		}

		int qtLinhas = 0;
		List<Object[]> dados = new ArrayList<Object[]>();
		if (getTablePanel().getGridControler().isPaginado()) {
			dados = getTablePanel().getGridControler().getTodosDados2();
			qtLinhas = dados.size();
		} else {
			qtLinhas = getTable().getRowCount();
		}

		if (!Util.listNullOrEmpty(colunasAdicionais)) {
			for (ColunaSQL colunaSQL : colunasAdicionais) {
				titulo.add(colunaSQL.getDescricao());
			}
		}
		final UViewer uviewer = new UViewer(true, getTitulo(), saidaImpressao.getSaida(),
				saidaImpressao.getDelimitador(),
				saidaImpressao.isImprimirPaisagem(), saidaImpressao.getExtensao(), tamanhoColunas);
		int col = 0;
		uviewer.setFonte(new Font(Font.HELVETICA, 6.0f, Font.NORMAL));
		uviewer.inicioRelatorio();
		uviewer.setZebrado(true);
		uviewer.inicioTitulo();
		for (c = 0; c < tamanho.size(); c++) {
			uviewer.escreveTitulo(titulo.get(c), false);
		}
		uviewer.fimTitulo();
		final Map<Integer, BigDecimal> rodape = new HashMap<Integer, BigDecimal>();
		for (c = 0; c < qtLinhas; c++) {
			uviewer.inicioLinha();
			col = 0;
			Object[] linha = null;
			if (getTablePanel().getGridControler().isPaginado()) {
				linha = dados.get(c);
			}
			for (int i = 0; i < getTable().getColumnCount(); i++) {
				if (getTable().getColumnModel().getColumn(i).getIdentifier().toString().equals("")) {
					if (getTablePanel().getGridControler().isPaginado()) {
						idBinding = (Long) linha[i - (hasCheckbox ? 1 : 0)];
					} else {
						idBinding = (Long) getTable().getValueAt(c, i);
					}
				}
				if (getTable().getColumnModel().getColumn(i).getPreferredWidth() > 0) {
					boolean totalizar = false;
					boolean separadorMilhar = false;
					ColunaSQL colunaSQL = getTablePanel().getGridControler()
							.getColunaSQL(getTable().getColumnModel().getColumn(i).getIdentifier().toString());
					if (colunaSQL != null && !colunaSQL.isSelecao()) {
						col = col + 1;
						totalizar = colunaSQL.isTotalizar();
						separadorMilhar = colunaSQL.getClasseValor() != null && colunaSQL.getClasseValor().equals(BigDecimal.class);
						String conteudo = null;
						Object result = null;
						if (getTablePanel().getGridControler().isPaginado()) {
							result = linha[i - (hasCheckbox ? 1 : 0)];
							if (impressaoConfigurarColuna != null) {
								final Object configurado = impressaoConfigurarColuna.getValorConfigurado(linha, hasCheckbox, colunaSQL);
								if (configurado != null) {
									result = configurado;
								}
							}							
						} else {
							result = getTable().getValueAt(c, i);
							TableCellRenderer tcr = getTable().getCellRenderer(c, i);
							if (tcr == null) {
								result = "";
							} else {
								Component component = tcr.getTableCellRendererComponent(
										getTable(), result, false, false, c, i);
								if (component instanceof JLabel) {
									result = ((JLabel) component).getText();
								}
							}
							if (totalizar) {
								result = Util.string2BigDecimal((String) result);
							}
						}
						boolean numeric = result instanceof Number || separadorMilhar;
						if (result == null) {
							uviewer.escreveColuna("");
						} else if (numeric
								|| result instanceof BigDecimal
								|| result instanceof Integer
								|| result instanceof Long) {
							BigDecimal numero = BigDecimal.ZERO;
							BigDecimal numero2 = null;
							if (result instanceof BigDecimal) {
								numero = (BigDecimal) result;
								if (colunaSQL.getDecimais() > 0) {
									numero = numero.setScale(colunaSQL.getDecimais(), RoundingMode.HALF_EVEN);
								}
								numero2 = numero;
							} else {
								String aux = Util.all2Atring(result);
								numero = Util.string2BigDecimal(aux);
								numero2 = numero;
							}
							if (numero2 != null && numero2.scale() > 6) {
								numero = numero.setScale(6, 6);
							}
							uviewer.escreveColuna(numero);
							if (totalizar) {
								BigDecimal bigDecimal = rodape.get(col);
								if (bigDecimal == null) {
									bigDecimal = BigDecimal.ZERO;
								}
								final BigDecimal total = bigDecimal.add(numero);
								rodape.put(col, total);
							}
						} else if (result instanceof Boolean) {
							// valores logicos nao sao impressos
						} else if (result instanceof String) {
							conteudo = (String) result;
							uviewer.escreveColuna(conteudo);
						} else if (result instanceof Date) {
							uviewer.escreveColuna(DataHoraFactory.date2LocalDate((Date) result));
						} else {
							uviewer.escreveColuna(String.valueOf(result));
						}
					}
				}
			}
			if (!Util.listNullOrEmpty(colunasAdicionais) && impressaoColunaAdicionalListener != null) {
				for (ColunaSQL colunaSQL : colunasAdicionais) {
					final Object conteudo = impressaoColunaAdicionalListener.getValorColuna(idBinding, colunaSQL);
					if (conteudo == null) {
						uviewer.escreveColuna("");
					} else if (conteudo instanceof BigDecimal
							|| conteudo instanceof Integer
							|| conteudo instanceof Long) {
						BigDecimal numero = BigDecimal.ZERO;
						BigDecimal numero2 = null;
						if (conteudo instanceof BigDecimal) {
							numero = (BigDecimal) conteudo;
							numero2 = numero;
						} else {
							final String aux = Util.all2Atring(conteudo);
							numero = Util.string2BigDecimal(aux);
							numero2 = numero;
						}
						if (numero != null && numero2.scale() > 6) {
							numero2 = numero2.setScale(6, 6);
						}
						uviewer.escreveColuna(numero2);
						if (colunaSQL.isTotalizar()) {
							BigDecimal bigDecimal = rodape.get(col);
							if (bigDecimal == null) {
								bigDecimal = BigDecimal.ZERO;
							}
							final BigDecimal total = bigDecimal.add(numero2);
							rodape.put(col, total);
						}
					} else if (conteudo instanceof Boolean) {
						// valores logicos nao sao impressos
					} else if (conteudo instanceof String) {
						uviewer.escreveColuna((String) conteudo);
					} else if (conteudo instanceof Date) {
						uviewer.escreveColuna(DataHoraFactory.date2LocalDate((Date) conteudo));
					} else {
						uviewer.escreveColuna(String.valueOf(conteudo));
					}
				}
			}
			uviewer.fimLinha();
		}
		if (!rodape.isEmpty()) {
			uviewer.inicioRodape();
			uviewer.escreveRodape(1, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
			for (Map.Entry<Integer, BigDecimal> total : rodape.entrySet()) {
				uviewer.escreveRodape(total.getKey(), total.getValue());
			}
			uviewer.fimRodape();
		}
		customizarImpressaoGrid(saidaImpressao, uviewer);
		uviewer.fimRelatorio();
		JanelaRelatorio2.visualizar(uviewer.getRemessa());
	}

	protected void customizarImpressaoGrid(final SaidaImpressaoPanel saidaImpressao, final UViewer uViewer) throws UnicoMensagemUsuarioException {
	}

	/**
	 * 
	 * Metodo responsavel em retornar o valor do campo referente a linha
	 * selecionada na no table. 
	 * 
	 * @see UnicoTablePanel#getValorFromLinhaSelecionadaObject(String)
	 * @param nomeColuna
	 * @return Object
	 */
	public <E> E getValorFromLinhaSelecionadaObject(final String nomeColuna) {
		return (E) getTablePanel().getValorFromLinhaSelecionadaObject(
				nomeColuna);
	}

	/**
	 * Metodo responsavel em retornar o valor do campo referente a linha
	 * selecionada na no table.
	 * 
	 * @see UnicoTablePanel#getValorFromLinhaSelecionadaString(String)
	 * @param nomeColuna
	 * @return String
	 */
	public String getValorFromLinhaSelecionadaString(
			final String nomeColuna) {
		return getTablePanel().getValorFromLinhaSelecionadaString(
				nomeColuna);
	}

	/**
	 * Metodo responsavel em retornar o valor do campo referente a linha
	 * selecionada na no table.
	 * 
	 * @see UnicoTablePanel#getValorFromLinhaSelecionadaLong(String)
	 * @param nomeColuna
	 * @return Long
	 */
	public Long getValorFromLinhaSelecionadaLong(final String nomeColuna) {
		return getTablePanel().getValorFromLinhaSelecionadaLong(
				nomeColuna);
	}

	/**
	 * 
	 * Metodo responsavel em retornar o valor do campo referente a linha
	 * selecionada na no table.
	 * 
	 * @see UnicoTablePanel#getValorFromLinhaSelecionadaInt(String)
	 * @param nomeColuna
	 * @return int
	 */
	public int getValorFromLinhaSelecionadaInt(final String nomeColuna) {
		return getTablePanel().getValorFromLinhaSelecionadaInt(nomeColuna);
	}

	/**
	 * Metodo responsavel em verificar se ha alguma linha selecionada na tabela.
	 * 
	 * @see UnicoTablePanel#isLinhaSelecionada()
	 * @return boolean
	 */
	public boolean isLinhaSelecionada() {
		return getTablePanel().isLinhaSelecionada();
	}

	/**
	 * Metodo responsavel em atualiza a tabela.
	 * 
	 * @see UnicoTablePanel#atualizaTabela()
	 */
	public void atualizaTabela() {
		getTablePanel().atualizaTabela();
	}

	/**
	 * Atualiza a tabela e seleciona a linha do registro informado.
	 */
	public void atualizaTabelaComId(Long id) {
		atualizaTabela();
		if (id != null && getColunaID() != null) {
			try {
				getTablePanel().selecionarValor(getColunaID(), id);
			} catch (IllegalArgumentException e) {
				br.telnerio.desktop.util.UnicoTratamentoExcecao.logar(e);
			}
		}
	}

	/**
	 * Metodo responsavel em setar a visibilidade do botao alterar multiplos
	 * registros.
	 * 
	 * @param visivel
	 */
	public void setBotaoAlterarSelecionadosVisivel(boolean visivel) {
		this.botaoAlterarSelecionadosVisivel = visivel;
		if (this.btnAlterarSelecionados != null) {
			this.btnAlterarSelecionados.setVisible(this.botaoAlterarSelecionadosVisivel);
		}
	}

	/**
	 * Metodo responsavel em setar a visibilidade do metodo incluir no botao.
	 * 
	 * @param visivel
	 */
	public void setBtnIncluirVisible(final boolean visivel) {
		this.botaoIncluirVisivel = visivel;
		if (this.btnIncluir != null) {
			this.btnIncluir.setVisible(visivel);
		}
	}

	/**
	 * Metodo responsavel em setar a visibilidade do metodo alterar no botao.
	 * 
	 * @param visivel
	 */
	public void setBtnAlterarVisible(final boolean visivel) {
		this.botaoAlterarVisivel = visivel;
		if (this.btnAlterar != null) {
			this.btnAlterar.setVisible(visivel);
		}
	}

	/**
	 * Metodo responsavel em setar a visibilidade do metodo exluir no botao.
	 * 
	 * @param visivel
	 */
	public void setBtnExcluirVisible(final boolean visivel) {
		this.botaoExcluirVisivel = visivel;
		if (this.btnExcluir != null) {
			this.btnExcluir.setVisible(visivel);
		}
	}

	/**
	 * Metodo responsavel em setar a visibilidade do metodo visualizar no botao.
	 * 
	 * @param visivel
	 */
	public void setBtnVisualizarVisible(final boolean visivel) {
		this.botaoVisualizarVisivel = visivel;
		if (this.btnVisualizar != null) {
			this.btnVisualizar.setVisible(visivel);
		}
	}

	/**
	 * Metodo responsavel em setar a visibilidade do metodo auditar no botao.
	 * 
	 * @param visivel
	 */
	public void setBtnAuditoriaVisible(final boolean visivel) {
		this.botaoAuditoriaVisivel = visivel;
		if (this.btnAuditoria != null) {
			this.btnAuditoria.setVisible(visivel);
		}
	}

	/**
	 * Metodo responsavel em setar a visibilidade do metodo imprimir no botao.
	 * 
	 * @param visivel
	 */
	public void setBtnImprimirVisible(final boolean visivel) {
		this.botaoImprimirVisivel = visivel;
		if (this.btnImprimir != null) {
			this.btnImprimir.setVisible(visivel);
		}
	}

	/**
	 * Metodo responsavel em setar a visibilidade do metodo duplicar no botao.
	 * 
	 * @param visivel
	 */
	public void setBtnDuplicarVisible(final boolean visivel) {
		this.botaoDuplicarVisivel = visivel;
		if (this.btnDuplicar != null) {
			this.btnDuplicar.setVisible(visivel);
		}
	}

	/**
	 * Metodo resposnavel por setar o botao auditoria.
	 * 
	 * @param btnAuditoria
	 */
	public void setBtnAuditoria(UnicoButton btnAuditoria) {
		this.btnAuditoria = btnAuditoria;
		if (this.btnAuditoria != null) {
			this.btnAuditoria.setVisible(this.botaoAuditoriaVisivel);
		}
	}

	/**
	 * Metodo responsavel em retornar a transacao filha.</br>
	 * Este metodo garante que nossa instancia sera nula apenas se nao
	 * utilizarmos este metodo.
	 * 
	 * @return JanelaTransacao
	 */
	public JanelaTransacao getTransacaoFilha() {
		if (transacaoFilha == null) {
			transacaoFilha = criaTransacaoFilha();
		}
		return transacaoFilha;
	}

	/**
	 * Metodo reponsavel em setar a transacao filha.
	 * 
	 * @param transacaoFilha
	 */
	public void setTransacaoFilha(JanelaTransacao transacaoFilha) {
		this.transacaoFilha = transacaoFilha;
	}

	/**
	 * Metodo reponsavel em retornar a coluna descricao da tabela.
	 * 
	 * @return String
	 */
	public String getColunaDescricao() {
		return colunaDescricao;
	}

	/**
	 * Metodo responsavel em setar a coluna descricao da tabela.
	 * 
	 * @param colunaDescricao
	 */
	public void setColunaDescricao(String colunaDescricao) {
		this.colunaDescricao = colunaDescricao;
	}

	/**
	 * Metodo responsavel em retornar a coluna id da tabela.
	 * 
	 * @return String
	 */
	public String getColunaID() {
		return colunaID;
	}

	/**
	 * Metodo responsavel em setar a coluna id da tabela.
	 * 
	 * @param colunaID
	 */
	public void setColunaID(String colunaID) {
		this.colunaID = colunaID;
	}

	public UnicoTable getTable() {
		return getTablePanel().getTable();
	}

	public UnicoButton getBtnAlterar() {
		if (btnAlterar == null) {
			btnAlterar = new UnicoButton(
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			btnAlterar.setNomeAcao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			btnAlterar.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent arg0) {
					try {
						alterar();
					} catch (UnicoMensagemUsuarioException e) {
						setCursor(Cursor.getDefaultCursor());
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
			btnAlterar.setVisible(botaoAlterarVisivel);
			if (botaoAlterarVisivel) {
				configuraTeclaAtalho(KeyEvent.VK_F3,
						btnAlterar.getActionPerformed());
			}
		}
		return this.btnAlterar;
	}

	public UnicoSplitButton getBtnAlterarSelecionados() {
		if (this.btnAlterarSelecionados == null) {
			this.btnAlterarSelecionados = new UnicoSplitButton(
					ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
			this.btnAlterarSelecionados
					.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.IMPRIMIR));
			//Item para alterar
			final UnicoMenuItem item = new UnicoMenuItem(
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			item.setNomeAcao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
			item.setEnabled(false);
			item.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					try {
						alterarSelecionados();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}
			});
			//Item para abilitar a altercao de multiplos registros
			final UnicoMenuItem item1 = new UnicoMenuItem(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			item1.setNomeAcao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
			item1.addActionListener(new ActionListener() {
				private boolean alterarSelecionadosHabilitado = false;

				@Override
				public void actionPerformed(final ActionEvent e) {
					// inverte o uso do checkbox no grid
					alterarSelecionadosHabilitado = !alterarSelecionadosHabilitado;
					getTablePanel().getGridControler()
							.setUsarCheckbox(alterarSelecionadosHabilitado);
					getTablePanel().reconfigurarTablePanel(
							getTablePanel().getGridControler().getColunas(), null, false);
					//Se tiver checkBox, o botao de alterar selecionados tem que ta habilitado
					item.setEnabled(alterarSelecionadosHabilitado);
				}
			});
			
			this.btnAlterarSelecionados.add(item1);
			this.btnAlterarSelecionados.add(item);
			this.btnAlterarSelecionados.setVisible(this.botaoAlterarSelecionadosVisivel);
		}
		return this.btnAlterarSelecionados;
	}

	
	protected void alterarSelecionados() throws UnicoMensagemUsuarioException {
	}

	public UnicoButton getBtnExcluir() {
		if (btnExcluir == null) {
			btnExcluir = new UnicoButton(
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			btnExcluir.setNomeAcao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			btnExcluir.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent arg0) {
					try {
						excluir();
					} catch (UnicoMensagemUsuarioException e) {
						setCursor(Cursor.getDefaultCursor());
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
			btnExcluir.setVisible(botaoExcluirVisivel);
			if (botaoExcluirVisivel) {
				configuraTeclaAtalho(KeyEvent.VK_F4,
						btnExcluir.getActionPerformed());
			}
		}
		return this.btnExcluir;
	}

	public UnicoButton getBtnImprimir() {
		if (btnImprimir == null) {
			btnImprimir = new UnicoButton(
					ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.IMPRIMIR);
			btnImprimir.setNomeAcao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
			btnImprimir.setVisible(botaoImprimirVisivel);
			btnImprimir.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent arg0) {
					try {
						imprimir();
					} catch (UViewerLimiteLinhasExcelException e) {
						UnicoTratamentoExcecao
								.tratarErro(new UnicoMensagemUsuarioException(
										e.getCodigoErro(),
										e.getMensagemSemCodigoDeErro()));
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
			if (botaoImprimirVisivel) {
				configuraTeclaAtalho(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK,
						btnImprimir.getActionPerformed());
			}
		}
		return this.btnImprimir;
	}

	public UnicoButton getBtnIncluir() {
		if (btnIncluir == null) {
			btnIncluir = new UnicoButton(
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			btnIncluir.setNomeAcao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			btnIncluir.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent arg0) {
					try {
						incluir();
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
			btnIncluir.setVisible(botaoIncluirVisivel);
			if (botaoIncluirVisivel) {
				configuraTeclaAtalho(KeyEvent.VK_F2,
						btnIncluir.getActionPerformed());
			}
		}
		return this.btnIncluir;
	}

	public UnicoButton getBtnVisualizar() {
		if (btnVisualizar == null) {
			btnVisualizar = new UnicoButton(
					ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.VISUALIZAR);
			btnVisualizar.setNomeAcao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
			btnVisualizar.addActionListener(e -> {
				try {
					visualizar();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
			btnVisualizar.setVisible(botaoVisualizarVisivel);
			if (botaoVisualizarVisivel) {
				configuraTeclaAtalho(KeyEvent.VK_W, KeyEvent.CTRL_DOWN_MASK,
						btnVisualizar.getActionPerformed());
			}
		}
		return btnVisualizar;
	}

	public UnicoButton getBtnDuplicar() {
		if (this.btnDuplicar == null) {
			this.btnDuplicar = new UnicoButton(
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.DUPLICAR);
			this.btnDuplicar.setNomeAcao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
			this.btnDuplicar.addActionListener(e -> {
				try {
					duplicar();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
			this.btnDuplicar.setVisible(botaoDuplicarVisivel);
			if (botaoDuplicarVisivel) {
				configuraTeclaAtalho(KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK,
						this.btnDuplicar.getActionPerformed());
			}
		}
		return this.btnDuplicar;
	}

	public UnicoButton getBtnAuditoria() {
		if (this.btnAuditoria == null) {
			this.btnAuditoria = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.PROCESSAR);
			this.btnAuditoria.setNomeAcao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
			this.btnAuditoria.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					auditar();
				}
			});
			this.btnAuditoria.setVisible(botaoAuditoriaVisivel);
			if (botaoAuditoriaVisivel) {
				configuraTeclaAtalho(KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK,
						this.btnAuditoria.getActionPerformed());
			}
		}
		return this.btnAuditoria;
	}

	public boolean isModoPrompt() {
		return modoPrompt;
	}

	@Override
	public void setModoPrompt(String colunaRetornoPrompt) {
		this.modoPrompt = true;
		this.colunaRetornoPrompt = colunaRetornoPrompt;
		this.setTitulo(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + getTitulo());
		this.setId(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("") + getId());
		final UnicoButton btnSelecionar = new UnicoButton(
				PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
				ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
				IconesFactory.Botoes.SELECIONAR);
		btnSelecionar.addActionListener(e -> {
			try {
				selecionar();
			} catch (UnicoMensagemUsuarioException e1) {
				UnicoTratamentoExcecao.tratarErro(e1);
			}
		});
		configuraTeclaAtalho(KeyEvent.VK_F11, btnSelecionar.getActionPerformed());
		addButtonDefault(btnSelecionar);
	}

	@Override
	public Object getValorRetornoPrompt() {
		return valorRetornoPrompt;
	}

	@Override
	public void setValorInicialPesquisa(final String valorInicialPesquisa) {
		if (getTablePanel() != null) {
			getTablePanel().getTextFieldPesquisa().setText(valorInicialPesquisa);
		}
	}

	public void setRegraNegocio(RN regraNegocio) {
		getTablePanel().setRegraNegocio(regraNegocio);
	}

	@Override
	public void fechar() throws UnicoMensagemUsuarioException {
		if (TrabalharComFrame.temJanelaFilhaAberta(getId())) {
			MensagemSistema.showMensagemAtencao(
					PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""),
					ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
			return;
		}
		super.fechar();
	}

	public void setImpressaoColunaAdicionalListener(
			final ImpressaoColunaAdicionalListener impressaoColunaAdicionalListener) {
		this.impressaoColunaAdicionalListener = impressaoColunaAdicionalListener;
	}
	
	public void setImpressaoConfigurarColuna(
			final ImpressaoConfigurarColuna impressaoConfigurarColuna) {
		this.impressaoConfigurarColuna = impressaoConfigurarColuna;
	}
	

	/**
	 * Verifica se aplica as regras do PAF-ECF.
	 * 
	 * @return <code>true</code> se aplica regras do PAF-ECF.
	 */
	public boolean aplicaRegrasDoPafEcf() {
		return FilialCommonRN.getInstance().aplicaRegrasDoPafEcf(Contexto.getInstance().getSessao());
	}

	/**
	 * Metodo disparador uma acao antes de reconfigurar o table panel.
	 * 
	 * @param colunasIdentifier
	 */
	public void antesReconfigurarTablePanel(List colunasIdentifier) {
	}

	/**
	 * Metodo disparador uma acao apos reconfigurar o table panel.
	 * 
	 * @param colunasIdentifier
	 */
	public void depoisReconfigurarTablePanel(List colunasIdentifier) {
	}

}
