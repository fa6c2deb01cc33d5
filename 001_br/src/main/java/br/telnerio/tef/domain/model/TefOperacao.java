/*
 * Holds the context of the TEF operation in progress: branch, user, point of sale, identifier,
 * timestamp and an operation UUID. Its first four text and time fields match ones in TefRequest.
 */
package br.telnerio.tef.domain.model;

import java.time.LocalDateTime;
import java.util.UUID;

/**
 * Dados da operação em andamento no TEF
 */
public class TefOperacao {
    private String codigoFilial;
    private String usuario;
    /**
     * A primitive int, so an unset value reads as 0. TefPOSRequest also has an int pdv.
     */
    private int pdv;
    private String identificador;
    private LocalDateTime dataHora;
    /**
     * Null until set. Nothing here generates a UUID, so a caller must supply one. TefPOSRequest
     * carries a field of the same name and type.
     */
    private UUID uuidOperacao;

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public int getPdv() {
        return pdv;
    }

    public void setPdv(int pdv) {
        this.pdv = pdv;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public UUID getUuidOperacao() {
        return uuidOperacao;
    }

    public void setUuidOperacao(UUID uuidOperacao) {
        this.uuidOperacao = uuidOperacao;
    }
}
