/*
 * Single constant with id 0 and a label, plus one flag that callers test on it.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoBaseCalculoObservacoesFiscais implements AbstractEnum<Integer> {

    NF(0, "Nf");

    private final Integer id;
    private final String descricao;

    TipoBaseCalculoObservacoesFiscais(Integer id, String descricao) {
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
     * Compares by identity with NF. Since NF is the only constant, this is true for every value;
     * any constant added later answers false.
     */
    public boolean isSomarIPI() {
        return this == NF;
    }
}
