/*
 * States whether a production-record input has its lot given, not yet given, or has no lot at all,
 * each state mapped to an Integer id and a descricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoSituacaoLoteInsumoRegistroProducao implements AbstractEnum<Integer> {

    LOTE_NAO_INFORMADO(0, "Lote nao informado"),
    LOTE_INFORMADO(1, "Lote informado"),
    SEM_LOTE(2, "Sem lote");

    private final Integer id;
    private final String descricao;

    TipoSituacaoLoteInsumoRegistroProducao(Integer id, String descricao) {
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
