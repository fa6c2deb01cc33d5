package br.telnerio.commons.modulo.telnerio.mtfn;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Base dos algoritmos fonéticos (Metaphone): a palavra é normalizada (maiúsculas, sem acentos),
 * preparada pela subclasse e transformada pelas regras de {@link #algorithm()}.
 */
public abstract class Metaphone {

	private String word;

	public Metaphone(final String word) {
		this.word = normalizar(word);
		this.prepare();
		this.algorithm();
	}

	/**
	 * Ajustes feitos na palavra antes das regras do algoritmo.
	 */
	protected abstract void prepare();

	/**
	 * Regras de transformação fonética.
	 */
	protected abstract void algorithm();

	private static String normalizar(final String texto) {
		if (texto == null) {
			return "";
		}
		final String semAcento = Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		return semAcento.toUpperCase(Locale.ROOT).trim();
	}

	/**
	 * Substitui toda ocorrência da expressão {@code de} por {@code para}.
	 */
	protected void translate(final String de, final String para) {
		if (de == null || de.isEmpty()) {
			return;
		}
		this.word = this.word.replaceAll(de, Matcher.quoteReplacement(para == null ? "" : para));
	}

	/**
	 * Remove toda ocorrência da expressão informada.
	 */
	protected void ignore(final String expressao) {
		if (expressao == null || expressao.isEmpty()) {
			return;
		}
		this.word = this.word.replaceAll(expressao, "");
	}

	/**
	 * Mantém apenas os caracteres presentes nas sequências informadas (e os espaços).
	 */
	protected void keep(final String[] letras) {
		final StringBuilder permitidos = new StringBuilder(" ");
		for (String letra : letras) {
			if (letra != null) {
				permitidos.append(letra);
			}
		}
		final StringBuilder resultado = new StringBuilder();
		for (char c : this.word.toCharArray()) {
			if (permitidos.indexOf(String.valueOf(c)) >= 0) {
				resultado.append(c);
			}
		}
		this.word = resultado.toString();
	}

	/**
	 * Reduz a uma só as repetições consecutivas de cada sequência informada.
	 */
	protected void removeMultiples(final String[] letras) {
		for (String letra : letras) {
			if (letra == null || letra.isEmpty()) {
				continue;
			}
			final String duplicada = letra + letra;
			while (this.word.contains(duplicada)) {
				this.word = this.word.replace(duplicada, letra);
			}
		}
	}

	@Override
	public String toString() {
		return this.word;
	}
}
