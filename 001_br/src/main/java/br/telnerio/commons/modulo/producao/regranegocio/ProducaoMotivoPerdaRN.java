/*
 * Business rules for ProducaoMotivoPerda records, built on ProducaoMotivoPerdaDAO. The class
 * supplies a listing grid, a combo-box source and a lookup of the pooled instance. The grid has
 * four columns and a filter that keeps only rows where one column equals zero. The combo takes its
 * rows directly from the DAO's combo query.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMotivoPerda;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.commons.modulo.producao.dao.ProducaoMotivoPerdaDAO;

import java.util.ArrayList;
import java.util.List;

public class ProducaoMotivoPerdaRN extends AbstractRegraNegocio<ProducaoMotivoPerda, ProducaoMotivoPerdaDAO> {

	public ProducaoMotivoPerdaRN() {
		// The base class keeps this DAO, and getDao hands it back in getCombo.
		super(new ProducaoMotivoPerdaDAO());
	}

	@Override
	public GridControler<?> getGrid(final Sessao sessao) {
		final List<ColunaSQL> lcolsql = new ArrayList<>();

		// The numeric and boolean arguments are 0/false for the first and last columns and 50/true
		// for the two middle ones. Any change to the column order shifts every column position in
		// the grid.
		lcolsql.add(new ColunaSQL("", GridMercafacilParam.IiIIiiiiiiIiiI(""), 0, false));
		lcolsql.add(new ColunaSQL("", ProductBatch.IiIIiiiiiiIiiI(""), 50, true));
		lcolsql.add(new ColunaSQL(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 50, true));
		lcolsql.add(new ColunaSQL(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 0, false));

		final GridControler<?> result = new GridControler<ProducaoMotivoPerdaRN>(sessao, this, lcolsql);

		// The grid only lists rows where this column equals 0.
		result.addCondicao(new Condicao(GridMercafacilParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		return result;
	}

	public static ProducaoMotivoPerdaRN getInstance() {
		// The instance comes from PoolRegraNegocio, looked up by class, and is cast back; this
		// method never constructs one.
		ProducaoMotivoPerdaRN retorno = (ProducaoMotivoPerdaRN) PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoMotivoPerdaRN.class);
		return retorno;
	}

	@Override
	public UnicoComboboxControler getCombo(final Sessao sessao) {
		// The combo is fed directly by the DAO's combo query, with no filtering here.
		return new UnicoComboboxControler(this.getDao().getSelectCombo());
	}

}
