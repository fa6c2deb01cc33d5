/*
 * Records one change to a ContaContabil: the account id, the date, the changed field as a
 * CampoContaContabilAlteracao, and the old and new values as text. The accessors store values as
 * given and derive nothing.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDate;

public class ContaContabilAlteracao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	@BDTransient
	private CampoContaContabilAlteracao campo;
	private LocalDate data;
	private Long idContaContabil;
	/**
	 * Both values are Strings, so one record shape serves every field in
	 * CampoContaContabilAlteracao. A change to NATUREZA or INATIVA must be turned into text before
	 * it is stored here.
	 */
	private String valorAnterior;
	private String valorNovo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public CampoContaContabilAlteracao getCampo() {
		return campo;
	}

	public void setCampo(CampoContaContabilAlteracao campo) {
		this.campo = campo;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Long getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(Long idContaContabil) {
		this.idContaContabil = idContaContabil;
	}

	public String getValorAnterior() {
		return valorAnterior;
	}

	public void setValorAnterior(String valorAnterior) {
		this.valorAnterior = valorAnterior;
	}

	public String getValorNovo() {
		return valorNovo;
	}

	public void setValorNovo(String valorNovo) {
		this.valorNovo = valorNovo;
	}
}
