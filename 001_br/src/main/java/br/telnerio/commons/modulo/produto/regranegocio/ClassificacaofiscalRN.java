/*
 * Business rules for Classificacaofiscal. The rules run on a CestCommonDAO-style pairing: a new
 * ClassificacaofiscalCommonDAO handed to the base class, which getDao casts back to that type.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.dao.ClassificacaofiscalCommonDAO;
import br.telnerio.commons.domain.pojo.Classificacaofiscal;
import br.telnerio.commons.domain.regranegocio.ClassificacaofiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ClassificacaofiscalRN extends ClassificacaofiscalCommonRN {

	public ClassificacaofiscalRN() {
		super(new ClassificacaofiscalCommonDAO());
	}

	@Override
	protected ClassificacaofiscalCommonDAO getDao() {
		// The cast relies on the constructor having supplied a ClassificacaofiscalCommonDAO.
		return (ClassificacaofiscalCommonDAO) super.getDao();
	}

	public static ClassificacaofiscalRN getInstance() {
		// Callers should use this pooled instance rather than calling the constructor.
		return PoolRegraNegocio.getInstance().getRegraNegocio(ClassificacaofiscalRN.class);
	}
}
