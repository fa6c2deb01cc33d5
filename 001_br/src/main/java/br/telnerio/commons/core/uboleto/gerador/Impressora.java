package br.telnerio.commons.core.uboleto.gerador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.ByteArrayOutputStream;
import java.net.URL;

/**
 * Output device of the boleto layout: the generator draws text, lines, boxes, bar codes, images and QR codes at
 * page coordinates (shifted by the current offset) and takes the finished document as a stream.
 */
public interface Impressora {

	void texto(float coluna, float linha, String conteudo, Fonte fonte);

	ByteArrayOutputStream toStream() throws UnicoMensagemUsuarioException;

	void linha(float x1, float y1, float x2, float y2);

	void retangulo(float x1, float y1, float x2, float y2);

	void codigoBarras(float x, float y, String codigo);

	void imagem(URL url, float x, float y, float largura, float altura, boolean redimensionarImagem)
			throws UnicoMensagemUsuarioException;

	void imagem(byte[] bytesImagem, float x, float y, float largura, float altura, boolean redimensionarImagem)
			throws UnicoMensagemUsuarioException;

	float getWidthPoint(String texto, Fonte fonte) throws UnicoMensagemUsuarioException;

	/**
	 * Vertical offset added to the coordinates of what is drawn next.
	 */
	void setDeslocamento(float parcial);

	/**
	 * Dashed cutting line at the given height between the two columns.
	 */
	void corte(float y, float x1, float x2) throws UnicoMensagemUsuarioException;

	void novaPagina();

	void imprimeQRCode(int l, int c, String conteudoQRCode, int tamanho);

	void textoContinuo(int xInicial, int xFinal, int yFinal, String conteudoImpressaoContinuo)
			throws UnicoMensagemUsuarioException;
}
