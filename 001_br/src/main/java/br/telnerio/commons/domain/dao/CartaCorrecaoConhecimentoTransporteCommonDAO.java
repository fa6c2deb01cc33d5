/*
 * Queries transport-document correction letters. It counts letters per document, fetches a single
 * transmitted letter and works out sequence numbers. The next sequence is derived from the highest
 * stored one, so the two sequence methods must stay consistent.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusCartaCorrecaoConhecimento;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

public class CartaCorrecaoConhecimentoTransporteCommonDAO extends AbstractDAO<CartaCorrecaoConhecimentoTransporte> {

	@Override
	public String getTabela() {
		return CardapioDTO.IiIIiiiiiiIiiI("");
	}

	/**
	 * Loads the full matching list only to take its size, so every matching row is read.
	 */
	public int getQuantidadeCartasPorIdConhecimento(Long idConhecimento) {
		return this.buscarLista(new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento)).size();
	}

	/**
	 * Counts the letters of the document whose status differs from the AUTORIZADA id.
	 */
	public int getQuantidadeCartasAbertasPorIdConhecimento(Long idConhecimento) {
		int status = StatusCartaCorrecaoConhecimento.AUTORIZADA.getId().intValue();

		return this.buscarLista(new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento), new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, status)).size();
	}

	/**
	 * Returns one row limited by the count 1 and the given ordering, filtered by the document id
	 * and a second column equal to 2.
	 */
	public CartaCorrecaoConhecimentoTransporte getUltimaCartaTransmitida(Long idConhecimento) {
		return this.buscarPor(1, new Ordem("", true), new Condicao(CardapioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento), new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
	}

	/**
	 * Adds one to the highest stored sequence; for example, a stored maximum of 4 gives 5.
	 */
	public int getSequenciaPorIdConhecimento(Long idConhecimento) {
		int sequencia = getUltimaSequenciaPorIdConhecimento(idConhecimento);
		return sequencia + 1;
	}

	/**
	 * Runs a MAX query for the document id and defaults to 1.
	 */
	public int getUltimaSequenciaPorIdConhecimento(Long idConhecimento) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.MAX, CardapioDTO.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia(CardapioDTO.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ItensGNRE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento));
		Sql sql = new Sql(select);
		sql.executaQuery();
		// Starting at 1 means that no rows, or a maximum of zero or below, yield 1; in that case
		// the next sequence is 2.
		int ultimaSequencia = 1;
		if (sql.next()) {
			if (sql.getInt(1) > 0) {
				ultimaSequencia = sql.getInt(1);
			}
		}
		// The statement is closed on every normal return path.
		sql.close();
		return ultimaSequencia;
	}

}
