/*
 * Jackson data holder for a tracking record with code, URL, shipping date, carrier and service,
 * each a plain String under a fixed JSON key.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CadastrarRastreioCommerceHub2bEcommerce {

    @JsonProperty("code")
    private String codigo;

    @JsonProperty("url")
    private String url;

    /**
     * Kept as text with no parsing or format check, so whatever string is set is passed on as is.
     */
    @JsonProperty("shippingDate")
    private String dataDespacho;

    @JsonProperty("shippingProvider")
    private String transportadora;

    @JsonProperty("shippingService")
    private String servicoEntrega;


    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDataDespacho() {
        return dataDespacho;
    }

    public void setDataDespacho(String dataDespacho) {
        this.dataDespacho = dataDespacho;
    }


    public String getServicoEntrega() {
        return servicoEntrega;
    }

    public void setServicoEntrega(String servicoEntrega) {
        this.servicoEntrega = servicoEntrega;
    }

    public String getTransportadora() {
        return transportadora;
    }

    public void setTransportadora(String transportadora) {
        this.transportadora = transportadora;
    }
}
