/*
 * Records one payment method applied to an order, with a value, a prepaid flag, the method name,
 * extra info and an integration order id. It extends AbstractPojo with the numeric id behind the
 * inherited accessors and keeps a separate UUID hash. All accessors assign or return fields
 * directly.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.util.UUID;

public class PagamentoPedidoEvlarix extends AbstractPojo {

    private UUID hash;
    private Long id;
    private UUID hashPedido;
    private BigDecimal valor;
    /**
     * Primitive flag, false unless set.
     */
    private boolean prepago;
    /**
     * These two fields have no private modifier, so other classes in evlarix.pojo can read and
     * write them directly, bypassing the setters.
     */
    String nomeMetodo;
    String infoAdicional;

    /**
     * Plain text with no format check here.
     */
    private String orderIdIntegracao;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public UUID getHash() {
        return this.hash;
    }

    public void setHash(UUID hash) {
        this.hash = hash;
    }

    public UUID getHashPedido() {
        return hashPedido;
    }

    public void setHashPedido(UUID hashPedido) {
        this.hashPedido = hashPedido;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public boolean isPrepago() {
        return prepago;
    }

    public void setPrepago(boolean prepago) {
        this.prepago = prepago;
    }

    public String getNomeMetodo() {
        return nomeMetodo;
    }

    public void setNomeMetodo(String nomeMetodo) {
        this.nomeMetodo = nomeMetodo;
    }

    public String getInfoAdicional() {
        return infoAdicional;
    }

    public void setInfoAdicional(String infoAdicional) {
        this.infoAdicional = infoAdicional;
    }

    public String getOrderIdIntegracao() {
        return orderIdIntegracao;
    }

    public void setOrderIdIntegracao(String orderIdIntegracao) {
        this.orderIdIntegracao = orderIdIntegracao;
    }

}
