package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ContratoVendaItemCommonDAO;
import br.telnerio.commons.domain.pojo.ComparativoLista;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;

import java.util.List;

public class ContratoVendaItemCommonRN
		extends AbstractRegraNegocio<ContratoVendaItem, ContratoVendaItemCommonDAO> {

	/**
	 * Construtor padrão e default
	 */
	public ContratoVendaItemCommonRN() {
		super(new ContratoVendaItemCommonDAO());
	}

	/**
	 * Construtor com DAO como parâmetro
	 *
	 * @param dao
	 */
	public ContratoVendaItemCommonRN(ContratoVendaItemCommonDAO dao) {
		super(dao);
	}


	// ============================================================================================
	// = M É T O D O S   P E R S O N A L I Z A D O S ============================================
	// ============================================================================================
	public List<ContratoVendaItem> buscaListaPorContrato(Long idContrato) {
		return getDao().buscaListaPorContrato(idContrato);
	}

	public List<ContratoVendaItem> buscaListaItensPorIdsContrato(Long[] idsContrato) {
		return getDao().buscaListaItensPorIdsContrato(idsContrato);
	}

	public List<ContratoVendaItem> buscaListaItensPorIds(List<Long> ids) {
		return getDao().buscaListaItensPorIds(ids);
	}
	/**
	 * Grava itens
	 *
	 * @param sessao
	 * @param idContrato
	 * @param listaItens
	 * @throws UnicoMensagemUsuarioException
	 */
	public void incluirItens(Sessao sessao
			, Long idContrato
			, List<ContratoVendaItem> listaItens) throws UnicoMensagemUsuarioException {
		for (ContratoVendaItem item : listaItens) {
			item.setIdContrato(idContrato);
			incluir(item, sessao);
			ContratoVendaItemReajusteCommonRN
					.getInstance()
					.incluirItens(sessao, item.getId(), item.getListaReajustes());
			ContratoVendaNotaFiscalDetalheCommonRN
					.getInstance()
					.incluirItens(sessao, item.getId(), item.getListaDetalhesFaturamento());
		}
	}

	/**
	 * Exclui itens do contrato
	 *
	 * @param sessao
	 * @param idContrato
	 */
	public void excluiListaPorContrato(Sessao sessao, Long idContrato) {
		List<ContratoVendaItem> listaItens = buscaListaPorContrato(idContrato);
		if (!Util.listNullOrEmpty(listaItens)) {
			for (ContratoVendaItem item : listaItens) {
				ContratoVendaItemReajusteCommonRN
						.getInstance()
						.excluiListaPorItem(sessao, item.getId());
				ContratoVendaNotaFiscalDetalheCommonRN.getInstance().excluiListaPorItem(sessao, item.getId());
			}
		}
		this.getDao().excluiListaPorContrato(sessao, idContrato);
	}

	/**
	 * Recebe todos os itens do contrato existentes na base de dados e recebe os novos itens.
	 * Executa uma comparaçao entre as duas listas e executa as operações necessárias para resolver as divergências
	 * @param sessao
	 * @param idContrato
	 * @param listaItens
	 * @throws UnicoMensagemUsuarioException
	 */
	public void gravarAlteracoesItens(Sessao sessao
			, Long idContrato
			, List<ContratoVendaItem> listaItens) throws UnicoMensagemUsuarioException {
        ComparativoLista<ContratoVendaItem> comparativoLista =
                compararLista(buscaListaPorContrato(idContrato)
                        , listaItens);

        if (!Util.listNullOrEmpty(comparativoLista.getIncluidos())) {
            for (ContratoVendaItem item : comparativoLista.getIncluidos()) {
                item.setIdContrato(idContrato);
                incluir(item, sessao);
            }
        }

        if (!Util.listNullOrEmpty(comparativoLista.getAlterados())) {
            for (ContratoVendaItem item : comparativoLista.getAlterados()) {
                alterar(item, sessao);
            }
        }

        if (!Util.listNullOrEmpty(comparativoLista.getExcluidos())) {
            for (ContratoVendaItem item : comparativoLista.getExcluidos()) {
				ContratoVendaItemReajusteCommonRN
						.getInstance()
						.excluiListaPorItem(sessao, item.getId());
				ContratoVendaNotaFiscalDetalheCommonRN.getInstance().excluiListaPorItem(sessao, item.getId());

				excluir(item, sessao);
            }
        }
    }

	public ContratoVendaItem buscarContratoVendaItemImportacaoAtivacao(Long idContrato, Long idProduto, String modeloPlano) {
		return this.getDao().buscarContratoVendaItemImportacaoAtivacao(idContrato, idProduto, modeloPlano);
	}

	/**
	 * Método estático para instância única e unificada ao framework
	 *
	 * @return instancia única desta classe
	 */
	public static ContratoVendaItemCommonRN getInstance() {
		return (ContratoVendaItemCommonRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(ContratoVendaItemCommonRN.class);
	}

}
