/*
 * Links a manifest id to a conhecimento id and an unloading city id, with two access keys and an
 * array of NF-e access keys. Getters and setters store values unchanged. getChaveAcessoNFesGrid
 * derives one joined string from the array, and toString shows chave. The city name, serie and
 * numero are marked @BDTransient.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ManifestoConhecimento extends AbstractPojo {

	private Long id;
	private Long idManifesto;
	private Long idConhecimento;
	private Long idCidadeDescarga;
	private String chave;
	private String segundaChave;
	/**
	 * May be null or empty; getChaveAcessoNFesGrid handles both cases as having no keys.
	 */
	private String[] chaveAcessoNFes;
	private boolean prestacaoParcial;
	
	@BDTransient
	private String nomeCidadeDescarga;
	@BDTransient
	private String serie;
	@BDTransient
	private String numero;
	
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public Long getIdManifesto() {
		return idManifesto;
	}
	public void setIdManifesto(Long idManifesto) {
		this.idManifesto = idManifesto;
	}
	public Long getIdConhecimento() {
		return idConhecimento;
	}
	public void setIdConhecimento(Long idConhecimento) {
		this.idConhecimento = idConhecimento;
	}
	public String getChave() {
		return chave;
	}
	public void setChave(String chave) {
		this.chave = chave;
	}
	public Long getIdCidadeDescarga() {
		return idCidadeDescarga;
	}
	public void setIdCidadeDescarga(Long idCidadeDescarga) {
		this.idCidadeDescarga = idCidadeDescarga;
	}
	public String[] getChaveAcessoNFes() {
		return chaveAcessoNFes;
	}
	public void setChaveAcessoNFes(String[] chaveAcessoNFes) {
		this.chaveAcessoNFes = chaveAcessoNFes;
	}
	
	/**
	 * Flattens the key array into one string for a grid. With keys {"A","B"} the result is A, then
	 * the separator returned by Link, then B. When Util.arrayNullOrEmpty reports the array null or
	 * empty, the result is an empty string, never null.
	 */
	public String getChaveAcessoNFesGrid() {
		if(!Util.arrayNullOrEmpty(this.chaveAcessoNFes)) {
			return String.join(Link.IiIIiiiiiiIiiI(""), this.chaveAcessoNFes);
		}
		return "";
			
	}
	
	public boolean isPrestacaoParcial() {
		return prestacaoParcial;
	}
	public void setPrestacaoParcial(boolean prestacaoParcial) {
		this.prestacaoParcial = prestacaoParcial;
	}
	public String getNomeCidadeDescarga() {
		return nomeCidadeDescarga;
	}
	public void setNomeCidadeDescarga(String nomeCidadeDescarga) {
		this.nomeCidadeDescarga = nomeCidadeDescarga;
	}
	public String getSerie() {
		return serie;
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}
	public String getNumero() {
		return numero;
	}
	public void setNumero(String numero) {
		this.numero = numero;
	}
	public String getSegundaChave() {
		return segundaChave;
	}
	public void setSegundaChave(String segundaChave) {
		this.segundaChave = segundaChave;
	}
	/**
	 * Shows only the chave field, so the entry prints as null until setChave is called.
	 */
	@Override
	public String toString() {
		return chave;
	}
	
	
}
