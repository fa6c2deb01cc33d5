/*
 * Holds the first and last NFS-e numbers of a range as strings, so leading zeros are kept. No
 * alias annotation is set here, so its element name depends on how it is registered elsewhere.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

public class TcFaixa {

    /**
     * The class does not check that the first number is less than or equal to the last one.
     */
    private String NumeroNfseInicial;
    private String NumeroNfseFinal;

    public String getNumeroNfseInicial() {
        return NumeroNfseInicial;
    }

    public void setNumeroNfseInicial(String numeroNfseInicial) {
        this.NumeroNfseInicial = numeroNfseInicial;
    }

    public String getNumeroNfseFinal() {
        return NumeroNfseFinal;
    }

    public void setNumeroNfseFinal(String numeroNfseFinal) {
        this.NumeroNfseFinal = numeroNfseFinal;
    }

}
