package br.telnerio.commons.domain.pojo.config;

/**
 * Representação de uma chave e o seu valor padrão
 *
 * @param <E>
 *            tipo do valor armazenado na chave
 */
public abstract class ConfigChavePadrao<E> {

	public final String chave;

	private final E valorPadrao;

	protected ConfigChavePadrao(String chave, E valorPadrao) {
		super();
		this.chave = chave;
		this.valorPadrao = valorPadrao;
	}

	public String getChave() {
		return chave;
	}

	public E getValorPadrao() {
		return valorPadrao;
	}

	public String getValorPadraoString() {
		return valorToString(valorPadrao);
	}

	public abstract E stringToValor(String value);

	public abstract String valorToString(E value);
}
