/*
 * Holds the data sent to an integrated POS for one request: a description, the point of sale
 * number and two UUIDs.
 */
package br.telnerio.tef.domain.model;

import java.util.UUID;

/**
 * Dados da requisição ao POS integrado
 */
public class TefPOSRequest {
    private String descricao;
    private int pdv;
    /**
     * Two separate UUIDs, so a single operation can be told apart from each transaction sent under
     * it. Both are null until set.
     */
    private UUID uuidOperacao;
    private UUID uuidTransacao;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getPdv() {
        return pdv;
    }

    public void setPdv(int pdv) {
        this.pdv = pdv;
    }

    public UUID getUuidOperacao() {
        return uuidOperacao;
    }

    public void setUuidOperacao(UUID uuidOperacao) {
        this.uuidOperacao = uuidOperacao;
    }

    public UUID getUuidTransacao() {
        return uuidTransacao;
    }

    public void setUuidTransacao(UUID uuidTransacao) {
        this.uuidTransacao = uuidTransacao;
    }
}
