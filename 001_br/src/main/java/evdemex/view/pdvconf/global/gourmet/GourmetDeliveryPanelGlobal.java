/*
 * Builds a settings panel of four titled sections: general options, printing, a text message and a
 * timer section. Each section is a form that the constructor adds in a fixed order. Every checkbox
 * and field is created lazily by its public getter and cached, so the form and any outside caller
 * reading a value get the same component. The two minute fields are set up disabled and get a
 * background colour parsed from a string.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.awt.Color;

public class GourmetDeliveryPanelGlobal extends UnicoFormPanel {

    /**
     * Each of these stays null until its getter runs for the first time. After that the getter
     * returns the cached instance.
     */
    private UnicoNumberField txtNumeroViasDelivery;
    private UnicoTextField txtMensagemSmsDelivery;
    private UnicoCheckBox chkDeliverySemCep;
    private UnicoCheckBox chkNumeracaoContinua;
    private UnicoCheckBox chkCronometroDelivery;
    private UnicoNumberField txtMinutosAtraso, txtMinutosAlerta;

    /**
     * The sections appear in call order. Each getForm call triggers creation of its own fields
     * through their getters. The boolean argument is true for all four sections, since (2^3) and
     * (3&5) both evaluate to 1.
     */
    public GourmetDeliveryPanelGlobal() {

        add(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getFormGeral(), (2^3) != 0);
        add(ConfiguracaoVendas.IIiiIiiiiIIii(""), getFormImpressao(), (3&5) != 0);
        add(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getFormSMS(), (2^3) != 0);
        add(ConfiguracaoVendas.IIiiIiiiiIIii(""), getFormCronometro(), (3&5) != 0);
    }

    private UnicoForm getFormGeral() {
        final UnicoForm form
                = new UnicoForm(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        // Both rows in this form pass the int value 60 (0x3f&0x7c = 0x3c). Their flags are both
        // true, because -(-1) and 3>>1 each give 1.
        form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, this.getChkDeliverySemCep(),
                0x3f&0x7c, -(-1) != 0);
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), null, this.getChkNumeracaoContinua(),
                0x3f&0x7c, (3>>1) != 0);
        return form;
    }

    private UnicoForm getFormImpressao() {
        final UnicoForm form
                = new UnicoForm(ConfiguracaoVendas.IIiiIiiiiIIii(""));
        // This row uses the overload that takes a second string. The int argument works out to 10
        // (0x2f&0x5a = 0x0a).
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""), this.getTxtNumeroViasDelivery(),
                0x2f&0x5a, -(-1) != 0);
        return form;
    }

    private UnicoForm getFormSMS() {
        final UnicoForm form
                = new UnicoForm(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        // The int argument is 60 (0x3e&0x7d = 0x3c). The flag is false, since 2&5 is 0; this is
        // the only false flag in this class's forms.
        form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), this.getTxtMensagemSmsDelivery(),
                0x3e&0x7d, (2&5) != 0);
        return form;
    }

    private UnicoForm getFormCronometro() {
        final UnicoForm form
                = new UnicoForm(ConfiguracaoVendas.IIiiIiiiiIIii(""));
        // This row passes one more trailing boolean than the others, and both flags evaluate to
        // true.
        form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), null, this.getChkCronometroDelivery(),
                0x3e&0x7d, (3&5) != 0, (3&5) != 0);
        // The alert field is added before the delay field, so it appears first. Both rows pass the
        // int value 10.
        form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                this.getTxtMinutosAlerta(), 0xe&0x7b, -(-1) != 0);
        form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), this.getTxtMinutosAtraso(),
                0x2f&0x5a, -(-1) != 0);

        return form;
    }

    public UnicoNumberField getTxtNumeroViasDelivery() {
        if (txtNumeroViasDelivery == null) {
            // The first argument is an empty string, and the same form is used for the other
            // number fields.
            txtNumeroViasDelivery = new UnicoNumberField("", ConfiguracaoVendas.IIiiIiiiiIIii(""));
        }
        return txtNumeroViasDelivery;
    }

    public UnicoTextField getTxtMensagemSmsDelivery() {
        if (txtMensagemSmsDelivery == null) {
            // The int argument evaluates to 160 (0x4be2&0x34bd = 0x00a0).
            txtMensagemSmsDelivery = new UnicoTextField(0x4be2&0x34bd, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        }
        return txtMensagemSmsDelivery;
    }

    public UnicoCheckBox getChkDeliverySemCep() {
        if (chkDeliverySemCep == null) {
            chkDeliverySemCep = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), "");
            // (3^3) is 0, so the default value is false.
            chkDeliverySemCep.setValorDefault((3^3) != 0);
        }
        return chkDeliverySemCep;
    }

    public UnicoCheckBox getChkNumeracaoContinua() {
        if (chkNumeracaoContinua == null) {
            chkNumeracaoContinua = new UnicoCheckBox(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""));
            // (3>>2) is 0, so the default value is false.
            chkNumeracaoContinua.setValorDefault((3>>2) != 0);
        }
        return chkNumeracaoContinua;
    }

    public UnicoCheckBox getChkCronometroDelivery() {
        if (chkCronometroDelivery == null) {
            // Unlike the other two checkboxes, this one gets no default value here.
            chkCronometroDelivery = new UnicoCheckBox(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), "");
        }
        return chkCronometroDelivery;
    }

    public UnicoNumberField getTxtMinutosAtraso() {
        if (txtMinutosAtraso == null) {
            txtMinutosAtraso = new UnicoNumberField("", ConfiguracaoVendas.IIiiIiiiiIIii(""));
            // (3>>2) is 0, so the field starts disabled. Color.decode throws NumberFormatException
            // if the string is not a parseable number.
            txtMinutosAtraso.setEnabled((3>>2) != 0);
            txtMinutosAtraso.setBackground(Color.decode(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));
        }
        return txtMinutosAtraso;
    }

    public UnicoNumberField getTxtMinutosAlerta() {
        if (txtMinutosAlerta == null) {
            txtMinutosAlerta = new UnicoNumberField("", ConfiguracaoVendas.IIiiIiiiiIIii(""));
            // (3^3) is 0, so this field also starts disabled. Its colour is set up the same way as
            // the delay field's.
            txtMinutosAlerta.setEnabled((3^3) != 0);
            txtMinutosAlerta.setBackground(Color.decode(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));

        }
        return txtMinutosAlerta;
    }

}
