/*
 * Represents the RecepcionarLoteRpsResponse element, which holds the batch-reception result as its
 * only child. XStream fills the field directly by its name rather than through the setter. The
 * getter yields null when the XML has no RecepcionarLoteRpsResult child.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "RecepcionarLoteRpsResponse")
public class RecepcionarLoteRpsResponseSimpliss {

    private RecepcionarLoteRpsResultSimpliss RecepcionarLoteRpsResult;

    /**
     * @return RecepcionarLoteRpsResult return the RecepcionarLoteRpsResult
     */
    public RecepcionarLoteRpsResultSimpliss getRecepcionarLoteRpsResult() {
        return RecepcionarLoteRpsResult;
    }

    /**
     * @param RecepcionarLoteRpsResult the RecepcionarLoteRpsResult to set
     */
    public void setRecepcionarLoteRpsResult(RecepcionarLoteRpsResultSimpliss RecepcionarLoteRpsResult) {
        this.RecepcionarLoteRpsResult = RecepcionarLoteRpsResult;
    }
}
