/*
 * Provides the combo query for ObservacaoLancamentoFiscal and a duplicate-code check.
 * codigoExisteNoSistema builds a COUNT select filtered on codigo and can exclude the record being
 * edited. It runs the select through Sql and reports whether the count is above zero.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.sped.ObservacaoLancamentoFiscal;

import evdemex.OAuth2Client;

public class ObservacaoLancamentoFiscalDAO extends AbstractDAO<ObservacaoLancamentoFiscal> {

	@Override
	public USelect getSelectCombo() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL("codigo"));
		select.add(new ColunaSQL(OAuth2Client.IiIIiiiiiiIiiI("")));

		return select;
	}

	public boolean codigoExisteNoSistema(String codigo, ObservacaoLancamentoFiscal obsLancamento) {
		boolean existe = false;

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.COUNT, "", PdfParaLeitura.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia("codigo", "codigo"));
		select.add(new Condicao("codigo", Operador.IGUAL, codigo));

		// A record that already has an id is left out of the count, so saving it again does not
		// see its own code as a duplicate. A new record, null or without an id, is checked against
		// all rows.
		if (obsLancamento != null && obsLancamento.getId() != null) {
			select.add(new Referencia("", ""));
			select.add(new Condicao("", Operador.DIFERENTE, obsLancamento.getId()));
		}

		Sql sql = new Sql(select);
		sql.executaQuery();
		// If the query returns no row, existe stays false and the code is reported as unused.
		if (sql.next()) {
			int qtd = sql.getInt(OAuth2Client.IiIIiiiiiiIiiI(""));
			existe = qtd > 0;
		}
		sql.close();

		return existe;
	}
}
