/*
 * Builds a product pricing screen driven by contribution margin. It has a cost-breakdown form, a
 * price-composition form, a header panel and the column sets for the packaging and price-list
 * tables of derived prices. Numeric fields are created lazily by their getters: the percentage
 * inputs get a key listener from getKeyListenerCalcular bound to a TipoCalculoPrecoMargem, and the
 * amount fields they drive are disabled because they only show results. Every recalculation ends
 * in calcularPreco, which hands the price object and calculation type to CalculoPrecoMargem. The
 * inherited flags isInclusao, isPrecificarPorLucroBruto, isPrecificacaoAntagonista and isAtacarejo
 * decide which rows and columns exist and which can be edited.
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
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;
import br.telnerio.commons.modulo.produto.regranegocio.CalculoPrecoMargem;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.util.ProcessoManager;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Specialises PrecoProdutoView for PrecoProduto. It supplies the margin-specific forms, the fields
 * and the table columns, and routes recalculation to CalculoPrecoMargem.
 */
public class PrecoProdutoMargemView extends PrecoProdutoView<PrecoProduto> {

	/**
	 * Every field here carries tipo=2. Only the percentage inputs add buscarProduto=false.
	 * decimais = 4 appears only on the ICMS/FCP reduction and on the PIS/COFINS and COFINS
	 * percentages.
	 */
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false, decimais = 4)
	private UnicoNumberField editPercentualReducaoIcmsFcpMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false)
	private UnicoNumberField editPercentualIcmsFcpMargem;
	/**
	 * Amount fields without buscarProduto=false are the computed counterparts of the percentage
	 * inputs above them, and their getters create them disabled.
	 */
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editIcmsFcpMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false)
	private UnicoNumberField editPercentualCustoVariavelMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editCustoVariavelMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false, decimais = 4)
	private UnicoNumberField editPercentualPisCofinsMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editPisCofinsMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false, decimais = 4)
	private UnicoNumberField editPercentualCofinsMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editCofinsMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false)
	private UnicoNumberField editPercentualOutrasDespesasMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editOutrasDespesasMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false)
	private UnicoNumberField editPercentualOutrosImpostosMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editOutrosImpostosMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false)
	private UnicoNumberField editPercentualComissaoMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editComissaoMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false)
	private UnicoNumberField editPercentualLucroBrutoMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editLucroBrutoMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false)
	private UnicoNumberField editPercentualLucroMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editLucroMargem;
	/**
	 * Break-even result. It has no percentage partner and is shown read-only at the bottom of the
	 * margin form.
	 */
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editPontoEquilibrioMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false)
	private UnicoNumberField editPercentualMinimoMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editValorMinimoMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false)
	private UnicoNumberField editPercentualMaximoMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editValorMaximoMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2, buscarProduto=false)
	private UnicoNumberField editPercentualAtualMargem;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editValorAtualMargem;
	/**
	 * Sale price field. It is the one price-side value the user types directly, and its edits
	 * recalculate in PRECO_MANUAL mode.
	 */
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editPreco;
	
	/**
	 * Last price. It is shown only when including a record and the filial property 973 is on.
	 */
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editUltimoPreco;
	@AnotacaoDecimalCustoPrecoProduto(tipo=2)
	private UnicoNumberField editCustoMercadoriaVendida;
	
	/**
	 * The origem value is only passed on to the base view. The cost field comes from the base
	 * class, so it gets its MARGEM recalculation listener here rather than in a getter of this
	 * class.
	 */
	public PrecoProdutoMargemView(int origem) {
		super(origem);
		// Without this listener, typing a new cost would not refresh the margin amounts or the
		// price.
		getEditCusto().addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMargem.MARGEM));
	}
	
	/**
	 * Places the margin form and the price-composition form in one UnicoFormPanel, in that order.
	 * Both forms are rebuilt on each call.
	 */
	@Override
	public UnicoFormPanel getPanelPreco() {
		UnicoFormPanel toolbar = new UnicoFormPanel();
		toolbar.add(TemaFactory.IIiiIiiiiIIii(""), getFormMargem(), false);
		toolbar.add(ProcessoManager.IIiiIiiiiIIii(""), getFormComposicaoPreco(), false);
		
		return toolbar;
	}
	
	/**
	 * Lays out the cost side top to bottom. Each tax or expense row is a caption, a percentage
	 * input, an addition label from criaLabelAdicao and the disabled amount that percentage
	 * produces. Result rows instead use criaLabelResultado.
	 */
	public UnicoForm getFormMargem() {
		
		UnicoForm form = new UnicoForm();
		form.setTitulo(TemaFactory.IIiiIiiiiIIii(""));
		form.setMargemTop(15);
		form.setTabela(ProcessoManager.IIiiIiiiiIIii(""));

		// The previous-cost row exists only in inclusion mode, so the editing screen starts
		// directly at the current cost.
		if (isInclusao()) {
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 357, 
					false, false);
			
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
					false, false);
			
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditCustoAnterior(), 20, 
					true, true);
		}
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 357, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
				false, false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditCusto(), 20, 
				true, true);
		
		// The ICMS/FCP row is the only one with two percentage inputs, the rate and then its
		// reduction, before a single computed amount.
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 190, 
				false, false);

		// Both ICMS/FCP percentage fields trigger MARGEM recalculation. Changing either the rate
		// or the reduction refreshes editIcmsFcpMargem.
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditPercentualIcmsFcpMargem(), 9, 
				false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(TemaFactory.IIiiIiiiiIIii("")), 50, 
				false, false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditPercentualReducaoIcmsFcpMargem(), 9, 
				false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, criaLabelAdicao(), 27, 
				false, false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditIcmsFcpMargem(), 20, 
				true);
		
		// The next six rows repeat the same four-part pattern. To add another cost component, add
		// a field, a getter with a MARGEM listener and a disabled amount field in the same way.
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 300, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditPercentualCustoVariavelMargem(), 9, 
				false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, criaLabelAdicao(), 27, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditCustoVariavelMargem(), 20, 
				true);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(TemaFactory.IIiiIiiiiIIii("")), 300, 
				false, false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditPercentualPisCofinsMargem(), 9, 
				false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, criaLabelAdicao(), 27, 
				false, false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditPisCofinsMargem(), 20, 
				true);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 300, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditPercentualCofinsMargem(), 9, 
				false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, criaLabelAdicao(), 27, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditCofinsMargem(), 20, 
				true);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(TemaFactory.IIiiIiiiiIIii("")), 300, 
				false, false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditPercentualOutrasDespesasMargem(), 9, 
				false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, criaLabelAdicao(), 27, 
				false, false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditOutrasDespesasMargem(), 20, 
				true);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 300, 
				false, false);

		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditPercentualOutrosImpostosMargem(), 9, 
				false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, criaLabelAdicao(), 27, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditOutrosImpostosMargem(), 20, 
				true);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(TemaFactory.IIiiIiiiiIIii("")), 300, 
				false, false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditPercentualComissaoMargem(), 9, 
				false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, criaLabelAdicao(), 27, 
				false, false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditComissaoMargem(), 20, 
				true);

		// Break-even closes the form as a result row, after all the cost components it summarises.
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 357, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
				false, false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditPontoEquilibrioMargem(), 20, 
				true, true);
		
		return form;
	}
	
	/**
	 * Lays out the price side: a profit row, an optional last price, the sale price, an optional
	 * second profit row, cost of goods sold, a separator, and then the minimum, maximum and
	 * previous margin rows.
	 */
	public UnicoForm getFormComposicaoPreco() {
		UnicoForm form = new UnicoForm();
		form.setTitulo(TemaFactory.IIiiIiiiiIIii(""));
		form.setMargemTop(15);
		form.setTabela(ProcessoManager.IIiiIiiiiIIii(""));
		
		// The first profit row follows the pricing mode. Gross-profit pricing shows the
		// gross-profit percentage and amount; otherwise the net-profit pair appears. Only the
		// field matching the mode is editable, as decided in its getter.
		if (isPrecificarPorLucroBruto()) {
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 300, 
					false, false);
			
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditPercentualLucroBrutoMargem(), 9, 
					false);
			
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
					false, false);
			
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditLucroBrutoMargem(), 20, 
					true);
		} else {
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(TemaFactory.IIiiIiiiiIIii("")), 300, 
					false, false);
			
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditPercentualLucroMargem(), 9, 
					false);
			
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
					false, false);
			
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditLucroMargem(), 20, 
					true);
		}
		
		// The last-price row needs both inclusion mode and the filial property 973 to be true. If
		// either is false, the row is left out completely rather than disabled.
		if (isInclusao() && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 973)) {
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 357, 
					false, false);
			
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
					false, false);
			
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditUltimoPreco(), 20, 
					true, true);
		}

		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 357, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
				false, false);
		
		// The sale price sits between the profit rows. Typing here recalculates with PRECO_MANUAL,
		// while the profit fields use their own manual modes.
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditPreco(), 20, 
				true, true);
		
		// A second profit row is added only in two cases. If isPrecificacaoAntagonista is set, the
		// gross-profit pair is added. Otherwise, under gross-profit pricing, the net-profit pair
		// is added. With neither flag set, only the first profit row exists.
		if (isPrecificacaoAntagonista()) {
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 300, 
					false, false);
			
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditPercentualLucroBrutoMargem(), 9, 
					false);
			
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
					false, false);
			
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditLucroBrutoMargem(), 20, 
					true);
		} else if (isPrecificarPorLucroBruto()) {
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(TemaFactory.IIiiIiiiiIIii("")), 300, 
					false, false);
			
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditPercentualLucroMargem(), 9, 
					false);
			
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
					false, false);
			
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditLucroMargem(), 20, 
					true);
		}
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 357, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
				false, false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getEditCustoMercadoriaVendida(), 20, 
				true, true);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(ProcessoManager.IIiiIiiiiIIii("")), 300, 
				false, false);
		
		// getLabelTraco separates the computed price figures from the margin limit rows that
		// follow.
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getLabelTraco(), 215, 
				false, true);
		
		// Captions for the minimum, maximum and previous rows come from
		// ModoCalculoPreco.MARGEM_CONTRIBUICAO with the pricing flag, so their wording changes
		// with gross-profit pricing. All six fields in these rows are read-only.
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoMinimoPercentual(isPrecificarPorLucroBruto())), 300, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditPercentualMinimoMargem(), 9, 
				false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditValorMinimoMargem(), 20, 
				true);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoMaximoPercentual(isPrecificarPorLucroBruto())), 300, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditPercentualMaximoMargem(), 9, 
				false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditValorMaximoMargem(), 20, 
				true);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoAnteriorPercentual(isPrecificarPorLucroBruto())), 300, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditPercentualAtualMargem(), 9, 
				false);
		
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, 
				false, false);
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditValorAtualMargem(), 20, 
				true);
		
		return form;
	}
	/**
	 * Extends the base header. It adds a form of placeholder labels and the warning label from
	 * getLabelAviso, then places the base header and that form in a new UnicoFormPanel, which is
	 * what callers receive.
	 */
	@Override
	protected UnicoPanel getFormSuperior() {
		UnicoPanel formSuperior = super.getFormSuperior();
		
		UnicoForm form = new UnicoForm();
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 260, 
				false, true);
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 260, 
				false, true);
		
		// Per-filial pricing changes the layout. Without it there is one extra 260-wide label;
		// with it there is a 260-wide label followed by a 55-wide one.
		if (!PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 260, 
					false, false);
		} else {
			form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 260, 
					false, true);
			form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, new UnicoLabel(""), 55, 
					false, false);
		} 
		
		// getLabelAviso is inherited. It is placed last in the added form, after the
		// layout-dependent row.
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getLabelAviso(), 250, 
				false, true);
		
		formSuperior.add(form, true);
		
		UnicoFormPanel toolbar = new UnicoFormPanel();
		toolbar.add(ProcessoManager.IIiiIiiiiIIii(""), formSuperior, false);
		toolbar.add(TemaFactory.IIiiIiiiiIIii(""), form, false);
		
		return toolbar;
	}

	/**
	 * Lazy creation means the listener is attached only once, however many times the forms are
	 * rebuilt. Every getter below follows this create-once rule.
	 */
	public UnicoNumberField getEditPercentualReducaoIcmsFcpMargem() {
		if (editPercentualReducaoIcmsFcpMargem == null) {
			editPercentualReducaoIcmsFcpMargem = new UnicoNumberField("", "");
			// The reduction is an input: any key event recalculates in MARGEM mode, so the
			// ICMS/FCP amount stays in step with it.
			editPercentualReducaoIcmsFcpMargem.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMargem.MARGEM));
		}

		return editPercentualReducaoIcmsFcpMargem;
	}
	
	public UnicoNumberField getEditPercentualIcmsFcpMargem() {
		if (editPercentualIcmsFcpMargem == null) {
			editPercentualIcmsFcpMargem = new UnicoNumberField("", "");
			editPercentualIcmsFcpMargem.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMargem.MARGEM));
		}

		return editPercentualIcmsFcpMargem;
	}
	
	/**
	 * Computed amounts are disabled at creation and only change when CalculoPrecoMargem fills
	 * them.
	 */
	public UnicoNumberField getEditIcmsFcpMargem() {
		if (editIcmsFcpMargem == null) {
			editIcmsFcpMargem = new UnicoNumberField("", "");
			editIcmsFcpMargem.setEnabled(false);
		}

		return editIcmsFcpMargem;
	}
	
	/**
	 * Variable-cost percentage input, recalculating in MARGEM mode like the other cost
	 * percentages.
	 */
	public UnicoNumberField getEditPercentualCustoVariavelMargem() {
		if (editPercentualCustoVariavelMargem == null) {
			editPercentualCustoVariavelMargem = new UnicoNumberField("", "");
			editPercentualCustoVariavelMargem.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMargem.MARGEM));
		}

		return editPercentualCustoVariavelMargem;
	}
	
	public UnicoNumberField getEditCustoVariavelMargem() {
		if (editCustoVariavelMargem == null) {
			editCustoVariavelMargem = new UnicoNumberField("", "");
			editCustoVariavelMargem.setEnabled(false);
		}

		return editCustoVariavelMargem;
	}
	
	/**
	 * PIS/COFINS percentage input. Its field is declared with four decimals, unlike most
	 * percentages.
	 */
	public UnicoNumberField getEditPercentualPisCofinsMargem() {
		if (editPercentualPisCofinsMargem == null) {
			editPercentualPisCofinsMargem = new UnicoNumberField("", "");
			editPercentualPisCofinsMargem.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMargem.MARGEM));
		}
		
		return editPercentualPisCofinsMargem;
	}

	public UnicoNumberField getEditPisCofinsMargem() {
		if (editPisCofinsMargem == null) {
			editPisCofinsMargem = new UnicoNumberField("", "");
			editPisCofinsMargem.setEnabled(false);
		}

		return editPisCofinsMargem;
	}


	/**
	 * COFINS percentage input, also declared with four decimals, recalculating in MARGEM mode.
	 */
	public UnicoNumberField getEditPercentualCofinsMargem() {
		if (editPercentualCofinsMargem == null) {
			editPercentualCofinsMargem = new UnicoNumberField("", "");
			editPercentualCofinsMargem.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMargem.MARGEM));
		}

		return editPercentualCofinsMargem;
	}

	public UnicoNumberField getEditCofinsMargem() {
		if (editCofinsMargem == null) {
			editCofinsMargem = new UnicoNumberField("", "");
			editCofinsMargem.setEnabled(false);
		}

		return editCofinsMargem;
	}
	/**
	 * Other-expenses percentage input. Its amount partner is getEditOutrasDespesasMargem.
	 */
	public UnicoNumberField getEditPercentualOutrasDespesasMargem() {
		if (editPercentualOutrasDespesasMargem == null) {
			editPercentualOutrasDespesasMargem = new UnicoNumberField("", "");
			editPercentualOutrasDespesasMargem.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMargem.MARGEM));

		}

		return editPercentualOutrasDespesasMargem;
	}

	public UnicoNumberField getEditOutrasDespesasMargem() {
		if (editOutrasDespesasMargem == null) {
			editOutrasDespesasMargem = new UnicoNumberField("", "");
			editOutrasDespesasMargem.setEnabled(false);
		}

		return editOutrasDespesasMargem;
	}

	/**
	 * Other-taxes percentage input. Its amount partner is getEditOutrosImpostosMargem.
	 */
	public UnicoNumberField getEditPercentualOutrosImpostosMargem() {
		if (editPercentualOutrosImpostosMargem == null) {
			editPercentualOutrosImpostosMargem = new UnicoNumberField("", "");
			editPercentualOutrosImpostosMargem.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMargem.MARGEM));
		}

		return editPercentualOutrosImpostosMargem;
	}

	public UnicoNumberField getEditOutrosImpostosMargem() {
		if (editOutrosImpostosMargem == null) {
			editOutrosImpostosMargem = new UnicoNumberField("", "");
			editOutrosImpostosMargem.setEnabled(false);
		}

		return editOutrosImpostosMargem;
	}

	/**
	 * Commission percentage input. It is the last cost component in the margin form.
	 */
	public UnicoNumberField getEditPercentualComissaoMargem() {
		if (editPercentualComissaoMargem == null) {
			editPercentualComissaoMargem = new UnicoNumberField("", "");
			editPercentualComissaoMargem.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMargem.MARGEM));
			
		}

		return editPercentualComissaoMargem;
	}

	public UnicoNumberField getEditComissaoMargem() {
		if (editComissaoMargem == null) {
			editComissaoMargem = new UnicoNumberField("", "");
			editComissaoMargem.setEnabled(false);
		}

		return editComissaoMargem;
	}

	/**
	 * The gross-profit percentage is editable only under gross-profit pricing, where it
	 * recalculates with LUCRO_BRUTO_MANUAL. In any other mode it is disabled and only displays the
	 * result.
	 */
	public UnicoNumberField getEditPercentualLucroBrutoMargem() {
		if (editPercentualLucroBrutoMargem == null) {
			editPercentualLucroBrutoMargem = new UnicoNumberField("", "");
			// setComportamentoAtual(0) is applied to both profit-percentage fields and to no other
			// field in this class.
			editPercentualLucroBrutoMargem.setComportamentoAtual(0);
			// The pricing mode is read once, when the field is first created. Switching the mode
			// afterwards does not change the field's listener or its enabled state.
			if (isPrecificarPorLucroBruto()) {
				editPercentualLucroBrutoMargem.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMargem.LUCRO_BRUTO_MANUAL));
			} else {
				editPercentualLucroBrutoMargem.setEnabled(false);
			}
		}

		return editPercentualLucroBrutoMargem;
	}

	public UnicoNumberField getEditLucroBrutoMargem() {
		if (editLucroBrutoMargem == null) {
			editLucroBrutoMargem = new UnicoNumberField("", "");
			editLucroBrutoMargem.setEnabled(false);
		}

		return editLucroBrutoMargem;
	}

	/**
	 * Mirror of getEditPercentualLucroBrutoMargem. The net-profit percentage is disabled under
	 * gross-profit pricing and otherwise recalculates with LUCRO_MANUAL. As a result, at most one
	 * of the two profit percentages accepts typing.
	 */
	public UnicoNumberField getEditPercentualLucroMargem() {
		if (editPercentualLucroMargem == null) {
			editPercentualLucroMargem = new UnicoNumberField("", "");
			editPercentualLucroMargem.setComportamentoAtual(0);
			if (isPrecificarPorLucroBruto()) {
				editPercentualLucroMargem.setEnabled(false);
			} else {
				editPercentualLucroMargem.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMargem.LUCRO_MANUAL));
			}
		}

		return editPercentualLucroMargem;
	}

	/**
	 * Net-profit amount. It is always computed, even when its percentage is the editable input.
	 */
	public UnicoNumberField getEditLucroMargem() {
		if (editLucroMargem == null) {
			editLucroMargem = new UnicoNumberField("", "");
			editLucroMargem.setEnabled(false);
		}

		return editLucroMargem;
	}


	public UnicoNumberField getEditPontoEquilibrioMargem() {
		if (editPontoEquilibrioMargem == null) {
			editPontoEquilibrioMargem = new UnicoNumberField("", "");
			editPontoEquilibrioMargem.setEnabled(false);
		}

		return editPontoEquilibrioMargem;
	}

	/**
	 * The minimum, maximum and current margin fields are all display-only. Their values come from
	 * the calculation and never from typing.
	 */
	public UnicoNumberField getEditPercentualMinimoMargem() {
		if (editPercentualMinimoMargem == null) {
			editPercentualMinimoMargem = new UnicoNumberField("", "");
			editPercentualMinimoMargem.setEnabled(false);
		}

		return editPercentualMinimoMargem;
	}

	public UnicoNumberField getEditValorMinimoMargem() {
		if (editValorMinimoMargem == null) {
			editValorMinimoMargem = new UnicoNumberField("", "");
			editValorMinimoMargem.setEnabled(false);
		}

		return editValorMinimoMargem;
	}

	public UnicoNumberField getEditPercentualMaximoMargem() {
		if (editPercentualMaximoMargem == null) {
			editPercentualMaximoMargem = new UnicoNumberField("", "");
			editPercentualMaximoMargem.setEnabled(false);
		}

		return editPercentualMaximoMargem;
	}

	public UnicoNumberField getEditValorMaximoMargem() {
		if (editValorMaximoMargem == null) {
			editValorMaximoMargem = new UnicoNumberField("", "");
			editValorMaximoMargem.setEnabled(false);
		}

		return editValorMaximoMargem;
	}

	public UnicoNumberField getEditPercentualAtualMargem() {
		if (editPercentualAtualMargem == null) {
			editPercentualAtualMargem = new UnicoNumberField("", "");
			editPercentualAtualMargem.setEnabled(false);
		}

		return editPercentualAtualMargem;
	}

	public UnicoNumberField getEditValorAtualMargem() {
		if (editValorAtualMargem == null) {
			editValorAtualMargem = new UnicoNumberField("", "");
			editValorAtualMargem.setEnabled(false);
		}

		return editValorAtualMargem;
	}

	/**
	 * The sale price is the one price-side input not tied to a profit mode, and its edits always
	 * use PRECO_MANUAL.
	 */
	public UnicoNumberField getEditPreco() {
		if (editPreco == null) {
			editPreco = new UnicoNumberField("", "");
			editPreco.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMargem.PRECO_MANUAL));
		}

		return editPreco;
	}
	/**
	 * Read-only last price. Only getFormComposicaoPreco places it, and only under its inclusion
	 * and property 973 check.
	 */
	public UnicoNumberField getEditUltimoPreco() {
		if (editUltimoPreco == null) {
			editUltimoPreco = new UnicoNumberField("", "");
			editUltimoPreco.setEnabled(false);
		}

		return editUltimoPreco;
	}

	/**
	 * Cost of goods sold is display-only and sits below the price in the composition form.
	 */
	public UnicoNumberField getEditCustoMercadoriaVendida() {
		if (editCustoMercadoriaVendida == null) {
			editCustoMercadoriaVendida = new UnicoNumberField("", "");
			editCustoMercadoriaVendida.setEnabled(false);
		}

		return editCustoMercadoriaVendida;
	}
	/**
	 * Any tipoCalculo that is not a TipoCalculoPrecoMargem is ignored: nothing is calculated and
	 * no error is raised. The CalculoPrecoMargem instance is discarded once built.
	 */
	@Override
	public void calcularPreco(PrecoProdutoInterface precoProduto, AbstractEnum tipoCalculo, boolean atualizarTabela) {
		if (tipoCalculo instanceof TipoCalculoPrecoMargem) {
			// the constructor performs the calculation
			new CalculoPrecoMargem(precoProduto, (TipoCalculoPrecoMargem)tipoCalculo, atualizarTabela);
		}
	}
	
	/**
	 * Packaging table columns: a 30-wide checkbox column with a JIDE boolean renderer and editor,
	 * two fixed columns, then the shared derived-price columns built for getTableEmbalagem.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTableEmbalagem() {
		// The raw ArrayList is why rawtypes and unchecked are suppressed.
		List<UnicoTableModelTwoColuna> listaColunas = new ArrayList();
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), 80));
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), 100));
		listaColunas.addAll(getColunasTableDerivados(getTableEmbalagem()));
		return listaColunas;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTablePauta() {
		List<UnicoTableModelTwoColuna> listaColunas = new ArrayList();
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 150));
		
		// The base-price percentage column exists only when isPossuiPercentualPrecoBasePauta
		// holds, so the positions of later columns shift with that flag.
		if (isPossuiPercentualPrecoBasePauta()) {
			listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 60, getRendererPercentual()));
		}
		
		// In atacarejo mode a minimum-quantity column is added, with its own renderer and an
		// editor bound to the price-list table. getColunasEditaveisPauta marks a column editable
		// under the same flag.
		if (isAtacarejo()) {
			listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 60, 
					new QuantidadeProdutoCellRenderer(), getCellEditorQuantidadeMinimaPauta(getTablePauta())));
		}
		
		listaColunas.addAll(getColunasTableDerivados(getTablePauta()));
		
		return listaColunas;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected List<UnicoTableModelTwoColuna> getColunasTableDerivados(UnicoTable<PrecoProdutoDerivado> tabela) {
		// One BigDecimalCellRenderer with 2 decimals is reused for every percentage-like column.
		// The price and cost renderers are likewise shared instances.
		int decimais = 2;
		BigDecimalCellRenderer cellRendererValor = new BigDecimalCellRenderer(decimais, Integer.valueOf(decimais));
		PrecoProdutoCellRenderer cellRendererPreco = new PrecoProdutoCellRenderer();
		CustoProdutoCellRenderer cellRendererCusto = new CustoProdutoCellRenderer();
		
		List<UnicoTableModelTwoColuna> listaColunas = new ArrayList();

		// The cost column always has an editor. Whether it is actually editable is decided
		// separately by isCustoEditavel in the editable-column lists.
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), 
				TemaFactory.IIiiIiiiiIIii(""), 80, 
					cellRendererCusto, getCellEditorCustoMargemTable(tabela)));
		
		// The profit pair follows the pricing mode. Under gross-profit pricing the percentage
		// editor is built with true; otherwise it is built with false. The matching amount column
		// never has an editor.
		if (isPrecificarPorLucroBruto()) {
			listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), 
					TemaFactory.IIiiIiiiiIIii(""), 80, 
					cellRendererValor, getCellEditorLucroMargemTable(tabela, true),  
					ProcessoManager.IIiiIiiiiIIii("")));  
			listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), 
					getDescricaoColunaResultado(), 80, 
						cellRendererPreco, null,  
					ProcessoManager.IIiiIiiiiIIii(""))); 
		} else {
			// This branch runs only when isPrecificarPorLucroBruto is false, so the conditional
			// always yields getCellEditorLucroMargemTable(tabela, false).
			listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), 
					ProcessoManager.IIiiIiiiiIIii(""), 80, 
					cellRendererValor, isPrecificarPorLucroBruto() ? null : getCellEditorLucroMargemTable(tabela, false),  
					TemaFactory.IIiiIiiiiIIii(""))); 
			listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), 
					getDescricaoColunaResultado(), 80, 
					 cellRendererPreco, null,   
					TemaFactory.IIiiIiiiiIIii(""))); 
		}
		// The price column is 100 wide and has an editor from getCellEditorPrecoMargemTable.
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 100,  
				cellRendererPreco, getCellEditorPrecoMargemTable(tabela)));
		
		// The secondary profit pair mirrors getFormComposicaoPreco. isPrecificacaoAntagonista
		// takes priority; otherwise gross-profit pricing adds the other pair. Both secondary pairs
		// are read-only.
		if (isPrecificacaoAntagonista()) {
			listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 80,  
					cellRendererValor, null,  
					ProcessoManager.IIiiIiiiiIIii(""))); 
			listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 80,  
					cellRendererPreco, null,   
					ProcessoManager.IIiiIiiiiIIii("")));  
		} else if (isPrecificarPorLucroBruto()) {
			listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), 80,  
					cellRendererValor,  
					null,  
					TemaFactory.IIiiIiiiiIIii(""))); 
			listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), 
					getDescricaoColunaResultado(), 80, 
						cellRendererPreco,  
						null,   
						TemaFactory.IIiiIiiiiIIii(""))); 
		}
		
		// From here on, every column is display-only: each either omits the editor or passes null.
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 100, cellRendererPreco)); 
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 80, cellRendererPreco, null)); 
		
		// Minimum, maximum and previous margins each get a 50-wide percentage column and an
		// 80-wide amount column. Each pair shares its ModoCalculoPreco description as the last
		// argument, so the wording changes with the pricing mode.
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 50, cellRendererValor, null,  
				ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoMinimo(isPrecificarPorLucroBruto())));
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 80, 
				cellRendererPreco, null,  
				ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoMinimo(isPrecificarPorLucroBruto()))); 
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), 50,  
				cellRendererValor, null,  
				ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoMaximo(isPrecificarPorLucroBruto())));
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 80, 
				cellRendererPreco, null,  
				ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoMaximo(isPrecificarPorLucroBruto())));
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 50, cellRendererValor, null,  
				ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoAnterior(isPrecificarPorLucroBruto())));
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), getDescricaoColunaResultado(), 80, cellRendererPreco, null,  
				ModoCalculoPreco.MARGEM_CONTRIBUICAO.getDescricaoAnterior(isPrecificarPorLucroBruto())));
		// The warning column renders AvisoCalculoPreco values through EnumCellRenderer and is the
		// widest of the read-only columns at 160.
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), 160, new EnumCellRenderer(AvisoCalculoPreco.class), null));
		// Fifteen columns follow: one standalone percentage column, then seven
		// percentage-and-amount pairs whose amount headers come from getDescricaoColunaAdicao.
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), 50, cellRendererValor, null,   
				TemaFactory.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 50, cellRendererValor, null,   
				ProcessoManager.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), getDescricaoColunaAdicao(), 80, cellRendererPreco, null,  
				ProcessoManager.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), 50, cellRendererValor, null,   
				TemaFactory.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), getDescricaoColunaAdicao(), 80, cellRendererPreco, null,   
				TemaFactory.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 50, cellRendererValor, null,   
				ProcessoManager.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), getDescricaoColunaAdicao(), 80, cellRendererPreco, null,  
				ProcessoManager.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), 50, cellRendererValor, null,   
				TemaFactory.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), getDescricaoColunaAdicao(), 80, cellRendererPreco, null,   
				TemaFactory.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 50, cellRendererValor, null,  
				ProcessoManager.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), getDescricaoColunaAdicao(), 80, cellRendererPreco, null,  
				ProcessoManager.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), 50, cellRendererValor, null,   
				TemaFactory.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), getDescricaoColunaAdicao(), 80, cellRendererPreco, null,   
				TemaFactory.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), 50, cellRendererValor, null,  
				ProcessoManager.IIiiIiiiiIIii(""))); 
		listaColunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), getDescricaoColunaAdicao(), 80, cellRendererPreco, null,  
				ProcessoManager.IIiiIiiiiIIii(""))); 
		
		return listaColunas;
	}
	
	/**
	 * Passes getClass() so the inherited atualizarDecimais works against this runtime class along
	 * with the two decimal counts.
	 */
	@Override
	public void atualizarDecimaisPreco(int decimaisCustoSemImposto, int decimaisCustoUnitario) {
		atualizarDecimais(decimaisCustoSemImposto, decimaisCustoUnitario, getClass());
	}
	/**
	 * Collects model indexes of the editable price-list columns. The columns are looked up by the
	 * same identifiers used when building them, so renaming a column identifier means updating it
	 * here too.
	 */
	@Override
	protected Integer[] getColunasEditaveisPauta() {
		List<Integer> listaEditaveis = new ArrayList<Integer>();
		
		// Which profit-percentage column is editable depends on the mode, through
		// getColunaPercentualLucro. getModelIndex keeps each index tied to the model even if the
		// user reorders columns.
		listaEditaveis.add(getTablePauta().getColumn(getColunaPercentualLucro()).getModelIndex());
		listaEditaveis.add(getTablePauta().getColumn(TemaFactory.IIiiIiiiiIIii("")).getModelIndex());
		
		// The minimum-quantity column exists only in atacarejo mode, so it is looked up only under
		// the same flag that added it in getColunasTablePauta.
		if (isAtacarejo()) {
			listaEditaveis.add(getTablePauta().getColumn(ProcessoManager.IIiiIiiiiIIii("")).getModelIndex());
		}
		
		// The cost column always has an editor, but it is listed as editable only when
		// isCustoEditavel holds.
		if (isCustoEditavel()) {
			listaEditaveis.add(getTablePauta().getColumn(TemaFactory.IIiiIiiiiIIii("")).getModelIndex());
		}

		return listaEditaveis.toArray(new Integer[0]);
	}
	
	/**
	 * Same rules as the price-list version, without the atacarejo quantity column, which the
	 * packaging table never has.
	 */
	@Override
	protected Integer[] getColunasEditaveisEmbalagem() {
		List<Integer> listaEditaveis = new ArrayList<Integer>();
		
		listaEditaveis.add(getTableEmbalagem().getColumn(getColunaPercentualLucro()).getModelIndex());
		listaEditaveis.add(getTableEmbalagem().getColumn(ProcessoManager.IIiiIiiiiIIii("")).getModelIndex());
		
		if (isCustoEditavel()) {
			listaEditaveis.add(getTableEmbalagem().getColumn(TemaFactory.IIiiIiiiiIIii("")).getModelIndex());
		}

		return listaEditaveis.toArray(new Integer[0]);
	}
	
	/**
	 * Returns the identifier of the profit-percentage column that takes typing. Under gross-profit
	 * pricing it is the gross-profit column; otherwise it is the net-profit column. This matches
	 * where getColunasTableDerivados places the true or false profit editor.
	 */
	private String getColunaPercentualLucro() {
		if (isPrecificarPorLucroBruto()) {
			return ProcessoManager.IIiiIiiiiIIii("");
		} else {
			return TemaFactory.IIiiIiiiiIIii("");
		}
	}
}
