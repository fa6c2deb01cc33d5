/*
 * Shows one production record read-only. The constructor loads the record by id, builds a header
 * of operation and cost forms above five tabs, then fills them. Header fields are created lazily
 * by their getters and disabled, and the cost fields read casasDecimaisCusto when first created,
 * so that value must be set before initComponent runs. carregaDadosApontamento copies record
 * values into the fields, points the four detail grids at the record's id and rebuilds the
 * indicator form, which also adds or removes the fifth tab depending on whether any indicator
 * values exist.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamento;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoIndicador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoIndicador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoIndicador;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoFuncionarioRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoIndicadorRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoInsumoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoMaquinaRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoPerdaRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoIndicadorRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOperacaoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoIndicadorRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoExtraComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.ValorCellRenderer;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.produto.ww.AbstractProdutoCellRenderer;
import br.telnerio.desktop.modulo.produto.ww.QuantidadeProdutoCellRenderer;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * No method here edits or saves the record; every header field is disabled and each indicator
 * component is built with value editing turned off.
 */
public class ProducaoApontamentoConsultaView extends UnicoFormPanel<ProducaoApontamento> {

	private UnicoDateField editDataApontamento;
	private UnicoTextField editOperacao;
	private UnicoPromptTextFieldProduto editProdutoOperacao;
	private UnicoTextField editUnidadeMedidaOperacao;
	private UnicoNumberField editQuantidadeOperacao;
	private UnicoNumberField editCustoInsumos;
	private UnicoNumberField editCustoMaquinas;
	private UnicoNumberField editCustoMaoDeObra;
	private UnicoNumberField editCustoPerdas;
	private UnicoNumberField editCustoTotal;
	private UnicoTabbedPane tabbedPaneApontamentos;
	private UnicoTablePanel<ProducaoApontamentoInsumoRN> tableInsumos;
	private UnicoTablePanel<ProducaoApontamentoMaquinaRN> tableMaquinas;
	private UnicoTablePanel<ProducaoApontamentoFuncionarioRN> tableFuncionarios;
	private UnicoTablePanel<ProducaoApontamentoPerdaRN> tablePerdas;
	/**
	 * Holds the current indicator form; this panel object is created once and reused as the fifth
	 * tab's content.
	 */
	private UnicoFormPanel<?> panelIndicadores;
	/**
	 * Replaced by a new form on each atualizaIndicadores call; the previous one is only hidden,
	 * not removed.
	 */
	private UnicoForm formIndicadores;
	/**
	 * Null when the lookup by id finds nothing; carregaDadosApontamento returns early in that
	 * case, so the built layout stays empty.
	 */
	private ProducaoApontamento apontamento;
	/**
	 * Decimal places for the five header cost fields, applied once when each field is first
	 * created; later changes do not reach fields that already exist.
	 */
	private int casasDecimaisCusto;
	private UnicoTabbedPane tabbedPanePrincipal;
	private UnicoTabbedPane tabbedPane;

	/**
	 * The order of the three steps matters: fields must exist before carregaDadosApontamento fills
	 * them.
	 */
	public ProducaoApontamentoConsultaView(Long idApontamento) {
		super();
		apontamento = ProducaoApontamentoRN.getInstance().buscarPorId(idApontamento);
		// Falls back to 2 decimal places when no record was found, since there is then no produced
		// product to ask.
		casasDecimaisCusto = apontamento != null ? ProdutoRN.getInstance().getCasasDecimaisCusto(apontamento.getIdProdutoProduzido()) : 2;
		this.initComponent();
		this.carregaDadosApontamento();
	}

	/**
	 * Header forms go in one region of the BorderLayout and the tabs in another; both regions come
	 * from decoder calls whose values are not spelled out here.
	 */
	private void initComponent() {
		this.setLayout(new BorderLayout());
		this.add(this.getPanelGeral(), CPServidor.IIiiIiiiiIIii(""));
		this.add(this.getTabbedPaneApontamentos(), WindowListenerBuilder.IIiiIiiiiIIii(""));
	}

	/**
	 * Lazily built with five tabs in fixed order: inputs, machines, employees, losses, indicators.
	 * atualizaIndicadores relies on the indicators tab being at index 4.
	 */
	public UnicoTabbedPane getTabbedPaneApontamentos() {
		if (this.tabbedPaneApontamentos == null) {
			this.tabbedPaneApontamentos = new UnicoTabbedPane();
			this.tabbedPaneApontamentos.addTab(CPServidor.IIiiIiiiiIIii(""), this.getTableInsumos());
			this.tabbedPaneApontamentos.addTab(WindowListenerBuilder.IIiiIiiiiIIii(""), this.getTableMaquinas());
			this.tabbedPaneApontamentos.addTab(CPServidor.IIiiIiiiiIIii(""), this.getTableFuncionarios());
			this.tabbedPaneApontamentos.addTab(WindowListenerBuilder.IIiiIiiiiIIii(""), this.getTablePerdas());
			this.tabbedPaneApontamentos.addTab(CPServidor.IIiiIiiiiIIii(""), this.getPanelIndicadores());
			// Fixed preferred height of 250 keeps the tab area from collapsing under the header
			// forms inside the BorderLayout.
			this.tabbedPaneApontamentos.setPreferredSize(new Dimension(1024, 250));
		}
		return this.tabbedPaneApontamentos;
	}

	/**
	 * The grid controller comes from the RN singleton for the current session; createTable must
	 * run before getTable and the renderer map are used.
	 */
	public UnicoTablePanel<ProducaoApontamentoInsumoRN> getTableInsumos() {
		if (this.tableInsumos == null) {
			this.tableInsumos = new UnicoTablePanel<ProducaoApontamentoInsumoRN>();
			this.tableInsumos.setGridControler(ProducaoApontamentoInsumoRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
			this.tableInsumos.createTable();
			// Sorting is switched off so rows keep the order the grid controller returns.
			this.tableInsumos.getTable().setSortable(false);
			this.tableInsumos.getMapRenderer().put("", new ValorCellRenderer(0, WindowListenerBuilder.IIiiIiiiiIIii("")));
			this.tableInsumos.getMapRenderer().put(CPServidor.IIiiIiiiiIIii(""), new ValorCellRenderer(0, WindowListenerBuilder.IIiiIiiiiIIii("")));
			this.tableInsumos.getMapRenderer().put(CPServidor.IIiiIiiiiIIii(""), new ValorCellRenderer(0, WindowListenerBuilder.IIiiIiiiiIIii("")));
			// Quantity column renderer set to show the decimals in use for the product, with 0
			// passed as the extra argument.
			this.tableInsumos.getMapRenderer().put(CPServidor.IIiiIiiiiIIii(""), new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO, 0));
		}
		return this.tableInsumos;
	}

	/**
	 * Machine rows show time through the seconds-to-time renderer and cost rounded to 2 places.
	 */
	private UnicoTablePanel<ProducaoApontamentoMaquinaRN> getTableMaquinas() {
		if (this.tableMaquinas == null) {
			this.tableMaquinas = new UnicoTablePanel<ProducaoApontamentoMaquinaRN>();
			this.tableMaquinas.setGridControler(ProducaoApontamentoMaquinaRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
			this.tableMaquinas.createTable();
			this.tableMaquinas.getTable().setSortable(false);
			this.tableMaquinas.getMapRenderer().put(WindowListenerBuilder.IIiiIiiiiIIii(""), this.getRendererTempo());
			this.tableMaquinas.getMapRenderer().put(CPServidor.IIiiIiiiiIIii(""), this.getRenderCusto());
		}
		return this.tableMaquinas;
	}

	/**
	 * Employee rows use the same time and cost renderers as machines; each getter call creates a
	 * new renderer instance, so the tables share none.
	 */
	private UnicoTablePanel<ProducaoApontamentoFuncionarioRN> getTableFuncionarios() {
		if (this.tableFuncionarios == null) {
			this.tableFuncionarios = new UnicoTablePanel<ProducaoApontamentoFuncionarioRN>();
			this.tableFuncionarios.setGridControler(ProducaoApontamentoFuncionarioRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
			this.tableFuncionarios.createTable();
			this.tableFuncionarios.getTable().setSortable(false);
			this.tableFuncionarios.getMapRenderer().put(WindowListenerBuilder.IIiiIiiiiIIii(""), this.getRendererTempo());
			this.tableFuncionarios.getMapRenderer().put(CPServidor.IIiiIiiiiIIii(""), this.getRenderCusto());
		}
		return this.tableFuncionarios;
	}

	/**
	 * Loss rows combine the 2-place cost renderer with value renderers and a product quantity
	 * renderer, like the inputs grid.
	 */
	private UnicoTablePanel<ProducaoApontamentoPerdaRN> getTablePerdas() {
		if (this.tablePerdas == null) {
			this.tablePerdas = new UnicoTablePanel<ProducaoApontamentoPerdaRN>();
			this.tablePerdas.setGridControler(ProducaoApontamentoPerdaRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
			this.tablePerdas.createTable();
			this.tablePerdas.getTable().setSortable(false);
			this.tablePerdas.getMapRenderer().put(WindowListenerBuilder.IIiiIiiiiIIii(""), this.getRenderCusto());
			this.tablePerdas.getMapRenderer().put("", new ValorCellRenderer(0, CPServidor.IIiiIiiiiIIii("")));
			this.tablePerdas.getMapRenderer().put(WindowListenerBuilder.IIiiIiiiiIIii(""), new ValorCellRenderer(0, CPServidor.IIiiIiiiiIIii("")));
			this.tablePerdas.getMapRenderer().put(WindowListenerBuilder.IIiiIiiiiIIii(""), new ValorCellRenderer(0, CPServidor.IIiiIiiiiIIii("")));
			this.tablePerdas.getMapRenderer().put(WindowListenerBuilder.IIiiIiiiiIIii(""), new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO, 0));
		}
		return this.tablePerdas;
	}

	/**
	 * Starts empty; atualizaIndicadores adds the indicator form to it and packs it.
	 */
	public UnicoFormPanel<?> getPanelIndicadores() {
		if (this.panelIndicadores == null) {
			this.panelIndicadores = new UnicoFormPanel<>();
		}
		return this.panelIndicadores;
	}

	public UnicoDateField getEditDataApontamento() {
		if (this.editDataApontamento == null) {
			this.editDataApontamento = new UnicoDateField(CPServidor.IIiiIiiiiIIii(""));
			// Disabled because the view only displays the record; the date is filled later as a
			// LocalDate, without time of day.
			this.editDataApontamento.setEnabled(false);
		}
		return this.editDataApontamento;
	}

	private UnicoTextField getEditOperacao() {
		if (this.editOperacao == null) {
			this.editOperacao = new UnicoTextField(100, WindowListenerBuilder.IIiiIiiiiIIii(""));
			this.editOperacao.setEnabled(false);
		}
		return this.editOperacao;
	}

	/**
	 * Product prompt limited to TipoRegistroProduto.PRODUTO; its separate text display is placed
	 * next to it in getPanelGeral.
	 */
	private UnicoPromptTextFieldProduto getEditProdutoOperacao() {
		if (this.editProdutoOperacao == null) {
			this.editProdutoOperacao = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			this.editProdutoOperacao.setEnabled(false);
		}
		return this.editProdutoOperacao;
	}

	private UnicoTextField getEditUnidadeMedidaOperacao() {
		if (this.editUnidadeMedidaOperacao == null) {
			this.editUnidadeMedidaOperacao = new UnicoTextField(100, CPServidor.IIiiIiiiiIIii(""));
			this.editUnidadeMedidaOperacao.setEnabled(false);
		}
		return this.editUnidadeMedidaOperacao;
	}

	private UnicoNumberField getEditQuantidadeOperacao() {
		if (this.editQuantidadeOperacao == null) {
			this.editQuantidadeOperacao = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
			// Starts at zero so the field shows a number even when no record was loaded.
			this.editQuantidadeOperacao.setValor(BigDecimal.ZERO);
			this.editQuantidadeOperacao.setEnabled(false);
		}
		return this.editQuantidadeOperacao;
	}

	public UnicoNumberField getEditCustoInsumos() {
		if (this.editCustoInsumos == null) {
			this.editCustoInsumos = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
			this.editCustoInsumos.setEnabled(false);
			// Uses casasDecimaisCusto as it is when this getter first runs, which is inside
			// initComponent, after the constructor has set it.
			this.editCustoInsumos.setCasasDecimais(casasDecimaisCusto);
		}
		return this.editCustoInsumos;
	}

	public UnicoNumberField getEditCustoMaquinas() {
		if (this.editCustoMaquinas == null) {
			this.editCustoMaquinas = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
			this.editCustoMaquinas.setEnabled(false);
			this.editCustoMaquinas.setCasasDecimais(casasDecimaisCusto);
		}
		return this.editCustoMaquinas;
	}

	public UnicoNumberField getEditCustoMaoDeObra() {
		if (this.editCustoMaoDeObra == null) {
			this.editCustoMaoDeObra = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
			this.editCustoMaoDeObra.setEnabled(false);
			this.editCustoMaoDeObra.setCasasDecimais(casasDecimaisCusto);
		}
		return this.editCustoMaoDeObra;
	}

	public UnicoNumberField getEditCustoPerdas() {
		if (this.editCustoPerdas == null) {
			this.editCustoPerdas = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
			this.editCustoPerdas.setEnabled(false);
			this.editCustoPerdas.setCasasDecimais(casasDecimaisCusto);
		}
		return this.editCustoPerdas;
	}

	/**
	 * Total cost is shown as stored on the record, not summed from the four cost fields here.
	 */
	public UnicoNumberField getEditCustoTotal() {
		if (this.editCustoTotal == null) {
			this.editCustoTotal = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
			this.editCustoTotal.setEnabled(false);
			this.editCustoTotal.setCasasDecimais(casasDecimaisCusto);
		}
		return this.editCustoTotal;
	}

	/**
	 * Builds a new panel on each call, unlike the lazy field getters; initComponent calls it once.
	 */
	private UnicoFormPanel getPanelGeral() {
		UnicoFormPanel panelGeral = new UnicoFormPanel();
		UnicoForm formOperacao = new UnicoForm(WindowListenerBuilder.IIiiIiiiiIIii(""));
		formOperacao.addFormComponente(CPServidor.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this.getEditDataApontamento(), 15, false, true);
		formOperacao.addFormComponente(CPServidor.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this.getEditOperacao(), 90, false, true);
		formOperacao.addFormComponente(CPServidor.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this.getEditProdutoOperacao(), 20, false, false);
		// The product's text display sits beside the product code field with no second label, so
		// the two read as one row entry.
		formOperacao.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, this.getEditProdutoOperacao().getTextDisplay(), 69, false, true);
		formOperacao.addFormComponente("", WindowListenerBuilder.IIiiIiiiiIIii(""), this.getEditQuantidadeOperacao(), 20, false, false);
		formOperacao.addFormComponente(CPServidor.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this.getEditUnidadeMedidaOperacao(), 20, false, true);

		UnicoForm formCustos = new UnicoForm(CPServidor.IIiiIiiiiIIii(""));
		formCustos.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), this.getEditCustoInsumos(), 20, false, true);
		formCustos.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), this.getEditCustoMaquinas(), 20, false, true);
		formCustos.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), this.getEditCustoMaoDeObra(), 20, false, true);
		formCustos.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), this.getEditCustoPerdas(), 20, false, true);
		formCustos.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), this.getEditCustoTotal(), 20, false, true);

		// The costs form is added after the operation form with the last flag set to true, unlike
		// the operation form.
		panelGeral.add(WindowListenerBuilder.IIiiIiiiiIIii(""), formOperacao, false);
		panelGeral.add(CPServidor.IIiiIiiiiIIii(""), formCustos, true);
		return panelGeral;
	}

	/**
	 * Renders a BigDecimal count of seconds as time text through Util.converteSegundosParaTempo,
	 * with a format argument from a decoder call.
	 */
	private DefaultTableCellRenderer getRendererTempo() {
		return new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// The converted text, not the raw number, is what reaches the default renderer.
				return super.getTableCellRendererComponent(table, Util.converteSegundosParaTempo((BigDecimal) value, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")), isSelected, hasFocus, row, column);
			}
		};
	}

	/**
	 * Rounds costs in the grids to a fixed 2 places, independent of casasDecimaisCusto used by the
	 * header fields.
	 */
	private BigDecimalCellRenderer getRenderCusto() {
		return new BigDecimalCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// HALF_EVEN rounding: 10.125 becomes 10.12 and 10.135 becomes 10.14, since ties go
				// to the even last digit.
				return super.getTableCellRendererComponent(table, ((BigDecimal) value).setScale(2, RoundingMode.HALF_EVEN), isSelected, hasFocus, row, column);
			}
		};
	}

	/**
	 * Fills header fields from the loaded record, filters the four grids by its id and rebuilds
	 * the indicators.
	 */
	private void carregaDadosApontamento() {
		if (this.apontamento == null) {
			return;
		}
		// A null date/time leaves the date field empty instead of failing on toLocalDate.
		this.getEditDataApontamento().setValor(this.apontamento.getDataHora() != null ? this.apontamento.getDataHora().toLocalDate() : null);
		Long idOperacao;
		// First reads one column of the order operation by the record's operation id, then uses
		// that value as the id of the operation whose value is shown. Null or zero leaves the
		// operation field empty.
		if (!Util.longNullOuZero(idOperacao = (Long) ProducaoOrdemOperacaoRN.getInstance().buscarValorPorID(this.apontamento.getIdProducaoOperacao(), WindowListenerBuilder.IIiiIiiiiIIii("")))) {
			this.getEditOperacao().setValor(ProducaoOperacaoRN.getInstance().buscarValorPorID(idOperacao, ""));
		}
		this.getEditProdutoOperacao().setValor(this.apontamento.getIdProdutoProduzido());
		// Text is the unit alone when the packaging id is null or zero; otherwise the unit is
		// followed by the conversion factor, formatted with the unit's own quantity decimals and
		// wrapped in two decoded text pieces.
		this.getEditUnidadeMedidaOperacao().setValor(
				new StringBuilder().append(this.apontamento.getUnidadeMedida()).append(!Util.longNullOuZero(this.apontamento.getIdEmbalagem()) ? new StringBuilder().append(CPServidor.IIiiIiiiiIIii(""))
						.append(Util.formataNumero(this.apontamento.getFatorConversao(), Util.getMascaraQuantidade(UnidademedidaRN.getInstance().getCasasDecimais(this.apontamento.getIdUnidadeMedida()))))
						.append(WindowListenerBuilder.IIiiIiiiiIIii("")).toString() : "").toString());
		this.getEditQuantidadeOperacao().setValor(this.apontamento.getQuantidade());
		this.getEditCustoInsumos().setValor(this.apontamento.getCustoInsumos());
		this.getEditCustoMaoDeObra().setValor(this.apontamento.getCustoMaoObra());
		this.getEditCustoMaquinas().setValor(this.apontamento.getCustoMaquinas());
		this.getEditCustoPerdas().setValor(this.apontamento.getCustoPerdas());
		this.getEditCustoTotal().setValor(this.apontamento.getCustoTotal());

		// One condition, column equal to this record's id, shared by all four grid controllers, so
		// each grid lists only this record's rows.
		List condicoes = Collections.singletonList(new Condicao(CPServidor.IIiiIiiiiIIii(""), Operador.IGUAL, this.apontamento.getId()));
		// Conditions must be set before atualizaTabela so the refresh uses the filter.
		this.getTableInsumos().getGridControler().setCondicoes(condicoes);
		this.getTableInsumos().atualizaTabela(false);

		this.getTableMaquinas().getGridControler().setCondicoes(condicoes);
		this.getTableMaquinas().atualizaTabela(false);

		this.getTableFuncionarios().getGridControler().setCondicoes(condicoes);
		this.getTableFuncionarios().atualizaTabela(false);

		this.getTablePerdas().getGridControler().setCondicoes(condicoes);
		this.getTablePerdas().atualizaTabela(false);

		// A user-message error while loading indicators is handed to UnicoTratamentoExcecao
		// instead of propagating, so the constructor still completes with the other data shown.
		try {
			this.atualizaIndicadores(this.apontamento.getId());
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Rebuilds the indicator form from the stored indicator values of the given record and keeps
	 * the fifth tab in step: present only when there are values.
	 */
	private void atualizaIndicadores(Long idApontamento) throws UnicoMensagemUsuarioException {
		// The old form is hidden rather than removed, so a repeated call leaves it in the panel
		// but invisible.
		if (this.formIndicadores != null) {
			this.formIndicadores.setVisible(false);
		}
		this.formIndicadores = new UnicoForm();
		List<ProducaoApontamentoIndicador> listaValores;
		// Null and empty lists both go to the branch that drops the tab.
		if (!Util.listNullOrEmpty(listaValores = ProducaoApontamentoIndicadorRN.getInstance().buscarPorIdProducaoApontamento(idApontamento))) {
			// the indicators tab is the fifth one; add it back if it was removed
			if (this.getTabbedPaneApontamentos().getTabCount() == 4) {
				this.getTabbedPaneApontamentos().addTab(WindowListenerBuilder.IIiiIiiiiIIii(""), this.getPanelIndicadores());
			}
			// The loop variable shadows the field of the same name; inside the loop it is the
			// indicator value, not the production record.
			for (ProducaoApontamentoIndicador apontamento : listaValores) {
				ProducaoOrdemOperacaoIndicador apontamentoIndicador;
				// Values whose operation indicator no longer exists are skipped silently.
				if ((apontamentoIndicador = ProducaoOrdemOperacaoIndicadorRN.getInstance().buscarPorId(apontamento.getIdOperacaoIndicador())) == null) {
					continue;
				}
				ProducaoIndicador producaoIndicador;
				// Likewise skipped when the indicator definition is missing; description, type and
				// mask all come from it.
				if ((producaoIndicador = ProducaoIndicadorRN.getInstance().buscarPorId(apontamentoIndicador.getIdProducaoIndicador())) == null) {
					continue;
				}
				// Component name is a decoded prefix plus the value's id, so each value gets a
				// distinct name in the form.
				UnicoExtraComponente componente = new UnicoExtraComponente(new StringBuilder().append(CPServidor.IIiiIiiiiIIii("")).append(apontamento.getId()).toString(), producaoIndicador.getDescricao(),
						producaoIndicador.getTipo(), producaoIndicador.getMascara());
				componente.setPermitirEditarValorCampo(false);
				this.formIndicadores.addFormComponente(new StringBuilder().append(WindowListenerBuilder.IIiiIiiiiIIii("")).append(apontamento.getId()).toString(), null, componente, 50, false, true);
				// The value is set after the component is added to the form and after editing was
				// switched off.
				componente.setValor(apontamento.getValorCampoExtra());
			}
			// The rebuilt form is added each call, even when every value was skipped and the form
			// has no components.
			this.getPanelIndicadores().add(CPServidor.IIiiIiiiiIIii(""), this.formIndicadores, false);
		} else {
			// Only removes when all five tabs are present, so a second empty call does not remove
			// another tab.
			if (this.getTabbedPaneApontamentos().getTabCount() == 5) {
				this.getTabbedPaneApontamentos().removeTabAt(4);
			}
		}
		// Packs the panel's forms in both branches so the panel resizes to the new content.
		this.getPanelIndicadores().packAllForms();
	}
}
