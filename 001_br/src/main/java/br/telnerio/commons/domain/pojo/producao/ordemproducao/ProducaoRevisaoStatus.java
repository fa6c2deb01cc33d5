/*
 * Plain data holder for a revision status, with an id, a code, a description and an inactive flag.
 * getId, setId and getCodigo override the AbstractPojo contract.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProducaoRevisaoStatus extends AbstractPojo {
	private Long id;
	private String codigo;
	private String descricao;
	/**
	 * A primitive boolean defaults to false, so a new instance is active until setInativo(true) is
	 * called.
	 */
	private boolean inativo;
	
	@Override
	public Long getId()
	{
		return id;
	}

	@Override
	public void setId(Long valor)
	{
		id = valor;
	}
	
	@Override
	public String getCodigo()
	{
		return codigo;
	}
	
	public void setCodigo(String valor)
	{
		codigo = valor;
	}

	public String getDescricao()
	{
		return descricao;
	}
	
	public void setDescricao(String valor)
	{
		descricao = valor;
	}
	
	public boolean isInativo()
	{
		return inativo;
	}
	
	public void setInativo(boolean valor)
	{
		inativo = valor;
	}	
}
