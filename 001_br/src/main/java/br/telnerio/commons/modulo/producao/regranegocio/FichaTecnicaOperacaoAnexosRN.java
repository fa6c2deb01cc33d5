/*
 * Holds the business rules for attachments of a ficha técnica operation, using its own DAO and
 * obtained through PoolRegraNegocio. gravarLista saves a list by choosing insert or update for
 * each attachment from its id. excluriLista deletes only attachments that have an id.
 * buscarPorIdOperacao reads the attachments of one operation from the DAO.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaOperacaoAnexos;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.FichaTecnicaOperacaoAnexosDAO;

import java.util.List;

public class FichaTecnicaOperacaoAnexosRN
		extends AbstractRegraNegocio<FichaTecnicaOperacaoAnexos, FichaTecnicaOperacaoAnexosDAO>
{

	public FichaTecnicaOperacaoAnexosRN()
	{
		// The DAO given to the base class is the one getDao returns later, and the inherited
		// incluir, alterar and excluir run against it.
		super(new FichaTecnicaOperacaoAnexosDAO());
	}

	public static FichaTecnicaOperacaoAnexosRN getInstance()
	{
		// Looks up the instance in PoolRegraNegocio, keyed by this class, instead of creating one
		// with the constructor.
		return PoolRegraNegocio.getInstance().getRegraNegocio(FichaTecnicaOperacaoAnexosRN.class);
	}
	
	//region - CRUD - ListaFichaTecnicaOperacaoAnexos  
	
	private void excluriLista(Sessao sessao, List<FichaTecnicaOperacaoAnexos> anexos) throws UnicoMensagemUsuarioException
	{
		if (Util.listNullOrEmpty(anexos))
		{
			return;
		}
		
		for(FichaTecnicaOperacaoAnexos anexo : anexos )
		{
			// A null or zero id means the attachment is treated as not yet stored, so there is
			// nothing to delete and it is skipped.
			if(Util.longNullOuZero(anexo.getId())) 
			{
				continue;
			} 
			
			this.excluir(anexo, sessao);
		}
	}

	public void gravarLista(Sessao sessao, List<FichaTecnicaOperacaoAnexos> anexos) throws UnicoMensagemUsuarioException
	{
		
		if (Util.listNullOrEmpty(anexos))
		{
			return;
		}
		
		for(FichaTecnicaOperacaoAnexos anexo : anexos ) 
		{
			
			// A null or zero id marks a new attachment, which goes to incluir; any other id goes
			// to alterar. For example, ids [null, 7] give one insert, then an update of 7.
			if(Util.longNullOuZero(anexo.getId())) 
			{
				this.incluir(anexo, sessao);
				continue;
			} 
			
			this.alterar(anexo, sessao);
		}
		
	}
	
	public List<FichaTecnicaOperacaoAnexos> buscarPorIdOperacao(Long idOperacao)
	{
		return this.getDao().buscarPorIdOperacao(idOperacao);
	}
	

}
