/*
 * Builds the settings panel for ParametroMDFE records. The main form holds the emission-mode,
 * environment and technical-responsible combos, three checkboxes and an image-file chooser. A
 * second CIOT form is added only when CiotManager reports the feature active. Every component is
 * created lazily by its getter and cached in a field, so repeated calls return the same instance.
 * Selecting a CIOT provider triggers habilitarCamposCiot, which shows the token field for EXTRATTA
 * or the user, password and label fields for EFRETE, and re-lays out the CIOT form if it has
 * already been packed.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.documentosfiscais.common.enums.EnviarResponsavelTecnico;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.domain.pojo.enuns.ciot.ProvedorCiotAPI;
import br.telnerio.commons.domain.pojo.enuns.manifesto.FormaEmissaoManifesto;
import br.telnerio.commons.domain.pojo.manifesto.ParametroMDFE;
import br.telnerio.commons.modulo.ciot.CiotManager;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDiretorioComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

public class ParametrosMdfeView extends UnicoFormPanel<ParametroMDFE> {

    public static final long serialVersionUID = -1L;
    /**
     * Initial text for the eFrete login label, set once when getLabelLoginEfrete creates it.
     */
    private static final String LEGENDA_LOGIN_EFRETE = "";
    private UnicoCheckBox chkValidarMdfe;
    private UnicoEnumComboBox<FormaEmissaoManifesto> comboFormaEmissao;
    private UnicoEnumComboBox<TipoAmbiente> comboAmbiente;
    private UnicoDiretorioComponente txtImagem;
    private UnicoCheckBox chkAtualizarPorChaveAnteriorMdfe;
    private UnicoCheckBox chkContingenciaSeNecessarioMdfe;
    private UnicoEnumComboBox<EnviarResponsavelTecnico> comboEnviarTagResponsavelTecnico;
    /**
     * Holds the CIOT section. It is built on the first getFormCiot call, which also creates the
     * provider combo and attaches its listener.
     */
    private UnicoForm formCiot;
    private UnicoEnumComboBox<ProvedorCiotAPI> comboProvedorCiot;
    private UnicoEnumComboBox<TipoAmbiente> comboAmbienteCiot;
    private UnicoTextField txtTokenCiot;
    private UnicoTextField txtUsuarioEfrete;
    private UnicoPasswordField txtSenhaEfrete;
    private UnicoLabel labelLoginEfrete;

    /**
     * Package-private, so only classes in this package can build the panel; it lays out every
     * component at once through initComponents.
     */
    ParametrosMdfeView() {
        super();
        this.initComponents();
    }

    private void initComponents() {
        // Passes the emission-mode combo to the inherited setComponentDefault; the getter creates
        // the combo first if needed.
        this.setComponentDefault(this.getComboFormaEmissao());


        final UnicoForm form = new UnicoForm("");
        // Each row passes texts from the IIiiIiiiiIIii helpers, the component (built on demand by
        // its getter), a number and a flag to UnicoForm.
        form.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""),
                this.getComboFormaEmissao(), 30, true);
        form.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""),
                this.getComboAmbiente(), 30, true);
        form.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                LogCampoTab.IIiiIiiiiIIii(""),
                this.getComboEnviarTagResponsavelTecnico(), 30, true);
        form.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), "",
                this.getChkValidarMdfe(), 50, true);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "",
                this.getChkContingenciaSeNecessarioMdfe(), 110, true);
        form.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), "",
                this.getChkAtualizarPorChaveAnteriorMdfe(), 110, true);
        // Only the image chooser uses the six-argument overload in this form.
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""),
                this.getTxtImagem(), 65, false, true);
        // The main form is added with true; the CIOT form below is added with false.
        this.add(LogCampoTab.IIiiIiiiiIIii(""), form, true);
        // The CIOT section exists only when the feature is active. habilitarCamposCiot runs
        // straight away so that field visibility matches the provider combo's starting value,
        // before any item event has fired.
        if (CiotManager.isFuncionalidadeCiotAtiva()) {
            this.add(MetaVendasFaixaView.IIiiIiiiiIIii(""), this.getFormCiot(), false);
            this.habilitarCamposCiot();
        }
    }

    /**
     * Builds the CIOT form once, in this order: provider, environment, token, eFrete user,
     * password and login label. Later calls return the cached form.
     */
    private UnicoForm getFormCiot() {
        if (this.formCiot == null) {
            this.formCiot = new UnicoForm(LogCampoTab.IIiiIiiiiIIii(""));
            this.formCiot.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                    LogCampoTab.IIiiIiiiiIIii(""),
                    this.getComboProvedorCiot(), 30, false);
            this.formCiot.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                    LogCampoTab.IIiiIiiiiIIii(""),
                    this.getComboAmbienteCiot(), 30, true);
            this.formCiot.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                    LogCampoTab.IIiiIiiiiIIii(""),
                    this.getTxtTokenCiot(), 65, true);
            this.formCiot.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                    LogCampoTab.IIiiIiiiiIIii(""),
                    this.getTxtUsuarioEfrete(), 30, false);
            // Six-argument overload, as used for the image chooser.
            this.formCiot.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                                            LogCampoTab.IIiiIiiiiIIii("")
                    ,this.getTxtSenhaEfrete()
                    ,20
                    , false, false);
            // Three-argument overload: a text, the label itself and a number, with no second text.
            this.formCiot.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                                            this.getLabelLoginEfrete(),
                                            230, true);
        }
        return this.formCiot;
    }

    /**
     * Reads the provider and toggles fields. For EFRETE: the token is hidden; user, password and
     * label are shown; the environment is enabled. For null: all four fields are hidden and the
     * environment is disabled. For any other provider: the environment is enabled but the token
     * and eFrete fields stay hidden.
     */
    private void habilitarCamposCiot() {
        final ProvedorCiotAPI valor = (ProvedorCiotAPI) this.getComboProvedorCiot().getValor();
        final boolean equals = ProvedorCiotAPI.EXTRATTA.equals(valor);
        final boolean equals2 = ProvedorCiotAPI.EFRETE.equals(valor);
        this.getComboAmbienteCiot().setEnabled(valor != null);
        this.getTxtTokenCiot().setVisible(equals);
        this.getTxtUsuarioEfrete().setVisible(equals2);
        this.getTxtSenhaEfrete().setVisible(equals2);
        this.getLabelLoginEfrete().setText(equals2 ? "" : "");
        this.getLabelLoginEfrete().setVisible(equals2);
        // Repacks only after the form's first pack, so visibility changes made later recompute the
        // layout. getFormCiot builds the form here if it does not exist yet.
        if (this.getFormCiot().isPackExecutado()) {
            this.getFormCiot().repack();
        }
    }

    UnicoEnumComboBox<ProvedorCiotAPI> getComboProvedorCiot() {
        if (null == this.comboProvedorCiot) {
            this.comboProvedorCiot = new UnicoEnumComboBox<>(ProvedorCiotAPI.class, true, LogCampoTab.IIiiIiiiiIIii(""));
            // The listener runs on every item event, including deselection of the old item, and
            // reads the combo's current value each time.
            this.comboProvedorCiot.addItemListener(event -> this.habilitarCamposCiot());
        }
        return this.comboProvedorCiot;
    }

    UnicoEnumComboBox<TipoAmbiente> getComboAmbienteCiot() {
        if (null == this.comboAmbienteCiot) {
            this.comboAmbienteCiot = new UnicoEnumComboBox<>(TipoAmbiente.class, MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        return this.comboAmbienteCiot;
    }

    UnicoTextField getTxtTokenCiot() {
        if (null == this.txtTokenCiot) {
            this.txtTokenCiot = new UnicoTextField(100, LogCampoTab.IIiiIiiiiIIii(""));
        }
        return this.txtTokenCiot;
    }

    UnicoLabel getLabelLoginEfrete() {
        if (this.labelLoginEfrete == null) {
            (this.labelLoginEfrete = new UnicoLabel()).setUtilizarSufixoLabel(false);
            this.labelLoginEfrete.setText(ParametrosMdfeView.LEGENDA_LOGIN_EFRETE);
        }
        return this.labelLoginEfrete;
    }

    UnicoTextField getTxtUsuarioEfrete() {
        if (null == this.txtUsuarioEfrete) {
            this.txtUsuarioEfrete = new UnicoTextField(100, MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        return this.txtUsuarioEfrete;
    }

    UnicoPasswordField getTxtSenhaEfrete() {
        if (null == this.txtSenhaEfrete) {
            this.txtSenhaEfrete = new UnicoPasswordField(100, LogCampoTab.IIiiIiiiiIIii(""));
        }
        return this.txtSenhaEfrete;
    }

    /**
     * Creates the image chooser and restricts it to a list of five extensions.
     */
    UnicoDiretorioComponente getTxtImagem() {
        if (this.txtImagem == null) {
            (this.txtImagem = new UnicoDiretorioComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""))).setExtensao(LogCampoTab.IIiiIiiiiIIii(""), new String[] { MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii("") });
        }
        return this.txtImagem;
    }

    /**
     * The checkbox text is set after construction, whereas the other two checkboxes take both
     * texts in the constructor.
     */
    private UnicoCheckBox getChkValidarMdfe() {
        if (null == this.chkValidarMdfe) {
            (this.chkValidarMdfe = new UnicoCheckBox(LogCampoTab.IIiiIiiiiIIii(""))).setText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        return this.chkValidarMdfe;
    }

    private UnicoEnumComboBox<FormaEmissaoManifesto> getComboFormaEmissao() {
        if (null == this.comboFormaEmissao) {
            this.comboFormaEmissao = new UnicoEnumComboBox<>(FormaEmissaoManifesto.class, "");
        }
        return this.comboFormaEmissao;
    }

    private UnicoEnumComboBox<TipoAmbiente> getComboAmbiente() {
        if (null == this.comboAmbiente) {
            this.comboAmbiente = new UnicoEnumComboBox<>(TipoAmbiente.class, "");
        }
        return this.comboAmbiente;
    }

    /**
     * Public, unlike most getters here, so code outside the package can reach this checkbox.
     */
    public UnicoCheckBox getChkAtualizarPorChaveAnteriorMdfe() {
        if (null == this.chkAtualizarPorChaveAnteriorMdfe) {
            this.chkAtualizarPorChaveAnteriorMdfe = new UnicoCheckBox(LogCampoTab.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        return this.chkAtualizarPorChaveAnteriorMdfe;
    }

    public UnicoCheckBox getChkContingenciaSeNecessarioMdfe() {
        if (null == this.chkContingenciaSeNecessarioMdfe) {
            this.chkContingenciaSeNecessarioMdfe = new UnicoCheckBox(LogCampoTab.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        return this.chkContingenciaSeNecessarioMdfe;
    }

    /**
     * ENVIAR_CSRT is removed right after creation, so users cannot select that value in this
     * panel.
     */
    private UnicoEnumComboBox<EnviarResponsavelTecnico> getComboEnviarTagResponsavelTecnico() {
        if (null == this.comboEnviarTagResponsavelTecnico) {
            (this.comboEnviarTagResponsavelTecnico = new UnicoEnumComboBox<>(EnviarResponsavelTecnico.class, "")).removeItem(EnviarResponsavelTecnico.ENVIAR_CSRT);
        }
        return this.comboEnviarTagResponsavelTecnico;
    }
}
