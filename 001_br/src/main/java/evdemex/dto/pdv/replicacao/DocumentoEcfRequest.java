/*
 * Request bean wrapping one DocumentoEcf. The value is given only through the constructor and read
 * back through the getter, with no setter.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.pafecf.DocumentoEcf;

public class DocumentoEcfRequest extends StatelessRequest {
    private DocumentoEcf documentoEcf;

    /**
     * Leaves documentoEcf null, with no way to set it later.
     */
    public DocumentoEcfRequest() {
    }

    public DocumentoEcfRequest(DocumentoEcf documentoEcf) {
        this.documentoEcf = documentoEcf;
    }

    public DocumentoEcf getDocumentoEcf() {
        return documentoEcf;
    }
}
