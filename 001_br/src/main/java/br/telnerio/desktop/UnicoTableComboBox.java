/*
 * Combo box whose drop-down is a searchable table filled from a GridControler, given either
 * directly or through a business rule. The field's value is the cell in colunaValor of the row
 * held in indexSelectedTableItem, while the editor shows the cell in colunaPesquisa. The package's
 * listeners, searchable and text field all read and write that index and the flags
 * pesquisaPorDigitacao, navegacaoPorSetas and deletePressionado. setGridControler or
 * setRegraNegocio must run before values can be selected, since they build the table, the
 * searchable and the model.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoCommandBar;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.combobox.TableComboBox;
import com.jidesoft.swing.AutoCompletion;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SelectAllUtils;
import com.jidesoft.swing.TableSearchable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

public class UnicoTableComboBox extends TableComboBox implements UnicoFormComponent, ComponenteComBotaoPrompt {

	public static final long serialVersionUID = 5109878008754151853L;

	/**
	 * Id of the prompt program opened by F11; null disables the prompt and the extra width in
	 * getLarguraReal.
	 */
	Integer idTrabalharCom;

	/**
	 * Prompt button; it is not created in this class, so every use checks for null.
	 */
	JideButton btnCadastro;

	protected GridControler gridControler;

	/**
	 * Built in configuraComponente and returned by createTable; null until a model is set.
	 */
	JTable table;

	private JTextField campoPesquisa;

	private String dica;

	/**
	 * Current error message; null means valid. paint, isValido, getErro and the focus listener all
	 * read it.
	 */
	String dicaErro = null;

	private String nomeCampo;

	private String msgObrigatorio;

	private boolean obrigatorio;

	private boolean obrigatorioPorVisao;

	private Object valorDefault = null;

	/**
	 * Last value passed to setValor, whether or not a matching row was found.
	 */
	private Object oldValor;

	/**
	 * Column whose cell is the field's value; colunaPesquisa is the column shown in the editor.
	 */
	int colunaValor = 0;

	private int colunaPesquisa = 0;

	/**
	 * Row of the current value in the table, or -1 for none; getValor depends on it.
	 */
	int indexSelectedTableItem = -1;

	boolean showPopupOnFocus = false;

	private transient TableSearchable searchable;

	private transient List<UnicoValidadorListener> listaValidadores;

	boolean permiteSairCampoQuandoInvalido = true;

	private boolean validaComponenteAoGravar = true;

	boolean loadDataOnFocus = true;

	private boolean ajustarTableConformeColunas = true;

	private boolean colorirComponenteComFoco = true;

	/**
	 * True only after a prompt window returned a value; the next setValor clears it.
	 */
	boolean valorRetornadoDePrompt = false;

	transient UnicoConfiguradorTableCellRenderer configuradorTableCellRenderer = null;

	/**
	 * Set when the search text was emptied; while it is set, CampoPesquisaTexto ignores setText.
	 */
	boolean deletePressionado = false;

	boolean ultimoCaracterFoiEspaco = false;

	/**
	 * pesquisaPorDigitacao and navegacaoPorSetas tell the searchable whether the user is typing or
	 * moving with the arrows.
	 */
	boolean pesquisaPorDigitacao = false;

	boolean navegacaoPorSetas = false;

	private boolean editavel = true;

	private boolean encontrouValorSelecionado;

	transient AcaoSelecaoPromptListener acaoSelecaoPromptListener;

	UnicoGridModel gridModel;

	private transient Set<ValorListener> listenersValor;

	private boolean campoNaoConfiguravel;

	/**
	 * Margin in pixels added to the popup's preferred size before checking whether it fits on
	 * screen.
	 */
	private static final int FOLGA_BORDA_LISTA = 4;

	public UnicoTableComboBox(final String dicaParam, final Integer idTrabalharCom) {
		super();
		dica = dicaParam;
		this.idTrabalharCom = idTrabalharCom;

		setToolTipText(dica);

		listaValidadores = new ArrayList<>();

		listenersValor = new HashSet<>();

		// Enter and Escape handling and focus tracking go on the editor; the focus listener is
		// added to the combo as well, so focus on either one updates the status bar.
		getEditor().getEditorComponent().addKeyListener(new TeclasNavegacaoListener(this));

		final FocoComboListener focoComboListener = new FocoComboListener(this);

		getEditor().getEditorComponent().addFocusListener(focoComboListener);

		addFocusListener(focoComboListener);

		((JTextField) getEditor().getEditorComponent()).setInputVerifier(new ValidacaoEntradaVerifier(this));

		// First validator in the list: a required field fails on null or empty text, with a
		// message built around getMsgObrigatorio.
		addValidador((componente, valor) -> {
			if (isObrigatorio() && (valor == null || valor.equalsIgnoreCase(""))) {
				throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), new StringBuilder().append(ItemFiltro.IIiiIiiiiIIii("")).append(getMsgObrigatorio()).append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")).toString());
			}
		});

		this.addComponentListener(new UnicoTableComboBox$4(this));

		UtilDesktop.configuraCampo(this);
	}

	public void addValorListener(final ValorListener valorListener) {
		this.listenersValor.add(valorListener);
	}

	public Integer getIdTrabalharCom() {
		return idTrabalharCom;
	}

	public void setIdTrabalharCom(Integer idTrabalharCom) {
		this.idTrabalharCom = idTrabalharCom;
	}

	public boolean isAjustarTableConformeColunas() {
		return ajustarTableConformeColunas;
	}

	public void setAjustarTableConformeColunas(boolean ajustarTableConformeColunas) {
		this.ajustarTableConformeColunas = ajustarTableConformeColunas;
	}

	@Override
	protected Point calculatePopupLocation() {
		// Keeps the superclass position when the popup plus margin fits on the screen. Otherwise
		// it clamps x to the screen and places the popup below the combo, or above it when below
		// would overflow. E.g. screen 1920x1080, combo at (1800,1000) and 22 high, popup 300x200:
		// r is 304x204, x = max(0, min(1800, 1616)) = 1616, y = 1022 overflows (1226 > 1080), so y
		// = 1000 - 204 = 796.
		final Point p = super.calculatePopupLocation();
		if (this.isShowing() && (getPopupPanel() != null) && (getGraphicsConfiguration() != null)) {
			final Rectangle screenBounds = getGraphicsConfiguration().getBounds();
			final Dimension listPref = getPopupPanel().getPreferredSize();
			final Rectangle r = new Rectangle(p.x, p.y, listPref.width + FOLGA_BORDA_LISTA, listPref.height + FOLGA_BORDA_LISTA);

			if (screenBounds.contains(r)) {
				return p;
			} else {

				final Point pi = getLocationOnScreen();

				int x = Math.max(screenBounds.x, Math.min(pi.x, (screenBounds.x + screenBounds.width) - r.width));

				int y;

				y = pi.y + getHeight();

				if ((y + r.height) > (screenBounds.y + screenBounds.height)) {
					y = Math.max(screenBounds.y, pi.y - r.height);
				}

				return new Point(x, y);
			}
		}

		return p;
	}

	@Override
	protected void showPopupPanel() {

		// Clears the emptied-text state so the text field accepts updates while the list is open.
		deletePressionado = false;

		resetPopup();
		super.showPopupPanel();

		if (table != null) {
			final Font font = (Font) UIManager.get(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
			table.setFont(font);
		}

		// Reselects the stored row only if it lies inside the current row count.
		if ((gridModel != null) && (indexSelectedTableItem > -1) && ((gridModel.getRowCount() - 1) >= indexSelectedTableItem)) {
			table.changeSelection(indexSelectedTableItem, colunaValor, true, true);
		}
	}

	public void setGridControler(final GridControler gridControlerParam) {

		// The current value is read before the index is reset, because getValor needs the old
		// index. It is restored only if the new table has rows.
		final Object valor = this.getValor();
		setIndexSelectedTableItem(-1);

		gridControler = gridControlerParam;

		gridModel = new UnicoGridModel(gridControler);

		configuraComponente(gridModel);

		configuraTamanhoPeloGridControler();

		if (table.getRowCount() > 0 && valor != null) {
			setValor(valor);
		}

	}

	public void setRegraNegocio(final AbstractRegraNegocio rn) {

		// Same steps as setGridControler, with the grid taken from the business rule for the
		// current session.
		final Object valor = this.getValor();
		setIndexSelectedTableItem(-1);

		gridModel = new UnicoGridModel(rn.getGridCombo(Contexto.getInstance().getSessao()));

		gridControler = rn.getGridCombo(Contexto.getInstance().getSessao());

		configuraComponente(gridModel);

		configuraTamanhoPeloGridControler();

		if (table.getRowCount() > 0 && valor != null) {
			setValor(valor);
		}

	}

	public GridControler getGridControler() {
		return gridControler;
	}

	private void configuraTamanhoPeloGridControler() {
		// Table columns are matched to the controller's columns by position: hidden ones are
		// squeezed to width 0, visible ones get the controller's size.
		for (int i = 0; i < gridControler.getColunas().size(); i++) {
			final ColunaSQL colunaGrid = (ColunaSQL) gridControler.getColunas().get(i);

			if (!colunaGrid.isVisivel()) {
				table.getColumnModel().getColumn(i).setMaxWidth(0);
				table.getColumnModel().getColumn(i).setMinWidth(0);
				table.getColumnModel().getColumn(i).setPreferredWidth(0);
			} else {
				table.getColumnModel().getColumn(i).setPreferredWidth(colunaGrid.getTamanho());
			}
		}
	}

	private void configuraComponente(final TableModel defaultTableModel) {
		// Shows at most 15 rows, installs the model, builds a new TabelaCombo, and wires
		// select-all and auto-completion on campoPesquisa, the field from createTextField, to a
		// new PesquisaTabelaCombo.
		setMaximumRowCount(15);
		this.setTableModel(defaultTableModel);
		table = new TabelaCombo(this, defaultTableModel);
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(true);

		table.addMouseListener(new CliqueTabelaListener(this));

		SelectAllUtils.install(campoPesquisa);

		searchable = new PesquisaTabelaCombo(this, table);

		searchable.setMainIndex(-1);

		new AutoCompletion(campoPesquisa, searchable);
	}

	final boolean deveManterLinhaSelecionada() {

		// True when the user is not typing and the stored index is a valid row, e.g. index 2 with
		// 10 rows; the searchable then keeps that row.
		return !(pesquisaPorDigitacao == true) && (indexSelectedTableItem > -1) && (indexSelectedTableItem < table.getRowCount());
	}

	final int getLinhaNavegadaPelasSetas() {

		// Returns -1 unless the arrows were used. Otherwise it adopts the table's selected row and
		// clears the flag once an index exists, so only one search uses it.
		if (!navegacaoPorSetas) {
			return -1;
		}

		final int linhaAtual = table.getSelectedRow();

		if (linhaAtual > -1) {
			this.setIndexSelectedTableItem(linhaAtual);
		}

		if (indexSelectedTableItem > -1) {
			navegacaoPorSetas = false;
		}

		return indexSelectedTableItem;
	}

	static boolean isTeclaDeNavegacaoLista(final int keyCodeParam) {
		switch (keyCodeParam) {
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_KP_UP:
			case KeyEvent.VK_KP_DOWN:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Returns false for the listed navigation, modifier and control keys and true for every other
	 * key, which then counts as typing.
	 */
	static boolean isTeclaDeEdicaoTexto(final int keyCode) {
		switch (keyCode) {
			case 9:
			case 10:
			case KeyEvent.VK_F11:
			case KeyEvent.VK_SHIFT:
			case KeyEvent.VK_CONTROL:
			case KeyEvent.VK_ALT:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_END:
			case KeyEvent.VK_ESCAPE:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Reloads the rows through the model; does nothing before a grid is set.
	 */
	public void atualizaCombo() {
		if (gridModel != null) {
			gridModel.atualizarDados();
		}
	}

	@Override
	protected JTable createTable(final TableModel dataModel) {
		// Hands the popup the table built in configuraComponente instead of a new one, so its
		// renderers, mouse listener and searchable stay in place.
		return table;
	}

	@Override
	protected JTextField createTextField() {
		// The search field also gets the typing and arrow key listener; configuraComponente later
		// installs search on this same field.
		campoPesquisa = new CampoPesquisaTexto(this);
		campoPesquisa.addKeyListener(new CampoPesquisaTeclasListener(this));
		return campoPesquisa;
	}

	public boolean isLoadDataOnFocus() {
		return loadDataOnFocus;
	}

	public void setLoadDataOnFocus(final boolean loadDataOnFocusParam) {
		loadDataOnFocus = loadDataOnFocusParam;
	}

	public Object getValorSelecionado() {
		return getSelectedItem();
	}

	private boolean mudarSelecaoLinha(final Object valor) {
		boolean encontrou = false;

		// Compares the Util.all2Atring forms of the value-column cell and the value, ignoring
		// case. The first match becomes the selected row and the stored index.
		for (int iLinha = 0; iLinha < table.getRowCount(); iLinha++) {
			if (Util.all2Atring(table.getValueAt(iLinha, getColunaValor())).equalsIgnoreCase(Util.all2Atring(valor))) {
				encontrou = true;
				table.changeSelection(iLinha, colunaValor, false, false);
				this.setIndexSelectedTableItem(iLinha);
				break;
			}
		}
		return encontrou;
	}

	public void setValorSelecionado(final Object valorParam) {
		// A found value shows its search-column text in the editor; a missing or null value clears
		// the selection and the index. A NullPointerException during the search also ends in the
		// cleared state.
		encontrouValorSelecionado = false;

		try {
			if (valorParam != null) {
				encontrouValorSelecionado = mudarSelecaoLinha(valorParam);

				if (encontrouValorSelecionado) {
					this.setSelectedItem(table.getValueAt(indexSelectedTableItem, getColunaPesquisa()));
				} else {
					setValorNulo();
				}

				dicaErro = null;

			} else {
				setValorNulo();
			}
		} catch (final NullPointerException e) {
			setValorNulo();
		}
	}

	private void setValorNulo() {
		this.setSelectedItem(null);
		table.clearSelection();
		this.setIndexSelectedTableItem(-1);
	}

	@Override
	public String getDica() {
		return dica;
	}

	@Override
	public void setDica(final String dica) {
		this.dica = dica;
		setToolTipText(dica);
	}

	@Override
	public String getNomeCampo() {
		return nomeCampo;
	}

	@Override
	public void setNomeCampo(final String nomeCampo) {
		this.nomeCampo = nomeCampo;
	}

	@Override
	public void setValor(final Object valor) {
		// Ends any typing, arrow or emptied-text state first, so the helpers do not override the
		// new selection. Selection happens only when the table has rows; otherwise only oldValor
		// changes. Value listeners run last, and their user errors go to the shared handler.
		this.deletePressionado = false;
		this.pesquisaPorDigitacao = false;
		this.navegacaoPorSetas = false;

		if (table != null && table.getRowCount() > 0) {
			this.setValorSelecionado(valor);
		}

		this.valorRetornadoDePrompt = false;
		this.oldValor = valor;

		try {
			executaListenersValor();
		} catch (final UnicoMensagemUsuarioException ume) {
			UnicoTratamentoExcecao.tratarErro(ume);
		}

	}

	public void setValorString(final String valor) {
		this.pesquisaPorDigitacao = false;
		this.navegacaoPorSetas = false;
		// Searches every column, ignoring case, and selects the row of a match.
		for (int iLinha = 0; iLinha < table.getRowCount(); iLinha++) {
			for (int iColuna = 0; iColuna < table.getColumnCount(); iColuna++) {
				if (Util.all2Atring(table.getValueAt(iLinha, iColuna)).equalsIgnoreCase(valor)) {
					table.changeSelection(iLinha, colunaValor, false, false);
					this.setIndexSelectedTableItem(table.getSelectedRow());
					this.setSelectedItem(table.getValueAt(indexSelectedTableItem, getColunaPesquisa()));

					break;
				}

			}
		}
	}

	public Object getValorString() {
		return getSelectedItem();
	}

	private void executaListenersValor() throws UnicoMensagemUsuarioException {
		for (final ValorListener valorListener : listenersValor) {
			valorListener.afterSetValor();
		}
	}

	@Override
	public Object getValor() {
		// Needs both a shown item and a stored index; the result comes from the value column, not
		// from the shown column.
		if ((getSelectedItem() != null) && (indexSelectedTableItem > -1)) {
			return table.getValueAt(indexSelectedTableItem, getColunaValor());
		} else {
			return null;
		}
	}

	/**
	 * @return o ultimo valor atribuido ao combo
	 */
	public Object getOldValor() {
		return oldValor;
	}

	public void setOldValor(final Object oldValor) {
		this.oldValor = oldValor;
	}

	public Long getValorLong() {
		final Object valor = getValor();
		// Only a Long value is returned; any other type gives null.
		if (valor instanceof Long) {
			return (Long) valor;
		}
		return null;
	}

	public Object getValorFromColuna(final int coluna) {
		if (this.getSelectedIndex() > -1) {
			return table.getValueAt(this.getSelectedIndex(), coluna);
		}

		return null;
	}

	public boolean isValorRetornadoDePrompt() {
		return valorRetornadoDePrompt;
	}

	public void setValorRetornadoDePrompt(final boolean valorRetornadoDePrompt) {
		this.valorRetornadoDePrompt = valorRetornadoDePrompt;
	}

	@Override
	public void setObrigatorio(final String msgErro) {
		msgObrigatorio = msgErro;
		setObrigatorio(true);
	}

	@Override
	public void setObrigatorio(final boolean obrigatorio) {
		// Ignored while obrigatorioPorVisao is set, so the view's requirement cannot be switched
		// off here.
		if (!obrigatorioPorVisao) {
			this.obrigatorio = obrigatorio;
		}
	}

	@Override
	public boolean isObrigatorio() {
		return obrigatorio;
	}

	@Override
	public String getMsgObrigatorio() {
		// Falls back to the hint when no message was set.
		if (msgObrigatorio != null) {
			return msgObrigatorio;
		} else {
			return dica;
		}
	}

	@Override
	public void setValorDefault(final Object valorDefault) {
		this.valorDefault = valorDefault;
	}

	@Override
	public Object getValorDefault() {
		return valorDefault;
	}

	@Override
	public void aplicaValorDefault() {
		setValor(valorDefault);
	}

	public int getColunaValor() {
		return colunaValor;
	}

	public void setColunaValor(final int colunaValor) {
		this.colunaValor = colunaValor;
	}

	public int getColunaPesquisa() {
		return colunaPesquisa;
	}

	public void setColunaPesquisa(final int colunaPesquisa) {
		this.colunaPesquisa = colunaPesquisa;
		// Also makes the superclass use this column as the shown value.
		this.setValueColumnIndex(colunaPesquisa);
	}

	public void setSearchColumnIndices(final int... columnIndicesToSearch) {
		// searchable exists only after a model has been set, so this must follow setGridControler
		// or setRegraNegocio.
		searchable.setSearchColumnIndices(columnIndicesToSearch);
	}

	public boolean isShowPopupOnFocus() {
		return showPopupOnFocus;
	}

	public void setShowPopupOnFocus(final boolean showPopupOnFocus) {
		this.showPopupOnFocus = showPopupOnFocus;
	}

	@Override
	public boolean validar() {
		return validar(((JTextField) getEditor().getEditorComponent()).getText());
	}

	@Override
	public void paint(final Graphics g) {
		super.paint(g);
		// Draws the status mark from validity and required state after the normal painting.
		UtilDesktop.paintStatus(g, this, dicaErro == null, isObrigatorio());
	}

	@Override
	public void setEnabled(final boolean habilitar) {
		// Enabled only when both the request and editavel allow it; setEditavel alone does not
		// change the current state.
		super.setEnabled(habilitar && editavel);
		if (btnCadastro != null) {
			btnCadastro.setEnabled(habilitar && editavel);
		}
	}

	final boolean validar(final String valor) {
		boolean valido = true;
		// Runs the validators in list order and stops at the first failure, whose message becomes
		// dicaErro; if none fails, dicaErro is cleared. The repaint shows the new state.
		for (int i = 0; i < listaValidadores.size(); i++) {
			final UnicoValidadorListener validador = listaValidadores.get(i);

			try {
				validador.validaCampo(this, valor);
				valido = true;
				dicaErro = null;
			} catch (final UnicoMensagemUsuarioException excecao) {
				valido = false;
				dicaErro = excecao.getMessage();
				break;
			}
		}
		repaint();
		return valido;
	}

	@Override
	public void addValidador(final UnicoValidadorListener validador) {
		listaValidadores.add(validador);
	}

	@Override
	public void insereValidador(final int indice, final UnicoValidadorListener validador) {
		listaValidadores.add(indice, validador);
	}

	@Override
	public UnicoValidadorListener removeValidador(final int indice) {
		return listaValidadores.remove(indice);
	}

	@Override
	public boolean isValido() {
		return dicaErro == null;
	}

	@Override
	public void marcarInvalido(final String mensagem) {
		dicaErro = mensagem;
		repaint();
	}

	@Override
	public void marcarValido() {
		dicaErro = null;
		repaint();
	}

	@Override
	@Deprecated
	public void setPermiteSairCampoQuandoInvalido(final boolean permiteSairCampoQuandoInvalido) {
		this.permiteSairCampoQuandoInvalido = permiteSairCampoQuandoInvalido;
	}

	@Override
	public void setValidaComponenteAoGravar(final boolean validaComponenteAoGravar) {
		this.validaComponenteAoGravar = validaComponenteAoGravar;
	}

	@Override
	public boolean isValidaComponenteAoGravar() {
		return validaComponenteAoGravar;
	}

	@Override
	public boolean isColorirComponenteComFoco() {
		return colorirComponenteComFoco;
	}

	@Override
	public void setColorirComponenteComFoco(final boolean colorirComponenteComFoco) {
		this.colorirComponenteComFoco = colorirComponenteComFoco;
	}

	final void chamaTrabalharCom() throws UnicoMensagemUsuarioException {

		// Opens nothing without a prompt id or a Janela ancestor. The window is given its parent's
		// id and added as a document, and JanelaPromptListener applies its result when it closes.
		if (idTrabalharCom != null) {
			final JanelaTrabalharCom janela = getJanelaTrabalharCom();
			final Janela janelaPai = getJanelaPai();

			if (janelaPai == null) {
				return;
			} else {
				TrabalharComFrame.getJanelaAtiva().setUltimoComponenteComFoco(this);
			}

			janela.setIdJanelaPai(janelaPai.getId());
			TrabalharComFrame.addDocument(janela).addDocumentComponentListener(new JanelaPromptListener(this, janela, janelaPai));
		}
	}

	protected JanelaTrabalharCom getJanelaTrabalharCom() throws UnicoMensagemUsuarioException {
		final JanelaTrabalharCom janela = (JanelaTrabalharCom) UnicoCommandBar.getInstance().getPrograma().get(idTrabalharCom).getJanela();
		janela.setModoPrompt("");
		return janela;
	}

	private Janela getJanelaPai() {
		Janela janelaPai = null;
		Component componentePai = this.getParent();
		// Walks up the parents until a Janela is found or the top is reached.
		loop: for (; janelaPai == null; componentePai = componentePai.getParent()) {
			if (componentePai == null) {
				break loop;
			} else if (componentePai instanceof Janela) {
				janelaPai = (Janela) componentePai;
			}
		}

		return janelaPai;
	}

	final boolean isDentroDeDialog() {
		Component componentePai = this;
		// Walks up the parents and returns true as soon as a JDialog is found.
		do {
			componentePai = componentePai.getParent();
			if (componentePai == null) {
				return false;
			} else if (componentePai instanceof JDialog) {
				return true;
			}
		} while (true);
	}

	@Override
	public String getErro() {
		return dicaErro;
	}

	public void setConfiguradorTableCellRenderer(final UnicoConfiguradorTableCellRenderer configurador) {
		configuradorTableCellRenderer = configurador;
	}

	@Override
	public JTable getTable() {

		return table;
	}

	@Override
	public void setEditavel(final boolean editavel) {
		this.editavel = editavel;
	}

	@Override
	public boolean isEditavel() {
		return editavel;
	}

	@Override
	public int getLarguraReal() {
		// Adds 20 pixels for the prompt button when it exists and access is not denied, e.g. 180
		// becomes 200.
		int larguraReal = (Double.valueOf(this.getBounds().getWidth()).intValue());
		if ((idTrabalharCom != null) && (btnCadastro != null) && (Contexto.getInstance().getPermissao(idTrabalharCom) != TipoPermissao.ACESSO_NEGADO)) {
			larguraReal = larguraReal + 20;
		}

		return larguraReal;
	}

	@Override
	public void setName(final String name) {
		super.setName(name);

		if (btnCadastro != null) {
			// The button's name is a fixed prefix plus the combo's name; a null button is skipped.
			btnCadastro.setName(new StringBuilder().append(ItemFiltro.IIiiIiiiiIIii("")).append(name).toString());
		}

	}

	@Override
	public void setAcaoSelecaoPromptListener(final AcaoSelecaoPromptListener acaoSelecaoPromptListener) {
		this.acaoSelecaoPromptListener = acaoSelecaoPromptListener;
	}

	@Override
	public boolean isCampoNaoConfiguravel() {
		return campoNaoConfiguravel;
	}

	@Override
	public void setCampoNaoConfiguravel(final boolean campoNaoConfiguravel) {
		this.campoNaoConfiguravel = campoNaoConfiguravel;
	}

	final void setIndexSelectedTableItem(final int index) {
		indexSelectedTableItem = index;
	}

	public boolean isEncontrouValorSelecionado() {
		return encontrouValorSelecionado;
	}

	@Override
	public boolean isObrigatorioPorVisao() {
		return obrigatorioPorVisao;
	}

	@Override
	public void setObrigatorioPorVisao(final boolean obrigatorioPorVisao) {
		// Sets obrigatorio directly, bypassing the guard in setObrigatorio.
		this.obrigatorio = obrigatorioPorVisao;
		this.obrigatorioPorVisao = obrigatorioPorVisao;
	}
}
