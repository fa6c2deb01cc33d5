/*
 * Request for processing a batch: a lot number kept as a string, together with the
 * ManifestoDocumentoXML to send, both stored without checks.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ManifestoDocumentoXML;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class ProcessarMdfeRequest extends PojoRemoto {

    private String nroLote;

    /**
     * SE_BAD_FIELD is silenced, so serializing this request depends on ManifestoDocumentoXML being
     * serializable.
     */
    @SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
    private ManifestoDocumentoXML manifestoDocumentoXML;

    public String getNroLote() {
        return this.nroLote;
    }

    public void setNroLote(final String nroLote) {
        this.nroLote = nroLote;
    }

    public ManifestoDocumentoXML getManifestoDocumentoXML() {
        return this.manifestoDocumentoXML;
    }

    public void setManifestoDocumentoXML(final ManifestoDocumentoXML manifestoDocumentoXML) {
        this.manifestoDocumentoXML = manifestoDocumentoXML;
    }

}
