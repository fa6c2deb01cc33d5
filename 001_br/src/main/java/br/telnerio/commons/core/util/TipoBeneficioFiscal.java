package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Tipo de um beneficio fiscal (codigo cBenef) das tabelas das SEFAZ.
 */
public enum TipoBeneficioFiscal implements AbstractEnum<Integer> {

	ISENCAO(0, "Isenção"),
	REDUCAO_BASE_CALCULO(1, "Redução de base de cálculo"),
	DIFERIMENTO(2, "Diferimento"),
	SUSPENSAO(3, "Suspensão"),
	CREDITO_PRESUMIDO(4, "Crédito presumido"),
	NAO_INCIDENCIA(5, "Não incidência"),
	IMUNIDADE(6, "Imunidade"),
	OUTROS(7, "Outros");

	private final Integer id;
	private final String descricao;

	TipoBeneficioFiscal(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public String toString() {
		return descricao;
	}

	/**
	 * O tipo cuja descricao, sem acentos nem caixa, aparece no texto informado (ou o contem);
	 * null quando o texto e vazio ou nenhum tipo confere.
	 */
	public static TipoBeneficioFiscal getPorDescricaoAproximada(String texto) {
		final String procurado = simplificar(texto);
		if (procurado.isEmpty()) {
			return null;
		}
		for (TipoBeneficioFiscal tipo : values()) {
			final String descricao = simplificar(tipo.descricao);
			if (procurado.contains(descricao) || descricao.contains(procurado)) {
				return tipo;
			}
		}
		return null;
	}

	private static String simplificar(String texto) {
		if (texto == null) {
			return "";
		}
		return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
				.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
	}
}
