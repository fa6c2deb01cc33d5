/*
 * Builds the markdown variant of the product price screen on top of PrecoProdutoView: a cost form,
 * a price composition form, and the column layouts for the packaging and pauta tables, including
 * their derived-price columns. Number fields are created lazily by their getters, and the forms
 * reuse those single instances. Typing in the cost or markdown-percentage field starts a
 * PRECO_AUTOMATICO recalculation, and typing in the price field starts a PRECO_MANUAL one.
 * calcularPreco hands the work to CalculoPrecoMarkdown. Editable table columns are found by column
 * identifier, so optional columns can shift positions without breaking the lists.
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
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkdown;
import br.telnerio.commons.modulo.produto.regranegocio.CalculoPrecoMarkdown;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field carries AnotacaoDecimalCustoPrecoProduto with tipo = 2. The percentage fields also
 * set buscarProduto = false, and the value fields keep the annotation default.
 * atualizarDecimaisPreco passes this class to the inherited atualizarDecimais together with the
 * cost and price decimal counts.
 */
public class PrecoProdutoMarkdownView extends PrecoProdutoView<PrecoProduto> {

	@AnotacaoDecimalCustoPrecoProduto(tipo = 2, buscarProduto = false)
	private UnicoNumberField editPercentualMinimoMarkdown;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editValorMinimoMarkdown;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2, buscarProduto = false)
	private UnicoNumberField editPercentualMaximoMarkdown;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editValorMaximoMarkdown;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2, buscarProduto = false)
	private UnicoNumberField editPercentualAtualMarkdown;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editValorAtualMarkdown;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2, buscarProduto = false)
	private UnicoNumberField editPercentualMarkdown;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editMarkdown;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editPreco;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editUltimoPreco;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2, buscarProduto = false)
	private UnicoNumberField editPercentualMarkup;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 2)
	private UnicoNumberField editMarkup;
	
	/**
	 * The tipoPrecificacao value goes straight to the superclass. The listener can only be
	 * attached after super returns, because the cost field comes from the parent view. From then
	 * on, typing a cost recalculates with PRECO_AUTOMATICO.
	 */
	public PrecoProdutoMarkdownView(int tipoPrecificacao) {
		super(tipoPrecificacao);
		getEditCusto().addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMarkdown.PRECO_AUTOMATICO));
	}

	@Override
	public UnicoFormPanel getPanelPreco() {
		// A new panel and two new forms are built on every call. The fields placed in them are the
		// lazily cached instances, so rebuilding the panel does not duplicate listeners.
		UnicoFormPanel panelPreco = new UnicoFormPanel<>();		
		panelPreco.add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getFormCusto(), true);		
		panelPreco.add(TemaCorUtil.IIiiIiiiiIIii(""), getFormComposicaoPreco(), false);
		
		return panelPreco;
	}
	
	/**
	 * Each row is added as three components: a descriptive label (width 155), a result label from
	 * criaLabelResultado (width 27) and the number field (width 18). Rows are built in that order
	 * and in the order they should appear.
	 */
	public UnicoForm getFormCusto() {
		UnicoForm formCusto = new UnicoForm();
		formCusto.setTitulo("");
		formCusto.setMargemTop(15);
		formCusto.setTabela(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));

		// In inclusion mode, a previous-cost row is placed before the current-cost row. Edit mode
		// shows only the current cost.
		if (isInclusao()) {
			formCusto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""),
					(String) null, new UnicoLabel(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")), 155, false,
					false);

			formCusto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null,
					criaLabelResultado(), 27, false, false);

			formCusto.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
					getEditCustoAnterior(), 18, true, true);
		}

		formCusto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null,
				new UnicoLabel(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")), 155, false, false);
		
		formCusto.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null, criaLabelResultado(), 27, false,
				false);
		formCusto.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null, getEditCusto(), 18, true,
				true);
		
		return formCusto;
	}
	
	/**
	 * The rows appear in this order: markdown percentage and value; last price (conditional);
	 * price; markup (conditional); a separator; then read-only minimum, maximum and current
	 * markdown rows. Reordering these calls reorders the screen.
	 */
	public UnicoForm getFormComposicaoPreco() {
		
		UnicoForm formComposicaoPreco = new UnicoForm();
		formComposicaoPreco.setTitulo(TemaCorUtil.IIiiIiiiiIIii(""));
		formComposicaoPreco.setMargemTop(15);
		formComposicaoPreco.setTabela(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		
		formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null,
				new UnicoLabel(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")), 160, false, false);
		// Only the percentage field in this row accepts input. Its listener recalculates, and the
		// resulting value lands in the disabled getEditMarkdown field beside it.
		formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null,
				getEditPercentualMarkdown(), 7, false);
		formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
				criaLabelResultado(), 27, false, false);
		formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null,
				getEditMarkdown(), 18, true);
		
		// Both conditions must hold: the screen is in inclusion mode, and the boolean property 973
		// is set for the current filial, read through PropriedadeRN and Contexto.
		if (isInclusao() && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 973)) {
			formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
					new UnicoLabel(TemaCorUtil.IIiiIiiiiIIii("")), 205, false, false);
			formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
					criaLabelResultado(), 27, false, false);
			formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null,
					getEditUltimoPreco(), 18, true, true);
		}

		formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
				new UnicoLabel(TemaCorUtil.IIiiIiiiiIIii("")), 205, false, false);
		formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
				criaLabelResultado(), 27, false, false);
		formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null,
				getEditPreco(), 18, true, true);
		
		
		// The markup row is added only when isPrecificacaoAntagonista is true. The same flag adds
		// the markup columns in getColunasTableDerivados.
		if (isPrecificacaoAntagonista()) {
			formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
					new UnicoLabel(TemaCorUtil.IIiiIiiiiIIii("")), 160, false, false);
			formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					(String) null, getEditPercentualMarkup(), 7, false);
			formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null, criaLabelResultado(), 27, false, false);
			formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null, getEditMarkup(), 18, true);
		}
		
		
		formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null,
				new UnicoLabel(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")), 160, false, false);
		// The separator from getLabelTraco spans width 190 and divides the editable rows above
		// from the display-only limit rows below.
		formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null, getLabelTraco(), 190, false, true);

//		LINHA MINIMO
		formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
				new UnicoLabel(TemaCorUtil.IIiiIiiiiIIii("")), 160, false, false);
		formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
				getEditPercentualMinimoMarkdown(), 7, false);
		formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null, criaLabelResultado(), 27, false,
				false);
		formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
				getEditValorMinimoMarkdown(), 18, true);
		
//		LINHA MAXIMO
		formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null,
				new UnicoLabel(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")), 160, false, false);
		formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null,
				getEditPercentualMaximoMarkdown(), 7, false);
		formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null, criaLabelResultado(), 27, false,
				false);
		formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null,
				getEditValorMaximoMarkdown(), 18, true);
		
//		LINHA ATUAL
		formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
				new UnicoLabel(TemaCorUtil.IIiiIiiiiIIii("")), 160, false, false);
		formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
				getEditPercentualAtualMarkdown(), 7, false);
		formComposicaoPreco.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), (String) null, criaLabelResultado(), 27, false,
				false);
		formComposicaoPreco.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), (String) null,
				getEditValorAtualMarkdown(), 18, true);
		
		return formComposicaoPreco;
	}

	/**
	 * On first call the field gets setComportamentoAtual(0) and a PRECO_AUTOMATICO key listener.
	 * Later calls return the same instance, so the listener is registered once.
	 */
	public UnicoNumberField getEditPercentualMarkdown() {
		if (editPercentualMarkdown == null) {
			editPercentualMarkdown = new UnicoNumberField("", "");
			editPercentualMarkdown.setComportamentoAtual(0);
			editPercentualMarkdown
					.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMarkdown.PRECO_AUTOMATICO));
		}

		return editPercentualMarkdown;
	}
	
	/**
	 * Disabled because it only displays the markdown value computed from the percentage.
	 */
	public UnicoNumberField getEditMarkdown() {
		if (editMarkdown == null) {
			editMarkdown = new UnicoNumberField("", "");
			editMarkdown.setEnabled(false);
		}

		return editMarkdown;
	}
	
	/**
	 * The minimum, maximum and current markdown fields below are all created disabled. They only
	 * show values and never trigger a recalculation.
	 */
	public UnicoNumberField getEditPercentualMinimoMarkdown() {
		if (editPercentualMinimoMarkdown == null) {
			editPercentualMinimoMarkdown = new UnicoNumberField("", "");
			editPercentualMinimoMarkdown.setEnabled(false);
		}

		return editPercentualMinimoMarkdown;
	}
	
	public UnicoNumberField getEditValorMinimoMarkdown() {
		if (editValorMinimoMarkdown == null) {
			editValorMinimoMarkdown = new UnicoNumberField("", "");
			editValorMinimoMarkdown.setEnabled(false);
		}

		return editValorMinimoMarkdown;
	}
	
	public UnicoNumberField getEditPercentualMaximoMarkdown() {
		if (editPercentualMaximoMarkdown == null) {
			editPercentualMaximoMarkdown = new UnicoNumberField("", "");
			editPercentualMaximoMarkdown.setEnabled(false);
		}

		return editPercentualMaximoMarkdown;
	}
	
	public UnicoNumberField getEditValorMaximoMarkdown() {
		if (editValorMaximoMarkdown == null) {
			editValorMaximoMarkdown = new UnicoNumberField("", "");
			editValorMaximoMarkdown.setEnabled(false);
		}

		return editValorMaximoMarkdown;
	}
	
	public UnicoNumberField getEditPercentualAtualMarkdown() {
		if (editPercentualAtualMarkdown == null) {
			editPercentualAtualMarkdown = new UnicoNumberField("", "");
			editPercentualAtualMarkdown.setEnabled(false);
		}

		return editPercentualAtualMarkdown;
	}
	
	public UnicoNumberField getEditValorAtualMarkdown() {
		if (editValorAtualMarkdown == null) {
			editValorAtualMarkdown = new UnicoNumberField("", "");
			editValorAtualMarkdown.setEnabled(false);
		}

		return editValorAtualMarkdown;
	}
	
	/**
	 * The price field is the only one here wired to PRECO_MANUAL. Typing a price directly takes
	 * the manual path, while cost and percentage edits take the automatic one.
	 */
	public UnicoNumberField getEditPreco() {
		if (editPreco == null) {
			editPreco = new UnicoNumberField("", "");
			editPreco.addKeyListener(getKeyListenerCalcular(TipoCalculoPrecoMarkdown.PRECO_MANUAL));
		}

		return editPreco;
	}
	
	/**
	 * Disabled, so the last price is shown for reference only.
	 */
	public UnicoNumberField getEditUltimoPreco() {
		if (editUltimoPreco == null) {
			editUltimoPreco = new UnicoNumberField("", "");
			editUltimoPreco.setEnabled(false);
		}

		return editUltimoPreco;
	}
	
	/**
	 * Both markup fields share the percentage-style setup (setComportamentoAtual(0)) but are
	 * disabled. Markup is only displayed in this view.
	 */
	public UnicoNumberField getEditPercentualMarkup() {
		if (editPercentualMarkup == null) {
			editPercentualMarkup = new UnicoNumberField("", "");
			editPercentualMarkup.setComportamentoAtual(0);
			editPercentualMarkup.setEnabled(false);
		}

		return editPercentualMarkup;
	}
	
	public UnicoNumberField getEditMarkup() {
		if (editMarkup == null) {
			editMarkup = new UnicoNumberField("", "");
			editMarkup.setComportamentoAtual(0);
			editMarkup.setEnabled(false);
		}

		return editMarkup;
	}
	
	/**
	 * Only a TipoCalculoPrecoMarkdown triggers a calculation; any other enum type makes this a
	 * silent no-op. The calculation runs inside the CalculoPrecoMarkdown constructor, which
	 * receives precoProduto, and the created object is not kept. The manual flag is passed through
	 * unchanged.
	 */
	@Override
	public void calcularPreco(PrecoProdutoInterface precoProduto, AbstractEnum tipoMarkdown, boolean manual) {
		if(tipoMarkdown instanceof TipoCalculoPrecoMarkdown) {
			new CalculoPrecoMarkdown(precoProduto, (TipoCalculoPrecoMarkdown) tipoMarkdown, manual);
		}
	}
	
	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTableEmbalagem() {
		List<UnicoTableModelTwoColuna> tableModelAbaEmbalagem = new ArrayList<UnicoTableModelTwoColuna>();
		
		// A 30-wide checkbox column comes first, followed by two text columns (150 and 100). The
		// derived-price columns are appended after them and bound to the packaging table so their
		// editors act on its rows.
		tableModelAbaEmbalagem.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""),
				"", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		tableModelAbaEmbalagem
				.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
						TemaCorUtil.IIiiIiiiiIIii(""), 150));
		tableModelAbaEmbalagem.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""), 100));

		tableModelAbaEmbalagem.addAll(getColunasTableDerivados(getTableEmbalagem()));

		return tableModelAbaEmbalagem;
	}

	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTablePauta() {
		// The column count varies: the 50-wide percentage column appears only with
		// isPossuiPercentualPrecoBasePauta, and the quantity column only with isAtacarejo. Code
		// that needs a column should look it up by identifier, as getColunasEditaveisPauta does,
		// not by position.
		List<UnicoTableModelTwoColuna> tableModelAbaPauta = new ArrayList<UnicoTableModelTwoColuna>();

		tableModelAbaPauta.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), "", 30,
				new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		tableModelAbaPauta.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""),
				ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 200));
		if (isPossuiPercentualPrecoBasePauta()) {
			tableModelAbaPauta.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""),
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 50, getRendererPercentual()));
		}
		if(isAtacarejo()) {
			// The quantity editor is bound to the pauta table, so it edits the minimum quantity of
			// that table's rows.
			tableModelAbaPauta.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), 
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 50, new QuantidadeProdutoCellRenderer(), 
					getCellEditorQuantidadeMinimaPauta(getTablePauta())));
		}
		tableModelAbaPauta.addAll(getColunasTableDerivados(getTablePauta()));

		return tableModelAbaPauta;
	}

	/**
	 * A single BigDecimalCellRenderer (colCalculado = 2, passed for both of its arguments) and
	 * single cost and price renderers are shared by every column built here. Only the cost,
	 * markdown-percentage and price columns get editors bound to tableDerivados; every other
	 * column passes a null editor.
	 */
	protected List<UnicoTableModelTwoColuna> getColunasTableDerivados(UnicoTable<PrecoProdutoDerivado> tableDerivados) {
		final int colCalculado = 2;
		BigDecimalCellRenderer renderer = new BigDecimalCellRenderer(colCalculado, colCalculado);
		PrecoProdutoCellRenderer precoProdutoRenderer = new PrecoProdutoCellRenderer();
		CustoProdutoCellRenderer custoProdutoRenderer = new CustoProdutoCellRenderer();

		List<UnicoTableModelTwoColuna> tableModelAbaDerivados = new ArrayList<UnicoTableModelTwoColuna>();

		tableModelAbaDerivados.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""),
				ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 80, custoProdutoRenderer,
				getCellEditorCustoMarkdownTable(tableDerivados)));
		tableModelAbaDerivados.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""),
				ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 50, renderer,
				getCellEditorPercentualMarkdownTable(tableDerivados), TemaCorUtil.IIiiIiiiiIIii("")));
		
		// The result column is titled by getDescricaoColunaResultado and has no editor. It
		// displays a value that is not entered directly.
		tableModelAbaDerivados.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 
				getDescricaoColunaResultado(), 80, precoProdutoRenderer, null,
				TemaCorUtil.IIiiIiiiiIIii("")));

		// A price column with an editor: editing a price in the table goes through
		// getCellEditorPrecoMarkdownTable instead of the percentage editor above.
		tableModelAbaDerivados
				.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
						TemaCorUtil.IIiiIiiiiIIii(""), 100, precoProdutoRenderer,
						getCellEditorPrecoMarkdownTable(tableDerivados)));

		// This matches the markup row in getFormComposicaoPreco. When the flag is false, the two
		// markup columns are left out and every later column moves two positions left.
		if (isPrecificacaoAntagonista()) {
			tableModelAbaDerivados.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
					TemaCorUtil.IIiiIiiiiIIii(""), 50, renderer, null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));

			tableModelAbaDerivados.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""),
					getDescricaoColunaResultado(), 80, precoProdutoRenderer, null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
		}

		// Three more percentage/result pairs follow, each a 50-wide renderer column and an 80-wide
		// result column, all without editors.
		tableModelAbaDerivados.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""),
				ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 50, renderer, null, TemaCorUtil.IIiiIiiiiIIii("")));
		tableModelAbaDerivados.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
				getDescricaoColunaResultado(), 80,
				precoProdutoRenderer, null, TemaCorUtil.IIiiIiiiiIIii("")));
		
		tableModelAbaDerivados.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""), 50, renderer, null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
		tableModelAbaDerivados.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""),
				getDescricaoColunaResultado(), 80, precoProdutoRenderer, null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
		
		tableModelAbaDerivados.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""),
				ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 50, renderer, null, TemaCorUtil.IIiiIiiiiIIii("")));
		tableModelAbaDerivados.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
				getDescricaoColunaResultado(), 80, precoProdutoRenderer, null, TemaCorUtil.IIiiIiiiiIIii("")));
		
		// The last column renders the per-row AvisoCalculoPreco enum through EnumCellRenderer. It
		// has no editor, so the warning is display-only.
		tableModelAbaDerivados.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""), 160, new EnumCellRenderer(AvisoCalculoPreco.class), null));

		return tableModelAbaDerivados;
	}

	@Override
	public void adicionarLabelAviso(UnicoForm formTab) {
		// The existing form item must stop breaking the line first. Without that, the warning
		// label added next would start on its own row instead of sharing the row.
		formTab.getFormItem(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).setPularLinha(false);
		formTab.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), "", getLabelAviso(), 340, false, true);
	}

	@Override
	public void atualizarDecimaisPreco(int decimaisCusto, int decimaisPreco) {
		// Passing this.getClass() lets atualizarDecimais work with this subclass, whose annotated
		// fields are declared here rather than in the parent.
		atualizarDecimais(decimaisCusto, decimaisPreco, this.getClass());
	}

	@Override
	protected Integer[] getColunasEditaveisPauta() {
		// The list holds model indices looked up by column identifier, so hidden optional columns
		// do not shift the results. Two columns are always included; the quantity column is added
		// under isAtacarejo, matching its creation in getColunasTablePauta, and the cost column
		// under isCustoEditavel.
		ArrayList<Integer> columnsBlock = new ArrayList<>();
		columnsBlock.add(getTablePauta().getColumn(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).getModelIndex());
		columnsBlock.add(getTablePauta().getColumn(TemaCorUtil.IIiiIiiiiIIii("")).getModelIndex());
		if(isAtacarejo())
			columnsBlock.add(getTablePauta().getColumn(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).getModelIndex());
		if(isCustoEditavel()) {
			columnsBlock.add(getTablePauta().getColumn(TemaCorUtil.IIiiIiiiiIIii("")).getModelIndex());
		}
		return columnsBlock.toArray(new Integer[columnsBlock.size()]);
	}

	@Override
	protected Integer[] getColunasEditaveisEmbalagem() {
		// Same identifier-to-model-index approach as for pauta. Two columns are always listed, and
		// one more is added when isCustoEditavel is true. The list is converted to an array sized
		// exactly to its contents.
		List<Integer> columnsEditaveis = new ArrayList<>();
		columnsEditaveis.add(getTableEmbalagem().getColumn(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).getModelIndex());
		columnsEditaveis.add(getTableEmbalagem().getColumn(TemaCorUtil.IIiiIiiiiIIii("")).getModelIndex());
		if(isCustoEditavel())
			columnsEditaveis.add(getTableEmbalagem().getColumn(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")).getModelIndex());
		return columnsEditaveis.toArray(new Integer[columnsEditaveis.size()]);	}
}
