/*
 * Builds the markup-based price editing screen for a product: a cost form, a price-composition
 * form and the column layouts for the packaging and price-list (pauta) tables. Every field is
 * created lazily by its getter, so a form pulls in its fields the first time it is built. Only the
 * cost, markup percentage and price fields get key listeners from getKeyListenerCalcular, each
 * tagged with a TipoCalculoPrecoMarkup value; the other fields are disabled and only show results.
 * calcularPreco routes a markup calculation type to CalculoPrecoMarkup. The editable-column lists
 * find columns by identifier, so they must match the identifiers used when the columns were built.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.AnotacaoDecimalCustoPrecoProduto;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.PrecoProdutoDerivado;
import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkup;
import br.telnerio.commons.modulo.produto.regranegocio.CalculoPrecoMarkup;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Markup flavour of PrecoProdutoView bound to PrecoProduto; it supplies layouts, fields and
 * columns, and relies on the superclass for the cost fields, listeners, renderers, cell editors
 * and the flags that switch optional rows on.
 */
public class PrecoProdutoMarkupView extends PrecoProdutoView<PrecoProduto> {

	/**
	 * The fields pair up as percentage and value for the minimum, maximum and current markup, the
	 * markup itself and the markdown; percentage fields set buscarProduto = false, while value
	 * fields and the two price fields keep the annotation default.
	 */
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2, buscarProduto = false)
	private UnicoNumberField editPercentualMinimoMarkup;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editValorMinimoMarkup;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2, buscarProduto = false)
	private UnicoNumberField editPercentualMaximoMarkup;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editValorMaximoMarkup;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2, buscarProduto = false)
	private UnicoNumberField editPercentualAtualMarkup;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editValorAtualMarkup;

	@AnotacaoDecimalCustoPrecoProduto(tipo = 2, buscarProduto = false)
	private UnicoNumberField editPercentualMarkup;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editMarkup;

	@AnotacaoDecimalCustoPrecoProduto(tipo = 2, buscarProduto = false)
	private UnicoNumberField editPercentualMarkdown;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editValorMarkdown;

	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editPreco;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editUltimoPreco;


	/**
	 * The cost field comes from the superclass, so its MARKUP listener is attached here rather
	 * than in a lazy getter; editing the cost triggers the same calculation type as editing the
	 * markup percentage.
	 */
	public PrecoProdutoMarkupView(int precificacaoPai) {
		super(precificacaoPai);

		getEditCusto().addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMarkup.MARKUP));
	}
	
	/**
	 * Stacks the cost form above the composition form; the third argument is true for the cost
	 * form and false for the composition form.
	 */
	@Override
	public UnicoFormPanel getPanelPreco() {	
		UnicoFormPanel panelPreco = new UnicoFormPanel();
		panelPreco.add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getFormCusto(), true);
		panelPreco.add(CompatibilidadeMacOs.IIiiIiiiiIIii(""), getFormComposicaoPreco(), false);
		return panelPreco;
	}
	
	/**
	 * Each row is a text label, a fresh label from criaLabelResultado and the field; a new result
	 * label is created per row because a Swing component can sit in only one container at a time.
	 */
	public UnicoForm getFormCusto() {
		UnicoForm formCusto = new UnicoForm();
		formCusto.setTitulo("");
		formCusto.setMargemTop(15);
		formCusto.setTabela(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));

		// Only when including a record does the form show the previous cost (getEditCustoAnterior)
		// in a row above the current cost.
		if (this.isInclusao()) {
			formCusto.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, new UnicoLabel(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")), 155, false, false);
			formCusto.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
			formCusto.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getEditCustoAnterior(), 18, true, true);
		}
		
		formCusto.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, new UnicoLabel(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")), 155, false, false);
		formCusto.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
		formCusto.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getEditCusto(), 18, true, true);
		
		return formCusto;
	}
	
	/**
	 * Rows appear in this order: markup, last price (optional), current price, markdown
	 * (optional), minimum, maximum and current markup; only the markup percentage and the current
	 * price take input here, and the other fields are disabled display fields.
	 */
	public UnicoForm getFormComposicaoPreco() {
		UnicoForm formCalculo = new UnicoForm();
		formCalculo.setTitulo(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
		formCalculo.setMargemTop(15);
		formCalculo.setTabela(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		
		// Markup
		formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, new UnicoLabel(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")), 150, false, false);
		// The markup percentage is the input side of this row; getEditMarkup beside it is disabled
		// and only shows the computed value.
		formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getEditPercentualMarkup(), 7, false);
		formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
		formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getEditMarkup(), 18, true);

		// Último Preço
		if(this.isInclusao() && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 973)){
			formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(CompatibilidadeMacOs.IIiiIiiiiIIii("")), 195, false, false);
			formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
			formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getEditUltimoPreco(), 18, true, true);
		}
		
		// Preço Atual
		formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(CompatibilidadeMacOs.IIiiIiiiiIIii("")), 195, false, false);
		formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
		formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getEditPreco(), 18, true, true);
		// The markdown row exists only for antagonist pricing; its two fields are disabled, so
		// they only show results.
		if (isPrecificacaoAntagonista()) {
			formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(CompatibilidadeMacOs.IIiiIiiiiIIii("")), 150, false, false);
			formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getEditPercentualMarkdown(), 7, false);
			formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
			formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getEditValorMarkdown(), 18, true);
		}

		// Markup Mínimo
		formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, new UnicoLabel(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")), 150, false, false);
		// The minimum block opens with an extra label, getLabelTraco and a second label before its
		// percentage/value pair, so its layout differs from the maximum and current blocks.
		formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getLabelTraco(), 190, false, true);
		formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(CompatibilidadeMacOs.IIiiIiiiiIIii("")), 150, false, false);
		
		formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getEditPercentualMinimoMarkup(), 7, false);
		formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
		formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getEditValorMinimoMarkup(), 18, true);
		// Markup Máximo
		formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, new UnicoLabel(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")), 150, false, false);
		formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getEditPercentualMaximoMarkup(), 7, false);
		formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
		formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, getEditValorMaximoMarkup(), 18, true);
		// Marcação
		formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(CompatibilidadeMacOs.IIiiIiiiiIIii("")), 150, false, false);
		formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getEditPercentualAtualMarkup(), 7, false);
		formCalculo.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
		formCalculo.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getEditValorAtualMarkup(), 18, true);

		return formCalculo;
	}

	/**
	 * Turns off the line break after an existing form item, looked up by key, so the warning label
	 * added next stays on that item's line; the item must already be in formCalcular, because
	 * getFormItem is called on it directly.
	 */
	@Override
	public void adicionarLabelAviso(UnicoForm formCalcular){
		formCalcular.getFormItem(CompatibilidadeMacOs.IIiiIiiiiIIii("")).setPularLinha(false);
		formCalcular.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), "", getLabelAviso(), 340, false, true);
	}

	/**
	 * Editable input: each key event runs a MARKUP calculation through the listener, the same type
	 * used for the cost field. setComportamentoAtual(0) is also applied to the markdown
	 * percentage.
	 */
	public UnicoNumberField getEditPercentualMarkup() {
		if (editPercentualMarkup == null) {
			editPercentualMarkup = new UnicoNumberField("", "");
			editPercentualMarkup.setComportamentoAtual(0);
			editPercentualMarkup.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMarkup.MARKUP));
		}
		return editPercentualMarkup;
	}

	/**
	 * Read-only result of the markup calculation; it has no listener, so it never starts a
	 * calculation itself.
	 */
	public UnicoNumberField getEditMarkup() {
		if (editMarkup == null) {
			editMarkup = new UnicoNumberField("", "");
			editMarkup.setEnabled(false);
		}
		return editMarkup;
	}

	/**
	 * Disabled display of the markdown percentage, only placed on the form under antagonist
	 * pricing.
	 */
	public UnicoNumberField getEditPercentualMarkdown() {
		if (editPercentualMarkdown == null) {
			editPercentualMarkdown = new UnicoNumberField("", "");
			editPercentualMarkdown.setComportamentoAtual(0);
			editPercentualMarkdown.setEnabled(false);
		}
		return editPercentualMarkdown;
	}

	/**
	 * Disabled display of the markdown value that goes with the percentage above.
	 */
	public UnicoNumberField getEditValorMarkdown() {
		if (editValorMarkdown == null) {
			editValorMarkdown = new UnicoNumberField("", "");
			editValorMarkdown.setEnabled(false);
		}
		return editValorMarkdown;
	}

	/**
	 * The minimum, maximum and current markup getters below all create disabled fields; they show
	 * calculation results and cannot be typed into.
	 */
	public UnicoNumberField getEditPercentualMinimoMarkup() {
		if (editPercentualMinimoMarkup == null) {
			editPercentualMinimoMarkup = new UnicoNumberField("", "");
			editPercentualMinimoMarkup.setEnabled(false);
		}
		return editPercentualMinimoMarkup;
	}

	public UnicoNumberField getEditValorMinimoMarkup() {
		if (editValorMinimoMarkup == null) {
			editValorMinimoMarkup = new UnicoNumberField("", "");
			editValorMinimoMarkup.setEnabled(false);
		}
		return editValorMinimoMarkup;
	}

	public UnicoNumberField getEditPercentualMaximoMarkup() {
		if (editPercentualMaximoMarkup == null) {
			editPercentualMaximoMarkup = new UnicoNumberField("", "");
			editPercentualMaximoMarkup.setEnabled(false);
		}
		return editPercentualMaximoMarkup;
	}

	public UnicoNumberField getEditValorMaximoMarkup() {
		if (editValorMaximoMarkup == null) {
			editValorMaximoMarkup = new UnicoNumberField("", "");
			editValorMaximoMarkup.setEnabled(false);
		}
		return editValorMaximoMarkup;
	}

	public UnicoNumberField getEditPercentualAtualMarkup() {
		if (editPercentualAtualMarkup == null) {
			editPercentualAtualMarkup = new UnicoNumberField("", "");
			editPercentualAtualMarkup.setEnabled(false);
		}
		return editPercentualAtualMarkup;
	}

	public UnicoNumberField getEditValorAtualMarkup() {
		if (editValorAtualMarkup == null) {
			editValorAtualMarkup = new UnicoNumberField("", "");
			editValorAtualMarkup.setEnabled(false);
		}
		return editValorAtualMarkup;
	}

	/**
	 * Editable price: typing here runs a PRECO_MANUAL calculation instead of MARKUP, so editing
	 * the price and editing the markup percentage go through different calculation types.
	 */
	public UnicoNumberField getEditPreco() {
		if (editPreco == null) {
			editPreco = new UnicoNumberField("", "");
			editPreco.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMarkup.PRECO_MANUAL));
		}
		return editPreco;
	}

	/**
	 * Disabled last-price display, placed on the form only under the inclusion-and-property
	 * condition in getFormComposicaoPreco.
	 */
	public UnicoNumberField getEditUltimoPreco() {
		if (editUltimoPreco == null) {
			editUltimoPreco = new UnicoNumberField("", "");
			editUltimoPreco.setEnabled(false);
		}
		return editUltimoPreco;
	}

	/**
	 * Only TipoCalculoPrecoMarkup values are handled; any other AbstractEnum is ignored without
	 * error. The CalculoPrecoMarkup instance is not stored, so any effect on precoProduto has to
	 * come from its construction.
	 */
	@Override
	public void calcularPreco(PrecoProdutoInterface precoProduto, AbstractEnum tipoCalculo, boolean automatico) {
		if (tipoCalculo instanceof TipoCalculoPrecoMarkup) {
			new CalculoPrecoMarkup(precoProduto, (TipoCalculoPrecoMarkup) tipoCalculo, automatico);
		}
	}

	/**
	 * Packaging columns: a checkbox column, two text columns, then the shared derived-price
	 * columns bound to the packaging table so their editors act on that table.
	 */
	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTableEmbalagem() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), 150));
		colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), 100));
		colunas.addAll(getColunasTableDerivados(getTableEmbalagem()));
		return colunas;
	}

	/**
	 * Price-list columns: checkbox and description first, then the optional base-percentage and
	 * minimum-quantity columns, then the derived-price columns bound to the pauta table.
	 */
	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTablePauta() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 200));

		if (isPossuiPercentualPrecoBasePauta()) {
			colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 50, getRendererPercentual()));
		}

		// The quantity column's editor is built for the pauta table; the same isAtacarejo check in
		// getColunasEditaveisPauta makes that column editable, so the two checks must stay in
		// step.
		if (isAtacarejo()) {
			colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 50, new QuantidadeProdutoCellRenderer(), getCellEditorQuantidadeMinimaPauta(getTablePauta())));
		}

		colunas.addAll(getColunasTableDerivados(getTablePauta()));

		return colunas;
	}

	/**
	 * Builds cost, markup percentage, result and price columns, an optional markdown pair, three
	 * more percentage/result pairs and a warning column, for 11 columns or 13 under antagonist
	 * pricing; one renderer instance of each kind is shared by all columns that use it.
	 */
	protected List<UnicoTableModelTwoColuna> getColunasTableDerivados(UnicoTable<PrecoProdutoDerivado> table) {
		// Percentage renderer built with the arguments 2 and Integer.valueOf(2), reused by every
		// percentage column in this list.
		BigDecimalCellRenderer percentualCellRenderer = new BigDecimalCellRenderer(2, Integer.valueOf(2));
		PrecoProdutoCellRenderer precoCellRenderer = new PrecoProdutoCellRenderer();
		CustoProdutoCellRenderer custoCellRenderer = new CustoProdutoCellRenderer();
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		// Cost and markup percentage columns get editors from the given table, so editing a cell
		// recalculates in the table the columns belong to.
		colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 80, custoCellRenderer, getCellEditorCustoMarkupTable(table)));
		colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 50, percentualCellRenderer, getCellEditorPercentualMarkupTable(table), CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		// The result column has a null editor, so it only shows the value; the price column after
		// it gets an editor from getCellEditorPrecoMarkupTable.
		colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 80, precoCellRenderer, null, CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), 100, precoCellRenderer, getCellEditorPrecoMarkupTable(table)));

		// These two markdown columns mirror the markdown row on the form and are added only under
		// antagonist pricing; both have no editor.
		if (isPrecificacaoAntagonista()) {
			colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), 80, percentualCellRenderer, null, TecladoVirtualUnicoManager.IIiiIiiiiIIii("")));
			colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 80, precoCellRenderer, null, TecladoVirtualUnicoManager.IIiiIiiiiIIii("")));
		}

		// The three percentage/result pairs below have no editors and share the percentage and
		// price renderers; each result column takes its header from getDescricaoColunaResultado.
		colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 50, percentualCellRenderer, null, CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 80, precoCellRenderer, null, CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), 50, percentualCellRenderer, null, TecladoVirtualUnicoManager.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 80, precoCellRenderer, null, TecladoVirtualUnicoManager.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 50, percentualCellRenderer, null, CompatibilidadeMacOs.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 80, precoCellRenderer, null, CompatibilidadeMacOs.IIiiIiiiiIIii("")));

		// Last column shows the calculation warning for the row, rendered as an AvisoCalculoPreco
		// enum value; it has no editor.
		colunas.add(new UnicoTableModelTwoColuna(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), 160, new EnumCellRenderer(AvisoCalculoPreco.class), null));

		return colunas;
	}

	/**
	 * Passes getClass(), the runtime class, to the inherited atualizarDecimais, so a subclass of
	 * this view would be passed in place of PrecoProdutoMarkupView.
	 */
	@Override
	public void atualizarDecimaisPreco(int decimaisPrecoPrincipal, int decimaisPrecoEmbalagem) {
		atualizarDecimais(decimaisPrecoPrincipal, decimaisPrecoEmbalagem, getClass());
	}

	/**
	 * Collects model indices, not view indices, so the result stays correct if the user reorders
	 * columns. Each identifier must belong to a column built in getColunasTablePauta, or the
	 * lookup has no column to find.
	 */
	@Override
	protected Integer[] getColunasEditaveisPauta() {
		ArrayList<Integer> colunasEditaveis = new ArrayList<>();
		colunasEditaveis.add(getTablePauta().getColumn(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")).getModelIndex());
		colunasEditaveis.add(getTablePauta().getColumn(CompatibilidadeMacOs.IIiiIiiiiIIii("")).getModelIndex());

		// Mirrors the isAtacarejo branch that adds the quantity column, so the lookup only runs
		// when that column exists.
		if (isAtacarejo()) {
			colunasEditaveis.add(getTablePauta().getColumn(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")).getModelIndex());
		}
		// The cost column joins the editable set only when isCustoEditavel; otherwise its editor
		// is present but the column is not listed as editable.
		if (isCustoEditavel()){
			colunasEditaveis.add(getTablePauta().getColumn(CompatibilidadeMacOs.IIiiIiiiiIIii("")).getModelIndex());
		}
		return colunasEditaveis.toArray(new Integer[0]);
	}

	/**
	 * Same pattern for the packaging table: two columns are always editable, and the cost column
	 * is added only when isCustoEditavel holds.
	 */
	@Override
	protected Integer[] getColunasEditaveisEmbalagem() {
		List<Integer> colunasEditaveis = new ArrayList<>();
		colunasEditaveis.add(getTableEmbalagem().getColumn(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")).getModelIndex());
		colunasEditaveis.add(getTableEmbalagem().getColumn(CompatibilidadeMacOs.IIiiIiiiiIIii("")).getModelIndex());
		if (isCustoEditavel()){
			colunasEditaveis.add(getTableEmbalagem().getColumn(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")).getModelIndex());
		}
		return colunasEditaveis.toArray(new Integer[0]);
	}

}
