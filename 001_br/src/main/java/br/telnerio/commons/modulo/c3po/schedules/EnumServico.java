/*
 * Service kinds, each with a fixed Integer id and a display description returned through the
 * AbstractEnum accessors.
 */
package br.telnerio.commons.modulo.c3po.schedules;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EnumServico implements AbstractEnum<Integer> {

    /**
     * The ids run 0 to 6 in declaration order. getId returns the number given here, not ordinal(),
     * so reordering the constants keeps their ids.
     */
    BI(0, "Bi"),
    SMS(1, "Sms"),
    FRANQUEADO(2, "Franqueado"),
    COCKPIT(3, "Cockpit"),
    ECOMMERCE(4, "Ecommerce"),
    SCANNTECH(5, "Scanntech"),
    BDTUNING(6, "Bdtuning");

    private final Integer id;
    private final String descricao;

    EnumServico(Integer id, String descricao) {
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
