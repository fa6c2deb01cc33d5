/*
 * Turns the generic non-fiscal printer operations into escape-sequence byte arrays and queues them
 * with the inherited add method. inicializa stores the line count used before cuts, opens the port
 * and queues the config sequences, and finaliza closes the port and queues them again. escreve
 * wraps text between effect and font on and off sequences. Bitmap and QR code printing both go
 * through enviaBitmap, which sends the image in strips of three map rows with optional text beside
 * each strip.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UnsupportedEncodingException;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressoraNaoFiscalBematech extends ImpressoraNaoFiscal {

	/**
	 * Second byte of the ESC command queued by acionaGuilhotinha when isCorteParcial is false.
	 */
	private static byte CMD_CORTE_TOTAL = (byte) ('w' & 0x7f);

	/**
	 * Second byte of the ESC command queued when isCorteParcial is true.
	 */
	private static byte CMD_CORTE_PARCIAL = (byte) ('m' & 0x7f);

	/**
	 * Lines fed before each cut; only inicializa sets it, so it is zero until then.
	 */
	private int linhas;

	@Override
	public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() {
		return ModeloImpressoraNaoFiscal.BEMATECH;
	}

	@Override
	public void inicializa(String porta, int linhas, String modelo, boolean removeAccents)
			throws UnicoMensagemUsuarioException {
		this.linhas = linhas;
		inicializaImpressora(porta);
		config();
	}

	@Override
	public void finaliza() throws UnicoMensagemUsuarioException {
		finalizaImpressora();
		config();
	}

	/**
	 * The same four fixed sequences are queued after opening and after closing, so both paths
	 * queue identical settings.
	 */
	private void config() {
		add(new byte[] { 27, '@' });
		add(new byte[] { 29, (byte) 0xF9, 32, 0 });
		add(new byte[] { 27, 't', 2 });
		add(new byte[] { 27, '3', 7 });
	}

	@Override
	// Impreimir
	public void escreve(String value, Fonte tipo, Efeito efeito, boolean newLine) {

		// On-sequences go before the text and the matching off-sequences after it, so the style
		// covers only this value; each call handles one effect and one font.
		if (efeito == Efeito.ITALICO) {
			add(new byte[] { 27, '4' }); // Tag On
		} else if (efeito == Efeito.NEGRITO) {
			add(new byte[] { 27, 'E' }); // Tag On
		} else if (efeito == Efeito.SUBLINHADO) {
			add(new byte[] { 27, '-', 1 }); // Tag On
		}

		if (tipo == Fonte.CONDENSADO) {
			add(new byte[] { 15 }); // Pitch 17 CPI
		} else if (tipo == Fonte.EXPANDIDO) {
			add(new byte[] { 27, 'W', 1 }); // Seta Tamanho Grande
		}
		try {
			// Tags are removed before encoding so they are not printed as text.
			value = removerTags(value);

			add(value.getBytes(NotasConsultadas.IiIIiiiiiiIiiI("")));
		} catch (UnsupportedEncodingException e) {
			// A failed encoding is rethrown as an unchecked exception, so callers need no catch.
			throw new UnicoException(VeiculoCiot.IiIIiiiiiiIiiI(""),
					NotasConsultadas.IiIIiiiiiiIiiI(""), e);
		}

		if (efeito == Efeito.ITALICO) {
			add(new byte[] { 27, '5' }); // Tag Off
		} else if (efeito == Efeito.NEGRITO) {
			add(new byte[] { 27, 'F' }); // Tag Off
		} else if (efeito == Efeito.SUBLINHADO) {
			add(new byte[] { 27, '-', 0 }); // Tag Off
		}

		if (tipo == Fonte.CONDENSADO) {
			add(new byte[] { 18 }); // Pitch Normal
		} else if (tipo == Fonte.EXPANDIDO) {
			add(new byte[] { 27, 'W', 0 });
		}

		if (newLine)
			add("\n".getBytes());

	}

	@Override
	// Guilhotina
	public void acionaGuilhotinha() {
		// Feeds the stored line count before the cut command is queued.
		this.avancaLinhas(linhas);

		byte comando = isCorteParcial() ? CMD_CORTE_PARCIAL : CMD_CORTE_TOTAL;

		byte[] bytes = new byte[] { 27, comando };

		add(bytes);

	}

	@Override
	public void codigoBarras(CodigoBarras codigo, String value, int largura) {

		// The cast to byte keeps only the low 8 bits of the scaled width, which becomes the third
		// byte of the next sequence.
		largura = (byte) (largura * ('}' & 0x52) / 1000);
		// Altura, localização HRI e largura
		byte[] digitos = new byte[] { 29, 104, (byte) largura, 29, 72, 2, 29, 119, 2 };

		add(digitos);

		/** Selecionar Fonte do Código de Barras HRI **/
		digitos = new byte[] { 29, 'f', 1 };
		add(digitos);

		// Each symbology queues its selector followed by the value length as one byte, and then
		// the value bytes; an unlisted kind queues no selector but still queues the value.
		switch (codigo) {
		case EAN13:
			digitos = new byte[] { 29, 'k', 'C', (byte) value.length() };
			add(digitos);
			break;
		case EAN8:
			digitos = new byte[] { 29, 'k', 'D', (byte) value.length() };
			add(digitos);
			break;
		case UPCA:
			digitos = new byte[] { 29, 'k', 'A', (byte) value.length() };
			add(digitos);
			break;
		case UPCE:
			digitos = new byte[] { 29, 'k', 1, (byte) value.length() };
			add(digitos);
			break;
		case CODE39:
			digitos = new byte[] { 29, 'k', 'E', (byte) value.length() };
			add(digitos);
			break;
		case CODE128:
			digitos = new byte[] { 29, 'k', 'I', (byte) value.length() };
			add(digitos);
			break;

		default:
			break;
		}
		add(value.getBytes());

	}

	@Override
	public void abreGaveta() {
		add(new byte[] { 27, 'v', 'y' });
	}

	@Override
	public void imprimeBitmap(BufferedImage mapa, boolean rotacionar, String[] infoAdicionais) {
		BitMapImage image = new BitMapImage(mapa, 2);
		enviaBitmap(image, rotacionar, infoAdicionais);
	}

	@Override
	public void imprimeBitmap(File imagem, boolean rotacionar, String[] infoAdicionais) {
		BitMapImage image = new BitMapImage(imagem, 2);
		enviaBitmap(image, rotacionar, infoAdicionais);
	}

	protected void enviaBitmap(BitMapImage image, boolean rotacionar, String[] infoAdicionais) {
		int begin = 0;

		// When rotating, begin spaces are written at the start of every strip to shift the image
		// sideways.
		if (rotacionar)
			begin = centralizarImagem(image);

		// Soma espaço da impressão
		int espaco = 0;

		// Width is split into low and high bytes for the column count, for example width 300 gives
		// module 44 and modByte 1.
		int modByte = (int) image.width / 256;
		int module = (int) image.width % 256;
		int j = 0;

		// Each pass reads rows i, i+1 and i+2 of mapa and writes three bytes per column, so mapa
		// must hold two rows past the last i.
		for (int i = 0; i < image.height2; i += 3) {
			for (int in = 0; in < begin; in++)
				add(new byte[] { 32 });

			add(new byte[] { 27, '*', 33, (byte) (module), (byte) (modByte) });

			for (j = 0; j < image.width; j++) {
				add(new byte[] { image.mapa[i][j] });
				add(new byte[] { image.mapa[i + 1][j] });
				add(new byte[] { image.mapa[i + 2][j] });
			}

			// espaco counts strips and also indexes infoAdicionais, so one entry is printed after
			// a space beside each strip in condensed font.
			if (infoAdicionais != null && espaco < infoAdicionais.length) {
				add(new byte[] { 32 });

				String info = infoAdicionais[espaco];
				if (isRemoveAcentos()) {
					info = Util.removerAcentos(info);
				}
				Efeito tipo = Efeito.NORMAL;

				if (info.contains(""))
					tipo = Efeito.NEGRITO;

				escreve(info, Fonte.CONDENSADO, tipo, false);
			}

			espaco++;
			add("\n".getBytes());
		}

		// Entries left over after the last strip are printed below the image.
		if (infoAdicionais != null) {
			for (int in = espaco; in < infoAdicionais.length; in++) {
				escreve(infoAdicionais[in], Fonte.CONDENSADO, Efeito.NORMAL);
			}
		}
	}

	@Override
	public boolean isGavetaAberta() {
		// Always reports the drawer as closed; no status is read from the printer.
		return (false);
	}

	@Override
	public void beep() {
		byte[] bytes = new byte[] { 27, 40, 'A', 5, 0, 97, 100, 1, 1, 15 };
		add(bytes);

	}

	@Override
	public void imprimeQRCode(String qrcodeTxt, int size, String[] infoAdicionais) {
		BitMapImage image = new BitMapImage(BarCodeUtil.getQrCode(qrcodeTxt, size, true), 2);
		// With no extra text the code is centred; with text it is not shifted and the text is
		// printed beside it.
		enviaBitmap(image, (infoAdicionais == null), infoAdicionais);
	}

}
