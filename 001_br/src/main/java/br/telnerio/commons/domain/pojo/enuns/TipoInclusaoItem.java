/*
 * Holds one constant, AGRUPAR with id 0, the only item inclusion mode declared, so values()
 * returns a single element.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoInclusaoItem implements AbstractEnum<Integer> {

    AGRUPAR(0, "Agrupar");

    private final Integer id;
    private final String descricao;

    TipoInclusaoItem(Integer id, String descricao) {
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
