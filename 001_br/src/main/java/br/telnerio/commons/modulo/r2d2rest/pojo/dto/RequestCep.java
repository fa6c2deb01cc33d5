/*
 * Carries a CEP code and a millisecond timestamp on top of the common request header fields that
 * it inherits from RequestHead.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

public class RequestCep extends RequestHead {

    private String cepCodigo;
    /**
     * Boxed Long, so it stays null when the client omits it, unlike the primitive numeric fields
     * in RequestHead, which default to 0.
     */
    private Long currentTimeMillis;

    public String getCepCodigo() {
        return cepCodigo;
    }

    public void setCepCodigo(String cepCodigo) {
        this.cepCodigo = cepCodigo;
    }

    public Long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(Long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

}
