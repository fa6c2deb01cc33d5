/*
 * Enumerates the TEF card-payment integration options, from none to several providers, with an int
 * id lookup and a check for the providers that identify the CPF on the pinpad.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoTef implements AbstractEnum<Integer> {

    SEM_TEF(0, "Sem tef"),
    DISCADO(1, "Discado"),
    SITEF(2, "Sitef"),
    SCOPE(3, "Scope"),
    AUTTAR(4, "Auttar"),
    MERCADO_PAGO(5, "Mercado pago"),
    DESTAXA(6, "Destaxa"),
    ELGIN(7, "Elgin"),
    POS_INTEGRADO(8, "Pos integrado");

    private final Integer id;
    private final String descricao;

    TipoTef(Integer id, String descricao) {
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
     * Resolves the id through EnumUtils.getPorId, passing SEM_TEF as the default value.
     */
    public static TipoTef getPorId(int id) {
        return EnumUtils.getPorId(TipoTef.class, id, SEM_TEF);
    }

    /**
     * True only for SITEF and SCOPE; every other constant, including POS_INTEGRADO, returns false.
     */
    public boolean identificaCpfPinpad() {
        return this == SITEF || this == SCOPE;
    }
}
