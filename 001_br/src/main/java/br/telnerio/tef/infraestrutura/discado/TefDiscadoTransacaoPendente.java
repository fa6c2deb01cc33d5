/*
 * Pending dial-up transaction record that is saved as a file name and read back from one.
 * getNomeArquivo joins header, nsuHost, nomeRede, finalizacao, the date/time and the confirmed
 * flag in that order. decodeArray reads them back in that same order from a given index, so the
 * two methods must change together.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.model.TefTransacaoPendente;

import java.time.LocalDateTime;

class TefDiscadoTransacaoPendente extends TefTransacaoPendente {

	private String header;
	private String nomeRede;
	private String nsuHost;
	private String finalizacao;
	private LocalDateTime dataHoraTransacao;
	/**
	 * Starts false until setConfirmada(true) and is stored as the last element of the name.
	 */
	private boolean confirmada;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getNomeRede() {
		return nomeRede;
	}

	public void setNomeRede(String nomeRede) {
		this.nomeRede = nomeRede;
	}

	public String getNsuHost() {
		return nsuHost;
	}

	public void setNsuHost(String nsuHost) {
		this.nsuHost = nsuHost;
	}

	public String getFinalizacao() {
		return finalizacao;
	}

	public void setFinalizacao(String finalizacao) {
		this.finalizacao = finalizacao;
	}

	public LocalDateTime getDataHoraTransacao() {
		return dataHoraTransacao;
	}

	public void setDataHoraTransacao(LocalDateTime dataHoraTransacao) {
		this.dataHoraTransacao = dataHoraTransacao;
	}

	public boolean isConfirmada() {
		return confirmada;
	}

	public void setConfirmada(boolean confirmada) {
		this.confirmada = confirmada;
	}

	@Override
	public String getNomeArquivo() {
		// The order here is nsuHost before nomeRede, unlike the setter order used when the record
		// is filled, and decodeArray repeats this order.
		return join(
			header,
			nsuHost,
			nomeRede,
			finalizacao,
			toString(dataHoraTransacao),
			toString(confirmada)
		);
	}

	@Override
	protected void decodeArray(String[] array, int indice) {
		// Reading starts at the caller's indice and consumes six consecutive entries; an array
		// holding fewer than indice + 6 throws ArrayIndexOutOfBoundsException.
		header = array[indice++];
		nsuHost = array[indice++];
		nomeRede = array[indice++];
		finalizacao = array[indice++];
		// The last two entries are parsed back with the base class's toDateTime and toBoolean.
		dataHoraTransacao = toDateTime(array[indice++]);
		confirmada = toBoolean(array[indice++]);
	}

}
