/*
 * Two-state instalment indicator whose id is a code, not a count: SEIS has id 0 and OUTROS has id
 * 1, and the instalment number comes from getNumeroParcelas.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorNumeroParcelas implements AbstractEnum<Integer> {

    SEIS(0, "Seis"),
    OUTROS(1, "Outros");

    private final Integer id;
    private final String descricao;

    IndicadorNumeroParcelas(Integer id, String descricao) {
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
     * SEIS fixes the number of instalments; OUTROS leaves it to the asset.
     */
    public boolean isPossuiNumeroParcelas() {
        return this == SEIS;
    }

    /**
     * Returns 6 for SEIS and 0 for OUTROS, so 0 here means no fixed count rather than zero
     * instalments.
     */
    public int getNumeroParcelas() {
        return this == SEIS ? 6 : 0;
    }
}
