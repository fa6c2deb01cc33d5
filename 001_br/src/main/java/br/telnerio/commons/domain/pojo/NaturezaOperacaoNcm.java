/*
 * Links an idNaturezaOperacao either to a single NCM by idNcm or to a prefix in ncmParcial, and
 * tests whether a given NCM matches. getTipoNcm falls back to NCM when no type is set. The
 * @BDTransient fields carry only the values given to their setters.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoNcm;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;

public class NaturezaOperacaoNcm extends AbstractPojo {

	private Long id;
	private Long idNcm;
	private Long idNaturezaOperacao;	
	private String ncmParcial;	
	private TipoNaturezaOperacaoNcm tipoNcm;
	
	@BDTransient
	private String codigoNcm;
	
	@BDTransient
	private String descricaoNcm;
	
	@BDTransient
	private TipoRegistroNcm tipoRegistroNcm;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdNcm() {
		return idNcm;
	}

	public void setIdNcm(Long idNcm) {
		this.idNcm = idNcm;
	}

	public String getCodigoNcm() {
		return codigoNcm;
	}

	public void setCodigoNcm(String codigoNcm) {
		this.codigoNcm = codigoNcm;
	}

	public TipoRegistroNcm getTipoRegistroNcm() {
		return tipoRegistroNcm;
	}

	public void setTipoRegistroNcm(TipoRegistroNcm tipoRegistroNcm) {
		this.tipoRegistroNcm = tipoRegistroNcm;
	}

	public Long getIdNaturezaOperacao() {
		return idNaturezaOperacao;
	}

	public void setIdNaturezaOperacao(Long idNaturezaOperacao) {
		this.idNaturezaOperacao = idNaturezaOperacao;
	}

	public String getNcmParcial() {
		return ncmParcial;
	}

	public void setNcmParcial(String ncmParcial) {
		this.ncmParcial = ncmParcial;
	}

	public TipoNaturezaOperacaoNcm getTipoNcm() {
		
		// Writes the default back into the field, so after the first call tipoNcm is no longer
		// null; setTipoNcm(null) later makes the next call restore NCM.
		if (tipoNcm == null) {
			tipoNcm = TipoNaturezaOperacaoNcm.NCM;
		}
		
		return tipoNcm;
	}

	public void setTipoNcm(TipoNaturezaOperacaoNcm tipoNcm) {
		this.tipoNcm = tipoNcm;
	}

	public String getDescricaoNcm() {
		return descricaoNcm;
	}

	public void setDescricaoNcm(String descricaoNcm) {
		this.descricaoNcm = descricaoNcm;
	}
	
	
	/**
	 * Matches by id first, then by prefix. Example: with getIdNcm() equal to 5, passing idNcm 5
	 * returns true without looking at the strings. With ncmParcial "8471", the string "84713012"
	 * matches by prefix. An empty ncmParcial is rejected because startsWith("") is true for every
	 * string and would match anything.
	 */
	public boolean possuiNcmInformadoOpFiscal(Long idNcm,String ncmInformado){
		if ((!Util.longNullOuZero(idNcm)
				&& idNcm.equals(getIdNcm())) || (!Util.stringNullOrEmpty(ncmInformado)
				&& !Util.stringNullOrEmpty(getNcmParcial()) 
				&& ncmInformado.startsWith(getNcmParcial()))) {
				return true;
			
		}
		return false;		
	}
}
