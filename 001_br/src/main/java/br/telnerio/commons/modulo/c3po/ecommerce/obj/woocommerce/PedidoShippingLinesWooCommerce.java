/*
 * Holds one shipping line of a WooCommerce order, bound by Jackson: the method title, method id,
 * instance id, and the total and its tax, each with a getter and setter.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PedidoShippingLinesWooCommerce {

    /**
     * Has no annotation, so Jackson binds the "id" key through getId and setId.
     */
    private Long id;

    @JsonProperty("method_title")
    private String  metodoTitulo;

    @JsonProperty("method_id")
    private String  metodoId;

    @JsonProperty("instance_id")
    private String  instaciaId;

    /**
     * Total and tax stay strings here, unlike the BigDecimal totals on the order, so callers must
     * parse them before doing arithmetic.
     */
    @JsonProperty("total")
    private String total;

    @JsonProperty("total_tax")
    private String totalTaxa;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getMetodoTitulo() {
        return metodoTitulo;
    }

    public void setMetodoTitulo(final String metodoTitulo) {
        this.metodoTitulo = metodoTitulo;
    }

    public String getMetodoId() {
        return metodoId;
    }

    public void setMetodoId(final String metodoId) {
        this.metodoId = metodoId;
    }

    public String getInstaciaId() {
        return instaciaId;
    }

    public void setInstaciaId(final String instaciaId) {
        this.instaciaId = instaciaId;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(final String total) {
        this.total = total;
    }

    public String getTotalTaxa() {
        return totalTaxa;
    }

    public void setTotalTaxa(final String totalTaxa) {
        this.totalTaxa = totalTaxa;
    }
}
