/*
 * Holds running BigDecimal sales totals and quantities that the add and subtract methods change in
 * place. Each field starts at zero, so sums can begin without null checks. Because BigDecimal is
 * immutable, each method stores the new result back into its field. somarTotais adds nine values
 * in one call, add passes another Total's fields through it, and subtract takes another Total's
 * values away field by field.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;

class Total 
{
	/**
	 * These fields are public and mutable, so callers may read or assign them directly as well as
	 * through the methods.
	 */
	public BigDecimal totalBruto = BigDecimal.ZERO;
	public BigDecimal totalDesconto = BigDecimal.ZERO;
	public BigDecimal total = BigDecimal.ZERO;
	public BigDecimal totalAberto = BigDecimal.ZERO;
	public BigDecimal totalFaturado = BigDecimal.ZERO;
	public BigDecimal totalPeso = BigDecimal.ZERO;
	public BigDecimal quantidadePedida = BigDecimal.ZERO;
	public BigDecimal quantidadeFaturamento = BigDecimal.ZERO;
	public BigDecimal quantidadeSaldo = BigDecimal.ZERO;

	/**
	 * A null argument makes BigDecimal.add throw NullPointerException, so callers must pass zero
	 * rather than null for a missing value. The same holds for the subtract methods with
	 * BigDecimal.subtract.
	 */
	void somarQuantidadeSaldo ( BigDecimal somar )
	{
		this.quantidadeSaldo = this.quantidadeSaldo.add ( somar );
	}
	
	void somarQuantidadePedida ( BigDecimal somar )
	{
		this.quantidadePedida = this.quantidadePedida.add ( somar );
	}
	
	void somarQuantidadeFaturamento ( BigDecimal somar )
	{
		this.quantidadeFaturamento = this.quantidadeFaturamento.add ( somar );
	}
	
	void somarTotalBruto ( BigDecimal somar )
	{
		this.totalBruto = this.totalBruto.add ( somar );
	}

	void somarTotalPeso ( BigDecimal somar )
	{
		this.totalPeso = this.totalPeso.add ( somar );
	}
	
	void somarTotalDesconto ( BigDecimal somar )
	{
		this.totalDesconto = this.totalDesconto.add ( somar );
	}
	
	void somarTotal ( BigDecimal somar )
	{
		this.total = this.total.add ( somar );
	}

	void somarTotalAberto ( BigDecimal somar )
	{
		this.totalAberto = this.totalAberto.add ( somar );
	}

	void somarTotalFaturado ( BigDecimal somar )
	{
		this.totalFaturado = this.totalFaturado.add ( somar );
	}	
	
	void subtraiTotalBruto ( BigDecimal somar )
	{
		this.totalBruto = this.totalBruto.subtract ( somar );
	}
	
	void subtraiTotalDesconto ( BigDecimal somar )
	{
		this.totalDesconto = this.totalDesconto.subtract ( somar );
	}
	
	void subtraiTotal ( BigDecimal somar )
	{
		this.total = this.total.subtract ( somar );
	}

	void subtraiTotalAberto ( BigDecimal somar )
	{
		this.totalAberto = this.totalAberto.subtract ( somar );
	}

	void subtraiTotalFaturado ( BigDecimal somar )
	{
		this.totalFaturado = this.totalFaturado.subtract ( somar );
	}
	
	void subtraiQuantidadeFaturada ( BigDecimal subtrair )
	{
		this.quantidadeFaturamento = this.quantidadeFaturamento.subtract ( subtrair );
	}

	void subtraiQuantidadePedido  ( BigDecimal subtrair )
	{
		this.quantidadePedida = this.quantidadePedida.subtract ( subtrair );
	}

	void subtraiQuantidadeSaldo ( BigDecimal subtrair )
	{
		this.quantidadeSaldo = this.quantidadeSaldo.subtract ( subtrair );
	}
	
	/**
	 * Argument order must match the parameter list. Since all nine are BigDecimal, passing a
	 * quantity in a money position compiles and silently mixes the sums.
	 */
	void somarTotais ( BigDecimal totalBruto, BigDecimal totalDesconto, BigDecimal total, BigDecimal totalAberto, BigDecimal totalFaturado, BigDecimal totalPeso,
					   BigDecimal quantidadePedida, BigDecimal quantidadeFaturamento, BigDecimal quantidadeSaldo )
	{
		this.somarTotalBruto( totalBruto );
		this.somarTotalDesconto( totalDesconto );
		this.somarTotal( total );
		this.somarTotalAberto( totalAberto );
		this.somarTotalFaturado( totalFaturado );
		this.somarTotalPeso( totalPeso );
		this.somarQuantidadePedida( quantidadePedida );
		this.somarQuantidadeFaturamento( quantidadeFaturamento );
		this.somarQuantidadeSaldo( quantidadeSaldo );		
	}
	
	/**
	 * Merges another Total into this one and leaves the argument unchanged. For example, with
	 * this.total at 10 and add.total at 5, this.total becomes 15.
	 */
	void add ( Total add )
	{
		this.somarTotais( add.totalBruto, add.totalDesconto, add.total, add.totalAberto, add.totalFaturado, add.totalPeso, add.quantidadePedida, add.quantidadeFaturamento, add.quantidadeSaldo );
	}
	
	/**
	 * Reverses add for the fields it touches. With this.total at 15 and subtrair.total at 5,
	 * this.total goes back to 10, and results may go below zero.
	 */
	void subtract ( Total subtrair )
	{
		this.subtraiTotalBruto( subtrair.totalBruto );
		this.subtraiTotalDesconto( subtrair.totalDesconto );
		this.subtraiTotal( subtrair.total );
		this.subtraiTotalAberto( subtrair.totalAberto );
		this.subtraiTotalFaturado( subtrair.totalFaturado );
		this.subtraiQuantidadeFaturada( subtrair.quantidadeFaturamento );
		this.subtraiQuantidadePedido( subtrair.quantidadePedida );
		this.subtraiQuantidadeSaldo( subtrair.quantidadeSaldo );			
	}	
}
