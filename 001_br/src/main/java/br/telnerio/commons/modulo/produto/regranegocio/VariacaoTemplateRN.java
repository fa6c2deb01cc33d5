/*
 * Binds the shared variation-template rules to a VariacaoTemplateCommonDAO and hands out the
 * single instance kept by PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.dao.VariacaoTemplateCommonDAO;
import br.telnerio.commons.domain.pojo.VariacaoTemplate;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.VariacaoTemplateCommonRN;

public class VariacaoTemplateRN extends VariacaoTemplateCommonRN {

	public VariacaoTemplateRN() {
		super(new VariacaoTemplateCommonDAO());
	}

	@Override
	protected VariacaoTemplateCommonDAO getDao() {
		// The constructor passes a VariacaoTemplateCommonDAO to the parent, which is what makes
		// this cast hold.
		return (VariacaoTemplateCommonDAO) super.getDao();
	}

	public static VariacaoTemplateRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(VariacaoTemplateRN.class);
	}
}
