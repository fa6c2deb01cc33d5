/*
 * Builds a settings tab holding two forms. The first has two text fields, a text area and a
 * checkbox. The second starts hidden and has a read-only path field, a search button and a number
 * field. Each control is created on its first getter call and kept in its field, so the form
 * builders and any outside caller share one instance. Both forms are built in the constructor.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;
import Sistema.RN.TotalizaVasilhame;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;

public class CarteiraDigitalAba extends Aba {

    private UnicoTextField textAcessKeyShipay;
    private UnicoTextField textSecretKeyShipay;
    private UnicoTextArea textClientIDTokenShipay;
    private UnicoCheckBox chkLiberarPagamentoSemConfiguracao;
    private UnicoForm formDisplayImpressora;
    private UnicoTextField textArquivoQRCodeSemIntegracao;
    private UnicoButton btnArquivoQRCodeSemIntegracao;
    private UnicoNumberField textDisplayQRCodeSegundos;
    
    /**
     * Building both forms here runs every lazy getter, so each control field is non-null once
     * construction returns.
     */
    public CarteiraDigitalAba() {
        super(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));        
        add(TotalizaVasilhame.IIiiIiiIIiIi(""), getFormShipay());
        add(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), getFormDisplayImpressora());
    }
    
    /**
     * This method has no cached field, so each call would build a new form. It is called only from
     * the constructor, and the controls it places are the cached instances that the getters also
     * return.
     */
    private UnicoForm getFormShipay() {
    	UnicoForm form = new UnicoForm(TotalizaVasilhame.IIiiIiiIIiIi(""));
        form.addFormComponente(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), getTextAcessKeyShipay(), 60, true);
        form.addFormComponente(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), getTextSecretKeyShipay(), 128, true);
        form.addFormComponente(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""), getTextClientIDTokenShipay(), 128, 3, true);
        form.addFormComponente(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), null, getChkLiberarPagamentoSemConfiguracao(), 60, true);
        return form;
    }
    
    /**
     * Public and cached, so outside code gets the same form instance that the constructor added to
     * the tab.
     */
    public UnicoForm getFormDisplayImpressora() {
        if (formDisplayImpressora==null) {
            formDisplayImpressora = new UnicoForm(TotalizaVasilhame.IIiiIiiIIiIi(""));
            // The form is hidden when created, and nothing in this class shows it; any change to
            // its visibility comes from callers of this getter.
            formDisplayImpressora.setVisivel(false);
            formDisplayImpressora.addFormComponente(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), TotalizaVasilhame.IIiiIiiIIiIi(""),
                    getTextArquivoQRCodeSemIntegracao(), 60, false);
            // The button is placed right after the path field it belongs to, using an empty label
            // string.
            formDisplayImpressora.addFormComponente(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), "", getBtnArquivoQRCodeSemIntegracao(), 5, false, true);
            formDisplayImpressora.addFormComponente(TotalizaVasilhame.IIiiIiiIIiIi(""), IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), 
                    getTextDisplayQRCodeSegundos(), 10, true);
        }
        return formDisplayImpressora;
    }    
    
    private UnicoTextField getTextAcessKeyShipay() {
        if (textAcessKeyShipay==null) {
            textAcessKeyShipay = new UnicoTextField(64, TotalizaVasilhame.IIiiIiiIIiIi(""));
        }
        return textAcessKeyShipay;
    }
    
    private UnicoTextField getTextSecretKeyShipay() {
        if (textSecretKeyShipay==null) {
            textSecretKeyShipay = new UnicoTextField(256, IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
        }
        return textSecretKeyShipay;
    }
    
    private UnicoTextArea getTextClientIDTokenShipay() {
        if (textClientIDTokenShipay==null) {
            textClientIDTokenShipay = new UnicoTextArea(TotalizaVasilhame.IIiiIiiIIiIi(""));
            // The text area is built without a size argument, so its limit of 256 is set here
            // through setTamanhoMaximo.
            textClientIDTokenShipay.setTamanhoMaximo(256);
        }
        return textClientIDTokenShipay;
    }
    
    public UnicoCheckBox getChkLiberarPagamentoSemConfiguracao() {
        if (chkLiberarPagamentoSemConfiguracao==null) {
            chkLiberarPagamentoSemConfiguracao = new UnicoCheckBox(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), "");
        }
        return chkLiberarPagamentoSemConfiguracao;
    }
    
    public UnicoTextField getTextArquivoQRCodeSemIntegracao() {
        if (textArquivoQRCodeSemIntegracao==null) {
            textArquivoQRCodeSemIntegracao = new UnicoTextField(255, TotalizaVasilhame.IIiiIiiIIiIi(""));
            // The field is not editable, so its text can only be set by code and not typed by the
            // user.
            textArquivoQRCodeSemIntegracao.setEditable(false);
        }
        return textArquivoQRCodeSemIntegracao;
    }
    
    public UnicoButton getBtnArquivoQRCodeSemIntegracao() {
        if (btnArquivoQRCodeSemIntegracao==null) {
            // The button uses the PESQUISAR icon from IconesFactory.Botoes.
            btnArquivoQRCodeSemIntegracao = new UnicoButton(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), IconesFactory.Botoes.PESQUISAR);
        }
        return btnArquivoQRCodeSemIntegracao;
    }
    
    public UnicoNumberField getTextDisplayQRCodeSegundos() {
        if (textDisplayQRCodeSegundos==null) {
            textDisplayQRCodeSegundos = new UnicoNumberField(TotalizaVasilhame.IIiiIiiIIiIi(""), IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
        }
        return textDisplayQRCodeSegundos;
    }
}
