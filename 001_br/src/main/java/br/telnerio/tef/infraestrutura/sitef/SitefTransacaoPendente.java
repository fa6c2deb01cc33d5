/*
 * Adds a fiscal date-time to a pending TEF transaction and uses it both to name its file and as
 * the value decoded from a stored field array.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.model.TefTransacaoPendente;

import java.time.LocalDateTime;

class SitefTransacaoPendente extends TefTransacaoPendente {

	private LocalDateTime dataHoraFiscal;

	public LocalDateTime getDataHoraFiscal() {
		return dataHoraFiscal;
	}

	public void setDataHoraFiscal(LocalDateTime dataHoraFiscal) {
		this.dataHoraFiscal = dataHoraFiscal;
	}

	@Override
	public String getNomeArquivo() {
		// The file name is built only from the fiscal date-time, so two pending transactions with
		// the same instant share a name.
		return join(new String[] { toString(dataHoraFiscal) });
	}

	@Override
	protected void decodeArray(String[] campos, int i) {
		// Reads the fiscal date-time from position i of the stored array.
		dataHoraFiscal = toDateTime(campos[i++]);
	}
}
