/*
 * Business-rule access to the items of a temporary NFC-e sale, keyed by the id of their parent
 * temporary sale. The read and the delete both pass straight to the DAO, and only the delete takes
 * the session. VendaNfceTemporarioRN uses the pooled instance from getInstance, with the inherited
 * buscarPorId, incluir and alterar, to save these items one at a time.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.vendas.VendaNfceTemporarioItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.VendaNfceTemporarioItemDAO;

import java.util.List;

public class VendaNfceTemporarioItemRN extends AbstractRegraNegocio<VendaNfceTemporarioItem, VendaNfceTemporarioItemDAO> {

	public VendaNfceTemporarioItemRN() {
		super(new VendaNfceTemporarioItemDAO());
	}

	public VendaNfceTemporarioItemRN(VendaNfceTemporarioItemDAO dao) {
		super(dao);
	}

	public static VendaNfceTemporarioItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(VendaNfceTemporarioItemRN.class);
	}

	public List<VendaNfceTemporarioItem> buscaListaPorIdVendaNfceTemporario(Long idVendaNfceTemporario) {
		return getDao().buscaListaPorIdVendaNfceTemporario(idVendaNfceTemporario);
	}

	public void excluiListaPorIdVendaNfceTemporario(Sessao sessao, Long idVendaNfceTemporario) {
		getDao().excluiListaPorIdVendaNfceTemporario(sessao, idVendaNfceTemporario);
	}
}
