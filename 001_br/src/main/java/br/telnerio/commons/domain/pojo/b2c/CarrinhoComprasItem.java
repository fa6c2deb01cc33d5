/*
 * Carries one line's stored values plus a group of @BDTransient fields, and adds two small pieces
 * of logic. getFatorConversao substitutes BigDecimal.ONE when the Util check flags the stored
 * factor, and calcularQuantidadeUnidadePrincipal multiplies quantidade by that result. Snapshot
 * values for price and total are set together through setValoresGravados and hidden from Jackson.
 * total is a plain field, and nothing here recomputes it from preco and quantidade.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;

public class CarrinhoComprasItem extends AbstractPojo
{

    private Long id;

    private Long idCarrinhoCompras;

    private Long idProduto;

    private BigDecimal preco;

    private BigDecimal quantidade;

    /**
     * A primitive int, so it reads 0 until it is set, never null.
     */
    private int variacao;

    private Long idEmbalagem;

    private BigDecimal total;

    @BDTransient
    private String nomeProduto;

    @BDTransient
    private BigDecimal fatorConversao;

    @BDTransient
    private Long idUnidadeMedida;

    @BDTransient
    private String descricaoEmbalagem;

    @BDTransient
    private BigDecimal precoAtacado;

    @BDTransient
    private BigDecimal quantidadeAtacado;

    /**
     * The initializer evaluates to true, because 2 XOR 3 is 1 and 1 != 0. A new item therefore
     * counts as available until setProdutoDisponivel(false) is called.
     */
    @BDTransient
    private boolean produtoDisponivel = (2 ^ 3) != 0;

    @BDTransient
    private BigDecimal precoGravado;

    @BDTransient
    private BigDecimal totalGravado;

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

    public Long getIdCarrinhoCompras()
    {
        return idCarrinhoCompras;
    }

    public void setIdCarrinhoCompras(
            Long idCarrinhoCompras)
    {
        this.idCarrinhoCompras = idCarrinhoCompras;
    }

    public Long getIdProduto()
    {
        return idProduto;
    }

    public void setIdProduto(
            Long idProduto)
    {
        this.idProduto = idProduto;
    }

    public BigDecimal getPreco()
    {
        return preco;
    }

    public void setPreco(
            BigDecimal preco)
    {
        this.preco = preco;
    }

    public BigDecimal getQuantidade()
    {
        return quantidade;
    }

    public void setQuantidade(
            BigDecimal quantidade)
    {
        this.quantidade = quantidade;
    }

    public int getVariacao()
    {
        return variacao;
    }

    public void setVariacao(
            int variacao)
    {
        this.variacao = variacao;
    }

    public BigDecimal getTotal()
    {
        return total;
    }

    public void setTotal(
            BigDecimal total)
    {
        this.total = total;
    }

    public Long getIdEmbalagem()
    {
        return idEmbalagem;
    }

    public void setIdEmbalagem(
            Long idEmbalagem)
    {
        this.idEmbalagem = idEmbalagem;
    }

    public String getNomeProduto()
    {
        return nomeProduto;
    }

    public void setNomeProduto(
            String nomeProduto)
    {
        this.nomeProduto = nomeProduto;
    }

    public boolean isProdutoDisponivel()
    {
        return produtoDisponivel;
    }

    public void setProdutoDisponivel(
            boolean produtoDisponivel)
    {
        this.produtoDisponivel = produtoDisponivel;
    }

    @JsonIgnore
    public BigDecimal getPrecoGravado()
    {
        return precoGravado;
    }

    @JsonIgnore
    public BigDecimal getTotalGravado()
    {
        return totalGravado;
    }

    /**
     * Sets both snapshots in one call so they always come from the same moment. Passing null for
     * either one clears that value.
     */
    public void setValoresGravados(
            BigDecimal precoGravado,
            BigDecimal totalGravado)
    {
        this.precoGravado = precoGravado;
        this.totalGravado = totalGravado;
    }

    /**
     * Returns BigDecimal.ONE whenever the Util check flags the stored factor, so callers always
     * get a multiplier even when none was set. The raw field value is never exposed, because this
     * getter is its only reader.
     */
    public BigDecimal getFatorConversao()
    {
        if (Util.bigDecimalNullOrZeroOrMenorZero(fatorConversao))
            return BigDecimal.ONE;

        return fatorConversao;
    }

    public void setFatorConversao(
            BigDecimal fatorConversao)
    {
        this.fatorConversao = fatorConversao;
    }

    public Long getIdUnidadeMedida()
    {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(
            Long idUnidadeMedida)
    {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public String getDescricaoEmbalagem()
    {
        return descricaoEmbalagem;
    }

    public void setDescricaoEmbalagem(
            String descricaoEmbalagem)
    {
        this.descricaoEmbalagem = descricaoEmbalagem;
    }

    public BigDecimal getPrecoAtacado()
    {
        return precoAtacado;
    }

    public void setPrecoAtacado(
            BigDecimal precoAtacado)
    {
        this.precoAtacado = precoAtacado;
    }

    public BigDecimal getQuantidadeAtacado()
    {
        return quantidadeAtacado;
    }

    public void setQuantidadeAtacado(
            BigDecimal quantidadeAtacado)
    {
        this.quantidadeAtacado = quantidadeAtacado;
    }

    /**
     * Goes through getFatorConversao rather than the field, so the fallback to ONE applies. For
     * example, quantidade 3 with a stored factor of 12 that passes the check gives 36, and if the
     * check flags the factor the result is 3. A null quantidade makes multiply throw
     * NullPointerException. quantidadeAtacado is never converted here.
     */
    public BigDecimal calcularQuantidadeUnidadePrincipal()
    {
        return this.getQuantidade().multiply(this.getFatorConversao());
    }

}
