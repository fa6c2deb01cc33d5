/*
 * Holds the business rules for the stock locations linked to a ficha técnica operation, built on
 * AbstractFilialLocalEstoqueRN. Reads load the rows of one operation and then fill in their
 * stock-location data. Saving hands the submitted list together with the rows currently stored for
 * that operation to the inherited gravarLista. Deletion removes each row loaded for the operation.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaOperacaoLocalEstoque;
import br.telnerio.commons.domain.regranegocio.AbstractFilialLocalEstoqueRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.FichaTecnicaOperacaoLocalEstoqueDAO;

import java.util.List;

public class FichaTecnicaOperacaoLocalEstoqueRN
	extends AbstractFilialLocalEstoqueRN<FichaTecnicaOperacaoLocalEstoque, FichaTecnicaOperacaoLocalEstoqueDAO>
{

	public FichaTecnicaOperacaoLocalEstoqueRN()
	{
		super(new FichaTecnicaOperacaoLocalEstoqueDAO());
	}
	
	
	public static FichaTecnicaOperacaoLocalEstoqueRN getInstance()
	{
		return PoolRegraNegocio.getInstance().getRegraNegocio(FichaTecnicaOperacaoLocalEstoqueRN.class);
	}

	public List<FichaTecnicaOperacaoLocalEstoque> buscarListaPorIdFichaTecnicaOperacao(final Long idFichaOperacao)
	{
		// The rows come from the DAO by operation id, and carregaDadosLocalEstoque then fills in
		// the location data on that same list before it is returned.
		List<FichaTecnicaOperacaoLocalEstoque> lista = this.getDao().buscarListaPorIdFichaTecnicaOperacao(idFichaOperacao);

		this.carregaDadosLocalEstoque(lista);

		return lista;
	}

	public void gravarLista(final Sessao sessao, final Long idFichaOperacao, final List<FichaTecnicaOperacaoLocalEstoque> lista) throws UnicoMensagemUsuarioException
	{
		// Passes the submitted list, the rows stored now as the current state, and a callback that
		// sets idFichaOperacao on an item it receives, so the inherited gravarLista can tie items
		// to this operation.
		this.gravarLista(sessao, lista, this.buscarListaPorIdFichaTecnicaOperacao(idFichaOperacao), (usl) -> usl.setIdFichaTecnicaOperacao(idFichaOperacao));
	}

	public void excluirPorIdFichaTecnicaOperacao(Sessao sessao, Long idFichaTecnicaOperacao) throws UnicoMensagemUsuarioException
	{
		// Deletion starts from the rows loaded by the method above, so a null or empty result ends
		// the method without any call to excluir.
		List<FichaTecnicaOperacaoLocalEstoque> estoques = this.buscarListaPorIdFichaTecnicaOperacao(idFichaTecnicaOperacao);
		
		if(Util.listNullOrEmpty(estoques))
		{
			return;
		}
		
		for(FichaTecnicaOperacaoLocalEstoque ul : estoques )
		{
			this.excluir(ul, sessao);
		}
	}



}
