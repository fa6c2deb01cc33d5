/*
 * Lists the two kinds of check on a billing item, serial number and lot. Each pairs an Integer id
 * with a description through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCriticaItemFaturamento implements AbstractEnum<Integer> {

    NUMERO_SERIE(0, "Numero serie"),
    LOTE(1, "Lote");

    private final Integer id;
    private final String descricao;

    TipoCriticaItemFaturamento(Integer id, String descricao) {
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
