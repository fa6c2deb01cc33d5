/*
 * A report-parameter window that collects a branch selection, a manufactured product, an input
 * product, two date periods, a product-group hierarchy node and two print options, then passes
 * them to RegistroProducaoRelatorio to build the report. Each component is created on the first
 * call to its getter and cached in its field, so the form built by getFormPanelParametros and the
 * values read in executar come from the same instances. Only the product prompt carries a
 * validator. The cost option is shown and honoured only while the GESTAO_CUSTO_PRECO feature is
 * inactive.
 */
package br.telnerio.desktop.modulo.producao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

public class RegistroProducaoRelatorioView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -2239617952527887696L;

	/**
	 * Each component field stays null until its getter first runs, so other code should always go
	 * through the getters rather than the fields.
	 */
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoPromptTextFieldProduto editInsumo;
	private UnicoCheckBox checkBoxImprimirInsumos;
	private UnicoCheckBox checkBoxCusto;
	private UnicoHierarquiaComponente cbxHierarquia;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoPeriodoComponente editPeriodoProducao;

    public RegistroProducaoRelatorioView() {
        super(null, TemaFactory.IIiiIiiiiIIii(""), true);
        // Calling getEditProduto() here creates the product prompt and attaches its validator as
        // soon as the window is built, before it is passed to setComponenteDefault.
        setComponenteDefault(getEditProduto());
    }

    private UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    private UnicoPromptTextFieldProduto getEditProduto() {
        if(editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            // Only products manufactured by the taxpayer are accepted
            editProduto.addValidador(new UnicoValidadorListener(){
                @Override
                public void validaCampo(final UnicoFormComponent c, final String l)
                    throws UnicoMensagemUsuarioException {
                    // The value is cast straight to Produto because the prompt was built for
                    // TipoRegistroProduto.PRODUTO.
                    final Produto p = (Produto) c.getValor();
                    // An empty field gives null and passes, so the report can receive a null
                    // product.
                    if(p != null) {
                        // equals is called on the constant, so a product whose getIppt() is null
                        // is rejected with the message instead of throwing NullPointerException.
                        if(!IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(p.getIppt())){
                            throw new UnicoMensagemUsuarioException(NfeManagerView.IIiiIiiiiIIii(""),
                                    TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
                        }
                    }
                }
            });
        }
        return editProduto;
    }

    private UnicoPromptTextFieldProduto getEditInsumo() {
        if(editInsumo == null) {
            editInsumo = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return editInsumo;
    }

    private UnicoPeriodoComponente getEditPeriodo() {
        if(editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente(true);
        }
        return editPeriodo;
    }

    private UnicoPeriodoComponente getEditPeriodoProducao() {
        if(editPeriodoProducao == null) {
            editPeriodoProducao = new UnicoPeriodoComponente(true);
        }
        return editPeriodoProducao;
    }

    private UnicoHierarquiaComponente getCbxHierarquia() {
        if (cbxHierarquia == null) {
            cbxHierarquia = new UnicoHierarquiaComponente(
                    ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                    null, HierarquiaGrupoProdutoRN.getInstance());

            // Turns off the only-last-level selection, so the value later read by getValor() may
            // be a group at any level of the hierarchy.
            cbxHierarquia.setSelecionaApenasUltimoNivel(false);
        }

        return cbxHierarquia;
    }

    private UnicoCheckBox getCheckBoxImprimirInsumos() {
        if(checkBoxImprimirInsumos == null) {
            checkBoxImprimirInsumos = new UnicoCheckBox(TemaFactory.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            // The print-inputs option starts checked.
            checkBoxImprimirInsumos.setSelected(true);
        }
        return checkBoxImprimirInsumos;
    }

    private UnicoCheckBox getCheckBoxImprimirCusto() {
        if(checkBoxCusto == null) {
            checkBoxCusto = new UnicoCheckBox(TemaFactory.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            // The cost option starts unchecked, so cost is left out unless the user checks it.
            checkBoxCusto.setSelected(false);
        }
        return checkBoxCusto;
    }

    /**
     * Generates the production record report from the selected parameters.
     *
     * @return Remessa
     * @throws UnicoMensagemUsuarioException
     */
    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        RegistroProducaoRelatorio relatorio = new RegistroProducaoRelatorio();
        // With GESTAO_CUSTO_PRECO active, c stays false even if the checkbox was somehow selected;
        // with it inactive, c follows the checkbox. For example, feature inactive and box checked
        // gives true; feature active gives false either way. This matches getFormPanelParametros,
        // which only shows the box when the feature is inactive.
        boolean c = false;
        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)){
            c = false;
        }
        else{
            c = getCheckBoxImprimirCusto().isSelected();
        }
        // The arguments are positional, so their order must match getRelatorio's parameter list:
        // the general period's start and end come before the production period's start and end,
        // and the input product comes last.
        return  relatorio.getRelatorio(getSaidaRelatorio(),
                                        getCbxFilial().getFiliais(),
                                        getEditProduto().getValor(),
                                        getCheckBoxImprimirInsumos().isSelected(),
                                        c,
                                        getEditPeriodo().getDataHoraInicial(),
                                        getEditPeriodo().getDataHoraFinal(),
                                        getEditPeriodoProducao().getDataHoraInicial(),
                                        getEditPeriodoProducao().getDataHoraFinal(),
                                        getCbxHierarquia().getValor(),
                                        getEditInsumo().getValor());
    }

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {

		// A new panel and form are created on every call, but the components placed in them come
		// from the cached getters, so values entered in this form are the ones executar reads.
		UnicoFormPanel<?> painelParametros = new UnicoFormPanel<>();

		UnicoForm formParametros = new UnicoForm(TemaFactory.IIiiIiiiiIIii(""));
		formParametros.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, false, true);
		// The product prompt and its getTextDisplay() are added as a pair, prompt first, so the
		// chosen product is shown beside the code field.
		formParametros.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
									   getEditProduto(), 27, false, false);
		formParametros.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), "", getEditProduto().getTextDisplay(), 50,
				   					   false, true);

		// The input product is laid out like the product, a prompt followed by its text display,
		// but without the manufactured-product check.
		formParametros.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""),
									   getEditInsumo(), 27, false, false);
		formParametros.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "", getEditInsumo().getTextDisplay(), 50,
				   					   false, true);

		formParametros.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
				   					   getEditPeriodo(), 50, false, true);

        formParametros.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                                        getEditPeriodoProducao(), 50, false, true);

		formParametros.addFormComponente(TemaFactory.IIiiIiiiiIIii(""),
										   ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
				   							getCbxHierarquia(), 44, false, true);
		formParametros.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), "",
											getCheckBoxImprimirInsumos(), 30, false, true);
		// Uses the same feature test as executar, so the cost checkbox only appears when its value
		// will actually be used.
		if(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
    		formParametros.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "",
    				getCheckBoxImprimirCusto(), 30, false, true);
		}


		// The whole parameter form goes into the returned panel as a single entry.
		painelParametros.add(TemaFactory.IIiiIiiiiIIii(""), formParametros, true);
		return painelParametros;
	}

}
