/*
 * Billing partner with one constant, ASAAS, id 0, whose id and description come through the
 * AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ParceiroBilling implements AbstractEnum<Integer> {

    ASAAS(0, "Asaas");

    private final Integer id;
    private final String descricao;

    ParceiroBilling(Integer id, String descricao) {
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
