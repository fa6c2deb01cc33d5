/*
 * Declares a CADASTROS table with a serial key and one big-integer column. It marks the table
 * resettable and indexes a single column through adicionaIndices.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;

public class ChangeSetExecutadoTB extends Tabela {

	public ChangeSetExecutadoTB() {
		super(Vendedor.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		
		setChavePrimaria(Vendedor.IiIIiiiiiiIiiI(""), 
				new String[]{""});
		// Passes true to setPodeResetar, as CheckInTB also does; the two Cfop tables leave the
		// inherited setting.
		setPodeResetar(true);
	}
	
 
	@Override
	public void adicionaColunas() {
		serial("",Parametros.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(Vendedor.IiIIiiiiiiIiiI(""),Parametros.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	protected void adicionaIndices() {
		// Index over one column, given as a one-element array.
		addIndice(Vendedor.IiIIiiiiiiIiiI(""),new String[]{Parametros.IiIIiiiiiiIiiI("")});
	}
}
