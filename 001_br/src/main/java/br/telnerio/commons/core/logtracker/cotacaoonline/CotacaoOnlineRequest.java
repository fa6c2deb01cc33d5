package br.telnerio.commons.core.logtracker.cotacaoonline;

import java.util.List;
import java.util.UUID;

/**
 * Request to the online quotation service for the price takings of quotations.
 */
public class CotacaoOnlineRequest {

	private UUID uuidCotacao;
	private List<String> uuidsCotacoes;
	private List<UUID> uuidsTomadaPreco;
	private boolean bloquearQuantidadeAtendida;
	private boolean zerarQuantidadeAtendida;

	public UUID getUuidCotacao() {
		return uuidCotacao;
	}

	public void setUuidCotacao(UUID uuidCotacao) {
		this.uuidCotacao = uuidCotacao;
	}

	public List<String> getUuidsCotacoes() {
		return uuidsCotacoes;
	}

	public void setUuidsCotacoes(List<String> uuidsCotacoes) {
		this.uuidsCotacoes = uuidsCotacoes;
	}

	public List<UUID> getUuidsTomadaPreco() {
		return uuidsTomadaPreco;
	}

	public void setUuidsTomadaPreco(List<UUID> uuidsTomadaPreco) {
		this.uuidsTomadaPreco = uuidsTomadaPreco;
	}

	public boolean isBloquearQuantidadeAtendida() {
		return bloquearQuantidadeAtendida;
	}

	public void setBloquearQuantidadeAtendida(boolean bloquearQuantidadeAtendida) {
		this.bloquearQuantidadeAtendida = bloquearQuantidadeAtendida;
	}

	public boolean isZerarQuantidadeAtendida() {
		return zerarQuantidadeAtendida;
	}

	public void setZerarQuantidadeAtendida(boolean zerarQuantidadeAtendida) {
		this.zerarQuantidadeAtendida = zerarQuantidadeAtendida;
	}
}
