/*
 * Business rule for MetaVendasFilial rows. Besides the inherited operations, it only lists the
 * rows that belong to one MetaVendas id, through the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.MetaVendasFilialCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasFilial;

import java.util.List;

public class MetaVendasFilialCommonRN extends AbstractRegraNegocio<MetaVendasFilial, MetaVendasFilialCommonDAO> {

	
	
	
	public MetaVendasFilialCommonRN() {
		super(new MetaVendasFilialCommonDAO());
	}
	
	public MetaVendasFilialCommonRN(MetaVendasFilialCommonDAO dao) {
		super(dao);
	}	
	
	/**
	 * Plain delegation to the DAO query by MetaVendas id, with no filtering or checks here.
	 */
	public List<MetaVendasFilial> buscaListaPorMetaVendas(Long idMetaVendas){
		return getDao().buscaListaPorMetaVendas(idMetaVendas);
	}
	
	
}
