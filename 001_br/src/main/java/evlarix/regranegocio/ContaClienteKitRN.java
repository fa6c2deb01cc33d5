/*
 * Keeps the stored kit components of a client-account item matching the item.
 * insereByContaClienteItem deletes the components already stored for the item's id, then inserts
 * the ones the item carries, stamping each with that id. validarObjeto overrides the inherited
 * hook and requires item, product and unit-of-measure ids for operation codes 0 and 5.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

import java.util.List;

import evlarix.dao.ContaClienteKitDAO;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteKit;

/**
 * A classe {@code ContaClienteKitRN} pertence ao pacote {@code evlarix.regranegocio}.
 *
 */
public class ContaClienteKitRN extends ItemConsumoRN<ContaClienteKit, ContaClienteKitDAO> {

	public ContaClienteKitRN() {
		super(new ContaClienteKitDAO());
	}

	/**
	 * Deleting first means that saving the same item twice leaves one set of components, not two.
	 * clienteItem must already have an id, because both the delete and the stamping use it.
	 * Components are removed one at a time through excluir, so an exception on any component stops
	 * the work partway.
	 */
	public void insereByContaClienteItem(Sessao sessao, ContaClienteItem clienteItem) throws UnicoMensagemUsuarioException {
		excluirItensKit(sessao, clienteItem.getId());
		for (ContaClienteKit kit : clienteItem.getItens()) {
			kit.setIdContaItem(clienteItem.getId());
			incluir(kit, sessao);
		}
	}
	
	private void excluirItensKit(Sessao sessao, Long idContaItem) throws UnicoMensagemUsuarioException {
		for (ContaClienteKit kit : buscaItensKit(idContaItem)) {
			excluir(kit, sessao);
		}
	}
	
	public List<ContaClienteKit> buscaItensKit(Long idContaItem) {
		return getDao().buscarPorContaClienteItem(idContaItem);
	}

	/**
	 * Only operation codes 0 and 5 are checked, and every other code passes unchecked. An id
	 * counts as missing when it is null or zero, and the checks run in order, so only the first
	 * missing id is reported.
	 */
	@Override
	public void validarObjeto(int tipoOperacao, ContaClienteKit object, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		// 0: inclusion, 5: alteration
		if (tipoOperacao == 0 || tipoOperacao == 5) {
			if (Util.longNullOuZero(object.getIdContaItem()))
				throw new UnicoMensagemUsuarioException(WSUtils.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

			if (Util.longNullOuZero(object.getIdProduto()))
				throw new UnicoMensagemUsuarioException(WSUtils.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

			if (Util.longNullOuZero(object.getIdUnidadeMedida()))
				throw new UnicoMensagemUsuarioException(WSUtils.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
		}
	}

	public static ContaClienteKitRN getInstance() {
		return (ContaClienteKitRN) PoolRegraNegocio
				.getInstance()
				.getRegraNegocio(ContaClienteKitRN.class);
	}
}
