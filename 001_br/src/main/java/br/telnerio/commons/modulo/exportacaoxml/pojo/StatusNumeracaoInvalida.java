/*
 * Two reasons a number is flagged in the XML export, not found or invalid status, with ids 0 and 1
 * and descriptions through AbstractEnum.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusNumeracaoInvalida implements AbstractEnum<Integer> {

    NAO_ENCONTRADA(0, "Nao encontrada"),
    STATUS_INVALIDO(1, "Status invalido");

    private final Integer id;
    private final String descricao;

    StatusNumeracaoInvalida(Integer id, String descricao) {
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
