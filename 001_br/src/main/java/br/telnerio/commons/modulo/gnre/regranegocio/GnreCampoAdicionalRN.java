/*
 * Gives business-rule access to additional GNRE fields. The constructor binds a
 * GnreCampoAdicionalDAO to the inherited rule base, and getDao returns that DAO with its concrete
 * type. getGridPorReceita builds a seven-column grid whose rows are limited to one revenue id.
 * getInstance fetches the shared rule object from PoolRegraNegocio, keyed by this class.
 */
package br.telnerio.commons.modulo.gnre.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.regranegocio.GnreCampoAdicionalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.gnre.dao.GnreCampoAdicionalDAO;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

import java.util.ArrayList;
import java.util.List;

public class GnreCampoAdicionalRN extends GnreCampoAdicionalCommonRN{

	public GnreCampoAdicionalRN(){
		super(new GnreCampoAdicionalDAO());
	}

	public GridControler<GnreCampoAdicionalRN> getGridPorReceita(Sessao sessao, Long idReceita){
		GnreCampoAdicionalRN gnreCampoAdicionalRN = this;
		List<ColunaSQL> colunas = new ArrayList<>();
		// Seven columns are added in this order, with widths 0, 100, 100, 200, 80, 80 and 80. Only
		// the first carries a false flag and an empty second-slot name; every later column passes
		// true.
		colunas.add(new ColunaSQL("", ProdutoGestor.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", ValoresNfseTinus.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), 100,
				true));
		colunas.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), 200,
				true));
		colunas.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), 80,
				true));
		colunas.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), 80,
				true));
		colunas.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), 80,
				true));
		// The grid is built over this rule instance and the column list above. The default
		// reference and condition are added after construction, before the grid is returned.
		GridControler<GnreCampoAdicionalRN> gridController = new GridControler<>(sessao,
				gnreCampoAdicionalRN, colunas, false);
		gridController.addReferenciaDefault(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI("")));
		// The default condition keeps only rows whose column equals idReceita under
		// Operador.IGUAL, so each call yields a grid scoped to a single revenue.
		gridController.addCodicaoDefault(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));
		return gridController;
	}

	public static GnreCampoAdicionalRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(GnreCampoAdicionalRN.class);
	}

	/**
	 * The cast relies on the constructor having passed a GnreCampoAdicionalDAO to super, which
	 * lets callers use DAO-specific methods without casting.
	 */
	@Override
	public GnreCampoAdicionalDAO getDao(){
		return (GnreCampoAdicionalDAO) super.getDao();
	}
}
