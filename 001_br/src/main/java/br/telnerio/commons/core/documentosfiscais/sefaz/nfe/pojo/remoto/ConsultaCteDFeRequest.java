/*
 * Request for CT-e documents distributed to a CNPJ in a given state, starting from the last NSU
 * already received.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto;

public class ConsultaCteDFeRequest extends PojoNfeRemoto {

    private String estado;

    private String cnpj;

    /**
     * Primitive long, so a value never set reads as 0, not null.
     */
    private long ultimoNSU;

    public String getEstado() {
        return estado;
    }

    public void setEstado(final String estado) {
        this.estado = estado;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(final String cnpj) {
        this.cnpj = cnpj;
    }

    public long getUltimoNSU() {
        return ultimoNSU;
    }

    public void setUltimoNSU(final long ultimoNSU) {
        this.ultimoNSU = ultimoNSU;
    }

}
