/*
 * Business rules for categories. The only thing added on top of the inherited behaviour is a grid
 * definition: getGrid builds a column list and hands it, together with the session and this rule
 * object, to GridControler.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.CategoriaCommonDAO;
import br.telnerio.commons.domain.pojo.crm.Categoria;

import java.util.ArrayList;
import java.util.List;

public class CategoriaCommonRN extends AbstractRegraNegocio<Categoria, CategoriaCommonDAO> {

	public CategoriaCommonRN() {
		super(new CategoriaCommonDAO());
	}

	public CategoriaCommonRN(CategoriaCommonDAO dao) {
		super(dao);
	}

	public static CategoriaCommonRN getInstance() {
		return (CategoriaCommonRN)PoolRegraNegocio.getInstance().getRegraNegocio(CategoriaCommonRN.class);
	}
	
	/**
	 * Three columns are declared. The first has width 0 and its flag false; the other two are 100
	 * and 50 wide with the flag true. Their texts come from helper calls, not literals, and the
	 * raw list is passed on as built.
	 */
	@Override
	public GridControler getGrid(Sessao sessao) {
		final List columns = new ArrayList();
		columns.add(new ColunaSQL("", ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0, false));
		columns.add(new ColunaSQL(ProductBatch.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 100, true));
		columns.add(new ColunaSQL(ProductBatch.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 50, true));
		return new GridControler(sessao, this, columns);
	}
	
}
