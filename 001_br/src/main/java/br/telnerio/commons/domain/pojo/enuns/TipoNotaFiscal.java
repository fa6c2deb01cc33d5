/*
 * Lists the invoice kinds, coded "E", "S" and "C". It derives a title key and a view title from
 * each kind and maps each kind to a movement direction.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoNotaFiscal implements AbstractEnum<String> {

    ENTRADA("E", "Entrada"),
    SAIDA("S", "Saida"),
    CONHECIMENTO_TRANSPORTE("C", "Conhecimento transporte");

    private final String id;
    private final String descricao;

    TipoNotaFiscal(String id, String descricao) {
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
     * Builds "nota_fiscal_" plus the lower-cased name, for example
     * "nota_fiscal_conhecimento_transporte".
     */
    public String getTituloWW() {
        return "nota_fiscal_" + name().toLowerCase();
    }

    public String getTituloView() {
        return getDescricao();
    }

    /**
     * Only ENTRADA maps to TipoMovimento.ENTRADA; SAIDA and CONHECIMENTO_TRANSPORTE both map to
     * TipoMovimento.SAIDA.
     */
    public TipoMovimento getTipoMovimento() {
        return this == ENTRADA ? TipoMovimento.ENTRADA : TipoMovimento.SAIDA;
    }
}
