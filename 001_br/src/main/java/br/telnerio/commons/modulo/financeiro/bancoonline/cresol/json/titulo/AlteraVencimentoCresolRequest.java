/*
 * Request body holding only a new due date, which Jackson writes as dtVencimento in yyyy-MM-dd
 * form.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDate;

public class AlteraVencimentoCresolRequest extends UniRestRequest {

	@JsonFormat(pattern = "yyyy-MM-dd")
	private LocalDate dtVencimento;

	/**
	 * The date is stored as given, and null is not rejected here.
	 */
	public AlteraVencimentoCresolRequest(LocalDate novoVencimento) {
		super();
		this.dtVencimento = novoVencimento;
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}
	
}
