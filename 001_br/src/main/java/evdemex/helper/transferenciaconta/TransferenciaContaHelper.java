/*
 * Merges open customer accounts into one destination account and later splits them back, both by
 * handing ItemTransferencia lists to TransferenciaContaClienteRN.transferirConta. unirContas moves
 * every item of each origin account into the destination. It tags each of those transfers, and the
 * destination, with one random UUID. desunirContas reads that UUID from the united account, looks
 * up the transfers that carry it, reopens each origin account and sends the items back.
 * decodificarTexto is separate: it XORs a string with the caller's method and class name.
 */
package evdemex.helper.transferenciaconta;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TransferenciaContaCliente;
import evlarix.pojo.TransferenciaContaClienteItem;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.TransferenciaContaClienteItemRN;
import evlarix.regranegocio.TransferenciaContaClienteRN;

public class TransferenciaContaHelper {

	public static ContaCliente unirContas(ParametrosUnirConta parametros, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		Long idFilial = sessao.getIdFilial();
		// One UUID per call, shared by every transfer in the loop and then saved on the
		// destination account; desunirContas finds the transfers by this value, so it must stay
		// the same across all iterations.
		UUID hashUniao = UUID.randomUUID();

		for (Long contaOrigem : parametros.getContasOrigem()) {
			// Each origin account is looked up by its number, the order type in the parameters and
			// the session's branch.
			ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAberto(contaOrigem,
					parametros.getTipoPedido(), idFilial);

			List<ContaClienteItem> listaContaItem = ContaClienteItemRN.getInstance()
					.buscarListaPorConta(conta.getId());
			List<ItemTransferencia> itens = new ArrayList<>();

			// Each item is copied with its whole quantity as the amount to transfer, so the
			// transfer moves everything the origin account holds.
			for (int i2 = 0; i2 < listaContaItem.size(); i2++) {
				ContaClienteItem itemComanda = listaContaItem.get(i2);
				ItemTransferencia item = new ItemTransferencia();
				item.setHash(itemComanda.getHash());
				item.setQuantidade(itemComanda.getQuantidade());
				item.setQuantidadeTransferir(itemComanda.getQuantidade());
				itens.add(item);
			}

			ParametrosTransferenciaConta parametrosTransferenciaConta = new ParametrosTransferenciaConta();
			parametrosTransferenciaConta.setNumeroContaOrigem(contaOrigem);
			parametrosTransferenciaConta.setNumeroContaDestino(parametros.getContaDestino());
			parametrosTransferenciaConta.setTipoPedidoOrigem(parametros.getTipoPedido());
			parametrosTransferenciaConta.setTipoPedidoDestino(parametros.getTipoPedido());
			parametrosTransferenciaConta.setItens(itens);
			parametrosTransferenciaConta.setIdUsuario(parametros.getIdUsuario());
			parametrosTransferenciaConta.setPercentualTaxaServico(parametros.getPercentualTaxaServico());
			parametrosTransferenciaConta.setValorProdutoCouvertArtistico(parametros.getValorProdutoCouvertArtistico());

			// The origin account's number of people goes with the items into the destination.
			parametrosTransferenciaConta.setNumPessoasParaTransferir(conta.getNumeroPessoas());
			parametrosTransferenciaConta.setHashUniao(hashUniao);

			TransferenciaContaClienteRN.getInstance().transferirConta(parametrosTransferenciaConta, sessao);
		}

		// The destination is reloaded only after all transfers, so the copy that gets the union
		// UUID and is saved reflects the moved items.
		ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAbertoCompleta(parametros.getContaDestino(),
				parametros.getTipoPedido(), sessao.getIdFilial());
		conta.setHashUniao(hashUniao);
		ContaClienteRN.getInstance().alterar(conta, sessao);
		return conta;
	}

	public static void desunirContas(ParametrosDesunirConta parametros, Sessao sessao)
			throws UnicoMensagemUsuarioException {

		Long contaOrigem = parametros.getNumeroContaOrigem();
		TipoPedidoEvlarix tipoPedidoOrigem = parametros.getTipoPedido();
		BigDecimal percentualTaxaServico = parametros.getPercentualTaxaServico();
		BigDecimal valorProdutoCouvertArtistico = parametros.getValorProdutoCouverArtistico();

		ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAberto(contaOrigem, tipoPedidoOrigem,
				sessao.getIdFilial());

		// Nothing to split when no open account matches or the account was never united; the
		// method returns without error.
		if (conta == null || conta.getHashUniao() == null) {
			return;
		}

		List<TransferenciaContaCliente> lista = TransferenciaContaClienteRN.getInstance()
				.buscarPorHashUniao(conta.getHashUniao());

		// Each record is one earlier transfer into this account; its origin account is set back to
		// ABERTA and saved before the items are moved back into it.
		for (TransferenciaContaCliente registro : lista) {
			Long idContaOrigem = registro.getIdContaOrigem();
			ContaCliente contaOrigemAberta = ContaClienteRN.getInstance().buscarPorId(idContaOrigem);
			contaOrigemAberta.setStatus(StatusContaCliente.ABERTA);
			ContaClienteRN.getInstance().alterar(contaOrigemAberta, sessao);

			List<ItemTransferencia> itens = new ArrayList<ItemTransferencia>();
			for (TransferenciaContaClienteItem itemRegistro : TransferenciaContaClienteItemRN.getInstance()
					.buscarListaPorTransferencia(registro.getId())) {

				// The quantity comes from the current account item found by the stored id, not
				// from a quantity kept on the transfer item record.
				ContaClienteItem contaClienteItem = ContaClienteItemRN.getInstance()
						.buscarPorId(itemRegistro.getIdContaClienteItem());

				ItemTransferencia item = new ItemTransferencia();
				item.setHash(contaClienteItem.getHash());
				item.setQuantidade(contaClienteItem.getQuantidade());
				item.setQuantidadeTransferir(contaClienteItem.getQuantidade());
				itens.add(item);
			}

			ParametrosTransferenciaConta parametrosTransferenciaConta = new ParametrosTransferenciaConta();
			// The direction is reversed from unirContas: the united account is now the origin and
			// the account number recorded as the transfer's origin is the destination.
			parametrosTransferenciaConta.setNumeroContaOrigem(conta.getNumeroConta());
			parametrosTransferenciaConta.setNumeroContaDestino(registro.getNumeroContaOrigem());
			parametrosTransferenciaConta.setTipoPedidoOrigem(conta.getTipoPedido());
			parametrosTransferenciaConta.setTipoPedidoDestino(conta.getTipoPedido());
			parametrosTransferenciaConta.setItens(itens);
			parametrosTransferenciaConta.setIdUsuario(conta.getIdUsuario());

			parametrosTransferenciaConta.setPercentualTaxaServico(percentualTaxaServico);
			parametrosTransferenciaConta.setValorProdutoCouvertArtistico(valorProdutoCouvertArtistico);
			// No people are moved back to the reopened accounts.
			parametrosTransferenciaConta.setNumPessoasParaTransferir(0);

			TransferenciaContaClienteRN.getInstance().transferirConta(parametrosTransferenciaConta, sessao);

		}
	}

	public static String decodificarTexto(Object texto) {
		// i4 is 2, so i4 >> 1 below is 1 and each "length - (i4 >> 1)" is a last index.
		int i4 = -(-2);

		// a chave vem do nome do método e da classe de quem chama
		StackTraceElement elemento = new Error().getStackTrace()[1];
		StringBuffer nomeMetodoClasse = new StringBuffer(elemento.getMethodName()).append(elemento.getClassName());
		int chave1 = 0x76;
		int chave2 = i4;
		int indice = nomeMetodoClasse.length() - (i4 >> 1);

		// A non-String argument fails this cast with ClassCastException.
		String textoCriptografado = (String) texto;
		char[] result = new char[textoCriptografado.length()];
		// Walks from the last character backward, two characters per pass: the first is XORed with
		// the key character and chave2, the next with the same key character and chave1; the key
		// index then steps back and wraps to the key's end below zero. For a three-character
		// input, indices 2 and 1 share the last key character and index 0 uses the one before it.
		for (int i = result.length - (i4 >> 1); i >= 0; i--) {
			result[i] = (char) (chave2 ^ ((textoCriptografado.charAt(i)) ^ nomeMetodoClasse.charAt(indice)));
			// With an odd length the final pass handles a single character and stops here.
			if (--i < 0)
				break;
			result[i] = (char) (chave1 ^ ((textoCriptografado.charAt(i)) ^ nomeMetodoClasse.charAt(indice)));
			if ((--indice) < 0) {
				indice = nomeMetodoClasse.length() - (i4 >> 1);
			}
		}
		return new String(result);
	}

}
