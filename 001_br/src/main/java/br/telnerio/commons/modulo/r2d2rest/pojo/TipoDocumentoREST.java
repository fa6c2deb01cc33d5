/*
 * Copies a TipoDocumentoFinanceiro into a flat REST view that holds its id, code, description,
 * action description and inactive flag. It also has two static helpers that only cast their
 * argument to String.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;

public class TipoDocumentoREST {
	
	private Long idRepresentada;
	private String codigoRepresentada;
	private String descricao;
	private String tipoAcaoNome;
	private boolean inativo;
	
	/**
	 * The argument and its getAcao() result must be non-null or a NullPointerException is thrown,
	 * and getCodigo() must return a String or null, or the cast throws ClassCastException.
	 */
	public TipoDocumentoREST(TipoDocumentoFinanceiro tipoDocumentoFinanceiro) {
		setIdRepresentada(tipoDocumentoFinanceiro.getId());
		setCodigoRepresentada((String) tipoDocumentoFinanceiro.getCodigo());
		setDescricao(tipoDocumentoFinanceiro.getDescricao());
		setTipoAcaoNome(tipoDocumentoFinanceiro.getAcao().getDescricao());
		setInativo(tipoDocumentoFinanceiro.isInativo());
	}
	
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
	
	public String getDescricao() {
		return descricao;
	}
	
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	public String getTipoAcaoNome() {
		return tipoAcaoNome;
	}
	
	public void setTipoAcaoNome(String tipoAcaoNome) {
		this.tipoAcaoNome = tipoAcaoNome;
	}
	
	public boolean isInativo() {
		return inativo;
	}
	
	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}


	/**
	 * Both helpers return the argument cast to String, give null for null, and throw
	 * ClassCastException for any non-String.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}
}
