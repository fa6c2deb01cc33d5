/*
 * Business-rule wrapper for the serial records of NFC-e sale items; all behaviour comes from
 * AbstractFaturamentoItemSerieRN, and this class only binds the item and DAO types. The
 * no-argument constructor builds its own DAO, the other accepts one from the caller, and
 * getInstance returns the pooled instance.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.domain.pojo.VendaNfceItemSerie;
import br.telnerio.commons.domain.regranegocio.AbstractFaturamentoItemSerieRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao.VendaNfceItemSerieDAO;

public class VendaNfceItemSerieRN extends AbstractFaturamentoItemSerieRN<VendaNfceItemSerie, VendaNfceItemSerieDAO> {

	public VendaNfceItemSerieRN() {
		super(new VendaNfceItemSerieDAO());
	}

	public VendaNfceItemSerieRN(VendaNfceItemSerieDAO dao) {
		super(dao);
	}

	public static VendaNfceItemSerieRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(VendaNfceItemSerieRN.class);
	}
}
