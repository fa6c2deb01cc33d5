/*
 * Lists label paper sizes; its single constant, A4, has id 0 and adds width and height getters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TamanhoPapelEtiquetaCorreios implements AbstractEnum<Integer> {

    A4(0, "A4");

    private final Integer id;
    private final String descricao;

    TamanhoPapelEtiquetaCorreios(Integer id, String descricao) {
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
     * Returns the same number whichever constant it is called on, so adding another size means
     * changing these getters as well; the width, 210, is smaller than the height, 297.
     */
    public Integer getLargura() {
        return 210;
    }

    public Integer getAltura() {
        return 297;
    }
}
