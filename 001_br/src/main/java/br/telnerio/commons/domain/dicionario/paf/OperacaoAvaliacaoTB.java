/*
 * Defines a PAF_ECF table of ten columns through the Tabela base, enabling setPodeResetar after
 * the primary key is set. Names come from static text helpers on BlocoXPendenteResponse and
 * RetornoImpressaoRpsNfse, called with an empty argument.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.dto.blocox.BlocoXPendenteResponse;

public class OperacaoAvaliacaoTB extends Tabela {

	public OperacaoAvaliacaoTB() {
		super(BlocoXPendenteResponse.textoPendente(""),
				RetornoImpressaoRpsNfse.textoImpressao(""), TipoTabela.PAF_ECF);

		setChavePrimaria(BlocoXPendenteResponse.textoPendente(""), "");

		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", RetornoImpressaoRpsNfse.textoImpressao("")).notNull();
		varChar(BlocoXPendenteResponse.textoPendente(""),
				RetornoImpressaoRpsNfse.textoImpressao(""), 4);
		varChar("", BlocoXPendenteResponse.textoPendente(""), 4);
		// Besides the serial, notNull is chained onto this date column and onto the first two
		// smallInt columns; the remaining columns are left without it.
		date("", RetornoImpressaoRpsNfse.textoImpressao("")).notNull();
		smallInt(BlocoXPendenteResponse.textoPendente(""),
				RetornoImpressaoRpsNfse.textoImpressao("")).notNull();
		varChar("", BlocoXPendenteResponse.textoPendente(""), 10);
		smallInt(RetornoImpressaoRpsNfse.textoImpressao(""),
				BlocoXPendenteResponse.textoPendente("")).notNull();
		smallInt(RetornoImpressaoRpsNfse.textoImpressao(""),
				BlocoXPendenteResponse.textoPendente(""));
		smallInt(RetornoImpressaoRpsNfse.textoImpressao(""),
				BlocoXPendenteResponse.textoPendente(""));
		// The final varChar takes length 36, the widest text column in this table.
		varChar(RetornoImpressaoRpsNfse.textoImpressao(""),
				BlocoXPendenteResponse.textoPendente(""), 36);

	}

}
