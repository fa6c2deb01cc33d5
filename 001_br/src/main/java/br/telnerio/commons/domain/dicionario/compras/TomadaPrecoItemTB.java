/*
 * Declares the schema of one purchasing table to the Tabela framework. The constructor hands
 * Tabela the table's names and the COMPRAS category and sets the primary key. adicionaColunas
 * declares each column with its type and size in a fixed sequence, and adicionaChavesEstrangeiras
 * declares the links to other tables. Every column, key and label name comes from an
 * IiIIiiiiiiIiiI call on DanfeNfcePagamento or FrancesinhaRemessaRelatorio, so the identifiers are
 * only produced at run time.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;

import evdemex.pojo.nfce.DanfeNfcePagamento;

public class TomadaPrecoItemTB extends Tabela {

	
	
	public TomadaPrecoItemTB() {		
		
		// Java requires the super call to come first, so Tabela receives both name strings and
		// TipoTabela.COMPRAS before the primary key is set.
		super(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS);
		setChavePrimaria(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas() {
		
		// This serial column is the only one marked notNull and notMostrarGrid; both calls act on
		// the column object that serial returns.
		serial("", FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		// dominio columns take their type from a shared Dominio constant, QUANTIDADE or PRECO6,
		// instead of explicit sizes.
		dominio(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		dominio(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		dominio(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Dominio.PRECO6, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		// The size arguments are constant expressions: 1+4 is 5 and 1+1 is 2, giving numeric(...,
		// 5, 2); the next two lines use 5>>1, which is also 2.
		numeric(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 1+4, 1+1);
		numeric(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 1+4,  5>>1);
		numeric(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 1+4,  5>>1);
		dominio(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), Dominio.PRECO6, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
		varChar(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 256);
		smallInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), "");
		smallInt(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), "");
		// 12 and 5>>1 give numeric(..., 12, 2).
		numeric(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), 12, 5>>1);
		bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), "");
		smallInt(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
		bigInt(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
		varChar(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), 256);
		// The bitwise-AND lengths evaluate as 9582 & 23441 = 256, 121 & 38 = 32 and 95 & 57 = 25,
		// so changing either operand changes the declared length.
		varChar(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), 9582 & 23441);
		varChar(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), 121 & 38);
		varChar(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), 95 & 57);
		text(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {

		// Each foreign key is declared with four arguments; where descricao is chained, one more
		// name is attached to the key that addChaveEstrangeira returns.
		addChaveEstrangeira(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), "").descricao(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
		// Two-element String arrays on both sides declare a composite key pairing two columns with
		// two columns, and atributos(3) is applied to that key alone.
		addChaveEstrangeira(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), new String[]{DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")}, DanfeNfcePagamento.IiIIiiiiiiIiiI(""), new String[]{FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI("")}).atributos(3);
		addChaveEstrangeira(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), "").descricao(DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
			
		
	}

}
