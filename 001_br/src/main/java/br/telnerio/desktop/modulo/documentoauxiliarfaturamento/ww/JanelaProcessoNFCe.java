/*
 * Runs one authorization or cancellation of an NFC-e sale in a process window and then offers
 * printing, e-mail and WhatsApp delivery of the result. The subclass hook processar picks the
 * operation from tipoProcesso and sends it through transmitir or cancelar. Each of those either
 * posts a request through the ClientNfceRetaguarda client or runs the local TransmissaoNfceDav or
 * CancelaNfceDav inside UnicoTransacao.persistir, as isYoda decides. The returned status sets the
 * permiteImpressao and permiteEnvioEmail flags, and those flags enable the three action buttons
 * and are checked again inside their listeners.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.enuns.TipoProcessoTransmissaoNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PendenciaProcessamentoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEntradaTexto;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.JanelaProcesso;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

import evdemex.dto.doceletronico.AutorizaNfceRetaguardaRequest;
import evdemex.dto.doceletronico.CancelaNfceRetaguardaRequest;
import evdemex.nfce.ClientNfceRetaguarda;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.pojo.nfce.RetornoCancelamento;
import evdemex.servidor.nfce.funcoes.CancelaNfceDav;
import evdemex.servidor.nfce.funcoes.TransmissaoNfceDav;

/**
 * Holds the session, the sale id and the operation type for a single run, plus lazily built
 * buttons whose listeners read the permission flags left by the last processar call.
 */
public class JanelaProcessoNFCe extends JanelaProcesso {

    /**
     * Decides which branch processar takes; a value other than AUTORIZAR or CANCELAR does nothing
     * and leaves every action button disabled.
     */
    private TipoProcessoTransmissaoNfce tipoProcesso;
    private Long idVendaNfce;
    private Sessao sessao;
    private UnicoButton btnImprimir;
    private UnicoButton btnEmail;
    private UnicoButton btnWhatsApp;
    /**
     * Both permission flags are reset to false at the start of every processar call and are only
     * set to true by an authorization result.
     */
    private boolean permiteImpressao;
    private boolean permiteEnvioEmail;
    /**
     * Built on first use by getClientYoda and then reused for both transmission and cancellation.
     */
    private ClientNfceRetaguarda clientYoda;

    public JanelaProcessoNFCe(Sessao sessao, TipoProcessoTransmissaoNfce tipoProcesso, Long idVendaNfce) {
        super(tipoProcesso.getTitulo());
        this.tipoProcesso = tipoProcesso;
        this.idVendaNfce = idVendaNfce;
        this.sessao = sessao;
        // Ctrl+I, Ctrl+E and Ctrl+W run the same action as the matching buttons, and calling the
        // getters here builds the buttons during construction.
        Janela.configuraTeclaAtalho(
                (JComponent) getContentPane(),
                KeyEvent.VK_I,
                InputEvent.CTRL_DOWN_MASK,
                getBtnImprimir().getActionPerformed());
        Janela.configuraTeclaAtalho(
                (JComponent) getContentPane(),
                KeyEvent.VK_E,
                InputEvent.CTRL_DOWN_MASK,
                getBtnEmail().getActionPerformed());
        Janela.configuraTeclaAtalho(
                (JComponent) getContentPane(),
                KeyEvent.VK_W,
                InputEvent.CTRL_DOWN_MASK,
                getBtnWhatsApp().getActionPerformed());
    }

    @Override
    protected boolean processar() throws UnicoMensagemUsuarioException {
        // Everything is disabled before the remote call, so a result from an earlier run cannot be
        // printed or sent while this one is in progress.
        getBtnImprimir().setEnabled(Boolean.FALSE);
        getBtnEmail().setEnabled(Boolean.FALSE);
        getBtnWhatsApp().setEnabled(Boolean.FALSE);
        permiteEnvioEmail = false;
        permiteImpressao = false;
        if (TipoProcessoTransmissaoNfce.AUTORIZAR.equals(tipoProcesso)) {
            RetornoAutorizacao retorno = transmitir();
            // The log line always starts with the status description; the return code and message
            // are added only when getStatusRetorno is above 0, and the protocol code and message
            // only when getStatusProtocolo is also above 0. With statusRetorno 0 only the
            // description is logged, even if a protocol status exists.
            logar(SenhaMagicaDialog.IIiiIiiiiIIii("") + retorno.getStatusNfce().getDescricao()
                    + (retorno.getStatusRetorno() > 0 ? (SwingExceptionHandler.IIiiIiiiiIIii("")
                    + retorno.getStatusRetorno() + SenhaMagicaDialog.IIiiIiiiiIIii("") + retorno.getMensagemRetorno()
                    + SwingExceptionHandler.IIiiIiiiiIIii("") + (retorno.getStatusProtocolo() > 0 ? (retorno.getStatusProtocolo()
                    + SenhaMagicaDialog.IIiiIiiiiIIii("") + retorno.getMensagemProtocolo()) : "")) : ""));
            // 778: codigo de retorno/protocolo da SEFAZ que gera aviso adicional
            if ((retorno.getStatusNfce().equals(StatusNfce.CONTIGENCIA_REJEITADA) && retorno.getStatusRetorno() == 778)
                    || retorno.getStatusProtocolo() == 778) {
                logar(SwingExceptionHandler.IIiiIiiiiIIii(""));
            }

            // A pending-processing record for the returned operation id adds two more log lines,
            // but the flags are still taken from the status.
            if (PendenciaProcessamentoRN.getInstance().buscarPorIdOperacao(retorno.getIdOperacao()) != null) {
                logar(SenhaMagicaDialog.IIiiIiiiiIIii(""));
                logar(SwingExceptionHandler.IIiiIiiiiIIii(""));
            }
            // The WhatsApp button uses the e-mail permission as well, so both delivery channels
            // follow isPermiteEnvioEmail.
            permiteEnvioEmail = retorno.getStatusNfce().isPermiteEnvioEmail();
            permiteImpressao = retorno.getStatusNfce().isPermiteImpressao();
        } else if (TipoProcessoTransmissaoNfce.CANCELAR.equals(tipoProcesso)) {
            // A null or empty justification stops before any cancellation request, logs a message
            // and returns false with all buttons still disabled.
            String justificativa = JanelaEntradaTexto.mostraJanelaTexto(SenhaMagicaDialog.IIiiIiiiiIIii(""), 15);
            if (Util.stringNullOrEmpty(justificativa)) {
                logar(SenhaMagicaDialog.IIiiIiiiiIIii(""));
                return Boolean.FALSE;
            }
            // A cancellation never changes the flags, so after it printing and sending stay
            // disabled whether or not it succeeded.
            RetornoCancelamento retornoCancelamento = cancelar(justificativa);
            logar((retornoCancelamento.isCancelado() ? SwingExceptionHandler.IIiiIiiiiIIii("") : SenhaMagicaDialog.IIiiIiiiiIIii(""))
                    + retornoCancelamento.getStatusRetorno() + SwingExceptionHandler.IIiiIiiiiIIii("") + retornoCancelamento.getMensagemRetorno());
        }
        getBtnImprimir().setEnabled(permiteImpressao);
        getBtnEmail().setEnabled(permiteEnvioEmail);
        getBtnWhatsApp().setEnabled(permiteEnvioEmail);
        return true;
    }

    @Override
    protected JPanel criarContentPanel() {
        // The default contents of the button panel are discarded and replaced by the three action
        // buttons, with the inherited cancel button placed last.
        JPanel panel = super.criarContentPanel();
        getPanelBotoes().removeAll();
        getPanelBotoes().add(getBtnImprimir());
        getPanelBotoes().add(getBtnEmail());
        getPanelBotoes().add(getBtnWhatsApp());
        getPanelBotoes().add(getBotaoCancelar());
        return panel;
    }

    /**
     * The listener checks permiteImpressao again because the keyboard shortcut invokes the same
     * action without going through the button's enabled state. It reloads the sale by id, does
     * nothing if it is missing, and prints using the sale's own NFC-e id. User-message errors are
     * routed to UnicoTratamentoExcecao.
     */
    public UnicoButton getBtnImprimir() {
        if (btnImprimir == null) {
            btnImprimir = new UnicoButton(SwingExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnImprimir.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            btnImprimir.setName(SwingExceptionHandler.IIiiIiiiiIIii(""));
            btnImprimir.setNomeAcao(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            btnImprimir.addActionListener(evt -> {
                try {
                    if (!permiteImpressao) {
                        return;
                    }
                    VendaNfce venda = VendaNfceRN.getInstance().buscarPorId(idVendaNfce);
                    if (venda == null) {
                        return;
                    }
                    new JanelaImpressaoDanfeNfce().imprimir(venda.getIdNfce());
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnImprimir;
    }

    /**
     * The remote path sends only the session and sale id in a request, while the local path runs
     * the transmission inside UnicoTransacao.persistir so that its database changes go through
     * that call.
     */
    private RetornoAutorizacao transmitir() throws UnicoMensagemUsuarioException {
        if (isYoda()) {
            AutorizaNfceRetaguardaRequest request = new AutorizaNfceRetaguardaRequest();
            request.setSessao(sessao);
            request.setIdVendaNfce(idVendaNfce);
            return getClientYoda().transmitir(request);
        } else {
            return UnicoTransacao.persistir(() -> new TransmissaoNfceDav().transmitir(sessao, idVendaNfce));
        }
    }

    /**
     * Mirrors transmitir and also forwards the justification the user typed; it uses the same
     * property check, so one branch always handles both operations.
     */
    private RetornoCancelamento cancelar(String justificativa) throws UnicoMensagemUsuarioException {
        if (isYoda()) {
            CancelaNfceRetaguardaRequest request = new CancelaNfceRetaguardaRequest();
            request.setSessao(sessao);
            request.setIdVendaNfce(idVendaNfce);
            request.setJustificativa(justificativa);
            return getClientYoda().cancelar(request);
        } else {
            return UnicoTransacao.persistir(() -> new CancelaNfceDav().cancelar(sessao, idVendaNfce, justificativa));
        }
    }

    // Usa o servidor da retaguarda quando as duas propriedades da filial estao ativas
    private boolean isYoda() {
        // The second property is only read when the first one is true; if either is false the
        // local DAV path is used.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 712)
                && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 701)) {
            return true;
        }
        return Boolean.FALSE;
    }

    /**
     * Like the print button, this listener checks the flag itself and opens the notification
     * window for the EMAIL channel with the sale fetched again by id.
     */
    private UnicoButton getBtnEmail() {
        if (btnEmail == null) {
            btnEmail = new UnicoButton(SwingExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.EMAIL);
            btnEmail.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            btnEmail.setName(SwingExceptionHandler.IIiiIiiiiIIii(""));
            btnEmail.setNomeAcao(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            btnEmail.addActionListener(evt -> {
                if (!permiteEnvioEmail) {
                    return;
                }
                new JanelaEnviaNotificacaoNfce(sessao, VendaNfceRN.getInstance().buscarPorId(idVendaNfce), TipoNotificacao.EMAIL).setVisible(true);
            });
        }
        return btnEmail;
    }

    /**
     * Identical to the e-mail button except that it uses the WHATSAPP notification type; it is
     * gated by permiteEnvioEmail and has no flag of its own.
     */
    private UnicoButton getBtnWhatsApp() {
        if (btnWhatsApp == null) {
            btnWhatsApp = new UnicoButton(SwingExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.WHATSAPP);
            btnWhatsApp.setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            btnWhatsApp.setName(SwingExceptionHandler.IIiiIiiiiIIii(""));
            btnWhatsApp.setNomeAcao(SenhaMagicaDialog.IIiiIiiiiIIii(""));
            btnWhatsApp.addActionListener(evt -> {
                if (!permiteEnvioEmail) {
                    return;
                }
                new JanelaEnviaNotificacaoNfce(sessao, VendaNfceRN.getInstance().buscarPorId(idVendaNfce), TipoNotificacao.WHATSAPP).setVisible(true);
            });
        }
        return btnWhatsApp;
    }

    /**
     * Created with the argument true on the first remote call and kept for the rest of the
     * window's life.
     */
    private ClientNfceRetaguarda getClientYoda() {
        if (clientYoda == null) {
            clientYoda = new ClientNfceRetaguarda(true);
        }
        return clientYoda;
    }

}
