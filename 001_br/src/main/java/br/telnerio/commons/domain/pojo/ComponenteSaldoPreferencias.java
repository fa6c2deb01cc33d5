/*
 * Holds four independent on/off preferences for showing balance components. The no-argument
 * constructor leaves every flag false; the other constructor sets all four at once in parameter
 * order.
 */
package br.telnerio.commons.domain.pojo;

public class ComponenteSaldoPreferencias
{
	private boolean atual;
	private boolean previsto;
	private boolean saldoFiliais;
	private boolean estoqueTotal;

	public ComponenteSaldoPreferencias()
	{
	}

	/**
	 * The fields are plain booleans, so they are never null, and the accessors below read and
	 * write them directly.
	 */
	public ComponenteSaldoPreferencias(boolean atual, boolean previsto, boolean saldoFiliais, boolean estoqueTotal)
	{
		super();
		this.atual = atual;
		this.previsto = previsto;
		this.saldoFiliais = saldoFiliais;
		this.estoqueTotal = estoqueTotal;
	}

	public boolean isAtual()
	{
		return atual;
	}

	public void setAtual(boolean atual)
	{
		this.atual = atual;
	}

	public boolean isPrevisto()
	{
		return previsto;
	}

	public void setPrevisto(boolean previsto)
	{
		this.previsto = previsto;
	}

	public boolean isSaldoFiliais()
	{
		return saldoFiliais;
	}

	public void setSaldoFiliais(boolean saldoFiliais)
	{
		this.saldoFiliais = saldoFiliais;
	}

	public boolean isEstoqueTotal()
	{
		return estoqueTotal;
	}

	public void setEstoqueTotal(boolean estoqueTotal)
	{
		this.estoqueTotal = estoqueTotal;
	}

}
