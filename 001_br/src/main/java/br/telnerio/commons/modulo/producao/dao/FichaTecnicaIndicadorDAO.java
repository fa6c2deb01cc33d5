/*
 * Serves FichaTecnicaIndicador data in two ways. buscarPorIdOperacao runs the inherited
 * buscarLista with one equality condition. getComboIndicadorOperacao only builds and returns a
 * USelect on getTabela() with three columns and one Referencia, and leaves running it to the
 * caller.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaIndicador;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.Message;

public class FichaTecnicaIndicadorDAO extends AbstractDAO<FichaTecnicaIndicador> {
	public List<FichaTecnicaIndicador> buscarPorIdOperacao(Long idOperacao) {
		return buscarLista(new Condicao(ConversorRecebimento.decodificar(""), Operador.IGUAL, idOperacao));
	}
	
	public USelect getComboIndicadorOperacao(Long idOperacao) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Message.decodificar("")));
		select.add(new ColunaSQL("", "", ConversorRecebimento.decodificar("")));
		select.add(new ColunaSQL(Message.decodificar(""), ConversorRecebimento.decodificar(""), 
				Message.decodificar("")));
		select.add(new Referencia(ConversorRecebimento.decodificar("")));
		// When Util.longNullOuZero(idOperacao) is false, the select filters on idOperacao.
		// Otherwise it adds an equality against Long 0 on a column named by a different
		// decodificar call, so either way this method adds exactly one condition.
		if (!Util.longNullOuZero(idOperacao)) {
			select.add(new Condicao(Message.decodificar(""), Operador.IGUAL, idOperacao));
		} else {
			select.add(new Condicao(ConversorRecebimento.decodificar(""), Operador.IGUAL, Long.valueOf(0)));
		}
		return select;
	}
}
