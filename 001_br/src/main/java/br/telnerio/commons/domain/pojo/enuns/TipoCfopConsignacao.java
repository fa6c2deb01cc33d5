/*
 * Three constants, SAIDA with id 0, ENTRADA with id 1 and NENHUMA with id 2, each holding a label
 * returned by getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCfopConsignacao implements AbstractEnum<Integer> {

    SAIDA(0, "Saida"),
    ENTRADA(1, "Entrada"),
    NENHUMA(2, "Nenhuma");

    private final Integer id;
    private final String descricao;

    TipoCfopConsignacao(Integer id, String descricao) {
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
