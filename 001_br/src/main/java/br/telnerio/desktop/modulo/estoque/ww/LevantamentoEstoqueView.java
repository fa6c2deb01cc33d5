/*
 * Swing form panel for counting one product's stock and turning the count into a pending
 * LEVANTAMENTO adjustment. A product enters through carregarProduto. That call shows the product's
 * current balance and rebuilds the detail tabs: a variation grid, lots and serial numbers, each
 * shown only when it applies. When any detail tab exists, the quantity field is locked and
 * recomputed from the detail tables: their model listeners call atualizarQuantidadeTotal on every
 * change. Shared state (produto, saldoVariacoes, linhasGrade, colunasGrade) is written on product
 * load and read by the combos, the grid entry and the item builders. validaLevantamento stops cell
 * editing and recomputes the total. It should run before montarAjusteEstoque and montarItens,
 * which read the committed field values.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.StatusAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.wrapper.LoteLevantamentoWrapper;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoQuantidadeField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextCellEditor;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.domain.ww.ConsultaSaldoProdutoPorFilial;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Painel principal do levantamento de estoque.
 */
public class LevantamentoEstoqueView extends UnicoFormPanel<AjusteEstoque> {

	public static final long serialVersionUID = 1L;

	/**
	 * Layout sizes. The width is shared by the detail panel and by the preferred viewport of every
	 * detail table, so the tabs line up. The heights separate the detail panel, the lot and serial
	 * grids, and the shorter grid table that sits under its entry form.
	 */
	private static final int LARGURA_POPUP = 760;
	private static final int ALTURA_DETALHE = 300;
	private static final int ALTURA_GRID_DETALHE = 240;
	private static final int ALTURA_GRID_GRADE = 170;

	/**
	 * Titles for the detail tabs. ABA_NUMEROS_SERIE is also the key that validaLevantamento passes
	 * to indexOfTab to bring the serial tab forward.
	 */
	private static final String ABA_LOTES = "";
	private static final String ABA_NUMEROS_SERIE = "";
	private static final String ABA_GRADE = "";
	/**
	 * Property name listened for on the lot and serial tables. The handler recomputes the total
	 * only when the event's new value is null.
	 */
	private static final String PROPRIEDADE_EDITOR_CELULA = "";

	/**
	 * Product being counted. It is null until carregarProduto succeeds. configurarDetalhe,
	 * atualizarSaldoAtual, validaLevantamento and montarItens dereference it without a check, so
	 * they must only run after a product is loaded.
	 */
	Produto produto;
	/**
	 * Balance per variation-intersection index, rebuilt in configurarDetalhe and empty for
	 * products without an active grid. Its keys seed montarVariacoesLevantamento, and
	 * incluirVariacaoGrade reads its values into each new grid row.
	 */
	private Map<Integer, Integer> saldoVariacoes = new LinkedHashMap<>();
	/**
	 * Row and column variations of the loaded product's grid. The combo loaders read these fields
	 * each time atualizaDados runs, so reassigning the lists and then calling atualizaDados is
	 * enough to refresh the combos.
	 */
	private List<Variacao> linhasGrade = new ArrayList<>();
	private List<Variacao> colunasGrade = new ArrayList<>();

	private UnicoForm formGeral;
	private UnicoTextField txtProduto;
	private UnicoDateField txtData;
	UnicoLocalEstoqueComboBox comboLocalEstoque;
	UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedida;
	private UnicoNumberField txtSaldoEstoque;
	private UnicoButton botaoVisualizarSaldoEstoquePorLoja;
	private UnicoQuantidadeField txtQtde;

	private JPanel panelDetalhe;
	private JTabbedPane tabbedPaneDetalhe;
	private UnicoTable<LoteLevantamentoWrapper> tableLotes;
	private UnicoTable<NumeroSerieContado> tableNumerosSerie;
	private UnicoTableBotoesPanel panelNumerosSerie;
	private UnicoButton btnIncluirNumeroSerie;
	private UnicoButton btnExcluirNumeroSerie;
	private BigDecimalCellEditor editorQuantidadeLote;
	private BigDecimalCellRenderer rendererQuantidadeLote;
	private BigDecimalCellRenderer rendererSaldoLote;

	private JPanel panelGrade;
	private UnicoForm formIncluirGrade;
	private UnicoLabel labelLinhaGrade;
	private UnicoLabel labelColunaGrade;
	private UnicoAutoCompletionComboBox comboLinhaGrade;
	private UnicoAutoCompletionComboBox comboColunaGrade;
	private UnicoNumberField txtQtdeGrade;
	private UnicoButton btnOkGrade;
	private UnicoTable<VariacaoContada> tableGrade;
	private UnicoTableBotoesPanel panelTabelaGrade;
	private UnicoButton btnExcluirGrade;

	public LevantamentoEstoqueView() {
		initComponents();
	}

	/**
	 * Sets the table and the default-focus component, builds the general form over the detail
	 * panel, applies the default date, and ends with limparDetalhe. That last call keeps the
	 * detail panel hidden until a product with lots, grid or serials is loaded.
	 */
	private void initComponents() {
		setTabela(AjusteEstoqueRN.getInstance().getTabela());
		setComponentDefault(getTxtQtde());
		setLayout(new BorderLayout());

		UnicoPanel panel = new UnicoPanel(new BorderLayout());
		panel.add(getFormGeral(), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		panel.add(getPanelDetalhe(), AtualizacaoBase.IIiiIiiiiIIii(""));
		add(panel, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		getTxtData().aplicaValorDefault();
		limparDetalhe();
	}

	/**
	 * Builds the general form lazily, on first call only. The stock-location combo is added only
	 * when the LOCAL_ESTOQUE feature is active. The per-branch balance button is added only when
	 * the session's balance type reports branch balances. The date field's final flag is true only
	 * when no location combo follows it. Feature state is read once, so later changes to it don't
	 * reshape an existing form.
	 */
	private UnicoForm getFormGeral() {
		if (formGeral == null) {
			boolean ativa = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE);
			boolean saldoFiliais = ProdutoRN.getInstance()
					.verificaTipoSaldoComponente(Contexto.getInstance().getSessao(), false).isSaldoFiliais();

			formGeral = new UnicoForm();
			formGeral.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtProduto(),
					80, false, true);
			formGeral.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtData(), 0x17 & 0x7c, (2 & 5) != 0,
					!ativa ? (4 ^ 5) != 0 : false);
			if (ativa) {
				formGeral.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getComboLocalEstoque(),
						44, false, true);
			}
			formGeral.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getComboUnidadeMedida(),
					20, false, false);
			formGeral.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtSaldoEstoque(), 16, false,
					false);
			if (saldoFiliais) {
				formGeral.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, getBotaoVisualizarSaldoEstoquePorLoja(), 3,
						false, false);
			}
			formGeral.addFormComponente("", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtQtde(),
					16, false, true);
		}
		return formGeral;
	}

	/**
	 * Public entry for loading by id. A null or zero id is ignored. A failed lookup or a rejected
	 * inactive product is reported through the error handler instead of being thrown to the
	 * caller.
	 */
	public void carregarProduto(Long idProduto) {
		if (Util.longNullOuZero(idProduto)) {
			return;
		}
		try {
			carregarProduto(ProdutoRN.getInstance().buscarPorId(idProduto));
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * The inactive check runs before this.produto is assigned, so a rejected product leaves the
	 * previous one in place. carregarVariacoesGrade must run before carregarSaldos, because
	 * configurarDetalhe calls limparCamposGrade, and that call reads linhasGrade through
	 * isGradeComLinha to pick the focus target. Focus ends on the selected detail tab when the
	 * quantity is computed, and on the quantity field otherwise.
	 */
	private void carregarProduto(Produto produto) throws UnicoMensagemUsuarioException {
		if (produto == null) {
			return;
		}
		if (produto.isInativo() && !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x7f & 0x5b)) {
			throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		}
		this.produto = produto;
		getTxtProduto().setValor(getDescricaoProduto());
		getComboUnidadeMedida().setIdProduto(produto.getId(), null, new TipoEmbalagem[0]);
		getTxtQtde().setPesavel(produto.isPesavel());
		// The quantity field's decimal places follow the unit selected in the combo. The balance
		// field uses the product's own base unit.
		getTxtQtde().setCasasDecimais(CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(getComboUnidadeMedida().getIdUnidadeMedida()));
		getTxtSaldoEstoque()
				.setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()));
		carregarVariacoesGrade();
		carregarSaldos();
		if (isQuantidadeCalculada()) {
			UtilDesktop.setFocoNoComponente(getTabbedPaneDetalhe().getSelectedComponent());
		} else {
			UtilDesktop.setFocoNoComponente(getTxtQtde());
		}
	}

	/**
	 * Runs on product load and whenever the location changes. For products counted by hand the
	 * quantity is reset to zero. For calculated products configurarDetalhe has already written the
	 * detail total, and this step must not overwrite it.
	 */
	final void carregarSaldos() throws UnicoMensagemUsuarioException {
		atualizarSaldoAtual();
		configurarDetalhe();
		if (!isQuantidadeCalculada()) {
			getTxtQtde().setValor(BigDecimal.ZERO);
		}
	}

	/**
	 * Builds a throwaway SEM_KIT item for the product only so AjusteEstoqueItemRN can fill its
	 * saldoEstoque for the current branch and location. The location is null when the feature is
	 * off. The filled value is then copied to the read-only balance field.
	 */
	private void atualizarSaldoAtual() {
		AjusteEstoqueItem item = new AjusteEstoqueItem();
		item.setIdProduto(produto.getId());
		item.setTipoKit(TipoKit.SEM_KIT.getId());
		AjusteEstoqueItemRN.getInstance().atualizarSaldoAtualEstoque(Contexto.getInstance().getFilial().getId(), getIdLocalEstoque(), Collections.singletonList(item));
		getTxtSaldoEstoque().setValor(item.getSaldoEstoque());
	}

	private UnicoTextField getTxtProduto() {
		if (txtProduto == null) {
			txtProduto = new UnicoTextField(500, AtualizacaoBase.IIiiIiiiiIIii(""));
			txtProduto.setEnabled((5 >> 3) != 0);
			txtProduto.setValidaComponenteAoGravar((3 & 4) != 0);
		}
		return txtProduto;
	}

	/**
	 * Defaults to today. The validator rejects only dates after today, and an empty date passes
	 * it.
	 */
	private UnicoDateField getTxtData() {
		if (txtData == null) {
			txtData = new UnicoDateField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtData.setValorDefault(DataHoraFactory.getData());
			txtData.addValidador((component, valor) -> {
				LocalDate data = DataHoraFactory.getData();
				if (((UnicoDateField) component).getLocalDate() != null && ((UnicoDateField) component).getLocalDate().isAfter(data)) {
					throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
				}
			});
		}
		return txtData;
	}

	/**
	 * Required location combo. The focus listener stores the value on focus gained and reloads
	 * balances and detail tabs on focus lost. The reload happens only when a product is loaded and
	 * the value actually changed, so simply tabbing through the combo causes no server calls.
	 */
	private UnicoLocalEstoqueComboBox getComboLocalEstoque() {
		if (comboLocalEstoque == null) {
			comboLocalEstoque = new UnicoLocalEstoqueComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), null);
			comboLocalEstoque.setObrigatorio((4 ^ 5) != 0);
			comboLocalEstoque.configurarComportamentoInativo((3 >> 2));
			comboLocalEstoque.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

				private Object valorAntigo = null;

				@Override
				public void focusGained(final FocusEvent event) {
					valorAntigo = comboLocalEstoque.getValor();
				}

				@Override
				public void focusLost(final FocusEvent event) {
					if (produto != null && !Objects.equals(comboLocalEstoque.getValor(), valorAntigo)) {
						try {
							carregarSaldos();
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			});
		}
		return comboLocalEstoque;
	}

	/**
	 * The overridden setEnabled also toggles focusability, so while disabled the combo is skipped
	 * in tab traversal; it starts disabled. The focus listener compares the selected index at
	 * focus gain and at focus loss, and only on a change does it reapply the quantity field's
	 * decimal places for the newly selected unit.
	 */
	private UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedida() {
		if (comboUnidadeMedida == null) {
			comboUnidadeMedida = new UnicoUnidadeMedidaEmbalagemComboBox() {

				@Override
				public void setEnabled(boolean enabled) {
					super.setEnabled(enabled);
					setFocusable(enabled);
				}
			};
			comboUnidadeMedida.setEnabled((3 >> 2) != 0);
			comboUnidadeMedida.setTiposEmbalagem(new TipoEmbalagem[] { TipoEmbalagem.COMPRAVENDA, TipoEmbalagem.COMPRA, TipoEmbalagem.VENDA });
			comboUnidadeMedida.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

				private int indice = 5 >> 3;

				@Override
				public void focusGained(final FocusEvent event) {
					indice = comboUnidadeMedida.getSelectedIndex();
				}

				@Override
				public void focusLost(final FocusEvent event) {
					if (indice != comboUnidadeMedida.getSelectedIndex()) {
						getTxtQtde().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(comboUnidadeMedida.getIdUnidadeMedida()));
					}
				}
			});
		}
		return comboUnidadeMedida;
	}

	/**
	 * Display-only balance field: disabled and excluded from save-time validation.
	 */
	private UnicoNumberField getTxtSaldoEstoque() {
		if (txtSaldoEstoque == null) {
			txtSaldoEstoque = new UnicoNumberField("", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtSaldoEstoque.setEnabled((3 ^ 3) != 0);
			txtSaldoEstoque.setValidaComponenteAoGravar((3 ^ 3) != 0);
		}
		return txtSaldoEstoque;
	}

	/**
	 * Opens the per-branch balance dialog for the loaded product. The button does nothing when no
	 * product is loaded, and it is not focusable, so keyboard traversal skips it.
	 */
	private UnicoButton getBotaoVisualizarSaldoEstoquePorLoja() {
		if (botaoVisualizarSaldoEstoquePorLoja == null) {
			botaoVisualizarSaldoEstoquePorLoja = new UnicoButton("", AtualizacaoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRADEPRODUTO);
			botaoVisualizarSaldoEstoquePorLoja.setNomeAcao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			botaoVisualizarSaldoEstoquePorLoja.setFocusable((5 >> 3) != 0);
			botaoVisualizarSaldoEstoquePorLoja.addActionListener(event -> {
				if (produto != null) {
					new ConsultaSaldoProdutoPorFilial(produto.getId(), (2 & 5) != 0).setVisible((2 ^ 3) != 0);
				}
			});
		}
		return botaoVisualizarSaldoEstoquePorLoja;
	}

	/**
	 * Quantity field with an upper bound built as a BigDecimal from a string constant. It lets the
	 * user leave the field while invalid. The real check happens in validaLevantamento, and only
	 * while the field is enabled.
	 */
	final UnicoQuantidadeField getTxtQtde() {
		if (txtQtde == null) {
			txtQtde = new UnicoQuantidadeField("", AtualizacaoBase.IIiiIiiiiIIii(""));
			txtQtde.setValorMaximoPermitido(new BigDecimal(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")));
			txtQtde.setValidaComponenteAoGravar((3 >> 2) != 0);
			txtQtde.setPermiteSairCampoQuandoInvalido((2 ^ 3) != 0);
			txtQtde.setComportamentoAtual(5 >> 1);
		}
		return txtQtde;
	}

	/**
	 * Titled container for the detail tabs. Its visibility is toggled only through exibirDetalhe.
	 */
	private JPanel getPanelDetalhe() {
		if (panelDetalhe == null) {
			panelDetalhe = new JPanel(new BorderLayout());
			panelDetalhe.setBorder(BorderFactory.createTitledBorder(AtualizacaoBase.IIiiIiiiiIIii("")));
			panelDetalhe.setPreferredSize(new Dimension(LARGURA_POPUP, ALTURA_DETALHE));
			panelDetalhe.add(getTabbedPaneDetalhe(), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		}
		return panelDetalhe;
	}

	private JTabbedPane getTabbedPaneDetalhe() {
		if (tabbedPaneDetalhe == null) {
			tabbedPaneDetalhe = new JTabbedPane();
		}
		return tabbedPaneDetalhe;
	}

	/**
	 * Rebuilds the tabs from scratch in a fixed order: grid, then lots, then serials. Each
	 * applicable tab gets fresh data: the grid and serial tables start empty, and the lots are
	 * reloaded from the server. Example: a product with lots and serials gets two tabs, the panel
	 * becomes visible, the quantity field is disabled and receives the lot sum. Requires produto
	 * to be non-null.
	 */
	private void configurarDetalhe() throws UnicoMensagemUsuarioException {
		getTabbedPaneDetalhe().removeAll();
		saldoVariacoes = new LinkedHashMap<>();
		if (isProdutoComGrade()) {
			saldoVariacoes = buscarSaldoVariacoes();
			limparCamposGrade();
			getTableGrade().setFonteDados(new ArrayList<>());
			getTableGrade().fireTableDataChanged();
			getTabbedPaneDetalhe().addTab(ABA_GRADE, getPanelGrade());
		}
		if (isProdutoComLote()) {
			carregarLotes();
			getTabbedPaneDetalhe().addTab(ABA_LOTES, new JScrollPane(getTableLotes()));
		}
		if (produto.isNumeroSerie()) {
			getTableNumerosSerie().setFonteDados(new ArrayList<>());
			getTableNumerosSerie().fireTableDataChanged();
			getTabbedPaneDetalhe().addTab(ABA_NUMEROS_SERIE, getPanelNumerosSerie());
		}
		// The panel is shown exactly when at least one detail tab was added.
		exibirDetalhe(getTabbedPaneDetalhe().getTabCount() > 0 ? (4 ^ 5) != 0 : false);
		atualizarHabilitacaoQuantidade();
		atualizarQuantidadeTotal();
	}

	/**
	 * Clears the tabs and balances and hides the panel without touching produto. It is used at
	 * construction, before any product exists.
	 */
	private void limparDetalhe() {
		getTabbedPaneDetalhe().removeAll();
		saldoVariacoes = new LinkedHashMap<>();
		exibirDetalhe(false);
	}

	/**
	 * Returns early when visibility is unchanged, avoiding needless window repacks. Otherwise it
	 * repacks the enclosing window and re-centres it on its owner, because showing or hiding the
	 * panel changes the window height. Nothing is repacked before the panel is placed in a window.
	 */
	private void exibirDetalhe(boolean visivel) {
		if (getPanelDetalhe().isVisible() == visivel) {
			return;
		}
		getPanelDetalhe().setVisible(visivel);
		getPanelDetalhe().revalidate();
		getPanelDetalhe().repaint();
		Window windowAncestor;
		if ((windowAncestor = SwingUtilities.getWindowAncestor(this)) != null) {
			windowAncestor.pack();
			windowAncestor.setLocationRelativeTo(windowAncestor.getOwner());
		}
	}

	/**
	 * True only when a product is loaded, the system controls lots and the product has lots.
	 */
	private boolean isProdutoComLote() {
		if (produto != null && LoteRN.getInstance().isSistemaControlaLote() && produto.isPossuiLote()) {
			return (1) != 0;
		}
		return false;
	}

	/**
	 * True only when the product has variations and they are active. Both checks are VariacaoRN
	 * calls, made each time this runs.
	 */
	private boolean isProdutoComGrade() {
		if (produto != null && VariacaoRN.getInstance().isVariacao(produto.getId()) && VariacaoRN.getInstance().isVariacaoAtiva(produto.getId())) {
			return 3 >> 1 != 0;
		}
		return false;
	}

	/**
	 * A product whose quantity comes from detail tables: lots, grid or serial numbers. This
	 * decides whether the quantity field is editable.
	 */
	private boolean isQuantidadeCalculada() {
		return isProdutoComLote() || isProdutoComGrade() || (produto != null && produto.isNumeroSerie());
	}

	private void atualizarHabilitacaoQuantidade() {
		boolean habilitado = !isQuantidadeCalculada();
		getTxtQtde().setEnabled(habilitado);
		getTxtQtde().setFocusable(habilitado);
	}

	/**
	 * Precedence is lots, then grid, then serials, so a product with both lots and serials takes
	 * its total from the lots. Example: lot quantities 2.5, null and 1 give 3.5, because null
	 * entries are dropped. Serial rows "A", blank and null give 1. Products counted by hand keep
	 * whatever the user typed.
	 */
	private void atualizarQuantidadeTotal() {
		if (isQuantidadeCalculada()) {
			if (isProdutoComLote()) {
				getTxtQtde().setValor(somaQuantidadeLotes());
			} else if (isProdutoComGrade()) {
				getTxtQtde().setValor(new BigDecimal(somaQuantidadeGrade()));
			} else {
				getTxtQtde().setValor(new BigDecimal(getNumerosSerieInformados().size()));
			}
		}
	}

	/**
	 * Integer sum of the counted quantities over all grid rows.
	 */
	private int somaQuantidadeGrade() {
		return getTableGrade().getFonteDados().stream().mapToInt(VariacaoContada::getQuantidade).sum();
	}

	/**
	 * Sum of the lot quantities starting from zero, skipping lots whose quantity is still null.
	 */
	private BigDecimal somaQuantidadeLotes() {
		return getTableLotes().getFonteDados().stream().map(AbstractItemLote::getQuantidade).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	/**
	 * Serial numbers ignoring null or empty entries. Both the total and the duplicate check count
	 * only these, so an added but unfilled row changes nothing.
	 */
	private List<String> getNumerosSerieInformados() {
		return getTableNumerosSerie().getFonteDados().stream().map(NumeroSerieContado::getNumeroSerie).filter(numeroSerie -> {
			return !Util.stringNullOrEmpty(numeroSerie);
		}).collect(Collectors.toList());
	}

	/**
	 * Fetches the lots for product, branch and location. The editor mask and both renderers get
	 * the product unit's decimal places before the data is set, so the first paint already uses
	 * the fixed scale.
	 */
	private void carregarLotes() {
		List<LoteLevantamentoWrapper> lotes = AjusteEstoqueItemRN.getInstance().buscarLotesLevantamento(produto.getId(), Contexto.getInstance().getFilial().getId(), getIdLocalEstoque());
		Integer casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida());
		getEditorQuantidadeLote().setMascara(Util.getMascaraQuantidade(casasDecimais));
		getRendererQuantidadeLote().setEscalaFixa(casasDecimais);
		getRendererSaldoLote().setEscalaFixa(casasDecimais);
		getTableLotes().setFonteDados(lotes);
		getTableLotes().fireTableDataChanged();
	}

	/**
	 * @return um mapa onde a chave é o índice da variação e o valor é o saldo para aquela variação
	 * @throws UnicoMensagemUsuarioException
	 */
	private Map<Integer, Integer> buscarSaldoVariacoes() throws UnicoMensagemUsuarioException {
		// A date other than today asks for the balance at that date, passing the location even
		// when it is null. Otherwise a location id asks for the current balance at that location,
		// and with neither the balance is taken for the session. Example: yesterday with a
		// location chosen still takes the dated branch.
		Long idFilial = Contexto.getInstance().getFilial().getId();
		if (getTxtData().getLocalDate() != null && !getTxtData().getLocalDate().isEqual(DataHoraFactory.getData())) {
			return VariacaoRN.getInstance().getEstoqueVariacoes(idFilial, produto.getId(), getTxtData().getLocalDate(), getIdLocalEstoque());
		}
		if (!Util.longNullOuZero(getIdLocalEstoque())) {
			return VariacaoRN.getInstance().getEstoqueVariacoes(idFilial, produto.getId(), getIdLocalEstoque());
		}
		return VariacaoRN.getInstance().getEstoqueVariacoes(Contexto.getInstance().getSessao(), idFilial, produto.getId());
	}

	/**
	 * Resets both lists first, so a product without an active grid leaves the combos with no data.
	 * For a grid product it loads the rows and columns and titles the labels from the grid
	 * descriptions, with a fallback text. It hides the row label and combo when the grid has no
	 * real row, then reloads both combos and repacks the entry form.
	 */
	private void carregarVariacoesGrade() {
		linhasGrade = new ArrayList<>();
		colunasGrade = new ArrayList<>();
		if (!isProdutoComGrade()) {
			return;
		}
		linhasGrade = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(produto.getId(), TipoVariacao.TIPO_LINHA);
		colunasGrade = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(produto.getId(), TipoVariacao.TIPO_COLUNA);
		getLabelLinhaGrade().setText(getDescricaoGrade(produto.getIdGradeLinha(), AtualizacaoBase.IIiiIiiiiIIii("")));
		getLabelColunaGrade().setText(getDescricaoGrade(produto.getIdGradeColuna(), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")));
		boolean gradeComLinha = isGradeComLinha();
		getLabelLinhaGrade().setVisible(gradeComLinha);
		getComboLinhaGrade().setVisible(gradeComLinha);
		getComboLinhaGrade().atualizaDados();
		getComboColunaGrade().atualizaDados();
		getFormIncluirGrade().repack();
	}

	/**
	 * An empty row list means no row. A single row with a blank description and order 1 is treated
	 * as a placeholder for a column-only grid, so it also means no row. Any other row list means
	 * the grid has rows.
	 */
	private boolean isGradeComLinha() {
		if (Util.listNullOrEmpty(linhasGrade)) {
			return 3 >> 2 != 0;
		}
		Variacao variacao = linhasGrade.get(5 >> 3);
		boolean semLinha = linhasGrade.size() == (2 ^ 3) && Util.stringNullOrEmptyOrOnlySpace(variacao.getDescricao()) && Objects.equals(variacao.getOrdem(), (4 ^ 5));
		return !semLinha;
	}

	/**
	 * Falls back to the default text when the id is null or zero, or when the lookup returns null.
	 * Otherwise it lowercases the found value and passes it through Util.capitalizarString.
	 */
	private String getDescricaoGrade(Long id, String padrao) {
		if (Util.longNullOuZero(id)) {
			return padrao;
		}
		Object valor;
		if ((valor = GradeRN.getInstance().buscarValorPorID(id, "")) == null) {
			return padrao;
		}
		return Util.capitalizarString(valor.toString().toLowerCase());
	}

	private JPanel getPanelGrade() {
		if (panelGrade == null) {
			panelGrade = new JPanel(new BorderLayout());
			panelGrade.add(getFormIncluirGrade(), AtualizacaoBase.IIiiIiiiiIIii(""));
			panelGrade.add(getPanelTabelaGrade(), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		}
		return panelGrade;
	}

	/**
	 * Entry form: row label and combo, column label and combo, an integer quantity, and an OK
	 * button that calls incluirVariacaoGrade.
	 */
	private UnicoForm getFormIncluirGrade() {
		if (formIncluirGrade == null) {
			formIncluirGrade = new UnicoForm("");
			formIncluirGrade.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, getLabelLinhaGrade(), (3 ^ 3), (3 ^ 3) != 0, (3 ^ 3) != 0);
			formIncluirGrade.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null, getComboLinhaGrade(), 25, false, false);
			formIncluirGrade.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, getLabelColunaGrade(), (5 >> 3), (5 >> 3) != 0, (5 >> 3) != 0);
			formIncluirGrade.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null, getComboColunaGrade(), 25, false, false);
			formIncluirGrade.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtQtdeGrade(),
					12, false, false);
			formIncluirGrade.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), getBtnOkGrade(), 10, true);
		}
		return formIncluirGrade;
	}

	private UnicoLabel getLabelLinhaGrade() {
		if (labelLinhaGrade == null) {
			labelLinhaGrade = new UnicoLabel(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		}
		return labelLinhaGrade;
	}

	private UnicoLabel getLabelColunaGrade() {
		if (labelColunaGrade == null) {
			labelColunaGrade = new UnicoLabel(AtualizacaoBase.IIiiIiiiiIIii(""));
		}
		return labelColunaGrade;
	}

	/**
	 * The loader lambda reads the linhasGrade field at load time rather than capturing a list, so
	 * it always sees the list assigned last. The column combo below works the same way with
	 * colunasGrade.
	 */
	private UnicoAutoCompletionComboBox getComboLinhaGrade() {
		if (comboLinhaGrade == null) {
			comboLinhaGrade = new UnicoAutoCompletionComboBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null);
			comboLinhaGrade.setCarregarComboboxListener(() -> new UnicoComboboxControler(linhasGrade.toArray()));
		}
		return comboLinhaGrade;
	}

	private UnicoAutoCompletionComboBox getComboColunaGrade() {
		if (comboColunaGrade == null) {
			comboColunaGrade = new UnicoAutoCompletionComboBox(AtualizacaoBase.IIiiIiiiiIIii(""), null);
			comboColunaGrade.setCarregarComboboxListener(() -> new UnicoComboboxControler(colunasGrade.toArray()));
		}
		return comboColunaGrade;
	}

	/**
	 * Integer-only quantity field for one grid entry. It starts at zero and is reset to zero after
	 * each inclusion.
	 */
	private UnicoNumberField getTxtQtdeGrade() {
		if (txtQtdeGrade == null) {
			txtQtdeGrade = new UnicoNumberField(10, (3 >> 2), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtQtdeGrade.setValor(BigDecimal.ZERO);
			txtQtdeGrade.setValidaComponenteAoGravar((5 >> 3) != 0);
			txtQtdeGrade.setComportamentoAtual(-(-2));
		}
		return txtQtdeGrade;
	}

	private UnicoButton getBtnOkGrade() {
		if (btnOkGrade == null) {
			btnOkGrade = new UnicoButton(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnOkGrade.setNomeAcao(AtualizacaoBase.IIiiIiiiiIIii(""));
			btnOkGrade.addActionListener(event -> incluirVariacaoGrade());
		}
		return btnOkGrade;
	}

	/**
	 * Without real rows, the row is the placeholder variation, or null when the list is empty. A
	 * missing row or column, or a quantity of zero or less, moves focus to that field and adds
	 * nothing. The quantity is truncated by intValue, so 2.7 becomes 2. The intersection index
	 * comes from the row order (1 when there is no row) and the column order.
	 */
	private void incluirVariacaoGrade() {
		Variacao linha = isGradeComLinha() ? (Variacao) getComboLinhaGrade().getValor() : Util.listNullOrEmpty(linhasGrade) ? null : linhasGrade.get(2 & 5);
		if (isGradeComLinha() && linha == null) {
			UtilDesktop.setFocoNoComponente(getComboLinhaGrade());
			return;
		}
		Variacao coluna;
		if ((coluna = (Variacao) getComboColunaGrade().getValor()) == null) {
			UtilDesktop.setFocoNoComponente(getComboColunaGrade());
			return;
		}
		int qtde;
		if ((qtde = Util.seBigDecimalNullOrZeroEntao(getTxtQtdeGrade().getValor(), BigDecimal.ZERO).intValue()) <= 0) {
			UtilDesktop.setFocoNoComponente(getTxtQtdeGrade());
			return;
		}
		int variacaoIntersccao = VariacaoRN.getInstance().gerarInterseccaoVariacao(linha != null ? linha.getOrdem() : (1), coluna.getOrdem());
		VariacaoContada variacaoContada;
		// Entries are merged by intersection index: adding 3 and then 2 of the same row and column
		// leaves one entry with 5. A new entry takes its balance from saldoVariacoes, or 0 when
		// the index is unknown. It starts at zero before the increment below. fireTableDataChanged
		// then updates the total through the table listener.
		if ((variacaoContada = (VariacaoContada) getTableGrade().getFonteDados().stream().filter(saldoVariacao -> {
			return (saldoVariacao.getVariacao() == variacaoIntersccao);
		}).findFirst().orElse(null)) == null) {
			variacaoContada = new VariacaoContada();
			variacaoContada.setVariacao(variacaoIntersccao);
			variacaoContada.setDescricao(linha != null && isGradeComLinha() ? linha.getDescricao() + ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("") + coluna.getDescricao() : coluna.getDescricao());
			variacaoContada.setSaldo(Util.firstNonNull(saldoVariacoes.get(variacaoIntersccao), (3 >> 2)));
			variacaoContada.setQuantidade((3 >> 2));
			getTableGrade().getFonteDados().add(variacaoContada);
		}
		variacaoContada.setQuantidade(variacaoContada.getQuantidade() + qtde);
		getTableGrade().fireTableDataChanged();
		limparCamposGrade();
	}

	/**
	 * Clears the grid entry inputs and focuses the row combo, or the column combo when the grid
	 * has no real row.
	 */
	private void limparCamposGrade() {
		getComboLinhaGrade().setValor(null);
		getComboColunaGrade().setValor(null);
		getTxtQtdeGrade().setValor(BigDecimal.ZERO);
		UtilDesktop.setFocoNoComponente(isGradeComLinha() ? getComboLinhaGrade() : getComboColunaGrade());
	}

	private UnicoTableBotoesPanel getPanelTabelaGrade() {
		if (panelTabelaGrade == null) {
			panelTabelaGrade = new UnicoTableBotoesPanel();
			panelTabelaGrade.setTable(getTableGrade(), 20, 31);
			panelTabelaGrade.setLarguraPadraoBotao(100);
			panelTabelaGrade.addBotao(getBtnExcluirGrade());
		}
		return panelTabelaGrade;
	}

	/**
	 * Three-column grid table. Its model listener keeps the quantity field equal to the grid sum
	 * after every add or delete.
	 */
	private UnicoTable<VariacaoContada> getTableGrade() {
		if (tableGrade == null) {
			List lista = new ArrayList<>();
			lista.add(new UnicoTableModelTwoColuna("", AtualizacaoBase.IIiiIiiiiIIii(""), 300));
			lista.add(new UnicoTableModelTwoColuna("", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 120));
			lista.add(new UnicoTableModelTwoColuna("", AtualizacaoBase.IIiiIiiiiIIii(""), 120));
			tableGrade = new UnicoTable<>(lista);
			tableGrade.getTableHeader().setReorderingAllowed(((2 & 5) != 0));
			tableGrade.setPreferredScrollableViewportSize(new Dimension(LARGURA_POPUP, ALTURA_GRID_GRADE));
			tableGrade.getModelo().addTableModelListener(event -> atualizarQuantidadeTotal());
		}
		return tableGrade;
	}

	/**
	 * Removes the selected grid row only when some row is selected, that is, the index is above
	 * -1. Firing the change recomputes the total.
	 */
	private UnicoButton getBtnExcluirGrade() {
		if (btnExcluirGrade == null) {
			btnExcluirGrade = new UnicoButton(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluirGrade.setNomeAcao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			btnExcluirGrade.addActionListener(event -> {
				if (getTableGrade().getSelectedRow() > -4 >> 2) {
					getTableGrade().getFonteDados().remove(getTableGrade().getSelectedRow());
					getTableGrade().fireTableDataChanged();
				}
			});
		}
		return btnExcluirGrade;
	}

	/**
	 * Every variation that has a balance starts at 0 and is then overwritten by the counted
	 * quantity, so uncounted variations are sent as zero. Example: balance keys {11, 12} with 12
	 * counted as 4 gives {11=0, 12=4}. LinkedHashMap keeps the balance keys first and appends
	 * counted variations that had no balance.
	 */
	private Map<Integer, Integer> montarVariacoesLevantamento() {
		Map<Integer, Integer> variacoes = new LinkedHashMap<>();
		saldoVariacoes.keySet().forEach(idVariacao -> {
			variacoes.put(idVariacao, 5 >> 3);
		});
		getTableGrade().getFonteDados().forEach(saldoVariacao -> {
			variacoes.put(saldoVariacao.getVariacao(), saldoVariacao.getQuantidade());
		});
		return variacoes;
	}

	/**
	 * Lot columns: two plain columns, a balance column and an editable quantity column. The
	 * balance and quantity renderers and the quantity editor are the shared instances that
	 * carregarLotes re-scales. One listener recomputes on model changes, the other when cell
	 * editing ends.
	 */
	private UnicoTable<LoteLevantamentoWrapper> getTableLotes() {
		if (tableLotes == null) {
			List lista = new ArrayList<>();
			lista.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 200));
			lista.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 120, new LocalDateCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna("", AtualizacaoBase.IIiiIiiiiIIii(""), 120, getRendererSaldoLote()));
			lista.add(new UnicoTableModelTwoColuna("", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 120, getRendererQuantidadeLote(), getEditorQuantidadeLote()));
			tableLotes = new UnicoTable<>(lista);
			tableLotes.getTableHeader().setReorderingAllowed(((5 >> 3) != 0));
			tableLotes.setPreferredScrollableViewportSize(new Dimension(LARGURA_POPUP, ALTURA_GRID_DETALHE));
			tableLotes.getModelo().addTableModelListener(event -> atualizarQuantidadeTotal());
			tableLotes.addPropertyChangeListener(PROPRIEDADE_EDITOR_CELULA, event -> atualizarQuantidadeAoFimDaEdicao(event.getNewValue()));
		}
		return tableLotes;
	}

	/**
	 * A single editable text column. Like the lot table, it recomputes on model changes and at the
	 * end of an edit.
	 */
	private UnicoTable<NumeroSerieContado> getTableNumerosSerie() {
		if (tableNumerosSerie == null) {
			List lista = new ArrayList<>();
			lista.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 300, new UnicoTextCellEditor(60)));
			tableNumerosSerie = new UnicoTable<>(lista);
			tableNumerosSerie.getTableHeader().setReorderingAllowed(((2 & 5) != 0));
			tableNumerosSerie.setPreferredScrollableViewportSize(new Dimension(LARGURA_POPUP, ALTURA_GRID_DETALHE));
			tableNumerosSerie.getModelo().addTableModelListener(event -> atualizarQuantidadeTotal());
			tableNumerosSerie.addPropertyChangeListener(PROPRIEDADE_EDITOR_CELULA, event -> atualizarQuantidadeAoFimDaEdicao(event.getNewValue()));
		}
		return tableNumerosSerie;
	}

	/**
	 * Recalcula a quantidade quando o editor de célula é removido, ou seja, ao fim da edição.
	 */
	private void atualizarQuantidadeAoFimDaEdicao(Object newValue) {
		if (newValue == null) {
			atualizarQuantidadeTotal();
		}
	}

	/**
	 * Serial tab: the table plus include and delete buttons, with a fixed button width.
	 */
	private UnicoTableBotoesPanel getPanelNumerosSerie() {
		if (panelNumerosSerie == null) {
			panelNumerosSerie = new UnicoTableBotoesPanel();
			panelNumerosSerie.setTable(getTableNumerosSerie(), 20, 31);
			panelNumerosSerie.setLarguraPadraoBotao(100);
			panelNumerosSerie.addBotao(getBtnIncluirNumeroSerie());
			panelNumerosSerie.addBotao(getBtnExcluirNumeroSerie());
		}
		return panelNumerosSerie;
	}

	/**
	 * Appends an empty entry, selects the new last row and opens its first cell for editing. It
	 * also focuses the editor so the user can type at once. The empty entry doesn't count until it
	 * is filled.
	 */
	private UnicoButton getBtnIncluirNumeroSerie() {
		if (btnIncluirNumeroSerie == null) {
			btnIncluirNumeroSerie = new UnicoButton(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			btnIncluirNumeroSerie.setNomeAcao(AtualizacaoBase.IIiiIiiiiIIii(""));
			btnIncluirNumeroSerie.addActionListener(event -> {
				NumeroSerieContado numeroSerieRegistro = new NumeroSerieContado();
				getTableNumerosSerie().getFonteDados().add(numeroSerieRegistro);
				getTableNumerosSerie().fireTableDataChanged();
				int linha = getTableNumerosSerie().getRowCount() - (3 & 5);
				getTableNumerosSerie().setRowSelectionInterval(linha, linha);
				getTableNumerosSerie().editCellAt(linha, 3 ^ 3);
				if (getTableNumerosSerie().getEditorComponent() != null) {
					getTableNumerosSerie().getEditorComponent().requestFocusInWindow();
				}
			});
		}
		return btnIncluirNumeroSerie;
	}

	/**
	 * Editing is stopped first so the value being typed is committed to its own row before any row
	 * is removed. Removal then happens only when a row is selected.
	 */
	private UnicoButton getBtnExcluirNumeroSerie() {
		if (btnExcluirNumeroSerie == null) {
			btnExcluirNumeroSerie = new UnicoButton(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluirNumeroSerie.setNomeAcao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			btnExcluirNumeroSerie.addActionListener(event -> {
				pararEdicao(getTableNumerosSerie());
				if (getTableNumerosSerie().getSelectedRow() > -4 >> 2) {
					getTableNumerosSerie().getFonteDados().remove(getTableNumerosSerie().getSelectedRow());
					getTableNumerosSerie().fireTableDataChanged();
				}
			});
		}
		return btnExcluirNumeroSerie;
	}

	/**
	 * The editor and both renderers below are lazy single instances. carregarLotes re-scales them
	 * in place for each product, so the lot table must keep using these same objects.
	 */
	private BigDecimalCellEditor getEditorQuantidadeLote() {
		if (editorQuantidadeLote == null) {
			editorQuantidadeLote = new BigDecimalCellEditor(AtualizacaoBase.IIiiIiiiiIIii(""));
		}
		return editorQuantidadeLote;
	}

	private BigDecimalCellRenderer getRendererQuantidadeLote() {
		if (rendererQuantidadeLote == null) {
			rendererQuantidadeLote = new BigDecimalCellRenderer();
		}
		return rendererQuantidadeLote;
	}

	private BigDecimalCellRenderer getRendererSaldoLote() {
		if (rendererSaldoLote == null) {
			rendererSaldoLote = new BigDecimalCellRenderer();
		}
		return rendererSaldoLote;
	}

	public Produto getProduto() {
		return produto;
	}

	/**
	 * Code and name joined by a separator. Empty text when no product is loaded.
	 */
	public String getDescricaoProduto() {
		if (produto != null) {
			return produto.getCodigo() + ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("") + produto.getNome();
		}
		return "";
	}

	/**
	 * The location id, only when the LOCAL_ESTOQUE feature is active. Otherwise null, which every
	 * balance and lot lookup here receives as no location.
	 */
	private Long getIdLocalEstoque() {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			return getComboLocalEstoque().getValorLong();
		}
		return null;
	}

	/**
	 * Para a edição das tabelas de detalhe.
	 */
	private void pararEdicaoDetalhe() {
		// Reads the fields directly rather than through the lazy getters, so tables never built
		// stay null and are skipped instead of being created.
		pararEdicao(tableLotes);
		pararEdicao(tableNumerosSerie);
	}

	/**
	 * stopCellEditing commits the editor's value into the model. Tables that are null or not
	 * editing are ignored.
	 */
	private void pararEdicao(JTable table) {
		if (table != null && table.isEditing() && table.getCellEditor() != null) {
			table.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Edits are stopped and the total is recomputed first, so the checks see committed values. An
	 * invalid date, or an invalid quantity while the field is enabled, returns false after
	 * focusing that field. A calculated, disabled quantity is never checked here. A missing
	 * location throws when the feature is active. Requires a loaded product.
	 */
	public boolean validaLevantamento() throws UnicoMensagemUsuarioException {
		pararEdicaoDetalhe();
		atualizarQuantidadeTotal();
		if (!getTxtData().isValido()) {
			UtilDesktop.setFocoNoComponente(getTxtData());
			return (2 & 5) != 0;
		}
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && getComboLocalEstoque().getValor() == null) {
			UtilDesktop.setFocoNoComponente(getComboLocalEstoque());
			throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		}
		if (!getTxtQtde().isValido() && getTxtQtde().isEnabled()) {
			UtilDesktop.setFocoNoComponente(getTxtQtde());
			return (3 & 4) != 0;
		}
		if (produto.isNumeroSerie()) {
			List<String> numerosSerieInformados;
			// Duplicates among non-blank serials: "A", "B", "A" gives a size of 3 against 2
			// distinct, so the serial tab is selected, a warning is shown and false is returned.
			if ((numerosSerieInformados = getNumerosSerieInformados()).size() != numerosSerieInformados.stream().distinct().count()) {
				getTabbedPaneDetalhe().setSelectedIndex(getTabbedPaneDetalhe().indexOfTab(ABA_NUMEROS_SERIE));
				MensagemSistema.showMensagemAtencao(AtualizacaoBase.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
				return (3 ^ 3) != 0;
			}
		}
		return true;
	}

	/**
	 * Header of the pending count for the current user and branch: no reason is set, the date
	 * comes from the field, and the origin location is null when the feature is off.
	 */
	public AjusteEstoque montarAjusteEstoque() {
		AjusteEstoque ajuste = new AjusteEstoque();
		ajuste.setIdUsuario(Contexto.getInstance().getUsuario().getId());
		ajuste.setIdFilial(Contexto.getInstance().getFilial().getId());
		ajuste.setTipoMovimento(TipoAjusteEstoque.LEVANTAMENTO);
		ajuste.setIdMotivo(null);
		ajuste.setData(getTxtData().getLocalDate());
		ajuste.setStatus(StatusAjusteEstoque.PENDENTE);
		ajuste.setIdLocalEstoqueOrigem(getIdLocalEstoque());
		return ajuste;
	}

	/**
	 * Builds the single item for the product, with code, name and kit type.
	 * aplicaUnidadeMedidaEmbalagem must run before the quantity is scaled, because the scale uses
	 * the unit id that call sets. The scale uses that unit's decimal places with HALF_DOWN, so
	 * with 2 places 2.345 becomes 2.34 and 2.346 becomes 2.35.
	 */
	public List<AjusteEstoqueItem> montarItens() throws UnicoMensagemUsuarioException {
		AjusteEstoqueItem item = new AjusteEstoqueItem();
		item.setPossuiLote(produto.isPossuiLote());
		item.setIdProduto(produto.getId());
		item.setCodigoProduto(produto.getCodigo());
		item.setDescricaoProduto(produto.getNome());
		item.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
		aplicaUnidadeMedidaEmbalagem(item);
		item.setQuantidade(getTxtQtde().getValor().setScale(UnidademedidaRN.getInstance().getCasasDecimais(item.getIdUnidadeMedida()), RoundingMode.HALF_DOWN));
		// Each detail list is attached only when it applies: lots converted through toItemLote,
		// non-blank serials, and the grid map with zeros for uncounted variations.
		if (isProdutoComLote()) {
			item.setLotes(getTableLotes().getFonteDados().stream().map(LoteLevantamentoWrapper::toItemLote).collect(Collectors.toList()));
		}
		if (produto.isNumeroSerie()) {
			item.setListaNumeroSeries(getNumerosSerieInformados());
		}
		if (isProdutoComGrade()) {
			item.setListaVariacoes(montarVariacoesLevantamento());
		}
		List<AjusteEstoqueItem> listaItens;
		(listaItens = new ArrayList<>()).add(item);
		// A kit parent gets its children built by AjusteEstoqueItemRN and appended after it in the
		// list. The current balances are then filled for every item in the list, children
		// included.
		if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
			AjusteEstoqueItemRN.getInstance().adicionaKitsFilhos(Contexto.getInstance().getSessao(), item, (2 & 5) != 0, listaItens, getIdLocalEstoque());
			listaItens.addAll(item.getFilhosKit());
		}
		AjusteEstoqueItemRN.getInstance().atualizarSaldoAtualEstoque(Contexto.getInstance().getFilial().getId(), getIdLocalEstoque(), listaItens);
		return listaItens;
	}

	/**
	 * The conversion factor defaults to 1. When the selected combo id resolves to a package, the
	 * package's unit and factor are used, for example a package of 12 gives factor 12. Otherwise
	 * the combo's unit is looked up directly. The unit code and decimal places are set only when
	 * the unit resolves.
	 */
	private void aplicaUnidadeMedidaEmbalagem(AjusteEstoqueItem item) {
		item.setIdUnidadeMedida(getComboUnidadeMedida().getIdUnidadeMedida());
		item.setIdEmbalagem(getComboUnidadeMedida().getValorLong());
		item.setFatorConversao(BigDecimal.ONE);
		Unidademedida unidadeMedida;
		Embalagem embalagem;
		if ((embalagem = CacheSistema.getInstance().getEmbalagem(item.getIdEmbalagem())) != null) {
			unidadeMedida = CacheSistema.getInstance().getUnidadeMedida(embalagem.getIdUnidadeMedida());
			item.setFatorConversao(embalagem.getFatorConversao());
		} else {
			unidadeMedida = CacheSistema.getInstance().getUnidadeMedida(item.getIdUnidadeMedida());
		}
		if (unidadeMedida != null) {
			item.setUnidadeMedida(unidadeMedida.getCodigo());
			item.setCasasDecimaisUN(unidadeMedida.getCasasdecimais());
		}
	}

	/**
	 * One grid table row. variacao is the intersection index used to merge entries and as the map
	 * key sent with the item. saldo is the balance copied from saldoVariacoes when the row was
	 * created, and quantidade is the counted total.
	 */
	public static class VariacaoContada {

		private int variacao;
		private String descricao;
		private int saldo;
		private int quantidade;

		public int getVariacao() {
			return variacao;
		}

		public void setVariacao(int variacao) {
			this.variacao = variacao;
		}

		public String getDescricao() {
			return descricao;
		}

		public void setDescricao(String descricao) {
			this.descricao = descricao;
		}

		public int getSaldo() {
			return saldo;
		}

		public void setSaldo(int saldo) {
			this.saldo = saldo;
		}

		public int getQuantidade() {
			return quantidade;
		}

		public void setQuantidade(int quantidade) {
			this.quantidade = quantidade;
		}
	}

	/**
	 * One serial table row, null until the user types a value. Blank values are ignored by
	 * getNumerosSerieInformados.
	 */
	public static class NumeroSerieContado {

		private String numeroSerie;

		public String getNumeroSerie() {
			return numeroSerie;
		}

		public void setNumeroSerie(String numeroSerie) {
			this.numeroSerie = numeroSerie;
		}
	}
}
