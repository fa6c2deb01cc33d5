/*
 * Builds a Swing settings panel made of a tabbed pane with three tabs. The first tab stacks three
 * titled forms: general options, a user and password login, and payment types. The second tab
 * holds a BalancaConferenciaAba, and the third holds a form for the signal pole brand, its serial
 * port and the siren time. Every component is created by its getter on first call and then cached,
 * so the form builders and outside callers share the same instances. The constructor must fill
 * seriais before building the tabs, because the serial port combo reads that array.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.InicioOperacao;
import Sistema.RN.RegistroExtratoFechamentoPdv;

import br.telnerio.commons.core.periferico.MarcaPosteSinalizador;
import br.telnerio.commons.core.periferico.balanca.PortasSeriais;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;

import javax.swing.DefaultComboBoxModel;

import evdemex.view.pdvconf.PortaSerialComboBox;

public class AplicativoSelfCheckoutAba extends UnicoFormPanel {

    /**
     * Fixed choices for the pole's serial port combo, used only when Util.isLinux() is false; the
     * array has nine entries.
     */
    private final String[] seriais;

    private UnicoTabbedPane abas;

    private UnicoCheckBox chkHabilitar;
    private UnicoCheckBox chkExibirTelaInicial;
    private UnicoCheckBox chkIncluirComanda;
    private UnicoCheckBox chkUtilizarApenasComanda;
    private UnicoCheckBox chkFLV;
    private UnicoCheckBox chkIdentificacao;
    private UnicoCheckBox chkDigitarCodigo;
    private UnicoTextField txtNomeTeclaConsulta;
    private UnicoPromptTextFieldUsuario textUsuario;
    private UnicoPasswordField textSenha;
    private UnicoCheckBox chkCartaoCredito;
    private UnicoCheckBox chkCartaoDebito;
    private UnicoCheckBox chkCarteiraDigital;
    private UnicoCheckBox chkPix;
    private UnicoEnumComboBox<MarcaPosteSinalizador> comboMarcaPoste;
    private PortaSerialComboBox comboPortaSerialPoste;
    private UnicoNumberField textTempoSirene;

    /**
     * Whole panel shown as the second tab; the getter hands callers the same instance that sits in
     * the tab.
     */
    private BalancaConferenciaAba balancaConferencia;


    /**
     * Assigning seriais first is required: add(...) calls getAbas(), which reaches
     * getComboPortaSerialPoste(), and that reads seriais, which would still be null if these steps
     * were swapped.
     */
    public AplicativoSelfCheckoutAba() {
        // serial ports offered when the system is not Linux
        seriais = new String[] {
                InicioOperacao.IIiiIiiIIiIi(""),
                RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""),
                InicioOperacao.IIiiIiiIIiIi(""),
                RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""),
                InicioOperacao.IIiiIiiIIiIi(""),
                RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""),
                InicioOperacao.IIiiIiiIIiIi(""),
                RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""),
                InicioOperacao.IIiiIiiIIiIi("")
        };
        // This single call creates every component through the getters, so once construction ends,
        // each getter returns the instance already on screen.
        add(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getAbas(), false);
    }

    /**
     * Returns a new container on each call; only getAbas() calls it, and its null check keeps this
     * to one call per panel.
     */
    private UnicoFormPanel getAbaGeral() {
        UnicoFormPanel container = new UnicoFormPanel();
        container.add(InicioOperacao.IIiiIiiIIiIi(""), getFormGeral(), true);
        container.add(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getFormLogin(), true);
        container.add(InicioOperacao.IIiiIiiIIiIi(""), getFormPagamento(), true);
        return container;
    }

    /**
     * Rows appear in call order, which differs from field declaration order (identification comes
     * third); only the last row, a text field, passes a second label where the checkbox rows pass
     * null.
     */
    private UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

        form.addFormComponente(InicioOperacao.IIiiIiiIIiIi(""), null, getChkHabilitar(), 60, true);
        form.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkExibirTelaInicial(), 60, true);
        form.addFormComponente(InicioOperacao.IIiiIiiIIiIi(""), null, getChkIdentificacao(), 60, true);
        form.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkIncluirComanda(), 60, true);
        form.addFormComponente(InicioOperacao.IIiiIiiIIiIi(""), null, getChkUtilizarApenasComanda(), 60, true);
        form.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkDigitarCodigo(), 60, true);
        form.addFormComponente(InicioOperacao.IIiiIiiIIiIi(""), null, getChkFLV(), 60, true);
        form.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), InicioOperacao.IIiiIiiIIiIi(""), getTxtNomeTeclaConsulta(), 50, true);

        return form;
    }

    /**
     * Uses getTextUsuario() twice; since the getter caches, both rows belong to the same prompt
     * field.
     */
    private UnicoForm getFormLogin() {
        UnicoForm form = new UnicoForm(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

        form.addFormComponente(InicioOperacao.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getTextUsuario(), 20, false);
        // Puts the display component of the same user field beside it, so the value entered above
        // and its display stay linked.
        form.addFormComponente(InicioOperacao.IIiiIiiIIiIi(""), null, getTextUsuario().getTextDisplay(), 40, false, true);
        form.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), InicioOperacao.IIiiIiiIIiIi(""), getTextSenha(), 20, false);

        return form;
    }

    /**
     * Pix is added before the digital wallet even though their fields are declared the other way
     * round.
     */
    private UnicoForm getFormPagamento() {
        UnicoForm form = new UnicoForm(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));

        form.addFormComponente(InicioOperacao.IIiiIiiIIiIi(""), null, getChkCartaoCredito(), 60, true);
        form.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkCartaoDebito(), 60, true);
        form.addFormComponente(InicioOperacao.IIiiIiiIIiIi(""), null, getChkPix(), 60, true);
        form.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkCarteiraDigital(), 60, true);

        return form;
    }

    /**
     * Unlike the other three forms, this one is built without a title argument.
     */
    private UnicoForm getFormPosteSinalizador() {
        UnicoForm form = new UnicoForm();

        form.addFormComponente(InicioOperacao.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getComboMarcaPoste(), 30, false, true);
        form.addFormComponente(InicioOperacao.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getComboPortaSerialPoste(), 13, false, true);
        form.addFormComponente(InicioOperacao.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getTextTempoSirene(), 13, true);

        return form;
    }

    /**
     * Each getter follows one pattern: create on the first call, then return the cached component,
     * so values read later are the ones the user edited.
     */
    public UnicoCheckBox getChkHabilitar() {
        if (chkHabilitar == null) {
            chkHabilitar = new UnicoCheckBox(InicioOperacao.IIiiIiiIIiIi(""), "");
        }
        return chkHabilitar;
    }

    public UnicoCheckBox getChkExibirTelaInicial() {
        if (chkExibirTelaInicial == null) {
            chkExibirTelaInicial = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "");
        }
        return chkExibirTelaInicial;
    }

    public UnicoCheckBox getChkIncluirComanda() {
        if (chkIncluirComanda == null) {
            chkIncluirComanda = new UnicoCheckBox(InicioOperacao.IIiiIiiIIiIi(""), "");
        }
        return chkIncluirComanda;
    }

    public UnicoCheckBox getChkUtilizarApenasComanda() {
        if (chkUtilizarApenasComanda == null) {
            chkUtilizarApenasComanda = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "");
        }
        return chkUtilizarApenasComanda;
    }

    public UnicoCheckBox getChkFLV() {
        if (chkFLV == null) {
            chkFLV = new UnicoCheckBox(InicioOperacao.IIiiIiiIIiIi(""), "");
        }
        return chkFLV;
    }

    public UnicoCheckBox getChkIdentificacao() {
        if (chkIdentificacao == null) {
            chkIdentificacao = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "");
        }
        return chkIdentificacao;
    }

    public UnicoCheckBox getChkDigitarCodigo() {
        if (chkDigitarCodigo == null) {
            chkDigitarCodigo = new UnicoCheckBox(InicioOperacao.IIiiIiiIIiIi(""), "");
        }
        return chkDigitarCodigo;
    }

    /**
     * Built with no arguments, unlike the other fields here.
     */
    public UnicoPromptTextFieldUsuario getTextUsuario() {
        if (textUsuario == null) {
            textUsuario = new UnicoPromptTextFieldUsuario();
        }
        return textUsuario;
    }

    public UnicoPasswordField getTextSenha() {
        if (textSenha == null) {
            textSenha = new UnicoPasswordField(50, "");
        }
        return textSenha;
    }

    public UnicoCheckBox getChkCartaoCredito() {
        if (chkCartaoCredito == null) {
            chkCartaoCredito = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "");
        }
        return chkCartaoCredito;
    }

    public UnicoCheckBox getChkCartaoDebito() {
        if (chkCartaoDebito == null) {
            chkCartaoDebito = new UnicoCheckBox(InicioOperacao.IIiiIiiIIiIi(""), "");
        }
        return chkCartaoDebito;
    }

    public UnicoCheckBox getChkCarteiraDigital() {
        if (chkCarteiraDigital == null) {
            chkCarteiraDigital = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "");
        }
        return chkCarteiraDigital;
    }

    public UnicoCheckBox getChkPix() {
        if (chkPix == null) {
            chkPix = new UnicoCheckBox(InicioOperacao.IIiiIiiIIiIi(""), "");
        }
        return chkPix;
    }

    /**
     * Cached, so the tab and any caller that reads this panel work on one instance.
     */
    public BalancaConferenciaAba getBalancaConferencia() {
        if (balancaConferencia == null) {
            balancaConferencia = new BalancaConferenciaAba();
        }
        return balancaConferencia;
    }

    /**
     * Options come from the MarcaPosteSinalizador enum class passed to the combo.
     */
    public UnicoEnumComboBox<MarcaPosteSinalizador> getComboMarcaPoste() {
        if (comboMarcaPoste == null) {
            comboMarcaPoste = new UnicoEnumComboBox<MarcaPosteSinalizador>(MarcaPosteSinalizador.class, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return comboMarcaPoste;
    }

    /**
     * On Linux the list is whatever PortasSeriais.listar() returns on the first call and is never
     * refreshed, because the combo is cached; elsewhere the nine entries of seriais are offered.
     */
    public PortaSerialComboBox getComboPortaSerialPoste() {
        if (comboPortaSerialPoste == null) {
            comboPortaSerialPoste = new PortaSerialComboBox(new DefaultComboBoxModel<>(Util.isLinux()
                    ? PortasSeriais.listar()
                    : seriais));
        }
        return comboPortaSerialPoste;
    }

    public UnicoNumberField getTextTempoSirene() {
        if (textTempoSirene == null) {
            textTempoSirene = new UnicoNumberField(InicioOperacao.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return textTempoSirene;
    }

    /**
     * Tab order is general, then BalancaConferenciaAba, then signal pole; the null check keeps the
     * tabs from being added again on later calls.
     */
    public UnicoTabbedPane getAbas() {
        if (abas == null) {
            abas = new UnicoTabbedPane();

            abas.add(InicioOperacao.IIiiIiiIIiIi(""), getAbaGeral());
            abas.add(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getBalancaConferencia());
            abas.add(InicioOperacao.IIiiIiiIIiIi(""), getFormPosteSinalizador());
        }
        return abas;
    }

    public UnicoTextField getTxtNomeTeclaConsulta() {
        if (txtNomeTeclaConsulta == null) {
            txtNomeTeclaConsulta = new UnicoTextField(64, "");
        }
        return txtNomeTeclaConsulta;
    }

}
