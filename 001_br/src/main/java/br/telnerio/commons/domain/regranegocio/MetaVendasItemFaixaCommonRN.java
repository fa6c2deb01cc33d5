/*
 * Business rule for MetaVendasItemFaixa rows that hang off a MetaVendasItem. It inserts a list of
 * them under one item, deletes all of an item's rows through the DAO, and lists them by item id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.MetaVendasItemFaixaCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasItem;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasItemFaixa;

import java.util.List;

public class MetaVendasItemFaixaCommonRN extends AbstractRegraNegocio<MetaVendasItemFaixa, MetaVendasItemFaixaCommonDAO> {

	public MetaVendasItemFaixaCommonRN() {
		super(new MetaVendasItemFaixaCommonDAO());
	}

	public MetaVendasItemFaixaCommonRN(MetaVendasItemFaixaCommonDAO dao) {
		super(dao);
	}

	/**
	 * Stamps each faixa with the item's id before incluir, so the item must already carry its id.
	 * A null list inserts nothing.
	 */
	public void incluirLista(Sessao sessao, MetaVendasItem metaVendasItem, List<MetaVendasItemFaixa> lista) throws UnicoMensagemUsuarioException {
		if (lista != null) {
			for (MetaVendasItemFaixa faixa : lista) {
				faixa.setIdMetaVendasItem(metaVendasItem.getId());
				incluir(faixa, sessao);
			}
		}
	}

	/**
	 * Removal is handed whole to the DAO together with the caller's session.
	 */
	public void excluirListaPorMetaVendasItem(Sessao sessao, Long idMetaVendasItem) {
		getDao().excluirListaPorMetaVendasItem(sessao, idMetaVendasItem);

	}

	/**
	 * Delegates the lookup by item id to the DAO, unchanged.
	 */
	public List<MetaVendasItemFaixa> buscatListaPorMetaVendasItemFaixaPorMetaVendasItem(Long idMetaVendasItem) {
		return getDao().buscatListaPorMetaVendasItemFaixaPorMetaVendasItem(idMetaVendasItem);
	}
}
