/*
 * Declares a financial-kind table whose identifiers come from IiIIiiiiiiIiiI results on
 * ProdutoEanRP and FinalizadorMap. It has a serial key, two not-null dates, a status column linked
 * to StatusNegociacaoFinanceiro, one numeric column, several bigInt columns, three dateTime
 * columns and a smallInt, plus three foreign keys.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.StatusNegociacaoFinanceiro;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

import evlarix.unimobile.pojo.ProdutoEanRP;

public class NegociacaoFinanceiroTB extends Tabela {

	public NegociacaoFinanceiroTB() {
		super(ProdutoEanRP.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
		setChavePrimaria(ProdutoEanRP.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column and both date columns are the only ones chained with notNull; the rest
		// are declared without it.
		serial("", FinalizadorMap.IiIIiiiiiiIiiI("")).notNull();
		date("", ProdutoEanRP.IiIIiiiiiiIiiI("")).notNull();
		date(FinalizadorMap.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI("")).notNull();
		bigInt(FinalizadorMap.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""));
		bigInt(FinalizadorMap.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""));
        // 5>>2 evaluates to 1, the same integer passed for the enum-linked varChar in
        // NegociacaoFinanceiroDestinoTB; here classeEnum links it to StatusNegociacaoFinanceiro.
        varChar(FinalizadorMap.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 5>>2).classeEnum(StatusNegociacaoFinanceiro.class);
        bigInt(FinalizadorMap.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""));
        // 93&46 evaluates to 12 and 5>>1 to 2, the same pair the numeric columns in
        // NegociacaoFinanceiroDestinoTB receive. Unlike those, this column has no grid call.
        numeric(FinalizadorMap.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 93&46, 5>>1);
        bigInt(FinalizadorMap.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""));
        bigInt(FinalizadorMap.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""));
        bigInt(FinalizadorMap.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""));
        bigInt(FinalizadorMap.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""));
        bigInt(FinalizadorMap.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""));
        dateTime(FinalizadorMap.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""));
        dateTime(FinalizadorMap.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""));
        dateTime(FinalizadorMap.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""));
        smallInt(FinalizadorMap.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Of the three foreign keys, only this one passes an empty literal as its third argument;
		// the other two pass IiIIiiiiiiIiiI results.
		addChaveEstrangeira(FinalizadorMap.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""),"","");
		addChaveEstrangeira(FinalizadorMap.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""),"");
		addChaveEstrangeira(ProdutoEanRP.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""),"");
	}

}
