/*
 * Business-rule layer for one fiscal entity type: it wraps a DAO, builds the column sets that
 * drive a list grid and a lookup prompt, and forwards lookups by code to the DAO. Callers normally
 * take the shared instance from the rule pool; the constructors only decide which DAO backs it.
 * getGrid and getGridPrompt each build a new column list on every call and hand this same rule
 * object to the grid controller.
 */
package br.telnerio.commons.modulo.fiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.fiscal.CreditoPresumidoIbsCbs;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;
import br.telnerio.commons.modulo.fiscal.dao.CreditoPresumidoIbsCbsDAO;

import java.util.ArrayList;
import java.util.List;

import evlarix.microterminal.ConexaoTerminal;

public class CreditoPresumidoIbsCbsRN extends AbstractRegraNegocio<CreditoPresumidoIbsCbs, CreditoPresumidoIbsCbsDAO>
{
	public CreditoPresumidoIbsCbsRN()
	{
		super(new CreditoPresumidoIbsCbsDAO());
	}

	/**
	 * Lets a caller inject its own DAO instead of the default one built by the no-argument
	 * constructor.
	 */
	public CreditoPresumidoIbsCbsRN(CreditoPresumidoIbsCbsDAO dao)
	{
		super(dao);
	}

	/**
	 * Goes through the pool, so repeated calls can return one shared object instead of a new rule
	 * with a new DAO each time.
	 */
	public static CreditoPresumidoIbsCbsRN getInstance()
	{
		return PoolRegraNegocio.getInstance().getRegraNegocio(CreditoPresumidoIbsCbsRN.class);
	}

	@Override
	public GridControler getGrid(final Sessao sessao)
	{
		final CreditoPresumidoIbsCbsRN rn = this;
		final List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		// The first column has width 0 and false as its last argument, unlike the visible columns
		// that follow with widths 20, 200, 40 and 40.
		colunas.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", ConexaoTerminal.IiIIiiiiiiIiiI(""), 20, true));
		colunas.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 200, true));
		colunas.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 40, true));
		colunas.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 40, true));
		return new GridControler<>(sessao, rn, colunas);
	}

	public CreditoPresumidoIbsCbs buscarPorCodigo(Integer codigo)
	{
		// Pure delegation: whatever the DAO returns, including null for an unknown code, is passed
		// back unchanged.
		return getDao().buscarPorCodigo(codigo);
	}

	public PromptControler<CreditoPresumidoIbsCbs, CreditoPresumidoIbsCbsRN> getGridPrompt(final Sessao sessao, final String valor)
	{
		final CreditoPresumidoIbsCbsRN rn = this;
		final List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", Endereco.IiIIiiiiiiIiiI(""), 0, false));

		colunas.add(new ColunaSQL("", ConexaoTerminal.IiIIiiiiiiIiiI(""), 20, true));
		colunas.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), 400, true));
		// The extra false argument builds this controller differently from the one in getGrid.
		final GridControler controle = new GridControler<>(sessao, rn, colunas, false);
		// Defaults are registered in order: a reference built from valor, an equality condition on
		// valor against the numeric id of SIM, a second reference and a default ordering.
		controle.addReferenciaDefault(new Referencia(valor));

		controle.addCodicaoDefault(new Condicao(valor, Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		controle.addReferenciaDefault(new Referencia(""));
		controle.addOrdemDefault(new Ordem(""));
		// The prompt gets one key column and an empty array of extra columns.
		return new PromptControler<>(controle, new ColunaSQL(""), new ColunaSQL[0]);
	}
}
