/*
 * Chooses the BlocoX web service address for a branch from one boolean property, and offers a text
 * decoder whose key depends on the calling method and class.
 */
package evdemex.geracaoarquivo.blocox.transmissao;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;

public class URLBlocoX {

	public static final String URL_HOMOLOGACAO = "";

	public static final String URL_PRODUCAO = "";

	public static String getUrl(final Filial filial) {
		// A true value of the branch's property 755 selects the homologation address. False
		// selects production.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 755)) {
			return URL_HOMOLOGACAO;
		}
		return URL_PRODUCAO;
	}

	// Decodifica o texto com XOR alternado, usando como chave o método e a classe de quem chamou
	public static String decodificar(Object valor) {
		// Stack element 1 is the method that called decodificar. The key is that method's name
		// followed by its class name, so the same text gives a different result if the call moves
		// to another method or class.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
		int iCHave = chave.length() - 1;
		String texto = (String) valor;
		char retorno[] = new char[texto.length()];
		int chavePrincipal = 60;
		int chaveSecundaria = 29;

		// The key index steps back once per pair of characters and wraps to the key's last
		// character after reaching 0. Text indices n-1 and n-2 use the key's last character, and
		// the next pair uses the one before it.
		int kChave = iCHave;
		for (int i = texto.length() - 1; i >= 0; i--) {
			retorno[i] = (char) (chavePrincipal ^ (texto.charAt(i) ^ chave.charAt(kChave)));
			i--;
			if (i < 0)
				break;
			retorno[i] = (char) (chaveSecundaria ^ (texto.charAt(i) ^ chave.charAt(kChave)));
			kChave--;
			if (kChave < 0)
				kChave = iCHave;
		}
		return new String(retorno);
	}

}
