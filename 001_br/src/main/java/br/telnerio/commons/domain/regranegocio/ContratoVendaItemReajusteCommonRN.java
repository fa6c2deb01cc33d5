package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ContratoVendaItemReajusteCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItemReajuste;

import java.util.List;

public class ContratoVendaItemReajusteCommonRN
		extends AbstractRegraNegocio<ContratoVendaItemReajuste, ContratoVendaItemReajusteCommonDAO> {

	/**
	 * Construtor padrão e default
	 */
	public ContratoVendaItemReajusteCommonRN() {
		super(new ContratoVendaItemReajusteCommonDAO());
	}

	/**
	 * Construtor com DAO como parâmetro
	 *
	 * @param dao
	 */
	public ContratoVendaItemReajusteCommonRN(ContratoVendaItemReajusteCommonDAO dao) {
		super(dao);
	}


	// ============================================================================================
	// = M É T O D O S   P E R S O N A L I Z A D O S ============================================
	// ============================================================================================

	/**
	 * Grava itens
	 * @param sessao
	 * @param idItem
	 * @param listaReajustes
	 * @throws UnicoMensagemUsuarioException
	 */
	public void incluirItens(Sessao sessao
			, Long idItem
			, List<ContratoVendaItemReajuste> listaReajustes) throws UnicoMensagemUsuarioException {
		for (ContratoVendaItemReajuste reajuste : listaReajustes) {
			reajuste.setIdContratoVendaItem(idItem);
			incluir(reajuste, sessao);
		}
	}

	public void excluiListaPorItem(Sessao sessao, Long idItem) {
		this.getDao().excluiListaPorItem(sessao, idItem);
	}

	/**
	 * Busca a lista de reajustes por item do contrato
	 * @param idItem
	 * @return
	 */
	public List<ContratoVendaItemReajuste> buscarListaPorItem(Long idItem) {
		return getDao().buscarListaPorItem(idItem);
	}

	/**
	 * Método estático para instância única e unificada ao framework
	 *
	 * @return instancia única desta classe
	 */
	public static ContratoVendaItemReajusteCommonRN getInstance() {
		return (ContratoVendaItemReajusteCommonRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(ContratoVendaItemReajusteCommonRN.class);
	}

}
