/*
 * Maps the CancelarNfseResponse XML element to an object with a single child, CancelarNfseResult,
 * which XStream fills by field name and leaves null when that element is absent.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "CancelarNfseResponse")
public class CancelarNfseResponseSimpliss {

    private CancelarNfseResultSimpliss CancelarNfseResult;

    /**
     * @return CancelarNfseResult return the CancelarNfseResult
     */
    public CancelarNfseResultSimpliss getCancelarNfseResult() {
        return CancelarNfseResult;
    }

    /**
     * @param CancelarNfseResult the CancelarNfseResult to set
     */
    public void setCancelarNfseResult(CancelarNfseResultSimpliss CancelarNfseResult) {
        this.CancelarNfseResult = CancelarNfseResult;
    }

    /**
     * Casts without checking: a String comes back unchanged, null returns null, and any other type
     * throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
