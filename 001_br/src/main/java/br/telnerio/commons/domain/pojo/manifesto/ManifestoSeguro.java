/*
 * Holds one insurance entry of a manifest: a TipoResponsavelSeguro and the responsible party's id,
 * plus the insurer's name, CNPJ and id, the policy number, and averbacoes kept as one string.
 * Getters and setters pass values through unchanged. getSeguradora builds a single display text
 * from the CNPJ and the name. The responsible type's description and the responsible name are
 * marked @BDTransient.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoResponsavelSeguro;

public class ManifestoSeguro extends AbstractPojo {

	private Long id;
	private Long idManifesto;
	private TipoResponsavelSeguro tipoResponsavel;
	
	@BDTransient
	private String descTipoResponsavel;
	
	private Long idResponsavelSeguro;
	
	@BDTransient
	private String nomeResponsavel;
	
	private String nomeSeguradora;
	private String cnpjSeguradora;
	private String numeroApolice;
	private String averbacoes;
	
	private Long idSeguradora;
	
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

	public TipoResponsavelSeguro getTipoResponsavel() {
		return tipoResponsavel;
	}

	public void setTipoResponsavel(TipoResponsavelSeguro tipoResponsavel) {
		this.tipoResponsavel = tipoResponsavel;
	}

	public Long getIdResponsavelSeguro() {
		return idResponsavelSeguro;
	}

	public void setIdResponsavelSeguro(Long idResponsavelSeguro) {
		this.idResponsavelSeguro = idResponsavelSeguro;
	}

	public String getNomeResponsavel() {
		return nomeResponsavel;
	}

	public void setNomeResponsavel(String nomeResponsavel) {
		this.nomeResponsavel = nomeResponsavel;
	}

	public String getNomeSeguradora() {
		return nomeSeguradora;
	}

	public void setNomeSeguradora(String nomeSeguradora) {
		this.nomeSeguradora = nomeSeguradora;
	}

	public String getCnpjSeguradora() {
		return cnpjSeguradora;
	}

	public void setCnpjSeguradora(String cnpjSeguradora) {
		this.cnpjSeguradora = cnpjSeguradora;
	}

	public String getNumeroApolice() {
		return numeroApolice;
	}

	public void setNumeroApolice(String numeroApolice) {
		this.numeroApolice = numeroApolice;
	}

	public String getAverbacoes() {
		return averbacoes;
	}

	public void setAverbacoes(String averbacoes) {
		this.averbacoes = averbacoes;
	}

	public String getDescTipoResponsavel() {
		return descTipoResponsavel;
	}

	public void setDescTipoResponsavel(String descTipoResponsavel) {
		this.descTipoResponsavel = descTipoResponsavel;
	}
	
	/**
	 * Combines CNPJ and name for display. With both set, the result is the CNPJ, then the
	 * separator from Agrupamento, then the name. With only one set, it is that value alone, and
	 * with neither it is an empty string, never null. Util.stringNullOrEmpty decides whether each
	 * part counts as set, so a blank CNPJ leaves no leading separator.
	 */
	public String getSeguradora() {
		String cnpjNomeSeg = "";
		
		if(!Util.stringNullOrEmpty(this.cnpjSeguradora)) {
			cnpjNomeSeg = this.cnpjSeguradora;
		}
		if(!Util.stringNullOrEmpty(this.nomeSeguradora)) {
			// The separator is added only when the CNPJ is already in the text; otherwise the name
			// starts the string.
			cnpjNomeSeg += (!Util.stringNullOrEmpty(cnpjNomeSeg) ? Agrupamento.IiIIiiiiiiIiiI("") + this.nomeSeguradora : this.nomeSeguradora);
		}
		return cnpjNomeSeg;
	}

	public Long getIdSeguradora() {
		return idSeguradora;
	}

	public void setIdSeguradora(Long idSeguradora) {
		this.idSeguradora = idSeguradora;
	}
	
}
