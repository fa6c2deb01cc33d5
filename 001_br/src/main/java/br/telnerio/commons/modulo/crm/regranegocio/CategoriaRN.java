/*
 * Business rules for case categories, backed by a CategoriaDAO that the constructor hands to the
 * parent and getDao narrows back. The instance taken from the rule pool is cached in a static
 * field, and getCombo wraps the DAO's combo query, filtered by case type, in a selection control.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.domain.regranegocio.CategoriaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.crm.dao.CategoriaDAO;

public class CategoriaRN extends CategoriaCommonRN {

    private static CategoriaRN instance;


    public CategoriaRN() {
        super(new CategoriaDAO());
    }


	public static CategoriaRN getInstance() {
		// The pool is consulted only while the cached field is null; later calls return the same
		// reference.
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(CategoriaRN.class);
		}
		return instance;
	}

	public UnicoComboboxControler getCombo(IdentificadorTipoCaso tipoCaso) {
		// Each call runs the combo query again and wraps its result in a new control.
		return new UnicoComboboxControler(this.getDao().getSelectCombo(tipoCaso));
	}
	
	@Override
	public CategoriaDAO getDao() {
		return (CategoriaDAO)super.getDao();
	}

}
