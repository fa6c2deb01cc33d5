/*
 * Business rules for the product-group hierarchy, an HierarquiaRN with
 * HierarquiaGrupoProdutoCommonDAO and its level-coded groups. Lookup of groups by NCM and the
 * table name both come straight from the DAO, with no checks added here.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.HierarquiaGrupoProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import java.util.List;

public class HierarquiaGrupoProdutoCommonRN extends HierarquiaRN<HierarquiaGrupoProduto, HierarquiaGrupoProdutoCommonDAO> {

	public HierarquiaGrupoProdutoCommonRN() {
		super(new HierarquiaGrupoProdutoCommonDAO());
	}

	public HierarquiaGrupoProdutoCommonRN(HierarquiaGrupoProdutoCommonDAO dao) {
		super(dao);
	}

	public static HierarquiaGrupoProdutoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HierarquiaGrupoProdutoCommonRN.class);
	}

	public List<HierarquiaGrupoProduto> buscarListaPorNcm(String ncm) {
		return getDao().buscarListaPorNcm(ncm);
	}

	public String getTabela() {
		return getDao().getTabela();
	}
}
