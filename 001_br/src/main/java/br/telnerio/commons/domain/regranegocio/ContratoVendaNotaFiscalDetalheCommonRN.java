package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ContratoVendaNotaFiscalDetalheCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaNotaFiscalDetalhe;

import java.util.List;

public class ContratoVendaNotaFiscalDetalheCommonRN
		extends AbstractRegraNegocio<ContratoVendaNotaFiscalDetalhe, ContratoVendaNotaFiscalDetalheCommonDAO> {

	/**
	 * Construtor padrão e default
	 */
	public ContratoVendaNotaFiscalDetalheCommonRN() {
		super(new ContratoVendaNotaFiscalDetalheCommonDAO());
	}

	/**
	 * Construtor com DAO como parâmetro
	 *
	 * @param dao
	 */
	public ContratoVendaNotaFiscalDetalheCommonRN(ContratoVendaNotaFiscalDetalheCommonDAO dao) {
		super(dao);
	}


	// ============================================================================================
	// = M É T O D O S   P E R S O N A L I Z A D O S ============================================
	// ============================================================================================


	/**
	 * Método estático para instância única e unificada ao framework
	 *
	 * @return instancia única desta classe
	 */
	public static ContratoVendaNotaFiscalDetalheCommonRN getInstance() {
		return (ContratoVendaNotaFiscalDetalheCommonRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(ContratoVendaNotaFiscalDetalheCommonRN.class);
	}

	/**
	 * Busca a lista de detalhes de faturamento por item do contrato
	 * @param idItemContrato
	 * @return
	 */
	public List<ContratoVendaNotaFiscalDetalhe> buscaListaPorItemContrato(Long idItemContrato) {
		return getDao().buscaListaPorItemContrato(idItemContrato);
	}

	public void excluiListaPorItem(Sessao sessao, Long idItem) {
		this.getDao().excluiListaPorItem(sessao, idItem);
	}

	/**
	 * Grava itens
	 * @param sessao
	 * @param idItem
	 * @param listaDetalhes
	 * @throws UnicoMensagemUsuarioException
	 */
	public void incluirItens(Sessao sessao
			, Long idItem
			, List<ContratoVendaNotaFiscalDetalhe> listaDetalhes) throws UnicoMensagemUsuarioException {
		for (ContratoVendaNotaFiscalDetalhe reajuste : listaDetalhes) {
			reajuste.setIdContratoVendaItem(idItem);
			incluir(reajuste, sessao);
		}
	}
}
