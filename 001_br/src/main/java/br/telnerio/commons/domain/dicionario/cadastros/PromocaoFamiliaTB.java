/*
 * Defines a CADASTROS table built on Tabela, with a single-column primary key and a reset flag set
 * in the constructor. The overridden hooks then declare the columns, one two-column unique key and
 * two foreign keys. Several dominio columns use the PRECO6, PERCENTUAL and QUANTIDADE domains.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;

public class PromocaoFamiliaTB extends Tabela {
	public PromocaoFamiliaTB() {
		super(JurosItau.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(JurosItau.IiIIiiiiiiIiiI(""), new String[] { "" });
		
		// 3 >> 1 is 1, so the expression is true and setPodeResetar receives true.
		setPodeResetar((3 >> 1) != 0);
	}
	
	@Override
	public void adicionaColunas() {
		// The serial column is both notNull and hidden from the grid.
		serial("", Cabecalho.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
	    bigInt(JurosItau.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""));
		// 0x7e & 0x1f evaluates to 30, and the column is hidden from the grid.
		varChar(JurosItau.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), (0x7e & 0x1f)).notMostrarGrid();
		bigInt(JurosItau.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""));
		// 0x6f & 0x19 evaluates to 9.
		varChar(JurosItau.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), (0x6f & 0x19));
		// dominio takes a Dominio constant between two strings; PRECO6 is used here and on the
		// three hidden columns at the end.
		dominio("", Dominio.PRECO6, JurosItau.IiIIiiiiiiIiiI(""));
		
		dominio(Cabecalho.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, JurosItau.IiIIiiiiiiIiiI(""));
		dominio(Cabecalho.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, JurosItau.IiIIiiiiiiIiiI(""));
		dominio(Cabecalho.IiIIiiiiiiIiiI(""), Dominio.PRECO6, JurosItau.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio(Cabecalho.IiIIiiiiiiIiiI(""), Dominio.PRECO6, JurosItau.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio(Cabecalho.IiIIiiiiiiIiiI(""), Dominio.PRECO6, JurosItau.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}
	
	@Override
	public void adicionaChavesUnicas() {
		// The unique key covers two columns, both named through helper calls.
		addChaveUnica(Cabecalho.IiIIiiiiiiIiiI(""), new String[] { JurosItau.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("") });
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// Only the first of the two foreign keys chains descricao.
		addChaveEstrangeira(JurosItau.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), "").descricao(Cabecalho.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(JurosItau.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), "");
	}
	
}
