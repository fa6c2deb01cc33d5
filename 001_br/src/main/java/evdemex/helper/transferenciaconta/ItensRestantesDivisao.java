package evdemex.helper.transferenciaconta;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;

import java.util.List;

/**
 * Helper puro para previsao de itens restantes em divisoes de conta.
 */
public final class ItensRestantesDivisao {

	private ItensRestantesDivisao() {

		// Classe helper
	}

	/**
	 * Calcula quantos itens/linhas restariam na conta atual conforme os itens selecionados para saida.
	 *
	 * @param qtdItensAtuais
	 *            quantidade atual de itens/linhas da conta.
	 * @param itensTransferencia
	 *            itens selecionados para transferencia.
	 * @return quantidade prevista de itens/linhas restantes.
	 */
	public static int itensRestantesPrevistos(int qtdItensAtuais, List<ItemTransferencia> itensTransferencia) {
		if (Util.listNullOrEmpty(itensTransferencia)) {
			return qtdItensAtuais;
		}

		final long itensInteiramenteTransferidos = itensTransferencia.stream()
				.filter(item -> item != null && saiInteiro(item)).count();

		return qtdItensAtuais - (int) itensInteiramenteTransferidos;
	}

	private static boolean saiInteiro(ItemTransferencia item) {
		if (Util.bigDecimalNullOrZero(item.getQuantidadeTransferir())) {
			return false;
		}

		if (Util.bigDecimalNullOrZero(item.getQuantidade())) {
			return true;
		}

		return item.getQuantidadeTransferir().compareTo(item.getQuantidade()) >= 0;
	}

	public static boolean restaItemNaContaOrigem(int itensRestantes) {
		return itensRestantes > 0;
	}

	public static void validarRestaItemNaContaOrigem(int itensRestantes) throws UnicoMensagemUsuarioException {
		if (!restaItemNaContaOrigem(itensRestantes)) {
			throw new UnicoMensagemUsuarioException(TipoDocumentoREST.IiIIiiiiiiIiiI(""),
					ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}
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
			decifrado[posicao] = (char) (124 ^ (cifrado.charAt(posicao) ^ chave.charAt(indiceChave)));
			posicao--;
			if (posicao < 0) {
				break;
			}
			decifrado[posicao] = (char) (119 ^ (cifrado.charAt(posicao) ^ chave.charAt(indiceChave)));
			posicao--;
			indiceChave--;
			if (indiceChave < 0) {
				indiceChave = ultimoIndiceChave;
			}
		}

		return new String(decifrado);
	}

}
