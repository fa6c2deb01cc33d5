/*
 * Static helpers for dial-up response maps: checking whether a transaction was approved and
 * assembling the receipt text from numbered lines.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefStringUtil;

import unnamed.StringDecoder;

class TefDiscadoUtil {

	private TefDiscadoUtil() {}

	public static boolean isTransacaoAprovada(EnchantedMap<String> response) {
		var retorno = response.getString("", "");
		// Only "0" or "00" count as approved, so "000" or " 0" is treated as rejected.
		return retorno.equals("0") || retorno.equals("00");
	}

	public static String getComprovante(EnchantedMap<String> response) {
		var totalLinhas = response.getInt("").intValue();

		if (totalLinhas == 0) {
			return "";
		}

		// Sized at 50 characters per line as an estimate.
		var comprovante = new StringBuilder(50 * totalLinhas);

		for (int i = 1; i <= totalLinhas; i++) {
			var linha = response.getString(String.join(StringDecoder.decode(""), StringDecoder.decode(""),
					TefStringUtil.repLeft(Integer.toString(i), '0', 3)), "");

			if (!linha.isEmpty()) {
				// The first and last character of each line are dropped, so "xABCx" adds "ABC";
				// empty lines are skipped.
				comprovante.append(linha.subSequence(1, linha.length() - 1));

				if (i > 1) {
					comprovante.append(StringDecoder.decode(""));
				}
			}
		}

		return comprovante.toString();
	}

}
