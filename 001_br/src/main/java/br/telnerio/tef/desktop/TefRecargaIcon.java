package br.telnerio.tef.desktop;

import br.telnerio.tef.domain.model.TefRecResponse;

import java.awt.Window;

import unnamed.StringDecoder;

/**
 * Botão que contém o ícone de uma recarga.
 *
 */
public class TefRecargaIcon extends TefIconButton<TefRecResponse> {

	/**
	 * Construtor padrão da classe.
	 *
	 * @param owner {@link Window}.
	 */
	public TefRecargaIcon(final Window owner) {
		super(StringDecoder.decode(""),
				StringDecoder.decode(""),
				() -> new TefRecargaComprovanteView(owner));
	}

}
