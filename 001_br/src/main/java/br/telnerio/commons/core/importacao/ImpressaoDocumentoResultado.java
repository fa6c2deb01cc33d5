/*
 * Prepares a document held in a Malote for printing, either as a text buffer for a matrix printer
 * or as a PDF written to a file. The constructor picks the result file: a new temp file, or the
 * given file after deleting what is there. It then checks whether the malote yields any bytes for
 * the empty key, which sets the mode. Call imprime after construction: it prints the buffer on a
 * printer named by the caller or by a per-model default property, or else opens the file through
 * EventosCommons.
 */
package br.telnerio.commons.core.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ImpressoraMatricial;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.eventos.EventosCommons;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImpressaoDocumentoResultado {
	
	/**
	 * The source of both the print content and the check that can skip printing in imprime.
	 */
	private Malote malote;
	/**
	 * Stays null when the malote gave no bytes, and imprime tests exactly that to choose between
	 * the matrix and PDF paths.
	 */
	private String bufferMatricial;
	/**
	 * Only the PDF path writes into this file, but it is kept in both modes and getArquivo returns
	 * it.
	 */
	private File arquivo;

	public ImpressaoDocumentoResultado(Malote malote) {
		this(malote, null);
	}
	
	public ImpressaoDocumentoResultado(Malote malote, File arquivoResultado) {
		// With no file given, a temp file is created, and if that throws IOException a plain File
		// is used instead, so arquivo is never null.
		if (arquivoResultado == null) {
		    try
		    {
		      arquivoResultado = File.createTempFile(ImportacaoBase.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
		    }
		    catch (IOException e)
		    {
		      arquivoResultado = new File(ImportacaoBase.IiIIiiiiiiIiiI(""));
		    }
		}
		else if ((arquivoResultado.exists()) && (!(arquivoResultado.delete()))) {
		  LogSistema.escreve(Log.INFO, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), false);
		}
	
		this.malote = malote;
	
		this.arquivo = arquivoResultado;
		
		//Caso exista o buffer matricial use esta opcao para a impressao
		byte[] bFiz00 = malote.extrai("");
		// Any non-empty byte array selects matrix printing, and the bytes are read as UTF-8.
		if (bFiz00.length > 0) {
			bufferMatricial = new String(bFiz00, StandardCharsets.UTF_8);
		
		//Caso contrario extrai o PDF do malote para a impressao
		} else {
			malote.extrai("pdf", arquivoResultado);
		}
	}
	
	public void imprime(Sessao sessao, TipoModelo tipoModelo) throws UnicoMensagemUsuarioException {
		imprime(sessao, tipoModelo, null);
	}
	
	public void imprime(Sessao sessao, TipoModelo tipoModelo, String impressora) throws UnicoMensagemUsuarioException {

		// If the malote contains the empty key, imprime returns without printing anything in
		// either mode.
		if(malote.contem("")) {
			return;
		}
		
		if (bufferMatricial != null) {
			ImpressoraMatricial impressoraMatricial = new ImpressoraMatricial(bufferMatricial);
			String nomeImpressora = impressora;
			// A caller-supplied printer name wins, and only a null or empty one falls back to the
			// default for the model.
			if (Util.stringNullOrEmpty(nomeImpressora)) {
				nomeImpressora = getImpressoraPadrao(sessao, tipoModelo);
			}
			// The exception is thrown only when neither the argument nor any configured property
			// gives a printer name.
			if (Util.stringNullOrEmpty(nomeImpressora)) {
				throw new UnicoMensagemUsuarioException(ImportacaoBase.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
			}
			
			impressoraMatricial.imprimir(nomeImpressora);
		} else {
			// The PDF path uses neither the printer argument nor the session.
			EventosCommons.getInstance().executaAbrirPDF(arquivo);
		}
	}

		/**
		 * Reads a printer name from a filial property chosen by the model type, then falls back to
		 * property 22 when that one is missing or empty.
		 */
		private String getImpressoraPadrao(Sessao sessao, TipoModelo tipoModelo) {
		String impressoraPadrao = null;
		switch (tipoModelo) {
		case DUPLICATA:
			PropriedadeRN instance = PropriedadeRN.getInstance();
			impressoraPadrao = (String)instance.getPropriedade(sessao.getFilial(), 76);
			break;
		case NOTAFISCAL:
			impressoraPadrao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 67);
			break;
		// PEDIDO, PEDIDO_FATURAMENTO and PEDIDO_COMPRA all read the same property, as do
		// ORDEMSERVICO and RECIBO_ENTREGA_EQUIPAMENTO.
		case PEDIDO:
			impressoraPadrao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 69);
			break;
		case PEDIDO_FATURAMENTO:
			impressoraPadrao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 69);
			break;
		case ORDEMSERVICO:
			impressoraPadrao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 68);
			break;
		case RECIBO_ENTREGA_EQUIPAMENTO:
			impressoraPadrao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 68);
			break;
		case ORCAMENTO:
			impressoraPadrao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 174);
			break;
		case PEDIDO_COMPRA:
			impressoraPadrao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 69);
			break;
		case DEVOLUCAO:
			impressoraPadrao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 83);
			break;
		// Any other model reads no specific property, so it always gets the fallback.
		default:
			break;
		}

		if (Util.stringNullOrEmpty(impressoraPadrao)) {
			impressoraPadrao = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 22);
		}

		return impressoraPadrao;
	}
	
	public File getArquivo() {
		return arquivo;
	}
	
	
	// Decodifica a partir do fim, alternando as chaves XOR 40 e 61
	public static String decodificar(Object objeto) 
	{
		String objetoC = (String) objeto;
		int in18 = objetoC.length();
		char[] chars = new char[in18];
		// Which key a position gets depends on the length: with length 4, indexes 3 and 1 use 40
		// and indexes 2 and 0 use 61, while with length 3, indexes 2 and 0 use 40.
		in18--;
		int in39 = 40;
		int in9 = 61;
		for (; in18 >= 0; in18--)
		{
			chars[in18] = (char) (objetoC.charAt(in18) ^ in39);
			in18--;
			if (in18 < 0) break;
			chars[in18] = (char) (objetoC.charAt(in18) ^ in9);
		}
		String ret = new String(chars);
		return ret;

	}
	

	/**
	 * Only casts, so passing anything other than a String or null throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
