/*
 * Swing form panel for editing a ParametroIntegracaoPinbank. It has two groups: credential fields
 * with a homologation checkbox, and a webhook host field with a read-only URL derived from it and
 * a copy button. Each widget is built by its getter on first call and cached in its field.
 * initComponents runs from the constructor and calls every getter, so all widgets exist once
 * construction ends. Typing in the host field rebuilds the URL, and the button copies that URL to
 * the clipboard and swaps its own caption until a timer puts it back.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoPinbank;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import evdemex.view.ImplantarHashPafNfce;

public class ParametrosIntegracaoPinbankView extends UnicoFormPanel<ParametroIntegracaoPinbank> {

    private UnicoTextField txtUsername;
    private UnicoPasswordField txtPassword;
    private UnicoNumberField numCodigoCanal;
    private UnicoTextField txtCodigoCliente;
    private UnicoTextField txtKeyLoja;
    private UnicoCheckBox chkHomologacao;
    private UnicoTextField txtIpWebhook;
    private UnicoTextField txtUrlWebhook;

    UnicoButton btnCopiarUrl;

    public ParametrosIntegracaoPinbankView() {
        initComponents();
    }

    @Override
    public void populaView(ParametroIntegracaoPinbank parametroIntegracaoPinBank) throws UnicoMensagemUsuarioException {
        // Only delegates to the superclass; no widget here is filled explicitly from the parameter
        // object.
        super.populaView(parametroIntegracaoPinBank);

    }

    private void initComponents() {
        // Credential group: every row except the checkbox passes a single trailing true, and the
        // checkbox row adds a second boolean, false, as the URL row below also does.
        UnicoForm fRegrasAutorizacao = new UnicoForm(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        fRegrasAutorizacao.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtUsername(), 22, true);
        fRegrasAutorizacao.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtPassword(), 22, true);
        fRegrasAutorizacao.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getNumCodigoCanal(), 10, true);
        fRegrasAutorizacao.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtCodigoCliente(), 10, true);
        fRegrasAutorizacao.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtKeyLoja(), 22, true);
        fRegrasAutorizacao.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getChkHomologacao(), 10, true, false);
        this.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), fRegrasAutorizacao, true);

        // The host field is created before the URL field. This works because the host listener
        // reaches the URL field through its lazy getter, never through the raw field.
        UnicoForm fWebHook = new UnicoForm(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        fWebHook.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtIpWebhook(), 25, true);
        fWebHook.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTxtUrlWebhook(), 50, false, false);
        // The button row uses the overload that takes one caption argument instead of two.
        fWebHook.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getBtnCopiarUrl(), 15, true);
        this.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), fWebHook, true);

    }

    final UnicoTextField getTxtUrlWebhook() {
        if(this.txtUrlWebhook == null) {
            txtUrlWebhook = new UnicoTextField(255, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // Read-only because its text comes only from atualizarUrlWebHook; any other value
            // would be overwritten at the next change of the host field.
            txtUrlWebhook.setEditable(false);
        }

        return txtUrlWebhook;
    }

    private UnicoTextField getTxtIpWebhook() {
        if(this.txtIpWebhook == null) {
            txtIpWebhook = new UnicoTextField(255, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            // All three callbacks recompute, so insertions, deletions and attribute changes each
            // rebuild the URL.
            txtIpWebhook.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void removeUpdate(DocumentEvent documentEvent) {
                    atualizarUrlWebHook();
                }
                @Override
                public void insertUpdate(DocumentEvent documentEvent) {
                    atualizarUrlWebHook();
                }
                @Override
                public void changedUpdate(DocumentEvent documentEvent) {
                    atualizarUrlWebHook();
                }
            });
        }

        return txtIpWebhook;
    }

    // Monta a URL do webhook a partir do host informado e da porta configurada na filial
    private void atualizarUrlWebHook() {
        // Starting empty means a null or blank host clears the URL field instead of leaving a
        // stale address.
        String host = "";
        String txtHost = this.getTxtIpWebhook().getText();

        if(!Util.stringNullOrEmpty(txtHost)) {
            // Property 713 is read for the current filial from Contexto on every edit, so a change
            // to that property appears the next time the host is edited.
            String porta = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 713);
            // Inserting at index 0 of an empty builder acts as an append, and appending "" adds
            // nothing. For host text h and property value p the result is prefix, h, p, then the
            // two fixed suffix strings, in that order.
            host = new StringBuilder().insert(0, ImplantarHashPafNfce.IIiiIiiiiIIii("")).append(txtHost).append("").append(porta).append(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")).append(ImplantarHashPafNfce.IIiiIiiiiIIii("")).toString();
        }

        // This changes the URL field's own document, not the host's, so the host listener is not
        // triggered again.
        this.getTxtUrlWebhook().setValor(host);
    }

    public UnicoButton getBtnCopiarUrl() {
        if (btnCopiarUrl == null) {
            btnCopiarUrl = new UnicoButton(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.DUPLICAR);
            // Restaura o texto do botão após a confirmação da cópia
            Timer tempoDeTextoMensagem = new Timer(2500, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    btnCopiarUrl.setText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
                }
            });
            btnCopiarUrl.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // Copies the URL field's current string, which stays empty until a non-blank
                    // host has been typed.
                    UtilDesktop.setClipboard(getTxtUrlWebhook().getValorString());
                    // The confirmation caption replaces the button text, and the timer started
                    // next sets the other caption 2500 ms later.
                    btnCopiarUrl.setText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
                    tempoDeTextoMensagem.start();
                }
            });

        }
        return btnCopiarUrl;
    }

    public UnicoTextField getTxtUsername() {
        if (txtUsername == null) {
            txtUsername = new UnicoTextField(40, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            // Marked mandatory, as are the password, channel number, client code and store key;
            // the checkbox and both webhook fields are not.
            txtUsername.setObrigatorio(true);
        }
        return txtUsername;
    }

    public UnicoPasswordField getTxtPassword() {
        if (txtPassword == null) {
            txtPassword = new UnicoPasswordField(40, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            txtPassword.setObrigatorio(true);
        }
        return txtPassword;
    }

    public UnicoNumberField getNumCodigoCanal() {
        if (numCodigoCanal == null) {
            // Unlike the text fields, built with an empty string as first argument instead of a
            // numeric length.
            numCodigoCanal = new UnicoNumberField("", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            numCodigoCanal.setObrigatorio(true);
        }
        return numCodigoCanal;
    }
    
    public UnicoTextField getTxtCodigoCliente() {
        if (txtCodigoCliente == null) {
            txtCodigoCliente = new UnicoTextField(40, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            txtCodigoCliente.setObrigatorio(true);
        }
        return txtCodigoCliente;
    }

    public UnicoTextField getTxtKeyLoja() {
        if (txtKeyLoja == null) {
            txtKeyLoja = new UnicoTextField(40, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            txtKeyLoja.setObrigatorio(true);
        }
        return txtKeyLoja;
    }

    public UnicoCheckBox getChkHomologacao() {
        if (chkHomologacao == null) {
            // The only widget built from a caption alone, with no size argument and no mandatory
            // flag.
            chkHomologacao = new UnicoCheckBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return chkHomologacao;
    }

}
