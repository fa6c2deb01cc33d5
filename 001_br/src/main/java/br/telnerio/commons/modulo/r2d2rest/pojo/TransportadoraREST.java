/*
 * Carries a carrier's id, code, description, state and cnpjCpf for REST transfer, through plain
 * getters and setters only. It has just the default constructor, so every field is null until set.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

public class TransportadoraREST {

	private Long idRepresentada;
	private String codigoRepresentada;
	private String descricao;
	private String estado;
	private String cnpjCpf;
	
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
	
	
	
	public String getEstado() {
		return estado;
	}
	public void setEstado(String estado) {
		this.estado = estado;
	}
	public String getCnpjCpf() {
		return cnpjCpf;
	}
	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	

	
	

}
