package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.Visualizador;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UnsupportedEncodingException;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressoraNaoFiscalDiebold extends ImpressoraNaoFiscal
{
	private int linhas;

	@Override
	public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal()
	{
		return ModeloImpressoraNaoFiscal.DIEBOLD;
	}

	@Override
	public void inicializa(String porta, int linhas, String tombamento, boolean isACPos) throws UnicoMensagemUsuarioException
	{
		this.linhas = linhas;

		inicializaImpressora(porta);

		byte[] initGerenc = new byte[2];
		initGerenc[0] = '\u001B';
		initGerenc[1] = '@';
		add(initGerenc);

		byte[] nullGerenc = new byte[3];
		nullGerenc[0] = '\u001B';
		nullGerenc[1] = 't';
		nullGerenc[2] = '\u0002';
		add(nullGerenc);
	}

	@Override
	public void finaliza() throws UnicoMensagemUsuarioException
	{
		finalizaImpressora();
	}

	@Override
	public void escreve(String s, Fonte fonte, Efeito efeito, boolean novaLinha)
	{
		if (efeito == Efeito.ITALICO)
		{
			byte[] itali = new byte[2];
			itali[0] = '\u001B';
			itali[1] = '4';

			add(itali);
		}
		else if (efeito == Efeito.NEGRITO)
		{
			byte[] negrito = new byte[2];
			negrito[0] = '\u001B';
			negrito[1] = 'E';

			add(negrito);
		}
		else if (efeito == Efeito.SUBLINHADO)
		{
			byte[] sublinhado = new byte[3];
			sublinhado[0] = '\u001B';
			sublinhado[1] = '-';
			sublinhado[2] = (byte) '\u0001';

			add(sublinhado);
		}

		if (fonte == Fonte.CONDENSADO)
		{
			byte[] condensa = new byte[1];
			condensa[0] = '\u000F';

			add(condensa);
		}
		else if (fonte == Fonte.EXPANDIDO)
		{
			byte[] expande = new byte[3];
			expande[0] = '\u001B';
			expande[1] = 'W';
			expande[2] = 1;

			add(expande);
		}

		try
		{
			add(removerTags(s).getBytes(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new UnicoException(Visualizador.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), e);
		}

		if (efeito == Efeito.ITALICO)
		{
			byte[] itali = new byte[2];
			itali[0] = '\u001B';
			itali[1] = '5';

			add(itali);
		}
		else if (efeito == Efeito.NEGRITO)
		{
			byte[] negrito = new byte[2];
			negrito[0] = '\u001B';
			negrito[1] = 'F';

			add(negrito);
		}
		else if (efeito == Efeito.SUBLINHADO)
		{
			byte[] sublinhado = new byte[3];
			sublinhado[0] = '\u001B';
			sublinhado[1] = '-';
			sublinhado[2] = (byte) '\u0000';

			add(sublinhado);
		}

		if (fonte == Fonte.CONDENSADO)
		{
			byte[] expande = new byte[1];
			expande[0] = '\u0012';

			add(expande);
		}
		else if (fonte == Fonte.EXPANDIDO)
		{
			byte[] expande = new byte[3];
			expande[0] = '\u001B';
			expande[1] = 'W';
			expande[2] = 0;

			add(expande);
		}

		if (novaLinha)
		{
			add("\n".getBytes());
		}
	}

	@Override
	public void acionaGuilhotinha()
	{
		avancaLinhas(linhas);

		byte[] corta = new byte[1];
		corta[0] = '\u0011';

		add(corta);
	}

	@Override
	public void codigoBarras(CodigoBarras codigo, String texto, int tamanho)
	{
		byte size = (byte) (tamanho * 80 / 1000);

		switch (codigo)
		{
			case CODE39:
				byte[] code39 = new byte[7];
				code39[0] = '\u001B';
				code39[1] = '|';
				code39[2] = '2';
				code39[3] = size;
				code39[4] = 2;
				code39[5] = 2;
				code39[6] = (byte) texto.length();

				add(code39);
				break;
			case EAN13:
				byte[] ean13 = new byte[6];
				ean13[0] = '\u001B';
				ean13[1] = '|';
				ean13[2] = '0';
				ean13[3] = size;
				ean13[4] = 2;
				ean13[5] = 2;
				add(ean13);
				break;
			case EAN8:
				byte[] ean8 = new byte[6];
				ean8[0] = '\u001B';
				ean8[1] = '|';
				ean8[2] = '4';
				ean8[3] = size;
				ean8[4] = 2;
				ean8[5] = 2;
				add(ean8);
				break;
			case UPCA:
				byte[] upca = new byte[6];
				upca[0] = '\u001B';
				upca[1] = '|';

				upca[2] = '7';
				upca[3] = size;
				upca[4] = 2;
				upca[5] = 2;
				add(upca);
				break;
			case UPCE:
				byte[] upce = new byte[6];
				upce[0] = '\u001B';
				upce[1] = '|';
				upce[2] = '8';
				upce[3] = size;
				upce[4] = 2;
				upce[5] = 2;
				add(upce);
				break;
			case CODE128:
				byte[] code128 = new byte[7];
				code128[0] = '\u001B';
				code128[1] = '|';
				code128[2] = '3';
				code128[3] = size;
				code128[4] = 2;
				code128[5] = 2;
				code128[6] = (byte) texto.length();
				add(code128);
				break;
		}
		add(texto.getBytes());
	}

	@Override
	public void abreGaveta()
	{
		byte[] abregaveta = new byte[5];
		abregaveta[0] = '\u001B';
		abregaveta[1] = '&';
		abregaveta[2] = '0';
		abregaveta[3] = 12;
		abregaveta[4] = 48;
		
		add(abregaveta);
	}

	@Override
	public void imprimeBitmap(BufferedImage imageFromCode, boolean pular, String[] textoNotaFiscal)
	{
		enviaBitmap(new BitMapImage(imageFromCode, 1), pular, textoNotaFiscal);
	}

	@Override
	public void imprimeBitmap(File bitmapFile, boolean pular, String[] textoNotaFiscal)
	{
		enviaBitmap(new BitMapImage(bitmapFile, 2), pular, textoNotaFiscal);
	}

	protected void enviaBitmap(BitMapImage img, boolean pular, String[] textoNotaFiscal)
	{
		byte[] ini = new byte[3];
		ini[0] = 0x1B;
		ini[1] = 0x33;
		ini[2] = 0x18;
		add(ini);

		int espacos = 0;
		if(pular)
			espacos = centralizarImagem(img);

		int widthBH = img.width / 256;
		int widthBL = img.width % 256;

		int line = 0; 
		for(int h = 0; h < img.height2; h += 3)
		{
			for(int s = 0; s < espacos; s++)
				add(new byte[]
		                   {0x20//space
		                   });
			add(new byte[]
	                   {0x1B //esc + '*'
	                   ,'*'
           			   ,0x21 //bit image mode
	                   ,(byte)widthBL
	                   ,(byte)widthBH
	                   });
			for(int w = 0; w < img.width; w++){
				add(new byte[]{img.mapa[h][w]});
				add(new byte[]{img.mapa[h + 1][w]});
				add(new byte[]{img.mapa[h + 2][w]});
			}
			
			if(textoNotaFiscal != null && line < textoNotaFiscal.length)
			{
				//space
				add(new byte[]
		                   {0x20
		                   });
				String txt = textoNotaFiscal[line];
				
				if(isRemoveAcentos())
					txt = Util.removerAcentos(txt);
				
				Efeito efeito = Efeito.NORMAL;
				if(txt.contains(""))
					efeito = Efeito.NEGRITO;
				
				escreve(txt, Fonte.CONDENSADO, efeito, false);
			}
			line++;
			add("\n".getBytes());
		}
		
		if(textoNotaFiscal != null )
		{
			for(int t = line; t < textoNotaFiscal.length; t++)
				escreve(textoNotaFiscal[t], Fonte.CONDENSADO, Efeito.NORMAL);
		}

		byte[] n = new byte[3];
		n[0] = 0x1B;
		n[1] = 0x33;
		n[2] = 0x1E;
		add(n);
	}
	
	@Override
	public boolean isGavetaAberta()
	{
		return (3==2?true:false);
	}

	@Override
	public void beep()
	{
		byte[] b = new byte[9];
		b[0] = '\u001B';
		b[1] = '(';
		b[2] = 'A';
		b[3] = 4;
		b[4] = 0;
		b[5] = '0';
		b[6] = '7';
		b[7] = 1;
		b[8] = 15;

		add(b);
		
	}

	@Override
	public void imprimeQRCode(String conteudo, int tamanho, String[] textoNota)
	{
		BitMapImage img = new BitMapImage(BarCodeUtil.getQrCode(conteudo, tamanho, true), 2);

		boolean pular = (null == textoNota);
		enviaBitmap(img, pular, textoNota);
	}
}
