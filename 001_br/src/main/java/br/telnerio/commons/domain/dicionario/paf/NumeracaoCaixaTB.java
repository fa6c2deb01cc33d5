/*
 * Defines a three-column table classified as OUTRAS and calls setPodeResetar(true) in the
 * constructor after the primary key is set. The columns are a serial, a varChar of length 3 and an
 * integer, all named through the RetornoInutilizacaoNFE and NaoUtilizadoCbsJson text helpers.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

public class NumeracaoCaixaTB extends Tabela {

	public NumeracaoCaixaTB() {
		super(RetornoInutilizacaoNFE.textoRetorno(""), NaoUtilizadoCbsJson.textoNaoUtilizado(""), TipoTabela.OUTRAS);

		setChavePrimaria(RetornoInutilizacaoNFE.textoRetorno(""), "");

		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", NaoUtilizadoCbsJson.textoNaoUtilizado("")).notNull();
		varChar(RetornoInutilizacaoNFE.textoRetorno(""), NaoUtilizadoCbsJson.textoNaoUtilizado(""), 3);
		integer(RetornoInutilizacaoNFE.textoRetorno(""), NaoUtilizadoCbsJson.textoNaoUtilizado(""));
	}
}
