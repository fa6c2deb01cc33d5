/*
 * Holds the business rules for ficha técnica records of a production order. Besides the DAO-backed
 * CRUD inherited from AbstractRegraNegocio, it defines the grid used to list these records. It
 * also has a check that asks the DAO whether an order already has a ficha assembled. Each getGrid
 * call builds a new grid from a column list, then adds a default reference and a customizable
 * price column to it.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaProducaoOrdem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.FichaTecnicaProducaoOrdemDAO;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPreco;

import java.util.ArrayList;
import java.util.List;

public class FichaTecnicaProducaoOrdemRN
	extends AbstractRegraNegocio<FichaTecnicaProducaoOrdem, FichaTecnicaProducaoOrdemDAO>
{

	public FichaTecnicaProducaoOrdemRN()
	{
		super(new FichaTecnicaProducaoOrdemDAO());
	}
	

	public static FichaTecnicaProducaoOrdemRN getInstance()
	{
		return PoolRegraNegocio.getInstance().getRegraNegocio(FichaTecnicaProducaoOrdemRN.class);
	}

	@Override
	public GridControler<FichaTecnicaProducaoOrdemRN> getGrid(Sessao sessao)
	{
		GridControler<FichaTecnicaProducaoOrdemRN> grid = null;
		// Ten columns are added in order. The first uses empty texts, 0 and false. The next six
		// each take a number, true and an empty search array. The last three use the shorter
		// four-argument constructor with 0 and false. The list keeps this order when it is handed
		// to GridControler.
		List<ColunaSQL> colunas = new ArrayList<>();
		
		colunas.add(new ColunaSQL("", "", "", 0, false, new String[0]));
		colunas.add(new ColunaSQL("", "", TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 30, true, new String[0]));
		colunas.add(new ColunaSQL(IbsUfIPM.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""), 30, true, new String[0]));
		colunas.add(new ColunaSQL(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 40, true, new String[0]));
		colunas.add(new ColunaSQL(IbsUfIPM.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""), 350, true, new String[0]));
		colunas.add(new ColunaSQL(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 10, true, new String[0]));
		colunas.add(new ColunaSQL(IbsUfIPM.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""), 10, true, new String[0]));
		colunas.add(new ColunaSQL(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""), 0, false));
		
		// The grid receives the session, this rule object, the column list and one more text
		// argument; it is created only after every column has been added to the list.
		grid = new GridControler<FichaTecnicaProducaoOrdemRN>(sessao, this, colunas, TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
		
		// The default Referencia and the ColunaCustomizavelPreco built with the session are added
		// after construction, so they belong to the grid just created and are returned with it.
		grid.addReferenciaDefault(new Referencia(IbsUfIPM.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
		
		grid.addColunaCustomizavel(new ColunaCustomizavelPreco(sessao));
		
		return grid;
	}

	/**
	 * 
	 * @param idOrdem id da ordem de produção
	 * @return true, indica que existe um ficha técnica da ordem montada para este ID
	 */
	public boolean verificaExisteFichaMontada(Long idOrdem)
	{
		// Only delegates to possuiFichaMontada, with no check of idOrdem here; any null handling
		// is whatever the DAO does.
		return this.getDao().possuiFichaMontada(idOrdem);
	}

}
