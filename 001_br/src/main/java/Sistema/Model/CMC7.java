/*
 * Splits a 30-character check line into bank, agency, check number and account by fixed positions,
 * and validates it with three modulo-10 check digits from Util.modulo10. The getters do no length
 * check, so a shorter string throws StringIndexOutOfBoundsException; isValido confirms the
 * positions exist.
 */
package Sistema.Model;

import br.telnerio.commons.core.util.Util;

public class CMC7 {
	public static String getBanco(String cmc7) {
		return cmc7.substring(0, 3);
	}

	public static String getAgencia(String cmc7) {
		return cmc7.substring(3, 7);
	}

	public static String getConta(String cmc7) {
		return cmc7.substring(19, 29);
	}

	public static String getCheque(String cmc7) {
		return cmc7.substring(11, 17);
	}

	/**
	 * Each check digit guards one block. The digit at 18 covers chars 0–6 (bank and agency), the
	 * digit at 7 covers chars 8–17 (which hold the check number), and the digit at 29 covers chars
	 * 19–28 (the account). A non-digit in a check position makes parseInt throw, and that is
	 * reported as invalid.
	 */
	public static boolean isValido(String cmc7) {
		boolean valido = true;

		if (cmc7.length() != 30) {
			valido = false;

			return valido;
		}

		try {
			if (Util.modulo10(cmc7.substring(0, 7)) != Integer.parseInt(cmc7
					.substring(18, 19))) {
				valido = false;

				return valido;
			}

			if (Util.modulo10(cmc7.substring(8, 18)) != Integer.parseInt(cmc7
					.substring(7, 8))) {
				valido = false;

				return valido;
			}

			if (Util.modulo10(cmc7.substring(19, 29)) != Integer.parseInt(cmc7
					.substring(29, 30))) {
				valido = false;

				return valido;
			}
		} catch (NumberFormatException e) {
			valido = false;

			return valido;
		}

		return valido;
	}

	// XORs each character with fixed masks and with the caller's method and class names
	public static String decodeString(Object obj) {
		// Index 1 is the method that called decodeString, so moving a call to another method or
		// class changes the output.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String password = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
		int last = password.length() - 1;
		int key = last;
		int init = 4;
		int mask = 56;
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


	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
