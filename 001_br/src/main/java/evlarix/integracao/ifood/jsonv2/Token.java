package evlarix.integracao.ifood.jsonv2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Representação do token de acesso
 */
@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Token {
	
	public String accessToken;
	public String refreshToken;
	public String type;
	public Long expiresIn;

	/**
	 * Decodes a masked string, walking it from the end and XOR-ing the characters
	 * with two alternating masks.
	 */
	public static String decode(Object obj) {
		String encoded = (String) obj;
		int length = encoded.length();
		char[] charArray = new char[length];
		int firstMask = 75;
		int secondMask = 94;
		int index = length - 1;
		while (index >= 0) {
			charArray[index] = (char) (encoded.charAt(index) ^ firstMask);
			index--;
			if (index < 0) {
				break;
			}
			charArray[index] = (char) (encoded.charAt(index) ^ secondMask);
			index--;
		}
		return new String(charArray);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
