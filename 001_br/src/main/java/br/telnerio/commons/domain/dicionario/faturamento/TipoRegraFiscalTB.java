/*
 * Declares a table in the NOTAS_FISCAIS category with two columns: a not-null serial flagged
 * notMostrarGrid, and a varchar of at most 128 characters.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TipoRegraFiscalTB extends Tabela {

	public TipoRegraFiscalTB() {
		super(
				TomadorModerna.IiIIiiiiiiIiiI(""),
				TransmissorRemoto.IiIIiiiiiiIiiI(""),
				TipoTabela.NOTAS_FISCAIS);
		
		setChavePrimaria(TomadorModerna.IiIIiiiiiiIiiI(""),  "");
		// !false evaluates to true, giving the same setting SaldoDevolucaoTB passes as a literal.
		setPodeResetar(!false);
	}
	
	@Override
	public void adicionaColunas() {
		serial("", TransmissorRemoto.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		varChar(TomadorModerna.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), 128);
	}
	
}
