/*
 * Manages which filiais a product price applies to, one PrecoProdutoFilial row per filial.
 * gravarLista syncs the stored rows with a given filial list by inserting missing rows and
 * deleting rows whose filial is no longer listed. buscarListaFilialPorPreco turns the stored rows
 * back into Filial objects through FilialRN.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PrecoProdutoFilial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.dao.PrecoProdutoFilialDAO;

import java.util.List;
import java.util.stream.Collectors;

public class PrecoProdutoFilialRN extends AbstractRegraNegocio<PrecoProdutoFilial, PrecoProdutoFilialDAO> {

	public PrecoProdutoFilialRN(){
		super(new PrecoProdutoFilialDAO());
	}

	public PrecoProdutoFilialRN(PrecoProdutoFilialDAO dao) {
		super(dao);
	}

	public static PrecoProdutoFilialRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(PrecoProdutoFilialRN.class);
	}

	@Override
	public PrecoProdutoFilialDAO getDao() {
		return super.getDao();
	}

	/**
	 * Rows for filiais in both the stored list and the new list are kept unchanged. For example,
	 * stored {1,2} and given {2,3}: 2 is kept, 3 is inserted and 1 is deleted.
	 */
	public void gravarLista(Sessao sessao, Long idPrecoProduto, List<Filial> filiais) throws UnicoMensagemUsuarioException {
		List<PrecoProdutoFilial> lista = getDao().buscarListaPorPreco(idPrecoProduto);
		for (Filial filial : filiais) {
			PrecoProdutoFilial precoProdutoFilial = lista.stream().filter(i -> i.getIdFilial().equals(filial.getId())).findFirst().orElse(null);
			if (precoProdutoFilial == null) {
				precoProdutoFilial = new PrecoProdutoFilial();
				precoProdutoFilial.setIdFilial(filial.getId());
				precoProdutoFilial.setIdPrecoProduto(idPrecoProduto);
			} else {
				// Taking the matched row out of the working list keeps it from being deleted in
				// the final loop.
				lista.remove(precoProdutoFilial);
			}
			// Only new rows, which have no id, are inserted. Rows that already exist are left as
			// they are.
			if (Util.longNullOuZero(precoProdutoFilial.getId())) {
				incluir(precoProdutoFilial, sessao);
			}
		}
		// Whatever is left in the list matched no given filial, so it is deleted. An empty filial
		// list deletes every row for the price.
		for (PrecoProdutoFilial precoProdutoFilial : lista) {
			excluir(precoProdutoFilial, sessao);
		}
	}

	/**
	 * Calls FilialRN once per stored row and keeps the DAO's order.
	 */
	public List<Filial> buscarListaFilialPorPreco(Long idPrecoProduto) {
		return getDao().buscarListaPorPreco(idPrecoProduto).stream()
				.map(p -> (Filial)FilialRN.getInstance().buscarPorId(p.getIdFilial())).collect(Collectors.toList());
	}

	public void excluirPorPreco(Sessao sessao, Long idPrecoProduto) {
		getDao().excluirPorPreco(sessao, idPrecoProduto);
	}
}
