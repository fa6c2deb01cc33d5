/*
 * Implements the SAT operations by forwarding each one to a ClientSat instead of a local device.
 * Transmission sends the generated transmission data, while queries and cancellations send only
 * the keys each client call takes.
 */
package Sistema.SAT;

import Sistema.ImpressorasFiscais.ImpressoraDocumentoEletronico;
import Sistema.RN.OperacaoNaoFiscalServidorUtil;
import Sistema.Remoto.ClientSat;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;

import java.util.UUID;

import evdemex.servidor.sat.RetornoCFE;

public class SatServidorUtil extends SatUtil implements OperacaoNaoFiscalServidorUtil {

    /**
     * Carries every request; set once in the constructor.
     */
    private final ClientSat clientSat;

    public SatServidorUtil(final ImpressoraDocumentoEletronico impressoraDocEletronico, final ClientSat clientSat,
            final SatExtratoUtil satExtratoUtil) {
        super(impressoraDocEletronico, satExtratoUtil);
        this.clientSat = clientSat;
    } // fim método

    @Override
    protected RetornoCFE transmitir(final int tentativa) throws UnicoMensagemUsuarioException {
        try {
            return clientSat.transmitir(gerarDadosTransmissao(getPdvControl().getOperacaoContexto()));
        } catch (final UnicoMensagemUsuarioException e1) {
            // When trataFaltaConexaoComServidor returns true, the method calls itself with the
            // same attempt number, so SatUtil's counter does not change. Any other error is
            // rethrown unchanged.
            if (trataFaltaConexaoComServidor(e1)) {
                return transmitir(tentativa);
            } else {
                throw e1;
            } // fim if
        } // fim try-catch
    } // fim método

    @Override
    public RetornoCFE consultarCfe(final String chave, final UUID uuid) throws UnicoMensagemUsuarioException {
        return clientSat.consultarCfe(chave, uuid);
    } // fim método

    @Override
    public RetornoCFE consultarCancelamento(final Operacao operacaoCancelamento)
            throws UnicoMensagemUsuarioException {
        // Only the operation's branch and UUID identify the cancellation being queried.
        return clientSat.consultarCancelamento(operacaoCancelamento.getFilial(),
                operacaoCancelamento.getUuid());
    } // fim método

    @Override
    public RetornoCFE cancelar(final int tentativa, final Operacao operacao, final String codigoMotivo,
            final String observacao) throws UnicoMensagemUsuarioException {
        // tentativa is not forwarded. The client receives the branch, UUID, reason code and note.
        return clientSat.cancelar(operacao.getFilial(), operacao.getUuid(), codigoMotivo, observacao);
    } // fim método

} // fim classe
