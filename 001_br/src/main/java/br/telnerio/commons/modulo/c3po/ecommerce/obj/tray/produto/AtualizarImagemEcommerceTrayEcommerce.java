/*
 * Jackson wrapper that sends image data under the "Images" key.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AtualizarImagemEcommerceTrayEcommerce {

	private ImagemEcommerceTrayEcommerce imagem;

	/**
	 * Jackson pairs this getter with the setter by property name, so reading JSON also uses
	 * "Images".
	 */
	@JsonProperty("Images")
	public ImagemEcommerceTrayEcommerce getImagem() {
		return imagem;
	}

	public void setImagem(ImagemEcommerceTrayEcommerce imagem) {
		this.imagem = imagem;
	}


}
