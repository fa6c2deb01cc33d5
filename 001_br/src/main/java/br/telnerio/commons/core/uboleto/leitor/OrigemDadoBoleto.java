package br.telnerio.commons.core.uboleto.leitor;

/**
 * Where the data of a bank slip came from: the typed line, the barcode read from an image, text
 * read by OCR from an image or from a PDF, or a code given by the system.
 */
public enum OrigemDadoBoleto {
	DIGITADO("Digitado"),
	BARRAS_IMAGEM("Código de barras da imagem"),
	CODIGO("Código"),
	OCR_IMAGEM("Texto da imagem (OCR)"),
	TEXTO_PDF("Texto do PDF");

	private final String descricao;

	private OrigemDadoBoleto(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
