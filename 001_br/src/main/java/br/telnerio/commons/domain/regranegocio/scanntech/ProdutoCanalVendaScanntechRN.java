/*
 * Keeps the Scanntech sales-channel records of one product, with instances taken from the
 * PoolRegraNegocio registry. gravarLista replaces the product's whole set. It first deletes every
 * record that buscarPorIdProduto finds, then inserts each given item stamped with the product id.
 */
package br.telnerio.commons.domain.regranegocio.scanntech;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.scanntechcanaisvenda.ProdutoCanalVendaScanntechDAO;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.ProdutoCanalVendaScanntech;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class ProdutoCanalVendaScanntechRN extends AbstractRegraNegocio<ProdutoCanalVendaScanntech, ProdutoCanalVendaScanntechDAO> {

	public ProdutoCanalVendaScanntechRN() {
		super(new ProdutoCanalVendaScanntechDAO());
	}

	public static ProdutoCanalVendaScanntechRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoCanalVendaScanntechRN.class);
	}

	public void gravarLista(Sessao sessao, Long idProduto, List<ProdutoCanalVendaScanntech> lista) throws UnicoMensagemUsuarioException {

		// Deleting first makes the stored set match the given list exactly. A null or empty list
		// leaves the product with no records.
		excluirPorIdProduto(sessao, idProduto);

		if (!Util.listNullOrEmpty(lista)) {
			for (ProdutoCanalVendaScanntech item : lista) {
				// This overwrites any product id the item already carried.
				item.setIdProduto(idProduto);
				incluir(item, sessao);
			}
		}
	}

	public List<ProdutoCanalVendaScanntech> buscarPorIdProduto(Long idProduto) {
		return getDao().buscarPorIdProduto(idProduto);
	}

	public void excluirPorIdProduto(Sessao sessao, Long idProduto) throws UnicoMensagemUsuarioException {
		List<ProdutoCanalVendaScanntech> lista = buscarPorIdProduto(idProduto);
		// excluirLista is skipped when the product has no records.
		if (!Util.listNullOrEmpty(lista)) {
			excluirLista(sessao, lista);
		}
	}
}
