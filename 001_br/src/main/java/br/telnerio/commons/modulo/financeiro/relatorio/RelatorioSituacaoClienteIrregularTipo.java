package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum RelatorioSituacaoClienteIrregularTipo implements AbstractEnum<Integer> {

    TODOS(0, "Todos"),
    BLOQUEADOS(1, "Bloqueados"),
    INADIMPLENTES(2, "Inadimplentes");

    /**
     * Explicit id, not ordinal(), so a new constant must take an unused number to keep ids unique.
     */
    private final Integer id;
    private final String descricao;

    RelatorioSituacaoClienteIrregularTipo(Integer id, String descricao) {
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
