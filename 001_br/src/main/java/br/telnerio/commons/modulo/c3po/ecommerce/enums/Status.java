/*
 * On/off state where ATIVADO is 0 and DESATIVADO is 1; getValue gives the same id as text.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum Status implements AbstractEnum<Integer> {

    ATIVADO(0, "Ativado"),
    DESATIVADO(1, "Desativado");

    private final Integer id;
    private final String descricao;

    Status(Integer id, String descricao) {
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
     * Applies String.valueOf to the id, so DESATIVADO gives "1".
     */
    public String getValue() {
        return String.valueOf(id);
    }
}
