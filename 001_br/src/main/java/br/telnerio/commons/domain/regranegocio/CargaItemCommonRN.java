/*
 * Business rules for load items (CargaItem). It reads the order-item variations an item carries,
 * and lists or deletes all items of one load document through CargaItemCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CargaItemCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.core.sistema.Sessao;
import java.util.List;

public class CargaItemCommonRN extends AbstractRegraNegocio<CargaItem, CargaItemCommonDAO> {

	public CargaItemCommonRN() {
		super(new CargaItemCommonDAO());
	}

	public CargaItemCommonRN(CargaItemCommonDAO dao) {
		super(dao);
	}

	public static CargaItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CargaItemCommonRN.class);
	}

	/** Variations (text form) of the order item the load item carries. */
	public String getVariacoesCargaItem(CargaItem item) {
		// A null item returns null instead of failing.
		return item != null ? item.getVariacoesItemPedido() : null;
	}

	public List<CargaItem> buscarListaPorIdCargaDocumento(Long idCargaDocumento) {
		return getDao().buscarListaPorIdCargaDocumento(idCargaDocumento);
	}

	/**
	 * The session is passed on to the DAO, which deletes every item of the document.
	 */
	public void excluirListaPorIdCargaDocumento(Sessao sessao, Long idCargaDocumento) {
		getDao().excluirListaPorIdCargaDocumento(sessao, idCargaDocumento);
	}
}
