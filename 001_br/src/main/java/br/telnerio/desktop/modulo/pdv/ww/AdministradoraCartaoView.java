/*
 * Builds a desktop form panel for editing AdministradoraCartao records. The constructor calls
 * initComponents, which lays out one main form and then a second form for the credenciadora combo.
 * Each widget comes from a getter that creates it on first use and caches it in its field. Four
 * inputs are marked required: code, name, manual card type and the entity prompt. The panel
 * registers itself as the validator of the name and network text fields, so validaCampo runs for
 * both and rejects a value that the lookups of AdministradoraCartaoRN return as already
 * registered.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.SAT.CredenciadoraCartaoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ParcelamentoPosDebCred;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;

/**
 * Form panel typed to AdministradoraCartao that also serves as the field validator for its own
 * name and network inputs, through UnicoValidadorListener.
 */
public class AdministradoraCartaoView extends UnicoFormPanel<AdministradoraCartao> implements UnicoValidadorListener {

    /**
     * Every widget field stays null until its getter first runs, so other code should go through
     * the getters rather than read these fields directly.
     */
    private UnicoEnumComboBox<TipoCartaoManual> comboManual;
    private UnicoEnumComboBox<ParcelamentoPosDebCred> comboParcelamentoPosCred;
    private UnicoTextField txtCodigo;
    private UnicoTextField txtNome;
    private UnicoTextField txtRede;
    private UnicoMaskField txtCNPJ;
    private UnicoNumberField txtPrazoVenctoCredito;
    private UnicoNumberField txtPrazoVenctoCredParc;
    private UnicoNumberField txtPrazoVenctoDebito;
    private UnicoPromptTextFieldEntidade textEntidade;
    private UnicoEnumComboBox<CredenciadoraCartaoCFE> comboCredenciadora;
    private UnicoCheckBox chkPermiteTaxaZero;
    private UnicoCheckBox chkInativo;
    private UnicoCheckBox chkCarteiraDigital;

    public AdministradoraCartaoView() {
        super(MdfeManagerView.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
        // Java runs super(...) first, so the inherited panel is already built when initComponents
        // calls add and addNovaTab on it.
        initComponents();
    }

    private void initComponents() {
        // Each getter call below creates its widget, so the order of these calls is also the order
        // in which the widgets are built.
        UnicoForm unicoForm = new UnicoForm(MdfeManagerView.IIiiIiiiiIIii(""));

        unicoForm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), "", getTxtCodigo(), 15, true);
        unicoForm.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""),
                getTxtNome(), 50, true);
        unicoForm.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""),
                getTxtCNPJ(), 25, true);

        unicoForm.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""),
                getTextEntidade(), 15, false);
        // getTextEntidade returns the instance cached by the previous call, so this display
        // component belongs to the same entity prompt added just above rather than to a new one.
        unicoForm.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getTextEntidade()
                .getTextDisplay(), 50, false, true);

        unicoForm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
                getTxtRede(), 15, true);
        unicoForm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
                getComboManual(), 18, true);
        unicoForm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
                getComboParcelamentoPosCred(), 20, true);
        unicoForm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
                getTxtPrazoVenctoCredito(), 10, false);
        unicoForm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
                getTxtPrazoVenctoCredParc(), 10, true);
        unicoForm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
                getTxtPrazoVenctoDebito(), 10, true);
        unicoForm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
                getChkPermiteTaxaZero(), 5, false);
        unicoForm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
                getChkInativo(), 5, false);
        unicoForm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""),
                getChkCarteiraDigital(), 5, true);

        // The main form is added before addNovaTab is called, and the second form is added only
        // after it.
        add(ImpressaoOSUtil.IIiiIiiiiIIii(""), unicoForm, true);

        addNovaTab(MdfeManagerView.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
        // unicoForm2 holds a single component, the credenciadora combo, and is added to the panel
        // right after addNovaTab.
        UnicoForm unicoForm2 = new UnicoForm();
        unicoForm2.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
                ImpressaoOSUtil.IIiiIiiiiIIii(""), getComboCredenciadora(), 60, true);
        add(MdfeManagerView.IIiiIiiiiIIii(""), unicoForm2, true);
    }

    /**
     * Of the getters shown, only this code field is passed to setComponenteSequenciador and
     * setComponentDefault, and it is also required.
     */
    private UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField("");
            txtCodigo.setObrigatorio(true);
            setComponenteSequenciador(txtCodigo);
            setComponentDefault(txtCodigo);
        }
        return txtCodigo;
    }

    /**
     * Public, required, and validated by this panel, so a name that the lookups find already
     * registered is refused when validaCampo runs.
     */
    public UnicoTextField getTxtNome() {
        if (txtNome == null) {
            txtNome = new UnicoTextField(ImpressaoOSUtil.IIiiIiiiiIIii(""));
            txtNome.setObrigatorio(true);
            txtNome.addValidador(this);
        }
        return txtNome;
    }

    /**
     * Validated like the name field but not required, because validaCampo returns early on blank
     * text, so an empty network passes its checks.
     */
    public UnicoTextField getTxtRede() {
        if (txtRede == null) {
            txtRede = new UnicoTextField(MdfeManagerView.IIiiIiiiiIIii(""));
            txtRede.addValidador(this);
        }
        return txtRede;
    }

    /**
     * The manual card type combo is required. The parcelamento combo below it is not.
     */
    private UnicoEnumComboBox<TipoCartaoManual> getComboManual() {
        if (comboManual == null) {
            comboManual = new UnicoEnumComboBox<TipoCartaoManual>(
                    TipoCartaoManual.class, ImpressaoOSUtil.IIiiIiiiiIIii(""));
            comboManual.setObrigatorio(true);
        }
        return comboManual;
    }

    private UnicoEnumComboBox<ParcelamentoPosDebCred> getComboParcelamentoPosCred() {
        if (comboParcelamentoPosCred == null) {
            comboParcelamentoPosCred = new UnicoEnumComboBox<ParcelamentoPosDebCred>(
                    ParcelamentoPosDebCred.class, MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return comboParcelamentoPosCred;
    }

    /**
     * The prompt accepts only the ADQUIRENTE entity type, passed as a one-element array, and must
     * be filled.
     */
    private UnicoPromptTextFieldEntidade getTextEntidade() {
        if (textEntidade == null) {
            textEntidade = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.ADQUIRENTE});
            textEntidade.setObrigatorio(true);
        }
        return textEntidade;
    }

    /**
     * None of the three prazo number fields is marked required, unlike the code and name fields.
     */
    private UnicoNumberField getTxtPrazoVenctoCredito() {
        if (txtPrazoVenctoCredito == null) {
            txtPrazoVenctoCredito = new UnicoNumberField(ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return txtPrazoVenctoCredito;
    }

    private UnicoNumberField getTxtPrazoVenctoDebito() {
        if (txtPrazoVenctoDebito == null) {
            txtPrazoVenctoDebito = new UnicoNumberField(MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return txtPrazoVenctoDebito;
    }

    private UnicoNumberField getTxtPrazoVenctoCredParc() {
        if (txtPrazoVenctoCredParc == null) {
            txtPrazoVenctoCredParc = new UnicoNumberField(ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return txtPrazoVenctoCredParc;
    }

    private UnicoMaskField getTxtCNPJ() {
        if (txtCNPJ == null) {
            // The mask is chosen by the id of TipoMascara.CNPJ rather than by a literal pattern.
            txtCNPJ = new UnicoMaskField(TipoMascara.CNPJ.getId(), MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return txtCNPJ;
    }

    private UnicoEnumComboBox<CredenciadoraCartaoCFE> getComboCredenciadora() {
        if (comboCredenciadora == null) {
            // Unlike the other two combos, this one uses the constructor form that takes an extra
            // true argument.
            comboCredenciadora = new UnicoEnumComboBox<CredenciadoraCartaoCFE>(
                    CredenciadoraCartaoCFE.class, true, ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return comboCredenciadora;
    }

    private UnicoCheckBox getChkPermiteTaxaZero() {
        if (chkPermiteTaxaZero == null) {
            // Each checkbox is built with an empty string as its first argument and is not marked
            // required.
            chkPermiteTaxaZero = new UnicoCheckBox("", MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return chkPermiteTaxaZero;
    }

    private UnicoCheckBox getChkInativo() {
        if (chkInativo == null) {
            chkInativo = new UnicoCheckBox("", ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return chkInativo;
    }

    public UnicoCheckBox getChkCarteiraDigital() {
        if (chkCarteiraDigital == null) {
            chkCarteiraDigital = new UnicoCheckBox("", MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return chkCarteiraDigital;
    }

    /**
     * The component argument is never read, so name and network input both go through the same two
     * lookups. For example, text typed in the name field is also compared with registered networks
     * through buscarPorRede.
     */
    @Override
    public void validaCampo(UnicoFormComponent component, String text)
            throws UnicoMensagemUsuarioException {

        // Null or empty text skips both lookups, so blank input never reaches
        // AdministradoraCartaoRN.
        if (Util.stringNullOrEmpty(text)) {
            return;
        }

        // The value may not already be registered as another administrator's name or network
        throwExceptionSeCadastrado(AdministradoraCartaoRN.getInstance().buscarPorNome(text),
                ImpressaoOSUtil.IIiiIiiiiIIii(""), () -> new StringBuilder().insert(0,
                        MdfeManagerView.IIiiIiiiiIIii("")).append(text).toString());

        // The network check is reached only if the name check returned without throwing. Its
        // message is built lazily in a lambda as the prefix followed by the entered text, so for
        // text "Rede1" it is that prefix with "Rede1" appended.
        throwExceptionSeCadastrado(AdministradoraCartaoRN.getInstance().buscarPorRede(text),
                MdfeManagerView.IIiiIiiiiIIii(""), () -> new StringBuilder().insert(0,
                        ImpressaoOSUtil.IIiiIiiiiIIii("")).append(text).toString());
    }

}
