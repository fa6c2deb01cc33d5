/*
 * Pairs a package (Embalagem) with a price; both are set only in the constructor and have no
 * setters.
 */
package Sistema.Model;

import br.telnerio.commons.domain.pojo.Embalagem;

import java.math.BigDecimal;

public class ConsultaEmbalagemPdv {
	private Embalagem embalagem;
	private BigDecimal preco;

	public ConsultaEmbalagemPdv(Embalagem embalagem, BigDecimal preco) {
		this.embalagem = embalagem;
		this.preco = preco;

	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	// XORs each character with fixed masks and with the caller's class and method names
	public static String decodeString(Object obj) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String password = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int last = password.length() - 1;
		int key = last;
		int init = 125;
		int mask = 16;
		String encoded = (String) obj;
		char[] result = new char[encoded.length()];
		int i = encoded.length() - 1;
		while (i >= 0) {
			result[i] = (char) (init ^ encoded.charAt(i) ^ password.charAt(key));
			i--;
			if (i < 0) {
				break;
			}
			result[i] = (char) (mask ^ encoded.charAt(i) ^ password.charAt(key));
			i--;
			key--;
			if (key < 0) {
				key = last;
			}
		}
		return new String(result);
	}


	/**
	 * Returns the argument cast to String; a non-String argument throws ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
