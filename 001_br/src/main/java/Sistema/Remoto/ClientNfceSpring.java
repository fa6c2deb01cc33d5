/*
 * Implements the same ClientNfce operations as the hand-written REST client, but each method is a
 * single call to an inherited ClientSpring helper. getObjetoEx serves typed results, getStringEx
 * the last issued number, and getBooleanEx the pending-contingency check. Loose arguments are
 * first packed into request DTOs such as CancelaNfceRequest, ConsultaNfceRequest and
 * ConsultaUltimoDocumento, so body building, status checks and error mapping all sit in those
 * helpers.
 */
package Sistema.Remoto;

import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.RN.SaldoDia;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;

import com.sun.jersey.api.client.config.ClientConfig;

import java.util.UUID;

import evdemex.dto.doceletronico.CancelaNfceRequest;
import evdemex.dto.doceletronico.ConsultaNfceRequest;
import evdemex.dto.doceletronico.ConsultaUltimoDocumento;
import evdemex.dto.doceletronico.DanfeNfceRequest;
import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.pojo.nfce.RetornoCancelamento;

public class ClientNfceSpring extends ClientSpring implements ClientNfce {

    public ClientNfceSpring() {
        super(SaldoDia.IIiiIiiIIiIi(""));
    }

    /**
     * Writes 20000 and 180000 into the given config in place, the same numbers ClientNfceRest
     * uses.
     */
    @Override
    public void configuraTimeOut(ClientConfig config) {
        config.getProperties().put(
                FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), 20000);
        config.getProperties().put(
                SaldoDia.IIiiIiiIIiIi(""), 180000);
    }

    @Override
    public RetornoAutorizacao transmitir(final DocumentoEletronicoRequest documentoEletronico) throws UnicoMensagemUsuarioException {
        return getObjetoEx(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), documentoEletronico, RetornoAutorizacao.class);
    }

    @Override
    public RetornoCancelamento cancelarNfce(final UUID uuidDocumentoEletronico, final String protocolo, final String motivo) throws UnicoMensagemUsuarioException {
        return getObjetoEx(SaldoDia.IIiiIiiIIiIi(""), new CancelaNfceRequest(uuidDocumentoEletronico, protocolo, motivo), RetornoCancelamento.class);
    }

    @Override
    public RetornoAutorizacao tratarTransmissaoInterrompida(final DocumentoEletronicoRequest documentoEletronicoRequest) throws UnicoMensagemUsuarioException {
        return getObjetoEx(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), documentoEletronicoRequest, RetornoAutorizacao.class);
    }

    /**
     * Wraps only the UUID; unlike the REST version, no session object is added here.
     */
    @Override
    public RetornoAutorizacao tratarCancelametoInterrompido(final UUID uuidDocumentoEletronico) throws UnicoMensagemUsuarioException {
        return getObjetoEx(SaldoDia.IIiiIiiIIiIi(""), new ConsultaNfceRequest(uuidDocumentoEletronico), RetornoAutorizacao.class);
    }

    @Override
    public DanfeNfce getDanfeNfce(final DanfeNfceRequest danfeNfceRequest) throws UnicoMensagemUsuarioException {
        return getObjetoEx(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), danfeNfceRequest, DanfeNfce.class);
    }

    /**
     * Uses the same ConsultaNfceRequest type as tratarCancelametoInterrompido; the first argument
     * to getObjetoEx selects the operation.
     */
    @Override
    public RetornoAutorizacao buscarRetornoAutorizacao(final UUID uuidDocumentoEletronico) throws UnicoMensagemUsuarioException {
        return getObjetoEx(SaldoDia.IIiiIiiIIiIi(""), new ConsultaNfceRequest(uuidDocumentoEletronico), RetornoAutorizacao.class);
    }

    /**
     * Sends ConsultaNfceRequest again, with RetornoCancelamento as the expected result type. What
     * a not-found reply yields is decided inside getObjetoEx, not here.
     */
    @Override
    public RetornoCancelamento buscarRetornoCancelamento(final UUID uuidDocumentoEletronico) throws UnicoMensagemUsuarioException {
        return getObjetoEx(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), new ConsultaNfceRequest(uuidDocumentoEletronico), RetornoCancelamento.class);
    }

    /**
     * The series code and the model are bundled into one ConsultaUltimoDocumento, and the reply is
     * returned as a plain string.
     */
    @Override
    public String buscarUltimoNumeroEmitido(final String codigoSerie, final String modelo) throws UnicoMensagemUsuarioException {
        return getStringEx(SaldoDia.IIiiIiiIIiIi(""), new ConsultaUltimoDocumento(codigoSerie, modelo));
    }

    @Override
    public boolean existeContingenciaPendente() throws UnicoMensagemUsuarioException {
        return getBooleanEx(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), new StatelessRequest());
    }
}
