/*
 * Holds a stock location's description with its owning identifiers (representada by id and code,
 * branch id and company id) as a plain bean with accessors only. No field is validated or derived,
 * and every field starts null.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

public class LocalEstoqueREST {
	
	private Long idRepresentada;
	private String codigoRepresentada;
	private String descricaoLocalEstoque;
	private Long idFilial;
	private Long idEmpresa;
	
	public Long getIdRepresentada() {
		return idRepresentada;
	}

	public void setIdRepresentada(Long idRepresentada) {
		this.idRepresentada = idRepresentada;
	}

	public String getCodigoRepresentada() {
		return codigoRepresentada;
	}

	public void setCodigoRepresentada(String codigoRepresentada) {
		this.codigoRepresentada = codigoRepresentada;
	}
		
	public String getDescricaoLocalEstoque() {
		return descricaoLocalEstoque;
	}
	
	public void setDescricaoLocalEstoque(String descricaoLocalEstoque) {
		this.descricaoLocalEstoque = descricaoLocalEstoque;
	}
	
	public Long getIdFilial() {
		return idFilial;
	}
	
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}
	
	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}	
}
