/*
 * Reads correction letters linked to a fiscal note. One method lists them by note id through the
 * inherited list query. The other passes the sequence lookup to a new note DAO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.CartaCorrecao;

import java.util.List;

import evdemex.servidor.nfce.NfceMensagemUtil;

public class CartaCorrecaoCommonDAO extends AbstractDAO<CartaCorrecao> {

	public List<CartaCorrecao> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {
		return this.buscarLista(new Condicao(NfceMensagemUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}

	/**
	 * Builds a new note DAO on each call and returns its event sequence as is, without reading any
	 * letter rows.
	 */
	public int getSequenciaPorIdNotaFiscal(Long idNotaFiscal) {
		NotaFiscalCommonDAO notaFiscalDAO = new NotaFiscalCommonDAO();
		return notaFiscalDAO.getSequenciaEventoPorIdNotaFiscal(idNotaFiscal);
	}
}
