/*
 * Builds a settings panel of check boxes, a text field and number fields, laid out on a general
 * form and a payment form, with a narration panel placed on a further tab only when the
 * constructor asks for it. The constructor builds both forms, and each form pulls its components
 * through the public getters. Each getter creates its component on first call and returns that
 * same instance afterwards, so outside callers reading or setting values reach the components
 * shown on screen. One listener ties the supervisor check box for products without weight to the
 * enabled state of its price field.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;

/**
 * Every non-null string passed to super, add, addNovaTab, UnicoForm and addFormComponente comes
 * from an IIiiIiiiiIIii call on AtualizaCodigoTOMCidades or ActionEncerrarMdfe.
 */
public class AplicativoAtendimentoPanelGlobal extends UnicoFormPanel {

    /**
     * The component fields stay null until their getter first runs, and the getters are the only
     * place they are assigned, so read them through the getters rather than directly.
     */
    private UnicoCheckBox chkExibirTelaInicial;
    private UnicoCheckBox chkIncluirComanda;
    private UnicoCheckBox chkUtilizarApenasComanda;
    private UnicoCheckBox chkFLV;
    private UnicoCheckBox chkIdentificacao;
    private UnicoCheckBox chkDigitarCodigo;
    private UnicoTextField txtNomeTeclaConsulta;
    private UnicoNumberField txtTimeout;
    private UnicoNumberField txtPercTolerancia;
    private UnicoCheckBox chkCartaoCredito;
    private UnicoCheckBox chkCartaoDebito;
    private UnicoCheckBox chkCarteiraDigital;
    private UnicoCheckBox chkMultiplicarProduto;
    private UnicoCheckBox chkPix;
    private UnicoCheckBox chkSolicitarSupervisorAutomaticamente;
    private UnicoCheckBox chkSolicitarSupervisorProdutoSemPeso;
    private UnicoCheckBox chkImportarDav;
    private UnicoNumberField txtSupervisorProdutoSemPesoPreco;
    /**
     * Built with every instance, even when narracao is false and the panel is never placed on a
     * tab.
     */
    private final AplicativoNarracaoPanelGlobal panelNarracao = new AplicativoNarracaoPanelGlobal();
    private UnicoCheckBox chkExibirProdutoDifPeso;
    private UnicoCheckBox chkExibirPesosDifPeso;

    /**
     * The general and payment forms are added in every case, general first; narracao only decides
     * whether the extra tab and the narration panel follow.
     */
    public AplicativoAtendimentoPanelGlobal(boolean narracao) {
        super(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));

        // Building the forms here runs every getter they use, so all their components exist once
        // the constructor returns.
        add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getFormGeral(), true);
        add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), getFormPagamento(), true);

        if (narracao) {
            addNovaTab(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), panelNarracao, true);
        }
    }

    /**
     * Adds sixteen rows in the order of these calls and returns a new form each time; calling it
     * twice would put the same component instances on two forms.
     */
    private UnicoForm getFormGeral() {
        UnicoForm formGeral = new UnicoForm(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        formGeral.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), null, getChkExibirTelaInicial(), 60, true);
        formGeral.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getChkIdentificacao(), 60, true);
        formGeral.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), null, getChkIncluirComanda(), 60, true);
        formGeral.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getChkUtilizarApenasComanda(), 60, true);
        formGeral.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), null, getChkDigitarCodigo(), 60, true);
        formGeral.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getChkMultiplicarProduto(), 50, true);
        formGeral.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), null, getChkImportarDav(), 70, true);
        formGeral.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getChkSolicitarSupervisorAutomaticamente(), 70, true);
        // The supervisor box is added right before the price field whose enabled state its
        // listener controls.
        formGeral.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), null, getChkSolicitarSupervisorProdutoSemPeso(), 50, false);
        formGeral.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getTxtSupervisorProdutoSemPesoPreco(), 15, true);
        formGeral.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getChkFLV(), 50, false);
        formGeral.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtNomeTeclaConsulta(), 50, true);
        formGeral.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtPercTolerancia(), 15, true);
        formGeral.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtTimeout(), 10, true);
        formGeral.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), null, getChkExibirProdutoDifPeso(), 60, true);
        formGeral.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getChkExibirPesosDifPeso(), 60, true);
        return formGeral;
    }

    /**
     * Adds the boxes from getChkCartaoCredito, getChkCartaoDebito, getChkPix and
     * getChkCarteiraDigital in that order; like getFormGeral it builds a new form on each call.
     */
    private UnicoForm getFormPagamento() {
        UnicoForm formPagamento = new UnicoForm(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        formPagamento.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getChkCartaoCredito(), 60, true);
        formPagamento.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), null, getChkCartaoDebito(), 60, true);
        formPagamento.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getChkPix(), 60, true);
        formPagamento.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), null, getChkCarteiraDigital(), 60, true);
        return formPagamento;
    }

    /**
     * The same pattern runs through every getter below: the first call builds and stores the
     * component, and later calls return the stored instance, so the form and outside callers share
     * one object.
     */
    public UnicoCheckBox getChkIncluirComanda() {
        if (chkIncluirComanda == null) {
            chkIncluirComanda = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "");
        }
        return chkIncluirComanda;
    }

    public UnicoCheckBox getChkUtilizarApenasComanda() {
        if (chkUtilizarApenasComanda == null) {
            chkUtilizarApenasComanda = new UnicoCheckBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "");
        }
        return chkUtilizarApenasComanda;
    }

    public UnicoCheckBox getChkFLV() {
        if (chkFLV == null) {
            chkFLV = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "");
        }
        return chkFLV;
    }

    public UnicoCheckBox getChkIdentificacao() {
        if (chkIdentificacao == null) {
            chkIdentificacao = new UnicoCheckBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificacao;
    }

    public UnicoCheckBox getChkDigitarCodigo() {
        if (chkDigitarCodigo == null) {
            chkDigitarCodigo = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "");
        }
        return chkDigitarCodigo;
    }

    public UnicoCheckBox getChkCartaoCredito() {
        if (chkCartaoCredito == null) {
            chkCartaoCredito = new UnicoCheckBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "");
        }
        return chkCartaoCredito;
    }

    public UnicoCheckBox getChkCartaoDebito() {
        if (chkCartaoDebito == null) {
            chkCartaoDebito = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "");
        }
        return chkCartaoDebito;
    }

    public UnicoCheckBox getChkCarteiraDigital() {
        if (chkCarteiraDigital == null) {
            chkCarteiraDigital = new UnicoCheckBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "");
        }
        return chkCarteiraDigital;
    }

    public UnicoCheckBox getChkMultiplicarProduto() {
        if (chkMultiplicarProduto == null) {
            chkMultiplicarProduto = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "");
        }
        return chkMultiplicarProduto;
    }

    public UnicoCheckBox getChkImportarDav() {
        if (chkImportarDav == null) {
            chkImportarDav = new UnicoCheckBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }
        return chkImportarDav;
    }

    public UnicoCheckBox getChkPix() {
        if (chkPix == null) {
            chkPix = new UnicoCheckBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "");
        }
        return chkPix;
    }

    public UnicoCheckBox getChkExibirTelaInicial() {
        if (chkExibirTelaInicial == null) {
            chkExibirTelaInicial = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "");
        }
        return chkExibirTelaInicial;
    }

    public UnicoTextField getTxtNomeTeclaConsulta() {
        if (txtNomeTeclaConsulta == null) {
            txtNomeTeclaConsulta = new UnicoTextField(64, "");
        }
        return txtNomeTeclaConsulta;
    }

    /**
     * Unlike the other two number fields, this one takes its second argument from IIiiIiiiiIIii
     * and never gets setComportamentoAtual.
     */
    public UnicoNumberField getTxtTimeout() {
        if (txtTimeout == null) {
            txtTimeout = new UnicoNumberField("", AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return txtTimeout;
    }

    /**
     * setComportamentoAtual(2) runs once, right after creation, and the supervisor price field
     * gets the same setting.
     */
    public UnicoNumberField getTxtPercTolerancia() {
        if (txtPercTolerancia == null) {
            txtPercTolerancia = new UnicoNumberField("", "");
            txtPercTolerancia.setComportamentoAtual(2);
        }
        return txtPercTolerancia;
    }

    public UnicoCheckBox getChkSolicitarSupervisorAutomaticamente() {
        if (chkSolicitarSupervisorAutomaticamente == null) {
            chkSolicitarSupervisorAutomaticamente = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "");
        }

        return chkSolicitarSupervisorAutomaticamente;
    }

    /**
     * The listener is attached inside the null check, so it is registered once however many times
     * this getter runs.
     */
    public UnicoCheckBox getChkSolicitarSupervisorProdutoSemPeso() {
        if (chkSolicitarSupervisorProdutoSemPeso == null) {
            chkSolicitarSupervisorProdutoSemPeso = new UnicoCheckBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "");
            // Each change reads isSelected and passes it to setEnabled, so ticking the box enables
            // the price field and unticking disables it; going through the getter builds the field
            // first if it does not exist yet.
            chkSolicitarSupervisorProdutoSemPeso.addChangeListener(e -> getTxtSupervisorProdutoSemPesoPreco().setEnabled(chkSolicitarSupervisorProdutoSemPeso.isSelected()));
        }
        return chkSolicitarSupervisorProdutoSemPeso;
    }

    public UnicoNumberField getTxtSupervisorProdutoSemPesoPreco() {
        if (txtSupervisorProdutoSemPesoPreco == null) {
            txtSupervisorProdutoSemPesoPreco = new UnicoNumberField("", "");
            txtSupervisorProdutoSemPesoPreco.setComportamentoAtual(2);
        }

        return txtSupervisorProdutoSemPesoPreco;
    }

    /**
     * Returns the final field, never null, whether or not the constructor put it on a tab.
     */
    public AplicativoNarracaoPanelGlobal getPanelNarracao() {
        return panelNarracao;
    }

    /**
     * Both weight-difference boxes take two IIiiIiiiiIIii results as arguments and form the last
     * two rows of the general form.
     */
    public UnicoCheckBox getChkExibirProdutoDifPeso() {
        if (chkExibirProdutoDifPeso == null) {
            chkExibirProdutoDifPeso = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""),AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return chkExibirProdutoDifPeso;
    }

    public UnicoCheckBox getChkExibirPesosDifPeso() {
        if (chkExibirPesosDifPeso == null) {
            chkExibirPesosDifPeso = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""),AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        }
        return chkExibirPesosDifPeso;
    }    

}
