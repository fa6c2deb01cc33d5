/*
 * Builds the byte sequences that drive one non-fiscal receipt printer model and passes each one to
 * the inherited add, in the order the printer must receive them. inicializa opens the port and may
 * send the config sequence, and finaliza closes the printer and then sends config again. escreve
 * wraps text between opening and closing effect and font bytes. Both imprimeBitmap overloads and
 * imprimeQRCode build a BitMapImage and hand it to enviaBitmap, which prints it in bands of three
 * rows and can place text beside each band by calling escreve.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioMagentoEcommerce;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Compativel para as impressoras Elgin Vox
 */
@SuppressFBWarnings(value="DM_DEFAULT_ENCODING", justification="Mantido por compatibilidade")
public class ImpressoraNaoFiscalElginVox extends ImpressoraNaoFiscal
{
	@Override
	public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal() 
	{
		return ModeloImpressoraNaoFiscal.ELGIN_VOX;
	}
	
	@Override
	public Integer[] getColunas() 
	{
		// A new array is created on every call, so a caller can change it without affecting later
		// calls.
		return new Integer[] { 56, 42, 21 };
	}
	
	@Override
	public void inicializa(String porta, int velocidade, String impressora, boolean removerAcentos) throws UnicoMensagemUsuarioException 
	{
		// The port is opened before anything else, and the config sequence is sent only when the
		// verificaProperties check returns true.
		inicializaImpressora(porta);
		if (verificaProperties(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("")))
			config();
	}
	
	
	@Override
	public void finaliza() throws UnicoMensagemUsuarioException 
	{
		verificaProperties(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""));
		
		finalizaImpressora();
		
		// config runs after finalizaImpressora, so its bytes are added after the close step.
		config();
	}

	//Reinicia a impressora para as configuracoes de fabrica
	private void config() throws UnicoMensagemUsuarioException 
	{
		add(new byte[] { (byte)27,(byte) 64 });
		add(new byte[] { (byte)29,(byte) 249,(byte)53,(byte) 1 });
		add(new byte[] { (byte)27,(byte) 116,(byte) 2 });
		add(new byte[] { (byte)27,(byte) 51,(byte) 24 });
	}

	@Override
	public void escreve(String texto, Fonte fonte, Efeito efeito, boolean quebrarLinha) 
	{
		// Effect bytes go out before the font bytes and are closed after them, so the closing
		// sequences mirror the opening ones in reverse order; NORMAL and any other effect add
		// nothing.
		if(efeito == Efeito.ITALICO)
		{
			add(new byte[] { (byte)27,(byte) 52 });
		}
		else if(efeito == Efeito.NEGRITO)
		{
			add(new byte[] { (byte)27,(byte) 69 });
		}
		else if(efeito == Efeito.SUBLINHADO)
		{
			add(new byte[] { (byte)27,(byte) 45,(byte) 1 });
		}

		if(fonte == Fonte.CONDENSADO)
			add(new byte[] { (byte)27,(byte) 15 });
		else if(fonte == Fonte.EXPANDIDO)		
			add(new byte[] { (byte)27,(byte) 87,(byte) 1 });
		
		try 
		{
			// The inherited removerTags is applied before the text is encoded and added.
			texto = this.removerTags(texto);
			
			add(texto.getBytes(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("")));			
		} catch (UnsupportedEncodingException e) 
		{
			// escreve declares no checked exceptions, so the encoding failure is rethrown wrapped
			// in UnicoException with the original exception as its cause.
			throw new UnicoException(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), 
								     PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""), e);
		}
		
		if(fonte == Fonte.CONDENSADO)
			add(new byte[] { (byte)18 });
		else if(fonte == Fonte.EXPANDIDO)
			add(new byte[] { (byte)27,(byte) 87,(byte) 0 });
		
		if(efeito == Efeito.ITALICO)
			add(new byte[] { (byte)27,(byte) 53});
		else if(efeito == Efeito.SUBLINHADO)
			add(new byte[] { (byte)27,(byte) 45,(byte) 0 });
		else if(efeito == Efeito.NEGRITO)
			add(new byte[] { (byte)27,(byte) 70 });
		
		// Without quebrarLinha, later output continues on the same line, which is how enviaBitmap
		// places text beside an image band.
		if(quebrarLinha)
			add("\n".getBytes());
	}
	

	@Override
	public void acionaGuilhotinha() 
	{
		if (verificaProperties(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")))
			add(new byte[] { (byte)27,(byte) 119 });
	}

	@Override
	public void codigoBarras(CodigoBarras codigoBarras, String texto, int altura) 
	{
		// Scales the given height by 80/1000 and keeps the low byte: 500 gives 40, and results
		// above 255 wrap, so 3200 gives 256, which becomes 0.
		altura =(byte) ((80 * altura)/1000);
		add(new byte[] { (byte)29,(byte) 104,(byte) altura,(byte) 29,(byte) 72,(byte) 2,(byte) 29,(byte) 119,(byte) 2 });
		add(new byte[] { (byte) 29,(byte) 102,(byte) 1});
		
		// Each case sends the same header with a different type byte, followed by the text length
		// as a single byte, so lengths above 255 wrap modulo 256; a type with no case sends no
		// header, but its text is still added below.
		switch (codigoBarras)
		{
	        case UPCA:	
	        {
	        	add(new byte[] { (byte)29,(byte) 107,(byte) 65,(byte) texto.length() });
	        	break;
	        }
	        case UPCE:
	        {
	        	add(new byte[] { (byte)29,(byte) 107,(byte) 66, (byte)texto.length() });
	        	break;
	        }
	        case EAN8:
	        {
	        	add(new byte[] { (byte)29,(byte) 107,(byte) 68,(byte) texto.length() });
	        	break;
	        }
	        case EAN13:	        {
	        	add(new byte[] { (byte)29,(byte) 107,(byte) 67,(byte) texto.length() });
	        	break;
	        }
	        case CODE39:	        {
	        	add(new byte[] { (byte)29,(byte) 107,(byte) 69,(byte) texto.length() });
	        	break;
	        	
	        }
	        case CODE128:
	        {
	        	add(new byte[] { (byte)29,(byte) 107,(byte) 73,(byte) texto.length() });
	        	break;
	        }
	        default:
	        {
	        	break;
	        }
		}
		
		// The text is encoded with the platform default charset, which the class-level annotation
		// acknowledges.
		add(texto.getBytes() );
	}

	@Override
	public void abreGaveta() 
	{
		if(verificaProperties(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("")))
			add(new byte[] { (byte)27,(byte) 118,(byte) 80 });
	}	
	
	@Override
	public void imprimeBitmap(BufferedImage imagem, boolean centralizada, String[] colunas) 
	{
		enviaBitmap(new BitMapImage(imagem, 2), centralizada, colunas);
	}
	
	@Override
	public void imprimeBitmap(File imagem, boolean centralizada, String[] colunas) 
	{
		enviaBitmap(new BitMapImage(imagem, 2), centralizada, colunas);
	}
	
	protected void enviaBitmap(BitMapImage bitMapImage, boolean centralizada, String[] colunas) 
	{
		if(verificaProperties(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")))
			add(new byte[] { (byte)27,(byte) 51,(byte) 0 });

		// When the image is not centred this is 0; otherwise that many spaces are repeated before
		// every band.
		int paddTop = centralizada ? centralizarImagem(bitMapImage) : 0;
		
		// The width is sent as two bytes, low then high: a width of 300 gives rH 44 and sH 1.
		int sH = (bitMapImage.width / 256);
		int rH = (bitMapImage.width % 256);
		
		int cls = 0;
		
		// Each pass reads rows y, y+1 and y+2 of mapa, so height2 must keep y+2 inside mapa; cls
		// counts the bands and picks the text for the current band.
		for (int y = 0; y < bitMapImage.height2; y += 3, cls++) 
		{
			for (int c = 0; c < paddTop; c++)
				add(new byte[] { (byte)32 });

			add(new byte[] { (byte)27,(byte) 42,(byte) 33,(byte) rH,(byte) sH });

			for (int x = 0; x < bitMapImage.width; x++) 
			{
				add(new byte[] { bitMapImage.mapa[y][x] });
				add(new byte[] { bitMapImage.mapa[y + 1][x] });
				add(new byte[] { bitMapImage.mapa[y + 2][x] });
			}

			//Os textos nao sao alinhados na associação de line feed, caso queira alinhado, utilizar o metodo escreve
			if(colunas != null && cls < colunas.length)
			{
				// The band's text follows a single space and is written condensed with no line
				// break, so it sits to the right of the image band.
				add(new byte[] { (byte)32 });
				
				String descricaoTexto = colunas[cls];

				if(this.isRemoveAcentos())
					descricaoTexto = Util.removerAcentos(descricaoTexto);
				
				Efeito efeito = Efeito.NORMAL;
						
				if(descricaoTexto.contains(""))
					efeito = Efeito.NEGRITO;
				
				escreve(descricaoTexto, Fonte.CONDENSADO, efeito, false);
			}
			
			add("".getBytes());
		}

		// Texts beyond the number of bands are written after the image: with 4 bands and 6 texts,
		// colunas[4] and colunas[5] print below it.
		if(colunas != null)
			for(int i = cls; i < colunas.length; i++)
				escreve(colunas[i], Fonte.CONDENSADO, Efeito.NORMAL);
		
		// Matches the sequence sent before the loop, using the same bytes config sends last, and
		// is gated by verificaProperties as well.
		if(verificaProperties(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("")))
			add(new byte[] { (byte)27,(byte) 51,(byte) 24 });
	}
		
	@Override
	public boolean isGavetaAberta() 
	{
		// The drawer is always reported as closed; no status is read from the printer.
		return false;
	}
	
	@Override
	public void beep() 
	{
		if (verificaProperties(LojaMagazordEcommerce.IiIIiiiiiiIiiI("")))
			add(new byte[] { (byte)27,(byte) 40,(byte) 65,(byte) 4,(byte) 0,(byte) 49,(byte) 32,(byte) 0,(byte) 15 }); 
	}
	
	@Override
	public void imprimeQRCode(String codigo, int qualidade, String[] colunas) 
	{
		BitMapImage qrCode = new BitMapImage(BarCodeUtil.getQrCode(codigo, qualidade, true), 2);
		// The QR code is centred only when no texts are given, because texts are printed beside
		// each band.
		enviaBitmap(qrCode, colunas == null, colunas);
	}
}
