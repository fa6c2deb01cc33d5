/*
 * Business-rule layer for detailed CST records: it wraps a DAO, builds a two-column grid and
 * resolves a record from its CST code. buscarPorCST passes the DAO result through, possibly null,
 * while buscarPorCSTValidando turns a missing record into a user-facing exception. Callers
 * normally use the instance from the rule pool.
 */
package br.telnerio.commons.modulo.fiscal.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.fiscal.CSTIbsCbsDetalhada;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.fiscal.dao.CstIbsCbsDetalhadaDAO;

import java.util.ArrayList;
import java.util.List;

public class CstIbsCbsDetalhadaRN extends AbstractRegraNegocio<CSTIbsCbsDetalhada, CstIbsCbsDetalhadaDAO>
{
	public CstIbsCbsDetalhadaRN()
	{
		super(new CstIbsCbsDetalhadaDAO());
	}

	public CstIbsCbsDetalhadaRN(CstIbsCbsDetalhadaDAO dao)
	{
		super(dao);
	}

	public static CstIbsCbsDetalhadaRN getInstance()
	{
		return PoolRegraNegocio.getInstance().getRegraNegocio(CstIbsCbsDetalhadaRN.class);
	}

	/**
	 * Two columns: a zero-width first column and one visible column 150 wide.
	 */
	@Override
	public GridControler<CstIbsCbsDetalhadaRN> getGrid(final Sessao sessao)
	{
		final CstIbsCbsDetalhadaRN rn = this;
		final List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), 150, true));
		return new GridControler<>(sessao, rn, colunas);
	}

	public CSTIbsCbsDetalhada buscarPorCST(String cst)
	{
		// Returns null when the DAO finds nothing; use buscarPorCSTValidando when absence must
		// stop the flow.
		return getDao().buscarPorCST(cst);
	}

	/**
	 * The lookup result is assigned inside the if test, so the DAO is queried only once. When it
	 * is null, an exception is thrown whose message is built by inserting a prefix, then appending
	 * the CST, then a suffix; for cst "01" the text is prefix + "01" + suffix.
	 */
	public CSTIbsCbsDetalhada buscarPorCSTValidando(String cst) throws UnicoMensagemUsuarioException
	{
		CSTIbsCbsDetalhada cstIbsCbs=null;
		if((cstIbsCbs = buscarPorCST(cst))==null)
            throw new UnicoMensagemUsuarioException(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")).append(cst).append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")).toString());
		return cstIbsCbs;
	}
}
