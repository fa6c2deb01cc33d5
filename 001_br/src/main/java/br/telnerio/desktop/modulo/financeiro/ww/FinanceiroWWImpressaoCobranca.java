/*
 * Adds an extra print option to the financial screen that acts on the selected documents using a
 * chosen message text. imprimir builds a dialog with two combos: one lists the texts whose use
 * place is EMAIL_INADIMPLENCIA, and the other lists three actions. On OK, the index of the chosen
 * action picks the path. Index 0 sends e-mails, index 1 builds notifications and sends each one
 * through WhatsAppEnvio, and any other index generates collection letters and opens each one for
 * viewing. Business errors from these calls are handled here instead of being thrown.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import java.awt.GridLayout;
import java.util.List;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
class FinanceiroWWImpressaoCobranca implements ImpressaoAdicionalListener {

    final FinanceiroWW financeiroWW;

    FinanceiroWWImpressaoCobranca(final FinanceiroWW financeiroWW) {
        this.financeiroWW = Objects.requireNonNull(financeiroWW);
    }

    @Override
    public String getDescricao() {
        // The description shown for this option in the print list comes from a shared text lookup.
        return VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("");
    }

    @Override
    public String getIcone() {
        return null;
    }

    @Override
    public void imprimir() throws UnicoMensagemUsuarioException {
        final UnicoComboBox comboTexto = new UnicoComboBox("");
        // Only texts registered for the EMAIL_INADIMPLENCIA use are offered; if none match, the
        // text combo has no items.
        final List<TextoGenerico> buscarLista = TextoGenericoRN.getInstance().buscarLista();
        for (final TextoGenerico textoGenerico : buscarLista) {
            if (LocalUsoTextoGenerico.EMAIL_INADIMPLENCIA.equals(textoGenerico.getLocalUso())) {
                comboTexto.addItem(textoGenerico);
            }
        }
        // The order of the three items added below decides the branch taken after OK: position 0,
        // position 1, and then anything else.
        final UnicoComboBox comboAcao = new UnicoComboBox(GradeManager.IIiiIiiiiIIii(""));
        comboAcao.addItem(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        comboAcao.addItem(GradeManager.IIiiIiiiiIIii(""));
        comboAcao.addItem(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        comboAcao.setSelectedIndex(0);
        // The 2 by 2 grid puts each right-aligned label beside its combo, with the text choice on
        // the first row and the action on the second.
        final JPanel panel = new JPanel(new GridLayout(2, 2));
        panel.add(new JLabel(GradeManager.IIiiIiiiiIIii(""), SwingConstants.RIGHT));
        panel.add(comboTexto);
        panel.add(new JLabel(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), SwingConstants.RIGHT));
        panel.add(comboAcao);
        final int botoes = JOptionPane.OK_CANCEL_OPTION;
        final int mensagem = JOptionPane.PLAIN_MESSAGE;
        // The dialog has no parent component and shows OK and Cancel buttons; cancelling or
        // closing it leaves everything unchanged.
        final int resultado = JOptionPane.showConfirmDialog(null, panel, GradeManager.IIiiIiiiiIIii(""), botoes, mensagem);
        if(resultado == JOptionPane.OK_OPTION) {
            try{
                if (comboAcao.getSelectedIndex() == 0) {
                    // Each branch reads the selected documents with both flags false and passes
                    // them, with the session and the chosen text, to the business rule.
                    final String enviarEmailClientes =
                            FinanceiroDadoRN.getInstance()
                            .enviarEmailClientes(Contexto.getInstance().getSessao(),
                                    (TextoGenerico) comboTexto.getSelectedItem(),
                                    financeiroWW.getListaDocumentosSelecionados(false, false));
                    // A non-empty returned string is shown as the detail of a warning; a null or
                    // empty one leads to the plain information notice.
                    if (!Util.stringNullOrEmpty(enviarEmailClientes)) {
                        JanelaMensagemComDetalhe.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), enviarEmailClientes);
                    }else{
                    	MensagemSistema.showMensagemInformacao(GradeManager.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
                    }
                }else if (comboAcao.getSelectedIndex() == 1){
                    final List<Notificacao> montaNotificacaoClientes =
                            FinanceiroDadoRN
                                    .getInstance()
                                    .montaNotificacaoClientes(
                                            Contexto.getInstance().getSessao(),
                                            (TextoGenerico) comboTexto.getSelectedItem(),
                                            financeiroWW.getListaDocumentosSelecionados(false, false));
                    
                    // A new sender is created for each notification and given that notification's
                    // phone, message and malote.
                    for (Notificacao notif : montaNotificacaoClientes) {
                        final WhatsAppEnvio whatsAppEnvio = new WhatsAppEnvio();
                        whatsAppEnvio.enviarMensagem(notif.getFone(), notif.getMsg(), notif.getMalote());
					}
                    // This notice appears after the loop no matter how many notifications were
                    // built, including none.
                    MensagemSistema.showMensagemInformacao(GradeManager.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
                }else{
                    final List<Remessa> gerarCartaCobranca =
                            FinanceiroDadoRN
                                    .getInstance()
                                    .gerarCartaCobranca(
                                            Contexto.getInstance().getSessao(),
                                            (TextoGenerico) comboTexto.getSelectedItem(),
                                            financeiroWW.getListaDocumentosSelecionados(false, false));
                    // Each returned remittance opens in its own report viewer; a null or empty
                    // list shows nothing.
                    if (!Util.listNullOrEmpty(gerarCartaCobranca)) {
                        for (final Remessa remessa : gerarCartaCobranca) {
                            JanelaRelatorio2.visualizar(remessa);
                        }
                    }
                }
            } catch(final UnicoMensagemUsuarioException umue){
                // Business errors from any branch go to the shared handler, so imprimir does not
                // pass them on to its caller.
                UnicoTratamentoExcecao.tratarErro(umue);
            }

        }
    }

}
