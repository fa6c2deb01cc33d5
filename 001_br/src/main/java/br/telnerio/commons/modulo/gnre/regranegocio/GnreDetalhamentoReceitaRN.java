/*
 * Looks up revenue-detail records for one GNRE revenue id, either as a combo built from the DAO's
 * select or as a three-column grid filtered by the same id. The DAO is fixed in the constructor,
 * and getDao returns it typed for both lookups to use. Shared instances are fetched through
 * getInstance from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.gnre.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.regranegocio.GnreDetalhamentoReceitaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.gnre.dao.GnreDetalhamentoReceitaDAO;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class GnreDetalhamentoReceitaRN extends GnreDetalhamentoReceitaCommonRN{

	public GnreDetalhamentoReceitaRN(){
		super(new GnreDetalhamentoReceitaDAO());
	}

	public UnicoComboboxControler getComboPorReceita(Long idReceita){
		// The DAO builds the select restricted to idReceita, and the combo controller wraps it
		// without adding a filter of its own.
		return new UnicoComboboxControler(getDao().getSelectPorReceita(idReceita));
	}

	public GridControler<GnreDetalhamentoReceitaRN> getGridPorReceita(Sessao sessao, Long idReceita){
		GnreDetalhamentoReceitaRN gnreDetalhamentoReceitaRN = this;
		List<ColunaSQL> colunas = new ArrayList<>();
		// There are three columns: the first has width 0 and a false flag, then widths 100 and 300
		// follow with true. The third column takes two IiIIiiiiiiIiiI results as its first two
		// arguments.
		colunas.add(new ColunaSQL("", AdditionalFee.IiIIiiiiiiIiiI(""), 0,
				false));
		colunas.add(new ColunaSQL("", InformacaoCFECanc.IiIIiiiiiiIiiI(""), 100,
				true));
		colunas.add(new ColunaSQL(AdditionalFee.IiIIiiiiiiIiiI(""),
				InformacaoCFECanc.IiIIiiiiiiIiiI(""), 300, true));
		GridControler<GnreDetalhamentoReceitaRN> gridController = new GridControler<>(sessao,
				gnreDetalhamentoReceitaRN, colunas, false);
		gridController.addReferenciaDefault(new Referencia(AdditionalFee.IiIIiiiiiiIiiI("")));
		// The equality condition on idReceita narrows the grid to that revenue's detail rows.
		gridController.addCodicaoDefault(new Condicao(InformacaoCFECanc.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idReceita));
		return gridController;
	}

	public static GnreDetalhamentoReceitaRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(GnreDetalhamentoReceitaRN.class);
	}

	@Override
	public GnreDetalhamentoReceitaDAO getDao(){
		return (GnreDetalhamentoReceitaDAO) super.getDao();
	}
}
