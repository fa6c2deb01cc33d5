package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.ArrayList;
import java.util.List;

public enum TipoAjusteApuracao implements AbstractEnum<String> {

	CREDITO_PERIODO_ANTERIOR("1", "Credito Periodo Anterior"),
	CREDITO_PRESUMIDO_SISTEMATICA_PE("2", "Credito Presumido Sistematica Pe"),
	ESTORNO_CREDITOS("3", "Estorno Creditos"),
	ESTORNO_DEBITOS("4", "Estorno Debitos"),
	OUTROS_CREDITOS("5", "Outros Creditos"),
	OUTROS_DEBITOS("6", "Outros Debitos");

	private final String id;
	private final String descricao;

	TipoAjusteApuracao(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public static TipoAjusteApuracao getById(String id) {
		for (TipoAjusteApuracao valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return descricao;
	}

	/** Adjustments that raise the credit side of the assessment (or lower its debits). */
	public boolean isCredito() {
		return this == CREDITO_PERIODO_ANTERIOR || this == CREDITO_PRESUMIDO_SISTEMATICA_PE || this == ESTORNO_DEBITOS || this == OUTROS_CREDITOS;
	}

	/** Adjustments written to register E111; the credit carried from the previous period goes to E110 instead. */
	public boolean isTipoE111() {
		return this != CREDITO_PERIODO_ANTERIOR;
	}

	/** The types the filial may use: the presumed credit of the PE wholesale system only where the filial has that system. */
	public static List<TipoAjusteApuracao> buscarLista(boolean possuiSistematicaAtacadistaPE) {
		List<TipoAjusteApuracao> lista = new ArrayList<>();
		for (TipoAjusteApuracao tipo : values()) {
			if (tipo != CREDITO_PRESUMIDO_SISTEMATICA_PE || possuiSistematicaAtacadistaPE) {
				lista.add(tipo);
			}
		}
		return lista;
	}
}
