/*
 * Three integer-keyed constants with labels. Ids follow declaration order: DEVOLUCAO is 0,
 * DEVOLUCAO_SIMBOLICA is 1 and ENTRADA is 2, which differs from ENTRADA's id 1 in
 * TipoCfopConsignacao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCfopConsignacaoEntrada implements AbstractEnum<Integer> {

    DEVOLUCAO(0, "Devolucao"),
    DEVOLUCAO_SIMBOLICA(1, "Devolucao simbolica"),
    ENTRADA(2, "Entrada");

    private final Integer id;
    private final String descricao;

    TipoCfopConsignacaoEntrada(Integer id, String descricao) {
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
