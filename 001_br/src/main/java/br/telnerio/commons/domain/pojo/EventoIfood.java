package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.LocalDateTime;

import evlarix.deserialize.RawStringDeserializer;

public class EventoIfood extends AbstractPojo {

    @JsonIgnore
    private Long id;

    private LocalDateTime createdAt;

    private String fullCode;

    private String merchantId;

    @JsonProperty(value = "metadata")
    private String metaData;

    private String code;

    private String orderId;

    @JsonProperty(value = "id")
    private String idIfood;

    private boolean processado;

    /**
     * @return the id
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the createdAt
     */
    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt the createdAt to set
     */
    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return the fullCode
     */
    public String getFullCode() {
        return fullCode;
    }

    /**
     * @param fullCode the fullCode to set
     */
    public void setFullCode(String fullCode) {
        this.fullCode = fullCode;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @param orderId the orderId to set
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @return the idIfood
     */
    public String getIdIfood() {
        return idIfood;
    }

    /**
     * @param idIfood the idIfood to set
     */
    public void setIdIfood(String idIfood) {
        this.idIfood = idIfood;
    }

    /**
     * @return the metaData
     */
    public String getMetaData() {
        return metaData;
    }

    /**
     * @param metaData
     */
    @JsonDeserialize(using = RawStringDeserializer.class)
    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    /**
     * @return the processado
     */
    public boolean isProcessado() {
        return processado;
    }

    /**
     * @param processado the processado to set
     */
    public void setProcessado(boolean processado) {
        this.processado = processado;
    }

    /**
     * @return the merchantId
     */
    public String getMerchantId() {
        return merchantId;
    }

    /**
     * @param merchantId the merchantId to set
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public String toString() {
        return new StringBuilder().insert(0, ConversorProdutoREST.IiIIiiiiiiIiiI(""))
                .append(id)
                .append(InutilizarInfisc.IiIIiiiiiiIiiI(""))
                .append(createdAt)
                .append(ConversorProdutoREST.IiIIiiiiiiIiiI(""))
                .append(fullCode)
                .append(InutilizarInfisc.IiIIiiiiiiIiiI(""))
                .append(merchantId)
                .append(ConversorProdutoREST.IiIIiiiiiiIiiI(""))
                .append(metaData)
                .append(InutilizarInfisc.IiIIiiiiiiIiiI(""))
                .append(code)
                .append(ConversorProdutoREST.IiIIiiiiiiIiiI(""))
                .append(orderId)
                .append(InutilizarInfisc.IiIIiiiiiiIiiI(""))
                .append(idIfood)
                .append(ConversorProdutoREST.IiIIiiiiiiIiiI(""))
                .append(processado)
                .append(InutilizarInfisc.IiIIiiiiiiIiiI("")).toString();
    }

}
