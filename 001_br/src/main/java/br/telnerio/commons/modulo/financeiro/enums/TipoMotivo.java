/*
 * Kind of reason record: block (id 0) or unblock (id 1), each carrying an Integer id and a
 * description exposed through AbstractEnum.
 */
package br.telnerio.commons.modulo.financeiro.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoMotivo implements AbstractEnum<Integer> {

    BLOQUEIO(0, "Bloqueio"),
    DESBLOQUEIO(1, "Desbloqueio");

    private final Integer id;
    private final String descricao;

    TipoMotivo(Integer id, String descricao) {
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
