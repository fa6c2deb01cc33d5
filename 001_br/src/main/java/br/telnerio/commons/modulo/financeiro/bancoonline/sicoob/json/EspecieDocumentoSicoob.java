/*
 * Wraps a single document-kind code string; the no-argument constructor leaves it null until
 * setCodigoEspecieDocumento is called.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

public class EspecieDocumentoSicoob {

    public String codigoEspecieDocumento;

    public EspecieDocumentoSicoob() {
    }

    public EspecieDocumentoSicoob(String codigoEspecieDocumento) {
        this.codigoEspecieDocumento = codigoEspecieDocumento;
    }

    public String getCodigoEspecieDocumento() {
        return codigoEspecieDocumento;
    }

    public void setCodigoEspecieDocumento(String codigoEspecieDocumento) {
        this.codigoEspecieDocumento = codigoEspecieDocumento;
    }

}
