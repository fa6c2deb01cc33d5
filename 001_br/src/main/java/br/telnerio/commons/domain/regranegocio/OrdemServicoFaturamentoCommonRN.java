package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.OrdemServicoFaturamentoCommonDAO;
import br.telnerio.commons.domain.pojo.OrdemServicoFaturamento;

import java.util.List;

/**
 * Regra de negócio para OrdemServicoFaturamentoCommon.
 */
public class OrdemServicoFaturamentoCommonRN extends AbstractRegraNegocio<OrdemServicoFaturamento,OrdemServicoFaturamentoCommonDAO>{


	public OrdemServicoFaturamentoCommonRN(){
		super(new OrdemServicoFaturamentoCommonDAO());
	}

	public OrdemServicoFaturamentoCommonRN(OrdemServicoFaturamentoCommonDAO dao){
		super(dao);
	}


	/**
	 * Busca uma lista pelo Id da Ordem de Serviço.
	 *
	 * @param idOrdemServico id da Ordem de Serviço que sera usado na consulta.
	 *
	 * @return uma lista com os faturamentos encontrados.
	 */
	public List<OrdemServicoFaturamento> buscarListaPorIdOrdemServico(final Long idOrdemServico){

		return getDao().buscarListaPorIdOrdemServico(idOrdemServico);
	}

	public List<OrdemServicoFaturamento> buscarListaPorIdNotaFiscal(final Long idNotaFiscal){

		return getDao().buscarListaPorIdNotaFiscal(idNotaFiscal);
	}

	public List<OrdemServicoFaturamento> buscarListaPorIdFaturamento(final Long idFaturamento){

		return getDao().buscarListaPorIdFaturamento(idFaturamento);
	}

	public Long buscarIdFaturamento(){
		return getDao().buscarIdFaturamento();
	}
	
	public void excluirPorIdNotaFiscal(Sessao sessao, Long idNF) throws UnicoMensagemUsuarioException {
		getDao().excluirPorIdNotaFiscal(sessao, idNF);
	}

	/**
	 * Retorna uma instância de RegraNegocio para uso.
	 *
	 * @return uma instância de RegraNegocio.
	 */
	public static OrdemServicoFaturamentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoFaturamentoCommonRN.class);
	}

}
