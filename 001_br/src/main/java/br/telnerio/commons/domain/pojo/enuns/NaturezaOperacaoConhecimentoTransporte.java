/*
 * Operation natures for transport documents, keyed by a four-digit CFOP string rather than an
 * integer, each with display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum NaturezaOperacaoConhecimentoTransporte implements AbstractEnum<String> {

    CFOP_1351("1351", "Cfop 1351"),
    CFOP_2351("2351", "Cfop 2351"),
    CFOP_3351("3351", "Cfop 3351");

    private final String id;
    private final String descricao;

    NaturezaOperacaoConhecimentoTransporte(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns the same string as getId, e.g. "2351" for CFOP_2351.
     */
    public String getCodigo() {
        return id;
    }
}
