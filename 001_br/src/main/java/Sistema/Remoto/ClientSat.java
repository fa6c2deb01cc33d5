/*
 * SAT CF-e client. It transmits a document and consults a CF-e or its cancellation by
 * homologaoProducao and UUID. It cancels by key, UUID and reason code and detail, and fetches sale
 * and cancellation extracts. All calls declare UnicoMensagemUsuarioException.
 */
package Sistema.Remoto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.dto.doceletronico.ExtratoCfeRequest;
import evdemex.pojo.sat.ExtratoCfe;
import evdemex.pojo.sat.ExtratoCfeCancelamento;
import evdemex.servidor.sat.RetornoCFE;
import java.util.UUID;

public interface ClientSat {

    RetornoCFE transmitir(DocumentoEletronicoRequest documentoEle) throws UnicoMensagemUsuarioException;

    RetornoCFE consultarCfe(String homologaoProducao, UUID uuid) throws UnicoMensagemUsuarioException;

    RetornoCFE consultarCancelamento(String homologaoProducao, UUID uuid) throws UnicoMensagemUsuarioException;

    RetornoCFE cancelar(String chave, UUID uuid, String codigoMotivo, String detalheMotivo) throws UnicoMensagemUsuarioException;

    ExtratoCfe getExtratoCfe(ExtratoCfeRequest request) throws UnicoMensagemUsuarioException;

    ExtratoCfeCancelamento getExtratoCancelamento(ExtratoCfeRequest request) throws UnicoMensagemUsuarioException;
}
