/*
 * Carries one price-update request covering three targets (the product, the pauta and the
 * embalagem), each with its own command type, new value and price formatting. The class only holds
 * state: a caller fills in the targets it needs and another part of the program reads them back.
 * No getter supplies a default, so any part left unset comes back as null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.FormatacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoComandoGestaoPreco;

import java.math.BigDecimal;

/**
 * <strong>ComandoGestaoPreco</strong>
 * Esta é uma classe utilizada nas atualizações de preços a qual permite que o usuário informe o valor do novo preço, o tipo de 
 * comando e a formatação do preço do produto, da pauta e da embalagem.
 */
public class ComandoGestaoPreco extends AbstractPojoSimplificado
{
	/**
	 * Each target has its own command, so the three can differ in one request; a field stays null
	 * until its setter is called.
	 */
	private TipoComandoGestaoPreco comandoProduto;
	private TipoComandoGestaoPreco comandoPauta;
	private TipoComandoGestaoPreco comandoEmbalagem;
	
	/**
	 * The new amounts use BigDecimal to avoid binary rounding, and they are stored exactly as
	 * passed, with no check of scale, sign or null.
	 */
	private BigDecimal valorProduto;
	private BigDecimal valorPauta;
	private BigDecimal valorEmbalagem;

	/**
	 * Formatting is kept per target, beside the value of the same target, so product, pauta and
	 * embalagem prices can each be formatted differently.
	 */
	private FormatacaoPreco formatacaoProduto;
	private FormatacaoPreco formatacaoPauta;
	private FormatacaoPreco formatacaoEmbalagem;
	
	public TipoComandoGestaoPreco getComandoProduto() 
	{
		return comandoProduto;
	}

	public void setComandoProduto(TipoComandoGestaoPreco comandoProduto) 
	{
		this.comandoProduto = comandoProduto;
	}

	public TipoComandoGestaoPreco getComandoPauta() 
	{
		return comandoPauta;
	}

	public void setComandoPauta(TipoComandoGestaoPreco comandoPauta) 
	{
		this.comandoPauta = comandoPauta;
	}

	public TipoComandoGestaoPreco getComandoEmbalagem() 
	{
		return comandoEmbalagem;
	}

	public void setComandoEmbalagem(TipoComandoGestaoPreco comandoEmbalagem) 
	{
		this.comandoEmbalagem = comandoEmbalagem;
	}

	public BigDecimal getValorProduto() 
	{
		return valorProduto;
	}

	public void setValorProduto(BigDecimal valorProduto) 
	{
		this.valorProduto = valorProduto;
	}

	public BigDecimal getValorPauta() 
	{
		return valorPauta;
	}

	public void setValorPauta(BigDecimal valorPauta) 
	{
		this.valorPauta = valorPauta;
	}

	public BigDecimal getValorEmbalagem() 
	{
		return valorEmbalagem;
	}

	public void setValorEmbalagem(BigDecimal valorEmbalagem) 
	{
		this.valorEmbalagem = valorEmbalagem;
	}

	public FormatacaoPreco getFormatacaoProduto()
	{
		return formatacaoProduto;
	}

	public void setFormatacaoProduto(FormatacaoPreco formatacaoProduto) 
	{
		this.formatacaoProduto = formatacaoProduto;
	}

	public FormatacaoPreco getFormatacaoPauta() 
	{
		return formatacaoPauta;
	}

	public void setFormatacaoPauta(FormatacaoPreco formatacaoPauta) 
	{
		this.formatacaoPauta = formatacaoPauta;
	}

	public FormatacaoPreco getFormatacaoEmbalagem() 
	{
		return formatacaoEmbalagem;
	}

	public void setFormatacaoEmbalagem(FormatacaoPreco formatacaoEmbalagem) 
	{
		this.formatacaoEmbalagem = formatacaoEmbalagem;
	}
	
}
