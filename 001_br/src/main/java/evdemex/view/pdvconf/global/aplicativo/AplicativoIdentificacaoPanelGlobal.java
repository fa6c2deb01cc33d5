/*
 * Builds a Swing settings panel that collects identification options (seller, client and consumer)
 * in two forms: a general form and a consumer form, added to the panel in that order by the
 * constructor. Every control is held in a field that starts null and is created on the first call
 * to its public getter, which then returns that same instance on every later call. The form
 * builders and any outside caller therefore share one control per setting. Labels and hints come
 * from static helper calls on ConfiguracaoTicketMedio and Fontes, each given an empty string. Two
 * controls start disabled, and both combo boxes get a three-entry model.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

import javax.swing.DefaultComboBoxModel;

/**
 * The panel owns all twenty-four controls; each field is assigned only inside its own getter, so
 * reading a field directly before that getter has run yields null.
 */
public class AplicativoIdentificacaoPanelGlobal extends UnicoFormPanel {

    private UnicoComboBox cmbIdentificaInicioVenda;
    private UnicoCheckBox chkIdentificaVendedor;
    private UnicoCheckBox chkIdentificaPauta;
    private UnicoCheckBox chkIdentificaCliente;
    private UnicoCheckBox chkIdentificaClienteComanda;
    private UnicoCheckBox chkExibeLimiteCredito;
    private UnicoCheckBox chkIdentificaCPFConsumidor;
    private UnicoCheckBox chkIdentificaNomeConsumidor;
    private UnicoCheckBox chkIdentificaEnderecoConsumidor;
    private UnicoCheckBox chkIdentificaConsumidorDAV;
    private UnicoCheckBox chkIdentificaCPFConsumidorComanda;
    private UnicoCheckBox chkIdentificaNomeConsumidorComanda;
    private UnicoCheckBox chkForcaIdentificarVendedor;
    private UnicoCheckBox chkIdentificaClientePorCodigoOuCPFCNPJ;
    private UnicoCheckBox chkAlteraClienteFinalizacao;
    private UnicoComboBox cmbIdentificacaoDelivery;
    private UnicoTextField txtClienteDefault;
    private UnicoCheckBox chkExibeDependentes;
    private UnicoNumberField txtValorMinimoIdentificaCliente;
    private UnicoNumberField txtValorMinimoIdentificaCpf;
    private UnicoCheckBox chkExibirInformacoesClienteDialog;
    private UnicoCheckBox chkPermitirCadastrarCliente;
    private UnicoCheckBox chkCadastroClienteSimplificado;
    private UnicoCheckBox chkPadraoDestacarClienteNoDocFiscal;

    public AplicativoIdentificacaoPanelGlobal() {
        // Both form builders run here and call every getter, so once construction ends every
        // control field is non-null; the third argument evaluates to true, because -(-1) is 1.
        this.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), this.getFormGeral(), -(-1) != 0);
        // 3 >> 1 is 1, so this call also passes true; the consumer form is added after the general
        // one.
        this.add(Fontes.IIiiIiiiiIIii(""), this.getFormConsumidor(), 3 >> 1 != 0);
    }

    /**
     * Builds the general form by passing each control, in the order listed, to addFormComponente
     * with a label string, an optional second string (null in most rows), a constant int and a
     * constant boolean.
     */
    private UnicoForm getFormGeral() {
        // ag is only an alias for this, so each getter call below reaches the same lazily created
        // fields that the public getters expose.
        AplicativoIdentificacaoPanelGlobal ag = this;
        UnicoForm form = new UnicoForm();
        // The first row is the start-of-sale combo box, whose three options are filled in by its
        // getter.
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, ag.getCmbIdentificaInicioVenda(), 0x7e & 0x3d, -(-1) != 0);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, ag.getChkIdentificaVendedor(), 0x7c & 0x3f, 3 >> 1 != 0);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, ag.getChkForcaIdentificarVendedor(), 0x3d & 0x7e, -(-1) != 0);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, ag.getChkIdentificaPauta(), 0x3d & 0x7e, 3 >> 1 != 0);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, ag.getChkExibeLimiteCredito(), 0x3f & 0x7c, (4 ^ 5) != 0);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, ag.getChkExibeDependentes(), 0x7d & 0x3e, (2 ^ 3) != 0);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, ag.getChkIdentificaCliente(), 0x7f & 0x3c, -(-1) != 0);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, ag.getChkIdentificaClienteComanda(), 0x7e & 0x3d, -(-1) != 0);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, ag.getChkIdentificaClientePorCodigoOuCPFCNPJ(), 0x7d & 0x3e, 5 >> 2 != 0);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, ag.getChkExibirInformacoesClienteDialog(), 0x3c & 0x7f, (2 ^ 3) != 0);
        // This row passes a second helper string instead of null, and its control is the delivery
        // combo box returned by getChkIdentificacaoDelivery, not a checkbox.
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), ag.getChkIdentificacaoDelivery(), 0x6e & 0x39, (3 & 5) != 0);
        // (2 & 5) is 0, so this row passes false, while every other row in both forms passes true:
        // each of the other constant expressions works out to 1.
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, ag.getChkPermitirCadastrarCliente(), 0x7f & 0x1e, (2 & 5) != 0);
        // This checkbox is created disabled by its getter, and no code in this class enables it.
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, ag.getChkCadastroClienteSimplificado(), 0x39 & 0x6e, 5 >> 2 != 0);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, ag.getChkAlteraClienteFinalizacao(), 0x5a & 0x7f, (2 ^ 3) != 0);
        // The number field placed here is also created disabled, and like the delivery row it
        // receives a second string.
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ag.getTxtValorMinimoIdentificaCliente(), 0x77 & 0x1c, -(-1) != 0);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, ag.getChkPadraoDestacarClienteNoDocFiscal(), 0x7c & 0x3f, -(-1) != 0);
        return form;
    }

    /**
     * Builds the consumer form, which unlike the general form gets a string through the UnicoForm
     * constructor; six checkboxes come first, then a text field and a number field.
     */
    private UnicoForm getFormConsumidor() {
        AplicativoIdentificacaoPanelGlobal ag = this;
        UnicoForm form = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, ag.getChkIdentificaCPFConsumidor(), 0x7f & 0x3c, (2 ^ 3) != 0);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, ag.getChkIdentificaNomeConsumidor(), 0x7d & 0x3e, (2 ^ 3) != 0);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, ag.getChkIdentificaEnderecoConsumidor(), 0x3d & 0x7e, (3 & 5) != 0);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, ag.getChkIdentificaConsumidorDAV(), 0x3c & 0x7f, (4 ^ 5) != 0);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, ag.getChkIdentificaNomeConsumidorComanda(), 0x3f & 0x7c, -(-1) != 0);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null, ag.getChkIdentificaCPFConsumidorComanda(), 0x3d & 0x7e, (4 ^ 5) != 0);
        // Both non-checkbox rows in this form pass a second helper string, as the value rows of
        // the general form do.
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ag.getTxtClienteDefault(), 0x3d & 0x6a, -(-1) != 0);
        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ag.getTxtValorMinimoIdentificaCpf(), 0x77 & 0x1c, 5 >> 2 != 0);
        return form;
    }

    /**
     * Shows the lazy pattern that every getter repeats: create on the first call while the field
     * is null, then return the cached instance, so the form and outside code act on the same
     * widget.
     */
    public UnicoCheckBox getChkExibeLimiteCredito() {
        if (chkExibeLimiteCredito == null) {
            // Only this checkbox and two others, the simplified-registration one and the
            // fiscal-document one, get a second helper string; the rest pass an empty second
            // argument.
            chkExibeLimiteCredito = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return chkExibeLimiteCredito;
    }

    /**
     * Fills a three-slot array at indices 3 & 4 = 0, 3 >> 1 = 1 and 5 >> 1 = 2, so no slot is left
     * null; DefaultComboBoxModel keeps that array order and selects the first entry.
     */
    public UnicoComboBox getCmbIdentificaInicioVenda() {
        if (this.cmbIdentificaInicioVenda == null) {
            this.cmbIdentificaInicioVenda = new UnicoComboBox("");
            UnicoComboBox comboBox = this.cmbIdentificaInicioVenda;
            // -(-3) is 3, matching the three indices assigned below.
            String[] opcoes = new String[-(-3)];
            opcoes[3 & 4] = Fontes.IIiiIiiiiIIii("");
            opcoes[3 >> 1] = ConfiguracaoTicketMedio.IIiiIiiiiIIii("");
            opcoes[5 >> 1] = Fontes.IIiiIiiiiIIii("");
            comboBox.setModel(new DefaultComboBoxModel<String>(opcoes));
        }
        return this.cmbIdentificaInicioVenda;
    }

    /**
     * The label comes from ConfiguracaoTicketMedio and the second argument is empty; the getters
     * that follow alternate between the two helper classes for the label.
     */
    public UnicoCheckBox getChkIdentificaVendedor() {
        if (chkIdentificaVendedor == null) {
            chkIdentificaVendedor = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificaVendedor;
    }

    public UnicoCheckBox getChkIdentificaPauta() {
        if (chkIdentificaPauta == null) {
            chkIdentificaPauta = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificaPauta;
    }

    public UnicoCheckBox getChkIdentificaCliente() {
        if (chkIdentificaCliente == null) {
            chkIdentificaCliente = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificaCliente;
    }

    public UnicoCheckBox getChkIdentificaClienteComanda() {
        if (chkIdentificaClienteComanda == null) {
            chkIdentificaClienteComanda = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificaClienteComanda;
    }

    public UnicoCheckBox getChkIdentificaClientePorCodigoOuCPFCNPJ() {
        if (chkIdentificaClientePorCodigoOuCPFCNPJ == null) {
            chkIdentificaClientePorCodigoOuCPFCNPJ = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificaClientePorCodigoOuCPFCNPJ;
    }

    public UnicoCheckBox getChkAlteraClienteFinalizacao() {
        if (chkAlteraClienteFinalizacao == null) {
            chkAlteraClienteFinalizacao = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), "");
        }
        return chkAlteraClienteFinalizacao;
    }

    public UnicoCheckBox getChkIdentificaCPFConsumidor() {
        if (chkIdentificaCPFConsumidor == null) {
            chkIdentificaCPFConsumidor = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificaCPFConsumidor;
    }

    public UnicoCheckBox getChkIdentificaNomeConsumidor() {
        if (chkIdentificaNomeConsumidor == null) {
            chkIdentificaNomeConsumidor = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificaNomeConsumidor;
    }

    public UnicoCheckBox getChkIdentificaEnderecoConsumidor() {
        if (chkIdentificaEnderecoConsumidor == null) {
            chkIdentificaEnderecoConsumidor = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificaEnderecoConsumidor;
    }

    public UnicoCheckBox getChkIdentificaConsumidorDAV() {
        if (chkIdentificaConsumidorDAV == null) {
            chkIdentificaConsumidorDAV = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificaConsumidorDAV;
    }

    /**
     * Created lazily like the others; the consumer form places this checkbox after the
     * name-for-comanda checkbox, even though its getter is declared first.
     */
    public UnicoCheckBox getChkIdentificaCPFConsumidorComanda() {
        if (chkIdentificaCPFConsumidorComanda == null) {
            chkIdentificaCPFConsumidorComanda = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificaCPFConsumidorComanda;
    }

    public UnicoCheckBox getChkIdentificaNomeConsumidorComanda() {
        if (chkIdentificaNomeConsumidorComanda == null) {
            chkIdentificaNomeConsumidorComanda = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), "");
        }
        return chkIdentificaNomeConsumidorComanda;
    }

    public UnicoCheckBox getChkForcaIdentificarVendedor() {
        if (chkForcaIdentificarVendedor == null) {
            chkForcaIdentificarVendedor = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
        }
        return chkForcaIdentificarVendedor;
    }

    public UnicoCheckBox getChkExibirInformacoesClienteDialog() {
        if (chkExibirInformacoesClienteDialog == null) {
            chkExibirInformacoesClienteDialog = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), "");
        }
        return chkExibirInformacoesClienteDialog;
    }

    /**
     * Created enabled, in contrast to the simplified-registration checkbox below it, which the
     * general form places directly after it.
     */
    public UnicoCheckBox getChkPermitirCadastrarCliente() {
        if (chkPermitirCadastrarCliente == null) {
            chkPermitirCadastrarCliente = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
        }
        return chkPermitirCadastrarCliente;
    }

    public UnicoCheckBox getChkCadastroClienteSimplificado() {
        if (chkCadastroClienteSimplificado == null) {
            chkCadastroClienteSimplificado = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            // (2 & 5) evaluates to 0, so setEnabled receives false and the checkbox starts
            // disabled as soon as it is created.
            chkCadastroClienteSimplificado.setEnabled((2 & 5) != 0);
        }
        return chkCadastroClienteSimplificado;
    }

    public UnicoTextField getTxtClienteDefault() {
        if (txtClienteDefault == null) {
            // The first argument is an int given as a bitwise AND of two constants, and the second
            // is the helper's string; this field is placed only on the consumer form.
            txtClienteDefault = new UnicoTextField(0x76 & 0x6d, Fontes.IIiiIiiiiIIii(""));
        }
        return txtClienteDefault;
    }

    public UnicoCheckBox getChkExibeDependentes() {
        if (chkExibeDependentes == null) {
            chkExibeDependentes = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "");
        }
        return chkExibeDependentes;
    }

    public UnicoNumberField getTxtValorMinimoIdentificaCliente() {
        if (txtValorMinimoIdentificaCliente == null) {
            // Both number fields are built with two empty strings, and the labels shown for them
            // come from the form rows instead.
            txtValorMinimoIdentificaCliente = new UnicoNumberField("", "");
            // 5 >> 3 is 0, so this field starts disabled; the CPF minimum-value field below makes
            // no setEnabled call.
            txtValorMinimoIdentificaCliente.setEnabled(5 >> 3 != 0);
        }
        return txtValorMinimoIdentificaCliente;
    }

    public UnicoNumberField getTxtValorMinimoIdentificaCpf() {
        if (txtValorMinimoIdentificaCpf == null) {
            txtValorMinimoIdentificaCpf = new UnicoNumberField("", "");
        }
        return txtValorMinimoIdentificaCpf;
    }

    /**
     * Builds the delivery combo the same way as the start-of-sale combo: indices 3 & 4 = 0, 5 >> 2
     * = 1 and 5 >> 1 = 2 fill all three slots, with labels that alternate between the two helper
     * classes.
     */
    public UnicoComboBox getChkIdentificacaoDelivery() {
        if (this.cmbIdentificacaoDelivery == null) {
            this.cmbIdentificacaoDelivery = new UnicoComboBox(Fontes.IIiiIiiiiIIii(""));
            UnicoComboBox comboBox = this.cmbIdentificacaoDelivery;
            String[] opcoes = new String[-(-3)];
            opcoes[3 & 4] = ConfiguracaoTicketMedio.IIiiIiiiiIIii("");
            opcoes[5 >> 2] = Fontes.IIiiIiiiiIIii("");
            opcoes[5 >> 1] = ConfiguracaoTicketMedio.IIiiIiiiiIIii("");
            comboBox.setModel(new DefaultComboBoxModel<String>(opcoes));
        }
        return this.cmbIdentificacaoDelivery;
    }

    /**
     * The general form places this checkbox last, and unlike the other two checkboxes given a
     * second string, it gets no setEnabled call.
     */
    public UnicoCheckBox getChkPadraoDestacarClienteNoDocFiscal() {
        if (chkPadraoDestacarClienteNoDocFiscal == null) {
            chkPadraoDestacarClienteNoDocFiscal = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return chkPadraoDestacarClienteNoDocFiscal;
    }
}
