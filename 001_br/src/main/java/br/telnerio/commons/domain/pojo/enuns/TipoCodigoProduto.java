/*
 * Pairs CODIGO_INTERNO with integer id 0 and CODIGO_EAN with id 1, each carrying a label exposed
 * by getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCodigoProduto implements AbstractEnum<Integer> {

    CODIGO_INTERNO(0, "Codigo interno"),
    CODIGO_EAN(1, "Codigo ean");

    private final Integer id;
    private final String descricao;

    TipoCodigoProduto(Integer id, String descricao) {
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
