/*
 * Drives a generic non-fiscal printer by building output through the inherited add,
 * inicializaImpressora, finalizaImpressora and verificaProperties calls. inicializa must run
 * first: it stores the feed-line count and opens the port. escreve appends text with tags stripped
 * and accents removed, encoded with a charset name obtained from a helper, plus CRLF when asked.
 * acionaGuilhotinha feeds the stored number of lines and then runs a property check. Font and
 * effect arguments are ignored, and the drawer is always reported closed.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UnsupportedEncodingException;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressoraNaoFiscalDefault extends ImpressoraNaoFiscal
{
	/**
	 * Lines fed before the cut; set only by inicializa, so calling acionaGuilhotinha before
	 * inicializa feeds zero lines.
	 */
	private int linhas;
	
	@Override
	public ModeloImpressoraNaoFiscal getModeloImpressoraNaoFiscal()
	{
		return ModeloImpressoraNaoFiscal.DEFAULT;
	}

	@Override
	public Integer[] getColunas()
	{
		// The same 40-column width is returned for every entry.
		return new Integer[]{40, 40, 40};
	}

	@Override
	public void inicializa(String porta, int linhas, String tombamento, boolean isACPos) throws UnicoMensagemUsuarioException
	{
		this.linhas = linhas;
		
		inicializaImpressora(porta);
		verificaProperties(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void finaliza() throws UnicoMensagemUsuarioException
	{
		verificaProperties(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		finalizaImpressora();
	}

	@Override
	public void escreve(String s, Fonte fonte, Efeito efeito, boolean novaLinha)
	{
		try
		{
			// Tags are stripped before accents are removed; an unsupported charset name is
			// rethrown as the unchecked UnicoException.
			add(Util.removerAcentos(removerTags(s)).getBytes(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new UnicoException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), e);
		}
		if (novaLinha)
		{
			// Uses the platform default encoding, which the class-level warning suppression
			// covers.
			add("\r\n".getBytes());
		}
	}

	@Override
	public void acionaGuilhotinha()
	{
		avancaLinhas(linhas);
		verificaProperties(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void codigoBarras(CodigoBarras codigo, String texto, int tamanho)
	{
	}

	@Override
	public void abreGaveta()
	{
		verificaProperties(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void imprimeBitmap(BufferedImage imageFromCode, boolean pular, String[] textoNotaFiscal)
	{
		
	}

	@Override
	public void imprimeBitmap(File bitmapFile, boolean pular, String[] textoNotaFiscal)
	{
		
	}
	
	@Override
	public boolean isGavetaAberta()
	{
		// Constant comparison, so this always returns false.
		return (1 == 2 ? true : false);
	}

	@Override
	public void beep()
	{
		verificaProperties(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void imprimeQRCode(String conteudo, int tamanho, String[] textoNota)
	{
	}
}
