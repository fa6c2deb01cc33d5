package br.telnerio.tef.desktop;

import unnamed.StringDecoder;

/**
 * Botão que contém o ícone de vale gás.
 *
 */
public class TefValeGasIcon extends TefIconButton<Object> {

	/**
	 * Construtor padrão da classe.
	 *
	 */
	public TefValeGasIcon() {
		super(StringDecoder.decode(""),
				StringDecoder.decode(""),
				null);
	}
}
