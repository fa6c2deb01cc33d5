/*
 * Three serial-number states, EM_ESTOQUE, BAIXADO and NEGATIVO, with ids 0 to 2, each storing the
 * Integer id and description passed to its constructor.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusProdutoNumeroSerie implements AbstractEnum<Integer> {

    EM_ESTOQUE(0, "Em estoque"),
    BAIXADO(1, "Baixado"),
    NEGATIVO(2, "Negativo");

    private final Integer id;
    private final String descricao;

    StatusProdutoNumeroSerie(Integer id, String descricao) {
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
