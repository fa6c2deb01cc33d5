/*
 * Holds two ways to express a production quantity, each mapped to its counterpart in
 * TipoQuantidadeRegistroProducao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoQuantidadeProducao implements AbstractEnum<Integer> {

    RENDIMENTO_FICHA_TECNICA(0, "Rendimento ficha tecnica"),
    QUANTIDADE_PRODUZIDA(1, "Quantidade produzida");

    private final Integer id;
    private final String descricao;

    TipoQuantidadeProducao(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * RENDIMENTO_FICHA_TECNICA maps to NUMERO_RECEITAS, and any other constant (now only
     * QUANTIDADE_PRODUZIDA) maps to QUANTIDADE_FINAL, so a new constant would land there.
     */
    public TipoQuantidadeRegistroProducao getTipoQuantidadeRegistroProducao() {
        return this == RENDIMENTO_FICHA_TECNICA ? TipoQuantidadeRegistroProducao.NUMERO_RECEITAS : TipoQuantidadeRegistroProducao.QUANTIDADE_FINAL;
    }
}
