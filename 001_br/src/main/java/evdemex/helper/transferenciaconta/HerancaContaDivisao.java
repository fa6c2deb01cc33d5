package evdemex.helper.transferenciaconta;

import evlarix.pojo.ContaCliente;

/**
 * Helper puro para heranca de flags em divisao de conta.
 */
public final class HerancaContaDivisao {

	private HerancaContaDivisao() {

		// Classe helper
	}

	/**
	 * Copia flags de cobranca da conta origem para a conta criada por divisao.
	 *
	 * @param contaNova
	 *            conta sendo criada.
	 * @param contaOrigem
	 *            conta que originou a divisao.
	 */
	public static void aplicarFlagsDeCobranca(ContaCliente contaNova, ContaCliente contaOrigem) {
		if (contaNova == null || contaOrigem == null) {
			return;
		}

		contaNova.setSemTaxaServico(contaOrigem.isSemTaxaServico());
		contaNova.setSemCouvert(contaOrigem.isSemCouvert());
	}

	/**
	 * Decifra um texto usando como chave o nome do metodo e da classe chamadores.
	 *
	 * @param texto
	 *            texto cifrado.
	 * @return texto decifrado.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		final StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		final String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		final int ultimoIndiceChave = chave.length() - 1;
		final String cifrado = (String) texto;
		final int tamanho = cifrado.length();
		final char[] decifrado = new char[tamanho];
		int indiceChave = ultimoIndiceChave;
		int posicao = tamanho - 1;

		// Percorre o texto do fim para o inicio, alternando duas mascaras por caractere da chave
		while (posicao >= 0) {
			decifrado[posicao] = (char) (120 ^ (cifrado.charAt(posicao) ^ chave.charAt(indiceChave)));
			posicao--;
			if (posicao < 0) {
				break;
			}
			decifrado[posicao] = (char) (74 ^ (cifrado.charAt(posicao) ^ chave.charAt(indiceChave)));
			posicao--;
			indiceChave--;
			if (indiceChave < 0) {
				indiceChave = ultimoIndiceChave;
			}
		}

		return new String(decifrado);
	}

}
