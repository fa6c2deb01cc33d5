/*
 * NFC-e client. It transmits documents for authorization and cancels them by document UUID,
 * protocol and reason. It also fetches DANFE data, stored authorization and cancellation returns,
 * the last number issued for a series and model, and whether contingency documents are pending.
 */
package Sistema.Remoto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import com.sun.jersey.api.client.config.ClientConfig;
import evdemex.dto.doceletronico.DanfeNfceRequest;
import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.pojo.nfce.RetornoCancelamento;
import java.util.UUID;

public interface ClientNfce {

    /**
     * Receives a Jersey ClientConfig for timeout setup.
     */
    void configuraTimeOut(ClientConfig config);

    RetornoAutorizacao transmitir(DocumentoEletronicoRequest documentoEletronico) throws UnicoMensagemUsuarioException;

    RetornoCancelamento cancelarNfce(UUID uuidDocumentoEletronico, String protocolo, String motivo) throws UnicoMensagemUsuarioException;

    /**
     * The two tratar methods resolve a transmission or a cancellation whose exchange was
     * interrupted; both answer with a RetornoAutorizacao.
     */
    RetornoAutorizacao tratarTransmissaoInterrompida(DocumentoEletronicoRequest documentoEletronicoRequest) throws UnicoMensagemUsuarioException;

    RetornoAutorizacao tratarCancelametoInterrompido(UUID uuidDocumentoEletronico) throws UnicoMensagemUsuarioException;

    DanfeNfce getDanfeNfce(DanfeNfceRequest danfeNfceRequest) throws UnicoMensagemUsuarioException;

    RetornoAutorizacao buscarRetornoAutorizacao(UUID uuidDocumentoEletronico) throws UnicoMensagemUsuarioException;

    RetornoCancelamento buscarRetornoCancelamento(UUID uuidDocumentoEletronico) throws UnicoMensagemUsuarioException;

    String buscarUltimoNumeroEmitido(String codigoSerie, String modelo) throws UnicoMensagemUsuarioException;

    boolean existeContingenciaPendente() throws UnicoMensagemUsuarioException;
}
