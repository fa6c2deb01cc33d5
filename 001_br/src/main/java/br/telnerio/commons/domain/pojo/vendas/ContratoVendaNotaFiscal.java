/*
 * Holds one link between a contract and a fiscal note, with the contract value and a reference
 * date. The stored fields come first; the @BDTransient fields after them carry extra note,
 * contract and client data that the annotation marks apart from the stored columns. Every accessor
 * is a plain get or set with no checks, so any field may be null until a caller fills it.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ContratoVendaNotaFiscal extends AbstractPojo {

	/**
	 * The value is public here; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	public static final long serialVersionUID = -6500926419770054345L;

	/**
	 * getId and setId override AbstractPojo, so code working through the base type reads and
	 * writes this key.
	 */
	private Long id;
	private Long idContrato;
	private Long idNotaFiscal;
	private BigDecimal valorContrato;
	/**
	 * A full LocalDate is kept; nothing here sets the day part to a fixed value, so two dates in
	 * the same month can differ.
	 */
	private LocalDate mesAnoReferenciaContrato;
	
	//Campos transient
	@BDTransient
	private String numeroNotaFiscal;
	@BDTransient
	private BigDecimal valorTotalNota;
	@BDTransient
	private LocalDate dataUltimoReajuste;
	/**
	 * codigoContrato is free text, while idContrato above is the numeric key; keeping them
	 * consistent is left to whoever fills both.
	 */
	@BDTransient
	private String codigoContrato;
	@BDTransient
	private Long idTipoContrato;
	@BDTransient
	private String clienteFinal;
	@BDTransient
	private String cnpj;
	/**
	 * Integer rather than int, so an unset count stays null instead of reading as zero.
	 */
	@BDTransient
	private Integer numeroUsuarios;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdContrato() {
		return idContrato;
	}

	public void setIdContrato(Long idContrato) {
		this.idContrato = idContrato;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public LocalDate getMesAnoReferenciaContrato() {
		return mesAnoReferenciaContrato;
	}

	public void setMesAnoReferenciaContrato(LocalDate mesAnoReferenciaContrato) {
		this.mesAnoReferenciaContrato = mesAnoReferenciaContrato;
	}

	public BigDecimal getValorContrato() {
		return valorContrato;
	}

	public void setValorContrato(BigDecimal valorContrato) {
		this.valorContrato = valorContrato;
	}

	public String getClienteFinal() {
		return clienteFinal;
	}

	public void setClienteFinal(String clienteFinal) {
		this.clienteFinal = clienteFinal;
	}

	public String getCodigoContrato() {
		return codigoContrato;
	}

	public void setCodigoContrato(String codigoContrato) {
		this.codigoContrato = codigoContrato;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public LocalDate getDataUltimoReajuste() {
		return dataUltimoReajuste;
	}

	public void setDataUltimoReajuste(LocalDate dataUltimoReajuste) {
		this.dataUltimoReajuste = dataUltimoReajuste;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public Integer getNumeroUsuarios() {
		return numeroUsuarios;
	}

	public void setNumeroUsuarios(Integer numeroUsuarios) {
		this.numeroUsuarios = numeroUsuarios;
	}

	public BigDecimal getValorTotalNota() {
		return valorTotalNota;
	}

	public void setValorTotalNota(BigDecimal valorTotalNota) {
		this.valorTotalNota = valorTotalNota;
	}

	public Long getIdTipoContrato() {
		return idTipoContrato;
	}

	public void setIdTipoContrato(Long idTipoContrato) {
		this.idTipoContrato = idTipoContrato;
	}
	
}
