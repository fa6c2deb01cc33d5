/*
 * Defines a financial table (TipoTabela.FINANCEIRO) through the Tabela base class. The constructor
 * passes the identifiers and registers the primary key. adicionaColunas then declares the serial
 * key, followed by varchar, text, date, 64-bit and enum-backed columns. No indexes or foreign keys
 * are overridden here.
 */
package br.telnerio.commons.domain.dicionario.integracao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.Conciliadora;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

public class ConfiguracaoConciliadoraRecebimentoTB extends Tabela{
	
	public ConfiguracaoConciliadoraRecebimentoTB() {
		super(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), 
				FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 
				TipoTabela.FINANCEIRO);
		
		setChavePrimaria(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), 
				"");
	}

	@Override
	public void adicionaColunas() {
		// pk
		serial("", "").notNull().notMostrarGrid();
		
		// The varchar columns are capped at 50, 100 and 100 characters, while the text column
		// takes no length argument.
		varChar(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
				NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),
				50);
		
		text("", FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
		
		varChar("", 
				NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),
				100);
		
		varChar(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
				NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), 
				100);
		
		date(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
				NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
		
		bigInt(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
				NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
		
		// This column is stored as a small integer and tied to the Conciliadora enum through
		// classeEnum.
		smallInt(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
				NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""))
					.classeEnum(Conciliadora.class);
	}
}
