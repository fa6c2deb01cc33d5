/*
 * Holds the business rules for the lots linked to an apontamento insumo. gravar inserts each lot
 * of a list, and the list form of excluir deletes each lot of a list. buscarPorIdApontamentoInsumo
 * returns the lots stored for one apontamento insumo. Both list methods return at once on a null
 * or empty list.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoInsumoLote;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoApontamentoInsumoLoteDAO;

import java.util.List;

public class ProducaoApontamentoInsumoLoteRN
	extends AbstractRegraNegocio<ProducaoApontamentoInsumoLote, ProducaoApontamentoInsumoLoteDAO>
{

	public ProducaoApontamentoInsumoLoteRN()
	{
		super(new ProducaoApontamentoInsumoLoteDAO());
	}

	public static ProducaoApontamentoInsumoLoteRN getInstance()
	{
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoApontamentoInsumoLoteRN.class);
	}
	
	public void gravar(Sessao sessao, List<ProducaoApontamentoInsumoLote> producaoApontamentoInsumoLotes) throws UnicoMensagemUsuarioException
	{
		if (Util.listNullOrEmpty(producaoApontamentoInsumoLotes))
		{
			return;
		}
		
		// Each lot goes to incluir without any id check, so a lot that already has an id is also
		// sent to insert.
		for(ProducaoApontamentoInsumoLote producaoApontamentoInsumoLote : producaoApontamentoInsumoLotes )
		{
			this.incluir(producaoApontamentoInsumoLote, sessao);
		}
	}
	
	public void excluir(Sessao sessao, List<ProducaoApontamentoInsumoLote> producaoApontamentoInsumoLotes) throws UnicoMensagemUsuarioException
	{
		if (Util.listNullOrEmpty(producaoApontamentoInsumoLotes))
		{
			return;
		}
		
		for(ProducaoApontamentoInsumoLote producaoApontamentoInsumoLote : producaoApontamentoInsumoLotes )
		{
			// The entity-then-session argument order selects the inherited single-item excluir,
			// which keeps this overload from calling itself.
			this.excluir(producaoApontamentoInsumoLote, sessao);
		}
	}
	
	public List<ProducaoApontamentoInsumoLote> buscarPorIdApontamentoInsumo(Long idApontamentoInsumo)
	{
		// The query runs entirely in the DAO and is filtered by the apontamento insumo id.
		return this.getDao().buscarPorIdApontamentoInsumo(idApontamentoInsumo);
	}

}
