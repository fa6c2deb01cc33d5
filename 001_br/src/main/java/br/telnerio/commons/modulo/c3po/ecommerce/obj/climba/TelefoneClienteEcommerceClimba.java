/*
 * Phone slot kind, PRIMARY as id 0 and SECUNDARY as id 1, with matching descriptions.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TelefoneClienteEcommerceClimba implements AbstractEnum<Integer> {

    /**
     * Names and descriptions are used as spelled, so a lookup by name must match SECUNDARY
     * exactly.
     */
    PRIMARY(0, "Primary"),
    SECUNDARY(1, "Secundary");

    private final Integer id;
    private final String descricao;

    TelefoneClienteEcommerceClimba(Integer id, String descricao) {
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
