/*
 * Ties a branch, by idFilial, to a city, keeping the city's id and name and the state's id and uf
 * text side by side; each accessor only reads or replaces its field.
 */
package br.telnerio.commons.domain.pojo;


public class FilialCidadeCPOM extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * Null until setId is called, like every other field here, since all are object types.
	 */
	private Long id;

	private String cidade;
	private Long idCidade;
	private Long idEstado;
	private Long idFilial;
	private String uf;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public Long getIdCidade() {
		return idCidade;
	}

	public void setIdCidade(Long idCidade) {
		this.idCidade = idCidade;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}
}
