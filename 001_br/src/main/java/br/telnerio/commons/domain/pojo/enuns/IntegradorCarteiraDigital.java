/*
 * Six digital-wallet integrator choices with Integer ids 0 to 5, equal to their ordinals, each
 * paired with a display description and exposed through the AbstractEnum getters getId and
 * getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum IntegradorCarteiraDigital implements AbstractEnum<Integer> {

    PINBANK(0, "Pinbank"),
    SHIPAY(1, "Shipay"),
    SITEF(2, "Sitef"),
    DESTAXA(3, "Destaxa"),
    MERCADO_PAGO(4, "Mercado pago"),
    SCOPE(5, "Scope");

    private final Integer id;
    private final String descricao;

    IntegradorCarteiraDigital(Integer id, String descricao) {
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
