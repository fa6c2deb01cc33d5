package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.dao.NotaFiscalItemLoteCommonDAO;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;

import java.util.List;

/**
 * Business rules for the lotes of a nota fiscal item.
 */
public class NotaFiscalItemLoteCommonRN extends AbstractRegraNegocio<NotaFiscalItemLote, NotaFiscalItemLoteCommonDAO> {

	public NotaFiscalItemLoteCommonRN() {
		super(new NotaFiscalItemLoteCommonDAO());
	}

	/**
	 * Construtor baseado no DAO
	 * 
	 * @param pojoDAO
	 *            DAO
	 */
	public NotaFiscalItemLoteCommonRN(NotaFiscalItemLoteCommonDAO pojoDAO) {
		super(pojoDAO);
	}

	public static NotaFiscalItemLoteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalItemLoteCommonRN.class);
	}

	/**
	 * Exclui todos os lotes relacionados ao item da nota fiscal.
	 * 
	 * @param sessao
	 *            Sessao usuario
	 * @param idNotaFiscalItem
	 *            Id do item da nota fiscal
	 * 
	 */
	public void exluirPorIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem) {

		// Chama a exclusão por id nota fiscal item do DAO
		getDao().exluirPorIdNotaFiscalItem(sessao, idNotaFiscalItem);

	}

	/**
	 * Grava os lotes da nota fiscal, no banco de dados.
	 * 
	 * @param sessao
	 *            Sessao usuario.
	 * @param lotes
	 *            Lista de lotes da nota fiscal.
	 * @param idNotaFiscalItem
	 *            Id do item da nota fiscal.
	 */
	public void gravarLotes(Sessao sessao, List<NotaFiscalItemLote> lotes, Long idNotaFiscalItem) throws UnicoMensagemUsuarioException {

		// Percorre a lista de lotes
		for (NotaFiscalItemLote lote : lotes) {

            // Seta os lotes
			lote.setIdNotaFiscalItem(idNotaFiscalItem);
			// Each lote is tied to the item and then passed to incluir one by one. The objects in
			// the caller's list are changed. There is no null check, so a null list throws
			// NullPointerException.
			incluir(lote, sessao);
			
		}
		
	}

	/**
	 * Recupera a lista de lotes relacionados ao item da nota fiscal.
	 * 
	 * @param idNotaFiscalItem
	 *            Id do item da nota fiscal.
	 * @return Lista de lotes.
	 */
	public List<NotaFiscalItemLote> buscarPorIdNotaFiscalItem(Long idNotaFiscalItem) {

		// Recupera a lista do DAO
		return getDao().buscarPorIdNotaFiscalItem(idNotaFiscalItem);

	}

	/**
	 * Returns raw MapResultSet rows for the whole nota fiscal, not NotaFiscalItemLote objects.
	 */
	public List<MapResultSet> buscarDadosPorNotaFiscal(Long idNotaFiscal) {

		// Recupera a lista do DAO
		return getDao().buscarDadosPorNotaFiscal(idNotaFiscal);

	}

	/**
	 * Exclui o lote pelo id.
	 * 
	 * @param sessao
	 *            Sessao usuario
	 * @param idLote
	 *            Id do lote
	 * 
	 */
	public void exluirPorId(Sessao sessao, Long idLote) {

		// Chama a exclusão por id do DAO
		getDao().exluirPorId(sessao, idLote);

	}

	/**
	 * Filters by both the nota fiscal and the filial.
	 */
	public List<NotaFiscalItemLote> buscarListaPorNotaFiscal(Long idNotaFiscal, Long idFilial) {

		// Recupera a lista do DAO
		return getDao().buscarListaPorNotaFiscal(idNotaFiscal, idFilial);

	}

}
