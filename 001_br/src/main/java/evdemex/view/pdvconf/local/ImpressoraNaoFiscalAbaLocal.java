/*
 * Lays out a configuration tab with two forms that the constructor builds and attaches: a general
 * form and a header form. Each control is created by its own getter on the first call and kept in
 * its field, so later calls return the same object. Because the forms are built by calling those
 * getters, constructing the tab creates every control. Outside code can then read or fill the
 * controls through the same public getters. The integer and boolean arguments are constant bit
 * expressions that reduce to small fixed values at compile time.
 */
package evdemex.view.pdvconf.local;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoSpinner;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.util.ShortCutUtil;

import javax.swing.SpinnerNumberModel;

import evdemex.view.pdvconf.PdvConfAba;

public class ImpressoraNaoFiscalAbaLocal extends PdvConfAba {

    /**
     * Every control field below stays null until its own getter first runs. Assigning one directly
     * would leave the forms and later callers holding different objects.
     */
    private UnicoComboBox cmbModelo;
    private UnicoTextField txtImpressora;
    private UnicoComboBox cmbCodigoPagina;
    private UnicoNumberField txtAvancarLinhas;
    private UnicoSpinner txtEspacamento;
    private UnicoTextField txtLogo;
    private UnicoCheckBox chkImprimirLogoInicio;
    private UnicoCheckBox chkRemoverAcentos;
    private UnicoCheckBox chkDanfeImpressaoDireta;
    private UnicoCheckBox chkDesabilitaRestricaoTamanhoLogoTellevia;
    private UnicoTextField txtCabecalho1;
    private UnicoTextField txtCabecalho2;
    private UnicoTextField txtCabecalho3;
    private UnicoTextField txtCabecalho4;
    private UnicoTextField txtCabecalho5;
    private UnicoTextField txtCabecalho6;
    private UnicoButton btnSelecionaImpressora;
    private UnicoButton btnSelecionaLogo;
    private UnicoButton btnVariaveis;
    private UnicoButton btnTeste;

    public ImpressoraNaoFiscalAbaLocal() {
        super(ShortCutUtil.IIiiIiiiiIIii(""));
        // The third argument, (3 ^ 3) != 0, is false for the general form, while the header form
        // on the next line passes -(-1) != 0, which is true. Both forms, and so their controls,
        // exist once the constructor returns.
        add(LogCampoTab.IIiiIiiiiIIii(""), getFormGeral(), (3 ^ 3) != 0);
        add(ShortCutUtil.IIiiIiiiiIIii(""), getFormCabecalho(), -(-1) != 0);

    }

    public UnicoForm getFormGeral() {
        // The local alias is simply this, so each getter call below reaches the same cached field
        // a direct call would.
        ImpressoraNaoFiscalAbaLocal impressoraNaoFiscalAbaLocal = this;
        UnicoForm formGeral = new UnicoForm(LogCampoTab.IIiiIiiiiIIii(""));
        // 0x3a & 0x6d is 0x28, that is 40, and the two flags are false then true. The same 40
        // comes back for the text field on the next line, where 0x6c & 0x3b also gives 0x28.
        formGeral.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), impressoraNaoFiscalAbaLocal.getCmbModelo(), 0x3a & 0x6d, (3 ^ 3) != 0, -(-1) != 0);
        formGeral.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), impressoraNaoFiscalAbaLocal.getTxtImpressora(), 0x6c & 0x3b, (3 & 4) != 0);
        // The button passes null as its second label and -(-5), which is 5, with flags 3 >> 2 (0,
        // so false) and 5 >> 2 (1, so true).
        formGeral.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, impressoraNaoFiscalAbaLocal.getBtnSelecionaImpressora(), -(-5), 3 >> 2 != 0, 5 >> 2 != 0);

        formGeral.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), impressoraNaoFiscalAbaLocal.getCmbCodigoPagina(), 0x3a & 0x6d, 5 >> 3 != 0, (3 & 5) != 0);
        // 0xb & 0x7e here and 0xa & 0x7f on the next line both give 10, well below the 40 used by
        // the combo boxes. This call takes a single flag, (2 ^ 3) != 0, which is true.
        formGeral.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), impressoraNaoFiscalAbaLocal.getTxtAvancarLinhas(), 0xb & 0x7e, (2 ^ 3) != 0);
        formGeral.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), impressoraNaoFiscalAbaLocal.getTxtEspacamento(), 0xa & 0x7f, 5 >> 3 != 0, -(-1) != 0);
        formGeral.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), impressoraNaoFiscalAbaLocal.getTxtLogo(), 0x2b & 0x7c, (2 & 5) != 0);
        // An empty string rather than null is passed as the second label here and for the next
        // button. The first button used null instead.
        formGeral.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "", impressoraNaoFiscalAbaLocal.getBtnSelecionaLogo(), -(-5), (2 & 5) != 0, (3 & 5) != 0);
        // 0x3c & 0x57 keeps only 0x14, so this button gets 20, with flags false and true.
        formGeral.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", impressoraNaoFiscalAbaLocal.getBtnTeste(), 0x3c & 0x57, (3 ^ 3) != 0, 3 >> 1 != 0);

        // The check boxes pass null for the second label and one true flag. 0x3b & 0x6c and 0x28 &
        // 0x7f give 40, while the last two masks, 0x37 & 0x7a and 0x77 & 0x3a, both reduce to
        // 0x32, that is 50.
        formGeral.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), null, impressoraNaoFiscalAbaLocal.getChkImprimirLogoInicio(), 0x3b & 0x6c, -(-1) != 0);
        formGeral.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, impressoraNaoFiscalAbaLocal.getChkRemoverAcentos(), 0x28 & 0x7f, 5 >> 2 != 0);
        formGeral.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), null, impressoraNaoFiscalAbaLocal.getChkDanfeImpressaoDireta(), 0x37 & 0x7a, (3 & 5) != 0);
        formGeral.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, impressoraNaoFiscalAbaLocal.getChkDesabilitaRestricaoTamanhoLogoTellevia(), 0x77 & 0x3a, (3 & 5) != 0);
        return formGeral;

    }

    /**
     * Builds the header form from six text fields and one button. Each text field gets 60 from its
     * form call, the same 60 its constructor receives. Only the first call's flag, 3 >> 2 != 0, is
     * false; the others evaluate to true.
     */
    private UnicoForm getFormCabecalho() {
        ImpressoraNaoFiscalAbaLocal impressoraNaoFiscalAbaLocal = this;
        UnicoForm formCabecalho = new UnicoForm(LogCampoTab.IIiiIiiiiIIii(""));
        formCabecalho.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", impressoraNaoFiscalAbaLocal.getTxtCabecalho1(), 0x7f & 0x3c, 3 >> 2 != 0);
        // This call uses the overload without a second label and places the button between the
        // first and second text fields. 0x17 & 0x7c gives 20.
        formCabecalho.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), impressoraNaoFiscalAbaLocal.getBtnVariaveis(), 0x17 & 0x7c, 3 >> 1 != 0);
        formCabecalho.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", impressoraNaoFiscalAbaLocal.getTxtCabecalho2(), 0x7e & 0x3d, 3 >> 1 != 0);
        formCabecalho.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "", impressoraNaoFiscalAbaLocal.getTxtCabecalho3(), 0x7f & 0x3c, (2 ^ 3) != 0);
        formCabecalho.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", impressoraNaoFiscalAbaLocal.getTxtCabecalho4(), 0x7c & 0x3f, 5 >> 2 != 0);
        formCabecalho.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "", impressoraNaoFiscalAbaLocal.getTxtCabecalho5(), 0x7e & 0x3d, 3 >> 1 != 0);
        formCabecalho.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), "", impressoraNaoFiscalAbaLocal.getTxtCabecalho6(), 0x7e & 0x3d, -(-1) != 0);
        return formCabecalho;

    }

    /**
     * The combo box is created with no items; nothing in this class adds any.
     */
    public UnicoComboBox getCmbModelo() {
        if (cmbModelo == null) {
            cmbModelo = new UnicoComboBox(LogCampoTab.IIiiIiiiiIIii(""));
        }
        return cmbModelo;
    }

    public UnicoComboBox getCmbCodigoPagina() {
        if (cmbCodigoPagina == null) {
            cmbCodigoPagina = new UnicoComboBox(ShortCutUtil.IIiiIiiiiIIii(""));
        }
        return cmbCodigoPagina;
    }

    public UnicoTextField getTxtImpressora() {
        if (txtImpressora == null) {
            // 0x5fdc & 0x2123 keeps only bit 8, so the first constructor argument is 256, followed
            // by an empty string.
            txtImpressora = new UnicoTextField(0x5fdc & 0x2123, "");
        }
        return txtImpressora;
    }

    public UnicoNumberField getTxtAvancarLinhas() {
        if (txtAvancarLinhas == null) {
            txtAvancarLinhas = new UnicoNumberField("", "");
        }
        return txtAvancarLinhas;
    }

    public UnicoTextField getTxtLogo() {
        if (txtLogo == null) {
            // 0x3afd & 0x45ca leaves 0xc8, that is 200.
            txtLogo = new UnicoTextField(0x3afd & 0x45ca, LogCampoTab.IIiiIiiiiIIii(""));
            // 3 ^ 3 is 0, so setEditable receives false and the user cannot type into this field.
            txtLogo.setEditable((3 ^ 3) != 0);
        }
        return txtLogo;
    }

    public UnicoButton getBtnSelecionaLogo() {
        if (btnSelecionaLogo == null) {
            // Only a label and an icon are given. No action listener is attached here or to any
            // other button in this class.
            btnSelecionaLogo = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
        }
        return btnSelecionaLogo;
    }

    public UnicoTextField getTxtCabecalho1() {
        if (txtCabecalho1 == null) {
            // 0x3e & 0x7d is 0x3c, 60. All six header fields end up with 60 through differently
            // written masks: 0x7f & 0x3c, 0x3f & 0x7c and 0x7c & 0x3f give the same 0x3c.
            txtCabecalho1 = new UnicoTextField(0x3e & 0x7d, "");
        }
        return txtCabecalho1;
    }

    public UnicoTextField getTxtCabecalho2() {
        if (txtCabecalho2 == null) {
            txtCabecalho2 = new UnicoTextField(0x7f & 0x3c, "");
        }
        return txtCabecalho2;
    }

    public UnicoTextField getTxtCabecalho3() {
        if (txtCabecalho3 == null) {
            txtCabecalho3 = new UnicoTextField(0x3f & 0x7c, "");
        }
        return txtCabecalho3;
    }

    public UnicoTextField getTxtCabecalho4() {
        if (txtCabecalho4 == null) {
            txtCabecalho4 = new UnicoTextField(0x7c & 0x3f, "");
        }
        return txtCabecalho4;
    }

    public UnicoTextField getTxtCabecalho5() {
        if (txtCabecalho5 == null) {
            txtCabecalho5 = new UnicoTextField(0x3e & 0x7d, "");
        }
        return txtCabecalho5;
    }

    public UnicoTextField getTxtCabecalho6() {
        if (txtCabecalho6 == null) {
            txtCabecalho6 = new UnicoTextField(0x3e & 0x7d, "");
        }
        return txtCabecalho6;
    }

    public UnicoButton getBtnVariaveis() {
        if (btnVariaveis == null) {
            btnVariaveis = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.PREFERENCIA);
        }
        return btnVariaveis;
    }

    public UnicoButton getBtnTeste() {
        if (btnTeste == null) {
            btnTeste = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
        }
        return btnTeste;
    }

    public UnicoCheckBox getChkImprimirLogoInicio() {
        if (chkImprimirLogoInicio == null) {
            chkImprimirLogoInicio = new UnicoCheckBox(LogCampoTab.IIiiIiiiiIIii(""), "");
        }
        return chkImprimirLogoInicio;
    }

    public UnicoCheckBox getChkDanfeImpressaoDireta() {
        if (chkDanfeImpressaoDireta == null) {
            chkDanfeImpressaoDireta = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
        }
        return chkDanfeImpressaoDireta;
    }

    public UnicoCheckBox getChkDesabilitaRestricaoTamanhoLogoTellevia() {
        if (chkDesabilitaRestricaoTamanhoLogoTellevia == null) {
            chkDesabilitaRestricaoTamanhoLogoTellevia = new UnicoCheckBox(LogCampoTab.IIiiIiiiiIIii(""), "");
            // 2 & 5 is 0, so the box starts disabled, and nothing in this class enables it.
            chkDesabilitaRestricaoTamanhoLogoTellevia.setEnabled((2 & 5) != 0);
        }
        return chkDesabilitaRestricaoTamanhoLogoTellevia;
    }

    public UnicoSpinner getTxtEspacamento() {
        if (txtEspacamento == null) {
            txtEspacamento = new UnicoSpinner();
            // The model holds doubles: it starts at 1.0 and is bounded to 1.0 through 3.0. Each
            // step moves by 0.1, so ten steps up from 1.0 reach 2.0.
            txtEspacamento.setModel(new SpinnerNumberModel(1.0, 1.0, 3.0, 0.1));
        }
        return txtEspacamento;
    }

    public UnicoCheckBox getChkRemoverAcentos() {
        if (chkRemoverAcentos == null) {
            chkRemoverAcentos = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), "");
        }
        return chkRemoverAcentos;
    }

    public UnicoButton getBtnSelecionaImpressora() {
        if (btnSelecionaImpressora == null) {
            btnSelecionaImpressora = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
        }
        return btnSelecionaImpressora;
    }
}
