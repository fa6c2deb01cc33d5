/*
 * Abstract base for an external order record linked to an internal order. It holds ids, customer,
 * date, value, raw JSON, an error message and a notification flag. Subclasses supply the status
 * through getStatus, setStatusCriticado and isPendenteConfirmacao. The description and ordering
 * logic here read the status only through getStatus, so they follow whatever a subclass returns.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.IEvlarixIntegracaoStatusPedido;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.UUID;

import evlarix.helper.PedidoUtil;

public abstract class IEvlarixIntegracaoPedido extends AbstractPojo implements Comparable<IEvlarixIntegracaoPedido> {

    private Long                  id;
    private String                orderId;
    private String                orderNumber;
    private UUID                  hashContaCliente;
    private LocalDateTime         data;
    private BigDecimal            valor;
    private String                mensagemExcecao;
    private String                nomeCliente;
    private Long                  pedidoInterno;
    private TipoPedidoEvlarix     tipoPedidoInterno;
    private String                json;
    private boolean               notificarUsuario;

    @BDTransient
    private String                obsRastreio;

    @BDTransient
    private SituacaoEvlarix       situacaoPedidoInterno;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(final String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public UUID getHashContaCliente() {
        return hashContaCliente;
    }

    public void setHashContaCliente(UUID hashContaCliente) {
        this.hashContaCliente = hashContaCliente;
    }

    public LocalDateTime getData() {
        return data;
    }

    public void setData(LocalDateTime data) {
        this.data = data;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getMensagemExcecao() {
        return mensagemExcecao;
    }

    public void setMensagemExcecao(String mensagemExcecao) {
        this.mensagemExcecao = mensagemExcecao;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public Long getPedidoInterno() {
        return pedidoInterno;
    }

    public void setPedidoInterno(Long pedidoInterno) {
        this.pedidoInterno = pedidoInterno;
    }

    public TipoPedidoEvlarix getTipoPedidoInterno() {
        return tipoPedidoInterno;
    }

    public void setTipoPedidoInterno(TipoPedidoEvlarix tipoPedidoInterno) {
        this.tipoPedidoInterno = tipoPedidoInterno;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public boolean isNotificarUsuario() {
        return notificarUsuario;
    }

    public void setNotificarUsuario(boolean notificarUsuario) {
        this.notificarUsuario = notificarUsuario;
    }

    public String getObsRastreio() {
        return obsRastreio;
    }

    public void setObsRastreio(String obsRastreio) {
        this.obsRastreio = obsRastreio;
    }

    public SituacaoEvlarix getSituacaoPedidoInterno() {
        return situacaoPedidoInterno;
    }

    public void setSituacaoPedidoInterno(SituacaoEvlarix situacaoPedidoInterno) {
        this.situacaoPedidoInterno = situacaoPedidoInterno;
    }

    /**
     * Returns obsRastreio, the same value as getObsRastreio.
     */
    public String getObs() {
        return this.obsRastreio;
    }

    /**
     * Builds the text from the internal order type and number through PedidoUtil, and passes both
     * fields on even when they are null.
     */
    public String getDescricaoPedidoInterno() {
        return PedidoUtil.formatarDescricaoPedido(this.tipoPedidoInterno, this.pedidoInterno);
    }

    /**
     * Yields an empty string rather than null when the subclass has no status, so callers can show
     * the result as is.
     */
    public String getDescricaoStatus() {
        final IEvlarixIntegracaoStatusPedido status = getStatus();

        if (status == null) {
            return "";
        }

        return status.getDescricao();
    }

    public abstract IEvlarixIntegracaoStatusPedido getStatus();

    public abstract void setStatusCriticado();

    public abstract boolean isPendenteConfirmacao();

    /**
     * Sorts by the status's getOrdemGrid first and by data second. If either side's status is
     * null, the first step counts as equal and the dates decide. If either date is null too, the
     * result is 0. Example: equal ordemGrid and dates of 10:00 and 11:00 give a negative value, so
     * this record sorts first. A null other throws NullPointerException.
     */
    @Override
    public int compareTo(final IEvlarixIntegracaoPedido other) {
        int retorno = 0;

        if (other.getStatus() != null && this.getStatus() != null) {
            retorno = this.getStatus().getOrdemGrid().compareTo(other.getStatus().getOrdemGrid());
        }

        if (retorno != 0) {
            return retorno;
        }

        retorno = 0;
        if (other.getData() != null && this.getData() != null) {
            retorno = this.getData().compareTo(other.getData());
        }

        return retorno;
    }
}
