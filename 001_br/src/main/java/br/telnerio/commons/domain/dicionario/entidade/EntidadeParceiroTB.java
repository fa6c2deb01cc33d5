/*
 * Defines a cadastro-type table with a serial id, a required bigInt, an enum-bound smallInt, a
 * required text column and an optional bigInt. Its only key is the primary key set in the
 * constructor, since no key hook is overridden.
 */
package br.telnerio.commons.domain.dicionario.entidade;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.ParceiroBilling;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

public class EntidadeParceiroTB extends Tabela {

	public EntidadeParceiroTB() {
			super(Parametros.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
			setChavePrimaria(Parametros.IiIIiiiiiiIiiI(""), "");
		}
	
	@Override
	protected void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		bigInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// classeEnum links this smallInt column to the ParceiroBilling enum type.
		smallInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")).notNull().classeEnum(ParceiroBilling.class);
		varChar(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), 256).notNull();
		// No notNull is chained here, so this last bigInt is the only optional column of the five.
		bigInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""));

	}
}
