/*
 * Carries an NF-e XML document to be signed, plus the inherited NF-e flags.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class AssinarNfeRequest extends PojoNfeRemoto {

    /**
     * Silences the SE_BAD_FIELD serialization warning for the XML field.
     */
    @SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
    private NfeXML nfeXML;

    public NfeXML getNfeXML() {
        return nfeXML;
    }

    public void setNfeXML(final NfeXML nfeXML) {
        this.nfeXML = nfeXML;
    }

}
