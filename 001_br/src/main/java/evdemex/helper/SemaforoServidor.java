/*
 * Keeps one process-wide registry of record IDs already sent to the server, so the same record is
 * not registered twice. Callers build a key with one of the getId methods, claim it with addId or
 * addUUID, which throw UnicoMensagemUsuarioException when the key is already held, and release it
 * with removeId or removeUUID.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.pafecf.DocumentoEcf;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

/**
 * Classe que possui funcionalidades para controlar IDs já cadastrados no servidor e evitar duplicidade.
 */
public class SemaforoServidor {
    private static final SemaforoServidor instance = new SemaforoServidor();

    public static SemaforoServidor getInstance() {
        return instance;
    }

    /**
     * Each claimed ID is mapped to the details given when it was claimed, with null details stored
     * as an empty string.
     */
    private Map<String, String> ids = new HashMap<>(100);

    private SemaforoServidor() {
    }

    public void addUUID(final UUID id, final String identificacao, final String detalhes) throws UnicoMensagemUsuarioException {
        if (id != null) {
            addId(id.toString(), identificacao, detalhes);
        }
    }

    public void removeUUID(final UUID id) {
        if (id != null) {
            removeId(id.toString());
        }
    }

    public String getIdReducaoZ(final ReducaoZ reducaoZ) {
        // A stored UUID takes precedence; otherwise the key joins the serial number, the date and
        // the CRZ.
        if (reducaoZ.getUuid() != null) {
            return reducaoZ.getUuid().toString();
        }
        return getIdRegistro(reducaoZ.getNumeroSerie(), reducaoZ.getData(), reducaoZ.getCrz());
    }

    public String getIdDocumentoEcf(final DocumentoEcf ecf) {
        if (ecf.getUuid() != null) {
            return ecf.getUuid().toString();
        }
        return getIdRegistro(ecf.getEcfSerie(), ecf.getCro(), ecf.getCoo());
    }

    public String getIdContaCliente(final TipoPedidoEvlarix tipoPedido, final Long idCliente, final Long id) {
        return getIdRegistro(TransmissorBlocoX.IiIIiiiiiiIiiI(""), tipoPedido, idCliente, id);
    }

    /**
     * The lookup and the insert run under the instance lock, so two threads cannot both claim the
     * same id. A duplicate leaves the map unchanged, and its message includes the first claimant's
     * details only when those details are non-empty.
     */
    public synchronized void addId(String id, final String identificacao, final String detalhes) throws UnicoMensagemUsuarioException {
        final String desc = ids.get(id);
        if (desc == null) {
            ids.put(id, detalhes != null ? detalhes : "");
        } else {
            final String msg;
            if (desc.isEmpty()) {
                msg = String.join("", identificacao, AdditionalInfo.IiIIiiiiiiIiiI(""), id);
            } else {
                msg = String.join("", identificacao, TransmissorBlocoX.IiIIiiiiiiIiiI(""), desc,
                        AdditionalInfo.IiIIiiiiiiIiiI(""), id);
            }
            throw new UnicoMensagemUsuarioException(TransmissorBlocoX.IiIIiiiiiiIiiI(""), msg);
        }
    }

    public synchronized void removeId(String id) {
        ids.remove(id);
    }

    private String getIdRegistro(final Object... params) {
        // StringBuilder.append(Object) joins the values with no separator and writes null as
        // "null", so ("X", 5L, 7L) gives "X57".
        final StringBuilder sb = new StringBuilder(params.length * 10);
        for (final Object i : params) {
            sb.append(i).append("");
        }
        return sb.toString();
    }
}
