/*
 * Which items a closing summary covers, ids 0 to 3: none, sold, cancelled or all, each with an
 * Integer id and a description exposed through AbstractEnum.
 */
package br.telnerio.commons.modulo.financeiro.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoResumoItensFechamento implements AbstractEnum<Integer> {

    NENHUM(0, "Nenhum"),
    VENDIDOS(1, "Vendidos"),
    CANCELADOS(2, "Cancelados"),
    TODOS(3, "Todos");

    private final Integer id;
    private final String descricao;

    TipoResumoItensFechamento(Integer id, String descricao) {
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
