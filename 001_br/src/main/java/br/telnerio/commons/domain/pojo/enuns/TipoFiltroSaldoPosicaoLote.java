/*
 * Two balance filters for a lot position, with balance (id 0) and without balance (id 1), exposed
 * through the AbstractEnum id and description getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFiltroSaldoPosicaoLote implements AbstractEnum<Integer> {

    COM_SALDO(0, "Com saldo"),
    SEM_SALDO(1, "Sem saldo");

    private final Integer id;
    private final String descricao;

    TipoFiltroSaldoPosicaoLote(Integer id, String descricao) {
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
