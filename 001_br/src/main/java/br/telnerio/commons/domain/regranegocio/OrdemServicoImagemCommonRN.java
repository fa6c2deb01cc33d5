package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.OrdemServicoImagemCommonDAO;
import br.telnerio.commons.domain.pojo.OrdemServicoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;

import java.util.List;

/**
 * Regra de negócio para OrdemServicoImagemCommon.
 */
public class OrdemServicoImagemCommonRN extends AbstractRegraNegocio<OrdemServicoImagem,OrdemServicoImagemCommonDAO>{

	public OrdemServicoImagemCommonRN(){
		super(new OrdemServicoImagemCommonDAO());
	}

	public OrdemServicoImagemCommonRN(OrdemServicoImagemCommonDAO dao){
		super(dao);
	}


	/**
	 * Busca uma lista pelo Id da Ordem de Serviço.
	 *
	 * @param idOrdemServico id da Ordem de Serviço que sera usado na consulta.
	 *
	 * @return uma lista com as imagens encontradas, ou null se o id for nulo.
	 */
	public List<OrdemServicoImagem> buscarListaPorIdOrdemServico(Long idOrdemServico){

		if(idOrdemServico == null)
			return null;
		
		return getDao().buscarListaPorIdOrdemServico(idOrdemServico);
	}
	
	public List<OrdemServicoImagem> buscarListaPorIdOrdemServicoTipoArquivo(Long idOrdemServico, TipoArquivoOS tipoArquivo){

		if(idOrdemServico == null)
			return null;
		
		return getDao().buscarListaPorIdOrdemServicoTipoArquivo(idOrdemServico,tipoArquivo);
	}

	/**
	 * Grava uma lista de imagens da ordem de serviço.
	 *
	 * @param sessao atual.
	 * @param listaImagens imagens a serem salvas.
	 * @param idOrdemServico id da ordem de serviço das imagens.
	 */
	public void gravarImagensPorIdOrdemServico(Sessao sessao,List<OrdemServicoImagem> listaImagens, Long idOrdemServico) throws UnicoMensagemUsuarioException{
		for (OrdemServicoImagem ordemServicoImagem : listaImagens) {
			ordemServicoImagem.setIdOrdemServico(idOrdemServico);
			ordemServicoImagem.setTipoArquivo(TipoArquivoOS.IMAGEM);
			incluir(ordemServicoImagem, sessao);
		}
	}
	
	public void gravarArquivosPorIdOrdemServico(Sessao sessao,List<OrdemServicoImagem> listaImagens, Long idOrdemServico) throws UnicoMensagemUsuarioException{
		for (OrdemServicoImagem ordemServicoImagem : listaImagens) {
			ordemServicoImagem.setIdOrdemServico(idOrdemServico);
			ordemServicoImagem.setTipoArquivo(TipoArquivoOS.ARQUIVO);
			incluir(ordemServicoImagem, sessao);
		}
	}

	/**
	 * Exclui os registros pela Ordem de Serviço.
	 *
	 * @param sessao atual.
	 * @param idOrdemServico id da Ordem de Serviço.
	 */
	public void excluirPorIdOrdemServico(Sessao sessao,final Long idOrdemServico) {
		getDao().excluirPorIdOrdemServico(sessao,idOrdemServico);

	}

	/**
	 * Retorna uma referência da regra de negocio.
	 *
	 * @return uma referência da regra de negocio.
	 */
	public static OrdemServicoImagemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoImagemCommonRN.class);
	}

}
