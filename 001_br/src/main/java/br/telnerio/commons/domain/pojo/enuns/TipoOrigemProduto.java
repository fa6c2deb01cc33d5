/*
 * Lists a product's origin, national (0) or imported (1), each with its description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoOrigemProduto implements AbstractEnum<Integer> {

    NACIONAL(0, "Nacional"),
    IMPORTADO(1, "Importado");

    private final Integer id;
    private final String descricao;

    TipoOrigemProduto(Integer id, String descricao) {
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
