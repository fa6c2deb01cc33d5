/*
 * Holds a flat set of settings tied to idRegiaoEntidade, each kept as an independent field behind
 * a getter and setter. Nothing in this class computes with valor, valorAdicional, the two
 * percentages or the two minimum amounts, so any formula over them belongs to the callers. getId
 * and setId override the AbstractPojo accessors. A new instance has every reference field null,
 * both int fields at 0 and all three flags false, so callers must handle null amounts explicitly.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEntrega;

import java.math.BigDecimal;

public class FormaEntregaRegiao extends AbstractPojo
{

    private Long id;

    private Long idRegiaoEntidade;

    private String descricao;

    private TipoEntrega tipo;

    /**
     * Null until it is set, with no default of zero. Any comparison against an unset minimum
     * therefore needs a null check first, or compareTo will throw.
     */
    private BigDecimal valorMinimoPedido;

    private BigDecimal valor;

    private BigDecimal valorAdicional;

    /**
     * No scale, rounding or range is enforced on either percentage, so each value comes back
     * exactly as it was set.
     */
    private BigDecimal percentualAcrescimoFrete;

    private BigDecimal percentualDescontoFrete;

    /**
     * Like the other amounts, it is independent of the fields around it, and setting it changes no
     * other value here.
     */
    private BigDecimal valorMinimoDesconto;

    /**
     * Both deadlines are plain ints with no check, so negative values are kept.
     * prazoEntregaAdicional is never added to prazoEntrega in this class.
     */
    private int prazoEntrega;

    private int prazoEntregaAdicional;

    /**
     * The three flags default to false and are independent, so setting one changes neither the
     * others nor any amount.
     */
    private boolean avisoRecebimento;

    private boolean maoPropria;

    private boolean permitePagamentoEntrega;

    /**
     * A free-form string returned exactly as set, and null until then.
     */
    private String codigoServico;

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

    public Long getIdRegiaoEntidade()
    {
        return idRegiaoEntidade;
    }

    public void setIdRegiaoEntidade(
            Long idRegiaoEntidade)
    {
        this.idRegiaoEntidade = idRegiaoEntidade;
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

    public TipoEntrega getTipo()
    {
        return tipo;
    }

    public void setTipo(
            TipoEntrega tipo)
    {
        this.tipo = tipo;
    }

    public BigDecimal getValorMinimoPedido()
    {
        return valorMinimoPedido;
    }

    public void setValorMinimoPedido(
            BigDecimal valorMinimoPedido)
    {
        this.valorMinimoPedido = valorMinimoPedido;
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

    public BigDecimal getValorAdicional()
    {
        return valorAdicional;
    }

    public void setValorAdicional(
            BigDecimal valorAdicional)
    {
        this.valorAdicional = valorAdicional;
    }

    public BigDecimal getPercentualAcrescimoFrete()
    {
        return percentualAcrescimoFrete;
    }

    public void setPercentualAcrescimoFrete(
            BigDecimal percentualAcrescimoFrete)
    {
        this.percentualAcrescimoFrete = percentualAcrescimoFrete;
    }

    public BigDecimal getPercentualDescontoFrete()
    {
        return percentualDescontoFrete;
    }

    public void setPercentualDescontoFrete(
            BigDecimal percentualDescontoFrete)
    {
        this.percentualDescontoFrete = percentualDescontoFrete;
    }

    public BigDecimal getValorMinimoDesconto()
    {
        return valorMinimoDesconto;
    }

    public void setValorMinimoDesconto(
            BigDecimal valorMinimoDesconto)
    {
        this.valorMinimoDesconto = valorMinimoDesconto;
    }

    public int getPrazoEntrega()
    {
        return prazoEntrega;
    }

    public void setPrazoEntrega(
            int prazoEntrega)
    {
        this.prazoEntrega = prazoEntrega;
    }

    public int getPrazoEntregaAdicional()
    {
        return prazoEntregaAdicional;
    }

    public void setPrazoEntregaAdicional(
            int prazoEntregaAdicional)
    {
        this.prazoEntregaAdicional = prazoEntregaAdicional;
    }

    public boolean isAvisoRecebimento()
    {
        return avisoRecebimento;
    }

    public void setAvisoRecebimento(
            boolean avisoRecebimento)
    {
        this.avisoRecebimento = avisoRecebimento;
    }

    public boolean isMaoPropria()
    {
        return maoPropria;
    }

    public void setMaoPropria(
            boolean maoPropria)
    {
        this.maoPropria = maoPropria;
    }

    public boolean isPermitePagamentoEntrega()
    {
        return permitePagamentoEntrega;
    }

    public void setPermitePagamentoEntrega(
            boolean permitePagamentoEntrega)
    {
        this.permitePagamentoEntrega = permitePagamentoEntrega;
    }

    public String getCodigoServico()
    {
        return codigoServico;
    }

    public void setCodigoServico(
            String codigoServico)
    {
        this.codigoServico = codigoServico;
    }

}
