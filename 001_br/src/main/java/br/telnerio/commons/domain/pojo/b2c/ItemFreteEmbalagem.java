/*
 * Immutable holder of dimensions, weight, a price and a quantity. All six fields are final and set
 * only in the constructor, and there are no setters. Unlike the other classes here, it does not
 * extend AbstractPojo and has no id.
 */
package br.telnerio.commons.domain.pojo.b2c;

import java.math.BigDecimal;

public class ItemFreteEmbalagem
{

    private final BigDecimal altura;

    private final BigDecimal largura;

    private final BigDecimal comprimento;

    private final BigDecimal peso;

    private final BigDecimal precoEmbalagem;

    private final BigDecimal quantidade;

    /**
     * Delegates to the six-argument constructor with quantidade BigDecimal.ZERO, so objects built
     * this way never return null from getQuantidade.
     */
    public ItemFreteEmbalagem(
            BigDecimal altura,
            BigDecimal largura,
            BigDecimal comprimento,
            BigDecimal peso,
            BigDecimal precoEmbalagem)
    {
        this(altura, largura, comprimento, peso, precoEmbalagem, BigDecimal.ZERO);
    }

    /**
     * The arguments are stored with no null, sign or scale checks, so any null passed here comes
     * back unchanged from its getter.
     */
    public ItemFreteEmbalagem(
            BigDecimal altura,
            BigDecimal largura,
            BigDecimal comprimento,
            BigDecimal peso,
            BigDecimal precoEmbalagem,
            BigDecimal quantidade)
    {
        this.altura = altura;
        this.largura = largura;
        this.comprimento = comprimento;
        this.peso = peso;
        this.precoEmbalagem = precoEmbalagem;
        this.quantidade = quantidade;
    }

    public BigDecimal getAltura()
    {
        return altura;
    }

    public BigDecimal getLargura()
    {
        return largura;
    }

    public BigDecimal getComprimento()
    {
        return comprimento;
    }

    public BigDecimal getPeso()
    {
        return peso;
    }

    public BigDecimal getPrecoEmbalagem()
    {
        return precoEmbalagem;
    }

    public BigDecimal getQuantidade()
    {
        return quantidade;
    }

}
