/*
 * Lays out a multi-tab form panel in a fixed order: a general form of three checkboxes and an
 * auto-completing combo, then a login form for a user and password, then an optional form holding
 * one button, then separate tabs for the PosteSinalizadorPanel and the BalancaConferenciaPanel.
 * Input components are created lazily by their getters, and the form builders fetch them through
 * those getters. As a result, the instance placed on screen is the same one later returned to
 * callers. The two sub-panels are final fields initialized before the constructor body runs, so
 * they are ready when their tabs are added.
 */
package evdemex.view.pdvconf.local.aplicativo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class AplicativoAtendimentoPanelLocal extends UnicoFormPanel<AbstractPojo> {

    private UnicoCheckBox chkHabilitar;
    private UnicoCheckBox chkSomenteVisualizarComanda;
    private UnicoPromptTextFieldUsuario txtUsuario;
    private UnicoPasswordField txtSenha;
    private final BalancaConferenciaPanel panelBalanca = new BalancaConferenciaPanel();
    private final PosteSinalizadorPanel panelPoste = new PosteSinalizadorPanel();
    private UnicoAutoCompletionComboBox cmbPosIntegrado;
    private UnicoCheckBox chkHabilitarValeGas;

    public AplicativoAtendimentoPanelLocal() {
        super(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
        add(CompatibilidadeMacOs.IIiiIiiiiIIii(""), getFormGeral(), (4 ^ 5) != 0);
        add(ImpressaoOSUtil.IIiiIiiiiIIii(""), getFormLogin(), -(-1) != 0);
        UnicoButton botao;
        // The button comes from LicencaDispositivoPdvConf.botaoSelfCheckout(); when that returns
        // null the whole extra form is skipped, so no empty section appears.
        if ((botao = LicencaDispositivoPdvConf.botaoSelfCheckout()) != null) {
            UnicoForm form = new UnicoForm(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            String rotulo = ImpressaoOSUtil.IIiiIiiiiIIii("");
            // flag is 3 ^ 3, which is 0, so both booleans below are false; the int 0x5f & 0x39
            // evaluates to 25.
            int flag = 3 ^ 3;
            form.addFormComponente(rotulo, null, botao, 0x5f & 0x39, flag != 0, flag != 0);
            add(CompatibilidadeMacOs.IIiiIiiiiIIii(""), form, 5 >> 2 != 0);
        }
        // Each sub-panel is added right after its own addNovaTab call, and the add calls pass no
        // tab object, so which tab gets which panel depends on this call order.
        addNovaTab(ImpressaoOSUtil.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        add(ImpressaoOSUtil.IIiiIiiiiIIii(""), panelPoste, (3 & 5) != 0);
        addNovaTab(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
        add(CompatibilidadeMacOs.IIiiIiiiiIIii(""), panelBalanca, -(-1) != 0);
    }

    private UnicoForm getFormGeral() {
        AplicativoAtendimentoPanelLocal atendimento = this;
        UnicoForm form = new UnicoForm();
        // The three checkbox rows get ints 0x3f & 0x7c, 0x7d & 0x3e and 0x7c & 0x3f, all of which
        // evaluate to 60, and the combo row gets 0x5f & 0x3e, which is 30; every trailing boolean
        // here is true.
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, atendimento.getChkHabilitar(), 0x3f & 0x7c, -(-1) != 0);
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), null, atendimento.getChkSomenteVisualizarComanda(), 0x7d & 0x3e, 5 >> 2 != 0);
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, atendimento.getChkHabilitarValeGas(), 0x7c & 0x3f, (2 ^ 3) != 0);
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), atendimento.getCmbPosIntegrado(), 0x5f & 0x3e, -(-1) != 0);
        return form;
    }

    public UnicoCheckBox getChkHabilitar() {
        if (chkHabilitar == null) {
            chkHabilitar = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return chkHabilitar;
    }

    public UnicoCheckBox getChkSomenteVisualizarComanda() {
        if (chkSomenteVisualizarComanda == null) {
            chkSomenteVisualizarComanda = new UnicoCheckBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return chkSomenteVisualizarComanda;
    }

    private UnicoForm getFormLogin() {
        AplicativoAtendimentoPanelLocal atendimento = this;
        UnicoForm form = new UnicoForm(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        // This row gets 0x74 & 0x1f, which is 20, and false, since 3 >> 2 is 0.
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""), atendimento.getTxtUsuario(), 0x74 & 0x1f, 3 >> 2 != 0);
        // Calling getTxtUsuario again returns the instance created for the row above, so this row
        // shows that same field's display component; its int is 40 and its booleans are false then
        // true.
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, atendimento.getTxtUsuario().getTextDisplay(), 0x7b & 0x2c, (3 & 4) != 0, 3 >> 1 != 0);
        form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), atendimento.getTxtSenha(), 0x3d & 0x56, -(-1) != 0);
        return form;
    }

    public UnicoPromptTextFieldUsuario getTxtUsuario() {
        if (txtUsuario == null) {
            txtUsuario = new UnicoPromptTextFieldUsuario();
        }
        return txtUsuario;
    }

    public UnicoPasswordField getTxtSenha() {
        if (txtSenha == null) {
            // Created once with 0x7f & 0x32, which is 50, and an empty string.
            txtSenha = new UnicoPasswordField(0x7f & 0x32, "");
        }
        return txtSenha;
    }

    public PosteSinalizadorPanel getPanelPoste() {
        return panelPoste;
    }

    public BalancaConferenciaPanel getPanelBalanca() {
        return panelBalanca;
    }

    public UnicoAutoCompletionComboBox getCmbPosIntegrado() {
        if (cmbPosIntegrado == null) {
            cmbPosIntegrado = new UnicoAutoCompletionComboBox(CompatibilidadeMacOs.IIiiIiiiiIIii(""), 0x6bb7 & 0x17ea);
            // The PosIntegradoRN singleton is attached only when the combo is first built, so
            // later getter calls reuse the combo unchanged; 0x6bb7 & 0x17ea evaluates to 930.
            cmbPosIntegrado.setRegraNegocio(PosIntegradoRN.getInstance());
        }
        return cmbPosIntegrado;
    }

    public UnicoCheckBox getChkHabilitarValeGas() {
        if (chkHabilitarValeGas == null) {
            chkHabilitarValeGas = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        }
        return chkHabilitarValeGas;
    }
}
