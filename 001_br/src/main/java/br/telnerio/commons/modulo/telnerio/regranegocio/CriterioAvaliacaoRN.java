/*
 * Defines the listing grid for CriterioAvaliacao records: getGrid overrides the base version,
 * putting three column definitions in a GridControler tied to this rule object and giving it a
 * default sort order.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.CriterioAvaliacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.CriterioAvaliacaoDAO;

import java.util.ArrayList;
import java.util.List;

public class CriterioAvaliacaoRN extends AbstractRegraNegocio<CriterioAvaliacao, CriterioAvaliacaoDAO> {

	public CriterioAvaliacaoRN() {
		// The DAO is created per instance and handed to the base class, which the inherited
		// operations use.
		super(new CriterioAvaliacaoDAO());
	}

	public static CriterioAvaliacaoRN getInstance() {
		// Callers get the instance that PoolRegraNegocio holds for this class.
		return PoolRegraNegocio.getInstance().getRegraNegocio(CriterioAvaliacaoRN.class);
	}

	@Override
	public GridControler<CriterioAvaliacaoRN> getGrid(Sessao sessao) {
		
		List<ColunaSQL> lista = new ArrayList<>();
		
		// The first column has an empty first argument, width 0 and a false flag; the two after it
		// use widths 200 and 100 with true.
		lista.add(new ColunaSQL("", TcCompNfseGiss.IiIIiiiiiiIiiI(""), 0, false));
		lista.add(new ColunaSQL(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), 200, true));
		lista.add(new ColunaSQL(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), 100, true, new String[] {TcCompNfseGiss.IiIIiiiiiiIiiI("")}));
		
		GridControler<CriterioAvaliacaoRN> controle = new GridControler<>(sessao, this, lista);
		
		// Only a default sort is set. No condition is added, so this grid applies no row filter of
		// its own.
		controle.setOrdemDefault(new Ordem(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")));
		
		return controle;
	}
}
