/*
 * Pending-transaction record whose only added data is the fiscal date-time, and it serves both as
 * the file name and as the value read back when decoding.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.model.TefTransacaoPendente;

import java.time.LocalDateTime;

class AuttarTransacaoPendente extends TefTransacaoPendente {

	private LocalDateTime dataHoraFiscal;

	@Override
	public String getNomeArquivo() {
		return join(new String[] {
				toString(dataHoraFiscal) });
	}

	public LocalDateTime getDataHoraFiscal() {
		return dataHoraFiscal;
	}

	public void setDataHoraFiscal(LocalDateTime dataHoraFiscal) {
		this.dataHoraFiscal = dataHoraFiscal;
	}
	
	@Override
	protected void decodeArray(String[] array, int i) {
		// Reads the value at position i of the stored array, the field that getNomeArquivo wrote.
		dataHoraFiscal = toDateTime(array[i++]);
	}
	
}
