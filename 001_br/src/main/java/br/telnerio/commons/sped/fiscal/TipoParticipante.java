/*
 * Enumerates five participant roles, CLIENTE, FORNECEDOR, TRASPORTADOR, REPRESENTANTE and
 * ADMIN_CARTAO. Each has an integer id from 0 to 4 that follows its declaration order.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoParticipante implements AbstractEnum<Integer> {

    CLIENTE(0, "Cliente"),
    FORNECEDOR(1, "Fornecedor"),
    TRASPORTADOR(2, "Trasportador"),
    REPRESENTANTE(3, "Representante"),
    ADMIN_CARTAO(4, "Admin cartao");

    private final Integer id;
    private final String descricao;

    TipoParticipante(Integer id, String descricao) {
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
