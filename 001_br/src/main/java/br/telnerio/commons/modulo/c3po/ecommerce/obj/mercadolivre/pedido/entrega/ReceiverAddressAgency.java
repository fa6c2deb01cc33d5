package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReceiverAddressAgency {

    /**
     * Boxed Long, so an absent carrier id reads as null rather than 0.
     */
    @JsonProperty("carrier_id")
    private Long idCarrier;
    @JsonProperty("phone")
    private String telefone;
    @JsonProperty("agency_id")
    private String idAgencia;
    @JsonProperty("description")
    private String descricao;
    @JsonProperty("type")
    private String tipo;
    @JsonProperty("open_hours")
    private String horasAberto;

    /**
     * @return the idCarrier
     */
    public Long getIdCarrier() {
        return idCarrier;
    }

    /**
     * @param idCarrier the idCarrier to set
     */
    public void setIdCarrier(Long idCarrier) {
        this.idCarrier = idCarrier;
    }

    /**
     * @return the telefone
     */
    public String getTelefone() {
        return telefone;
    }

    /**
     * @param telefone the telefone to set
     */
    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    /**
     * @return the idAgencia
     */
    public String getIdAgencia() {
        return idAgencia;
    }

    /**
     * @param idAgencia the idAgencia to set
     */
    public void setIdAgencia(String idAgencia) {
        this.idAgencia = idAgencia;
    }

    /**
     * @return the descricao
     */
    public String getDescricao() {
        return descricao;
    }

    /**
     * @param descricao the descricao to set
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * @return the tipo
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * @param tipo the tipo to set
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * @return the horasAberto
     */
    public String getHorasAberto() {
        return horasAberto;
    }

    /**
     * @param horasAberto the horasAberto to set
     */
    public void setHorasAberto(String horasAberto) {
        this.horasAberto = horasAberto;
    }
}
