/*
 * Business rule for EDI item rows. EDICommonRN uses it to list, bulk-insert and bulk-delete the
 * items of one EDI header by the header's id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.EDIItemCommonDAO;
import br.telnerio.commons.domain.pojo.edi.EDIItem;

import java.util.List;

public class EDIItemCommonRN extends AbstractRegraNegocio<EDIItem, EDIItemCommonDAO> {

	public EDIItemCommonRN() {
		super(new EDIItemCommonDAO());
	}

	public EDIItemCommonRN(EDIItemCommonDAO mainDao) {
		super(mainDao);
	}
	
	public List<EDIItem> buscaListaPorEDI(Long idEDI) {
		return getDao().buscaListaPorEDI(idEDI);
	}
	

	/**
	 * Sets the parent id on each item before inserting it and overwrites any earlier value. An
	 * empty list inserts nothing.
	 */
	public void incluirItens(Sessao sessao, Long idEdi, List<EDIItem> itens) throws UnicoMensagemUsuarioException {
		for (EDIItem item : itens) {
			item.setIdEDI(idEdi);
			incluir(item, sessao);
		}
	}

	/**
	 * Removes every item of the given header in a single DAO call, with no per-item checks.
	 */
	public void excluiListaPorIdEDI(Sessao sessao, Long idEDI) {
		getDao().excluirListaPorEDI(sessao, idEDI);

	}

	public static EDIItemCommonRN getInstance() {
		return br.telnerio.commons.domain.regranegocio.PoolRegraNegocio.getInstance()
				.getRegraNegocio(EDIItemCommonRN.class);
	}

}
