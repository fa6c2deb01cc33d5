/*
 * Declares an accounting table with a serial primary key and one bigint column that is not marked
 * notNull. The unique key and the candidate key are both registered with the same two arguments
 * that declare that bigint column.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;

public class CodigoReduzidoContaContabilTB extends Tabela {

	public CodigoReduzidoContaContabilTB() {
		super(Autorizadora.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), TipoTabela.CONTABILIDADE);
		this.setChavePrimaria(Autorizadora.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(USelect.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesUnicas() {
		this.addChaveUnica(USelect.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChaveCandidata() {
		this.addChaveCandidata(USelect.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""));
	}
	
}
