/*
 * Builds a form panel of input components for the brand, model and serial port of a MarcaBalanca
 * device, plus a configuration text, five number fields, a checkbox and a test button. The
 * constructor calls getFormGeral, which places each component on one UnicoForm by calling its
 * getter. Each getter creates its component on the first call and then keeps returning that same
 * instance. Code that reads or fills the panel through the getters therefore works on the very
 * components shown on the form.
 */
package evdemex.view.pdvconf.local.aplicativo;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;

import evdemex.view.ImplantarHashPafNfce;
import evdemex.view.pdvconf.PortaSerialComboBox;
import evdemex.view.pdvconf.SerialComboModel;

/**
 * Binds the panel to the AbstractPojo base type, so no narrower pojo type is enforced at compile
 * time.
 */
public class BalancaConferenciaPanel extends UnicoFormPanel<AbstractPojo> {

    /**
     * The whole form is built during construction, so every component already exists once the
     * constructor returns and no getter call afterwards creates a new one.
     */
    public BalancaConferenciaPanel() {
        this.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getFormGeral(), true);
    }

    /**
     * Components appear on the form in the order of these calls, and each getter call here is the
     * first one, which creates the component. The first four rows and the button pass two trailing
     * booleans, while the number fields and the checkbox pass one. The numbers 30, 50, 15, 45 and
     * 20 are passed as given to addFormComponente.
     */
    private UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getCmbMarca(), 30, false, true);
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getCmbModelo(), 50, false, true);
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getCmbPortaSerial(), 15, false, true);
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtConfiguracao(), 50, false, true);
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtDividir(), 15, true);
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtMultiplicar(), 15, true);
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtOscilacaoMaxima(), 15, true);
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtToleranciaEntreBalancas(), 15, true);
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getTxtMaxLeituraProdMultiplicado(), 15, true);
        // The checkbox and the button pass null as the second argument, where every other row
        // passes a value.
        form.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), null, getChkMostrarInformacoesRodape(), 45, true);
        form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getBtnTestar(), 20, false, true);
        return form;
    }

    /**
     * Stays null until the first getCmbMarca call. Later calls reuse the same instance, so its
     * selection survives repeated access.
     */
    private UnicoEnumComboBox<MarcaBalanca> cmbMarca;

    public UnicoEnumComboBox<MarcaBalanca> getCmbMarca() {
        if (cmbMarca == null) {
            // The combo takes its choices from the MarcaBalanca enum constants.
            cmbMarca = new UnicoEnumComboBox<MarcaBalanca>(MarcaBalanca.class, "");
        }
        return cmbMarca;
    }
    private PortaSerialComboBox cmbPortaSerial;

    public PortaSerialComboBox getCmbPortaSerial() {
        if (cmbPortaSerial == null) {
            // Each call site builds its own SerialComboModel, so this combo shares no model
            // instance with the one in PosteSinalizadorPanel.
            cmbPortaSerial = new PortaSerialComboBox(new SerialComboModel());
        }
        return cmbPortaSerial;
    }
    private UnicoTextField txtConfiguracao;

    public UnicoTextField getTxtConfiguracao() {
        if (txtConfiguracao == null) {
            // The first argument, 40, is passed unchanged to UnicoTextField.
            txtConfiguracao = new UnicoTextField(40, "");
        }
        return txtConfiguracao;
    }
    private UnicoComboBox cmbModelo;

    public UnicoComboBox getCmbModelo() {
        if (cmbModelo == null) {
            // Unlike the brand combo, this combo is not bound to an enum, and nothing in this
            // class fills its items.
            cmbModelo = new UnicoComboBox( "");
        }
        return cmbModelo;
    }
    private UnicoNumberField txtDividir;

    public UnicoNumberField getTxtDividir() {
        if (txtDividir == null) {
            txtDividir = new UnicoNumberField("", "");
            // The dividing, multiplying, oscillation and tolerance fields all get behaviour value
            // 2, while the maximum-reading field gets 1.
            txtDividir.setComportamentoAtual(2);
        }
        return txtDividir;
    }
    private UnicoNumberField txtMultiplicar;

    public UnicoNumberField getTxtMultiplicar() {
        if (txtMultiplicar == null) {
            txtMultiplicar = new UnicoNumberField("", "");
            txtMultiplicar.setComportamentoAtual(2);
        }
        return txtMultiplicar;
    }
    private UnicoNumberField txtMaxLeituraProdMultiplicado;

    public UnicoNumberField getTxtMaxLeituraProdMultiplicado() {
        if (txtMaxLeituraProdMultiplicado == null) {
            txtMaxLeituraProdMultiplicado = new UnicoNumberField("", "");
            // Set to 1, unlike the other four number fields in this panel.
            txtMaxLeituraProdMultiplicado.setComportamentoAtual(1);
        }
        return txtMaxLeituraProdMultiplicado;
    }
    private UnicoButton btnTestar;

    public UnicoButton getBtnTestar() {
        if (btnTestar == null) {
            // No listener is attached here, so pressing the button does nothing until some other
            // code adds an action to the instance that getBtnTestar returns.
            btnTestar = new UnicoButton(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.CONFIG);
        }
        return btnTestar;
    }
    private UnicoNumberField txtOscilacaoMaxima;

    public UnicoNumberField getTxtOscilacaoMaxima() {
        if (txtOscilacaoMaxima == null) {
            txtOscilacaoMaxima = new UnicoNumberField("", "");
            txtOscilacaoMaxima.setComportamentoAtual(2);
        }
        return txtOscilacaoMaxima;
    }
    private UnicoNumberField txtToleranciaEntreBalancas;

    public UnicoNumberField getTxtToleranciaEntreBalancas() {
        if (txtToleranciaEntreBalancas == null) {
            txtToleranciaEntreBalancas = new UnicoNumberField("", "");
            txtToleranciaEntreBalancas.setComportamentoAtual(2);
        }
        return txtToleranciaEntreBalancas;
    }
    private UnicoCheckBox chkMostrarInformacoesRodape;

    public UnicoCheckBox getChkMostrarInformacoesRodape() {
        if (chkMostrarInformacoesRodape == null) {
            // Only this checkbox and the test button get a label from a static helper call. The
            // other components get empty strings.
            chkMostrarInformacoesRodape = new UnicoCheckBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "");
        }
        return chkMostrarInformacoesRodape;
    }
}
