/*
 * Six label layouts with ids 0 to 5 and one predicate deciding whether a layout goes through
 * preview.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum LayoutEtiqueta implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto"),
    VOLUME_PEDIDO_FATURAMENTO(1, "Volume pedido faturamento"),
    VOLUME_NOTA(2, "Volume nota"),
    IDENTIFICACAO_VENDA(3, "Identificacao venda"),
    MALA_DIRETA(4, "Mala direta"),
    DANFE_SIMPLIFICADA(5, "Danfe simplificada");

    private final Integer id;
    private final String descricao;

    LayoutEtiqueta(Integer id, String descricao) {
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

    public boolean isPreview() {
        // Five of the six layouts return true; only PRODUTO skips preview, and any constant added
        // later returns true unless it is excluded here.
        return this != PRODUTO;
    }
}
