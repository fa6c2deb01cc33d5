/*
 * Cancels an authorized NFC-e through a three-step keyboard dialogue: the series, then the number,
 * then a justification. The `leitura` field records which step the next entry answers. Once the
 * series and number are in, verificaDocumento loads the operation and rejects it unless it is
 * authorized and, under the default setting, no more than 24 hours old; in network mode it first
 * refreshes documents issued in contingency. After a justification of at least 15 characters and a
 * confirming window, cancelarDocumento writes a marker into the shared Controle record, runs the
 * web-service cancellation in the background, and clears the marker on rejection, unavailability
 * or success. A user-facing error at the number or final step restarts the dialogue at the series.
 */
package Sistema.Control;

import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.View.DoInBackGround;
import Sistema.View.JanelaCancelamentoDocEletronico;
import Sistema.evlarix.integracao.StatusMonitor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.awt.event.KeyEvent;
import java.time.Duration;

import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.pojo.nfce.RetornoCancelamento;
import evdemex.servidor.WebServiceNfeIndisponivelException;

public class CancelaNfceAcao extends CancelaDocumentoEletronicoAcao {

    /**
     * Step codes kept in `leitura`; leitura() and trataEntradaDados both branch on them, so each
     * value must match one branch in each method.
     */
    private static final int LEITURA_SERIE = 1;
    private static final int LEITURA_NUMERO = 2;
    private static final int LEITURA_JUSTIFICATIVA = 3;

    /**
     * Current step; each change to it in this class is followed by a call to leitura(), which
     * shows the prompt for the new step.
     */
    private int leitura;
    private String serie;
    private String numero;

    @Override
    public void executa() {
        // The inherited setup runs first, with its text, so that leSerie then starts the dialogue
        // from the first step.
        executa(VasilhameTotalizacao.IIiiIiiIIiIi(""));
        leSerie();
    }

    private void leSerie() {
        leitura = LEITURA_SERIE;
        leitura();
    }

    private void leitura() {
        if (leitura == LEITURA_SERIE) {
            // The series allows up to 3 digits and the number (next branch) up to 20.
            getPC().getPainelEntradaSaida().leituraNumerica(StatusMonitor.IIiiIiiIIiIi(""), 3, 0, false, false, false);
        } else if (leitura == LEITURA_NUMERO) {
            getPC().getPainelEntradaSaida().leituraNumerica(VasilhameTotalizacao.IIiiIiiIIiIi(""), 20, 0, false, false, false);
        } else if (leitura == LEITURA_JUSTIFICATIVA) {
            // The justification is read through the inherited leJustificativa rather than a
            // numeric read.
            this.leJustificativa();
        }

    }

    @Override
    public void trataEntradaDados(String valor) {

        // Each branch stores its answer and moves to the next step; an empty answer keeps the same
        // step and prompts again with an error.
        if (this.leitura == LEITURA_SERIE) {

            //Validando Serie
            if (Util.stringNullOrEmpty(valor)) {
                getPC().getPainelEntradaSaida().retomaLeituraComErro(StatusMonitor.IIiiIiiIIiIi(""),true);
                return;
            }
            this.serie = valor;
            this.leitura = LEITURA_NUMERO;
            leitura();

        } else if (this.leitura == LEITURA_NUMERO) {
            //Validando Numero
            if (Util.stringNullOrEmpty(valor)) {
                getPC().getPainelEntradaSaida().retomaLeituraComErro(VasilhameTotalizacao.IIiiIiiIIiIi(""),true);
                return;
            }
            this.numero = valor;
            try {
                // verificaDocumento replaces `operacao`; the step only moves on if it throws
                // nothing, otherwise the message is shown and the dialogue restarts at the series.
                verificaDocumento();
                this.leitura = LEITURA_JUSTIFICATIVA;
                leitura();
            } catch (UnicoMensagemUsuarioException e) {
                getPC().exibeMensagem(e);
                this.leSerie();
            }

        } else if (this.leitura == LEITURA_JUSTIFICATIVA) {
            this.justificativa = trataJustificativa(valor);
            // A null justification returns without prompting again and without moving to another
            // step.
            if (this.justificativa == null) {
                return;
            }
            // At least 15 characters are required: 14 prompts again with an error, while 15 goes
            // on to the confirming window.
            if (this.justificativa.length() < 15) {
                getPC().getPainelEntradaSaida().retomaLeituraComErro(StatusMonitor.IIiiIiiIIiIi(""),true);
                return;
            }

            // Stored on the operation before the window opens, because cancelarDocumento later
            // sends operacao.getHistorico() as the reason.
            this.operacao.setHistorico(justificativa);

            JanelaCancelamentoDocEletronico jCancelamento = new JanelaCancelamentoDocEletronico(getPC(), operacao);
            jCancelamento.setVisible(true);
            
            try {
                // Cancellation runs only when the window reports ok; either way the action then
                // moves to OutrasFuncoesAcao, unless cancellation throws, in which case the
                // dialogue restarts.
                if (jCancelamento.isOk()) {
                    cancelarDocumento();
                    getPC().exibeMensagem(VasilhameTotalizacao.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""));
                }
                getPC().executaAcao(new OutrasFuncoesAcao());
            } catch (UnicoMensagemUsuarioException e) {
                getPC().exibeMensagem(e);
                this.leSerie();
            }
        }

    }

    public void cancelarDocumento() throws UnicoMensagemUsuarioException {
        // The marker, two texts plus the operation id, is written before the background task
        // starts, so the Controle record names this operation until desmarcaCancelamento resets
        // the field to "".
        marcaCancelamento();
        new DoInBackGround(VasilhameTotalizacao.IIiiIiiIIiIi("")).executar(() -> {
            try {
                RetornoCancelamento cancelar = getPC().getNfceUtil().cancelarNfce(operacao, getPC().getSupervisor().getCodigo(), operacao.getHistorico());

                // A refused cancellation clears the marker before throwing, so the record does not
                // keep a marker for a request the web service turned down.
                if(!cancelar.isCancelado()) {
                    desmarcaCancelamento();
                    throw new UnicoMensagemUsuarioException(StatusMonitor.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("") +  cancelar.getStatusRetorno() + StatusMonitor.IIiiIiiIIiIi("") + cancelar.getMensagemRetorno());
                }

                CancelaOperacao cancelaOperacao = new CancelaOperacao(operacao);
                // Local records are updated only after the web service confirms, and the marker is
                // cleared only after that update.
                cancelaOperacao.cancelarNfce(cancelar);

                desmarcaCancelamento();

                if(getPC().isImprimirComprovanteCancelamentoVenda()) {
                    getPC().getNfceUtil().imprimirDanfe(this.operacao.getSerieNfce(), this.operacao.getNumeroNfce(), false);
                }


            } catch (WebServiceNfeIndisponivelException e) {
                desmarcaCancelamento();
                throw e;
            }
        });
       
    }

    private void verificaDocumento() throws UnicoMensagemUsuarioException {
        // The lookup uses the branch code, series, number and the branch's configured NFC-e
        // environment; null means no match.
        this.operacao = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(getFilial().getCodigo(), serie, numero, getFilial().getParametroNfceSat().getTipoAmbienteNfce());
        if (this.operacao == null) {
            throw new UnicoMensagemUsuarioException(StatusMonitor.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""));
        }

        if (operacao.getStatusNfce() == StatusNfce.CANCELADA) {
            throw new UnicoMensagemUsuarioException(StatusMonitor.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""));
        }

        // In network mode a contingency document is refreshed: an authorized result from the
        // client is copied onto the operation and saved, so the check below can pass; a null
        // result is only logged.
        if (getPC().isModoOperacaoRede() && (operacao.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA || operacao.getStatusNfce() == StatusNfce.CONTIGENCIA_REJEITADA)) {

            RetornoAutorizacao retornoAutorizacao = getPC().getClientNfce().buscarRetornoAutorizacao(operacao.getUuid());
            if (retornoAutorizacao == null) {
                getPC().getLog().escreve(StatusMonitor.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("") + operacao.getNumeroNfce() + StatusMonitor.IIiiIiiIIiIi(""));
            } else {
                if (retornoAutorizacao.getStatusNfce() == StatusNfce.AUTORIZADA) {
                    OperacaoNfceRN.getInstance().setRetornoAutorizacao(operacao, retornoAutorizacao);
                    OperacaoRN.getInstance().alterar(operacao, getPC().getSessao());
                }
            }

        }
        // Every status other than AUTORIZADA stops here, including contingency documents the
        // refresh did not authorize.
        if (this.operacao.getStatusNfce() != StatusNfce.AUTORIZADA) {
            throw new UnicoMensagemUsuarioException(VasilhameTotalizacao.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""));
        }

        // The age check runs only when the setting is 0, which is also the default when it is
        // absent; any other value skips it.
        int valorLimiteDias = getPC().getConfiguracao().getInt(VasilhameTotalizacao.IIiiIiiIIiIi(""), 0);
        if (valorLimiteDias == 0) {

            // The value is in hours between the document's final time and now; for example 25
            // hours is rejected and 24 passes.
            long dias = Duration.between(this.operacao.getHoraFinal(), DataHoraFactory.getDataHora()).toHours();

            if (dias > 24) {
                throw new UnicoMensagemUsuarioException(StatusMonitor.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""));
            }
        }
    }

    private void desmarcaCancelamento() throws UnicoMensagemUsuarioException {
        // The empty string is the cleared state that marcaCancelamento's text replaces.
        this.gravarStatusCancelamento("");
    }

    private void marcaCancelamento() throws UnicoMensagemUsuarioException {
        StringBuilder builder = new StringBuilder(256);
        builder.append(StatusMonitor.IIiiIiiIIiIi(""));
        builder.append(VasilhameTotalizacao.IIiiIiiIIiIi(""));
        builder.append(this.operacao.getId());
        this.gravarStatusCancelamento(builder.toString());
    }

    /**
     * Loads, changes and saves the one record that ControleRN.buscar() returns, so marking and
     * clearing both overwrite the same field.
     */
    private void gravarStatusCancelamento(String string) throws UnicoMensagemUsuarioException {
        Controle controle = ControleRN.getInstance().buscar();
        controle.setCancelamentoNfce(string);
        ControleRN.getInstance().alterar(controle, getPC().getSessao());
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        // ESC leaves at any step and returns to OutrasFuncoesAcao without cancelling.
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new OutrasFuncoesAcao());
        }
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.CANCELA_OPERACAO;
    }

}
