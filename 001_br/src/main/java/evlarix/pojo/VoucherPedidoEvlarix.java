/*
 * Stores one voucher applied to an order: its value, a subsidy kind, a destination kind with an
 * id, a name and an integration order id. It extends AbstractPojo with the numeric id behind the
 * inherited accessors, plus a separate UUID hash. The accessors are plain except
 * getDescricaoDestinoCompleta, which builds a display text from the destination enum and its id.
 */
package evlarix.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.DestinoVoucherEvlarix;
import br.telnerio.commons.domain.pojo.enuns.SubsidioVoucherEvlarix;

import java.math.BigDecimal;
import java.util.UUID;

public class VoucherPedidoEvlarix extends AbstractPojo {

    private UUID hash;
    private Long id;
    private UUID hashPedido;
    private BigDecimal valor;
    /**
     * Enum values that stay null until set, and nothing here gives them a default.
     */
    private SubsidioVoucherEvlarix subsidio;
    private DestinoVoucherEvlarix destino;
    /**
     * Kept as text, so it can hold any identifier for the destination.
     */
    private String idDestino;
    private String nome;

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

    public SubsidioVoucherEvlarix getSubsidio() {
        return subsidio;
    }

    public void setSubsidio(SubsidioVoucherEvlarix subsidio) {
        this.subsidio = subsidio;
    }

    public DestinoVoucherEvlarix getDestino() {
        return destino;
    }

    public void setDestino(DestinoVoucherEvlarix destino) {
        this.destino = destino;
    }

    public String getIdDestino() {
        return idDestino;
    }

    public void setIdDestino(String idDestino) {
        this.idDestino = idDestino;
    }

    /**
     * Needs destino to be set, because getDestino().getDescricao() throws NullPointerException on
     * null. The description and idDestino are passed in that order to Util.joinSemVazios with a
     * single space as the separator.
     */
    public String getDescricaoDestinoCompleta() {
        return Util.joinSemVazios(" ", new String[] { getDestino().getDescricao(), getIdDestino() });
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Plain text with no format check.
     */
    public String getOrderIdIntegracao() {
        return orderIdIntegracao;
    }

    public void setOrderIdIntegracao(String orderIdIntegracao) {
        this.orderIdIntegracao = orderIdIntegracao;
    }

}
