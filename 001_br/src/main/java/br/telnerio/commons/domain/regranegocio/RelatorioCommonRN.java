/*
 * Business rule for Relatorio records that adds a lookup of reports by location type to the
 * inherited operations.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.RelatorioCommonDAO;
import br.telnerio.commons.domain.pojo.relatorio.Relatorio;
import java.util.List;

public class RelatorioCommonRN extends AbstractRegraNegocio<Relatorio, RelatorioCommonDAO> {

	public RelatorioCommonRN() {
		super(new RelatorioCommonDAO());
	}

	public RelatorioCommonRN(RelatorioCommonDAO dao) {
		super(dao);
	}

	public static RelatorioCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RelatorioCommonRN.class);
	}

	/**
	 * The int location type reaches the DAO unchanged; this rule adds no check or filter.
	 */
	public List<Relatorio> buscaPorLocalizacao(int tipoLocalizacao) {
		return getDao().buscaPorLocalizacao(tipoLocalizacao);
	}
}
