/*
 * Defines a financial-type table with a serial key, two bigInt columns, four Dominio.PERCENTUAL
 * columns and two foreign keys. The constructor passes the table name, TipoTabela.FINANCEIRO and
 * the primary key. adicionaColunas and adicionaChavesEstrangeiras override hooks of Tabela to
 * supply the rest. Its shape is the same as TipoComissaoHierarquiaTB's.
 */
package br.telnerio.commons.domain.dicionario.comissao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;

public class TipoComissaoFamiliaTB extends Tabela {

	public TipoComissaoFamiliaTB() {
		super(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
		setChavePrimaria(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		// Neither bigInt column calls notNull, so either one may be null.
		bigInt(Join.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		bigInt(Join.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		// These four columns are percentual domain columns. Unlike the faixa tables, this table
		// declares no numeric 12 and 2 columns.
		dominio(Join.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		dominio(Join.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		dominio(Join.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		dominio(Join.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Declares two foreign keys, each labelled through descricao on the builder that
		// addChaveEstrangeira returns.
		this.addChaveEstrangeira(Join.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), "")
		.descricao(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		this.addChaveEstrangeira(Join.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), "")
		.descricao(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
	}

}
