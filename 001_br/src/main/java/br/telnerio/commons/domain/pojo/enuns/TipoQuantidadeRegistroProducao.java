/*
 * Holds two quantity kinds for a production record, NUMERO_RECEITAS (0) and QUANTIDADE_FINAL (1);
 * TipoQuantidadeProducao converts its values into these.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoQuantidadeRegistroProducao implements AbstractEnum<Integer> {

    NUMERO_RECEITAS(0, "Numero receitas"),
    QUANTIDADE_FINAL(1, "Quantidade final");

    private final Integer id;
    private final String descricao;

    TipoQuantidadeRegistroProducao(Integer id, String descricao) {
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
}
