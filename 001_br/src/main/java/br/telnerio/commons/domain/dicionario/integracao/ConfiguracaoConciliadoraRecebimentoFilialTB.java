/*
 * Declares a small financial table (TipoTabela.FINANCEIRO). The constructor registers a serial
 * primary key, adicionaColunas adds two 64-bit columns, and the class declares no indexes or
 * foreign keys of its own.
 */
package br.telnerio.commons.domain.dicionario.integracao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ConfiguracaoConciliadoraRecebimentoFilialTB extends Tabela{
	
	public ConfiguracaoConciliadoraRecebimentoFilialTB() {
		super(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 
				VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), 
				TipoTabela.FINANCEIRO);
		
		setChavePrimaria(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), 
				"");
	}

	@Override
	public void adicionaColunas() {
		// PK ID
		serial("", "").notNull().notMostrarGrid();
		
		// Neither of the remaining columns has a not-null constraint chained onto it.
		bigInt(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
				FormaPagamentoIPM.IiIIiiiiiiIiiI(""));
		
		bigInt(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
				FormaPagamentoIPM.IiIIiiiiiiIiiI(""));
	}
}
