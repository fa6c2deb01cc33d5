/*
 * Provides GNRE product lookups per revenue: a combo from the DAO's select for one revenue id, and
 * a grid whose rows are limited to that id. Both lookups use the DAO set in the constructor, which
 * getDao returns with its concrete type. Instances come from PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.modulo.gnre.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.regranegocio.GnreProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.gnre.dao.GnreProdutoDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class GnreProdutoRN extends GnreProdutoCommonRN{

	public GnreProdutoRN(){
		super(new GnreProdutoDAO());
	}

	public UnicoComboboxControler getComboPorReceita(Long idReceita){
		return new UnicoComboboxControler(getDao().getSelectPorReceita(idReceita));
	}

	public GridControler<GnreProdutoRN> getGridPorReceita(Sessao sessao, Long idReceita){
		GnreProdutoRN gnreProdutoRN = this;
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), 0,
				false));
		// The second column has width 100 and the third 300, both with true, after a first column
		// of width 0 with false.
		colunas.add(new ColunaSQL("", Itens.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""),
				Itens.IiIIiiiiiiIiiI(""), 300, true));
		GridControler<GnreProdutoRN> gridController = new GridControler<>(sessao, gnreProdutoRN,
				colunas, false);
		// The default reference and condition are attached before returning, so every grid from
		// this method starts scoped to idReceita.
		gridController.addReferenciaDefault(new Referencia(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")));
		gridController
				.addCodicaoDefault(new Condicao(Itens.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
		return gridController;
	}

	public static GnreProdutoRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(GnreProdutoRN.class);
	}

	/**
	 * The cast relies on the GnreProdutoDAO that the constructor passes to super.
	 */
	@Override
	public GnreProdutoDAO getDao(){
		return (GnreProdutoDAO) super.getDao();
	}
}
