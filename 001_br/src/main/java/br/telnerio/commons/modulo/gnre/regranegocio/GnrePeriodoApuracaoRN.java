/*
 * Serves GNRE assessment-period data for a given revenue id, either as a selection combo or as a
 * grid. Both read through the GnrePeriodoApuracaoDAO bound in the constructor. getGridPorReceita
 * lists three columns and adds a default reference and an equality condition on idReceita, and
 * getInstance returns the pooled rule object.
 */
package br.telnerio.commons.modulo.gnre.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.regranegocio.GnrePeriodoApuracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.gnre.dao.GnrePeriodoApuracaoDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class GnrePeriodoApuracaoRN extends GnrePeriodoApuracaoCommonRN{

	public GnrePeriodoApuracaoRN(){
		super(new GnrePeriodoApuracaoDAO());
	}

	public UnicoComboboxControler getComboPorReceita(Long idReceita){
		// The combo holds whatever the DAO's select for idReceita returns; no extra filtering is
		// applied here.
		return new UnicoComboboxControler(getDao().getSelectPorReceita(idReceita));
	}

	public GridControler<GnrePeriodoApuracaoRN> getGridPorReceita(Sessao sessao, Long idReceita){
		GnrePeriodoApuracaoRN gnrePeriodoApuracaoRN = this;
		List<ColunaSQL> colunas = new ArrayList<>();
		// The first column has width 0 and a false flag, and the others have widths 100 and 300
		// with true. The columns reach GridControler in the order they are added here.
		colunas.add(new ColunaSQL("", Query.IiIIiiiiiiIiiI(""), 0,
				false));
		colunas.add(new ColunaSQL("", GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), 100,
				true));
		colunas.add(new ColunaSQL(Query.IiIIiiiiiiIiiI(""),
				GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), 300, true));
		GridControler<GnrePeriodoApuracaoRN> gridController = new GridControler<>(sessao,
				gnrePeriodoApuracaoRN, colunas, false);
		gridController.addReferenciaDefault(new Referencia(Query.IiIIiiiiiiIiiI("")));
		// Without this condition the grid would not be limited to idReceita. It compares with
		// IGUAL, so only exact matches appear.
		gridController.addCodicaoDefault(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idReceita));
		return gridController;
	}

	public static GnrePeriodoApuracaoRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(GnrePeriodoApuracaoRN.class);
	}

	@Override
	public GnrePeriodoApuracaoDAO getDao(){
		return (GnrePeriodoApuracaoDAO) super.getDao();
	}
}
