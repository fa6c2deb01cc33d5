/*
 * Lists the parties that can be responsible for cargo insurance, from sender through service
 * taker. Each has a numeric id from 0 to 5 in declaration order and a description.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ResponsavelSeguro implements AbstractEnum<Integer> {

    REMETENTE(0, "Remetente"),
    EXPEDIDOR(1, "Expedidor"),
    RECEBEDOR(2, "Recebedor"),
    DESTINATARIO(3, "Destinatario"),
    EMITENTE(4, "Emitente"),
    TOMADOR(5, "Tomador");

    /**
     * The ids are contiguous, so 4 maps to EMITENTE.
     */
    private final Integer id;
    private final String descricao;

    ResponsavelSeguro(Integer id, String descricao) {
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
