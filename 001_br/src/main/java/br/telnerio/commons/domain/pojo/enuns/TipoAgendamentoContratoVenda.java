/*
 * Two scheduled actions on a sales contract, ENCERRAMENTO with id 0 and BLOQUEIO with id 1, each
 * returning its fixed description through getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAgendamentoContratoVenda implements AbstractEnum<Integer> {

    ENCERRAMENTO(0, "Encerramento"),
    BLOQUEIO(1, "Bloqueio");

    private final Integer id;
    private final String descricao;

    TipoAgendamentoContratoVenda(Integer id, String descricao) {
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
