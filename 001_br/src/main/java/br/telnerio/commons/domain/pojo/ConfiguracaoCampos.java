/*
 * Stores a named configuration of fields as a JSON object, tied to a user and a branch by their
 * ids. Apart from the id overrides, the class only holds state through plain accessors.
 */
package br.telnerio.commons.domain.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.json.JSONObject;

public class ConfiguracaoCampos extends AbstractPojo
{
	private Long id;
	private String nome;
	
	/**
	 * JsonIgnore keeps this object out of Jackson output. The FindBugs suppression covers the
	 * warning that a JSONObject field sits in a serializable class.
	 */
	@JsonIgnore
	@SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
	private JSONObject camposSerializados;
	
	private Long idUsuario;
	private Long idFilial;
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
	
	public String getNome()
	{
		return nome;
	}
	
	public void setNome(String nome)
	{
		this.nome = nome;
	}
	
	public JSONObject getCamposSerializados()
	{
		// This returns the stored instance itself, so any change a caller makes to it alters this
		// configuration.
		return camposSerializados;
	}
	
	public void setCamposSerializados(JSONObject camposSerializados)
	{
		this.camposSerializados = camposSerializados;
	}
	
	public Long getIdUsuario()
	{
		return idUsuario;
	}
	
	public void setIdUsuario(Long idUsuario)
	{
		this.idUsuario = idUsuario;
	}
	
	public Long getIdFilial()
	{
		return idFilial;
	}
	
	public void setIdFilial(Long idFilial)
	{
		this.idFilial = idFilial;
	}
	
}
