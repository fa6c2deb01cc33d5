/*
 * Pending-transaction record for Elgin payments that adds the host NSU and transaction time to the
 * base class; ElginTefPagamento builds it after a payment.
 */
package br.telnerio.tef.infraestrutura.elgin;

import br.telnerio.tef.domain.model.TefTransacaoPendente;

import java.time.LocalDateTime;

class ElginTefTransacaoPendente extends TefTransacaoPendente {

	private String nsuHost;

	private LocalDateTime dataHoraTransacao;

	public String getNsuHost() {
		return nsuHost;
	}

	public void setNsuHost(String nsuHost) {
		this.nsuHost = nsuHost;
	}

	public LocalDateTime getDataHoraTransacao() {
		return dataHoraTransacao;
	}

	public void setDataHoraTransacao(LocalDateTime dataHoraTransacao) {
		this.dataHoraTransacao = dataHoraTransacao;
	}

	@Override
	public String getNomeArquivo() {
		// The name joins nsuHost and then the formatted date, the same order in which decodeArray
		// reads them.
		return join(new String[]{nsuHost, toString(dataHoraTransacao)});
	}

	@Override
	protected void decodeArray(String[] parts, int startIndex) {
		int i = startIndex;
		nsuHost = parts[i++];
		// Reads two consecutive parts starting at startIndex, nsuHost first.
		dataHoraTransacao = toDateTime(parts[i++]);
	}

}
