/*
 * Three ways of generating production, with ids 0 to 2: on a sale when stock is lacking, manually,
 * or on sale. The enum holds only the ids and texts.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoGeracaoProducao implements AbstractEnum<Integer> {

    VENDA_QUANDO_SEM_ESTOQUE(0, "Venda quando sem estoque"),
    MANUALMENTE(1, "Manualmente"),
    VENDA(2, "Venda");

    private final Integer id;
    private final String descricao;

    TipoGeracaoProducao(Integer id, String descricao) {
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
