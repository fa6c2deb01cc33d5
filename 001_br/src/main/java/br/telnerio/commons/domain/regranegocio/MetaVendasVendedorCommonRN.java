/*
 * Business rule for MetaVendasVendedor rows. Besides the inherited operations, it only adds a DAO
 * lookup of the rows that belong to one MetaVendas id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.MetaVendasVendedorCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasVendedor;

import java.util.List;

public class MetaVendasVendedorCommonRN extends AbstractRegraNegocio<MetaVendasVendedor, MetaVendasVendedorCommonDAO> {
	
	
	public MetaVendasVendedorCommonRN() {
		super(new MetaVendasVendedorCommonDAO());
	}
	
	public MetaVendasVendedorCommonRN(MetaVendasVendedorCommonDAO dao) {
		super(dao);
	}	
	
	/**
	 * No filtering here; the result is exactly what the DAO query returns.
	 */
	public List<MetaVendasVendedor> buscaListaPorMetaVendas(Long idMetaVendas){
		return getDao().buscaListaPorMetaVendas(idMetaVendas);
	}
	

}
