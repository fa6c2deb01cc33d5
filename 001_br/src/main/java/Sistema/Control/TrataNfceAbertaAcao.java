/*
 * Resolves a sale whose NFC-e was left open. It either cancels the open operation, or asks the
 * NFC-e utility for the outcome of the interrupted transmission and records that outcome on the
 * operation context through ProcessaNfce. Unless it throws, it ends by handing control to another
 * action. Each early exit cancels first and then moves to standby or to an information screen. The
 * status switch picks between normal processing and rejection handling and builds the message
 * shown next.
 */
package Sistema.Control;

import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.NFCE.NfceServidorUtil;
import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.RN.Operacao.ProcessaNfce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;

import java.math.BigDecimal;

import evdemex.pojo.nfce.RetornoAutorizacao;

public class TrataNfceAbertaAcao extends TrataDocumentoEletronicoAbertoAcao {

    private static final String MSG_OPERACAO_NAO_CONCLUIDA = ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi("");

    @Override
    public void trataDocumento() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""),
                FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        Operacao operacao = getPC().getOperacaoContexto().getOperacao();

        // compareTo ignores scale, so a net value of 0.00 counts as zero here, where equals
        // against BigDecimal.ZERO would not; such an operation is cancelled and the terminal
        // returns to standby without contacting the NFC-e service.
        if (operacao.getValorLiquido().compareTo(BigDecimal.ZERO) == 0) {
            new CancelaOperacaoAberta().cancelar(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), getPC().getUsuario());
            getPC().executaAcao(new StandbyAcao());
            return;
        }

        // A locally authorized operation is not resolved while the NFC-e utility is an
        // NfceServidorUtil, so the action stops with a user message before any transmission call.
        if (operacao.isAutorizacaoLocal() && getPC().getNfceUtil() instanceof NfceServidorUtil) {
            throw new UnicoMensagemUsuarioException(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""),
                    ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""));
        }

        getPC().getPainelInfo().setaMensagem(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        final RetornoAutorizacao retornoAutorizacao = getPC().getNfceUtil().tratarTransmissaoInterrompida();
        getPC().getPainelInfo().setaMensagem("");

        // A null result means no outcome was recovered, so the open operation is cancelled and an
        // information screen follows instead of processing a status.
        if (retornoAutorizacao == null) {
            new CancelaOperacaoAberta().cancelar(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), getPC().getUsuario());
            getPC().executaAcao(new AutorizacaoDocEletronicoInfoAcao(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")));
            return;
        }
        // Even with a result, a locally authorized operation that has no NFC-e number is cancelled
        // the same way; this check runs after the transmission call has already been made.
        if (operacao.isAutorizacaoLocal() && Util.stringNullOrEmpty(operacao.getNumeroNfce())) {
            new CancelaOperacaoAberta().cancelar(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""), getPC().getUsuario());
            getPC().executaAcao(new AutorizacaoDocEletronicoInfoAcao(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")));
            return;
        }

        final String mensagem;
        // Switching on a null status throws NullPointerException; every branch must assign the
        // final mensagem before it is passed on below.
        switch (retornoAutorizacao.getStatusNfce()) {
            case AUTORIZADA:
            case EMITIDA_EM_CONTIGENCIA:
            case CONTIGENCIA_REJEITADA:
                // Authorized and contingency outcomes, including a rejected contingency, go
                // through processar; the message is a text, the series, a second text, then the
                // number, so series 1 and number 250 yield text, 1, text, 250 in that order.
                new ProcessaNfce().processar(retornoAutorizacao, getPC().getOperacaoContexto());
                mensagem = new StringBuilder().insert(0, ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi("")
                ).append(retornoAutorizacao.getSerie()
                ).append(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")
                ).append(retornoAutorizacao.getNumero()).toString();
                break;
            case PROBLEMAS_NA_AUTORIZACAO:
                // Authorization problems also go through processar and build the same
                // series-and-number message as the cases above.
                new ProcessaNfce().processar(retornoAutorizacao, getPC().getOperacaoContexto());
                mensagem = new StringBuilder().insert(0, ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi("")
                ).append(retornoAutorizacao.getSerie()
                ).append(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")
                ).append(retornoAutorizacao.getNumero()).toString();
                break;
            default:
                // Any other status is handled as a rejection: processarRejeicao runs first, then
                // the message is a fixed text when the operation has no NFC-e number, or a text
                // followed by the context's rejection message otherwise.
                new ProcessaNfce().processarRejeicao(retornoAutorizacao, getPC().getOperacaoContexto());
                mensagem = Util.stringNullOrEmpty(operacao.getNumeroNfce())
                        ? ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi("")
                        : new StringBuilder().insert(0, FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")
                        ).append(getPC().getOperacaoContexto().getMsgRejeicaoTransmissao()).toString();
                break;
        }

        getPC().executaAcao(new AutorizacaoDocEletronicoInfoAcao(mensagem));
    }
}
