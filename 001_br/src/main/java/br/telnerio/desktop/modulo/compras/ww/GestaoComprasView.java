/*
 * Builds a purchase-planning screen with four tabs: a supplier list, a replenishment filter form,
 * pending purchase requisitions, and the analysis results with a draft purchase list. Either
 * filter button records an origin (0 replenishment, 1 requisition) and starts a SwingWorker. The
 * worker turns the matching tab's fields into an AnaliseCompraFiltro, fills the product table, and
 * saves the filter together with the draft. A state listener then closes the progress window,
 * rewraps the table in its quick filter and opens the results tab. Rows reach the draft by button,
 * double click or checkbox. The filter saved for the user and supplier is restored at start and
 * when the supplier field loses focus.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.compras.AnaliseCompraFiltro;
import br.telnerio.commons.domain.pojo.compras.RascunhoCompraItem;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.CampoCurvaABC;
import br.telnerio.commons.domain.pojo.enuns.ClasseABC;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AnaliseCompraFiltroRN;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.compras.regranegocio.AnaliseComprasRN;
import br.telnerio.commons.modulo.compras.regranegocio.RequisicaoCompraItemRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProduto;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.entidade.ww.FornecedoresAnaliseCompraWW;
import br.telnerio.desktop.modulo.produto.HistoricoProdutoJanelaFactory;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class GestaoComprasView extends UnicoFormPanel<AbstractPojo> {

	/**
	 * Origin codes stored in origemBuscaDados. getFiltro reads the replenishment tab for 0 and the
	 * requisition tab for any other value. Only origin 1 makes the worker adjust suggestions with
	 * the chosen requisitions.
	 */
	private static final int ORIGEM_BUSCA_DADOS_REPOSICAO = 0;
	private static final int ORIGEM_BUSCA_DADOS_REQUISICAO = 1;
	
	/**
	 * Left null until the first background search, which creates it. The add-to-list methods then
	 * use it to turn analysis rows into draft items.
	 */
	AnaliseComprasRN analiseComprasRN;
	
	/**
	 * Set by carregaDadosFiltro before the worker starts. The worker and salvarAnaliseERascunho
	 * read it back, so the saved filter matches the tab that produced the current analysis.
	 */
	private int origemBuscaDados;
	/**
	 * Holds the requisition rows that were checked when the requisition filter ran, or the ones
	 * restored from the saved filter. getFiltro attaches them only for origin 1.
	 */
	private List<RequisicaoCompraItem> itensRequisicaoSelecionadas;
	
	private FornecedoresAnaliseCompraWW tableFornecedores;
	private UnicoTabbedPane tabbedPaneGeral;
	private UnicoButton btnFiltrar;
	private UnicoButton btnFiltrarPorRequisicao;
	private UnicoEscolhaEmpresaFilial componenteEmpresaFilialReposicao;
	private UnicoEscolhaEmpresaFilial componenteEmpresaFilialRequisicao;
	private UnicoFormPanel<?> panelFiltro;
	private UnicoFormPanel<?> panelFiltroRequisicao;
	private UnicoFormPanel<?> panelRequisicao;
	UnicoTable<RequisicaoCompraItem> tableRequisicao;
	private UnicoCheckboxTableHeader chkTableHeaderRequisicao;
	private UnicoHierarquiaComponente componenteHierarquia;
	private UnicoHierarquiaComponente componenteFamilia;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoPeriodoComponente editPeriodoVendasRequisicao;
	UnicoPromptTextFieldEntidade txtFornecedor;
	private UnicoPromptTextFieldEntidade editRepositor;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoNumberField editDiasParaCompra;
	private UnicoNumberField editDiasParaCompraRequisicao;
	private UnicoPromptTextFieldEntidade editComprador;
	UnicoPromptTextFieldEntidade editFabricante;
	private UnicoAutoCompletionComboBox editMarca;
	private UnicoEnumComboBox<CampoCurvaABC> comboCampoCurvaABC;
	private UnicoEnumComboBox<CampoCurvaABC> comboCampoCurvaABCRequisicao;
	private UnicoEnumComboBox<ClasseABC> comboClasseABC;
	private UnicoEnumComboBox<ClasseABC> comboClasseABCRequisicao;
	private UnicoNumberField editCrescimentoEsperado;
	private UnicoNumberField editCrescimentoEsperadoRequisicao;
	private UnicoCheckBox chkConsiderarApenasProdutosPorCotacao;
	private UnicoCheckBox chkConsiderarVendasPromocaoNaMediaDiaria;
	private UnicoCheckBox chkConsiderarVendasPromocaoNaMediaDiariaRequisicao;
	private UnicoCheckBox chkConsiderarPedidoCompra;
	private UnicoCheckBox chkConsiderarEstoqueAtual;
	private UnicoCheckBox chkConsiderarEstoqueAtualRequisicao;
	private UnicoCheckBox chkConsiderarEstoqueMinimo;
	private UnicoCheckBox chkConsiderarEstoqueMinimoRequisicao;
	private UnicoCheckBox chkConsiderarEstoqueMaximo;
	private UnicoCheckBox chkConsiderarEstoqueMaximoRequisicao;
	private UnicoCheckBox chkDescartarProdutosSazonais;
	private UnicoCheckBox chkDescartarSugestaoCompraZerada;
	private UnicoCheckBox chkDescartarSugestaoCompraZeradaRequisicao;
	private QuickTableFilterField txtFiltro;
	private QuickTableFilterField txtFiltroRequisicao;
	UnicoTable<AnaliseVendasProduto> tableProdutos;
	UnicoTable<AnaliseVendasProdutoFilial> tableProdutosFiliais;
	UnicoTable<RascunhoCompraItem> tableListaCompras;
	private UnicoNumberField editTotalCompra;
	/**
	 * Product whose row was last selected in the product table. The per-store table shows its
	 * stores, and adding stores to the draft passes it to the conversion.
	 */
	private AnaliseVendasProduto produtoEscolhido;

	/**
	 * Decimal places passed to gerarItensAnalise. They start at 3 and 2 and are replaced by the
	 * values of each product selected in the table, so a later search uses the settings of the
	 * last selected product.
	 */
	int casasDecimaisUnidadeProduto = 3;
	int casasDecimaisPrecoProduto = 2;

	private UnicoCheckboxTableHeader checkHeader;
	private UnicoCheckboxTableHeader checkHeaderFiliais;
	private UnicoButton botaoIncluirParaListaCompras;
	private UnicoButton botaoIncluirFilialParaListaCompras;
	private UnicoButton botaoHistoricoProduto;
	private UnicoButton botaoRemoverDaListaCompras;
	private UnicoButton botaoLimparListaCompras;
	
	/**
	 * The enterprise license decides whether the per-store product table is shown and whether the
	 * single-store columns are added to the product table.
	 */
	final boolean isPossuiFiliais = LicencaManager.getInstance().isEnterprise();
	
	// Telas estreitas exibem a tabela de produtos com rolagem horizontal
	private final boolean isPossuiScrollHorizontalProdutos = Toolkit.getDefaultToolkit().getScreenSize().getWidth() <= 1280;

	int contadorProcessos = 5 >> 3;

	/**
	 * Builds every tab first. It then restores the filter saved for the current user with no
	 * supplier given, which also refills the draft list.
	 */
	public GestaoComprasView() {
		super(WindowListenerBuilder.IIiiIiiiiIIii(""),
			  WhatsAppEnvio.IIiiIiiiiIIii(""));

		initComponents();
		populaFiltro(null);
	}

	public void setOrigemBuscaDados(int origemBuscaDados) {
		this.origemBuscaDados = origemBuscaDados;
	}

	public int getOrigemBuscaDados() {
		return origemBuscaDados;
	}

	private List<RequisicaoCompraItem> getItensRequisicaoSelecionadas() {
		return itensRequisicaoSelecionadas;
	}

	public void setItensRequisicaoSelecionadas(List<RequisicaoCompraItem> itensRequisicaoSelecionadas) {
		this.itensRequisicaoSelecionadas = itensRequisicaoSelecionadas;
	}

	/**
	 * Looks up the filter saved for the session user and the given entity. When one exists, its
	 * values go into both tabs' store selectors and the replenishment fields, its draft items
	 * replace the purchase list, and its saved requisitions are checked again. Without a saved
	 * filter the purchase list is emptied, but the form fields keep their current values.
	 */
	final void populaFiltro(Long idEntidade) {

		var filtro = AnaliseCompraFiltroRN.getInstance().buscaFiltroPorUsuario(Contexto.getInstance().getSessao().getIdUsuario(), idEntidade);

		if (filtro != null) {
			getComponenteEmpresaFilialReposicao().setFiliais(filtro.getIdsFiliais());
			getComponenteEmpresaFilialRequisicao().setFiliais(filtro.getIdsFiliais());
			getEditComprador().setValor(filtro.getIdComprador());
			getComponenteHierarquia().setValor(filtro.getIdGrupoProduto());
			// The family selector is filled only when the product-family feature is on, the same
			// condition under which the form shows it.
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
				getComponenteFamilia().setValor(filtro.getIdFamilia());
			}
			getEditFabricante().setValor(filtro.getIdFabricante());
			getEditMarca().setValor(filtro.getIdMarca());
			getEditRepositor().setValor(filtro.getIdRepositor());
			getTxtProduto().setValor(filtro.getIdProduto());
			getComboCampoCurvaABC().setValor(filtro.getCampoCurvaABC());
			getComboClasseABC().setValor(filtro.getClasseABC());
			getEditCrescimentoEsperado().setValor(filtro.getPercentualCrescimentoEsperado());
			getChkConsiderarApenasProdutosPorCotacao().setSelected(filtro.isConsApenasProdutosPorCotacao());
			getChkConsiderarVendasPromocaoNaMediaDiaria().setSelected(filtro.isConsVendasPromocaoMediaDiaria());
			getChkConsiderarPedidoCompra().setSelected(filtro.isConsiderarPedidoCompra());
			getChkConsiderarEstoqueAtual().setSelected(filtro.isConsiderarEstoqueAtual());
			getChkConsiderarEstoqueMinimo().setSelected(filtro.isConsiderarEstoqueMinimo());
			getChkConsiderarEstoqueMaximo().setSelected(filtro.isConsiderarEstoqueMaximo());
			getChkDescartarProdutosSazonais().setSelected(filtro.isDescartarProdutosSazonais());
			getChkDescartarSugestaoCompraZerada().setSelected(filtro.isDescartarSugestaoCompraZerada());
			
			// The saved draft becomes the list's data source. fireTableDataChanged makes the table
			// redraw it, and atualizaTotalCompra below sums the same list.
			this.getTableListaCompras().setFonteDados(filtro.getItensRascunho());
			this.getTableListaCompras().getModelo().fireTableDataChanged();
			
			this.carregaItensRequisicaoFiltro(filtro.getRequisicoesSelecionadas());

			this.habilitaDesabilitaBotoesGeracaoPedidoCotacao();

			this.atualizaTotalCompra();

		} else {
			this.getTableListaCompras().setFonteDados(null);
			this.getTableListaCompras().getModelo().fireTableDataChanged();
		}

		// Reads two integer settings of the entity. A missing key falls back to 0 (3 & 4 and 3 ^ 3
		// both evaluate to 0), and a null value also counts as 0. Their sum becomes the number of
		// days: for 5 and 10, the sales period runs from today minus 15 days up to today and the
		// days-to-buy field shows 15. When the lookup returns nothing, the period and days stay
		// unchanged.
		var resultado = EntidadeRN.getInstance().buscarValoresPorID(idEntidade,
				new String[] {WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("")});
		if (!Util.mapNullOrEmpty(resultado)) {
			var diaLimite = (Integer) resultado.getOrDefault(WindowListenerBuilder.IIiiIiiiiIIii(""), 3 & 4);
			var intervalo = (Integer) resultado.getOrDefault(WhatsAppEnvio.IIiiIiiiiIIii(""), 3 ^ 3);

			var qtdDias = (diaLimite != null ? diaLimite : 0) + (intervalo != null ? intervalo : 0);

			getEditPeriodo().setDataInicial(DataHoraFactory.getData().minusDays(qtdDias));
			getEditPeriodo().setDataFinal(DataHoraFactory.getData());
			getEditDiasParaCompra().setValor(qtdDias);
		}
	}

	/**
	 * Records the given items as the chosen requisitions. Each loaded requisition row is marked
	 * selected when a given item has the same id, and the rest are unmarked. If either list is
	 * null or empty, the rows keep their current marks. The table is refreshed in every case.
	 */
	private void carregaItensRequisicaoFiltro(List<RequisicaoCompraItem> itensSelecionados) {

		setItensRequisicaoSelecionadas(itensSelecionados);

		var lista = getTableRequisicao().getFonteDados();
		if (!Util.listNullOrEmpty(lista) && !Util.listNullOrEmpty(itensSelecionados)) {
			lista.forEach(itemTabela -> {
				itemTabela.setSelecionado(itensSelecionados
						.stream()
						.anyMatch(itemFiltro -> itemFiltro.getId().equals(itemTabela.getId())));
			});
		}

		getTableRequisicao().setFonteDados(lista);
		getTableRequisicao().fireTableDataChanged();
	}

	/**
	 * Assembles the results tab: quick filter field, product table, per-store table when licensed,
	 * and the draft list with a read-only total. It then adds the four tabs, registers the
	 * shortcuts and packs the forms.
	 */
	private void initComponents() {
		UnicoPanel panelFiltroTabelaProdutos = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		panelFiltroTabelaProdutos.add(new UnicoLabel(WindowListenerBuilder.IIiiIiiiiIIii("")));
		panelFiltroTabelaProdutos.add(getTxtFiltro());

		UnicoTableBotoesPanel panelTabelaProdutos = new UnicoTableBotoesPanel();
		panelTabelaProdutos.setTitulo(WhatsAppEnvio.IIiiIiiiiIIii(""));
		panelTabelaProdutos.setTable(this.getTableProdutos(), 118 & 31, 115 & 44);
		panelTabelaProdutos.setAlturaPadraoBotao(0x67 & 0x7c);
		panelTabelaProdutos.setLarguraPadraoBotao(0x37 & 0x7f);
		panelTabelaProdutos.addBotao(this.getBotaoIncluirParaListaCompras());
		panelTabelaProdutos.addBotao(this.getBotaoHistoricoProduto());

		UnicoTableBotoesPanel panelTabelaProdutosFiliais = new UnicoTableBotoesPanel();
		panelTabelaProdutosFiliais.setTitulo("");
		panelTabelaProdutosFiliais.setAlturaPadraoBotao(101 & 116);
		panelTabelaProdutosFiliais.setLarguraPadraoBotao(0x77 & 0x3f);
		panelTabelaProdutosFiliais.setPreferredSize(new Dimension(0x7ffa & 0x3ed, 0x71a6 & 0xef9));
		panelTabelaProdutosFiliais.setTable(getTableProdutosFiliais(), 0x36 & 0x5f, 0x5e & 0x3f);

		panelTabelaProdutosFiliais.addBotao(this.getBotaoIncluirFilialParaListaCompras());

		UnicoPanel painelTabelas = new UnicoPanel(new BorderLayout());
		painelTabelas.add(panelFiltroTabelaProdutos, WindowListenerBuilder.IIiiIiiiiIIii(""));
		painelTabelas.add(panelTabelaProdutos, WhatsAppEnvio.IIiiIiiiiIIii(""));
		// Per-store rows exist only with the enterprise license. Without it the panel is built but
		// never added.
		if(possuiFiliais()) {
			painelTabelas.add(panelTabelaProdutosFiliais, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}

		UnicoForm rodapeListaCompras = new UnicoForm();
		rodapeListaCompras.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
												   WindowListenerBuilder.IIiiIiiiiIIii(""),
												   getEditTotalCompra(),
												   0x7e & 31,
												   (3 ^ 3) != 0,
												   (2 ^ 3) != 0);

		UnicoPanel panelRodape = new UnicoPanel(new BorderLayout());
		int margem = 2 & 5;
		// The border evaluates to top 5, left 0, bottom 0 and right 58 pixels (2 & 5 is 0 and 0x7a
		// & 63 is 58).
		panelRodape.setBorder(BorderFactory.createEmptyBorder(-(-5), margem, margem, 0x7a & 63));
		panelRodape.add(rodapeListaCompras, WhatsAppEnvio.IIiiIiiiiIIii(""));

		UnicoTableBotoesPanel panelTabelaListaCompras = new UnicoTableBotoesPanel();
		panelTabelaListaCompras.setTitulo(WindowListenerBuilder.IIiiIiiiiIIii(""));
		panelTabelaListaCompras.setPreferredSize(new Dimension(0x4bfe & 14313, 0x1dfd & 25390));
		panelTabelaListaCompras.setTable(getTableListaCompras(), 0x1f & 118, 0x5f & 62);
		panelTabelaListaCompras.setRodape(panelRodape);
		panelTabelaListaCompras.addBotao(this.getBotaoRemoverDaListaCompras());
		panelTabelaListaCompras.addBotao(this.getBotaoLimparListaCompras());

		UnicoPanel panelPrincipalListaCompras = new UnicoPanel(new BorderLayout());
		panelPrincipalListaCompras.add(painelTabelas, WhatsAppEnvio.IIiiIiiiiIIii(""));
		panelPrincipalListaCompras.add(panelTabelaListaCompras, WindowListenerBuilder.IIiiIiiiiIIii(""));

		setLayout(new BorderLayout());
		// Tab order fixes the indexes used elsewhere: 0 suppliers, 1 replenishment filter, 2
		// requisitions, 3 results. configuraAtalhos and GerarAnalise select tabs by these numbers,
		// so adding or moving a tab changes their targets.
		getTabbedPaneGeral().addTab(WhatsAppEnvio.IIiiIiiiiIIii(""), this.getTableFornecedores());
		getTabbedPaneGeral().addTab(WindowListenerBuilder.IIiiIiiiiIIii(""), this.getPanelFiltro());
		getTabbedPaneGeral().addTab(WhatsAppEnvio.IIiiIiiiiIIii(""), this.getPanelRequisicao());
		getTabbedPaneGeral().addTab(WindowListenerBuilder.IIiiIiiiiIIii(""), panelPrincipalListaCompras);

		add(getTabbedPaneGeral(), WhatsAppEnvio.IIiiIiiiiIIii(""));

		this.configuraAtalhos();

		packAllForms();
	}

	private boolean possuiFiliais() {
		return isPossuiFiliais;
	}

	/**
	 * Lazily builds the replenishment filter form once. Repositor and product-family fields appear
	 * only when their features are active, yet getFiltro reads both components regardless. Their
	 * getters create them on demand, so they exist even when they are not on the form.
	 */
	private UnicoFormPanel<?> getPanelFiltro() {
		if (panelFiltro == null) {
			UnicoForm forms = new UnicoForm();
			forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getTxtFornecedor(), 0xf & 127, (2 & 5) != 0);
			// The text displays of the supplier, buyer, manufacturer and product pickers are
			// placed as separate components next to each picker.
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getTxtFornecedor().getTextDisplay(), 0x7a & 55, (3 & 5) != 0);
			forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, getComponenteEmpresaFilialReposicao(), 3 ^ 3, 5 >> 2 != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditPeriodo(), 0x32 & 127, (3 ^ 3) != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDiasParaCompra(), 0x6f & 30, 5 >> 2 != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditComprador(), 0x5f & 47, (3 & 4) != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getEditComprador().getTextDisplay(), 0x3f & 114, (4 ^ 5) != 0);
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REPOSITOR)) {
				forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getEditRepositor(), 0x6f & 31, 3 >> 2 != 0);
				forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, getEditRepositor().getTextDisplay(), 0x7a & 55, (2 ^ 3) != 0);
			}

			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComponenteHierarquia(), 0x52 & 111, -(-1) != 0);
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
				forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComponenteFamilia(), 0x5f & 57, -(-1) != 0);
			}
			

			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditFabricante(), 0x7f & 15, (2 & 5) != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), null, getEditFabricante().getTextDisplay(), 0x7f & 50, 3 >> 1 != 0);
			forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getEditMarca(), 0x67 & 90, (3 & 5) != 0);

			forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), getTxtProduto(), 0x1f & 111, 5 >> 3 != 0);
			forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, getTxtProduto().getTextDisplay(), 0x36 & 123, -(-1) != 0);

			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboCampoCurvaABC(), 0x56 & 61, 5 >> 3 != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboClasseABC(), 20, (3 & 5) != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCrescimentoEsperado(), 15, 5 >> 2 != 0);

			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getChkConsiderarApenasProdutosPorCotacao(), 50, true);
			forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getChkConsiderarVendasPromocaoNaMediaDiaria(), 70, true);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getChkConsiderarPedidoCompra(), 50, true);
			forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getChkConsiderarEstoqueAtual(), 50, true);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getChkConsiderarEstoqueMinimo(), 50, true);
			forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getChkConsiderarEstoqueMaximo(), 50, true);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getChkDescartarProdutosSazonais(), 50, true);
			forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getChkDescartarSugestaoCompraZerada(), 50, true);

			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getBtnFiltrar(), 17, true);

			panelFiltro = new UnicoFormPanel<>();
			panelFiltro.add(WindowListenerBuilder.IIiiIiiiiIIii(""), forms, true);
		}

		return panelFiltro;
	}

	/**
	 * Lazily builds the requisition-analysis form. It offers the same period, days, ABC, growth
	 * and stock options as the replenishment form, but in separate components, so each origin
	 * keeps its own values. The store selector is added only under the enterprise license.
	 */
	private UnicoFormPanel<?> getPanelFiltroRequisicao() {
		if (panelFiltroRequisicao == null) {
			panelFiltroRequisicao = new UnicoFormPanel<>();

			UnicoForm forms = new UnicoForm(WhatsAppEnvio.IIiiIiiiiIIii(""));

			if (LicencaManager.getInstance().isEnterprise()) {
				forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null, getComponenteEmpresaFilialRequisicao(), 3 >> 2, -(-1) != 0);
			}

			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditPeriodoVendasRequisicao(), 0x3a & 119, (3 & 4) != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDiasParaCompraRequisicao(), 0x7f & 14, 5 >> 2 != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboCampoCurvaABCRequisicao(), 0x77 & 28, 5 >> 3 != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboClasseABCRequisicao(), 0x1c & 119, (2 ^ 3) != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCrescimentoEsperadoRequisicao(), 0xf & 127, 5 >> 2 != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getChkConsiderarVendasPromocaoNaMediaDiariaRequisicao(), 0x6e & 87, 5 >> 2 != 0);
			forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getChkConsiderarEstoqueAtualRequisicao(), 0x7e & 51, 3 >> 1 != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getChkConsiderarEstoqueMinimoRequisicao(), 0x3f & 114, (3 & 5) != 0);
			forms.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getChkConsiderarEstoqueMaximoRequisicao(), 0x7f & 50, (3 & 5) != 0);
			forms.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), "", getChkDescartarSugestaoCompraZeradaRequisicao(), 0x7e & 51, 3 >> 1 != 0);

			panelFiltroRequisicao.add(WindowListenerBuilder.IIiiIiiiiIIii(""), forms, -(-1) != 0);
		}
		return panelFiltroRequisicao;
	}

	/**
	 * Built once. On creation it also loads the pending requisitions, so the table has data the
	 * first time the tab is shown. The requisition filter form sits above the quick filter field
	 * and the table.
	 */
	private UnicoFormPanel<?> getPanelRequisicao() {
		if (panelRequisicao == null) {
			panelRequisicao = new UnicoFormPanel<>();
			panelRequisicao.setLayout(new BorderLayout());

			UnicoPanel panelFiltroTabela = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
			panelFiltroTabela.add(new UnicoLabel(WhatsAppEnvio.IIiiIiiiiIIii("")));
			panelFiltroTabela.add(this.getTxtFiltroRequisicao());

			UnicoTableBotoesPanel panelTabela = new UnicoTableBotoesPanel();

			// 0x51 & 126 is 80, used as both the width and the height of the table's buttons.
			int tamanhoBotao = 0x51 & 126;

			panelTabela.setTable(getTableRequisicao(), 0x37 & 94, 0x3e & 95);
			panelTabela.setLarguraPadraoBotao(tamanhoBotao);
			panelTabela.setAlturaPadraoBotao(tamanhoBotao);
			panelTabela.addBotao(this.getBtnFiltrarPorRequisicao());

			UnicoFormPanel<?> painelTabelas = new UnicoFormPanel<>();
			painelTabelas.setLayout(new BorderLayout());
			painelTabelas.add(panelFiltroTabela, WindowListenerBuilder.IIiiIiiiiIIii(""));
			painelTabelas.add(panelTabela, WhatsAppEnvio.IIiiIiiiiIIii(""));

			panelRequisicao.add(this.getPanelFiltroRequisicao(), WindowListenerBuilder.IIiiIiiiiIIii(""));
			panelRequisicao.add(painelTabelas, WhatsAppEnvio.IIiiIiiiiIIii(""));

			this.carregaTableRequisicoesPendentes();
		}
		return panelRequisicao;
	}

	/**
	 * Loads pending requisition items for the chosen stores. Without the license, or with no store
	 * chosen, it falls back to the session's store, so an enterprise user with nothing selected
	 * still sees the current store's items. The quick filter is then wired again around the new
	 * data.
	 */
	protected void carregaTableRequisicoesPendentes() {

		List<Long> idsfiliais = null;
		if(LicencaManager.getInstance().isEnterprise()) {
			idsfiliais = this.getComponenteEmpresaFilialRequisicao().getIdsFiliais();
		}

		if (Util.listNullOrEmpty(idsfiliais)) {
			idsfiliais = Collections.singletonList(SessaoUtil.getSessao().getIdFilial());
		}

		this.getTableRequisicao().setFonteDados(RequisicaoCompraItemRN.getInstance().buscarItensRequisicaoPendentes(idsfiliais, null, null));
		this.getTableRequisicao().fireTableDataChanged();

		this.configuraFiltroRequisicao();
	}

	/**
	 * Starts disabled (5 >> 3 is 0) and is enabled only while some requisition row is checked,
	 * through habilitarDesabilitarBtnFiltrar. Its action copies the checked rows into
	 * itensRequisicaoSelecionadas before starting the analysis with origin 1 (3 & 5). This order
	 * matters because the worker and getFiltro read that field, not the table.
	 */
	private UnicoButton getBtnFiltrarPorRequisicao() {
		if (btnFiltrarPorRequisicao == null) {
			btnFiltrarPorRequisicao = new UnicoButton(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			btnFiltrarPorRequisicao.setEnabled(5 >> 3 != 0);
			btnFiltrarPorRequisicao.addActionListener(e -> {
				try {
					setItensRequisicaoSelecionadas(getTableRequisicao().getFonteDados().stream()
												   .filter(RequisicaoCompraItem::isSelecionado)
												   .collect(Collectors.toList()));

					carregaDadosFiltro(3 & 5);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});

			// The same action is bound to a window shortcut through Janela.
			Janela.configuraTeclaAtalho(this, 0x4c & 119, 0x5b95 & 9450, btnFiltrarPorRequisicao.getActionPerformed());
		}
		return btnFiltrarPorRequisicao;
	}

	/**
	 * Single-selection (2 & 5 is 0), sortable table whose columns resize together (mode 4), with
	 * rows 20 pixels high (0x5c & 55). Stopped edits and header clicks both recheck whether any
	 * row is checked, covering both a single checkbox and the select-all header checkbox.
	 */
	private UnicoTable<RequisicaoCompraItem> getTableRequisicao() {
		if (tableRequisicao == null) {
			// The field is assigned before configuraTableRequisicao runs. The header checkbox
			// created inside that call therefore gets this table back from the getter instead of
			// recursing.
			tableRequisicao = new GestaoComprasViewAnalise(getColunasRequisicao());
			tableRequisicao.setPreferredScrollableViewportSize(new Dimension(0x1f24 & 0x63fb, 0x236c & 0x5dbf));
			tableRequisicao.setSelectionMode(2 & 5);
			tableRequisicao.setAutoResizeMode(-(-4));
			tableRequisicao.setSortable(5 >> 2 != 0);
			tableRequisicao.setRowHeight(0x5c & 55);
			tableRequisicao.addCellEditorListener(new GestaoComprasViewAnaliseTableCellEditorListener());
			tableRequisicao.getTableHeader().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					habilitarDesabilitarBtnFiltrar();
				}
			});
			configuraTableRequisicao();
		}
		return tableRequisicao;
	}

	/**
	 * Enables the requisition filter button only when the table has rows and at least one of them
	 * is checked. An empty or null source disables it.
	 */
	final void habilitarDesabilitarBtnFiltrar() {
		List<RequisicaoCompraItem> dadosTabela = getTableRequisicao().getFonteDados();
		boolean hasItemSelecionado = (!Util.listNullOrEmpty(dadosTabela) && dadosTabela.stream().anyMatch(RequisicaoCompraItem::isSelecionado));
		getBtnFiltrarPorRequisicao().setEnabled(hasItemSelecionado);
	}

	/**
	 * Points the quick filter at the table's current model, then shows the filter's display model
	 * in the table. With JTable's default of creating columns from the model, replacing the model
	 * rebuilds the columns. The header checkbox, widths and groups are therefore set again
	 * afterwards, and the header is given a height of 70 (0x5f & 102).
	 */
	private void configuraFiltroRequisicao() {
		this.getTxtFiltroRequisicao().setTable(getTableRequisicao());
		this.getTxtFiltroRequisicao().setTableModel(getTableRequisicao().getModel());
		getTableRequisicao().setModel(this.getTxtFiltroRequisicao().getDisplayTableModel());
		this.configuraTableRequisicao();
		getTableRequisicao().getTableHeader().setPreferredSize(new Dimension(0x66 & 125, 0x5f & 102));
	}

	/**
	 * Column 0 gets the header checkbox and a fixed width of 30: the minimum 0x1e & 127 and the
	 * maximum 0x7f & 30 both evaluate to 30. It also gets an empty identifier. The loop gives
	 * every other column its name as identifier, and every column its preferred width. A run of
	 * consecutive columns with the same group name shares one TableColumnGroup: for groups A, A, B
	 * the first two share a group and the third starts a new one.
	 */
	private void configuraTableRequisicao() {
		getTableRequisicao().getColumnModel().getColumn(3 ^ 3).setHeaderRenderer(this.getChkTableHeaderRequisicao());
		getTableRequisicao().getColumnModel().getColumn(3 ^ 3).setMinWidth(0x1e & 127);
		getTableRequisicao().getColumnModel().getColumn(3 >> 2).setMaxWidth(0x7f & 30);
		getTableRequisicao().getColumnModel().getColumn(5 >> 3).setIdentifier("");

		String nomeGrupo = "";
		TableColumnGroup colGrupo = null;

		int i = 5 >> 3;
		for (UnicoTableModelTwoColuna coluna : getColunasRequisicao()) {
			if (i > 0) {
				getTableRequisicao().getColumnModel().getColumn(i).setIdentifier(coluna.getNome());
			}
			getTableRequisicao().getColumnModel().getColumn(i).setPreferredWidth(coluna.getTamanho());
			if (coluna.getNomeGrupo() != null) {
				if (!getTableRequisicao().isNestedTableHeader()) {
					getTableRequisicao().setNestedTableHeader((3 & 5) != 0);
				}

				if (!coluna.getNomeGrupo().equals(nomeGrupo)) {
					colGrupo = new TableColumnGroup(
							new StringBuilder().insert(3 & 4, WindowListenerBuilder.IIiiIiiiiIIii("")).append(coluna.getNomeGrupo()).append(WhatsAppEnvio.IIiiIiiiiIIii("")).toString());
					nomeGrupo = coluna.getNomeGrupo();
					// Groups are registered only when the header is a NestedTableHeader. Otherwise
					// the columns are still collected into the group object, but nothing draws
					// that group.
					if (getTableRequisicao().getTableHeader() instanceof NestedTableHeader) {
						NestedTableHeader gh = (NestedTableHeader) getTableRequisicao().getTableHeader();
						gh.addColumnGroup(colGrupo);
						gh.repaint();
					}
				}
				if (colGrupo != null) {
					colGrupo.add(getTableRequisicao().getColumnModel().getColumn(i));
				}
			}
			i++;
		}
	}

	/**
	 * Keeps the header checkbox state when the table is refreshed (5 >> 2 != 0 is true).
	 */
	private UnicoCheckboxTableHeader getChkTableHeaderRequisicao() {
		if (this.chkTableHeaderRequisicao == null) {
			this.chkTableHeaderRequisicao = new UnicoCheckboxTableHeader(this.getTableRequisicao());
			this.chkTableHeaderRequisicao.setPermanecerSelecaoAoAtualizar(5 >> 2 != 0);
		}
		return this.chkTableHeaderRequisicao;
	}

	/**
	 * Builds the requisition columns in display order: a checkbox column first, one extra column
	 * only under the enterprise license, then fixed columns, three of which carry a group name as
	 * their last argument. Because the license adds a column, every later column index shifts by
	 * one. The list is rebuilt on each call and walked by position, so it must keep the same
	 * length and order as the table's columns.
	 */
	private List<UnicoTableModelTwoColuna> getColunasRequisicao() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x38 & 111, 
												 new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));

		if(LicencaManager.getInstance().isEnterprise()) {
			colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x78 & 87));
		}

		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x79 & 86));
		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x54 & 123, new LocalDateCellRenderer("")));
		
		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x64 & 127, null, null, WindowListenerBuilder.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna("", WhatsAppEnvio.IIiiIiiiiIIii(""), 0x7dda & 949, null, null, WindowListenerBuilder.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x7b & 54, null, null, WhatsAppEnvio.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna("", WindowListenerBuilder.IIiiIiiiiIIii(""), 0x65 & 126, new BigDecimalCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x36f3 & 18830));

		return colunas;
	}

	/**
	 * The company combo is disabled ((3 ^ 3) != 0 is false) and fixed to the company of the
	 * context store. The multi-store combo starts with no selection (index -1, from -4 >> 2).
	 */
	protected UnicoEscolhaEmpresaFilial getComponenteEmpresaFilialReposicao() {
		if (componenteEmpresaFilialReposicao == null) {
			componenteEmpresaFilialReposicao = new UnicoEscolhaEmpresaFilial();
			componenteEmpresaFilialReposicao.getComboEmpresa().setEnabled((3 ^ 3) != 0);
			componenteEmpresaFilialReposicao.getComboMultiFilial().setSelectedIndex(-4 >> 2);
			componenteEmpresaFilialReposicao.getComboEmpresa().setValor(Contexto.getInstance().getFilial().getIdEmpresa());
		}
		return componenteEmpresaFilialReposicao;
	}

	/**
	 * Same setup as the replenishment selector, with the company combo also disabled ((2 & 5) != 0
	 * is false). Choosing a store reloads the pending requisitions. Only SELECTED events (state 1,
	 * from 5 >> 2) count, so the deselect event of a change does not trigger a second load.
	 */
	protected UnicoEscolhaEmpresaFilial getComponenteEmpresaFilialRequisicao() {
		if (componenteEmpresaFilialRequisicao == null) {
			componenteEmpresaFilialRequisicao = new UnicoEscolhaEmpresaFilial();
			componenteEmpresaFilialRequisicao.getComboEmpresa().setEnabled((2 & 5) != 0);
			componenteEmpresaFilialRequisicao.getComboMultiFilial().setSelectedIndex(-4 >> 2);
			componenteEmpresaFilialRequisicao.getComboEmpresa().setValor(Contexto.getInstance().getFilial().getIdEmpresa());
			componenteEmpresaFilialRequisicao.getComboMultiFilial().addItemListener((ItemEvent evt) -> {
				if (evt.getStateChange() == 5 >> 2) {
					carregaTableRequisicoesPendentes();
				}
			});
		}
		return componenteEmpresaFilialRequisicao;
	}

	/**
	 * Product group tree. Selection is not limited to the last level ((3 ^ 3) != 0 is false), so
	 * getFiltro may receive a group from any level.
	 */
	private UnicoHierarquiaComponente getComponenteHierarquia() {
		if (componenteHierarquia == null) {
			componenteHierarquia = new UnicoHierarquiaComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
																 0x29 & 95, HierarquiaGrupoProdutoRN.getInstance());
			componenteHierarquia.setSelecionaApenasUltimoNivel((3 ^ 3) != 0);
		}
		return componenteHierarquia;
	}

	/**
	 * Family tree built like the group tree and also selectable at any level (5 >> 3 != 0 is
	 * false).
	 */
	private UnicoHierarquiaComponente getComponenteFamilia() {
		if (componenteFamilia == null) {
			componenteFamilia = new UnicoHierarquiaComponente(WindowListenerBuilder.IIiiIiiiiIIii(""),
																 0x2fba & 21885, FamiliaProdutoRN.getInstance());
			componenteFamilia.setSelecionaApenasUltimoNivel(5 >> 3 != 0);
		}
		return componenteFamilia;
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
		}
		return editPeriodo;
	}

	private UnicoPeriodoComponente getEditPeriodoVendasRequisicao() {
		if (editPeriodoVendasRequisicao == null) {
			editPeriodoVendasRequisicao = new UnicoPeriodoComponente();
		}
		return editPeriodoVendasRequisicao;
	}

	/**
	 * Accepts only supplier entities and refuses inactive ones. When the field loses focus with a
	 * supplier chosen, the listener reloads that supplier's saved filter, overwriting the form and
	 * the draft list.
	 */
	protected UnicoPromptTextFieldEntidade getTxtFornecedor() {
		if (txtFornecedor == null) {
			txtFornecedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] {TipoEntidade.FORNECEDOR});
			txtFornecedor.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
			txtFornecedor.addFocusListener(new GestaoComprasView.GestaoComprasViewAnaliseFocusListener());
		}
		return txtFornecedor;
	}

	private UnicoPromptTextFieldEntidade getEditRepositor() {
		if (editRepositor == null) {
			editRepositor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] {TipoEntidade.REPOSITOR});
		}
		return editRepositor;
	}

	private UnicoPromptTextFieldProduto getTxtProduto() {
		if (txtProduto == null) {
			txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return txtProduto;
	}

	private UnicoNumberField getEditDiasParaCompra() {
		if (editDiasParaCompra == null) {
			editDiasParaCompra = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return editDiasParaCompra;
	}

	private UnicoNumberField getEditDiasParaCompraRequisicao() {
		if (editDiasParaCompraRequisicao == null) {
			editDiasParaCompraRequisicao = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editDiasParaCompraRequisicao;
	}

	private UnicoPromptTextFieldEntidade getEditComprador() {
		if (editComprador == null) {
			editComprador = new UnicoPromptTextFieldEntidade(new TipoEntidade[] {TipoEntidade.COMPRADOR});
		}
		return editComprador;
	}

	private UnicoPromptTextFieldEntidade getEditFabricante() {
		if (editFabricante == null) {
			editFabricante = new UnicoPromptTextFieldEntidade(new TipoEntidade[] {TipoEntidade.FABRICANTE});
			editFabricante.addFocusListener(new GestaoComprasView.GestaoComprasViewAnaliseMarcaFocusListener());
		}
		return editFabricante;
	}

	/**
	 * Brand choices come from MarcaRN, filtered by the manufacturer's id, or by 0 when no
	 * manufacturer is chosen. Changing the manufacturer therefore changes which brands the next
	 * load offers.
	 */
	final UnicoAutoCompletionComboBox getEditMarca() {
		if (editMarca == null) {
			editMarca = new UnicoAutoCompletionComboBox(WhatsAppEnvio.IIiiIiiiiIIii(""), 250019 << 2);
			editMarca.setRegraNegocio(MarcaRN.getInstance());
			editMarca.setCarregarComboboxListener(() -> {
				return MarcaRN.getInstance().getSelectCombo(getEditFabricante().getValor() != null ? getEditFabricante().getValor().getId() : 0L);
			});
		}
		return editMarca;
	}

	private UnicoEnumComboBox<CampoCurvaABC> getComboCampoCurvaABC() {
		if (comboCampoCurvaABC == null) {
			comboCampoCurvaABC = new UnicoEnumComboBox<>(CampoCurvaABC.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return comboCampoCurvaABC;
	}

	private UnicoEnumComboBox<CampoCurvaABC> getComboCampoCurvaABCRequisicao() {
		if (comboCampoCurvaABCRequisicao == null) {
			comboCampoCurvaABCRequisicao = new UnicoEnumComboBox<>(CampoCurvaABC.class, WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return comboCampoCurvaABCRequisicao;
	}

	/**
	 * Created with the flag true (3 >> 1 != 0), then cleared, so a new form starts with no ABC
	 * class chosen.
	 */
	private UnicoEnumComboBox<ClasseABC> getComboClasseABC() {
		if (comboClasseABC == null) {
			comboClasseABC = new UnicoEnumComboBox<>(ClasseABC.class, 3 >> 1 != 0, WindowListenerBuilder.IIiiIiiiiIIii(""));
			comboClasseABC.setSelectedItem(null);
		}
		return comboClasseABC;
	}

	private UnicoEnumComboBox<ClasseABC> getComboClasseABCRequisicao() {
		if (comboClasseABCRequisicao == null) {
			comboClasseABCRequisicao = new UnicoEnumComboBox<>(ClasseABC.class, 5 >> 2 != 0, WhatsAppEnvio.IIiiIiiiiIIii(""));
			comboClasseABCRequisicao.setSelectedItem(null);
		}
		return comboClasseABCRequisicao;
	}

	private UnicoNumberField getEditCrescimentoEsperado() {
		if (editCrescimentoEsperado == null) {
			editCrescimentoEsperado = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
			editCrescimentoEsperado.setComportamentoAtual(2 & 5);
		}
		return editCrescimentoEsperado;
	}

	private UnicoNumberField getEditCrescimentoEsperadoRequisicao() {
		if (editCrescimentoEsperadoRequisicao == null) {
			editCrescimentoEsperadoRequisicao = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
			editCrescimentoEsperadoRequisicao.setComportamentoAtual(2 & 5);
		}
		return editCrescimentoEsperadoRequisicao;
	}

	private UnicoCheckBox getChkConsiderarApenasProdutosPorCotacao() {
		if (chkConsiderarApenasProdutosPorCotacao == null) {
			chkConsiderarApenasProdutosPorCotacao = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkConsiderarApenasProdutosPorCotacao;
	}

	private UnicoCheckBox getChkConsiderarVendasPromocaoNaMediaDiaria() {
		if (chkConsiderarVendasPromocaoNaMediaDiaria == null) {
			chkConsiderarVendasPromocaoNaMediaDiaria = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkConsiderarVendasPromocaoNaMediaDiaria;
	}

	private UnicoCheckBox getChkConsiderarVendasPromocaoNaMediaDiariaRequisicao() {
		if (chkConsiderarVendasPromocaoNaMediaDiariaRequisicao == null) {
			chkConsiderarVendasPromocaoNaMediaDiariaRequisicao = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkConsiderarVendasPromocaoNaMediaDiariaRequisicao;
	}

	private UnicoCheckBox getChkConsiderarPedidoCompra() {
		if (chkConsiderarPedidoCompra == null) {
			chkConsiderarPedidoCompra = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkConsiderarPedidoCompra;
	}

	private UnicoCheckBox getChkConsiderarEstoqueAtual() {
		if (chkConsiderarEstoqueAtual == null) {
			chkConsiderarEstoqueAtual = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkConsiderarEstoqueAtual;
	}

	private UnicoCheckBox getChkConsiderarEstoqueAtualRequisicao() {
		if (chkConsiderarEstoqueAtualRequisicao == null) {
			chkConsiderarEstoqueAtualRequisicao = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkConsiderarEstoqueAtualRequisicao;
	}

	private UnicoCheckBox getChkConsiderarEstoqueMinimo() {
		if (chkConsiderarEstoqueMinimo == null) {
			chkConsiderarEstoqueMinimo = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkConsiderarEstoqueMinimo;
	}

	private UnicoCheckBox getChkConsiderarEstoqueMinimoRequisicao() {
		if (chkConsiderarEstoqueMinimoRequisicao == null) {
			chkConsiderarEstoqueMinimoRequisicao = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkConsiderarEstoqueMinimoRequisicao;
	}

	private UnicoCheckBox getChkConsiderarEstoqueMaximo() {
		if (chkConsiderarEstoqueMaximo == null) {
			chkConsiderarEstoqueMaximo = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkConsiderarEstoqueMaximo;
	}

	private UnicoCheckBox getChkConsiderarEstoqueMaximoRequisicao() {
		if (chkConsiderarEstoqueMaximoRequisicao == null) {
			chkConsiderarEstoqueMaximoRequisicao = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkConsiderarEstoqueMaximoRequisicao;
	}

	private UnicoCheckBox getChkDescartarProdutosSazonais() {
		if (chkDescartarProdutosSazonais == null) {
			chkDescartarProdutosSazonais = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkDescartarProdutosSazonais;
	}

	private UnicoCheckBox getChkDescartarSugestaoCompraZerada() {
		if (chkDescartarSugestaoCompraZerada == null) {
			chkDescartarSugestaoCompraZerada = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkDescartarSugestaoCompraZerada;
	}

	private UnicoCheckBox getChkDescartarSugestaoCompraZeradaRequisicao() {
		if (chkDescartarSugestaoCompraZeradaRequisicao == null) {
			chkDescartarSugestaoCompraZeradaRequisicao = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return chkDescartarSugestaoCompraZeradaRequisicao;
	}

	final UnicoTabbedPane getTabbedPaneGeral() {
		if (tabbedPaneGeral == null) {
			tabbedPaneGeral = new UnicoTabbedPane();
		}
		return tabbedPaneGeral;
	}

	/**
	 * Reuses the supplier list component as the first tab, stripped of all its buttons and with
	 * its close button hidden (3 >> 2 != 0 is false).
	 */
	private FornecedoresAnaliseCompraWW getTableFornecedores() {
		if (tableFornecedores == null) {
			tableFornecedores = new GestaoComprasViewAnaliseFornecedoresWW();
			tableFornecedores.getPanelBotoes().removeTodosBotoes();
			tableFornecedores.getBtnFechar().setVisible(3 >> 2 != 0);
		}
		return tableFornecedores;
	}

	/**
	 * Runs the analysis from the replenishment tab (3 >> 2 is 0). A user-message exception goes to
	 * the common error handler.
	 */
	private UnicoButton getBtnFiltrar() {
		if (btnFiltrar == null) {
			btnFiltrar = new UnicoButton(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			btnFiltrar.addActionListener(e -> {
				try {
					carregaDadosFiltro(3 >> 2);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return btnFiltrar;
	}

	/**
	 * Records the origin first, because the worker reads it back. It then prepares a progress
	 * window with a painted, determinate bar and starts the SwingWorker, with GerarAnalise
	 * listening for its end. execute comes before setVisible: if the window blocks while shown,
	 * the worker is already running, and reaching its DONE state is what disposes the window.
	 */
	private void carregaDadosFiltro(int origem) throws UnicoMensagemUsuarioException {
		this.setOrigemBuscaDados(origem);

		JanelaProgresso finalJanela = new JanelaProgresso(3 >> 1 != 0, new Dimension(0x3bdd & 17902, 0x7f & 110), (3 & 4) != 0);
		finalJanela.setFocusable(5 >> 3 != 0);
		finalJanela.getProgressBar().setStringPainted(5 >> 2 != 0);
		finalJanela.getProgressBar().setIndeterminate(5 >> 3 != 0);
		finalJanela.setTitle(WindowListenerBuilder.IIiiIiiiiIIii(""));

		PropertyChangeListener finaliza = new GestaoComprasView.GerarAnalise(this, finalJanela);
		SwingWorker<Void, Void> execucao = new GestaoComprasViewAnaliseBuscarAnalise(this, finaliza);

		execucao.execute();

		finalJanela.setVisible((4 ^ 5) != 0);
	}

	/**
	 * Starts from the filter saved for the session user and the supplier in the supplier field. If
	 * none exists, it uses a new filter holding only the user id, so fields not set below keep
	 * their saved values. Origin 0 copies every replenishment field and drops the chosen
	 * requisitions. Any other origin clears the supplier, repositor and product-scope ids and
	 * three options. It takes period, days, ABC and growth from the requisition tab and attaches
	 * itensRequisicaoSelecionadas.
	 */
	final AnaliseCompraFiltro getFiltro(int origem) {
		Long idFornecedor = null;
		if (getTxtFornecedor().getValor() != null) {
			idFornecedor = getTxtFornecedor().getValor().getId();
		}

		var filtro = AnaliseCompraFiltroRN.getInstance().buscaFiltroPorUsuario(Contexto.getInstance().getSessao().getIdUsuario(), idFornecedor);

		if (filtro == null) {
			filtro = new AnaliseCompraFiltro();
			filtro.setIdUsuario(Contexto.getInstance().getSessao().getIdUsuario());
		}

		if (origem == ORIGEM_BUSCA_DADOS_REPOSICAO) {
			Long idFabricante = null;
			if (getEditFabricante().getValor() != null) {
				idFabricante = getEditFabricante().getValor().getId();
			}
			Long idComprador = null;
			if (getEditComprador().getValor() != null) {
				idComprador = getEditComprador().getValor().getId();
			}
			Long idProduto = null;
			if (getTxtProduto().getValor() != null) {
				idProduto = getTxtProduto().getValor().getId();
			}
			List<Long> filiais = null;
			List<Filial> listaFiliais;
			// Store ids are sent only under the enterprise license and with stores chosen.
			// Otherwise the list stays null.
			if (LicencaManager.getInstance().isEnterprise() && !Util.listNullOrEmpty(listaFiliais = getComponenteEmpresaFilialReposicao().getFiliais())) {
				filiais = listaFiliais.stream().map(Filial::getId).collect(Collectors.toList());
			}

			filtro.setIdsFiliais(filiais);
			filtro.setDataInicial(getEditPeriodo().getDataInicial());
			filtro.setDataFinal(getEditPeriodo().getDataFinal());
			// intValue is called on the days field's value, so that field must hold a number
			// before a search.
			filtro.setDiasParaCompra(getEditDiasParaCompra().getValor().intValue());
			filtro.setCampoCurvaABC((CampoCurvaABC) getComboCampoCurvaABC().getValor());
			filtro.setClasseABC((ClasseABC) getComboClasseABC().getValor());
			filtro.setPercentualCrescimentoEsperado(getEditCrescimentoEsperado().getValor());
			filtro.setIdFornecedor(idFornecedor);
			filtro.setIdRepositor(getEditRepositor().getValor() != null ? getEditRepositor().getValor().getId() : null);
			filtro.setIdProduto(idProduto);
			filtro.setIdGrupoProduto(getComponenteHierarquia().getValor());
			filtro.setIdFamilia(getComponenteFamilia().getValor());
			filtro.setIdComprador(idComprador);
			filtro.setIdFabricante(idFabricante);
			filtro.setIdMarca(getEditMarca().getValorLong());
			filtro.setConsApenasProdutosPorCotacao(getChkConsiderarApenasProdutosPorCotacao().isSelected());
			filtro.setConsiderarPedidoCompra(getChkConsiderarPedidoCompra().isSelected());
			filtro.setConsVendasPromocaoMediaDiaria(getChkConsiderarVendasPromocaoNaMediaDiaria().isSelected());
			filtro.setConsiderarEstoqueAtual(getChkConsiderarEstoqueAtual().isSelected());
			filtro.setConsiderarEstoqueMinimo(getChkConsiderarEstoqueMinimo().isSelected());
			filtro.setConsiderarEstoqueMaximo(getChkConsiderarEstoqueMaximo().isSelected());
			filtro.setDescartarProdutosSazonais(getChkDescartarProdutosSazonais().isSelected());
			filtro.setDescartarSugestaoCompraZerada(getChkDescartarSugestaoCompraZerada().isSelected());
			filtro.setRequisicoesSelecionadas(null);
		} else {
			filtro.setIdFornecedor(null);
			filtro.setIdRepositor(null);

			List<Long> filiais = null;
			List<Filial> listaFiliais;
			if (LicencaManager.getInstance().isEnterprise() && !Util.listNullOrEmpty(listaFiliais = getComponenteEmpresaFilialRequisicao().getFiliais())) {
				filiais = listaFiliais.stream().map(Filial::getId).collect(Collectors.toList());
			}

			filtro.setIdsFiliais(filiais);
			filtro.setIdGrupoProduto(null);
			filtro.setIdProduto(null);
			filtro.setIdFamilia(null);
			filtro.setIdComprador(null);
			filtro.setIdFabricante(null);
			filtro.setIdMarca(null);
			filtro.setConsApenasProdutosPorCotacao(false);
			filtro.setConsiderarPedidoCompra(false);
			filtro.setDescartarProdutosSazonais(false);
			filtro.setDataInicial(getEditPeriodoVendasRequisicao().getDataInicial());
			filtro.setDataFinal(getEditPeriodoVendasRequisicao().getDataFinal());
			filtro.setDiasParaCompra(getEditDiasParaCompraRequisicao().getValor().intValue());
			filtro.setCampoCurvaABC((CampoCurvaABC) getComboCampoCurvaABCRequisicao().getValor());
			filtro.setClasseABC((ClasseABC) getComboClasseABCRequisicao().getValor());
			filtro.setPercentualCrescimentoEsperado(getEditCrescimentoEsperadoRequisicao().getValor());
			filtro.setConsVendasPromocaoMediaDiaria(getChkConsiderarVendasPromocaoNaMediaDiariaRequisicao().isSelected());
			filtro.setConsiderarEstoqueAtual(getChkConsiderarEstoqueAtualRequisicao().isSelected());
			filtro.setConsiderarEstoqueMinimo(getChkConsiderarEstoqueMinimoRequisicao().isSelected());
			filtro.setConsiderarEstoqueMaximo(getChkConsiderarEstoqueMaximoRequisicao().isSelected());
			
			filtro.setDescartarSugestaoCompraZerada(getChkDescartarSugestaoCompraZeradaRequisicao().isSelected());
			filtro.setRequisicoesSelecionadas(this.getItensRequisicaoSelecionadas());
		}

		return filtro;
	}

	/**
	 * Rows are 20 pixels high (0x56 & 61), with single selection and sorting, and only the
	 * checkbox column is editable. Auto-resize is off (3 & 4 is 0) on narrow screens; otherwise
	 * all columns resize together (4). As with the requisition table, the field is assigned before
	 * configuraTableProdutos, so the header checkbox gets this table back.
	 */
	final UnicoTable<AnaliseVendasProduto> getTableProdutos() {
		if (tableProdutos == null) {
			tableProdutos = new GestaoComprasViewAnaliseTableProdutos(getColunasProdutos());

			tableProdutos.setRowHeight(0x56 & 61);

			tableProdutos.addMouseListener(new GestaoComprasViewAnaliseTableProdutosMouseListener());

			tableProdutos.getSelectionModel().addListSelectionListener(e -> {
				// A row is selected when the index exceeds -1 (-4 >> 2). The view row is mapped
				// through the quick filter's display model to the underlying UnicoTableModelTwo,
				// so sorting or filtering does not pick the wrong product. For example, with a
				// filter showing only the third product, view row 0 maps to model row 2. That
				// product's decimal places and store rows then replace the current ones.
				if (this.getTxtFiltro().getTable().getSelectedRow() > -4 >> 2) {
					int linha = TableModelWrapperUtils.getActualRowAt(this.getTxtFiltro().getDisplayTableModel(), this.getTxtFiltro().getTable().getSelectedRow(),
																	  UnicoTableModelTwo.class);
					produtoEscolhido = ((UnicoTableModelTwo < AnaliseVendasProduto >) TableModelWrapperUtils.getActualTableModel(this.getTxtFiltro().getDisplayTableModel(), UnicoTableModelTwo.class)).getFonteDados().get(linha);

					casasDecimaisUnidadeProduto = produtoEscolhido.getCasasDecimaisUnidade();
					casasDecimaisPrecoProduto = produtoEscolhido.getCasasDecimaisCusto();
					this.getTableProdutosFiliais().setFonteDados(produtoEscolhido.getFiliais());
					this.getTableProdutosFiliais().fireTableDataChanged();
				}
			});

			tableProdutos.setSelectionMode(2 & 5);
			tableProdutos.setAutoResizeMode(isPossuiScrollHorizontalProdutos ? 3 & 4 : 4);
			tableProdutos.setSortable(-(-1) != 0);

			configuraTableProdutos();
		}

		return tableProdutos;
	}

	/**
	 * Returns true when any draft item has the same product id and the same variation number. The
	 * same product with another variation does not count.
	 */
	final boolean isListaComprasPossuiProduto(Long idProduto, int variacao) {
		return this.getTableListaCompras().getFonteDados().stream()
			   .anyMatch(item -> (item.getIdProduto().equals(idProduto) && (item.getVariacao() == variacao)));
	}

	/**
	 * Called by GerarAnalise after every search. The quick filter takes the freshly filled model,
	 * the table switches to the filter's display model, and the columns are set up again because
	 * the model swap recreates them. The header gets 100 by 70 pixels only on wide screens.
	 */
	final void configuraFiltroProdutos() {
		this.getTxtFiltro().setTable(getTableProdutos());
		this.getTxtFiltro().setTableModel(getTableProdutos().getModel());
		getTableProdutos().setModel(this.getTxtFiltro().getDisplayTableModel());
		this.configuraTableProdutos();

		if (!isPossuiScrollHorizontalProdutos) {
			getTableProdutos().getTableHeader().setPreferredSize(new Dimension(0x74 & 111, 0x5f & 102));
		}
	}

	/**
	 * Uses the same column setup as the requisition table. Column 0 holds the header checkbox at a
	 * fixed 30 pixels (0x5f & 62 and 0x7e & 31 both give 30). Consecutive columns that share a
	 * group name are joined under one nested header group. The list from getColunasProdutos is
	 * walked by position, so it must match the table's current columns.
	 */
	private void configuraTableProdutos() {
		getTableProdutos().getColumnModel().getColumn(2 & 5).setHeaderRenderer(this.getCheckHeader());
		getTableProdutos().getColumnModel().getColumn(5 >> 3).setMinWidth(0x5f & 62);
		getTableProdutos().getColumnModel().getColumn(2 & 5).setMaxWidth(0x7e & 31);
		getTableProdutos().getColumnModel().getColumn(3 >> 2).setIdentifier("");

		String nomeGrupo = "";
		TableColumnGroup colGrupo = null;

		int i = 3 >> 2;
		for (UnicoTableModelTwoColuna coluna : getColunasProdutos()) {
			if (i > 0) {
				getTableProdutos().getColumnModel().getColumn(i).setIdentifier(coluna.getNome());
			}
			getTableProdutos().getColumnModel().getColumn(i).setPreferredWidth(coluna.getTamanho());
			if (coluna.getNomeGrupo() != null) {
				if (!getTableProdutos().isNestedTableHeader()) {
					getTableProdutos().setNestedTableHeader((3 & 5) != 0);
				}

				if (!coluna.getNomeGrupo().equals(nomeGrupo)) {
					colGrupo = new TableColumnGroup(
							new StringBuilder().insert(3 & 4, WhatsAppEnvio.IIiiIiiiiIIii("")).append(coluna.getNomeGrupo()).append(WindowListenerBuilder.IIiiIiiiiIIii(""))
							.toString());
					nomeGrupo = coluna.getNomeGrupo();
					if (getTableProdutos().getTableHeader() instanceof NestedTableHeader) {
						NestedTableHeader gh = (NestedTableHeader) getTableProdutos().getTableHeader();
						gh.addColumnGroup(colGrupo);
						gh.repaint();
					}
				}
				if (colGrupo != null) {
					colGrupo.add(getTableProdutos().getColumnModel().getColumn(i));
				}
			}
			i++;
		}
	}

	/**
	 * Created over the product table's model, with wildcards and object conversion enabled. The
	 * table's selection listener reaches this getter only once a row is selected, so building the
	 * table never loops back into building the filter.
	 */
	final QuickTableFilterField getTxtFiltro() {
		if (this.txtFiltro == null) {
			this.txtFiltro = new QuickTableFilterField(getTableProdutos().getModel());
			this.txtFiltro.setWildcardEnabled(-(-1) != 0);
			this.txtFiltro.setObjectConverterManagerEnabled(-(-1) != 0);
			this.txtFiltro.setPreferredSize(new Dimension(0x67df & 6651, 0x77 & 28));
		}
		return this.txtFiltro;
	}

	/**
	 * Applies the same quick-filter settings to the requisition table.
	 */
	private QuickTableFilterField getTxtFiltroRequisicao() {
		if (this.txtFiltroRequisicao == null) {
			this.txtFiltroRequisicao = new QuickTableFilterField(getTableRequisicao().getModel());
			this.txtFiltroRequisicao.setWildcardEnabled(-(-1) != 0);
			this.txtFiltroRequisicao.setObjectConverterManagerEnabled(3 >> 1 != 0);
			this.txtFiltroRequisicao.setPreferredSize(new Dimension(0x3dff & 17371, 0x3c & 87));
		}
		return this.txtFiltroRequisicao;
	}

	/**
	 * Shows the per-store rows of the chosen product, 20 pixels high. Column 0 is a fixed 30-pixel
	 * checkbox column (0x3f & 94 and 0x5e & 63 give 30). A double-click listener adds the chosen
	 * stores to the draft.
	 */
	final UnicoTable<AnaliseVendasProdutoFilial> getTableProdutosFiliais() {
		if (tableProdutosFiliais == null) {
			tableProdutosFiliais = new GestaoComprasViewAnaliseTableProdutosFiliais(getColunasProdutosFiliais());
			tableProdutosFiliais.getTableHeader().setPreferredSize(new Dimension(0x6e & 117, 0x36 & 123));
			tableProdutosFiliais.addMouseListener(new GestaoComprasViewAnaliseTableProdutosFiliaisMouseListener());

			tableProdutosFiliais.getColumnModel().getColumn(3 >> 2).setHeaderRenderer(getCheckHeaderFiliais());
			tableProdutosFiliais.getColumnModel().getColumn(5 >> 3).setMinWidth(0x3f & 94);
			tableProdutosFiliais.getColumnModel().getColumn(2 & 5).setMaxWidth(0x5e & 63);
			tableProdutosFiliais.getColumnModel().getColumn(3 ^ 3).setIdentifier("");

			tableProdutosFiliais.setRowHeight(0x5c & 55);
		}

		return tableProdutosFiliais;
	}

	/**
	 * The column set depends on configuration. The variation feature inserts one column, and
	 * without the enterprise license four single-store columns plus one final column are added.
	 * Each addition shifts later column indexes, which configuraTableProdutos handles by walking
	 * this same list.
	 */
	private List<UnicoTableModelTwoColuna> getColunasProdutos() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
												 WindowListenerBuilder.IIiiIiiiiIIii(""),
												 0x1f & 126,
												 new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));

		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x70 & 95));

		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""),
												 0x75 & 90, null, null, WhatsAppEnvio.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x55 & 127, null,
												 null, WindowListenerBuilder.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x3dbb & 17244, null, null,
												 WhatsAppEnvio.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x37 & 127, null, null,
												 WindowListenerBuilder.IIiiIiiiiIIii("")));
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
			colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x7bde & 1207, null, null,
					WhatsAppEnvio.IIiiIiiiiIIii("")));
		}
		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x7a & 125, null, null,
												 WindowListenerBuilder.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x7a & 125, null, null,
												 WhatsAppEnvio.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x79 & 126, null, null,
												 WindowListenerBuilder.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x58b6 & 10187));
		if(!possuiFiliais()) {
			colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x7c & 123));
			colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x7d & 122));
			colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x78 & 127));
			colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x7b & 124));
		}

		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x54ee & 11195));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 140, new LocalDateCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
			   WindowListenerBuilder.IIiiIiiiiIIii(""),
			   120,
			   new BigDecimalCellRenderer(3 ^ 3, Integer.valueOf(5 >> 1)))); 


		// Operator precedence matters here: + binds tighter than &, so 0x78 & 29 + 91 is 0x78 &
		// 120, which gives a width of 120.
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x78 & 29 + 91));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 150, new BigDecimalCellRenderer(2 & 5, Integer.valueOf(-(-2)))));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 180));

		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""),
			   120,
			   new BigDecimalCellRenderer(3 ^ 3, Integer.valueOf(1 ^ 3))));
		if(!possuiFiliais()) {
			colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 180));
		}
		return colunas;
	}

	/**
	 * Columns of the per-store table, the same under every license. Several widths follow the same
	 * precedence rule: 0x66 & 61 + 64 is 102 & 125, which is 100, and 0x7b & 69 + 55 is 123 & 124,
	 * which is 120.
	 */
	private List<UnicoTableModelTwoColuna> getColunasProdutosFiliais() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
												 WindowListenerBuilder.IIiiIiiiiIIii(""),
												 0x2c & 123,
												 new BooleanCheckBoxCellRenderer(),
												 new BooleanCheckBoxCellEditor()));

		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x7d & 42));

		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""),
												 0x21fd & 24246));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x7e & 81));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x1dde & 25271));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x66 & 61 + 64));

		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x7c & 35 + 68));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x77 & 56 + 52));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
												 WindowListenerBuilder.IIiiIiiiiIIii(""),
												 0x74 & 64 + 47,
												 new BigDecimalCellRenderer(2 & 5, Integer.valueOf(-(-2)))));
		
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x7b & 69 + 55));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
												 WindowListenerBuilder.IIiiIiiiiIIii(""),
												 0x78 & 0x7f,
												 new BigDecimalCellRenderer(5 >> 3, Integer.valueOf(5 >> 3))));
	
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
				 WindowListenerBuilder.IIiiIiiiiIIii(""),
				 0x44f6 & 15255,
				 new BigDecimalCellRenderer(3 & 4, Integer.valueOf(1 ^ 3))));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x11b4 & 28415));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
				 WindowListenerBuilder.IIiiIiiiiIIii(""),
				 0x3df9 & 17062,
				 new BigDecimalCellRenderer(5 >> 3, Integer.valueOf(5 >> 3))));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""),
				 WindowListenerBuilder.IIiiIiiiiIIii(""),
				 0x63fe & 7319,
				 new BigDecimalCellRenderer(3 >> 2, Integer.valueOf(1 ^ 3))));
		
		return colunas;
	}

	/**
	 * Header checkbox of the product table. It keeps its state across refreshes and starts
	 * unchecked ((2 & 5) != 0 is false).
	 */
	private UnicoCheckboxTableHeader getCheckHeader() {
		if (checkHeader == null) {
			checkHeader = new UnicoCheckboxTableHeader(this.getTableProdutos());
			checkHeader.setPermanecerSelecaoAoAtualizar(-(-1) != 0);
			checkHeader.setSelecao((2 & 5) != 0);
		}
		return checkHeader;
	}

	private UnicoCheckboxTableHeader getCheckHeaderFiliais() {
		if (checkHeaderFiliais == null) {
			checkHeaderFiliais = new UnicoCheckboxTableHeader(this.getTableProdutosFiliais());
			checkHeaderFiliais.setPermanecerSelecaoAoAtualizar(5 >> 2 != 0);
			checkHeaderFiliais.setSelecao((3 ^ 3) != 0);
		}
		return checkHeaderFiliais;
	}

	/**
	 * Draft purchase list with 20-pixel rows (0x37 & 92). Column reordering is off, so view
	 * indexes stay equal to the positions from getColunasListaCompras. The focus shortcut in
	 * configuraAtalhos relies on this when it selects a column by number.
	 */
	protected UnicoTable<RascunhoCompraItem> getTableListaCompras() {
		if (tableListaCompras == null) {
			tableListaCompras = new GestaoComprasViewAnaliseTableListaCompras(getColunasListaCompras());
			tableListaCompras.putClientProperty(WhatsAppEnvio.IIiiIiiiiIIii(""), Boolean.TRUE);
			tableListaCompras.getTableHeader().setReorderingAllowed((2 & 5) != 0);

			tableListaCompras.setRowHeight(0x37 & 92);

		}

		return tableListaCompras;
	}

	/**
	 * Sums the total of every draft item, starting from zero, so an empty list shows 0; for totals
	 * 10.50 and 4.25 the field shows 14.75. It reads the field directly, so the list table must
	 * already exist. In populaFiltro the earlier getTableListaCompras calls ensure this.
	 */
	final void atualizaTotalCompra() {
		getEditTotalCompra().setValor(this.tableListaCompras.getFonteDados().stream()
									  .map(RascunhoCompraItem::getTotal)
									  .reduce(BigDecimal.ZERO, BigDecimal::add));
	}

	/**
	 * Read-only field ((2 & 5) != 0 disables it), 100 by 20 pixels, that starts at zero.
	 */
	private UnicoNumberField getEditTotalCompra() {
		if (editTotalCompra == null) {
			editTotalCompra = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
			editTotalCompra.setPreferredSize(new Dimension(0x75 & 110, 0x1e & 117));
			editTotalCompra.setEnabled((2 & 5) != 0);
			editTotalCompra.setValor(BigDecimal.ZERO);
		}
		return editTotalCompra;
	}

	/**
	 * Empty here. populaFiltro calls it after restoring the draft, so a subclass can override it
	 * to react to the restored list.
	 */
	protected void habilitaDesabilitaBotoesGeracaoPedidoCotacao() {
	}

	/**
	 * Columns of the draft list. The variation column exists only when that feature is on; it sits
	 * at index 5 and pushes later columns one place to the right. Without it, index 6 is the
	 * column after the 40-pixel one (0x6c & 59); with it, the same column is at index 7. This is
	 * why configuraAtalhos picks 6 or 7.
	 */
	private List<UnicoTableModelTwoColuna> getColunasListaCompras() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x77 & 108, null, null,
												 WhatsAppEnvio.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x79 & 86, null, null,
												 WindowListenerBuilder.IIiiIiiiiIIii("")));

		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x6b3d & 5614, null, null,
												 WhatsAppEnvio.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x7e & 31, null, null,
												 WindowListenerBuilder.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x38 & 111, null, null,
												 WhatsAppEnvio.IIiiIiiiiIIii("")));
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
			colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0xdde & 29367, null, null,
						WindowListenerBuilder.IIiiIiiiiIIii("")));
		}
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x6c & 59));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x74 & 111, null, null,
												 WhatsAppEnvio.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x66 & 125, null, null,
												 WindowListenerBuilder.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x74 & 111, null, null,
												 WhatsAppEnvio.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x7f & 90, null, null,
												 WindowListenerBuilder.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x5a & 127, null, null,
												 WhatsAppEnvio.IIiiIiiiiIIii("")));

		colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), 0x5e & 123, new BigDecimalCellRenderer(3 ^ 3, Integer.valueOf(5 >> 1)), null,
												 WindowListenerBuilder.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 0x7e & 91, new BigDecimalCellRenderer(3 >> 2, Integer.valueOf(5 >> 1))));
		return colunas;
	}

	/**
	 * Returns a new combo on each call. When its editor gains focus, it stores the product id of
	 * the selected draft row as the client property idProduto, mapping the view row to the model
	 * row first. With no row selected, nothing is stored.
	 */
	final UnicoUnidadeMedidaEmbalagemComboBox getComboEmbalagem() {
		UnicoUnidadeMedidaEmbalagemComboBox comboEmbalagem = new UnicoUnidadeMedidaEmbalagemComboBox();
		comboEmbalagem.getEditor().getEditorComponent().addFocusListener(new GestaoComprasView.GestaoComprasViewAnaliseUnidadeMedidaEmbalagemComboBoxFocusListener(this, comboEmbalagem));
		return comboEmbalagem;
	}

	/**
	 * Adds to the draft without explicit items, so addItemNaListaCompras falls back to the checked
	 * rows, or else the selected row. The same action is bound to a window shortcut.
	 */
	private UnicoButton getBotaoIncluirParaListaCompras() {
		if (botaoIncluirParaListaCompras == null) {
			botaoIncluirParaListaCompras = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirParaListaCompras.addActionListener(e -> {
				try {
					addItemNaListaCompras(null);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});

			Janela.configuraTeclaAtalho(this, 0x69 & 95, 0x6e89 & 4598, botaoIncluirParaListaCompras.getActionPerformed());
		}
		return botaoIncluirParaListaCompras;
	}

	/**
	 * Works like the product button, but for the per-store rows, and is also bound to a shortcut.
	 */
	private UnicoButton getBotaoIncluirFilialParaListaCompras() {
		if (botaoIncluirFilialParaListaCompras == null) {
			botaoIncluirFilialParaListaCompras = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirFilialParaListaCompras.addActionListener(e -> {
				try {
					addItemPorFilialNaListaCompras(null);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});

			Janela.configuraTeclaAtalho(this, 0x4d & 123, 0x4f & 56, botaoIncluirFilialParaListaCompras.getActionPerformed());
		}
		return botaoIncluirFilialParaListaCompras;
	}

	/**
	 * Opens the product history for the selected result row, mapped through the quick filter the
	 * same way as the selection listener. It uses the replenishment tab's period even when the
	 * analysis came from requisitions. With no row selected, the action does nothing.
	 */
	private UnicoButton getBotaoHistoricoProduto() {
		if (botaoHistoricoProduto == null) {
			botaoHistoricoProduto = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			botaoHistoricoProduto.addActionListener(e -> {
				if (GestaoComprasView.this.getTxtFiltro().getTable().getSelectedRow() > -4 >> 2) {
					int linha = TableModelWrapperUtils.getActualRowAt(GestaoComprasView.this.getTxtFiltro().getDisplayTableModel(),
																	  GestaoComprasView.this.getTxtFiltro().getTable().getSelectedRow(), UnicoTableModelTwo.class);
					AnaliseVendasProduto produtoSelecionado = ((UnicoTableModelTwo < AnaliseVendasProduto >) TableModelWrapperUtils.getActualTableModel(
								GestaoComprasView.this.getTxtFiltro().getDisplayTableModel(), UnicoTableModelTwo.class)).getFonteDados().get(linha);

					try {
						new HistoricoProdutoJanelaFactory("", -(-2),
														  produtoSelecionado.getIdProduto(), GestaoComprasView.this.getEditPeriodo().getDataInicial(),
														  GestaoComprasView.this.getEditPeriodo().getDataFinal()).abrirHistorico();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			});

			Janela.configuraTeclaAtalho(this, 0x7b & 76, 0x24bb & 23492, botaoHistoricoProduto.getActionPerformed());
		}

		return botaoHistoricoProduto;
	}

	/**
	 * After removing an item, it also repaints the product table.
	 */
	private UnicoButton getBotaoRemoverDaListaCompras() {
		if (botaoRemoverDaListaCompras == null) {
			botaoRemoverDaListaCompras = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			botaoRemoverDaListaCompras.addActionListener(e -> {
				removeItemListaCompras();
				getTableProdutos().fireTableDataChanged();
			});

		}
		return botaoRemoverDaListaCompras;
	}

	/**
	 * Asks for confirmation only when the draft has items. An answer of 0 clears the list by
	 * setting a null source, and both tables are then repainted.
	 */
	private UnicoButton getBotaoLimparListaCompras() {
		if (botaoLimparListaCompras == null) {
			botaoLimparListaCompras = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			botaoLimparListaCompras.addActionListener(e -> {
				if (!Util.listNullOrEmpty(getTableListaCompras().getFonteDados()) && MensagemSistema.showMensagemPerguntaYESNO(
							WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), 3 & 5) == 0) {
					getTableListaCompras().setFonteDados(null);
					getTableListaCompras().fireTableDataChanged();
					getTableProdutos().fireTableDataChanged();
				}
			});
		}
		return botaoLimparListaCompras;
	}

	/**
	 * Removes the selected draft row after the user answers 0 to the question. getSortedRowAt
	 * turns the view row into the model index, so with the list sorted, the item shown first is
	 * removed even when it is stored last.
	 */
	private void removeItemListaCompras() {
		if (getTableListaCompras().getSelectedRow() >= 0) {
			if (MensagemSistema.showMensagemPerguntaYESNO(WhatsAppEnvio.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), -(-1)) == 0) {
				int row = getTableListaCompras().getSortedRowAt(getTableListaCompras().getSelectedRow());
				getTableListaCompras().getModelo().getFonteDados().remove(row);
				getTableListaCompras().fireTableDataChanged();
			}
		}
	}

	/**
	 * Chooses what to add in three steps: the given items; otherwise every checked product;
	 * otherwise the single selected row, mapped to its model index. analiseComprasRN converts
	 * these into draft items with the current draft as context, and only the items it returns are
	 * appended. The checks are then cleared, so a second click with nothing checked falls back to
	 * the selected row.
	 */
	final void addItemNaListaCompras(List<AnaliseVendasProduto> novosItens) throws UnicoMensagemUsuarioException {
		List<AnaliseVendasProduto> produtosSomar = novosItens;
		if (Util.listNullOrEmpty(produtosSomar)) {
			produtosSomar = this.getTableProdutos().getFonteDados().stream().filter(AnaliseVendasProduto::isSelecionado)
							.collect(Collectors.toList());
			if (Util.listNullOrEmpty(produtosSomar) && getTableProdutos().getSelectedRow() >= 0) {
				produtosSomar = new ArrayList<>();
				int row = getTableProdutos().getSortedRowAt(getTableProdutos().getSelectedRow());
				produtosSomar.add(getTableProdutos().getModelo().getFonteDados().get(row));
			}
		}

		if (!Util.listNullOrEmpty(produtosSomar)) {
			getTableListaCompras().getModelo().addAll(this.analiseComprasRN.transformaEmRascunhoCompraItem(getTableListaCompras().getFonteDados(), produtosSomar));
			getTableListaCompras().fireTableDataChanged();

			produtosSomar.forEach(item -> item.setSelecionado(false));
			getTableProdutos().fireTableDataChanged();
		}
	}

	/**
	 * Uses the same three-step choice for store rows. The conversion also receives
	 * produtoEscolhido, the product whose stores are shown, so the store rows must belong to the
	 * last selected product.
	 */
	final void addItemPorFilialNaListaCompras(List<AnaliseVendasProdutoFilial> novosItens) throws UnicoMensagemUsuarioException {
		List<AnaliseVendasProdutoFilial> filiaisSomar = novosItens;
		if (Util.listNullOrEmpty(filiaisSomar)) {
			filiaisSomar = this.getTableProdutosFiliais().getFonteDados().stream().filter(AnaliseVendasProdutoFilial::isSelecionado)
						   .collect(Collectors.toList());
			if (Util.listNullOrEmpty(filiaisSomar) && getTableProdutosFiliais().getSelectedRow() >= 0) {
				filiaisSomar = new ArrayList<>();
				int row = getTableProdutosFiliais().getSortedRowAt(getTableProdutosFiliais().getSelectedRow());
				filiaisSomar.add(getTableProdutosFiliais().getModelo().getFonteDados().get(row));
			}
		}

		if (!Util.listNullOrEmpty(filiaisSomar)) {
			getTableListaCompras().getModelo().addAll(this.analiseComprasRN.transformaEmRascunhoCompraItem(getTableListaCompras().getFonteDados(), produtoEscolhido,
							filiaisSomar));
			getTableListaCompras().fireTableDataChanged();

			filiaisSomar.forEach(item -> item.setSelecionado(false));
			getTableProdutosFiliais().fireTableDataChanged();
		}
	}

	/**
	 * Saves the filter for the origin of the last search together with the current draft items for
	 * the session. The background search calls it after each analysis.
	 */
	final void salvarAnaliseERascunho() throws UnicoMensagemUsuarioException {
		AnaliseCompraFiltro filtro = this.getFiltro(this.origemBuscaDados);
		filtro.setItensRascunho(this.getTableListaCompras().getFonteDados());
		AnaliseCompraFiltroRN.getInstance().atualizaFiltroUsuario(Contexto.getInstance().getSessao(), filtro);
	}

	/**
	 * Registers three shortcuts with condition 2, JComponent.WHEN_IN_FOCUSED_WINDOW, so they work
	 * from any component of the window. The first two open tab 3. They then focus either the
	 * product table at row 0, column 0, or the draft list at row 0 in column 6 or 7 (0x6f & 23 is
	 * 7 when the variation column exists). Each moves focus only when its table has rows.
	 */
	private void configuraAtalhos() {
		// A tabela de produtos fica na aba da lista de compras
		registerKeyboardAction((ActionEvent e) -> {
			this.getTabbedPaneGeral().setSelectedIndex(-(-3));
			if (!Util.listNullOrEmpty(getTableProdutos().getFonteDados())) {
				getTableProdutos().setRowSelectionInterval(3 >> 2, 3 >> 2);
				getTableProdutos().setColumnSelectionInterval(2 & 5, 2 & 5);
				getTableProdutos().requestFocus();
			}
		}, KeyStroke.getKeyStroke(0x79 & 86, 1 ^ 3), 5 >> 1);

		registerKeyboardAction((ActionEvent e) -> {
			this.getTabbedPaneGeral().setSelectedIndex(-(-3));
			if (!Util.listNullOrEmpty(this.getTableListaCompras().getFonteDados())) {
				int colunaSelecionar = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO) ? 0x6f & 23 : 6;
				this.getTableListaCompras().setRowSelectionInterval(5 >> 3, 5 >> 3);
				this.getTableListaCompras().setColumnSelectionInterval(colunaSelecionar, colunaSelecionar);
				this.getTableListaCompras().requestFocus();
			}
		}, KeyStroke.getKeyStroke(0x4c & 127, 5 >> 1), -(-2));

		// Works in two presses. Outside tab 1, it opens that tab and focuses the supplier field.
		// On tab 1, it runs the replenishment analysis (5 >> 3 is 0).
		registerKeyboardAction((ActionEvent e) -> {
			if (this.getTabbedPaneGeral().getSelectedIndex() != (2 ^ 3)) {
				this.getTabbedPaneGeral().setSelectedIndex(-(-1));
				this.getTxtFornecedor().requestFocus();
			} else {
				try {
					this.carregaDadosFiltro(5 >> 3);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			}
		}, KeyStroke.getKeyStroke(0x57 & 110, -(-2)), 5 >> 1);
	}

	private static class GestaoComprasViewAnalise extends UnicoTable<RequisicaoCompraItem> {

		private GestaoComprasViewAnalise(List<UnicoTableModelTwoColuna> colunas) {
			super(colunas);
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Apenas a coluna de seleção é editável
			return columnIndex == 0;
		}
	}

	private static class GestaoComprasViewAnaliseUnidadeMedidaEmbalagemComboBoxFocusListener implements FocusListener {

		private GestaoComprasView gestaoComprasView;
		private UnicoUnidadeMedidaEmbalagemComboBox comboEmbalagem;

		public GestaoComprasViewAnaliseUnidadeMedidaEmbalagemComboBoxFocusListener(GestaoComprasView gestaoComprasView, UnicoUnidadeMedidaEmbalagemComboBox comboEmbalagem) {
			this.gestaoComprasView = gestaoComprasView;
			this.comboEmbalagem = comboEmbalagem;
		}

		@Override
		public void focusGained(FocusEvent e) {
			int linha = this.gestaoComprasView.getTableListaCompras().getSelectedRow();
			if (linha >= 0) {
				RascunhoCompraItem item = this.gestaoComprasView.getTableListaCompras().getModelo().getFonteDados()
						.get(this.gestaoComprasView.getTableListaCompras().getSortedRowAt(linha));
				this.comboEmbalagem.putClientProperty("idProduto", item.getIdProduto());
			}
		}

		@Override
		public void focusLost(FocusEvent e) {
		}

	}

	/**
	 * Runs on the event dispatch thread, where SwingWorker delivers property changes. The state
	 * reaches DONE whether doInBackground returned or threw, so the progress window is disposed in
	 * both cases. The results are then rewrapped in the quick filter and repainted, and tab 3 is
	 * opened.
	 */
	private class GerarAnalise implements PropertyChangeListener {

		private GestaoComprasView gestaoComprasView;
		private JanelaProgresso janelaProgresso;

		public GerarAnalise(GestaoComprasView gestaoComprasView, JanelaProgresso janelaProgresso) {
			this.gestaoComprasView = gestaoComprasView;
			this.janelaProgresso = janelaProgresso;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Só finaliza quando a busca em segundo plano terminar
			if ("state".equals(evt.getPropertyName()) && SwingWorker.StateValue.DONE == evt.getNewValue()) {
				this.janelaProgresso.dispose();
				this.gestaoComprasView.configuraFiltroProdutos();
				this.gestaoComprasView.getTableProdutos().fireTableDataChanged();
				this.gestaoComprasView.getTabbedPaneGeral().setSelectedIndex(-(-3));
			}
		}
	}

	/**
	 * Runs the search off the event dispatch thread. It creates the analysis service on first use,
	 * builds the filter for the recorded origin and generates rows with the current decimal
	 * places. For origin 1, it also lets the service adjust suggestions using the chosen
	 * requisitions. The rows are stored in the product table, and the filter and draft are saved
	 * before the worker ends.
	 */
	private class GestaoComprasViewAnaliseBuscarAnalise extends SwingWorker<Void, Void> {

		private GestaoComprasView gestaoComprasView;

		public GestaoComprasViewAnaliseBuscarAnalise(GestaoComprasView gestaoComprasView, PropertyChangeListener finalizador) {
			this.gestaoComprasView = gestaoComprasView;
			this.addPropertyChangeListener(finalizador);
		}

		@Override
		protected Void doInBackground() throws Exception {
			if (gestaoComprasView.analiseComprasRN == null) {
				gestaoComprasView.analiseComprasRN = new AnaliseComprasRN();
			}

			AnaliseCompraFiltro filtro = gestaoComprasView.getFiltro(gestaoComprasView.getOrigemBuscaDados());

			List<AnaliseVendasProduto> produtos = gestaoComprasView.analiseComprasRN.gerarItensAnalise(filtro, true, casasDecimaisUnidadeProduto, casasDecimaisPrecoProduto);

			if (gestaoComprasView.getOrigemBuscaDados() == ORIGEM_BUSCA_DADOS_REQUISICAO) {
				gestaoComprasView.analiseComprasRN.atualizaSugestaoRequisicao(produtos, gestaoComprasView.getItensRequisicaoSelecionadas());
			}

			// The table only redraws the new rows when GerarAnalise fires the data change after
			// DONE.
			gestaoComprasView.getTableProdutos().setFonteDados(produtos);

			gestaoComprasView.salvarAnaliseERascunho();

			return null;
		}

		/**
		 * Moves focus to the product table once the work has ended.
		 */
		@Override
		protected void done() {
			gestaoComprasView.getTableProdutos().requestFocus();
		}
	}

	/**
	 * On focus loss with a supplier chosen, the saved filter for that supplier replaces the form
	 * and the draft. An empty field changes nothing.
	 */
	private class GestaoComprasViewAnaliseFocusListener implements FocusListener {

		@Override
		public void focusGained(FocusEvent e) {
		}

		@Override
		public void focusLost(FocusEvent e) {
			if (getTxtFornecedor().getValor() != null) {
				populaFiltro(getTxtFornecedor().getValor().getId());
			}
		}
	}

	private class GestaoComprasViewAnaliseFornecedoresWW extends FornecedoresAnaliseCompraWW {

		public GestaoComprasViewAnaliseFornecedoresWW() {
			super();
		}
	}

	private class GestaoComprasViewAnaliseMarcaFocusListener implements FocusListener {

		@Override
		public void focusGained(FocusEvent e) {
		}

		@Override
		public void focusLost(FocusEvent e) {
		}
	}

	/**
	 * Rechecks the requisition filter button whenever a checkbox edit ends or is cancelled.
	 */
	class GestaoComprasViewAnaliseTableCellEditorListener implements CellEditorListener {

		@Override
		public void editingStopped(ChangeEvent e) {
			habilitarDesabilitarBtnFiltrar();
		}

		@Override
		public void editingCanceled(ChangeEvent e) {
			habilitarDesabilitarBtnFiltrar();
		}
	}

	private class GestaoComprasViewAnaliseTableListaCompras extends UnicoTable<RascunhoCompraItem> {

		public GestaoComprasViewAnaliseTableListaCompras(List<UnicoTableModelTwoColuna> colunas) {
			super(colunas);
		}

	}

	/**
	 * Results table in which only column 0, the checkbox, accepts edits. The per-store table below
	 * behaves the same way.
	 */
	private class GestaoComprasViewAnaliseTableProdutos extends UnicoTable<AnaliseVendasProduto> {

		public GestaoComprasViewAnaliseTableProdutos(List<UnicoTableModelTwoColuna> colunas) {
			super(colunas);
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return columnIndex == 0;
		}

	}

	private class GestaoComprasViewAnaliseTableProdutosFiliais extends UnicoTable<AnaliseVendasProdutoFilial> {

		public GestaoComprasViewAnaliseTableProdutosFiliais(List<UnicoTableModelTwoColuna> colunas) {
			super(colunas);
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return columnIndex == 0;
		}

	}

	/**
	 * A double click (2 << 0 is 2) adds the chosen store rows to the draft. The product-table
	 * listener below does the same for products.
	 */
	private class GestaoComprasViewAnaliseTableProdutosFiliaisMouseListener extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == (2 << 0)) {
				try {
					addItemPorFilialNaListaCompras(null);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			}
		}
	}

	private class GestaoComprasViewAnaliseTableProdutosMouseListener extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == (2 << 0)) {
				try {
					addItemNaListaCompras(null);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			}
		}
	}

}
