/*
 * Adds an error code derived from tipo to a protocol text, unless the text already ends with one.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

public class UtilExcecao {

	/**
	 * A null protocolo is treated as empty. The markers are added around the code only when both
	 * the code and the protocolo are non-empty, so an empty protocolo returns the bare code.
	 */
	public static String formatarMensagemExcecao(String tipo, String codigoSeparador, String protocolo) {
		
		if (protocolo == null) protocolo = "";
		// Protocolo que já traz o código de erro é devolvido sem alteração
		if (protocolo.length() > 20) {
			String fimProtocolo = protocolo.substring(protocolo.length() - 20);
			if (fimProtocolo.contains(UsuarioCresceVendas.IiIIiiiiiiIiiI("")) && fimProtocolo.contains(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) return protocolo;
			
		} else if (protocolo.endsWith(UsuarioCresceVendas.IiIIiiiiiiIiiI(""))) {
			return protocolo;
		}
		
		String codigoErro = getCodigoErro(tipo, codigoSeparador);
		if (!Util.stringNullOrEmpty(codigoErro) && !Util.stringNullOrEmpty(protocolo)) {
			codigoErro = PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + codigoErro + UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		}
		
		return new StringBuilder()
				.append(protocolo)
				.append(codigoErro)
				.toString();
	}
	
	/**
	 * For tipo "AB007" and separator "-", the last letter is B, so the result is "AB-7"; parsing
	 * as an int drops the leading zeros. A tipo without letters gives the separator followed by 0.
	 * If the text after the last letter is not an integer, for example when tipo ends in a letter,
	 * parseInt throws NumberFormatException. A null tipo returns an empty string.
	 */
	public static String getCodigoErro(String tipo, String codigoSeparador) {
   	String codigo = "";
   	
   	if (tipo != null) {
	      String prefixoCodigo = "";
	      Integer codigoFinal = 0;
	      // Separa o prefixo (até a última letra) do número que vem depois dela
	      for (int i = tipo.length() - 1; i >= "".length(); i--) {
	      	if (Character.isLetter(tipo.charAt(i))) {
	      		prefixoCodigo = tipo.substring(0, i + 1);
	      		String strNumerico = tipo.substring(i + (3 ^ 2));
	      		codigoFinal = Integer.parseInt(strNumerico);
	      		break;
	      	}
	      }
	      
	      codigo = new StringBuilder()
	      		.append(prefixoCodigo)
	      		.append(codigoSeparador).append(codigoFinal).toString();
   	}
   	
   	return codigo;
	}
}
