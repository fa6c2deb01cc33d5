/*
 * Links a cpfResponsavel string and a receita string to a nota fiscal through idNotaFiscal. The
 * accessors only store and return values, so callers must check the format of both strings and
 * confirm that the referenced record exists.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class NotaFiscalDefensivoAgricola extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cpfResponsavel;
	private Long idNotaFiscal;
	private String receita;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCpfResponsavel() {
		return cpfResponsavel;
	}

	public void setCpfResponsavel(String cpfResponsavel) {
		this.cpfResponsavel = cpfResponsavel;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getReceita() {
		return receita;
	}

	public void setReceita(String receita) {
		this.receita = receita;
	}
}
