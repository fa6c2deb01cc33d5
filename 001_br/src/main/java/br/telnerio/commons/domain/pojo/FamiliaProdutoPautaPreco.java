/*
 * Records one price-tier entry of a product family by family id, tier id and quantity, with
 * @BDTransient fields for the tier's name and an inactive flag that start as null and false.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class FamiliaProdutoPautaPreco extends AbstractPojo
{

	public static final long serialVersionUID = 1L;

	private Long id;
	private Long idFamilia;
	private Long idPauta;
	private BigDecimal quantidade;

	/**
	 * Defaults to false and is kept apart from the id and quantity fields through the same
	 * annotation as nomePauta.
	 */
	@BDTransient
	private boolean inativo;
	@BDTransient
	private String nomePauta;

	@Override
	public Long getId()
	{
		return id;
	}

	@Override
	public void setId(Long id)
	{
		this.id = id;
	}

	public Long getIdFamilia()
	{
		return idFamilia;
	}

	public void setIdFamilia(Long idFamilia)
	{
		this.idFamilia = idFamilia;
	}

	public Long getIdPauta()
	{
		return idPauta;
	}

	public void setIdPauta(Long idPauta)
	{
		this.idPauta = idPauta;
	}

	public BigDecimal getQuantidade()
	{
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade)
	{
		this.quantidade = quantidade;
	}

	public String getNomePauta()
	{
		return nomePauta;
	}

	public void setNomePauta(String nomePauta)
	{
		this.nomePauta = nomePauta;
	}

	public boolean isInativo()
	{
		return inativo;
	}

	public void setInativo(boolean inativo)
	{
		this.inativo = inativo;
	}

}
