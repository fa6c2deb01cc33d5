/*
 * Builds the Swing panel where a user assembles a table of product labels (EtiquetaProduto rows)
 * and sets the print options that go with them. Rows arrive from several sources: a fiscal note, a
 * stock adjustment, a production record, a promotion, repriced products, product groups or
 * families, consulted products, a collector import, or one product at a time through the product
 * form. Every row is priced by the shared ModeloEtiquetaProduto using the current campoPreco,
 * payment condition and price schedule. The label-model combo sets which price columns and price
 * fields appear and how every row is repriced. Getters build their components lazily on first
 * call, so the constructor can wire shortcuts before initComponents lays the panel out.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItemLote;
import br.telnerio.commons.domain.pojo.ComponenteSaldoPreferencias;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.EtiquetaProduroInterface;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.Precificado;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoConsulta;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.StatusAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.StatusPrecoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeRegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;
import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEanCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PreferenciaUsuarioRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueRN;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaCampoRN;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalVariacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.EtiquetaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLoteComponente;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoQuantidadeField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.domain.ww.ConsultaSaldoProdutoPorFilial;
import br.telnerio.desktop.modulo.edi.ww.JanelaImportaDadosColetorEtiquetas;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaHierarquia;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.google.api.client.util.ArrayMap;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.StringCellEditor;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel holding the label table, the general print options form and the single-product entry form.
 * Package-private members such as getComboModeloEtiqueta, getTxtPortaImpressora, getEtiquetas and
 * gravarPreferenciaUsuario let the enclosing window read the chosen model, the port and the
 * checked rows. The product form edits the field etiqueta, which is either a new row or a
 * reference to a row already in the table.
 */
public class EmissaoEtiquetaProdutoView extends UnicoFormPanel<AbstractPojo> {
	private static final String PRODUTO_PRECO = "";
	private static final String PRODUTO_PRECO_PRAZO = "";
	private static final String PRODUTO_VALOR_PARCELA = "";
	private static final String PRODUTO_PRECO_CADASTRO_PARCELADO = "";
	private static final String PRODUTO_PRECO_BASE = "";
	public static final long serialVersionUID = 1L;
	/**
	 * Price field name chosen by modelo.getCampoPreco for the current label model;
	 * atualizaCampoPreco sets it, and every carregaPrecoProduto call in this class passes it
	 * along, so rows priced before it is set use whatever value it held then.
	 */
	private String campoPreco;
	// Geral
	private final Map<Object, Unidademedida> cacheUnidade = new HashMap();
	private br.telnerio.desktop.UnicoCheckBox checkBoxLeitorAtivado;
	/**
	 * Row being edited in the product form. It is null when no edit is in progress; updateEtiqueta
	 * points it at a live table row, so edits change that row in place, and limparCampos sets it
	 * back to null.
	 */
	private EtiquetaProduto etiqueta;
	private UnicoButton btnAlterarEtiqueta;
	private UnicoButton btnCarregarProdutosGrupo;
	private UnicoButton btnCarregarProdutosFamilia;
	private UnicoButton btnCarregarProdutosConsultados;
	private UnicoButton btnExcluirEtiqueta;
	private UnicoButton btnGravarProduto;
	private UnicoButton btnIncluirEtiqueta;
	private UnicoButton botaoIncluirPorPrecoAlterado;
	private UnicoButton botaoIncluirPorPromocao;
	private UnicoButton botaoImportar;
	private UnicoCheckBox checkPreVisualizar;
	UnicoAutoCompletionComboBox comboModeloEtiqueta;
	private UnicoComboBoxPautaPreco comboPautaPreco;
	private UnicoTable<EtiquetaProduto> table;
	private UnicoLoteComponente componenteLote;
	private UnicoNumberField txtColunaInicial;
	private UnicoNumberField txtLinhaInicio;
	private UnicoNumberField txtPreco;
	private UnicoNumberField txtPrecoComCondicaoPgmto;
	private UnicoNumberField txtPrecoComCondicaoPgmtoParcelado;
	private UnicoNumberField txtPrecoParcelado;
	private UnicoNumberField txtPrecoBase;
	private UnicoQuantidadeField txtPesoProduto;
	private UnicoTextField txtPortaImpressora;
	private UnicoPromptTextFieldProduto txtProduto;
	private UnicoNumberField txtQtdEtiquetas;
	UnicoAutoCompletionComboBox comboCondicaoPagamento;
	private UnicoForm formGeral;
	private UnicoForm formProduto;
	private UnicoTableBotoesPanel tablePanel;
	/**
	 * The last model id and printer port, read from the user preferences in the constructor and
	 * written back by gravarPreferenciaUsuario.
	 */
	private Long idUltimoModeloEtiqueta;
	private String ultimaPortaImpressora;
	/**
	 * Preferences object of the logged-in user; it is mutated and then persisted by
	 * gravarPreferenciaUsuario.
	 */
	private final PreferenciaUsuario preferenciaUsuario;
	private UnicoCheckboxTableHeader chkTableHeader;
	/**
	 * Pricing helper shared by every loader here; it also supplies the price-related model fields
	 * (getCamposConfigPreco) and picks campoPreco from them.
	 */
	final ModeloEtiquetaProduto modelo;
	/**
	 * Price-change schedule items given to the constructor. While this list is non-empty,
	 * atualizaCampoPreco stops repricing the table, so schedule prices stay as loaded.
	 */
	private List<ProgramacaoAlteracaoPrecoItem> itensProgramacao;
	/**
	 * When true, selecting a product in the form always reloads its price, even when the product
	 * has not changed.
	 */
	private boolean utilizarPrecoDoProdutoProgramacaoPreco;
	private UnicoNumberField txtPrecoCalculado;
	private UnicoCheckBox checkEtiquetaComPeso;
	private UnicoNumberField txtSaldoEstoque;
	private UnicoNumberField txtSaldoPrevisto;
	private UnicoButton botaoVisualizarSaldoEstoquePorLoja;

	/**
	 * Opens the panel with priced items or generic label items. Precificado items win: the itens
	 * list is loaded only when precificados is null or empty.
	 */
	EmissaoEtiquetaProdutoView(List<Precificado> precificados, List<? extends EtiquetaProduroInterface> itens, ModeloEtiquetaProduto modeloProduto) {
		this(null, modeloProduto, null);
		if (!Util.listNullOrEmpty(precificados)) {
			carregaItensPrecificado(precificados, modeloProduto);
		} else if (!Util.listNullOrEmpty(itens)) {
			// The weight option is unchecked before loading generic items, which are then loaded
			// without product price reuse (utilizarPreco false).
			getCheckEtiquetaComPeso().setValor(false);
			carregaItens(itens, false);
		}
	}

	/**
	 * Opens the panel filled with the products of a promotion, priced as of the promotion start
	 * date, optionally showing the base price.
	 */
	EmissaoEtiquetaProdutoView(Promocao promocao, boolean usarPrecoBase, ModeloEtiquetaProduto modeloProduto) {
		this(null, modeloProduto, null);
		if (promocao != null) {
			carregaPromocao(promocao, usarPrecoBase);
		}
	}

	/**
	 * Opens the panel with note items and/or price-schedule items; both lists are loaded when both
	 * are present, note items first.
	 */
	EmissaoEtiquetaProdutoView(List<NotaFiscalItem> itensNota, List<ProgramacaoAlteracaoPrecoItem> programacao, ModeloEtiquetaProduto modeloProduto, boolean utilizarPreco) {
		this(null, modeloProduto, null);
		// Assigned only after the chained constructor has run, so the first atualizaCampoPreco
		// pass there saw an empty schedule; that pass repriced an empty table anyway.
		this.itensProgramacao = programacao;
		this.utilizarPrecoDoProdutoProgramacaoPreco = utilizarPreco;
		if (!Util.listNullOrEmpty(itensNota)) {
			carregaItensNota(itensNota, modeloProduto);
		}
		if (!Util.listNullOrEmpty(programacao)) {
			// Schedule items are handed to EtiquetaProdutoRN with the utilizarPreco flag, which
			// decides whether the product price is reused.
			carregaItens(programacao, utilizarPreco);
		}
	}

	/**
	 * Opens the panel with labels built from production-record items, merged per product and lot.
	 */
	EmissaoEtiquetaProdutoView(List<RegistroProducaoItem> itens, ModeloEtiquetaProduto modeloProduto) {
		this(null, modeloProduto, (Long) null);
		if (!Util.listNullOrEmpty(itens)) {
			carregaRegistroProducaoItem(itens);
		}
	}

	/**
	 * Main constructor that every other one chains to. Order matters: modelo is set first,
	 * shortcuts are wired, the layout is built, then the saved model and port are restored, and
	 * only then are note or adjustment items loaded, so they are priced with a campoPreco already
	 * set for the restored model.
	 */
	EmissaoEtiquetaProdutoView(Long idNotaFiscal, ModeloEtiquetaProduto modeloProduto, Long idAjusteEstoque) {
		super();
		// Set before anything else because atualizaDadosModeloEtiqueta, called further down, reads
		// modelo.getCamposConfigPreco.
		this.modelo = modeloProduto;
		// Each shortcut reuses the action of its button; the getters create the buttons lazily
		// here, before initComponents adds them to the table panel.
		Janela.configuraTeclaAtalho(this, 113, 0, this.getBtnIncluirEtiqueta().getActionPerformed());
		Janela.configuraTeclaAtalho(this, 114, 0, this.getBtnAlterarEtiqueta().getActionPerformed());
		Janela.configuraTeclaAtalho(this, 115, 0, this.getBtnExcluirEtiqueta().getActionPerformed());
		Janela.configuraTeclaAtalho(this, 116, 0, this.getBtnCarregarProdutosGrupo().getActionPerformed());
		Janela.configuraTeclaAtalho(this, 120, 0, this.getBotaoIncluirPorPromocao().getActionPerformed());
		// The family, price-change and consulted-products shortcuts are registered under the same
		// feature checks that decide, in getTablePanel, whether their buttons are shown.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			Janela.configuraTeclaAtalho(this, 117, 0, this.getBtnCarregarProdutosFamilia().getActionPerformed());
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INCLUIR_POR_PRECO_ALTERADO)) {
			Janela.configuraTeclaAtalho(this, 118, 0, this.getBotaoIncluirPorPrecoAlterado().getActionPerformed());
		}

		if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.PRODUTOS_CONSULTADOS_ETIQUETA)) {
			Janela.configuraTeclaAtalho(this, 119, 0, this.getBtnCarregarProdutosConsultados().getActionPerformed());
		}

		// Must run before atualizaDadosModeloEtiqueta, which calls repack on the formProduto field
		// directly and would fail if the form had not been built yet.
		this.initComponents();
		this.preferenciaUsuario = Contexto.getInstance().getUsuario().getPreferenciaUsuario();
		this.idUltimoModeloEtiqueta = this.preferenciaUsuario.getIdUltimoModeloEtiquetaProduto();
		this.ultimaPortaImpressora = this.preferenciaUsuario.getPortaImpressoraEtiqueta();
		// A null port preference is normalised to an empty string, so the text field and a later
		// save never see null.
		if (Util.stringNullOrEmpty(this.ultimaPortaImpressora)) {
			this.ultimaPortaImpressora = "";
		}

		// The combo is set to the saved model before atualizaDadosModeloEtiqueta runs, because
		// getColunasTableModel reads the combo value to decide which price columns to build.
		this.getComboModeloEtiqueta().setValor(this.idUltimoModeloEtiqueta);
		this.atualizaDadosModeloEtiqueta(this.idUltimoModeloEtiqueta);
		this.getTxtPortaImpressora().setValor(this.ultimaPortaImpressora);
		// Nota and adjustment loads are independent; when both ids are given, both sets of rows
		// are appended.
		if (idNotaFiscal != null) {
			this.carregaItensNota(idNotaFiscal, modeloProduto);
		}

		if (idAjusteEstoque != null) {
			this.carregaItensAjusteEstoque(idAjusteEstoque, modeloProduto);
		}

	}

	/**
	 * Lays out the general form on top and, below it, the product form over the table panel, then
	 * packs every form.
	 */
	private void initComponents() {
		this.setLayout(new BorderLayout());
		this.add(this.getFormGeral(), TemaCorUtil.IIiiIiiiiIIii(""));
		JPanel panelProduto = new JPanel(new BorderLayout());
		panelProduto.add(this.getFormProduto(), Fontes.IIiiIiiiiIIii(""));
		panelProduto.add(this.getTablePanel(), TemaCorUtil.IIiiIiiiiIIii(""));
		this.add(panelProduto, Fontes.IIiiIiiiiIIii(""));
		this.packAllForms();
	}

	/**
	 * Builds the general print options form once: model, price schedule, payment condition, start
	 * line and column, preview, weight option, scanner mode and printer port.
	 */
	public UnicoForm getFormGeral() {
		if (this.formGeral == null) {
			this.formGeral = new UnicoForm("");
			this.formGeral.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getComboModeloEtiqueta(), 70, false, true);
			this.formGeral.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getComboPautaPreco(), 30, false, true);
			this.formGeral.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getComboCondicaoPagamento(), 30, false, true);
			this.formGeral.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTxtLinhaInicio(), 10, false, false);
			this.formGeral.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTxtColunaInicial(), 10, false, true);
			this.formGeral.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), "", this.getCheckPreVisualizar(), 15, false, false);
			this.formGeral.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", this.getCheckEtiquetaComPeso(), 20, false, false);
			this.formGeral.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), "", this.getCheckBoxLeitorAtivado(), 25, false, false, true);
			this.formGeral.addFormComponente(Fontes.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), this.getTxtPortaImpressora(), 50, false, true);
		}

		return this.formGeral;
	}

	/**
	 * Builds the product entry form once. Which stock fields appear depends on the balance
	 * preferences read at build time, and the lot component is added only when the system controls
	 * lots, so later toggles of those settings do not change an existing form.
	 */
	public UnicoForm getFormProduto() {
		if (this.formProduto == null) {
			this.formProduto = new UnicoForm(Fontes.IIiiIiiiiIIii(""));

			this.formProduto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTxtProduto(), 25, false, false);
			this.formProduto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), "", this.getTxtProduto().getTextDisplay(), 54, false, false);
			ComponenteSaldoPreferencias componentePreferencias = ProdutoRN.getInstance().verificaTipoSaldoComponente(Contexto.getInstance().getSessao(),
					false);
			if (componentePreferencias.isAtual()) {
				this.formProduto.addFormComponente(Fontes.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), this.getTxtSaldoEstoque(), 15, false, false);
			}

			if (componentePreferencias.isPrevisto()) {
				// The layout argument of the expected-balance field changes depending on whether
				// the current-balance field was placed before it.
				this.formProduto.addFormComponente(Fontes.IIiiIiiiiIIii(""),
						componentePreferencias.isAtual() ? TemaCorUtil.IIiiIiiiiIIii("") : Fontes.IIiiIiiiiIIii(""), this.getTxtSaldoPrevisto(), 15, false, false);
			}

			if (componentePreferencias.isSaldoFiliais()) {
				this.formProduto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), null, this.getBotaoVisualizarSaldoEstoquePorLoja(), 3, false);
			}

			if (LoteRN.getInstance().isSistemaControlaLote()) {
				this.formProduto.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, this.getComponenteLote(), false);
			}

			this.formProduto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTxtPreco(), 15, false, true);
			this.formProduto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTxtPrecoParcelado(), 15, false, false);
			this.formProduto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTxtPrecoComCondicaoPgmto(), 15, false, false);
			this.formProduto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTxtPrecoComCondicaoPgmtoParcelado(), 15, false, true);
			this.formProduto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTxtPrecoBase(), 15, false, false);
			this.formProduto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTxtQtdEtiquetas(), 15, false, false);
			this.formProduto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTxtPesoProduto(), 15, false, false);
			this.formProduto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), this.getTxtPrecoCalculado(), 15, false, false);
			// The save button sits at the end of the form; gravarEtiqueta moves the form content
			// into the table.
			this.formProduto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), null, this.getBtnGravarProduto(), 10, false, true);
		}

		return this.formProduto;
	}

	/**
	 * Builds the button panel around the table. Buttons are added in the same order as their
	 * shortcuts, with the family, price-change and consulted-products buttons present only under
	 * the same feature checks the constructor uses.
	 */
	public UnicoTableBotoesPanel getTablePanel() {
		if (this.tablePanel == null) {
			this.tablePanel = new UnicoTableBotoesPanel();
			this.tablePanel.setPreferredSize(new Dimension(800, 300));
			this.tablePanel.setTable(this.getTable());
			this.tablePanel.setLarguraPadraoBotao(125);
			this.tablePanel.setQuantidadeBotoesVisiveis(7);
			this.tablePanel.addBotao(this.getBtnIncluirEtiqueta());
			this.tablePanel.addBotao(this.getBtnAlterarEtiqueta());
			this.tablePanel.addBotao(this.getBtnExcluirEtiqueta());
			this.tablePanel.addBotao(this.getBtnCarregarProdutosGrupo());
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
				this.tablePanel.addBotao(this.getBtnCarregarProdutosFamilia());
			}

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INCLUIR_POR_PRECO_ALTERADO)) {
				this.tablePanel.addBotao(this.getBotaoIncluirPorPrecoAlterado());
			}

			if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.PRODUTOS_CONSULTADOS_ETIQUETA)) {
				this.tablePanel.addBotao(this.getBtnCarregarProdutosConsultados());
			}

			this.tablePanel.addBotao(this.getBotaoIncluirPorPromocao());
			this.tablePanel.addBotao(this.getBotaoImportar());
		}

		return this.tablePanel;
	}

	/**
	 * Import button. It opens the collector import window, and for each imported label it replaces
	 * the product with the cached product of the same id, sets its unit code, prices it with the
	 * current settings, appends the row and refreshes the table once at the end.
	 */
	public UnicoButton getBotaoImportar() {
		if (this.botaoImportar == null) {
			this.botaoImportar = new UnicoButton(Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			this.botaoImportar.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
			this.botaoImportar.setText(Fontes.IIiiIiiiiIIii(""));
			this.botaoImportar.addActionListener((event) -> {
				JanelaImportaDadosColetorEtiquetas janela = new JanelaImportaDadosColetorEtiquetas(EtiquetaProduto.class);
				janela.setVisible(true);
				if (janela.isOk()) {
					janela.getListaItensEtiquetaMalaDireta().forEach((etiquetaProduto) -> {
						EtiquetaProduto etiqueta = (EtiquetaProduto) etiquetaProduto;
						// The imported label is assumed to carry a product with an id; the full
						// product is taken from the system cache, so its price and unit come from
						// current data rather than from the import.
						etiqueta.setProduto((Produto) CacheSistema.getInstance().getProduto(etiqueta.getProduto().getId()));
						Unidademedida unidadeMedida;
						if ((unidadeMedida = (Unidademedida) CacheSistema.getInstance()
								.getUnidadeMedida(etiqueta.getProduto().getIdUnidadeMedida())) != null) {
							etiqueta.getProduto().setUnidadeMedida(unidadeMedida.getCodigo());
						}

						this.modelo.carregaPrecoProduto(etiqueta.getProduto(), etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
								this.getComboPautaPreco().getValor(), (BigDecimal) null);
						this.getTable().getModelo().add(etiqueta);
						this.setCursor(Cursor.getDefaultCursor());
					});
					this.getTable().fireTableDataChanged();
				}

			});
		}

		return this.botaoImportar;
	}

	/**
	 * Combo of the product label models. It loads its items through the listener instead of on
	 * focus, and its editor gets FrocusLostAdapter so leaving the field recomputes campoPreco and
	 * reprices the rows.
	 */
	UnicoAutoCompletionComboBox getComboModeloEtiqueta() {
		if (this.comboModeloEtiqueta == null) {
			this.comboModeloEtiqueta = new UnicoAutoCompletionComboBox("", 26);
			this.comboModeloEtiqueta.setCarregarComboboxListener(() -> ModeloEtiquetaRN.getInstance().getCombo(LayoutEtiqueta.PRODUTO));
			this.comboModeloEtiqueta.setLoadDataOnFocus(false);
			this.comboModeloEtiqueta.getEditor().getEditorComponent().addFocusListener(new EmissaoEtiquetaProdutoView.FrocusLostAdapter());
			this.setComponentDefault(this.comboModeloEtiqueta);
		}

		return this.comboModeloEtiqueta;
	}

	/**
	 * Applies a label model to the screen. Nothing happens when the id finds no model. Otherwise
	 * the start line/column and preview controls are enabled only for models without a script, and
	 * the printer port only for models with one; campoPreco is recomputed and the table columns
	 * are rebuilt for the model's price fields, with its rows kept.
	 */
	final void atualizaDadosModeloEtiqueta(Long idModeloEtiqueta) {
		ModeloEtiqueta modeloEtiqueta = ModeloEtiquetaRN.getInstance().buscarPorId(idModeloEtiqueta);
		if (modeloEtiqueta != null) {
			// True when the model's script is null or empty; such a model drives the position and
			// preview controls instead of the port.
			boolean isUsandoArquivoExterno = Util.stringNullOrEmpty(modeloEtiqueta.getScriptEtiqueta());
			this.getTxtColunaInicial().setEnabled(isUsandoArquivoExterno);
			this.getTxtLinhaInicio().setEnabled(isUsandoArquivoExterno);
			this.getCheckPreVisualizar().setEnabled(isUsandoArquivoExterno);
			this.getTxtPortaImpressora().setEnabled(!isUsandoArquivoExterno ? true : false);
			this.atualizaCampoPreco(ModeloEtiquetaCampoRN.getInstance().buscaCampos(idModeloEtiqueta, this.modelo.getCamposConfigPreco()));
			// The rows are taken out before reconfigurarTable and put back afterwards, so
			// switching models keeps the labels already chosen.
			List<EtiquetaProduto> fonteDados = this.getTable().getFonteDados();
			this.getTable().reconfigurarTable(this.getColunasTableModel());
			this.getTable().setSortable(true);
			this.getTable().setFillsViewportHeight(true);
			// Column 0 is set up again exactly as in getTable: the checkbox header, an empty
			// identifier and a fixed width of 30 pixels. It has to be reapplied because the table
			// has just been reconfigured with a fresh column list.
			this.getTable().getColumnModel().getColumn(0).setHeaderRenderer(this.getChkTableHeader());
			this.getTable().getColumnModel().getColumn(0).setIdentifier("");
			this.getTable().getColumnModel().getColumn(0).setResizable(false);
			this.getTable().getColumnModel().getColumn(0).setMinWidth(30);
			this.getTable().getColumnModel().getColumn(0).setMaxWidth(30);
			this.getTable().getColumnModel().getColumn(0).setPreferredWidth(30);
			// Mode 3 is JTable.AUTO_RESIZE_LAST_COLUMN, the same as in getTable.
			this.getTable().setAutoResizeMode(3);
			this.getTable().configurarColunas();
			this.getTable().setFonteDados(fonteDados);
			this.getTable().fireTableDataChanged();
			// The price fields were shown or hidden by getColunasTableModel, so the product form
			// is repacked to match.
			this.formProduto.repack();
		}

	}

	/**
	 * Price schedule combo. A change of item recomputes campoPreco and reprices every row, but
	 * only once a label model is chosen.
	 */
	public UnicoComboBoxPautaPreco getComboPautaPreco() {
		if (this.comboPautaPreco == null) {
			this.comboPautaPreco = new UnicoComboBoxPautaPreco();
			this.comboPautaPreco.addItemListener((event) -> {
				if (this.getComboModeloEtiqueta().getValorLong() != null) {
					this.atualizaCampoPreco(ModeloEtiquetaCampoRN.getInstance().buscaCampos(this.getComboModeloEtiqueta().getValorLong(), this.modelo.getCamposConfigPreco()));
				}

			});
		}

		return this.comboPautaPreco;
	}

	UnicoNumberField getTxtColunaInicial() {
		if (this.txtColunaInicial == null) {
			this.txtColunaInicial = new UnicoNumberField("", TemaCorUtil.IIiiIiiiiIIii(""));
			this.txtColunaInicial.setText("");
		}

		return this.txtColunaInicial;
	}

	UnicoNumberField getTxtLinhaInicio() {
		if (this.txtLinhaInicio == null) {
			this.txtLinhaInicio = new UnicoNumberField("", Fontes.IIiiIiiiiIIii(""));
			this.txtLinhaInicio.setText("");
		}

		return this.txtLinhaInicio;
	}

	/**
	 * Alter button; it loads the highlighted row into the product form through updateEtiqueta.
	 */
	private UnicoButton getBtnAlterarEtiqueta() {
		if (this.btnAlterarEtiqueta == null) {
			this.btnAlterarEtiqueta = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			this.btnAlterarEtiqueta.setNomeAcao(Fontes.IIiiIiiiiIIii(""));
			// Text position 3 is SwingConstants.BOTTOM and 0 is CENTER, so the text sits under the
			// icon; the delete and include buttons use the same setting.
			this.btnAlterarEtiqueta.setVerticalTextPosition(3);
			this.btnAlterarEtiqueta.setHorizontalTextPosition(0);
			this.btnAlterarEtiqueta.setText(TemaCorUtil.IIiiIiiiiIIii(""));
			this.btnAlterarEtiqueta.addActionListener((event) -> {
				this.updateEtiqueta();
			});
		}

		return this.btnAlterarEtiqueta;
	}

	/**
	 * Button that loads every product of a chosen product group, through carregarProdutosPorGrupo.
	 */
	private UnicoButton getBtnCarregarProdutosGrupo() {
		if (this.btnCarregarProdutosGrupo == null) {
			this.btnCarregarProdutosGrupo = new UnicoButton(Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.btnCarregarProdutosGrupo.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
			this.btnCarregarProdutosGrupo.setText(Fontes.IIiiIiiiiIIii(""));
			this.btnCarregarProdutosGrupo.setPreferredSize(new Dimension(108, 31));
			this.btnCarregarProdutosGrupo.addActionListener((event) -> {
				this.carregarProdutosPorGrupo();
			});
		}

		return this.btnCarregarProdutosGrupo;
	}

	/**
	 * Button that loads products picked from the consulted-products window, through
	 * carregarProdutosConsultados.
	 */
	private UnicoButton getBtnCarregarProdutosConsultados() {
		if (this.btnCarregarProdutosConsultados == null) {
			this.btnCarregarProdutosConsultados = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.btnCarregarProdutosConsultados.setNomeAcao(Fontes.IIiiIiiiiIIii(""));
			this.btnCarregarProdutosConsultados.setText(TemaCorUtil.IIiiIiiiiIIii(""));
			this.btnCarregarProdutosConsultados.setPreferredSize(new Dimension(108, 31));
			this.btnCarregarProdutosConsultados.addActionListener((event) -> {
				this.carregarProdutosConsultados();
			});
		}

		return this.btnCarregarProdutosConsultados;
	}

	/**
	 * Button that loads every product of a chosen family, through carregarProdutosFamilia.
	 */
	private UnicoButton getBtnCarregarProdutosFamilia() {
		if (this.btnCarregarProdutosFamilia == null) {
			this.btnCarregarProdutosFamilia = new UnicoButton(Fontes.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.btnCarregarProdutosFamilia.setNomeAcao(Fontes.IIiiIiiiiIIii(""));
			this.btnCarregarProdutosFamilia.addActionListener((event) -> {
				this.carregarProdutosFamilia();
			});
		}

		return this.btnCarregarProdutosFamilia;
	}

	/**
	 * Button that opens the price-changed selection with no adjustment id, through
	 * PrecoAlteradoActionListener.
	 */
	private UnicoButton getBotaoIncluirPorPrecoAlterado() {
		if (this.botaoIncluirPorPrecoAlterado == null) {
			this.botaoIncluirPorPrecoAlterado = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.botaoIncluirPorPrecoAlterado.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
			this.botaoIncluirPorPrecoAlterado.addActionListener(new EmissaoEtiquetaProdutoView.PrecoAlteradoActionListener());
		}

		return this.botaoIncluirPorPrecoAlterado;
	}

	/**
	 * Button that loads products picked from the promotion selection window.
	 */
	private UnicoButton getBotaoIncluirPorPromocao() {
		if (this.botaoIncluirPorPromocao == null) {
			this.botaoIncluirPorPromocao = new UnicoButton(Fontes.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.botaoIncluirPorPromocao.setNomeAcao(Fontes.IIiiIiiiiIIii(""));
			this.botaoIncluirPorPromocao.addActionListener(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					EmissaoEtiquetaProdutoView.this.carregaProdutosPorPromocao();
				}
			});
		}

		return this.botaoIncluirPorPromocao;
	}

	/**
	 * Lets the user pick repriced products, optionally limited to one adjustment id, and appends
	 * one label per product at quantity 1, priced with the current campoPreco, payment condition
	 * and price schedule.
	 */
	final void carregaProdutosPorPrecoAlterado(Long idAjuste) {
		JanelaSelecaoProdutoPrecoAlterado janela = new JanelaSelecaoProdutoPrecoAlterado(idAjuste);
		janela.setVisible(true);
		if (janela.isOk()) {
			// Cursor 3 is Cursor.WAIT_CURSOR; the loop puts the default cursor back after each
			// added row.
			this.setCursor(Cursor.getPredefinedCursor(3));
			janela.getProdutos().forEach((produtoAlterado) -> {
				Unidademedida unidadeMedida;
				if ((unidadeMedida = (Unidademedida) CacheSistema.getInstance().getUnidadeMedida(produtoAlterado.getIdUnidadeMedida())) != null) {
					produtoAlterado.setUnidadeMedida(unidadeMedida.getCodigo());
				}

				EtiquetaProduto etiqueta = new EtiquetaProduto();
				etiqueta.setProduto(produtoAlterado);
				etiqueta.setQtdEtiquetas(BigDecimal.ONE);
				this.modelo.carregaPrecoProduto(produtoAlterado, etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
						this.getComboPautaPreco().getValor(), (BigDecimal) null);
				this.getTable().getModelo().add(etiqueta);
				this.setCursor(Cursor.getDefaultCursor());
			});
			this.getTable().fireTableDataChanged();
		}

	}

	/**
	 * Appends the products picked in the promotion window. No start date is passed here, unlike
	 * carregaPromocao, and the base price is not used.
	 */
	private void carregaProdutosPorPromocao() {
		JanelaSelecaoProdutoPromocao janela = new JanelaSelecaoProdutoPromocao();
		janela.setVisible(true);
		if (janela.isOk()) {
			// The connection test is switched off for the bulk load and switched back on
			// afterwards; the group, family and consulted-product loaders follow the same pattern.
			ConnectionSql.desabilitarTesteConexao();
			this.setCursor(Cursor.getPredefinedCursor(3));
			this.carregaProdutosPorPromocao(janela.getProdutos(), false, (LocalDate) null);
			this.getTable().fireTableDataChanged();
			ConnectionSql.habilitarTesteConexao();
		}

	}

	/**
	 * Fills the current and expected stock fields for a product in the user's branch. A work stock
	 * location is passed only when the LOCAL_ESTOQUE feature is on; with ocultarSaldo (a kit, as
	 * callers pass isKit) the balance is still queried but both fields are cleared.
	 */
	private void carregaSaldoEstoque(Long idProduto, Long idUnidadeMedida, boolean ocultarSaldo) {
		Long idLocalEstoque = null;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			idLocalEstoque = Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho();
		}

		// Decimals come from the unit when it has an id, otherwise 2, and a result of zero also
		// falls back to 2. For example, a null unit id gives 2, a unit with 3 decimals gives 3,
		// and a unit with 0 decimals gives 2.
		int casasDecimais = !Util.longNullOuZero(idUnidadeMedida) ? UnidademedidaRN.getInstance().getCasasDecimais(idUnidadeMedida) : 2;
		this.getTxtSaldoPrevisto().setCasasDecimais(!Util.intNullOuZero(casasDecimais) ? casasDecimais : 2);
		this.getTxtSaldoEstoque().setCasasDecimais(!Util.intNullOuZero(casasDecimais) ? casasDecimais : 2);

		try {
			ComponenteSaldoQuantidade cq = ProdutoRN.getInstance().buscaSaldoQuantidadeComponente(Contexto.getInstance().getSessao(),
					Contexto.getInstance().getFilial().getId(), idProduto, null, idLocalEstoque, false);
			if (ocultarSaldo) {
				this.getTxtSaldoEstoque().setValor((BigDecimal) null);
				this.getTxtSaldoPrevisto().setValor((BigDecimal) null);
			} else {
				this.getTxtSaldoEstoque().setValor(cq.getSaldoAtual());
				this.getTxtSaldoPrevisto().setValor(cq.getSaldoPrevisto());
			}
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}

	}

	private UnicoButton getBtnExcluirEtiqueta() {
		if (this.btnExcluirEtiqueta == null) {
			this.btnExcluirEtiqueta = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			this.btnExcluirEtiqueta.setNomeAcao(Fontes.IIiiIiiiiIIii(""));
			this.btnExcluirEtiqueta.setVerticalTextPosition(3);
			this.btnExcluirEtiqueta.setHorizontalTextPosition(0);
			this.btnExcluirEtiqueta.setText(TemaCorUtil.IIiiIiiiiIIii(""));
			this.btnExcluirEtiqueta.addActionListener((event) -> {
				this.excluirEtiqueta();
			});
		}

		return this.btnExcluirEtiqueta;
	}

	/**
	 * Save button; a user-message error raised while saving, such as one from lot validation, is
	 * shown by the shared handler instead of propagating.
	 */
	private UnicoButton getBtnGravarProduto() {
		if (this.btnGravarProduto == null) {
			this.btnGravarProduto = new UnicoButton(Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			this.btnGravarProduto.setText(TemaCorUtil.IIiiIiiiiIIii(""));
			this.btnGravarProduto.addActionListener((event) -> {
				try {
					this.gravarEtiqueta();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}

			});
		}

		return this.btnGravarProduto;
	}

	/**
	 * Include only clears the product form; the row is added later by gravarEtiqueta.
	 */
	private UnicoButton getBtnIncluirEtiqueta() {
		if (this.btnIncluirEtiqueta == null) {
			this.btnIncluirEtiqueta = new UnicoButton(Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.btnIncluirEtiqueta.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
			this.btnIncluirEtiqueta.setVerticalTextPosition(3);
			this.btnIncluirEtiqueta.setHorizontalTextPosition(0);
			this.btnIncluirEtiqueta.setText(Fontes.IIiiIiiiiIIii(""));
			this.btnIncluirEtiqueta.addActionListener((event) -> {
				this.limparCampos();
			});
		}

		return this.btnIncluirEtiqueta;
	}

	/**
	 * Preview option, checked by default; atualizaDadosModeloEtiqueta enables it only for models
	 * without a script.
	 */
	UnicoCheckBox getCheckPreVisualizar() {
		if (this.checkPreVisualizar == null) {
			this.checkPreVisualizar = new UnicoCheckBox(TemaCorUtil.IIiiIiiiiIIii(""));
			this.checkPreVisualizar.setSelected(true);
			this.checkPreVisualizar.setText(Fontes.IIiiIiiiiIIii(""));
		}

		return this.checkPreVisualizar;
	}

	/**
	 * Display-only stock fields filled by carregaSaldoEstoque. The current-balance field is also
	 * excluded from validation on save.
	 */
	public UnicoNumberField getTxtSaldoEstoque() {
		if (this.txtSaldoEstoque == null) {
			this.txtSaldoEstoque = new UnicoNumberField("", TemaCorUtil.IIiiIiiiiIIii(""));
			this.txtSaldoEstoque.setEnabled(false);
			this.txtSaldoEstoque.setValidaComponenteAoGravar(false);
		}

		return this.txtSaldoEstoque;
	}

	public UnicoNumberField getTxtSaldoPrevisto() {
		if (this.txtSaldoPrevisto == null) {
			this.txtSaldoPrevisto = new UnicoNumberField("", Fontes.IIiiIiiiiIIii(""));
			this.txtSaldoPrevisto.setEnabled(false);
		}

		return this.txtSaldoPrevisto;
	}

	/**
	 * Opens the per-branch balance window for the product in the form; it does nothing while no
	 * product is selected.
	 */
	public UnicoButton getBotaoVisualizarSaldoEstoquePorLoja() {
		if (this.botaoVisualizarSaldoEstoquePorLoja == null) {
			this.botaoVisualizarSaldoEstoquePorLoja = new UnicoButton("", TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRADEPRODUTO);
			this.botaoVisualizarSaldoEstoquePorLoja.setNomeAcao(Fontes.IIiiIiiiiIIii(""));
			this.botaoVisualizarSaldoEstoquePorLoja.setFocusable(false);
			this.botaoVisualizarSaldoEstoquePorLoja.addActionListener((event) -> {
				Long idProduto = this.txtProduto.getValor() != null ? ((Produto) this.txtProduto.getValor()).getId() : null;
				if (idProduto != null) {
					(new ConsultaSaldoProdutoPorFilial(idProduto, false)).setVisible(true);
				}

			});
		}

		return this.botaoVisualizarSaldoEstoquePorLoja;
	}

	/**
	 * Weight option, checked by default. The precificado/itens constructor unchecks it before
	 * loading generic items.
	 */
	public UnicoCheckBox getCheckEtiquetaComPeso() {
		if (this.checkEtiquetaComPeso == null) {
			this.checkEtiquetaComPeso = new UnicoCheckBox(TemaCorUtil.IIiiIiiiiIIii(""));
			this.checkEtiquetaComPeso.setSelected(true);
			this.checkEtiquetaComPeso.setText(Fontes.IIiiIiiiiIIii(""));
		}

		return this.checkEtiquetaComPeso;
	}

	/**
	 * Table of labels built once. The selection checkbox column comes first, and the anonymous
	 * subclass keeps the header checkbox in step with the rows.
	 */
	public UnicoTable<EtiquetaProduto> getTable() {
		if (this.table == null) {
			this.table = new UnicoTable<EtiquetaProduto>(this.getColunasTableModel()) {
				// After each refresh the header is marked selected when every row is checked. It
				// is never unmarked here, and since allMatch is true on an empty stream, an empty
				// table also marks it.
				public void fireTableDataChanged() {
					super.fireTableDataChanged();
					if (this.getFonteDados().stream().allMatch(EtiquetaProduto::isSelecionado)) {
						EmissaoEtiquetaProdutoView.this.getChkTableHeader().setSelecao(true);
					}

				}
			};
			this.table.addMouseListener(new MouseListener() {
				public void mouseReleased(MouseEvent e) {
				}

				public void mousePressed(MouseEvent e) {
				}

				public void mouseExited(MouseEvent e) {
				}

				public void mouseEntered(MouseEvent e) {
				}

				// A double click on a row loads it into the form, like the alter button, then
				// clears the highlight, so a later delete with fewer than two checked rows has no
				// highlighted row to remove.
				public void mouseClicked(MouseEvent e) {
					if (EmissaoEtiquetaProdutoView.this.table.getSelectedRow() >= 0 && e.getClickCount() == 2) {
						EmissaoEtiquetaProdutoView.this.updateEtiqueta();
						EmissaoEtiquetaProdutoView.this.table.clearSelection();
					}

				}
			});
			this.table.setSortable(true);
			this.table.setFillsViewportHeight(true);
			// Mode 0 is ListSelectionModel.SINGLE_SELECTION, so only one row is highlighted at a
			// time; multi-row actions rely on the checkbox column instead.
			this.table.setSelectionMode(0);
			this.table.setAutoResizeMode(3);
			this.table.getColumnModel().getColumn(0).setHeaderRenderer(this.getChkTableHeader());
			this.table.getColumnModel().getColumn(0).setIdentifier("");
			this.table.getColumnModel().getColumn(0).setResizable(false);
			this.table.getColumnModel().getColumn(0).setMinWidth(30);
			this.table.getColumnModel().getColumn(0).setMaxWidth(30);
			this.table.getColumnModel().getColumn(0).setPreferredWidth(30);
			this.table.configurarColunas();
		}

		return this.table;
	}

	/**
	 * Builds the column list for the current label model: the checkbox column, four fixed data
	 * columns, one price column for each price field the model contains, and a numeric column
	 * last. Each product-form price field is visible only when its column is added, so form and
	 * table stay in step.
	 */
	public List<UnicoTableModelTwoColuna> getColunasTableModel() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList(4);
		List<ModeloEtiquetaCampo> camposChecar = null;
		// Without a chosen model, camposChecar stays null, so no price column is added and every
		// price field stays hidden.
		if (this.getComboModeloEtiqueta().getValorLong() != null) {
			camposChecar = ModeloEtiquetaCampoRN.getInstance().buscarCamposPorModeloEtiqueta(this.getComboModeloEtiqueta().getValorLong());
		}

		colunas.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), "", new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), "", 130));
		colunas.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), "", 130));
		colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), 320, new StringCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), 80));
		// Every price field is hidden first so fields left over from a previous model disappear;
		// the checks below show only those the model needs.
		this.getTxtPreco().setVisible(false);
		this.getTxtPrecoParcelado().setVisible(false);
		this.getTxtPrecoBase().setVisible(false);
		this.getTxtPrecoComCondicaoPgmtoParcelado().setVisible(false);
		this.getTxtPrecoComCondicaoPgmto().setVisible(false);
		if (this.retornaCampoListaModelEtiquetaCampo(camposChecar, "") != null) {
			colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), 150,
					new PrecoCellRenderer(0, Fontes.IIiiIiiiiIIii(""), true)));
			this.getTxtPreco().setVisible(true);
		}

		if (this.retornaCampoListaModelEtiquetaCampo(camposChecar, "") != null) {
			colunas.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), 150,
					new PrecoCellRenderer(0, TemaCorUtil.IIiiIiiiiIIii(""), true)));
			this.getTxtPrecoParcelado().setVisible(true);
		}

		if (this.retornaCampoListaModelEtiquetaCampo(camposChecar, "") != null) {
			colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), 150,
					new PrecoCellRenderer(0, Fontes.IIiiIiiiiIIii(""), true)));
			this.getTxtPrecoComCondicaoPgmto().setVisible(true);
		}

		if (this.retornaCampoListaModelEtiquetaCampo(camposChecar, "") != null) {
			colunas.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), 150,
					new PrecoCellRenderer(0, TemaCorUtil.IIiiIiiiiIIii(""), true)));
			this.getTxtPrecoComCondicaoPgmtoParcelado().setVisible(true);
		}

		if (this.retornaCampoListaModelEtiquetaCampo(camposChecar, "") != null) {
			colunas.add(new UnicoTableModelTwoColuna(Fontes.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), 150,
					new PrecoCellRenderer(0, Fontes.IIiiIiiiiIIii(""), true)));
			this.getTxtPrecoBase().setVisible(true);
		}

		// The last column always comes after the price columns, so its position shifts with the
		// number of price columns.
		colunas.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
		return colunas;
	}

	/**
	 * Returns the first field of the model whose name equals nomeCampo, or null when the list is
	 * null or empty, the name is null or empty, or no field matches.
	 */
	private ModeloEtiquetaCampo retornaCampoListaModelEtiquetaCampo(List<ModeloEtiquetaCampo> campos, String nomeCampo) {
		Optional<ModeloEtiquetaCampo> opt = Optional.empty();
		if (!Util.listNullOrEmpty(campos) && !Util.stringNullOrEmpty(nomeCampo)) {
			opt = campos.stream().filter((campo) -> {
				// Fields with a line or column of zero are skipped, so only fields that have a
				// position on the label count.
				return campo.getLinha() == 0 || campo.getColuna() == 0 || !campo.getNomeCampo().equals(nomeCampo) ? false : true;
			}).findFirst();
		}

		return opt.orElse(null);
	}

	/**
	 * Loads a fiscal note's items. When some have a price changed by the user, the user is asked,
	 * and only a return of 0 narrows the load to those items; any other answer keeps all of them.
	 */
	private void carregaItensNota(Long idNotaFiscal, ModeloEtiquetaProduto modelo) {
		List<NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
		List<NotaFiscalItem> itensPrecoAlterado = (List) itens.stream().filter((item) -> {
			return StatusPrecoCompra.PRECO_ALTERADO_USUARIO.equals(item.getStatusPrecoItem());
		}).collect(Collectors.toList());
		if (!Util.listNullOrEmpty(itensPrecoAlterado)) {
			int retorno = MensagemSistema.showMensagemPerguntaYESNO(TemaCorUtil.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""));
			if (retorno == 0) {
				itens = itensPrecoAlterado;
			}
		}

		this.carregaItensNota((List) itens, modelo);
	}

	/**
	 * Loads the adjustment and its items, dropping items whose quantity is null or zero, then
	 * builds labels through the list overload.
	 */
	private void carregaItensAjusteEstoque(Long idAjusteEstoque, ModeloEtiquetaProduto modelo) {
		AjusteEstoque ajuste = AjusteEstoqueRN.getInstance().buscarPorId(idAjusteEstoque);
		List<AjusteEstoqueItem> itensAjuste = AjusteEstoqueItemRN.getInstance().buscarListaPorIdAjusteEstoque(idAjusteEstoque);
		itensAjuste = (List) itensAjuste.stream().filter((item) -> {
			return !Util.bigDecimalNullOrZero(item.getQuantidade());
		}).collect(Collectors.toList());
		this.carregaItensAjusteEstoque(itensAjuste, modelo, ajuste);
	}

	/**
	 * Weight field, disabled by default; the product prompt and updateEtiqueta enable it for
	 * weighable products or rows with a weight. Both focus loss and every key release recompute
	 * the calculated price.
	 */
	private UnicoQuantidadeField getTxtPesoProduto() {
		if (this.txtPesoProduto == null) {
			this.txtPesoProduto = new UnicoQuantidadeField("", TemaCorUtil.IIiiIiiiiIIii(""));
			this.txtPesoProduto.setText(Fontes.IIiiIiiiiIIii(""));
			this.txtPesoProduto.setEnabled(false);
			this.txtPesoProduto.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
				}

				public void focusLost(FocusEvent e) {
					EmissaoEtiquetaProdutoView.this.calculaPreco();
				}
			});
			this.txtPesoProduto.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {
				}

				public void keyPressed(KeyEvent e) {
				}

				public void keyReleased(KeyEvent e) {
					EmissaoEtiquetaProdutoView.this.calculaPreco();
				}
			});
		}

		return this.txtPesoProduto;
	}

	/**
	 * Computes price times weight into the calculated price field at 2 decimals. Products whose
	 * IAT is TRUNCAMENTO round down; others round half-even. For example, weight 0.457 and price
	 * 9.99 give 4.56543, shown as 4.56 when truncated and 4.57 otherwise.
	 */
	private void calculaPreco() {
		Produto produto = (Produto) this.getTxtProduto().getValor();
		if (produto != null) {
			RoundingMode roundMode = IAT.TRUNCAMENTO.equals(produto.getIat()) ? RoundingMode.DOWN : RoundingMode.HALF_EVEN;
			BigDecimal pesoTotal = this.getTxtPesoProduto().getValor().multiply(this.getTxtPreco().getValor()).setScale(2, roundMode);
			this.getTxtPrecoCalculado().setValor(pesoTotal);
		}

	}

	/**
	 * Read-only result of calculaPreco, always shown with 2 decimals.
	 */
	private UnicoNumberField getTxtPrecoCalculado() {
		if (this.txtPrecoCalculado == null) {
			this.txtPrecoCalculado = new UnicoNumberField("", TemaCorUtil.IIiiIiiiiIIii(""));
			this.txtPrecoCalculado.setEnabled(false);
			this.txtPrecoCalculado.setCasasDecimais(2);
		}

		return this.txtPrecoCalculado;
	}

	/**
	 * The price fields are read-only and filled from the etiqueta; getColunasTableModel decides
	 * which ones are visible.
	 */
	private UnicoNumberField getTxtPreco() {
		if (this.txtPreco == null) {
			this.txtPreco = new UnicoNumberField("", Fontes.IIiiIiiiiIIii(""));
			this.txtPreco.setEnabled(false);
		}

		return this.txtPreco;
	}

	private UnicoNumberField getTxtPrecoComCondicaoPgmto() {
		if (this.txtPrecoComCondicaoPgmto == null) {
			this.txtPrecoComCondicaoPgmto = new UnicoNumberField("", TemaCorUtil.IIiiIiiiiIIii(""));
			this.txtPrecoComCondicaoPgmto.setEnabled(false);
		}

		return this.txtPrecoComCondicaoPgmto;
	}

	private UnicoNumberField getTxtPrecoComCondicaoPgmtoParcelado() {
		if (this.txtPrecoComCondicaoPgmtoParcelado == null) {
			this.txtPrecoComCondicaoPgmtoParcelado = new UnicoNumberField("", Fontes.IIiiIiiiiIIii(""));
			this.txtPrecoComCondicaoPgmtoParcelado.setEnabled(false);
		}

		return this.txtPrecoComCondicaoPgmtoParcelado;
	}

	private UnicoNumberField getTxtPrecoParcelado() {
		if (this.txtPrecoParcelado == null) {
			this.txtPrecoParcelado = new UnicoNumberField("", TemaCorUtil.IIiiIiiiiIIii(""));
			this.txtPrecoParcelado.setEnabled(false);
		}

		return this.txtPrecoParcelado;
	}

	private UnicoNumberField getTxtPrecoBase() {
		if (this.txtPrecoBase == null) {
			this.txtPrecoBase = new UnicoNumberField("", Fontes.IIiiIiiiiIIii(""));
			this.txtPrecoBase.setEnabled(false);
		}

		return this.txtPrecoBase;
	}

	/**
	 * Product prompt; its listener drives the single-product workflow. When a product is chosen it
	 * refreshes stock, picks the unit from the packaging or the product, sets up lot and weight
	 * fields, decides whether the product changed, resolves variations (opening the grade dialog
	 * when needed), loads prices and, in scanner mode, saves the row at once.
	 */
	public UnicoPromptTextFieldProduto getTxtProduto() {
		if (this.txtProduto == null) {
			this.txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			this.txtProduto.addPromptListener((produto) -> {
				if (produto != null) {
					// With no label model chosen, the product is rejected: focus moves to the
					// model combo, a warning is shown and the form is cleared.
					if (Util.longNullOuZero(this.getComboModeloEtiqueta().getValorLong())) {
						this.getComboModeloEtiqueta().requestFocus();
						MensagemSistema.showMensagemAtencao(Fontes.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
						this.limparCampos();
					} else if (!this.isIncluirProduto(produto)) {
						throw new UnicoMensagemUsuarioException(Fontes.IIiiIiiiiIIii(""),
								TemaCorUtil.IIiiIiiiiIIii("") + produto.getNome() + Fontes.IIiiIiiiiIIii(""));
					} else {
						this.carregaSaldoEstoque(produto.getId(), produto.getIdUnidadeMedida(), produto.isKit());
						Unidademedida unidadeMedida;
						// A packaging chosen in the prompt supplies the unit of measure and, when
						// it has a barcode, overrides the product's EAN for the label.
						if (this.getTxtProduto().getEmbalagem() != null) {
							unidadeMedida = this.getUnidadeMedida(this.getTxtProduto().getEmbalagem().getIdUnidadeMedida());
							produto.setEmbalagem(this.getTxtProduto().getEmbalagem());
							if (!Util.stringNullOrEmpty(this.getTxtProduto().getEmbalagem().getCodigoBarras())) {
								produto.setEan(this.getTxtProduto().getEmbalagem().getCodigoBarras());
							}
						} else {
							unidadeMedida = this.getUnidadeMedida(produto.getIdUnidadeMedida());
						}

						// Decimals stay 0 when no unit is found, so the weight field then takes
						// whole values.
						int casasDecimais = 0;
						if (unidadeMedida != null) {
							produto.setUnidadeMedida(unidadeMedida.getCodigo());
							casasDecimais = unidadeMedida.getCasasdecimais();
						}

						// The lot component gets the product only when lots are controlled and the
						// product uses them; otherwise it is cleared so no stale lot is saved with
						// the row.
						if (LoteRN.getInstance().isSistemaControlaLote() && produto.isPossuiLote()) {
							this.getComponenteLote().setProduto(produto);
							UtilDesktop.setFocoNoComponente(this.getComponenteLote());
						} else {
							this.getComponenteLote().setProduto((Produto) null);
						}

						this.getFormProduto().repack();
						if (produto.isPesavel()) {
							this.getTxtPesoProduto().setEnabled(true);
							this.getTxtPesoProduto().setPesavel(true);
						} else {
							this.getTxtPesoProduto().setEnabled(false);
						}

						this.getTxtPesoProduto().setCasasDecimais(casasDecimais);
						this.getTxtPreco().setCasasDecimais(produto.getCasasDecimais());
						// A new etiqueta always counts as a product change. When editing an
						// existing one, the id of its product object is compared, falling back to
						// its idProduto when no product object is attached.
						boolean mudouProduto = false;
						if (this.etiqueta == null) {
							this.etiqueta = new EtiquetaProduto();
							mudouProduto = true;
						} else {
							mudouProduto = !(
									this.etiqueta.getProduto() != null ? (this.etiqueta.getProduto()).getId() : this.etiqueta.getIdProduto()
							).equals(produto.getId());
						}

						this.etiqueta.setProduto(produto);
						// Variations chosen for another product are discarded when the product
						// changes.
						if (mudouProduto) {
							this.etiqueta.setVariacoes((Map) null);
						}

						// Variations picked in the prompt take priority and mark the label as
						// configured, which stops the grade dialog below.
						if (!this.txtProduto.getVariacoes().isEmpty()) {
							this.etiqueta.setVariacoes(this.getTxtProduto().getVariacoes());
							this.etiqueta.setVariacaoJaConfigurada(true);
						} else {
							this.etiqueta.setVariacaoJaConfigurada(false);
						}

						// A product with active variations and no configured variation opens the
						// grade dialog. Cancelling returns early, leaving the product set on
						// etiqueta but prices not reloaded and the row not saved; confirming
						// stores the per-variation map and uses the distributed total as the
						// locked label quantity.
						if (VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()) && !this.etiqueta.isVariacaoJaConfigurada()) {
							GradeManager gradeManager = new GradeManager(produto.getId(), -1, false);
							gradeManager.setVerificarEstoque(false);
							if (this.etiqueta.getVariacoes() != null) {
								gradeManager.setVariacoes(this.etiqueta.getVariacoes());
							}

							gradeManager.setVisible(true);
							if (!gradeManager.isOk()) {
								UtilDesktop.setFocoNoComponente(this.getTxtQtdEtiquetas());
								return;
							}

							this.etiqueta.setVariacoes(gradeManager.getMapVariacoes());
							this.getTxtQtdEtiquetas().setValor(gradeManager.getQuantidadeDistribuida());
							this.getTxtQtdEtiquetas().setEnabled(false);
							UtilDesktop.setFocoNoComponente(this.getBtnGravarProduto());
						}

						// Prices are reloaded only on a product change or when the schedule flag
						// asks for it. Editing a row without changing its product keeps the prices
						// it already has, including any fixed price.
						if (mudouProduto || this.utilizarPrecoDoProdutoProgramacaoPreco) {
							this.modelo.carregaPrecoProduto(produto, this.etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
									this.getComboPautaPreco().getValor(), (BigDecimal) null);
						}

						this.getTxtPreco().setValor(this.etiqueta.getPreco());
						this.getTxtPrecoComCondicaoPgmto().setValor(this.etiqueta.getPrecoPrazo());
						this.getTxtPrecoComCondicaoPgmtoParcelado().setValor(this.etiqueta.getValorParcela());
						this.getTxtPrecoParcelado().setValor(this.etiqueta.getPrecoCadastroParcelado());
						this.getTxtPrecoBase().setValor(this.etiqueta.getPrecoBase());
						// In scanner mode every read becomes a row of quantity 1 at once, with no
						// click on save.
						if (this.getCheckBoxLeitorAtivado().isSelected()) {
							this.getTxtQtdEtiquetas().setValor(BigDecimal.ONE);
							this.gravarEtiqueta();
						}
					}
				}

			});
		}

		return this.txtProduto;
	}

	private UnicoNumberField getTxtQtdEtiquetas() {
		if (this.txtQtdEtiquetas == null) {
			this.txtQtdEtiquetas = new UnicoNumberField("", TemaCorUtil.IIiiIiiiiIIii(""));
			this.txtQtdEtiquetas.setText("");
		}

		return this.txtQtdEtiquetas;
	}

	/**
	 * Payment condition combo; leaving its editor reprices the label in the form through
	 * FocoPerdidoCondicaoPagamento.
	 */
	UnicoAutoCompletionComboBox getComboCondicaoPagamento() {
		if (this.comboCondicaoPagamento == null) {
			this.comboCondicaoPagamento = new UnicoAutoCompletionComboBox(Fontes.IIiiIiiiiIIii(""), null);
			this.comboCondicaoPagamento.setRegraNegocio(CondicaoPagamentoRN.getInstance());
			this.comboCondicaoPagamento.getEditor().getEditorComponent().addFocusListener(new EmissaoEtiquetaProdutoView.FocoPerdidoCondicaoPagamento());
		}

		return this.comboCondicaoPagamento;
	}

	/**
	 * Builds labels from priced items. Origin 2 items are resolved through their note item, with
	 * each note fetched once and then taken from a local map; origin 9 items through their product
	 * id; items with any other origin are skipped. The labels are grouped before they are
	 * appended.
	 */
	private void carregaItensPrecificado(List<Precificado> precificados, ModeloEtiquetaProduto modelo) {
		if (precificados != null) {
			List<EtiquetaProduto> etiquetas = new ArrayList();
			Map<Long, NotaFiscal> notasFiscais = new HashMap();
			Iterator iterator = precificados.iterator();

			while (iterator.hasNext()) {
				Precificado item = (Precificado) iterator.next();
				if (item.getOrigem() == 2) {
					NotaFiscalItem fiscalItem = (NotaFiscalItem) NotaFiscalItemRN.getInstance().buscarPorId(item.getIdNotaFiscalItem());
					NotaFiscal notaFiscal = (NotaFiscal) notasFiscais.computeIfAbsent(fiscalItem.getIdnotafiscal(), (idNotaFiscal) -> {
						return (NotaFiscal) NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
					});
					// The item's new price is passed as the fixed price, so repricing keeps it.
					EtiquetaProduto etiqueta = this.carregarNotaFiscalItem(modelo, notaFiscal, fiscalItem, item.getPrecoNovo());
					if (etiqueta != null) {
						etiquetas.add(etiqueta);
					}
				} else if (item.getOrigem() == 9) {
					Produto produto = (Produto) ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
					etiquetas.add(this.carregarProduto(produto, item.getPrecoNovo()));
				}
			}

			if (!Util.listNullOrEmpty(etiquetas)) {
				this.agrupaEtiquetas(etiquetas).forEach((etiqueta) -> {
					this.getTable().getModelo().add(etiqueta);
				});
			}

		}
	}

	/**
	 * Builds labels from note items, fetching the note of the first item only, so every item is
	 * treated as belonging to that note. Nothing is loaded when that note is not found.
	 */
	private void carregaItensNota(List<NotaFiscalItem> itens, ModeloEtiquetaProduto modelo) {
		if (!Util.listNullOrEmpty(itens)) {
			NotaFiscal notaFiscal = (NotaFiscal) NotaFiscalRN.getInstance().buscarPorId(((NotaFiscalItem) itens.get(0)).getIdnotafiscal());
			if (notaFiscal != null) {
				List<EtiquetaProduto> etiquetas = new ArrayList();
				Iterator iterator = itens.iterator();

				while (iterator.hasNext()) {
					NotaFiscalItem item = (NotaFiscalItem) iterator.next();
					EtiquetaProduto etiqueta = this.carregarNotaFiscalItem(modelo, notaFiscal, item, (BigDecimal) null);
					if (etiqueta != null) {
						etiquetas.add(etiqueta);
					}
				}

				if (!Util.listNullOrEmpty(etiquetas)) {
					this.agrupaEtiquetas(etiquetas).forEach((etiqueta) -> {
						this.getTable().getModelo().add(etiqueta);
					});
				}

			}
		}
	}

	/**
	 * Builds a label for one note item, or returns null when the item's type does not match or the
	 * product is missing. Weighable products get one label carrying the weight, items without lots
	 * get a quantity from setQuantidadeEtiqueta, and items with lots get one label per lot; the
	 * value returned is the etiqueta last assigned.
	 */
	private EtiquetaProduto carregarNotaFiscalItem(ModeloEtiquetaProduto modelo, NotaFiscal notaFiscal, NotaFiscalItem item, BigDecimal precoFixo) {
		EtiquetaProduto etiqueta = null;
		if (item.getTipo().equalsIgnoreCase(TemaCorUtil.IIiiIiiiiIIii(""))) {
			Produto produto = (Produto) ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
			if (produto != null) {
				Unidademedida unidadeMedida = null;
				int casasDecimais = 0;
				BigDecimal fatorConversao = BigDecimal.ONE;
				// With a packaging, its conversion factor scales the label count (for example, 2
				// boxes with factor 12 give 24 labels), while the unit code and decimals come from
				// the product's own unit. A packaging that is not found leaves the factor at 1 and
				// no unit set.
				if (!Util.longNullOuZero(item.getIdEmbalagem())) {
					Embalagem embalagem;
					if ((embalagem = (Embalagem) EmbalagemRN.getInstance().buscarPorId(item.getIdEmbalagem())) != null) {
						if ((unidadeMedida = this.getUnidadeMedida(produto.getIdUnidadeMedida())) != null) {
							produto.setUnidadeMedida(unidadeMedida.getCodigo());
							casasDecimais = unidadeMedida.getCasasdecimais();
						}

						fatorConversao = embalagem.getFatorConversao();
					}
				} else if ((unidadeMedida = this.getUnidadeMedida(item.getUnidade())) != null) {
					produto.setUnidadeMedida(unidadeMedida.getCodigo());
					casasDecimais = unidadeMedida.getCasasdecimais();
				}

				// Note variations become a map from variation to quantity; intValue drops any
				// fraction, so 2.7 becomes 2.
				List<NotaFiscalVariacao> listNFItemVariacao = NotaFiscalVariacaoRN.getInstance().buscarListaPorIdNotaFiscalItem(new Long[]{item.getId()});
				Map listVariacoes = null;
				if (!Util.collectionNullOrEmpty(listNFItemVariacao)) {
					listVariacoes = new HashMap(listNFItemVariacao.size());

					for (NotaFiscalVariacao variacao : listNFItemVariacao) {
						listVariacoes.put(variacao.getVariacao(), variacao.getQuantidade().intValue());
					}
				}

				// A weighable product prints a single label whose weight is the item quantity
				// rounded half-down to the unit decimals; 1.2345 at 3 decimals gives 1.234.
				if (produto.isPesavel()) {
					BigDecimal quantidadePeso = item.getQuantidade().setScale(casasDecimais, RoundingMode.HALF_DOWN);
					etiqueta = new EtiquetaProduto();
					etiqueta.setNumeroNotaFiscal(notaFiscal.getNumeroNotaFiscal() + Fontes.IIiiIiiiiIIii("") + notaFiscal.getModelo());
					etiqueta.setProduto(produto);
					etiqueta.setPrecoFixo(precoFixo);
					etiqueta.setQtdEtiquetas(BigDecimal.ONE);
					etiqueta.setPeso(quantidadePeso);
					etiqueta.setVariacoes(listVariacoes);
					etiqueta.setCasasDecimais(produto.getCasasDecimais());
					modelo.carregaPrecoProduto(produto, etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
							this.getComboPautaPreco().getValor(), precoFixo);
				} else if (Util.listNullOrEmpty(item.getLotes())) {
					etiqueta = new EtiquetaProduto();
					etiqueta.setNumeroNotaFiscal(notaFiscal.getNumeroNotaFiscal() + TemaCorUtil.IIiiIiiiiIIii("") + notaFiscal.getModelo());
					etiqueta.setProduto(produto);
					etiqueta.setPrecoFixo(precoFixo);
					etiqueta.setVariacoes(listVariacoes);
					etiqueta.setCasasDecimais(produto.getCasasDecimais());
					this.setQuantidadeEtiqueta(etiqueta, item.getQuantidade(), casasDecimais, fatorConversao);
					modelo.carregaPrecoProduto(produto, etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
							this.getComboPautaPreco().getValor(), precoFixo);
				} else {
					// With lots, each lot gets its own label with its lot id and its own quantity,
					// priced separately.
					Iterator iteratorLotes = item.getLotes().iterator();

					while (iteratorLotes.hasNext()) {
						NotaFiscalItemLote itemLote = (NotaFiscalItemLote) iteratorLotes.next();
						etiqueta = new EtiquetaProduto();
						etiqueta.setNumeroNotaFiscal(notaFiscal.getNumeroNotaFiscal() + Fontes.IIiiIiiiiIIii("") + notaFiscal.getModelo());
						etiqueta.setProduto(produto);
						etiqueta.setPrecoFixo(precoFixo);
						etiqueta.setIdLote(itemLote.getIdLote());
						etiqueta.setVariacoes(listVariacoes);
						etiqueta.setCasasDecimais(produto.getCasasDecimais());
						this.setQuantidadeEtiqueta(etiqueta, itemLote.getQuantidade(), casasDecimais, fatorConversao);
						modelo.carregaPrecoProduto(produto, etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
								this.getComboPautaPreco().getValor(), precoFixo);
					}
				}
			}
		}

		return etiqueta;
	}

	/**
	 * When branch property 443 is true, every label count is forced to 1; otherwise it is derived
	 * by getQuantidadeEtiqueta from the quantity, the decimals and the factor.
	 */
	private void setQuantidadeEtiqueta(EtiquetaProduto etiqueta, BigDecimal quantidade, int casasDecimais, BigDecimal fatorConversao) {
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 443)) {
			etiqueta.setQtdEtiquetas(BigDecimal.ONE);
		} else {
			etiqueta.setQtdEtiquetas(this.getQuantidadeEtiqueta(quantidade, casasDecimais, fatorConversao));
		}
	}

	/**
	 * Builds labels from adjustment items with the same three cases as the note loader: weighable,
	 * without lots, and one label per lot. Items whose product is not found are skipped, and the
	 * resulting list is grouped before it is appended.
	 */
	private void carregaItensAjusteEstoque(List<AjusteEstoqueItem> itens, ModeloEtiquetaProduto modelo, AjusteEstoque ajuste) {
		if (itens != null) {
			// For a finalized adjustment the stored quantity is divided by the item's conversion
			// factor before counting labels, and the factor passed on is then 1. For example, 24
			// with factor 12 at 0 decimals gives 2 labels; a non-finalized adjustment uses the
			// quantity as it is.
			boolean isAjusteFinalizado = ajuste != null && StatusAjusteEstoque.FINALIZADO.equals(ajuste.getStatus());
			List<EtiquetaProduto> etiquetas = new ArrayList();
			Iterator iterator = itens.iterator();

			// The inner do/while pulls items until one has a product found by id; when the
			// iterator runs out, the collected labels are grouped and appended, and the method
			// returns.
			while (true) {
				AjusteEstoqueItem item;
				Produto produto;
				do {
					if (!iterator.hasNext()) {
						if (!Util.listNullOrEmpty(etiquetas)) {
							this.agrupaEtiquetas(etiquetas).forEach((eItem) -> {
								this.getTable().getModelo().add(eItem);
							});
						}

						return;
					}

					item = (AjusteEstoqueItem) iterator.next();
				} while ((produto = (Produto) ProdutoRN.getInstance().buscarPorId(item.getIdProduto())) == null);

				int casasDecimais = 0;
				BigDecimal fatorConversao = item.getFatorConversao();
				Unidademedida unidadeMedida;
				if ((unidadeMedida = this.getUnidadeMedida(item.getIdUnidadeMedida())) != null) {
					produto.setUnidadeMedida(unidadeMedida.getCodigo());
					casasDecimais = unidadeMedida.getCasasdecimais();
				}

				if (produto.isPesavel()) {
					BigDecimal quantidadePeso = item.getQuantidade().setScale(casasDecimais, RoundingMode.HALF_DOWN);
					EtiquetaProduto etiqueta = new EtiquetaProduto();
					etiqueta.setProduto(produto);
					etiqueta.setQtdEtiquetas(BigDecimal.ONE);
					etiqueta.setPeso(quantidadePeso);
					etiqueta.setVariacoes(item.getListaVariacoes());
					etiqueta.setCasasDecimais(produto.getCasasDecimais());
					modelo.carregaPrecoProduto(produto, etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
							this.getComboPautaPreco().getValor(), (BigDecimal) null);
					etiquetas.add(etiqueta);
				} else if (Util.listNullOrEmpty(item.getLotes())) {
					EtiquetaProduto etiqueta = new EtiquetaProduto();
					etiqueta.setProduto(produto);
					etiqueta.setVariacoes(item.getListaVariacoes());
					etiqueta.setCasasDecimais(produto.getCasasDecimais());
					// The divide uses rounding mode 6, which is BigDecimal.ROUND_HALF_EVEN, at the
					// unit's decimals.
					this.setQuantidadeEtiqueta(etiqueta, isAjusteFinalizado ? item.getQuantidade().divide(fatorConversao, casasDecimais, 6) : item.getQuantidade(),
							casasDecimais, BigDecimal.ONE);
					modelo.carregaPrecoProduto(produto, etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
							this.getComboPautaPreco().getValor(), (BigDecimal) null);
					etiquetas.add(etiqueta);
				} else {
					Iterator iteratorLotes = item.getLotes().iterator();

					while (iteratorLotes.hasNext()) {
						AjusteEstoqueItemLote lote = (AjusteEstoqueItemLote) iteratorLotes.next();
						EtiquetaProduto etiqueta = new EtiquetaProduto();
						etiqueta.setProduto(produto);
						etiqueta.setIdLote(lote.getIdLote());
						etiqueta.setVariacoes(item.getListaVariacoes());
						etiqueta.setCasasDecimais(produto.getCasasDecimais());
						BigDecimal quantidade = isAjusteFinalizado ? lote.getQuantidade().divide(fatorConversao, casasDecimais, 6) : lote.getQuantidade();
						this.setQuantidadeEtiqueta(etiqueta, quantidade, casasDecimais, BigDecimal.ONE);
						modelo.carregaPrecoProduto(produto, etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
								this.getComboPautaPreco().getValor(), (BigDecimal) null);
						etiquetas.add(etiqueta);
					}
				}
			}
		}
	}

	/**
	 * Rows built by EtiquetaProdutoRN from generic label items are appended as they come, without
	 * grouping.
	 */
	private void carregaItens(List<? extends EtiquetaProduroInterface> itens, boolean utilizarPreco) {
		EtiquetaProdutoRN.getInstance().carregaItens(Contexto.getInstance().getSessao(), itens, utilizarPreco).forEach((etiqueta) -> {
			this.getTable().getModelo().add(etiqueta);
		});
	}

	/**
	 * Returns a unit by id (Long) or by code (String), caching per key. Ids and codes are separate
	 * keys, and a lookup that finds nothing stores null, which the next call treats as a miss and
	 * queries again.
	 */
	private Unidademedida getUnidadeMedida(Object chave) {
		Unidademedida unidade;
		if ((unidade = (Unidademedida) this.cacheUnidade.get(chave)) == null) {
			if (chave instanceof String) {
				unidade = UnidademedidaRN.getInstance().buscarPorCodigo((String) chave);
			} else {
				unidade = UnidademedidaRN.getInstance().buscarPorId((Long) chave);
			}

			this.cacheUnidade.put(chave, unidade);
		}

		return unidade;
	}

	/**
	 * Returns true for every product when branch property 91 is true; otherwise inactive products
	 * are refused. Used by the product prompt and by the group and family loaders.
	 */
	private boolean isIncluirProduto(Produto produto) {
		return !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 91) ? !produto.isInativo()
				: true;
	}

	/**
	 * Moves the form into the table. Without an etiqueta it only focuses the product prompt, and a
	 * null or non-positive quantity focuses the quantity field; otherwise lot, quantity and weight
	 * are copied, the row is added if it is new, and the form is cleared.
	 */
	private void gravarEtiqueta() throws UnicoMensagemUsuarioException {
		if (this.etiqueta == null) {
			this.getTxtProduto().requestFocus();
		} else {
			BigDecimal quantidade = this.getTxtQtdEtiquetas().getValor();
			BigDecimal peso = this.getTxtPesoProduto().getValor();
			if (quantidade == null || quantidade.compareTo(BigDecimal.ZERO) <= 0) {
				this.getTxtQtdEtiquetas().requestFocus();
				return;
			}

			// The lot is validated and stored only when lots are controlled and the product in the
			// prompt uses them.
			if (LoteRN.getInstance().isSistemaControlaLote() && this.getTxtProduto().getValor() != null && ((Produto) this.getTxtProduto().getValor()).isPossuiLote()) {
				this.getComponenteLote().validarLote();
				this.etiqueta.setIdLote(this.getComponenteLote().getComboLote().getValorLong());
			}

			this.etiqueta.setQtdEtiquetas(quantidade);
			this.etiqueta.setPeso(peso);
			// An edited row is already in the model because updateEtiqueta pointed etiqueta at it,
			// so the contains check stops it from being added twice.
			if (!this.getTable().getModelo().contains(this.etiqueta)) {
				this.getTable().getModelo().add(this.etiqueta);
			}

			this.getTable().fireTableDataChanged();
			this.limparCampos();
		}

	}

	/**
	 * Loads the highlighted row into the product form for editing. The sortable-aware getter
	 * returns the row under the view's sort order. Because etiqueta is then that same row object,
	 * saving from the form updates it in place.
	 */
	final void updateEtiqueta() {
		if (this.getTable().getSelectedRow() >= 0) {
			this.etiqueta = (EtiquetaProduto) this.getTable().getObjetoSelecionadoSortable();
			this.getTxtProduto().setValor(this.etiqueta.getProduto());
			this.getTxtQtdEtiquetas().setValor(this.etiqueta.getQtdEtiquetas());
			this.carregaSaldoEstoque(this.etiqueta.getProduto().getId(), this.etiqueta.getProduto().getIdUnidadeMedida(), this.etiqueta.getProduto().isKit());
			// A positive weight enables the weight field and shows the weight at its own scale;
			// otherwise the field is disabled and reset to zero with no decimals.
			if (this.etiqueta.getPeso().compareTo(BigDecimal.ZERO) > 0) {
				this.getTxtPesoProduto().setEnabled(true);
				this.getTxtPesoProduto().setValor(this.etiqueta.getPeso());
				this.getTxtPesoProduto().setCasasDecimais(this.etiqueta.getPeso().scale());
			} else {
				this.getTxtPesoProduto().setEnabled(false);
				this.getTxtPesoProduto().setValor(BigDecimal.ZERO);
				this.getTxtPesoProduto().setCasasDecimais(0);
			}

			this.getTxtPreco().setCasasDecimais(this.etiqueta.getProduto().getCasasDecimais());
			this.getTxtPreco().setValor(this.etiqueta.getPreco());
			this.getTxtPrecoComCondicaoPgmto().setValor(this.etiqueta.getPrecoPrazo());
			this.getTxtPrecoComCondicaoPgmtoParcelado().setValor(this.etiqueta.getValorParcela());
			this.getTxtPrecoParcelado().setValor(this.etiqueta.getPrecoCadastroParcelado());
			this.getTxtPrecoBase().setValor(this.etiqueta.getPrecoBase());
			if (LoteRN.getInstance().isSistemaControlaLote() && this.etiqueta.getProduto().isPossuiLote()) {
				this.getComponenteLote().setProduto(this.etiqueta.getProduto());
				this.getComponenteLote().getComboLote().setValor(this.etiqueta.getIdLote());
			} else {
				this.getComponenteLote().setProduto((Produto) null);
			}

			this.getFormProduto().repack();
			this.getTxtProduto().requestFocus();
		}

	}

	/**
	 * Deletes rows. Any open cell editor is stopped first so a pending checkbox edit is committed
	 * before the checked rows are read. With more than one checked row, the user confirms (a
	 * return of 0) and all of them go; otherwise only the highlighted row is removed, if there is
	 * one.
	 */
	private void excluirEtiqueta() {
		UnicoTableModelTwoColuna[] colunas = this.getTable().getModelo().getColunas();
		int quantidadeColunas = colunas.length;

		int indice;
		for (indice = 0; indice < quantidadeColunas; ++indice) {
			UnicoTableModelTwoColuna coluna = colunas[indice];
			if (coluna.getEditor() != null) {
				coluna.getEditor().stopCellEditing();
			}
		}

		List etiquetaSelecionadas;
		if ((etiquetaSelecionadas = new ArrayList(this.getEtiquetas())).size() > 1) {
			String msg = TemaCorUtil.IIiiIiiiiIIii("") + etiquetaSelecionadas.size() + Fontes.IIiiIiiiiIIii("");
			int msgRet = MensagemSistema.showMensagemPerguntaYESNO(TemaCorUtil.IIiiIiiiiIIii(""), msg);
			if (msgRet != 0) {
				return;
			}

			this.getTable().getModelo().getFonteDados().removeAll(etiquetaSelecionadas);
		} else {
			if (this.getTable().getSelectedRow() < 0) {
				return;
			}

			this.getTable().remover((EtiquetaProduto) this.getTable().getObjetoSelecionadoSortable());
		}

		this.getTable().fireTableDataChanged();
		this.limparCampos();
	}

	/**
	 * Resets the product form to a blank new label: no product, quantity 1 and editable, zero
	 * weight with no decimals, zero prices with 2 decimals, cleared balances, and etiqueta null.
	 */
	private void limparCampos() {
		this.getTxtProduto().setValor((Long) null);
		this.getTxtQtdEtiquetas().setEnabled(true);
		this.getTxtQtdEtiquetas().setValor(BigDecimal.ONE);
		this.getTxtPesoProduto().setValor(BigDecimal.ZERO);
		this.getTxtPesoProduto().setCasasDecimais(0);
		this.getTxtPesoProduto().setEnabled(false);
		this.getTxtPreco().setValor(BigDecimal.ZERO);
		this.getTxtPreco().setCasasDecimais(2);
		this.getTxtProduto().requestFocus();
		this.getTxtPrecoParcelado().setValor(BigDecimal.ZERO);
		this.getTxtPrecoComCondicaoPgmto().setValor(BigDecimal.ZERO);
		this.getTxtPrecoComCondicaoPgmtoParcelado().setValor(BigDecimal.ZERO);
		this.getTxtPrecoBase().setValor(BigDecimal.ZERO);
		this.getTxtSaldoEstoque().setValor((BigDecimal) null);
		this.getTxtSaldoPrevisto().setValor((BigDecimal) null);
		this.getTxtPrecoCalculado().setValor(BigDecimal.ZERO);
		this.etiqueta = null;
		// The lot component is reset only while it is in use; the form is repacked because
		// setProduto(null) changes its layout.
		if (LoteRN.getInstance().isSistemaControlaLote() && this.getComponenteLote().isUsandoLote()) {
			this.getComponenteLote().limpar();
			this.getComponenteLote().setProduto((Produto) null);
			this.getFormProduto().repack();
		}

		// Focus is grabbed again through invokeLater so it lands after events already queued, such
		// as a repack or a closing dialog.
		SwingUtilities.invokeLater(this.getTxtProduto()::grabFocus);
	}

	/**
	 * Lets the user pick a product group and appends one label of quantity 1 per product. Products
	 * refused by isIncluirProduto and products with active variations are left out, because this
	 * path never opens the grade dialog. These rows are not grouped.
	 */
	private void carregarProdutosPorGrupo() {
		JanelaEscolhaHierarquia janela = new JanelaEscolhaHierarquia(Fontes.IIiiIiiiiIIii("")) {
			public HierarquiaRN<?, ?> getHierarquiaRN() {
				return HierarquiaGrupoProdutoRN.getInstance();
			}

			public String getTitulo() {
				return FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("");
			}
		};
		janela.setVisible(true);
		if (janela.isOk()) {
			ConnectionSql.desabilitarTesteConexao();
			this.setCursor(Cursor.getPredefinedCursor(3));
			List<Produto> produtos = (List) ProdutoRN.getInstance().buscarListaPorGrupo(janela.getComboHieraquia().getValor()).stream().filter((produto) -> {
				return this.isIncluirProduto(produto) && !VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId());
			}).collect(Collectors.toList());
			List<EtiquetaProduto> etiquetas = new ArrayList();
			produtos.forEach((produto) -> {
				etiquetas.add(this.carregarProduto(produto, (BigDecimal) null));
			});
			if (!Util.listNullOrEmpty(etiquetas)) {
				etiquetas.forEach((etiqueta) -> {
					this.getTable().getModelo().add(etiqueta);
				});
			}

			// The default cursor comes back only after every product has been added, just before
			// the table refresh.
			this.setCursor(Cursor.getDefaultCursor());
			this.getTable().fireTableDataChanged();
			ConnectionSql.habilitarTesteConexao();
		}

	}

	/**
	 * Same flow as the group loader, but for a product family chosen in the hierarchy dialog.
	 */
	private void carregarProdutosFamilia() {
		JanelaEscolhaHierarquia janela = new JanelaEscolhaHierarquia(TemaCorUtil.IIiiIiiiiIIii("")) {
			public HierarquiaRN<?, ?> getHierarquiaRN() {
				return FamiliaProdutoRN.getInstance();
			}

			public String getTitulo() {
				return FormUtil.IIiiIiiiiIIii("");
			}
		};
		janela.setVisible(true);
		if (janela.isOk()) {
			ConnectionSql.desabilitarTesteConexao();
			this.setCursor(Cursor.getPredefinedCursor(3));
			List<Produto> produtos = (List) ProdutoRN.getInstance().buscaListaPorFamilia(janela.getComboHieraquia().getValor()).stream().filter((produto) -> {
				return this.isIncluirProduto(produto) && !VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId());
			}).collect(Collectors.toList());
			List<EtiquetaProduto> etiquetas = new ArrayList();
			produtos.forEach((produto) -> {
				etiquetas.add(this.carregarProduto(produto, (BigDecimal) null));
			});
			if (!Util.listNullOrEmpty(etiquetas)) {
				etiquetas.forEach((etiqueta) -> {
					this.getTable().getModelo().add(etiqueta);
				});
			}

			this.setCursor(Cursor.getDefaultCursor());
			this.getTable().fireTableDataChanged();
			ConnectionSql.habilitarTesteConexao();
		}

	}

	/**
	 * Builds a label of quantity 1 for a product, setting its unit code when a unit is found and
	 * keeping precoFixo both on the label and as the price passed to the pricing call.
	 */
	final EtiquetaProduto carregarProduto(Produto produto, BigDecimal precoFixo) {
		EtiquetaProduto etiqueta = null;
		Unidademedida unidadeMedida;
		if ((unidadeMedida = this.getUnidadeMedida(produto.getIdUnidadeMedida())) != null) {
			produto.setUnidadeMedida(unidadeMedida.getCodigo());
		}

		etiqueta = new EtiquetaProduto();
		etiqueta.setProduto(produto);
		etiqueta.setQtdEtiquetas(BigDecimal.ONE);
		etiqueta.setPrecoFixo(precoFixo);
		this.modelo.carregaPrecoProduto(produto, etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(), this.getComboPautaPreco().getValor(),
				precoFixo);
		return etiqueta;
	}

	/**
	 * Appends one label per product picked in the consulted-products window, with the product
	 * looked up again by id.
	 */
	private void carregarProdutosConsultados() {
		JanelaSelecaoProdutoConsulta janela = new JanelaSelecaoProdutoConsulta();
		janela.setVisible(true);
		if (janela.isOk()) {
			ConnectionSql.desabilitarTesteConexao();
			this.setCursor(Cursor.getPredefinedCursor(3));
			Iterator iterator = janela.getProdutos().iterator();

			while (iterator.hasNext()) {
				ProdutoConsulta produtoConsulta = (ProdutoConsulta) iterator.next();
				Produto produto = (Produto) ProdutoRN.getInstance().buscarPorId(produtoConsulta.getIdProduto());
				EtiquetaProduto etiqueta = new EtiquetaProduto();
				etiqueta.setProduto(produto);
				etiqueta.setQtdEtiquetas(BigDecimal.ONE);
				ProdutoEan produtoEan;
				// When the consulted EAN maps to a nonzero variation, the label gets a
				// single-entry map with quantity 1 for that variation.
				if (!Util.stringNullOrEmpty(produtoConsulta.getEanProduto()) && !Util.intNullOuZero((produtoEan = ProdutoEanCommonRN.getInstance()
						.buscarPorEan(produtoConsulta.getEanProduto())).getVariacao())) {
					Map produtoVariado = new HashMap();
					produtoVariado.put(produtoEan.getVariacao(), 1);
					etiqueta.setVariacoes(produtoVariado);
				}

				this.modelo.carregaPrecoProduto(produto, etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
						this.getComboPautaPreco().getValor(), (BigDecimal) null);
				this.getTable().getModelo().add(etiqueta);
			}

			this.setCursor(Cursor.getDefaultCursor());
			this.getTable().fireTableDataChanged();
			ConnectionSql.habilitarTesteConexao();
		}

	}

	/**
	 * Returns the checked rows. Since the data list keeps insertion order, the rows are re-sorted
	 * to follow the first sort column of the table, so printing follows what the user sees.
	 */
	public List<EtiquetaProduto> getEtiquetas() {
		List<EtiquetaProduto> lista = (List) this.getTable().getModelo().getFonteDados().stream().filter(EtiquetaProduto::isSelecionado).collect(Collectors.toList());
		List<ISortableTableModel.SortItem> sortingColumns = SortableTableModel.getSortableModel(this.getTable().getModel()).getSortingColumns();
		if (!Util.listNullOrEmpty(sortingColumns)) {
			if (!Util.listNullOrEmpty(lista)) {
				this.ordernarEtiqueta(lista, sortingColumns);
			}
		}

		return lista;
	}

	/**
	 * Sorts by the first sort key only, reading the property named by that column through
	 * BeanUtil. Descending order swaps the comparison arguments. Columns without a name leave the
	 * list unsorted.
	 */
	private void ordernarEtiqueta(List<EtiquetaProduto> itensSelecionados, List<ISortableTableModel.SortItem> sortingColumns) {
		ISortableTableModel.SortItem sortItem;
		if ((sortItem = (ISortableTableModel.SortItem) sortingColumns.get(0)) != null && sortItem.getColumn() > -1) {
			UnicoTableModelTwoColuna coluna;
			if ((coluna = this.getTable().getModelo().getColunas()[sortItem.getColumn()]) != null && !Util.stringNullOrEmpty(coluna.getNome())) {
				itensSelecionados.sort((etiqueta1, etiqueta2) -> {
					return sortItem.ascending
							? Util.compararObjetos((Comparable) BeanUtil.get(etiqueta1, coluna.getNome(), new Object[0]),
									(Comparable) BeanUtil.get(etiqueta2, coluna.getNome(), new Object[0]))
							: Util.compararObjetos((Comparable) BeanUtil.get(etiqueta2, coluna.getNome(), new Object[0]),
									(Comparable) BeanUtil.get(etiqueta1, coluna.getNome(), new Object[0]));
				});
			}
		}

	}

	/**
	 * Saves the chosen model id and the port text into the user preferences and persists them in
	 * the current session; failures reach the caller as UnicoMensagemUsuarioException.
	 */
	void gravarPreferenciaUsuario() throws UnicoMensagemUsuarioException {
		this.idUltimoModeloEtiqueta = (Long) this.getComboModeloEtiqueta().getValor();
		this.ultimaPortaImpressora = this.getTxtPortaImpressora().getText();
		this.preferenciaUsuario.setIdUltimoModeloEtiquetaProduto(this.idUltimoModeloEtiqueta);
		this.preferenciaUsuario.setPortaImpressoraEtiqueta(this.ultimaPortaImpressora);
		PreferenciaUsuarioRN.getInstance().alterar(this.preferenciaUsuario, Contexto.getInstance().getSessao());
	}

	UnicoTextField getTxtPortaImpressora() {
		if (this.txtPortaImpressora == null) {
			this.txtPortaImpressora = new UnicoTextField(50, "");
			this.txtPortaImpressora.setValor("");
		}

		return this.txtPortaImpressora;
	}

	/**
	 * Header checkbox of the first column. It keeps its state when the table refreshes, and the
	 * overridden fireTableDataChanged sets it when every row is checked.
	 */
	private UnicoCheckboxTableHeader getChkTableHeader() {
		if (this.chkTableHeader == null) {
			this.chkTableHeader = new UnicoCheckboxTableHeader(this.getTable());
			this.chkTableHeader.setNomeColuna(Fontes.IIiiIiiiiIIii(""));
			this.chkTableHeader.setPermanecerSelecaoAoAtualizar(true);
		}

		return this.chkTableHeader;
	}

	/**
	 * Lot picker set up for an outgoing movement that requires a lot and does not check for zero
	 * balance.
	 */
	private UnicoLoteComponente getComponenteLote() {
		if (this.componenteLote == null) {
			this.componenteLote = new UnicoLoteComponente(TipoMovimento.SAIDA);
			this.componenteLote.setTipoMovimento(TipoMovimento.SAIDA);
			this.componenteLote.setInformarLoteSaida(true);
			this.componenteLote.setValidarSaldoZero(false);
		}

		return this.componenteLote;
	}

	/**
	 * Recomputes campoPreco from the model's price fields. When no schedule items are loaded,
	 * every row is repriced with the current payment condition and price schedule, passing the
	 * row's own fixed price so imported prices are kept.
	 */
	final void atualizaCampoPreco(List<ModeloEtiquetaCampo> listCampos) {
		this.campoPreco = this.modelo.getCampoPreco(listCampos);
		if (Util.listNullOrEmpty(this.itensProgramacao)) {
			this.getTable().getFonteDados()
					.forEach((eItem) -> this.modelo.carregaPrecoProduto(eItem.getProduto(), eItem, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
							this.getComboPautaPreco().getValor(), eItem.getPrecoFixo()));
			this.getTable().fireTableDataChanged();
		}

	}

	/**
	 * Loads a promotion's products for the current branch, using the promotion's start date as the
	 * pricing date.
	 */
	private void carregaPromocao(Promocao promocao, boolean usarPrecoBase) {
		LocalDate data = promocao != null ? promocao.getDataInicial() : null;
		this.carregaProdutosPorPromocao(PromocaoRN.getInstance().buscaListaProdutosDaPromocao(promocao, Contexto.getInstance().getSessao().getIdFilial()),
				usarPrecoBase, data);
	}

	/**
	 * Prices each promotion product at quantity 1 through the overload that takes a date; with
	 * usarPrecoBase, the base price then replaces the price. The list is grouped before it is
	 * appended.
	 */
	private void carregaProdutosPorPromocao(List<Produto> listaPromocao, boolean usarPrecoBase, LocalDate dataInicialPromocao) {
		List<EtiquetaProduto> itensSelecionados = new ArrayList();
		listaPromocao.forEach((produtoSelecionado) -> {
			Unidademedida unidadeMedida;
			if ((unidadeMedida = CacheSistema.getInstance().getUnidadeMedida(produtoSelecionado.getIdUnidadeMedida())) != null) {
				produtoSelecionado.setUnidadeMedida(unidadeMedida.getCodigo());
			}

			EtiquetaProduto etiqueta = new EtiquetaProduto();
			etiqueta.setProduto(produtoSelecionado);
			etiqueta.setQtdEtiquetas(BigDecimal.ONE);
			this.modelo.carregaPrecoProduto(produtoSelecionado, etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
					this.getComboPautaPreco().getValor(), (BigDecimal) null, dataInicialPromocao);
			if (usarPrecoBase) {
				etiqueta.setPreco(etiqueta.getPrecoBase());
			}

			itensSelecionados.add(etiqueta);
		});
		this.agrupaEtiquetas(itensSelecionados).forEach((etiqueta) -> {
			this.getTable().getModelo().add(etiqueta);
			this.setCursor(Cursor.getDefaultCursor());
		});
	}

	/**
	 * Builds labels from production-record items in two passes that share one map: items without
	 * lots are keyed by product id, items with lots by product id plus lot code. Quantities are
	 * then rounded to the unit's decimals, grouped, sorted by description and set as the table
	 * contents, replacing existing rows.
	 */
	private void carregaRegistroProducaoItem(List<RegistroProducaoItem> itens) {
		if (!Util.listNullOrEmpty(itens)) {
			Map<String, EtiquetaProduto> mapaEtiquetas = new ArrayMap();
			this.carregaRegistroProducaoItemSemLotes(itens, mapaEtiquetas);
			this.carregaRegistroProducaoItemComLotes(itens, mapaEtiquetas);
			if (!Util.mapNullOrEmpty(mapaEtiquetas)) {
				List<EtiquetaProduto> etiquetas = new ArrayList(mapaEtiquetas.values());

				// Quantities are rounded half-even to the unit decimals; 7.456 at 2 decimals
				// becomes 7.46.
				for (EtiquetaProduto etiqueta : etiquetas) {
					Unidademedida unidadeMedida = CacheSistema.getInstance().getUnidadeMedida(etiqueta.getProduto().getIdUnidadeMedida());
					int casasDecimais = unidadeMedida.getCasasdecimais();
					etiqueta.setQtdEtiquetas(etiqueta.getQtdEtiquetas().setScale(casasDecimais, RoundingMode.HALF_EVEN));
				}

				etiquetas = this.agrupaEtiquetas(etiquetas);
				etiquetas.sort(Comparator.comparing((e) -> {
					return e.getProduto().getDescricao();
				}));
				// setFonteDados replaces the table contents, unlike the other loaders, which
				// append.
				this.getTable().setFonteDados(etiquetas);
				this.setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	/**
	 * Sums quantidadeAjustada of every item without lots into one label per product, creating and
	 * pricing the label the first time the product is seen.
	 */
	private void carregaRegistroProducaoItemSemLotes(List<RegistroProducaoItem> itens, Map<String, EtiquetaProduto> mapaEtiquetas) {
		if (!Util.listNullOrEmpty(itens)) {
			Iterator iterator = ((List) itens.stream().filter((item) -> {
				return Util.listNullOrEmpty(item.getLotes());
			}).collect(Collectors.toList())).iterator();

			while (iterator.hasNext()) {
				RegistroProducaoItem item = (RegistroProducaoItem) iterator.next();
				EtiquetaProduto etiqueta = (EtiquetaProduto) mapaEtiquetas.get(item.getIdProduto().toString());
				if (etiqueta == null) {
					etiqueta = new EtiquetaProduto();
					Produto produto = (Produto) ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
					Unidademedida unidadeMedida;
					if ((unidadeMedida = CacheSistema.getInstance().getUnidadeMedida(produto.getIdUnidadeMedida())) != null) {
						produto.setUnidadeMedida(unidadeMedida.getCodigo());
					}

					etiqueta.setProduto(produto);
					// New labels start at zero so the loop below can add every item's quantity to
					// the running total.
					etiqueta.setQtdEtiquetas(BigDecimal.ZERO);
					this.modelo.carregaPrecoProduto(produto, etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
							this.getComboPautaPreco().getValor(), (BigDecimal) null);
					mapaEtiquetas.put(produto.getId().toString(), etiqueta);
				}

				etiqueta.setQtdEtiquetas(etiqueta.getQtdEtiquetas().add(item.getQuantidadeAjustada()));
			}

		}
	}

	/**
	 * Adds lot-based items into one label per product and lot. The amount added depends on how
	 * many lots the item has and on its quantity type.
	 */
	private void carregaRegistroProducaoItemComLotes(List<RegistroProducaoItem> itens, Map<String, EtiquetaProduto> mapaEtiquetas) {
		if (!Util.listNullOrEmpty(itens)) {
			Iterator iterator = ((List) itens.stream().filter((item) -> {
				return !Util.listNullOrEmpty(item.getLotes());
			}).collect(Collectors.toList())).iterator();

			while (iterator.hasNext()) {
				RegistroProducaoItem item = (RegistroProducaoItem) iterator.next();
				// With exactly one lot, the item's adjusted total is added instead of the lot
				// quantity.
				boolean repetirUnidade = item.getLotes().size() == 1;
				Iterator iteratorLotes = item.getLotes().iterator();

				while (iteratorLotes.hasNext()) {
					RegistroProducaoItemLote lote = (RegistroProducaoItemLote) iteratorLotes.next();
					String key = item.getIdProduto().toString().concat(TemaCorUtil.IIiiIiiiiIIii("")).concat(lote.getCodigoLote());
					EtiquetaProduto etiqueta = (EtiquetaProduto) mapaEtiquetas.get(key);
					if (etiqueta == null) {
						etiqueta = new EtiquetaProduto();
						Produto produto = (Produto) ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
						Unidademedida unidadeMedida;
						if ((unidadeMedida = CacheSistema.getInstance().getUnidadeMedida(produto.getIdUnidadeMedida())) != null) {
							produto.setUnidadeMedida(unidadeMedida.getCodigo());
						}

						etiqueta.setProduto(produto);
						etiqueta.setIdLote(lote.getIdLote());
						etiqueta.setQtdEtiquetas(BigDecimal.ZERO);
						this.modelo.carregaPrecoProduto(produto, etiqueta, this.campoPreco, this.getComboCondicaoPagamento().getValorLong(),
								this.getComboPautaPreco().getValor(), (BigDecimal) null);
						mapaEtiquetas.put(key, etiqueta);
					}

					if (repetirUnidade) {
						etiqueta.setQtdEtiquetas(etiqueta.getQtdEtiquetas().add(item.getQuantidadeAjustada()));
					} else if (TipoQuantidadeRegistroProducao.NUMERO_RECEITAS.equals(item.getTipoQuantidade())) {
						etiqueta.setQtdEtiquetas(etiqueta.getQtdEtiquetas().add(lote.getQuantidade().multiply(item.getQuantidadePadrao())));
					} else {
						etiqueta.setQtdEtiquetas(etiqueta.getQtdEtiquetas().add(lote.getQuantidade()));
					}
				}
			}

		}
	}

	/**
	 * Merges labels through EtiquetaProdutoRN for the current session; every grouped loader here
	 * passes its list through this before appending.
	 */
	private List<EtiquetaProduto> agrupaEtiquetas(List<EtiquetaProduto> listaEtiquetas) {
		return EtiquetaProdutoRN.getInstance().agrupaEtiquetas(Contexto.getInstance().getSessao(), listaEtiquetas);
	}

	/**
	 * Scanner mode option, unchecked by default. While it is checked the quantity field is
	 * disabled and skipped by focus, since each read saves a row of quantity 1.
	 */
	public br.telnerio.desktop.UnicoCheckBox getCheckBoxLeitorAtivado() {
		if (this.checkBoxLeitorAtivado == null) {
			this.checkBoxLeitorAtivado = new br.telnerio.desktop.UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
			this.checkBoxLeitorAtivado.setSelected(false);
			this.checkBoxLeitorAtivado.addItemListener((evt) -> {
				this.getTxtQtdEtiquetas().setEnabled(!this.checkBoxLeitorAtivado.isSelected());
				this.getTxtQtdEtiquetas().setFocusable(!this.checkBoxLeitorAtivado.isSelected());
			});
		}

		return this.checkBoxLeitorAtivado;
	}

	/**
	 * Converts a quantity into a whole label count: quantity times factor is rounded half-down to
	 * the decimals (negatives treated as 0), raised to at least 1, then rounded half-down to a
	 * whole number. For example, 3 with factor 12 gives 36; 0.4 gives 1; 2.5 at 0 decimals gives
	 * 2.
	 */
	private BigDecimal getQuantidadeEtiqueta(BigDecimal quantidade, int casasDecimais, BigDecimal fatorConversao) {
		BigDecimal quantidadeEtiqueta = quantidade.multiply(fatorConversao).setScale(Math.max(casasDecimais, 0), RoundingMode.HALF_DOWN);
		if (BigDecimal.ONE.compareTo(quantidadeEtiqueta) > 0) {
			quantidadeEtiqueta = BigDecimal.ONE;
		}

		quantidadeEtiqueta = quantidadeEtiqueta.setScale(0, RoundingMode.HALF_DOWN);
		return quantidadeEtiqueta;
	}

	/**
	 * Reprices the label in the form when the payment condition loses focus and refreshes the
	 * price fields. Weighable products and an empty form are skipped. No fixed price is passed to
	 * the pricing call.
	 */
	class FocoPerdidoCondicaoPagamento extends FocusAdapter {
		FocoPerdidoCondicaoPagamento() {
		}

		public void focusLost(FocusEvent e) {
			if (EmissaoEtiquetaProdutoView.this.etiqueta != null && !EmissaoEtiquetaProdutoView.this.etiqueta.getProduto().isPesavel()) {
				EmissaoEtiquetaProdutoView.this.modelo.carregaPrecoProduto(EmissaoEtiquetaProdutoView.this.etiqueta.getProduto(), EmissaoEtiquetaProdutoView.this.etiqueta,
						EmissaoEtiquetaProdutoView.this.campoPreco, EmissaoEtiquetaProdutoView.this.getComboCondicaoPagamento().getValorLong(),
						EmissaoEtiquetaProdutoView.this.getComboPautaPreco().getValor(), (BigDecimal) null);
				EmissaoEtiquetaProdutoView.this.getTxtPreco().setValor(EmissaoEtiquetaProdutoView.this.etiqueta.getPreco());
				EmissaoEtiquetaProdutoView.this.getTxtPrecoComCondicaoPgmto().setValor(EmissaoEtiquetaProdutoView.this.etiqueta.getPrecoPrazo());
				EmissaoEtiquetaProdutoView.this.getTxtPrecoComCondicaoPgmtoParcelado().setValor(EmissaoEtiquetaProdutoView.this.etiqueta.getValorParcela());
				EmissaoEtiquetaProdutoView.this.getTxtPrecoParcelado().setValor(EmissaoEtiquetaProdutoView.this.etiqueta.getPrecoCadastroParcelado());
				EmissaoEtiquetaProdutoView.this.getTxtPrecoBase().setValor(EmissaoEtiquetaProdutoView.this.etiqueta.getPrecoBase());
			}

		}
	}

	/**
	 * When the model combo loses focus with a model chosen, campoPreco is recomputed and the rows
	 * are repriced. The table columns are not rebuilt here; that happens only in
	 * atualizaDadosModeloEtiqueta.
	 */
	class FrocusLostAdapter extends FocusAdapter {
		FrocusLostAdapter() {
		}

		@Override
		public void focusLost(FocusEvent e) {
			if (EmissaoEtiquetaProdutoView.this.getComboModeloEtiqueta().getValorLong() != null) {
				EmissaoEtiquetaProdutoView.this.atualizaCampoPreco(ModeloEtiquetaCampoRN.getInstance()
						.buscaCampos(EmissaoEtiquetaProdutoView.this.getComboModeloEtiqueta().getValorLong(), EmissaoEtiquetaProdutoView.this.modelo.getCamposConfigPreco()));
			}

		}
	}

	/**
	 * Action of the price-changed button; it opens the selection without an adjustment id.
	 */
	private class PrecoAlteradoActionListener implements ActionListener {
		private PrecoAlteradoActionListener() {
		}

		public void actionPerformed(ActionEvent e) {
			EmissaoEtiquetaProdutoView.this.carregaProdutosPorPrecoAlterado((Long) null);
		}
	}
}
