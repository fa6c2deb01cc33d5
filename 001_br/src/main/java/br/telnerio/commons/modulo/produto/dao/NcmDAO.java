/*
 * Queries this DAO's NCM table in two ways: all code values as a set, and the ids of rows with one
 * given code, optionally narrowed by an EnumSimNao flag. The first method drives Sql by hand with
 * executaQuery, next and close. The second hands a USelect and a row mapper to UnicoQueryExecutor.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.NcmCommonDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;

import java.util.HashSet;
import java.util.List;

public class NcmDAO extends NcmCommonDAO {

	/**
	 * The query sorts by codigo, but a HashSet keeps no order, so callers get codes in no defined
	 * order. Duplicate codes collapse to one entry.
	 */
	public HashSet<String> buscarListaCodigos() {
		HashSet<String> listaCodigos = new HashSet<String>();

		USelect uSelect = new USelect(this.getTabela());

		uSelect.add(new ColunaSQL("codigo"));

		uSelect.add(new Ordem("codigo"));

		Sql sql = new Sql(uSelect);

		sql.executaQuery();
		while (sql.next()) {
			listaCodigos.add(sql.getString("codigo"));
		}
		// The result set is closed only after every row has been read.
		sql.close();
		return listaCodigos;
	}

	/**
	 * A null ativo skips the flag filter, so ids are returned for every row with that codigo.
	 */
	public List<Long> buscarIdsPorCodigo(String codigo, EnumSimNao ativo) {
		USelect uSelect = new USelect(this.getTabela());

		uSelect.add(new ColunaSQL(""));
		uSelect.add(new Referencia("codigo"));
		uSelect.add(new Condicao("codigo", Operador.IGUAL, codigo));

		if (ativo != null) {
			uSelect.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI("")));
			uSelect.add(new Condicao(OperadorLogico.E));
			// The flag is compared as an int built from the enum's Long id.
			uSelect.add(new Condicao(Amounts.IiIIiiiiiiIiiI(""), Operador.IGUAL, ativo.getId().intValue()));
		}

		// Each row is mapped to one Long, so several rows sharing a code give several ids.
		return UnicoQueryExecutor.executarLista(uSelect, (Sql sql) -> sql.getLong(""));
	}
}
