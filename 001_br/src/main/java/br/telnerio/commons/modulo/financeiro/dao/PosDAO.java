/*
 * Lists POS terminals that count as active under one status rule.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Pos;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;

import java.util.List;

public class PosDAO extends AbstractDAO<Pos> {

	public List<Pos> buscarListAtivos() {
		// A row qualifies when the first column equals 0 or the second column is null. Because the
		// explicit OU marker sits between the two conditions, either one alone is enough.
		return buscarLista(new Condicao(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""),
				Operador.IGUAL,0),new Condicao(OperadorLogico.OU),
				new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""),
						Operador.IS_NULL));
	}
}
