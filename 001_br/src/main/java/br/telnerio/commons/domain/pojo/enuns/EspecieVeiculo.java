/*
 * Fixed set of six vehicle kinds, each pairing an Integer id from 1 to 6 with a display
 * description, exposed through the AbstractEnum getters getId and getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EspecieVeiculo implements AbstractEnum<Integer> {

    PASSAGEIRO(1, "Passageiro"),
    CARGA(2, "Carga"),
    MISTO(3, "Misto"),
    CORRIDA(4, "Corrida"),
    TRACAO(5, "Tracao"),
    ESPECIAL(6, "Especial");

    private final Integer id;
    private final String descricao;

    EspecieVeiculo(Integer id, String descricao) {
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
