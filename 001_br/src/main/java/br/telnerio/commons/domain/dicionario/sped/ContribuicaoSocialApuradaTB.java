/*
 * Declares a CADASTROS-type Tabela with the same shape as the other three-column tables. The
 * constructor sets its identifiers and primary key, and the overrides add a hidden serial column,
 * two varChar columns, one unique key and one candidate key.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

public class ContribuicaoSocialApuradaTB extends Tabela {

	public ContribuicaoSocialApuradaTB() {
		super(FechamentoCancelamento.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(FechamentoCancelamento.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		// The two varChar columns are capped at 16 and 256 characters.
		varChar("",	ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 16);
		varChar(FechamentoCancelamento.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 256);
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(FechamentoCancelamento.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "");
	}
}
