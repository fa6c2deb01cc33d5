/*
 * Cancels an electronic fiscal coupon through the SAT device by reading series, number and
 * justification in sequence from the input panel. The leitura field holds the current step;
 * trataEntradaDados stores each entry and advances it, so input must arrive in that order. Once
 * the document is found and authorized and the user confirms the window, cancelarDocumento records
 * a pending-cancel marker in the control record and calls the SAT with an attempt counter,
 * repeating after a timeout while the user agrees. The ESC control request, also raised internally
 * after a failed lookup or a finished cancel, leaves for OutrasFuncoesAcao.
 */
package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.RN.ComponenteKitUtil;
import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.View.JanelaCancelamentoDocEletronico;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoSatRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import evdemex.servidor.sat.RetornoCFE;
import java.awt.event.KeyEvent;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class CancelaCfeAcao extends CancelaDocumentoEletronicoAcao {

    private static final int LEITURA_SERIE = 1;

    private static final int LEITURA_NUMERO = 2;

    private static final int LEITURA_JUSTIFICATIVA = 3;

    /**
     * Current input step, one of the LEITURA_* constants; trataEntradaDados uses it to decide what
     * the entry means.
     */
    private int leitura;

    private String serie;

    private String numero;

    /**
     * Series of the user's latest coupon for today, offered as the default answer to the series
     * prompt.
     */
    private String ultimaSerieSat;


    @Override
    public void executa() {

        super.executa(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));

        // Looks up the last coupon for this branch, today's date and the logged-in user.
        Operacao op = br.telnerio.commons.modulo.pdv.regranegocio.OperacaoSatRN.getInstance().buscarUltimaCfe(getFilial().getCodigo(), DataHoraFactory.getData(), getPC().getUsuario().getCodigo());
        if (op != null) {
            ultimaSerieSat = op.getSatSerie();
        }

        // Replaced by an empty string when no coupon or no series was found, so the default passed
        // to setaDefault is never null.
        if (ultimaSerieSat == null) {
            ultimaSerieSat = "";
        }

        leSerie();
    }

    private void leSerie() {
        leitura = LEITURA_SERIE;
        leitura();
    }

    private void leitura() {

        // The justification prompt is delegated to the parent's helper, while series and number
        // are read here with a limit of 20 characters.
        if (leitura == LEITURA_JUSTIFICATIVA) {
            leJustificativa();
        } else if (leitura == LEITURA_SERIE) {
            getPC().getPainelEntradaSaida().leituraAlfanumerica(ComponenteKitUtil.IIiiIiiIIiIi(""), 20);
            getPC().getPainelEntradaSaida().setaDefault(ultimaSerieSat);
        } else if (leitura == LEITURA_NUMERO) {
            getPC().getPainelEntradaSaida().leituraNumerica(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 20, 0, false, false, false);
        }
    }

    @Override
    public void trataEntradaDados(String entrada) {

        if (leitura == LEITURA_SERIE) {
            // An empty entry re-prompts with an error and keeps the step unchanged.
            if (Util.stringNullOrEmpty(entrada)) {
                getPC().getPainelEntradaSaida().retomaLeituraComErro(ComponenteKitUtil.IIiiIiiIIiIi(""), true);
                return;
            }

            serie = entrada;
            leitura = LEITURA_NUMERO;
            leitura();

        } else if (leitura == LEITURA_NUMERO) {
            if (Util.stringNullOrEmpty(entrada)) {
                getPC().getPainelEntradaSaida().retomaLeituraComErro(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), true);
                return;
            }

            numero = entrada;
            // On a failed check verificaDocumento has already shown a message and returned to the
            // menu, so the step is not advanced.
            if (!verificaDocumento()) {
                return;
            }
            leitura = LEITURA_JUSTIFICATIVA;
            leitura();

        } else if (leitura == LEITURA_JUSTIFICATIVA) {
            justificativa = trataJustificativa(entrada);
            // A null result keeps the justification step, so the next entry is again treated as a
            // justification.
            if (justificativa == null) {
                return;
            } else {
                operacao.setHistorico(justificativa);
            }

            JanelaCancelamentoDocEletronico janela = new JanelaCancelamentoDocEletronico(getPC(), operacao);
            janela.setVisible(true);

            try {
                // The cancel is attempted only if the user confirmed the window, and the success
                // message only when cancelarDocumento returns true.
                if (janela.isOk() && cancelarDocumento()) {
                    getPC().exibeMensagem(ComponenteKitUtil.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
                }

                // Reached after success, refusal or an abandoned retry; a thrown user-message
                // exception skips it and only shows the error.
                trataRequisicaoControle(KeyEvent.VK_ESCAPE);
            } catch (UnicoMensagemUsuarioException e) {
                getPC().exibeMensagem(e.getCodigoErro(), e.getMensagemSemCodigoDeErro());
            }
        }
    }

    private boolean verificaDocumento() {

        operacao = OperacaoSatRN.getInstance().buscarPorNumeroUsuario(getFilial().getCodigo(), serie, numero, getPC().getUsuario().getCodigo());

        if (operacao == null) {
            getPC().exibeMensagem(ComponenteKitUtil.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            trataRequisicaoControle(KeyEvent.VK_ESCAPE);
            return false;
        }

        // The CANCELADA test comes before the general non-authorized test so an already-cancelled
        // coupon gets its own message; for example, any other non-authorized status falls to the
        // third branch.
        if (operacao.getStatusNfce() == StatusNfce.CANCELADA) {
            getPC().exibeMensagem(ComponenteKitUtil.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            trataRequisicaoControle(KeyEvent.VK_ESCAPE);
            return false;
        }

        if (operacao.getStatusNfce() != StatusNfce.AUTORIZADA) {
            getPC().exibeMensagem(ComponenteKitUtil.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            trataRequisicaoControle(KeyEvent.VK_ESCAPE);
            return false;
        }
        return true;
    }

    private boolean cancelarDocumento() throws UnicoMensagemUsuarioException {
        String codigoSupervisor = getPC().getSupervisor().getCodigo();
        RetornoCFE retornoCFE = null;
        marcaCancelamento();

        // Attempt number passed to the SAT: the first call sends 1, and after a timeout the user
        // agrees to retry, the next call sends 2.
        int contador = 1;

        // Retries the cancellation after a timeout while the user confirms
        while (true) {

            try {
                retornoCFE = getPC().getSatUtil().cancelar(contador, operacao, codigoSupervisor, justificativa);

                if (retornoCFE.isSucesso()) {
                    new CancelaOperacao(operacao).cancelarCfe(retornoCFE, justificativa, codigoSupervisor);

                    if (getPC().isImprimirComprovanteCancelamentoVenda()) {
                        getPC().getSatExtratoUtil().imprimirExtratoCancelamento(operacao.getNumeroNfce());
                    }
                    return true;

                } else {
                    // A negative SAT result becomes a user-message exception carrying the return
                    // code and message, which trataEntradaDados catches and displays.
                    throw new UnicoMensagemUsuarioException(ComponenteKitUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(0, MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")).append(retornoCFE.getCodigoEEEEE()).append(ComponenteKitUtil.IIiiIiiIIiIi("")).append(retornoCFE.getMensagem()).toString());
                }

            } catch (UnicoTimeOutException e) {
                if (!getPC().confirma(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ComponenteKitUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(0, MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")).append(e.getMensagemSemCodigoDeErro()).append(ComponenteKitUtil.IIiiIiiIIiIi("")).toString())) {
                    return false;
                }
            } finally {
                // Runs after every attempt, whether it succeeded, threw or timed out, clearing the
                // control record's cancel field.
                desmarcaCancelamento();
            }

            contador++;
        }
    }

    private void desmarcaCancelamento() throws UnicoMensagemUsuarioException {
        gravarStatusCancelamento("");
    }

    /**
     * Builds a text holding the operation id, the supervisor code and the justification, and
     * stores it as the pending cancel in the control record.
     */
    private void marcaCancelamento() throws UnicoMensagemUsuarioException {
        StringBuilder sb = new StringBuilder(8320);
        sb.append(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        sb.append(ComponenteKitUtil.IIiiIiiIIiIi(""));
        sb.append(operacao.getId());
        sb.append(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        sb.append(getPC().getSupervisor().getCodigo());
        sb.append(ComponenteKitUtil.IIiiIiiIIiIi(""));
        sb.append(justificativa);
        gravarStatusCancelamento(sb.toString());
    }

    private void gravarStatusCancelamento(String status) throws UnicoMensagemUsuarioException {

        // Reads the control record, replaces its cancel field and saves it with the current
        // session.
        Controle controle = ControleRN.getInstance().buscar();
        controle.setCancelamentoNfce(status);
        ControleRN.getInstance().alterar(controle, getPC().getSessao());
    }

    @Override
    public void trataRequisicaoControle(int requisicao) {

        // 27 is the value of KeyEvent.VK_ESCAPE, so the internal ESC requests in this class also
        // land here.
        if (requisicao == 27) {
            getPC().executaAcao(new OutrasFuncoesAcao());
        }
    }

}
