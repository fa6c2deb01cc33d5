/*
 * Form panel for editing the WhatsApp configuration, with an integration-type combo, a phone, an
 * API key and a numeric wait time. Each component is built lazily by its getter, so the getters,
 * initComponents and habilitaDesabilitaCampos can run in any order and share one instance per
 * field. Changing the combo runs habilitaDesabilitaCampos again. The phone and wait-time fields
 * drop typed characters outside an allowed set.
 */
package br.telnerio.desktop.modulo.whatsapp;

import br.telnerio.commons.core.whatsapp.TipoIntegracaoWhatsAppEnum;
import br.telnerio.commons.domain.pojo.whatsapp.ConfiguracaoWhatsApp;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ConfiguracaoWhatsAppView extends UnicoFormPanel<ConfiguracaoWhatsApp> {
    private UnicoEnumComboBox<TipoIntegracaoWhatsAppEnum> comboTipoIntegracao;
    private UnicoTextField editTelefone;
    private UnicoTextField editApiKey;
    private UnicoNumberField editTempoEsperaEnvio;
    
    public ConfiguracaoWhatsAppView() {
        initComponents();
    }
    
    private void initComponents() {
        UnicoForm form = new UnicoForm();
        // Each field is added once, in this order, and every getter returns the same cached
        // component that is placed here.
        form.addFormComponente(ActionGeraFinanceiroDevolucao.decodeString(""), GerenciadorBackup.decodeString(""), getComboTipoIntegracao(), 50, true);
        form.addFormComponente(ActionGeraFinanceiroDevolucao.decodeString(""), GerenciadorBackup.decodeString(""), getEditTelefone(), 20, true);
        form.addFormComponente(ActionGeraFinanceiroDevolucao.decodeString(""), GerenciadorBackup.decodeString(""), getEditApiKey(), 70, true);
        form.addFormComponente(ActionGeraFinanceiroDevolucao.decodeString(""), GerenciadorBackup.decodeString(""), getEditTempoEsperaEnvio(), 20, true);
        add(ActionGeraFinanceiroDevolucao.decodeString(""), form, true);
    }

    public UnicoEnumComboBox<TipoIntegracaoWhatsAppEnum> getComboTipoIntegracao() {
        if (comboTipoIntegracao == null) {
            comboTipoIntegracao = new UnicoEnumComboBox<TipoIntegracaoWhatsAppEnum>(TipoIntegracaoWhatsAppEnum.class, GerenciadorBackup.decodeString(""));
            // Swing sends one item event for the deselected item and one for the selected item, so
            // this runs twice per change. Both runs read the combo's current value and give the
            // same result.
            comboTipoIntegracao.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    habilitaDesabilitaCampos(comboTipoIntegracao.getValor());
                }
            });
        }
        return comboTipoIntegracao;
    }
    
    /**
     * Only WHATS_GW enables the three fields and makes them required. Any other type, or null,
     * disables them and makes them optional.
     */
    public void habilitaDesabilitaCampos(TipoIntegracaoWhatsAppEnum tipoIntegracao) {
        getEditTelefone().setEnabled(TipoIntegracaoWhatsAppEnum.WHATS_GW.equals(tipoIntegracao));
        getEditTelefone().setObrigatorio(TipoIntegracaoWhatsAppEnum.WHATS_GW.equals(tipoIntegracao));

        getEditApiKey().setEnabled(TipoIntegracaoWhatsAppEnum.WHATS_GW.equals(tipoIntegracao));
        getEditApiKey().setObrigatorio(TipoIntegracaoWhatsAppEnum.WHATS_GW.equals(tipoIntegracao));

        getEditTempoEsperaEnvio().setEnabled(TipoIntegracaoWhatsAppEnum.WHATS_GW.equals(tipoIntegracao));
        getEditTempoEsperaEnvio().setObrigatorio(TipoIntegracaoWhatsAppEnum.WHATS_GW.equals(tipoIntegracao));
    }

    public UnicoTextField getEditTelefone() {
        if (editTelefone == null) {
            editTelefone = new UnicoTextField(11, ActionGeraFinanceiroDevolucao.decodeString(""));
            // The filter works on keyTyped, so only characters typed at the keyboard are checked;
            // text placed with setValor is not filtered.
            editTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyTyped(java.awt.event.KeyEvent evt) {
                    //Descarta as teclas que nao estao entre os caracteres permitidos
                    if (!VendasDAO.decodeString("").contains(String.valueOf(evt.getKeyChar()))) {
                        evt.consume();
                    } else {
                        super.keyPressed(evt);
                    }
                }
            });
        }
        return editTelefone;
    }

    public UnicoTextField getEditApiKey() {
        if (editApiKey == null) {
            // API key field, with no key filter, unlike the phone and wait-time fields.
            editApiKey = new UnicoTextField(60, GerenciadorBackup.decodeString(""));
        }
        return editApiKey;
    }

    public UnicoNumberField getEditTempoEsperaEnvio() {
        if (editTempoEsperaEnvio == null) {
            editTempoEsperaEnvio = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.decodeString(""));
            editTempoEsperaEnvio.setComportamentoAtual(2);
            // 2/2 is integer division, so the default value is 1.
            editTempoEsperaEnvio.setValorDefault(2/2);
            editTempoEsperaEnvio.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyTyped(java.awt.event.KeyEvent evt) {
                    // Uses the same allowed-character check and the same source as the phone
                    // field, so changing that set changes both fields.
                    if (!VendasDAO.decodeString("").contains(String.valueOf(evt.getKeyChar()))) {
                        evt.consume();
                    } else {
                        super.keyTyped(evt);
                    }
                }
            });
        }
        return editTempoEsperaEnvio;
    }
}
