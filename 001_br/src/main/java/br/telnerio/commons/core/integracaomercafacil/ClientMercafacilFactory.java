/*
 * Creates ClientMercafacil instances from per-branch system properties. get requires property 870
 * as the token and reads property 872 as the beta flag. transformar derives its key from whatever
 * class and method call it.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class ClientMercafacilFactory {
    public static final String RETAGUARDA = "";
    
    private ClientMercafacilFactory() {
    }
    
    public static ClientMercafacil get(final Filial filial, final String pdv) throws UnicoMensagemUsuarioException {
        final String token = PropriedadeRN.getInstance().getPropriedadeString(filial, 870);
        // A null or empty token raises UnicoMensagemUsuarioException before any client is built.
        if (Util.stringNullOrEmpty(token)) {
            throw new UnicoMensagemUsuarioException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), TipoDocumentoREST.IiIIiiiiiiIiiI(""));
        }
        final boolean beta = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 872);
        // The PDV version comes from UnicoSistema; pdv is passed through as given.
        return new ClientMercafacil(token, pdv, UnicoSistema.getVersao(), beta);
    }
    
	// Decodes a string; the key is the calling class name followed by the calling method name.
	public static String transformar(Object toEncrypt) {

		// Index 1 of a fresh stack trace is the caller of transformar, so the same input yields
		// different output for different calling methods.
		StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(stackTraceElement.getClassName())
				.append(stackTraceElement.getMethodName()).toString();

		int keyLen = key.length() - 1;

		String toEN = ((String) toEncrypt);
		

		int toENlen = toEN.length();
		char[] cs = new char[toENlen];

		// XOR masks for alternating characters, walking from the end of the string
		int kEven = 104;
		int kOdd = 18;

		int keyRef = keyLen, keyRefCurr = keyLen, toEncryptRefCursor = toENlen - 1;
		String strKey = key;

		char temp;
		// Walks backward, one pair of characters per key character. The later character of each
		// pair is XORed with the key character and 18, the earlier one with the same key character
		// and 104, and then the key index steps back, wrapping to the end. For a 5-character
		// input, positions 4 and 3 use the last key character, positions 2 and 1 the one before
		// it, and position 0 the one before that.
		while (toEncryptRefCursor >= 0) {

				temp = (char) (kOdd
						^ (toEN.charAt(toEncryptRefCursor) ^ strKey.charAt(keyRefCurr)));
				cs[toEncryptRefCursor--] = temp;
				// Stops after the first character of an odd-length string, which has no partner in
				// its pair.
				if (toEncryptRefCursor < 0) break;
				temp = (char) (kEven
						^ (toEN.charAt(toEncryptRefCursor) ^ strKey.charAt(keyRefCurr)));
				cs[toEncryptRefCursor--] = temp;

			if (--keyRefCurr < 0) keyRefCurr = keyRef;
		
		}

		String toDE = new String(cs);
		return toDE;
	}
}
