/*
 * Result of a key-signing call holding the signed key string. It is not a PojoRemoto, and it can
 * be built empty and filled by the setter or given the value in its constructor.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

public class RetornoAssinaturaChaveMDFE {

    private String chaveMDFEAssinada;

    public RetornoAssinaturaChaveMDFE() {
        super();
    }

    public RetornoAssinaturaChaveMDFE(final String chaveMDFEAssinada) {
        super();
        this.chaveMDFEAssinada = chaveMDFEAssinada;
    }

    public String getChaveMDFEAssinada() {
        return this.chaveMDFEAssinada;
    }

    public void setChaveMDFEAssinada(final String chaveMDFEAssinada) {
        this.chaveMDFEAssinada = chaveMDFEAssinada;
    }

}
