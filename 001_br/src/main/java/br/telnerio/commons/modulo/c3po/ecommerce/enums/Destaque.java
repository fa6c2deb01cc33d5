/*
 * Yes/no flag with NAO as 0 and SIM as 1; getValue also gives the id as text.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum Destaque implements AbstractEnum<Integer> {

    NAO(0, "Nao"),
    SIM(1, "Sim");

    private final Integer id;
    private final String descricao;

    Destaque(Integer id, String descricao) {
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
     * Converts the id with String.valueOf, so SIM yields "1" and NAO yields "0".
     */
    public String getValue() {
        return String.valueOf(id);
    }
}
