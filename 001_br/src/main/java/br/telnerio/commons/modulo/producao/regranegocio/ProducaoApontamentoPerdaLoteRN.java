/*
 * Holds the business rules for the lots linked to an apontamento perda. gravar inserts each lot of
 * a list, and the list form of excluir deletes each lot of a list. buscarPorIdApontamentoPerda
 * returns the stored lots of one apontamento perda from the DAO. A null or empty list makes either
 * list method return without calls.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoPerdaLote;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoApontamentoPerdaLoteDAO;

import java.util.List;

public class ProducaoApontamentoPerdaLoteRN
	extends AbstractRegraNegocio<ProducaoApontamentoPerdaLote, ProducaoApontamentoPerdaLoteDAO>
{

	public ProducaoApontamentoPerdaLoteRN()
	{
		super(new ProducaoApontamentoPerdaLoteDAO());
	}

	public static ProducaoApontamentoPerdaLoteRN getInstance()
	{
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoApontamentoPerdaLoteRN.class);
	}
	
	public List<ProducaoApontamentoPerdaLote> buscarPorIdApontamentoPerda(Long idApontamentoPerda)
	{
		// Only delegates to the DAO, filtered by the apontamento perda id.
		return this.getDao().buscarPorIdApontamentoPerda(idApontamentoPerda);
	}
	
	public void gravar(Sessao sessao, List<ProducaoApontamentoPerdaLote> produtoApontamentoPerdaLotes) throws UnicoMensagemUsuarioException
	{
		if (Util.listNullOrEmpty(produtoApontamentoPerdaLotes))
		{
			return;
		}
		
		// Every lot goes to incluir, whatever its id is, so this method never updates an existing
		// lot.
		for(ProducaoApontamentoPerdaLote produtoApontamentoPerdaLote : produtoApontamentoPerdaLotes )
		{
			this.incluir(produtoApontamentoPerdaLote, sessao);
		}
	}
	
	public void excluir(Sessao sessao, List<ProducaoApontamentoPerdaLote> produtoApontamentoPerdaLotes) throws UnicoMensagemUsuarioException
	{
		if (Util.listNullOrEmpty(produtoApontamentoPerdaLotes))
		{
			return;
		}
		
		for(ProducaoApontamentoPerdaLote produtoApontamentoPerdaLote : produtoApontamentoPerdaLotes )
		{
			// Passing the entity first and the session second resolves to the inherited
			// single-item excluir rather than this list overload.
			this.excluir(produtoApontamentoPerdaLote, sessao);
		}
	}
	

}
