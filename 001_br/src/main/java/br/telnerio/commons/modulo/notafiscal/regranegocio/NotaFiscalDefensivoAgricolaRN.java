/*
 * Manages the NotaFiscalDefensivoAgricola records of one note: it lists and deletes them by note
 * id through the DAO, and gravarLista brings the stored set in line with a given list.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDefensivoAgricola;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalDefensivoAgricolaDAO;

import java.util.List;

public class NotaFiscalDefensivoAgricolaRN extends AbstractRegraNegocio<NotaFiscalDefensivoAgricola, NotaFiscalDefensivoAgricolaDAO> {

	public NotaFiscalDefensivoAgricolaRN() {
		super(new NotaFiscalDefensivoAgricolaDAO());
	}

	public NotaFiscalDefensivoAgricolaRN(NotaFiscalDefensivoAgricolaDAO dao) {
		super(dao);
	}

	public static NotaFiscalDefensivoAgricolaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalDefensivoAgricolaRN.class);
	}

	public List<NotaFiscalDefensivoAgricola> buscarListaPorNotaFiscal(Long idNotaFiscal) {
		return getDao().buscarListaPorNotaFiscal(idNotaFiscal);
	}

	public void excluirPorNotaFiscal(Sessao sessao, Long idNotaFiscal) {
		getDao().excluirPorNotaFiscal(sessao, idNotaFiscal);
	}

	/**
	 * Rows with a null or zero id are inserted under this note; rows with an id are updated and
	 * struck from the stored list; whatever stored rows remain are then deleted.
	 */
	public void gravarLista(Sessao sessao, Long idNotaFiscal, List<NotaFiscalDefensivoAgricola> listaDefensivos) throws UnicoMensagemUsuarioException {
		List<NotaFiscalDefensivoAgricola> listaAtual = getDao().buscarListaPorNotaFiscal(idNotaFiscal);

		for (NotaFiscalDefensivoAgricola pai : listaDefensivos) {
			if (Util.longNullOuZero(pai.getId())) {
				pai.setIdNotaFiscal(idNotaFiscal);
				incluir(pai, sessao);
			} else {
				alterar(pai, sessao);
				// remove matches by equals, so the stored copy is dropped only when equals
				// recognises it as this row; a row left in listaAtual is deleted by the next loop.
				listaAtual.remove(pai);
			}
		}

		// An empty listaDefensivos therefore deletes every stored row of the note.
		for (NotaFiscalDefensivoAgricola obj : listaAtual) {
			excluir(obj, sessao);
		}


	}

}
