/*
 * Holds one incoming return file (retorno) as read for a bank account: who read it and when, the
 * file name, its raw bytes and layout. It also holds the OcorrenciaCobranca entries taken from the
 * file, along with beneficiary details and chart-of-accounts ids for additions, discounts,
 * interest and penalties. The raw bytes are copied on every read and write. The occurrences list
 * is created lazily, so getOcorrenciasCobranca and addOcorrenciaCobranca never see a null list.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Processamento de cobrança: retorno de títulos
 */
public class ArquivoRetorno extends AbstractPojo {

	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	public static final long serialVersionUID = 1L;

	private Long id;
	private Long idUsuario;
	private LocalDate dataLeitura;
	private String horaLeitura;
	private String nomeArquivo;
	@BDTransient
	private byte[] arquivo;
	private String layout;
	private Long idContaCorrente;
	@BDTransient
	private String descricaoContaCorrente;
	@BDTransient
	private String cidadeBeneficiario;
	@BDTransient
	private String nomeBeneficiario;
	@BDTransient
	private List<OcorrenciaCobranca> ocorrenciasCobranca;
	@BDTransient
	private Long idPlanoContasAcrescimo;
	@BDTransient
	private Long idPlanoContasDesconto;
	@BDTransient
	private Long idPlanoContasJuros;
	@BDTransient
	private Long idPlanoContasMulta;
	
	/**
	 * @return the id
	 */
	@Override
	public Long getId() {
		return this.id;
	}

	/**
	 * @param id the id to set
	 */
	@Override
	public void setId( final Long id ) {
		this.id = id;
	}

	public Long getIdUsuario() {
		return this.idUsuario;
	}

	public void setIdUsuario( final Long idUsuario ) {
		this.idUsuario = idUsuario;
	}

	public LocalDate getDataLeitura() {
		return this.dataLeitura;
	}

	public void setDataLeitura( final LocalDate dataLeitura ) {
		this.dataLeitura = dataLeitura;
	}

	public String getHoraLeitura() {
		return this.horaLeitura;
	}

	public void setHoraLeitura( final String horaLeitura ) {
		this.horaLeitura = horaLeitura;
	}

	public String getNomeArquivo() {
		return this.nomeArquivo;
	}

	public void setNomeArquivo( final String nomeArquivo ) {
		this.nomeArquivo = nomeArquivo;
	}

	public Long getIdContaCorrente() {
		return this.idContaCorrente;
	}

	public void setIdContaCorrente( final Long idContaCorrente ) {
		this.idContaCorrente = idContaCorrente;
	}

	/**
	 * @return the arquivo
	 */
	public byte[] getArquivo() {
		// Clones on every call, so changes to the returned array never reach the stored bytes;
		// each call costs a full array copy, and null stays null.
		if ( this.arquivo != null ) {
			return this.arquivo.clone();
		} else {
			return null;
		}
	}

	/**
	 * @param arquivo the arquivo to set
	 */
	public void setArquivo( final byte[] arquivo ) {
		// Stores a copy, so the caller may reuse or overwrite its array afterwards without
		// affecting this object.
		this.arquivo = arquivo != null ? arquivo.clone() : null;
	}

	/**
	 * @return the layout
	 */
	public String getLayout() {
		return this.layout;
	}

	/**
	 * @param layout the layout to set
	 */
	public void setLayout( final String layout ) {
		this.layout = layout;
	}

	/**
	 * 
	 * @return the descricaoContaCorrente
	 */
	public String getDescricaoContaCorrente() {
		return this.descricaoContaCorrente;
	}

	/**
	 * 
	 * @param descricaoContaCorrente the descricaoContaCorrente to set
	 */
	public void setDescricaoContaCorrente( final String descricaoContaCorrente ) {
		this.descricaoContaCorrente = descricaoContaCorrente;
	}

	/**
	 * 
	 * @return the ocorrenciasCobranca
	 */
	public List<OcorrenciaCobranca> getOcorrenciasCobranca() {
		// Lazily creates an empty list, so this getter never returns null; after
		// setOcorrenciasCobranca(null) the next call creates a fresh empty list.
		if ( this.ocorrenciasCobranca == null ) {
			this.ocorrenciasCobranca = new ArrayList<>();
		}

		return this.ocorrenciasCobranca;
	}

	/**
	 * 
	 * @param ocorrenciasCobranca the ocorrenciasCobranca to set
	 */
	public void setOcorrenciasCobranca( final List<OcorrenciaCobranca> ocorrenciasCobranca ) {
		// Keeps the caller's list reference without copying, and null is accepted.
		this.ocorrenciasCobranca = ocorrenciasCobranca;
	}

	public void addOcorrenciaCobranca( final OcorrenciaCobranca cobranca ) {
		// Goes through the getter so that adding works even when no list exists yet; duplicates
		// are appended.
		this.getOcorrenciasCobranca().add( cobranca );
	}

	/**
	 * 
	 * @return the cidadeBeneficiario
	 */
	public String getCidadeBeneficiario() {
		return this.cidadeBeneficiario;
	}

	/**
	 * 
	 * @param cidadeBeneficiario the cidadeBeneficiario to set
	 */
	public void setCidadeBeneficiario( final String cidadeBeneficiario ) {
		this.cidadeBeneficiario = cidadeBeneficiario;
	}

	/**
	 * 
	 * @return the nomeBeneficiario
	 */
	public String getNomeBeneficiario() {
		return this.nomeBeneficiario;
	}

	/**
	 * 
	 * @param nomeBeneficiario the nomeBeneficiario to set
	 */
	public void setNomeBeneficiario( final String nomeBeneficiario ) {
		this.nomeBeneficiario = nomeBeneficiario;
	}

	/**
	 * 
	 * @return the idPlanoContasAcrescimo
	 */
	public Long getIdPlanoContasAcrescimo() {
		return this.idPlanoContasAcrescimo;
	}

	/**
	 * 
	 * @param idPlanoContasAcrescimo the idPlanoContasAcrescimo to set
	 */
	public void setIdPlanoContasAcrescimo( final Long idPlanoContasAcrescimo ) {
		this.idPlanoContasAcrescimo = idPlanoContasAcrescimo;
	}

	/**
	 * 
	 * @return the idPlanoContasDesconto
	 */
	public Long getIdPlanoContasDesconto() {
		return this.idPlanoContasDesconto;
	}

	/**
	 * 
	 * @param idPlanoContasDesconto the idPlanoContasDesconto to set
	 */
	public void setIdPlanoContasDesconto( final Long idPlanoContasDesconto ) {
		this.idPlanoContasDesconto = idPlanoContasDesconto;
	}

	/**
	 * 
	 * @return the idPlanoContasJuros
	 */
	public Long getIdPlanoContasJuros() {
		return this.idPlanoContasJuros;
	}

	/**
	 * 
	 * @param idPlanoContasJuros the idPlanoContasJuros to set
	 */
	public void setIdPlanoContasJuros( final Long idPlanoContasJuros ) {
		this.idPlanoContasJuros = idPlanoContasJuros;
	}

	/**
	 * 
	 * @return the idPlanoContasMulta
	 */
	public Long getIdPlanoContasMulta() {
		return this.idPlanoContasMulta;
	}

	/**
	 * 
	 * @param idPlanoContasMulta the idPlanoContasMulta to set
	 */
	public void setIdPlanoContasMulta( final Long idPlanoContasMulta ) {
		this.idPlanoContasMulta = idPlanoContasMulta;
	}

}
