/*
 * Turns a numeric system error code into a message string. Two static tables are filled once at
 * class load and hold messages for a few codes each. The first is used when a lower-cased system
 * property starts with a given prefix, and the second is used otherwise. A code missing from the
 * chosen table gets a fixed fallback message.
 */
package br.telnerio.commons.core.periferico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;

import java.util.HashMap;
import java.util.Map;

public class GetLastErroHandler {

	/**
	 * Keys are error codes; both tables have entries for 2, 5 and 22, each with its own message.
	 */
	private static final Map<Integer, String> map = new HashMap<Integer, String>();
	private static final Map<Integer, String> mapLinux = new HashMap<Integer, String>();

	static {
		map.put( 2 , EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") );
		map.put( 5 , ItemConsultaLoteResponse.IiIIiiiiiiIiiI("") );
		map.put( 22 , EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") );
		map.put( 87 , ItemConsultaLoteResponse.IiIIiiiiiiIiiI("") );
		map.put( 433 , EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") );

		mapLinux.put( 2 , ItemConsultaLoteResponse.IiIIiiiiiiIiiI("") );
		mapLinux.put( 5 , EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") );
		mapLinux.put( 13 , ItemConsultaLoteResponse.IiIIiiiiiiIiiI("") );
		mapLinux.put( 16 , EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") );
		mapLinux.put( 19 , ItemConsultaLoteResponse.IiIIiiiiiiIiiI("") );
		mapLinux.put( 22 , EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") );
	}

	private GetLastErroHandler(){};

	public static String getMensagemErro( int code ){
		Map<Integer, String> mapTemp;

		// An absent property reads as the empty default, so toLowerCase never meets null.
		String so = System.getProperty( ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), "").toLowerCase();

		if( so.startsWith( EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") ) ){
			mapTemp = mapLinux;
		} else{
			mapTemp = map;
		}

		String message = null;

		// Any miss, including a code present only in the other table, falls through to the
		// fallback; code 13, for example, gets a table message only on the first branch.
		if( (message = mapTemp.get( code )) != null ){
			return message;
		}

		return ItemConsultaLoteResponse.IiIIiiiiiiIiiI("");
	}

}
