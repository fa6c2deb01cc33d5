/*
 * Drives a Star receipt printer by appending raw command bytes through the inherited add method,
 * wrapping each text write in effect and width switches. inicializa stores the feed count and
 * opens the port before any output is added. acionaGuilhotinha later feeds that many lines before
 * its cut command, and finaliza closes the printer. Images and QR codes both become a BitMapImage
 * and pass through enviaBitmap, which prints them in three-row bands with optional captions beside
 * them.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UnsupportedEncodingException;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressoraNaoFiscalStar extends ImpressoraNaoFiscal {

	/**
	 * Lines fed before the cut; only inicializa sets it, so a cut requested before inicializa
	 * feeds zero lines.
	 */
	private int	linhas;

	public ImpressoraNaoFiscalStar(){
		super();
	}
	
	@Override
	public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
		return ModeloImpressoraNaoFiscal.STAR;
	}

	@Override
	public Integer[] getColunas() {
		return new Integer[]{48,48,24};
	}

	@Override
	public void inicializa(String cod_porta, int qtde, String driver,
		boolean utilizaDrawerNaoFiscal) throws UnicoMensagemUsuarioException {
		linhas = qtde;
		inicializaImpressora(cod_porta);
		if (verificaProperties("")){
			add(new byte[]{27, 64});
			add(new byte[]{27, 29, 116, 4});
			add(new byte[]{27, 122, 0});
	
		}
	}

	@Override
	public void finaliza() throws UnicoMensagemUsuarioException{
		verificaProperties("");
		finalizaImpressora();
	}

	@Override
	public void escreve(String texto, Fonte f_ori, Efeito ef, boolean completarLinha){
		Fonte f = f_ori;
		if (ef == Efeito.ITALICO){
			;
		} else if (ef == Efeito.NEGRITO){
			add(new byte[]{27, 69});      // Turn On Emphasized Print Mode
		} else if (ef == Efeito.SUBLINHADO){
			add(new byte[]{27, 45, 1});   // Turn On Underline Print or Display Mode
		}
		if (f == Fonte.CONDENSADO){
			;
		} else if (f_ori == Fonte.EXPANDIDO){
			add(new byte[]{27, 87, 1});   // Turn On Double Wide Print Mode
		}

		try {
			 texto = removerTags(texto);
			 add(texto.getBytes(""));
		}catch (UnsupportedEncodingException ex){
		   throw new UnicoException("", "", ex);
		}

		// Bold, underline and double-wide are switched off after the text in the same way they
		// were switched on, so each write leaves the printer in normal mode for the next one.
		if (ef == Efeito.ITALICO){
			;
		} else if (ef == Efeito.NEGRITO){
			add(new byte[]{27, 70});      // Turn Off Emphasized Print Mode
		} else if (ef == Efeito.SUBLINHADO){
			add(new byte[]{27, 45, 0});   // Turn Off Underline Print or Display Mode
		}
		if (f == Fonte.CONDENSADO){
			;
		} else if (f_ori == Fonte.EXPANDIDO){
			add(new byte[]{27, 87, 0});   // Turn Off Double Wide Print Mode
		}
		if (completarLinha){
			add("".getBytes());
		}
	}

	@Override
	public void acionaGuilhotinha(){
		avancaLinhas(linhas);
		if (verificaProperties(""))
			add(new byte[]{27, 100, 0});              // Corte do papel
	}


	@Override
	public void codigoBarras(CodigoBarras typeBarcode, String strBarcode, int barCodeHeight) {
		// Each listed type sends its own header before the data. A type that is not listed sends
		// no header, but its data bytes and the separator are still written.
		switch(typeBarcode) {
		case UPCA:
			add(new byte[]{27, 98, 49, 1, 49, 81});
			break;
			case UPCE:
			add(new byte[]{27, 98, 48, 1, 49, 81});
			break;
			case EAN8:
			add(new byte[]{27, 98, 50, 1, 49, 81});
			break;
			case EAN13:
			add(new byte[]{27, 98, 51, 1, 49, 81});
			break;
			case CODE39:
			add(new byte[]{27, 98, 52, 1, 49, 81});
			break;
			case CODE128:
			add(new byte[]{27, 98, 54, 1, 49, 81});
			break;
		}
		// Encodes with the platform default charset.
		add(strBarcode.getBytes());
		add(new byte[]{30});	// Record separator (0x1E)
	}

	@Override
	public void abreGaveta() {
		if (verificaProperties("")) {
			add(new byte[]{7});
		}
	}

	@Override
	public void imprimeBitmap(BufferedImage imagem, boolean centralizar, String[] textiView) {
		BitMapImage bitmapImage = new BitMapImage(imagem, 2);
		enviaBitmap(bitmapImage, centralizar, textiView);
	}

	@Override
	public void imprimeBitmap(File arquivo, boolean centralizar, String[] textiView) {
		BitMapImage bitmapImage = new BitMapImage(arquivo, 2);
		enviaBitmap(bitmapImage, centralizar, textiView);
	}

	protected void enviaBitmap(BitMapImage bitmapImage, boolean center, String[] texts) {
		int nLin = 0;
		int nCol = 0;
		int nLen = 0;
		int nParam = 24;

		int offset = 0;

		// The offset from centralizarImagem is written as that many leading spaces on every band,
		// not once.
		if (center) {
			offset = centralizarImagem(bitmapImage);
		}

		// The width follows the header as a low byte and a high byte. For example, width 300 gives
		// nParam 44 and nLen 1, since 1*256+44 = 300.
		nLen = (int) (bitmapImage.width / 256);
		nParam = (int) (bitmapImage.width % 256);
		nLin = 0;
		int textPos = 0;

		// Cada faixa da imagem ocupa 3 linhas do mapa
		while (nLin < bitmapImage.height2) {
			nCol = 0;
			int i = 0;
			while (i < offset) {
				add(new byte[]{32});
				i ++;
			}
			add(new byte[]{27, 88});
			add(new byte[]{(byte) nParam, (byte) nLen});
			// Each column sends one byte from each of rows nLin, nLin+1 and nLin+2, so mapa must
			// hold at least nLin+3 rows while nLin is below height2.
			while (nCol < bitmapImage.width) {
				add(new byte[]{bitmapImage.mapa[nLin][nCol]});
				add(new byte[]{bitmapImage.mapa[nLin + 1][nCol]});
				add(new byte[]{bitmapImage.mapa[nLin + 2][nCol++]});
			}
			// One caption per band is printed after a space on that band's line. With height2 6,
			// bands start at rows 0 and 3, so only texts[0] and texts[1] appear beside the image.
			if ((texts != null) && (textPos < texts.length)) {
				add(new byte[]{32});
				String texImage = texts[textPos];
				if (isRemoveAcentos()){
					texImage = Util.removerAcentos(texImage);
				}
				Efeito efeito = Efeito.NORMAL;
				if (texImage.contains("")) {
					efeito = Efeito.NEGRITO;
				}
				escreve(texImage, Fonte.CONDENSADO, efeito, false);
			}
			// Advances on every band, even when texts is null, so the loop below starts at the
			// first caption that had no band.
			textPos++;
			nLin += 3;

			add("\n".getBytes());
		}
		// Captions left over after the last band are printed below the image, one call each.
		if (texts != null){
			for(int i=textPos;i<texts.length;i++){
				escreve(texts[i], Fonte.CONDENSADO, Efeito.NORMAL);
			}
		}
	}

	@Override
	public boolean isGavetaAberta() {
		// Always reports the drawer as closed; no status is read from the printer.
		return false;
	}

	@Override
	public void beep() {
		// TODO: Implementar isso aqui
	}

	@Override
	public void imprimeQRCode(String text, int size, String[] textView) {
		final BitMapImage bitmapImage =
				new BitMapImage(BarCodeUtil.getQrCode(text, size, true), 2);
		// The image is centred only when there are no captions.
		enviaBitmap(bitmapImage, textView == null, textView);
	}

}
