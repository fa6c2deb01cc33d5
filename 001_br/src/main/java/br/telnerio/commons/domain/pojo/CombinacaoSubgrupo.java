package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

/**
 * De acordo com o pojo, o mesmo se refere a combinação 
 * de subgrupo, composto pelas informações:
 * ID, código, código da combinação, ID e descrição do
 * grupo, bem como a quantidade da combinação.
 * 
 */
public class CombinacaoSubgrupo extends AbstractPojo
{
	private Long id;
	private String codigo;
	private String codigoCombinacao;
	private Long idGrupo;
	private Long quantidade;

	@BDTransient
	private String descricaoGrupo;

	/** {@inheritDoc} */
	@Override
	public Long getId()
	{
		return id;
	}

	/** {@inheritDoc} */
	@Override
	public void setId(Long id)
	{
		this.id = id;
	}

	/** {@inheritDoc} */
	@Override
	public String getCodigo()
	{
		return codigo;
	}

	public void setCodigo(String codigo)
	{
		this.codigo = codigo;
	}

	public Long getIdGrupo()
	{
		return idGrupo;
	}

	public void setIdGrupo(Long idGrupo)
	{
		this.idGrupo = idGrupo;
	}

	public Long getQuantidade()
	{
		return quantidade;
	}

	public void setQuantidade(Long quantidade)
	{
		this.quantidade = quantidade;
	}

	public String getCodigoCombinacao()
	{
		return codigoCombinacao;
	}

	public void setCodigoCombinacao(String codigoCombinacao)
	{
		this.codigoCombinacao = codigoCombinacao;
	}

	public String getDescricaoGrupo()
	{
		return descricaoGrupo;
	}

	public void setDescricaoGrupo(String descricaoGrupo)
	{
		this.descricaoGrupo = descricaoGrupo;
	}

}
