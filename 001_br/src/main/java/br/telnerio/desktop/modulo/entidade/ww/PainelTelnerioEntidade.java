/*
 * Builds a form panel of ten input components: two combo boxes, two number fields and six check
 * boxes. The constructor adds each component through its lazy getter. As a result, each component
 * is created once, and the public getters later return the same instance the form shows.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoEntidadeRevenda;
import br.telnerio.commons.modulo.telnerio.regranegocio.ClassificacaoClienteRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

public class PainelTelnerioEntidade extends UnicoForm {

    /**
     * Each component field stays null until its getter first runs; the getters create them, not
     * the constructor.
     */
    private UnicoEnumComboBox<TipoEntidadeRevenda> comboTipoRevenda;
    private UnicoAutoCompletionComboBox comboClassificacaoCliente;
    private UnicoNumberField txtDiaFaturamentoContrato;
    private UnicoNumberField txtValorCreditoTelnerio;
    private UnicoCheckBox chkBloqueiaEncerraContrato;
    private UnicoCheckBox chkPermitirAtivarLicenca;
    private UnicoCheckBox chkPermitirComprarPortal;
    private UnicoCheckBox chkUtilizaAws;
    private UnicoCheckBox chkPermitirDegustacao;
    private UnicoCheckBox chkUtilizaNovoLicenciamento;

    /**
     * Package-private, so only code in this package can build the panel; each call passes two
     * texts, the component, a number and true.
     */
    PainelTelnerioEntidade() {
        addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getComboTipoRevenda(), 20, true);
        addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getComboClassificacaoCliente(), 20, true);
        // 0x1b & 0x6e keeps only the shared bits: 0b0011011 & 0b1101110 = 0b0001010 = 10.
        addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getTxtDiaFaturamentoContrato(), 0x1b & 0x6e, true);
        // 0x2a & 0x5f is 42 & 95 = 10, and 0x2e & 0x5b below is 46 & 91 = 10, so every field and
        // check box gets 10 while the two combo boxes get 20.
        addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getChkPermitirComprarPortal(), 0x2a & 0x5f, true);
        addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getChkPermitirAtivarLicenca(), 10, true);
        addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getChkBloqueiaEncerraContrato(), 10, true);
        addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getChkPermitirDegustacao(), 0x2e & 0x5b, true);
        addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getChkUtilizaAws(), 10, true);
        addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getChkUtilizaNovoLicenciamento(), 10, true);
        addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), this.getTxtValorCreditoTelnerio(), 10, true);

    }

    /**
     * Public, so outside code reaches the same combo the form shows; it is built once with a text
     * and the code 9000018, then given ClassificacaoClienteRN.getInstance() as its business rule.
     */
    public UnicoAutoCompletionComboBox getComboClassificacaoCliente() {
        if (this.comboClassificacaoCliente == null) {
            this.comboClassificacaoCliente = new UnicoAutoCompletionComboBox(TemaCorUtil.IIiiIiiiiIIii(""),
                    9000018);
            comboClassificacaoCliente.setRegraNegocio(ClassificacaoClienteRN.getInstance());
        }
        return this.comboClassificacaoCliente;
    }

    /**
     * Private, unlike the classification combo; built over the TipoEntidadeRevenda enum with flag
     * true on first call only.
     */
    private UnicoEnumComboBox<TipoEntidadeRevenda> getComboTipoRevenda() {
        if (this.comboTipoRevenda == null) {
            this.comboTipoRevenda = new UnicoEnumComboBox<TipoEntidadeRevenda>(TipoEntidadeRevenda.class, true,
                    Controle.IIiiIiiiiIIii(""));
        }
        return this.comboTipoRevenda;
    }

    /**
     * Created once with an empty first text and setComportamentoAtual(2), the same setting the
     * credit field uses.
     */
    public UnicoNumberField getTxtDiaFaturamentoContrato() {
        if (txtDiaFaturamentoContrato == null) {
            txtDiaFaturamentoContrato = new UnicoNumberField("",
                    TemaCorUtil.IIiiIiiiiIIii(""));
            txtDiaFaturamentoContrato.setComportamentoAtual(2);
        }
        return txtDiaFaturamentoContrato;
    }

    /**
     * Same setup as the billing-day field plus setFormatarNumero(true), which only this one of the
     * two number fields turns on.
     */
    public UnicoNumberField getTxtValorCreditoTelnerio() {
        if (txtValorCreditoTelnerio == null) {
            txtValorCreditoTelnerio = new UnicoNumberField("",
                    Controle.IIiiIiiiiIIii(""));
            txtValorCreditoTelnerio.setComportamentoAtual(2);
            txtValorCreditoTelnerio.setFormatarNumero(true);
        }
        return txtValorCreditoTelnerio;
    }

    /**
     * Every check-box getter follows one pattern: on first call it builds an UnicoCheckBox from an
     * empty text and a text from TemaCorUtil or Controle, then keeps it.
     */
    private UnicoCheckBox getChkBloqueiaEncerraContrato() {
        if (chkBloqueiaEncerraContrato == null) {
            chkBloqueiaEncerraContrato = new UnicoCheckBox("", TemaCorUtil.IIiiIiiiiIIii(""));
        }
        return chkBloqueiaEncerraContrato;
    }

    private UnicoCheckBox getChkPermitirAtivarLicenca() {
        if (chkPermitirAtivarLicenca == null) {
            chkPermitirAtivarLicenca = new UnicoCheckBox("", Controle.IIiiIiiiiIIii(""));
        }
        return chkPermitirAtivarLicenca;
    }

    private UnicoCheckBox getChkPermitirComprarPortal() {
        if (chkPermitirComprarPortal == null) {
            chkPermitirComprarPortal = new UnicoCheckBox("", TemaCorUtil.IIiiIiiiiIIii(""));
        }
        return chkPermitirComprarPortal;
    }

    private UnicoCheckBox getChkUtilizaAws() {
        if (chkUtilizaAws == null) {
            chkUtilizaAws = new UnicoCheckBox("", Controle.IIiiIiiiiIIii(""));
        }
        return chkUtilizaAws;
    }

    private UnicoCheckBox getChkPermitirDegustacao() {
        if (chkPermitirDegustacao == null) {
            chkPermitirDegustacao = new UnicoCheckBox("", TemaCorUtil.IIiiIiiiiIIii(""));
        }
        return chkPermitirDegustacao;
    }

    private UnicoCheckBox getChkUtilizaNovoLicenciamento() {
        if (chkUtilizaNovoLicenciamento == null) {
            chkUtilizaNovoLicenciamento = new UnicoCheckBox("", Controle.IIiiIiiiiIIii(""));
        }
        return chkUtilizaNovoLicenciamento;
    }

}
