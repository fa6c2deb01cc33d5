/*
 * Builds the parameter window for a purchase-suggestion stock report and turns the user's choices
 * into one call to SugestaoComprasRelatorio. Each input widget is created lazily by its own getter
 * and cached in a field, so getFormPanelParametros (which lays the widgets out) and executar
 * (which reads them back) share the same instances. Some widgets are placed on the form only when
 * a licensed feature or a MarcaRN setting allows it, but executar still reads all of them. The
 * manufacturer and brand combos are linked, so a new manufacturer reloads the brand list filtered
 * by its id.
 */
package br.telnerio.desktop.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.UnidadeTempoSugestaoCompra;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.estoque.relatorio.OrdenacaoSugestaoCompra;
import br.telnerio.commons.modulo.estoque.relatorio.SugestaoComprasRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The base class calls getFormPanelParametros to build the parameter panel and executar to run the
 * report; both are overridden here.
 */
public class SugestaoComprasView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 8918171220780326911L;

	private UnicoPromptTextFieldEntidade unicoEntidadeComponente;
	private UnicoNumberField numberQtdDias;
	private UnicoEnumComboBox<OrdenacaoSugestaoCompra> cbxOrdenacao;
	private UnicoEnumComboBox<UnidadeTempoSugestaoCompra> cbxPeriodo;
	private UnicoHierarquiaComponente tcbxHierarquia;
	private UnicoPromptTextFieldProduto unicoPromptTextFieldProduto;
	private UnicoPromptTextFieldListaProdutos ediListaProdutos;
	private UnicoCheckBox checkApenasSugestaoMaiorZero;
	private UnicoCheckBox checkApenasProdutosComVendas;
	private UnicoCheckBox checkSujestaoInsumos;
	private UnicoCheckBox checkConsiderarEstoqueAtual;
	private UnicoCheckBox checkExibeVariacao;
	private UnicoCheckBox checkSomenteFornecedoresAtivos;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoEnumComboBox<TipoCalculoCusto> cbxCusto;

	/**
	 * Family hierarchy filter, shown only when the FAMILIA_PRODUTO feature is active.
	 */
	private UnicoHierarquiaComponente cbxFamilia;
	/**
	 * Package-private, unlike the other widget fields; carregaComboMarca and the focus listener
	 * reach it through getComboFabricante.
	 */
	UnicoAutoCompletionComboBox comboFabricante;
	private UnicoAutoCompletionComboBox comboMarca;

	/**
	 * No widget is built here; each comes into being on the first call to its getter, which
	 * getFormPanelParametros triggers.
	 */
	public SugestaoComprasView() {
		super(null, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), true);
	}

	/**
	 * Only records of type TipoRegistroProduto.PRODUTO can be picked in this prompt.
	 */
	private UnicoPromptTextFieldProduto getTxtProdutos() {
		if (unicoPromptTextFieldProduto == null) {
			unicoPromptTextFieldProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return unicoPromptTextFieldProduto;
	}

	private UnicoPromptTextFieldListaProdutos getEdiListaProdutos() {
		if (ediListaProdutos == null) {
			ediListaProdutos = new UnicoPromptTextFieldListaProdutos();
		}
		return ediListaProdutos;
	}

	/**
	 * The recursive getTcbxHierarquia call inside the null check is harmless because the field has
	 * already been assigned, so it returns at once.
	 */
	private UnicoHierarquiaComponente getTcbxHierarquia() {
		if (tcbxHierarquia == null) {
			tcbxHierarquia = new UnicoHierarquiaComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
			getTcbxHierarquia().setSelecionaApenasUltimoNivel(false);
		}
		return tcbxHierarquia;
	}

	/**
	 * The FAMILIA ordering is removed when the family feature is off, matching the form, which
	 * then hides the family widgets; this is decided once at creation, so the combo keeps that
	 * item list for the life of the window.
	 */
	private UnicoEnumComboBox<OrdenacaoSugestaoCompra> getCbxOrdenacao() {
		if (cbxOrdenacao == null) {
			cbxOrdenacao = new UnicoEnumComboBox<OrdenacaoSugestaoCompra>(OrdenacaoSugestaoCompra.class, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
				this.cbxOrdenacao.removeItem(OrdenacaoSugestaoCompra.FAMILIA);
			}
		}
		return cbxOrdenacao;
	}

	private UnicoEnumComboBox<UnidadeTempoSugestaoCompra> getCbxPeriodo() {
		if (cbxPeriodo == null) {
			cbxPeriodo = new UnicoEnumComboBox<UnidadeTempoSugestaoCompra>(UnidadeTempoSugestaoCompra.class, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		}
		return cbxPeriodo;
	}

	/**
	 * Starts at 30, is mandatory, and is registered as the window's default component through
	 * setComponenteDefault.
	 */
	private UnicoNumberField getNumberQtdDias() {
		if (numberQtdDias == null) {
			numberQtdDias = new UnicoNumberField("");
			numberQtdDias.setFormato("");
			numberQtdDias.setValor(30);
			numberQtdDias.setObrigatorio(true);
			setComponenteDefault(numberQtdDias);
		}
		return numberQtdDias;
	}

	/**
	 * Only FORNECEDOR entities can be chosen, and inactive records are handled with
	 * ComportamentoComponenteRegistroInativo.NAO_PERMITIR.
	 */
	private UnicoPromptTextFieldEntidade getUnicoEntidadeComponente() {
		if (unicoEntidadeComponente == null) {
			unicoEntidadeComponente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.FORNECEDOR });
			unicoEntidadeComponente.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
		}
		return unicoEntidadeComponente;
	}

	/**
	 * Starts selected; the listener on getCheckApenasSugestaoMaiorZero also forces it back to
	 * selected.
	 */
	private UnicoCheckBox getCheckApenasProdutosComVendas() {
		if (this.checkApenasProdutosComVendas == null) {
			this.checkApenasProdutosComVendas = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			this.checkApenasProdutosComVendas.setSelected(true);
		}
		return this.checkApenasProdutosComVendas;
	}

	private UnicoCheckBox getCheckSujestaoInsumos() {
		if (this.checkSujestaoInsumos == null) {
			this.checkSujestaoInsumos = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			this.checkSujestaoInsumos.setSelected(false);
		}
		return this.checkSujestaoInsumos;
	}

	private UnicoCheckBox getCheckConsiderarEstoqueAtual() {
		if (checkConsiderarEstoqueAtual == null) {
			this.checkConsiderarEstoqueAtual = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			this.checkConsiderarEstoqueAtual.setSelected(true);
		}

		return this.checkConsiderarEstoqueAtual;
	}

	private UnicoCheckBox getCheckExibeVariacao() {
		if (checkExibeVariacao == null) {
			this.checkExibeVariacao = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			this.checkExibeVariacao.setSelected(false);
		}
		return this.checkExibeVariacao;
	}

	private UnicoCheckBox getCheckSomenteFornecedoresAtivos() {
		if (checkSomenteFornecedoresAtivos == null) {
			this.checkSomenteFornecedoresAtivos = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			this.checkSomenteFornecedoresAtivos.setSelected(false);
		}
		return this.checkSomenteFornecedoresAtivos;
	}

	/**
	 * The listener couples this box to the products-with-sales box. Ticking it disables that box
	 * and selects it, so a positive-suggestion filter always runs with the sales filter on.
	 * Unticking it re-enables the other box but leaves it selected. For example, the user clears
	 * products-with-sales, then ticks this box: the other box becomes ticked and greyed out.
	 */
	private UnicoCheckBox getCheckApenasSugestaoMaiorZero() {
		if (checkApenasSugestaoMaiorZero == null) {
			this.checkApenasSugestaoMaiorZero = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			this.checkApenasSugestaoMaiorZero.addActionListener(event -> {
                SugestaoComprasView view = SugestaoComprasView.this;
                boolean selected = view.checkApenasSugestaoMaiorZero.isSelected();
                // selected ? false : true is simply !selected.
                view.getCheckApenasProdutosComVendas().setEnabled(selected ? false : true);
                view.getCheckApenasProdutosComVendas().setSelected(true);
            });
		}

		return this.checkApenasSugestaoMaiorZero;
	}

	/**
	 * The default range runs from three months before DataHoraFactory.getData() to that same date.
	 * Both ends are fixed when the widget is first created, and the component is mandatory.
	 */
	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setObrigatorio(true);
			editPeriodo.setDataInicial(DataHoraFactory.getData().minusMonths(3));
			editPeriodo.setDataFinal(DataHoraFactory.getData());
		}
		return editPeriodo;
	}

	/**
	 * Only three of the TipoCalculoCusto values are offered; executar passes the chosen one both
	 * to the average-cost check and to the report.
	 */
	private UnicoEnumComboBox<TipoCalculoCusto> getCbxCusto() {
		if (cbxCusto == null) {
			cbxCusto = new UnicoEnumComboBox<TipoCalculoCusto>(TipoCalculoCusto.class,	Arrays.asList(new TipoCalculoCusto[] { TipoCalculoCusto.CUSTO_MEDIO_ATUAL, TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL, TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL }), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		}

		return cbxCusto;
	}

	/**
	 * Same pattern as getTcbxHierarquia, but fed by FamiliaProdutoRN instead of the product-group
	 * hierarchy.
	 */
	private UnicoHierarquiaComponente getCbxFamilia() {
		if (cbxFamilia == null) {
			cbxFamilia = new UnicoHierarquiaComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, FamiliaProdutoRN.getInstance());
			getCbxFamilia().setSelecionaApenasUltimoNivel(false);
		}
		return cbxFamilia;
	}

	/**
	 * Two paths reload the brand list. The overridden setValor covers values set in code and calls
	 * carregaComboMarca, which skips a null manufacturer. The focus listener covers user edits and
	 * reloads brands whenever the value on focus loss is null or differs from the value on focus
	 * gain. So clearing the manufacturer still refreshes the brands, while leaving the field
	 * unchanged does not.
	 */
	public UnicoAutoCompletionComboBox getComboFabricante() {
		if (comboFabricante == null) {
			comboFabricante = new UnicoAutoCompletionComboBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), null) {

				public void setValor(Object valor) {
					super.setValor(valor);
					carregaComboMarca();
				}
			};
			comboFabricante.setCarregarComboboxListener(() -> {
                // The manufacturer list is loaded from entities of type FABRICANTE.
                return EntidadeRN.getInstance().getSelectCombo(TipoEntidade.FABRICANTE);
            });
			comboFabricante.addFocusListener(new FocusAdapter() {

				private Object valorAntigo = null;

				public void focusGained(FocusEvent e) {
					valorAntigo = comboFabricante.getValor();
				}

				public void focusLost(FocusEvent e) {
					Object valor = getComboFabricante().getValor();
					if (valor == null || !valor.equals(valorAntigo)) {
						getComboMarca().atualizaDados();
					}
				}
			});
		}
		return comboFabricante;
	}

	/**
	 * The loader reads the manufacturer id at load time rather than at creation, so each
	 * atualizaDados call filters the brands by whichever manufacturer is selected at that moment.
	 */
	public UnicoAutoCompletionComboBox getComboMarca() {
		if (comboMarca == null) {
			comboMarca = new UnicoAutoCompletionComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null);
			comboMarca.setCarregarComboboxListener(() -> {
                Long fabricanteId = getComboFabricante().getValorLong();
                return MarcaRN.getInstance().getSelectCombo(fabricanteId);
            });

		}
		return comboMarca;
	}

	/**
	 * Kept separate from the focus listener so that a null manufacturer set in code does not
	 * trigger a reload. The focus-lost path handles the null case itself.
	 */
	final void carregaComboMarca() {
		if (getComboFabricante().getValor() != null) {
			getComboMarca().atualizaDados();
		}
	}

	/**
	 * Runs in this order: the average-cost check, then the date checks, then the report call. Any
	 * UnicoMensagemUsuarioException stops the run before SugestaoComprasRelatorio is reached. The
	 * report's arguments are positional and include several adjacent booleans, so any change to
	 * getRelatorio's signature must keep this order exactly.
	 */
	public @Override
	Remessa executar() throws UnicoMensagemUsuarioException {
		// The cost check covers only the session's current branch, wrapped as an immutable
		// single-element list.
		List filiais = Collections.singletonList(Contexto.getInstance().getSessao().getFilial());
		// Called with the dates as they stand, before the null checks below.
		CustoMedioDiarioRN.getInstance().validarCustoMedio((TipoCalculoCusto) getCbxCusto().getSelectedItem(), getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), filiais);
		if (getEditPeriodo().getDataInicial() == null) {
			throw new UnicoMensagemUsuarioException(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		}
		if (getEditPeriodo().getDataFinal() == null) {
			throw new UnicoMensagemUsuarioException(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		}
		// The constant is on the left, so an empty combo yields false, meaning days, instead of a
		// NullPointerException.
		boolean porMes = UnidadeTempoSugestaoCompra.MESES.equals(this.getCbxPeriodo().getValor());
		// Takes the id from the product-list prompt, or null when nothing is chosen. This is the
		// last report argument.
		Long idFamilia = (this.getEdiListaProdutos().getValor() != null ? this.getEdiListaProdutos().getValor().getId() : null);

		// Widgets that were never placed on the form (family, brand, variation) still exist
		// through their getters and contribute their initial values.
		return new SugestaoComprasRelatorio().getRelatorio(Contexto.getInstance().getSessao(), this.getSaidaRelatorio(), this.getNumberQtdDias().getValor().intValue(),
				getCheckApenasSugestaoMaiorZero().isSelected(), getCheckApenasProdutosComVendas().isSelected(), this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(),
				this.getTcbxHierarquia().getValor(), this.getTxtProdutos().getValor(), this.getUnicoEntidadeComponente().getValor(), this.getCbxFamilia().getValor(),
				(OrdenacaoSugestaoCompra) getCbxOrdenacao().getValor(), (TipoCalculoCusto) this.getCbxCusto().getValor(), this.getCheckSujestaoInsumos().isSelected(), porMes, this.getCheckConsiderarEstoqueAtual().isSelected(),
				this.getCheckExibeVariacao().isSelected(), getCheckSomenteFornecedoresAtivos().isSelected(),
				getComboFabricante().getValorLong(), getComboMarca().getValorLong(), idFamilia);
	}

	/**
	 * The order of addFormComponente calls sets the visual order of the parameters. The numeric
	 * and boolean arguments are passed straight to UnicoForm and are not interpreted here.
	 */
	public @Override
	UnicoFormPanel<?> getFormPanelParametros() {
		final SugestaoComprasView telaWW = this;
		UnicoFormPanel panel = new UnicoFormPanel<>();
		final UnicoForm form = new UnicoForm(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

		form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), telaWW.getEditPeriodo(), 50, false, true);
		form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), telaWW.getCbxPeriodo(), 10, false);
		form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, telaWW.getNumberQtdDias(), 10, true);
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), telaWW.getTcbxHierarquia(), 60, true);
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), telaWW.getTxtProdutos(), 25, false);
		// Each prompt is paired with its getTextDisplay component, added right after it to show
		// the chosen record.
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), null, telaWW.getTxtProdutos().getTextDisplay(), 50, false, true);

		// The same feature flag gates the ordering item removed in getCbxOrdenacao and the family
		// hierarchy added further down.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), telaWW.getEdiListaProdutos(), 25, false, false);
			form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, telaWW.getEdiListaProdutos().getTextDisplay(), 50, false, true);
		}

		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "", telaWW.getUnicoEntidadeComponente(), 25, false);
		form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, telaWW.getUnicoEntidadeComponente().getTextDisplay(), 50, false, true);

		// Manufacturer and brand appear only when MarcaRN says so. Otherwise both combos stay
		// empty and executar passes whatever getValorLong returns for an unset combo.
		if (MarcaRN.getInstance().isExibirMarcaFabricante()) {
			form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), telaWW.getComboFabricante(), 50, false, true);
			form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), telaWW.getComboMarca(), 50, false, true);
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
			form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), telaWW.getCbxFamilia(), 50, false, true);
		}

		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), telaWW.getCbxCusto(), 25, true);
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), telaWW.getCbxOrdenacao(), 60, true);
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "", telaWW.getCheckConsiderarEstoqueAtual(), 50, true);
		form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", telaWW.getCheckSujestaoInsumos(), 50, true);
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "", telaWW.getCheckApenasSugestaoMaiorZero(), 50, true);
		form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", telaWW.getCheckApenasProdutosComVendas(), 50, true);

		// Without the VARIACAO feature the box is hidden, and executar sends its initial
		// unselected state.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VARIACAO)) {
			form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "", telaWW.getCheckExibeVariacao(), 50, true);
		}

		form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", telaWW.getCheckSomenteFornecedoresAtivos(), 50, true);

		panel.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), form, true);
		// Landscape output is selected each time the panel is built, overriding any earlier choice
		// on the output panel.
		telaWW.getSaidaImpressaoPanel().getRadPaisagem().setSelected(true);

		return panel;
	}
}
