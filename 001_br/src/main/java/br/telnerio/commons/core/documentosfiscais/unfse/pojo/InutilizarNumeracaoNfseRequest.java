/*
 * Request to void a range of numbers within a series, in the three string values that
 * Provedor.inutilizarNumeracao takes.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.pojo;

public class InutilizarNumeracaoNfseRequest extends PojoRemotoNfseBase {
    /**
     * The bounds are strings, so nothing here checks that they are numeric or that the start is
     * not after the end.
     */
    private String numeroInicial;
    private String numeroFinal;
    private String serie;

    public String getNumeroInicial() {
        return numeroInicial;
    }

    public void setNumeroInicial(String numeroInicial) {
        this.numeroInicial = numeroInicial;
    }

    public String getNumeroFinal() {
        return numeroFinal;
    }

    public void setNumeroFinal(String numeroFinal) {
        this.numeroFinal = numeroFinal;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }
}
