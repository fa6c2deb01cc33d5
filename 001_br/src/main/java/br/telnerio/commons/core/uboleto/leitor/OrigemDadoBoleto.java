package br.telnerio.commons.core.uboleto.leitor;

/**
 * Where the data of a bank slip came from: the typed line, the barcode read from an image, text
 * read by OCR from an image or from a PDF, or a code given by the system.
 */
public enum OrigemDadoBoleto {
	DIGITADO,
	BARRAS_IMAGEM,
	CODIGO,
	OCR_IMAGEM,
	TEXTO_PDF
}
