/*
 * Defines a CADASTROS-type table for the Tabela model. The constructor sets its two identifying
 * names and its primary key. adicionaColunas declares three columns, and adicionaChavesUnicas
 * registers one unique key.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

public class CardapioTB extends Tabela {

	public CardapioTB() {
		super(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);
		setChavePrimaria(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is required and flagged notMostrarGrid. The two text columns after it
		// differ: the first is required with length 255, and the second is optional with length
		// 10.
		serial("", ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 255)
				.notNull();
		varChar("", RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), 10);
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
	}

}
