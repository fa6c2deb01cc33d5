/*
 * Builds a settings tab as a Swing form with three sections: network operation mode, secondary
 * server and identification. Each control is created lazily by its getter and then kept in a
 * field, so the section forms and the listeners all work on the same instances. The network-mode
 * checkbox and the server-type combo both lead to atulizaCamposServidor, which recomputes which
 * server fields are enabled and then refreshes the default-port label. Edits in the port field
 * update that label directly. The secondary-server checkbox controls the enabled and selected
 * state of the client-search checkbox.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.Remoto.Util.PingUtil;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import evdemex.servidor.PortaPadraoPdv;

/**
 * Every control field stays null until its getter first runs, so code inside the class should go
 * through the getters rather than read the fields directly.
 */
public class AplicativoAvancadoAba extends UnicoForm {
    private UnicoLabel lblEcfDesligada1;
    private UnicoCheckBox chkModoOperacaoRede;
    private UnicoTextField textIPBaseRemota;
    private UnicoTextField textContaWeb;
    private UnicoTextField textChaveAcessoWeb;
    private UnicoCheckBox chkAtualizaBaseLocalAutomaticamente;
    private UnicoComboBox cmbMacConexaoServidor;
    private UnicoComboBox cmbTipoServidor;
    private UnicoTextField txtPortaServidor;
    private UnicoLabel lblPortaPadrao;
    private UnicoButton btnTestConexao;
    private UnicoCheckBox chkAtualizarMesmaVersaoWeb;

    private UnicoCheckBox chkServidorSecundario;
    private UnicoCheckBox chkBuscarClientesNoServidorSecundario;

    private UnicoLabel lblEcfDesligada2;
    private UnicoCheckBox chkPdvFilialImpressoraFiscal;
    private UnicoNumberField textNumeroPDV;
    private UnicoNumberField textNumeroFilial;

    /**
     * Cached section forms; getFormModoOperacao keeps no such field and builds its form anew.
     */
    private UnicoForm formIdentificacao;
    private UnicoForm formServidorSecundario;

    public AplicativoAvancadoAba() {
        // The sections are added in a fixed order: operation mode, then secondary server, then
        // identification.
        this.addFormComponente(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), this.getFormModoOperacao(), -(-1) != 0);
        this.addFormComponente(PingUtil.IIiiIiiIIiIi(""), this.getFormServidorSecundario(), 3 >> 1 != 0);
        this.addFormComponente(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), this.getFormIdentificacao(), (4 ^ 5) != 0);
    }

    public UnicoForm getFormServidorSecundario() {
        if (this.formServidorSecundario == null) {
            this.formServidorSecundario = new UnicoForm(PingUtil.IIiiIiiIIiIi(""));
            this.formServidorSecundario.addFormComponente(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), null, this.getChkServidorSecundario(), 0x7f & 0x3c, (3 ^ 3) != 0, (3 & 5) != 0);
            this.formServidorSecundario.addFormComponente(PingUtil.IIiiIiiIIiIi(""), null, this.getChkBuscarClientesNoServidorSecundario(), 0x5e & 0x7b, -(-1) != 0);
        }
        return this.formServidorSecundario;
    }

    /**
     * Unlike the other section getters, this one builds a new UnicoForm on every call, but the
     * controls placed in it come from the cached getters. Calling it twice therefore puts the same
     * component instances into two forms.
     */
    public UnicoForm getFormModoOperacao() {
        UnicoForm form = new UnicoForm(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
        form.addFormComponente(PingUtil.IIiiIiiIIiIi(""), null, getChkModoOperacaoRede(), 0x1f & 0x6f, (2 & 5) != 0);
        form.addFormComponente(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), getLblEcfDesligada1(), 3 >> 1 != 0);
        form.addFormComponente(PingUtil.IIiiIiiIIiIi(""), null, getChkAtualizaBaseLocalAutomaticamente(), 0x77 & 0x6c, 3 >> 1 != 0);
        form.addFormComponente(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), null, getChkAtualizarMesmaVersaoWeb(), 0x7e & 0x65, -(-1) != 0);
        // The server-type combo comes before the IP and port fields; its index drives their
        // enabled state through atulizaCamposServidor.
        form.addFormComponente(PingUtil.IIiiIiiIIiIi(""), ImpressaoComprovanteMei.IIiiIiiIIiIi(""), getCmbTipoServidor(), 0x59 & 0x3f, (2 ^ 3) != 0);
        form.addFormComponente(PingUtil.IIiiIiiIIiIi(""), ImpressaoComprovanteMei.IIiiIiiIIiIi(""), getTextIPBaseRemota(), 0x39 & 0x5f, 5 >> 2 != 0);
        form.addFormComponente(PingUtil.IIiiIiiIIiIi(""), ImpressaoComprovanteMei.IIiiIiiIIiIi(""), getTxtPortaServidor(), 0x79 & 0x1f, (3 ^ 3) != 0);
        // Wraps the default-port label in its own panel so it sits on its own row beneath the port
        // field.
        form.addFormComponente(PingUtil.IIiiIiiIIiIi(""), null, getPanelLblPortaPadrao(), 0x7b & 0x36, (4 ^ 5) != 0);
        form.addFormComponente(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), getTextContaWeb(), 0x7b & 0x27, (3 & 5) != 0);
        form.addFormComponente(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), getTextChaveAcessoWeb(), 0x33 & 0x6f, -(-1) != 0);
        form.addFormComponente(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), getCmbMacConexaoServidor(), 0x3b & 0x5d, (3 & 4) != 0, 5 >> 2 != 0);
        form.addFormComponente(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), "", getBtnTestConexao(), 0x7f & 0x19, 5 >> 3 != 0, 5 >> 2 != 0);
        return form;
    }

    /**
     * Builds a new panel on each call around the single cached port label.
     */
    public PanelLblPortaPadrao getPanelLblPortaPadrao() {
        PanelLblPortaPadrao padrao = new PanelLblPortaPadrao();
        // FlowLayout(2 & 5) is FlowLayout(0), which is FlowLayout.LEFT, so the label is
        // left-aligned inside the panel.
        padrao.setLayout(new FlowLayout(2 & 5));
        padrao.add(getLblPortaPadrao());
        return padrao;
    }

    public UnicoLabel getLblPortaPadrao() {
        if (this.lblPortaPadrao == null) {
            this.lblPortaPadrao = new UnicoLabel();
            this.lblPortaPadrao.setUtilizarSufixoLabel((3 ^ 3) != 0);
            // 5 >> 1 is 2, which is SwingConstants.LEFT.
            this.lblPortaPadrao.setHorizontalAlignment(5 >> 1);
        }
        return this.lblPortaPadrao;
    }

    public UnicoLabel getLblEcfDesligada1() {
        if (this.lblEcfDesligada1 == null) {
            this.lblEcfDesligada1 = new UnicoLabel(PingUtil.IIiiIiiIIiIi(""));
            UnicoLabel lblEcfDesligada1 = this.lblEcfDesligada1;
            // i is 3 >> 2 = 0 and the red component is 0x60ff & 0x1fff = 0xff, so the text is
            // drawn in pure red (255, 0, 0).
            int i = 3 >> 2;
            lblEcfDesligada1.setForeground(new Color(0x60ff & 0x1fff, i, i));
        }
        return this.lblEcfDesligada1;
    }

    public UnicoCheckBox getChkModoOperacaoRede() {
        if (this.chkModoOperacaoRede == null) {
            this.chkModoOperacaoRede = new UnicoCheckBox("");
            this.chkModoOperacaoRede.setText(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
            // When the box is ticked or unticked, three server controls follow the box's state.
            // atulizaCamposServidor then runs last and recomputes the IP field's enabled state
            // from the server type, which overrides the plain setting made just below.
            this.chkModoOperacaoRede.addItemListener(e -> {
                boolean habilitaPainelServidor = this.chkModoOperacaoRede.isSelected();
                this.getTextIPBaseRemota().setEnabled(habilitaPainelServidor);
                this.getChkAtualizaBaseLocalAutomaticamente().setEnabled(habilitaPainelServidor);
                this.getCmbMacConexaoServidor().setEnabled(habilitaPainelServidor);

                atulizaCamposServidor();
            });
        }
        return this.chkModoOperacaoRede;
    }

    public UnicoTextField getTextIPBaseRemota() {
        if (this.textIPBaseRemota == null) {
            this.textIPBaseRemota = new UnicoTextField(0x7b & 0x2c, "");
        }
        return this.textIPBaseRemota;
    }

    public UnicoCheckBox getChkAtualizaBaseLocalAutomaticamente() {
        if (this.chkAtualizaBaseLocalAutomaticamente == null) {
            this.chkAtualizaBaseLocalAutomaticamente = new UnicoCheckBox("");
            this.chkAtualizaBaseLocalAutomaticamente.setText(PingUtil.IIiiIiiIIiIi(""));
            // (3 ^ 3) != 0 is false, so the checkbox starts disabled until network mode is
            // switched on.
            this.chkAtualizaBaseLocalAutomaticamente.setEnabled((3 ^ 3) != 0);
        }
        return this.chkAtualizaBaseLocalAutomaticamente;
    }

    public UnicoForm getFormIdentificacao() {
        if (this.formIdentificacao == null) {
            this.formIdentificacao = new UnicoForm(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
            this.formIdentificacao.addFormComponente(PingUtil.IIiiIiiIIiIi(""), null, this.getChkPdvFilialImpressoraFiscal(), 0x7f & 0x3c, 3 >> 1 != 0);
            this.formIdentificacao.addFormComponente(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), this.getTextNumeroPDV(), 0x6f & 0x1f, (5 >> 3) != 0, (5 >> 3) != 0);
            this.formIdentificacao.addFormComponente(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), this.getLblEcfDesligada2(), -(-1) != 0);
            this.formIdentificacao.addFormComponente(PingUtil.IIiiIiiIIiIi(""), ImpressaoComprovanteMei.IIiiIiiIIiIi(""), this.getTextNumeroFilial(), 0x2f & 0x5f, (3 >> 2) != 0, (3 >> 2) != 0);
        }
        return this.formIdentificacao;
    }

    public UnicoLabel getLblEcfDesligada2() {
        if (this.lblEcfDesligada2 == null) {
            this.lblEcfDesligada2 = new UnicoLabel(PingUtil.IIiiIiiIIiIi(""));
            UnicoLabel label = this.lblEcfDesligada2;
            int i = 2 & 5;
            // i is 2 & 5 = 0 and 0x5aff & 0x25ff = 0xff, so this label is also pure red, matching
            // lblEcfDesligada1.
            label.setForeground(new Color(0x5aff & 0x25ff, i, i));
        }
        return this.lblEcfDesligada2;
    }

    public UnicoCheckBox getChkPdvFilialImpressoraFiscal() {
        if (this.chkPdvFilialImpressoraFiscal == null) {
            this.chkPdvFilialImpressoraFiscal = new UnicoCheckBox("");
            this.chkPdvFilialImpressoraFiscal.setText(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
        }
        return this.chkPdvFilialImpressoraFiscal;
    }

    public UnicoNumberField getTextNumeroPDV() {
        if (this.textNumeroPDV == null) {
            this.textNumeroPDV = new UnicoNumberField(PingUtil.IIiiIiiIIiIi(""));
            // 0x2e & 0x57 evaluates to 6; the filial field below also gets 6 (0x2f & 0x56).
            this.textNumeroPDV.setTamanho(0x2e & 0x57);
        }
        return this.textNumeroPDV;
    }

    public UnicoNumberField getTextNumeroFilial() {
        if (this.textNumeroFilial == null) {
            this.textNumeroFilial = new UnicoNumberField(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
            this.textNumeroFilial.setTamanho(0x2f & 0x56);
        }
        return this.textNumeroFilial;
    }

    public UnicoComboBox getCmbMacConexaoServidor() {
        if (this.cmbMacConexaoServidor == null) {
            this.cmbMacConexaoServidor = new UnicoComboBox(PingUtil.IIiiIiiIIiIi(""));
        }
        return this.cmbMacConexaoServidor;
    }

    public UnicoTextField getTextChaveAcessoWeb() {
        if (this.textChaveAcessoWeb == null) {
            this.textChaveAcessoWeb = new UnicoTextField(0x3e & 0x69, ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
            // (2 & 5) is 0, so the field starts disabled; atulizaCamposServidor enables it only in
            // network mode with server type 2 or 3.
            this.textChaveAcessoWeb.setEnabled((2 & 5) != 0);
        }
        return this.textChaveAcessoWeb;
    }

    public UnicoTextField getTextContaWeb() {
        if (this.textContaWeb == null) {
            this.textContaWeb = new UnicoTextField(0x27 & 0x7c, PingUtil.IIiiIiiIIiIi(""));
            // 5 >> 3 is 0, so this starts disabled under the same rule as the access-key field.
            this.textContaWeb.setEnabled((5 >> 3) != 0);
        }
        return this.textContaWeb;
    }

    public UnicoComboBox getCmbTipoServidor() {
        if (this.cmbTipoServidor == null) {
            this.cmbTipoServidor = new UnicoComboBox(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
            // Changing the server type re-runs the enablement rules and the default-port label
            // refresh.
            this.cmbTipoServidor.addActionListener(e -> atulizaCamposServidor());
        }
        return this.cmbTipoServidor;
    }

    public UnicoTextField getTxtPortaServidor() {
        if (this.txtPortaServidor == null) {
            this.txtPortaServidor = new UnicoTextField(7 & 0x7e, PingUtil.IIiiIiiIIiIi(""));
            // The port field starts disabled; atulizaCamposServidor decides when it is enabled.
            this.txtPortaServidor.setEnabled((2 & 5) != 0);
            // All three document callbacks refresh the label, so it follows every insertion,
            // removal and attribute change in the port text.
            this.txtPortaServidor.getDocument().addDocumentListener(new DocumentListener() {

                @Override
                public void removeUpdate(DocumentEvent e) {
                    atualizarLblPortaPadrao();
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    atualizarLblPortaPadrao();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    atualizarLblPortaPadrao();
                }
            });
        }
        return this.txtPortaServidor;
    }

    /**
     * Shows the default port only while the port field is empty. The default is looked up by the
     * selected server-type index. If the lookup returns null or an empty string, the label is
     * cleared. Once the user types a port, the label is set to a fixed text instead.
     */
    private void atualizarLblPortaPadrao() {
        if (this.getTxtPortaServidor().getText().isEmpty()) {
            String porta;
            if (!Util.stringNullOrEmpty((porta = PortaPadraoPdv.getPorta(this.getCmbTipoServidor().getSelectedIndex())))) {
                // insert at offset 2 & 5 = 0 on an empty builder places the fixed prefix first,
                // and the port is then appended after it.
                this.getLblPortaPadrao().setText(new StringBuilder().insert(2 & 5, ImpressaoComprovanteMei.IIiiIiiIIiIi("")).append(porta).toString());
                return;
            }
            this.getLblPortaPadrao().setText("");
            return;
        }
        this.getLblPortaPadrao().setText(PingUtil.IIiiIiiIIiIi(""));
    }

    public UnicoCheckBox getChkAtualizarMesmaVersaoWeb() {
        if (this.chkAtualizarMesmaVersaoWeb == null) {
            this.chkAtualizarMesmaVersaoWeb = new UnicoCheckBox(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""));
        }
        return this.chkAtualizarMesmaVersaoWeb;
    }

    public UnicoButton getBtnTestConexao() {
        if (this.btnTestConexao == null) {
            this.btnTestConexao = new UnicoButton(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""), IconesFactory.Botoes.CONECTAR);
        }
        return this.btnTestConexao;
    }

    /**
     * Combines network mode with the server-type index. Index 2 sets iTipoDois, index 3 sets
     * iTipoTres and index 1 sets iTipoUm, each to 1. Any other index, including -1 when nothing is
     * selected, leaves all three at 0.
     */
    public void atulizaCamposServidor() {
        boolean rede = this.getChkModoOperacaoRede().isSelected();

        int iTipoDois = this.getCmbTipoServidor().getSelectedIndex() == (1 ^ 3) ? -(-1) : 0;
        int iTipoTres = this.getCmbTipoServidor().getSelectedIndex() == -(-3) ? 4 ^ 5 : 0;
        int iTipoUm = this.getCmbTipoServidor().getSelectedIndex() == (3 & 5) ? -(-1) : 0;

        // Account and access-key fields are editable only in network mode with type 2 or 3.
        this.getTextContaWeb().setEnabled(rede && (iTipoDois != 0 || iTipoTres != 0));
        this.getTextChaveAcessoWeb().setEnabled(rede && (iTipoDois != 0 || iTipoTres != 0));
        // The port is enabled when the type is not 2 and either network mode is on or the type is
        // 1 or 3. For example, network off with type 0 gives disabled, network off with type 1
        // gives enabled, and type 2 is always disabled.
        this.getTxtPortaServidor().setEnabled((iTipoUm == 0 && iTipoTres == 0 && rede == false || iTipoDois != 0) == false);
        // The IP field is enabled only in network mode with a type other than 2. (3 & 5) is 1, so
        // the true branch yields true.
        this.getTextIPBaseRemota().setEnabled(rede && iTipoDois == 0 ? (3 & 5) != 0 : false);
        // Runs last so the label reflects the port field's new enabled state and the newly
        // selected type.
        this.atualizarLblPortaPadrao();
    }

    public UnicoCheckBox getChkServidorSecundario() {
        if (this.chkServidorSecundario == null) {
            this.chkServidorSecundario = new UnicoCheckBox("");
            this.chkServidorSecundario.setText(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
            this.chkServidorSecundario.addItemListener(e -> {
                if (this.chkServidorSecundario.isSelected()) {
                    this.getChkBuscarClientesNoServidorSecundario().setEnabled((5 >> 3) != 0);
                    this.getChkBuscarClientesNoServidorSecundario().setSelected((3 & 4) != 0);
                } else {
                    this.getChkBuscarClientesNoServidorSecundario().setEnabled((3 & 5) != 0);
                }
            });
        }
        return this.chkServidorSecundario;
    }

    public UnicoCheckBox getChkBuscarClientesNoServidorSecundario() {
        if (this.chkBuscarClientesNoServidorSecundario == null) {
            this.chkBuscarClientesNoServidorSecundario = new UnicoCheckBox(PingUtil.IIiiIiiIIiIi(""), "");
        }
        return this.chkBuscarClientesNoServidorSecundario;
    }

    /**
     * Empty JPanel subclass whose only role is to give a plain panel the UnicoComponent type, so
     * it can be added to the form like the other controls.
     */
    private static class PanelLblPortaPadrao
        extends JPanel
        implements UnicoComponent{ }

}
