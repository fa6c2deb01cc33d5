/*
 * Builds sale item records from query rows. The list method passes each row, in order, to the
 * single-row method. That method copies number and series from the given header and reads every
 * other field from the row by a decoded key. The local decoding routine derives its key from the
 * calling frame, so its output depends on which method and class call it.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavItemUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConversorDavItemUltimaVenda {

	/**
	 * Returns a new ArrayList with one item per row, in row order; every item is built from the
	 * same header.
	 */
	public static Collection<DavItemUltimaVendaREST> getNfItemRest(DavUltimaVendaREST notaFiscalRest, List<MapResultSet> listaPojos) {
		Collection<DavItemUltimaVendaREST> lista = new ArrayList<DavItemUltimaVendaREST>();

		for (MapResultSet pojo : listaPojos) {
			DavItemUltimaVendaREST nfItemRest = getNfItemRest(notaFiscalRest, pojo);
			lista.add(nfItemRest);
		}
		return lista;
	}

	public static DavItemUltimaVendaREST getNfItemRest(DavUltimaVendaREST notaFiscalRest, MapResultSet pojo) {
		DavItemUltimaVendaREST nfItemRest = new DavItemUltimaVendaREST();

		nfItemRest.setIdRepresentada(pojo.get(""));
		nfItemRest.setIdNota(pojo.get(Configuracao.decodificarTexto("")));
		// Number and series come from the header, not the row, so all items of one header share
		// them.
		nfItemRest.setNumeroNota(notaFiscalRest.getNumeroNota());
		nfItemRest.setSerie(notaFiscalRest.getSerie());

		nfItemRest.setDesconto(pojo.get(ImpostoIcmsNFE.decodificarTexto("")));
		nfItemRest.setDescontoSubTotal(pojo.get(Configuracao.decodificarTexto("")));
		nfItemRest.setAcrescimo(pojo.get(ImpostoIcmsNFE.decodificarTexto("")));
		nfItemRest.setAcrescimoSubTotal(pojo.get(Configuracao.decodificarTexto("")));
		nfItemRest.setPrecoTotal(pojo.get(ImpostoIcmsNFE.decodificarTexto("")));
		nfItemRest.setPrecoUnitario(pojo.get(Configuracao.decodificarTexto("")));
		nfItemRest.setOrdem(pojo.get(ImpostoIcmsNFE.decodificarTexto("")));
		nfItemRest.setIdProduto(pojo.get(Configuracao.decodificarTexto("")));
		nfItemRest.setCodigoProduto(pojo.get(ImpostoIcmsNFE.decodificarTexto("")));
		nfItemRest.setNomeProduto(pojo.get(Configuracao.decodificarTexto("")));
		nfItemRest.setQuantidade(pojo.get(""));
		nfItemRest.setIdUnidadeMedida(pojo.get(ImpostoIcmsNFE.decodificarTexto("")));
		nfItemRest.setUnidadeMedida(pojo.get(Configuracao.decodificarTexto("")));

		return nfItemRest;
	}

	// Decodifica o texto usando como chave o nome do método e da classe que chamou este método
	public static String decodificarTexto(Object texto) {
		// Frame 1 of a fresh stack trace is the caller, so moving a call into another method or
		// class changes the key.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
		int ultimaPosicaoChave = chave.length() - 1;
		String textoCodificado = (String) texto;
		int tamanho = textoCodificado.length();
		char[] decodificado = new char[tamanho];
		int posicaoChave = ultimaPosicaoChave;
		int posicao = tamanho - 1;
		// Walks the text from its end in pairs, both using one key character: the later character
		// is XORed with it and 26, the earlier with it and 5. The key index then steps back,
		// wrapping to its end. With text length 5 and key length 3, positions 4 and 3 use key
		// index 2, positions 2 and 1 use index 1, and position 0 uses index 0.
		while (posicao >= 0) {
			int atual = posicao--;
			decodificado[atual] = (char) (26 ^ (textoCodificado.charAt(atual) ^ chave.charAt(posicaoChave)));
			// An odd length leaves position 0 alone, handled without moving the key index.
			if (posicao < 0) {
				break;
			}
			int proximo = posicao--;
			decodificado[proximo] = (char) (5 ^ (textoCodificado.charAt(proximo) ^ chave.charAt(posicaoChave)));
			posicaoChave--;
			if (posicaoChave < 0) {
				posicaoChave = ultimaPosicaoChave;
			}
		}
		return new String(decodificado);
	}

}
