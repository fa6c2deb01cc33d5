/*
 * Business-rule object for CotacaoAnaliseCompraDetalhadaItem entities that declares only its
 * constructors, leaving all behavior to AbstractRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CotacaoAnaliseCompraDetalhadaItemCommonDAO;
import br.telnerio.commons.domain.pojo.compras.CotacaoAnaliseCompraDetalhadaItem;

public class CotacaoAnaliseCompraDetalhadaItemCommonRN extends AbstractRegraNegocio<CotacaoAnaliseCompraDetalhadaItem, CotacaoAnaliseCompraDetalhadaItemCommonDAO> {
	
	public CotacaoAnaliseCompraDetalhadaItemCommonRN() {
		super(new CotacaoAnaliseCompraDetalhadaItemCommonDAO());
	}
	
	/**
	 * Takes the DAO from the caller instead of creating a new one.
	 */
	public CotacaoAnaliseCompraDetalhadaItemCommonRN(CotacaoAnaliseCompraDetalhadaItemCommonDAO dao) {
		super(dao);
	}
}
