/*
 * Pairs a NotaFiscal with a Dav in one mutable object so a method can return both; each field
 * stays null until its setter is called.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.Dav;

public class RetornoFaturamentoNotaFiscalDavOS {
	
	private NotaFiscal notaFiscal;
	
	private Dav davOS;

	public NotaFiscal getNotaFiscal() {
		return notaFiscal;
	}

	public void setNotaFiscal(NotaFiscal notaFiscal) {
		this.notaFiscal = notaFiscal;
	}

	public Dav getDavOS() {
		return davOS;
	}

	public void setDavOS(Dav davOS) {
		this.davOS = davOS;
	}

}
