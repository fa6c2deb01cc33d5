package evdemex.helper.transferenciaconta;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;

import java.util.List;

/**
 * Helper puro para calculos de pessoas usados nas transferencias do Evlarix.
 */
public final class CalculoPessoasTransferencia {

	private CalculoPessoasTransferencia() {

		// Classe helper
	}

	/**
	 * Calcula o total de pessoas considerando conta base mais agrupadas.
	 *
	 * @param qtdPessoasBase
	 *            quantidade de pessoas da conta base.
	 * @param pessoasAgrupadas
	 *            pessoas das contas agrupadas.
	 * @return total de pessoas, nunca menor que um.
	 */
	public static int totalPessoasAgrupamento(int qtdPessoasBase, List<Integer> pessoasAgrupadas) {
		final int pessoasBase = Math.max(qtdPessoasBase, 1);

		if (Util.listNullOrEmpty(pessoasAgrupadas)) {
			return pessoasBase;
		}

		return pessoasBase + pessoasAgrupadas.stream().mapToInt(pessoas -> Math.max(pessoas == null ? 0 : pessoas, 1))
				.sum();
	}

	/**
	 * Retorna quantidade minima usada na divisao de conta.
	 *
	 * @param qtdPessoasConta
	 *            quantidade de pessoas da conta origem.
	 * @return quantidade minima para divisao.
	 */
	public static int pessoasContaDivisao(int qtdPessoasConta) {
		return Math.max(qtdPessoasConta, 1);
	}

	/**
	 * Indica se a distribuicao de pessoas esta valida para divisao.
	 *
	 * @param qtdPessoasConta
	 *            quantidade de pessoas da conta origem.
	 * @param qtdPessoasNovaConta
	 *            quantidade de pessoas digitada/calculada para a nova conta.
	 * @return verdadeiro quando a quantidade da nova conta atende ao minimo da conta origem.
	 */
	public static boolean pessoasDivisaoValida(int qtdPessoasConta, int qtdPessoasNovaConta) {
		return pessoasContaDivisao(qtdPessoasConta) <= Math.max(qtdPessoasNovaConta,
				1);
	}

	/**
	 * Valida a regra de pessoas da divisao de conta.
	 *
	 * @param qtdPessoasConta
	 *            quantidade de pessoas da conta origem.
	 * @param qtdPessoasNovaConta
	 *            quantidade de pessoas digitada/calculada para a nova conta.
	 * @throws UnicoMensagemUsuarioException
	 *             quando a quantidade da nova conta nao atende ao minimo.
	 */
	public static void validarPessoasDivisao(int qtdPessoasConta, int qtdPessoasNovaConta)
			throws UnicoMensagemUsuarioException {
		if (!pessoasDivisaoValida(qtdPessoasConta, qtdPessoasNovaConta)) {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")
							+ Math.max(qtdPessoasNovaConta, 1)
							+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Calcula as pessoas finais apos desfazer uma divisao.
	 *
	 * @param qtdPessoasAtual
	 *            pessoas atualmente cadastradas na conta.
	 * @param qtdPessoasContaOriginal
	 *            pessoas cadastradas na conta original da divisao.
	 * @param qtdPessoasContaDesfazer
	 *            pessoas cadastradas na conta que sera desfeita.
	 * @return pessoas a serem persistidas na conta atual.
	 */
	public static int pessoasRestauracaoDesfazer(int qtdPessoasAtual, int qtdPessoasContaOriginal,
			int qtdPessoasContaDesfazer) {
		if (qtdPessoasAtual > 0) {
			return qtdPessoasAtual;
		}

		return Math.max(qtdPessoasContaOriginal, 0)
				+ Math.max(qtdPessoasContaDesfazer, 1);
	}

}
