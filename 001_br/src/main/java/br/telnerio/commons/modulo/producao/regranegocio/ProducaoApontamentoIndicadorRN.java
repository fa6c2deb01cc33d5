/*
 * Holds the business rules for indicators attached to a production apontamento. getGrid defines
 * the listing with four columns and a fixed condition. gravar inserts each indicator of a list,
 * and the list form of excluir deletes each one. buscarPorIdProducaoApontamento returns the
 * indicators of one apontamento from the DAO. gravar has no update path, because every item goes
 * through incluir whatever its id is.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoIndicador;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoApontamentoIndicadorDAO;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.util.ArrayList;
import java.util.List;

public class ProducaoApontamentoIndicadorRN
	extends AbstractRegraNegocio<ProducaoApontamentoIndicador, ProducaoApontamentoIndicadorDAO>
{

	public ProducaoApontamentoIndicadorRN()
	{
		super(new ProducaoApontamentoIndicadorDAO());
	}

	public static ProducaoApontamentoIndicadorRN getInstance()
	{
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoApontamentoIndicadorRN.class);
	}

	@Override
	public GridControler<ProducaoApontamentoIndicadorRN> getGrid(Sessao sessao)
	{
		// A new grid is built on each call. Only the third column gets a non-empty array of search
		// texts; the others use none or the shorter constructor.
		GridControler<ProducaoApontamentoIndicadorRN> grid = null;
		List<ColunaSQL> colunas = new ArrayList<>();
		
		colunas.add(new ColunaSQL("", AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), 0, false));
		
		// The array is sized for exactly the two texts assigned below, and it is passed only to
		// the third column.
		String[] colunasPesquisa = new String[2];
		colunasPesquisa[0] = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");
		colunasPesquisa[1] = Itens.IiIIiiiiiiIiiI("");
		colunas.add(new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), 100, true, colunasPesquisa));
		colunas.add(new ColunaSQL(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), 200, true));
		
		grid = new GridControler<ProducaoApontamentoIndicadorRN>(sessao, this, colunas);
		
		// Each grid built here gets a condition that compares with Operador.IGUAL against 0 before
		// it is returned.
		grid.addCondicao(new Condicao("", Operador.IGUAL, 0));
		
		return grid;
	}
	
	public void gravar(Sessao sessao, List<ProducaoApontamentoIndicador> indicadores) throws UnicoMensagemUsuarioException
	{
		// A null or empty list returns without any call.
		if (Util.listNullOrEmpty(indicadores))
		{
			return;
		}
		
		// Unlike gravarLista in FichaTecnicaOperacaoAnexosRN, no id is checked here, so every
		// indicator, stored or not, is passed to incluir.
		for(ProducaoApontamentoIndicador indicador : indicadores )
		{
			this.incluir(indicador, sessao);
		}
	}
	
	public List<ProducaoApontamentoIndicador> buscarPorIdProducaoApontamento(Long idProducaoApontamento)
	{
		return this.getDao().buscarPorIdProducaoApontamento(idProducaoApontamento);
	}
	
	public void excluir(Sessao sessao, List<ProducaoApontamentoIndicador> indicadores) throws UnicoMensagemUsuarioException
	{
		if (Util.listNullOrEmpty(indicadores))
		{
			return;
		}
		
		for(ProducaoApontamentoIndicador indicador : indicadores )
		{
			// With the entity first and the session second, this call resolves to the inherited
			// single-item excluir, not back to this list overload.
			this.excluir(indicador, sessao);
		}
	}
	
}
