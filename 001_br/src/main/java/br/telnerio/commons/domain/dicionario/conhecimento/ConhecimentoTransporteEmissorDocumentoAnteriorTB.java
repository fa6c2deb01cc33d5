/*
 * Declares a table under TipoTabela.NOTAS_FISCAIS with one not-null serial and two bigint columns,
 * plus two foreign keys. The constructor sets the identity, primary key and reset flag.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

import evdemex.helper.FinanceiroHelper;

public class ConhecimentoTransporteEmissorDocumentoAnteriorTB extends Tabela {
	
	public ConhecimentoTransporteEmissorDocumentoAnteriorTB() {
		super(RetornoApuracaoCbsJson.nome(""), FinanceiroHelper.nome(""), TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(RetornoApuracaoCbsJson.nome(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(FinanceiroHelper.nome(""), RetornoApuracaoCbsJson.nome(""));
		bigInt(FinanceiroHelper.nome(""), RetornoApuracaoCbsJson.nome(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// The two foreign keys pass the same two name helpers, but with their positions swapped
		// between the calls.
		addChaveEstrangeira(FinanceiroHelper.nome(""), RetornoApuracaoCbsJson.nome(""), FinanceiroHelper.nome(""), "");
		addChaveEstrangeira(RetornoApuracaoCbsJson.nome(""), FinanceiroHelper.nome(""), RetornoApuracaoCbsJson.nome(""), "");
	}
}
