/*
 * Two inventory print models, SIMPLIFICADOS with id 0 and POR_PRODUTO with id 1, each with a
 * display description exposed through getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ModeloImpressaoInventario implements AbstractEnum<Integer> {

    SIMPLIFICADOS(0, "Simplificados"),
    POR_PRODUTO(1, "Por produto");

    private final Integer id;
    private final String descricao;

    ModeloImpressaoInventario(Integer id, String descricao) {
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
