/*
 * Plain bean for one document tied to idConhecimentoTransporte: its kind as a
 * DocumentoOriginarioConhecimento, a free-text description, a number, an issue date and a
 * BigDecimal value. Values are stored as given. Nothing here checks that the enum and the
 * description agree, or that the date and value are present.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.DocumentoOriginarioConhecimento;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ConhecimentoOutrosDocumentos extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataEmissao;
	private String descricaoDocumento;
	/**
	 * documentoOriginario and descricaoDocumento are independent fields, so setting one never
	 * changes the other.
	 */
	private DocumentoOriginarioConhecimento documentoOriginario;
	private Long idConhecimentoTransporte;
	/**
	 * The number is a String, so leading zeros, as in 00123, are kept; it is never parsed or
	 * validated here.
	 */
	private String numero;
	/**
	 * BigDecimal keeps the exact decimal value the caller set, with no rounding.
	 */
	private BigDecimal valorDocumento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public String getDescricaoDocumento() {
		return descricaoDocumento;
	}

	public void setDescricaoDocumento(String descricaoDocumento) {
		this.descricaoDocumento = descricaoDocumento;
	}

	public DocumentoOriginarioConhecimento getDocumentoOriginario() {
		return documentoOriginario;
	}

	public void setDocumentoOriginario(DocumentoOriginarioConhecimento documentoOriginario) {
		this.documentoOriginario = documentoOriginario;
	}

	public Long getIdConhecimentoTransporte() {
		return idConhecimentoTransporte;
	}

	public void setIdConhecimentoTransporte(Long idConhecimentoTransporte) {
		this.idConhecimentoTransporte = idConhecimentoTransporte;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
	}
}
