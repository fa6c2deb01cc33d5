/*
 * Defines a table in the TipoTabela.CADASTROS category by subclassing Tabela. The constructor sets
 * its names, category and primary key, and the two overrides add five columns and one unique key.
 * Every name comes from an IiIIiiiiiiIiiI call rather than a literal.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

import evdemex.pojo.sat.ExtratoCfePagamento;

public class LimiteMaximoAcrescimoFinanceiroTB extends Tabela {

	public LimiteMaximoAcrescimoFinanceiroTB() {
		super(
				ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
				NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);

		setChavePrimaria(
				ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
				"");
	}

	@Override
	public void adicionaColunas() {
		serial(
				"",
				NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""))
		.notNull();
		
		// Length 2 limits this text column to two characters, and notNull makes it mandatory.
		varChar(
				ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
				NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				2)
		.notNull();	
		
		smallInt(
				ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
				NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""))
		.notNull();	
		
		smallInt(
				ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
				NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));	
		
		// This column has no notNull, like the second smallInt above, so both may be left null; 12
		// and 2 are passed as the numeric size arguments.
		numeric(
				ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
				NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				12,
				2);		
	}

	@Override
	public void adicionaChavesUnicas() {
		// This unique key takes four name arguments, while MaquininhaPagamentoTB passes three to
		// the same method.
		addChaveUnica(
				ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
				NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
				ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
				NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
	}

}
