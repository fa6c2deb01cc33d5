/*
 * Holds a record linked to idDav and idFrete, with a tipo, a status and a stored consultaOriginal
 * string, as plain accessors with no logic. The eight-argument constructor fills the values known
 * at creation, while id, codigoEnvio and pedidoCarrinho stay null until their setters are called.
 * getId and setId override the AbstractPojo accessors.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.b2c.StatusEntrega;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEntrega;

import java.math.BigDecimal;

public class PedidoEntrega extends AbstractPojo
{

    private Long id;

    private Long idDav;

    private Long idFrete;

    private TipoEntrega tipo;

    private String descricao;

    private BigDecimal valor;

    private int prazo;

    private StatusEntrega status;

    /**
     * Kept as an opaque string, and nothing here parses or checks it.
     */
    private String consultaOriginal;

    private String codigoEnvio;

    private String pedidoCarrinho;

    /**
     * Leaves every reference field null and prazo at 0, for code that fills the object through
     * setters.
     */
    public PedidoEntrega()
    {
        super();
    }

    /**
     * Sets eight fields and checks none of the arguments for null. The three fields left out, id,
     * codigoEnvio and pedidoCarrinho, must be set separately.
     */
    public PedidoEntrega(
            Long idDav,
            Long idFrete,
            TipoEntrega tipo,
            String descricao,
            BigDecimal valor,
            int prazo,
            StatusEntrega status,
            String consultaOriginal)
    {
        super();
        this.idDav = idDav;
        this.idFrete = idFrete;
        this.tipo = tipo;
        this.descricao = descricao;
        this.valor = valor;
        this.prazo = prazo;
        this.status = status;
        this.consultaOriginal = consultaOriginal;
    }

    @Override
    public Long getId()
    {
        return id;
    }

    @Override
    public void setId(
            Long id)
    {
        this.id = id;
    }

    public Long getIdDav()
    {
        return idDav;
    }

    public void setIdDav(
            Long idDav)
    {
        this.idDav = idDav;
    }

    public Long getIdFrete()
    {
        return idFrete;
    }

    public void setIdFrete(
            Long idFrete)
    {
        this.idFrete = idFrete;
    }

    public TipoEntrega getTipo()
    {
        return tipo;
    }

    public void setTipo(
            TipoEntrega tipo)
    {
        this.tipo = tipo;
    }

    public String getDescricao()
    {
        return descricao;
    }

    public void setDescricao(
            String descricao)
    {
        this.descricao = descricao;
    }

    public BigDecimal getValor()
    {
        return valor;
    }

    public void setValor(
            BigDecimal valor)
    {
        this.valor = valor;
    }

    /**
     * A primitive int, so an unset prazo reads 0, whereas an unset valor reads null.
     */
    public int getPrazo()
    {
        return prazo;
    }

    public void setPrazo(
            int prazo)
    {
        this.prazo = prazo;
    }

    public StatusEntrega getStatus()
    {
        return status;
    }

    public void setStatus(
            StatusEntrega status)
    {
        this.status = status;
    }

    public String getConsultaOriginal()
    {
        return consultaOriginal;
    }

    public void setConsultaOriginal(
            String consultaOriginal)
    {
        this.consultaOriginal = consultaOriginal;
    }

    public String getCodigoEnvio()
    {
        return codigoEnvio;
    }

    public void setCodigoEnvio(
            String codigoEnvio)
    {
        this.codigoEnvio = codigoEnvio;
    }

    public String getPedidoCarrinho()
    {
        return pedidoCarrinho;
    }

    /**
     * Independent of every other field, so setting it changes neither status nor codigoEnvio.
     */
    public void setPedidoCarrinho(
            String pedidoCarrinho)
    {
        this.pedidoCarrinho = pedidoCarrinho;
    }

}
