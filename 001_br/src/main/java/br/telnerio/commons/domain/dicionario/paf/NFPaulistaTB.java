/*
 * Declares a PAF_ECF table to the Tabela base: the constructor supplies its naming and
 * classification, and adicionaColunas lists its seven columns in order. Every name comes from
 * static text helpers called with an empty argument, so the table's identifiers depend on what
 * those helpers return.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

public class NFPaulistaTB extends Tabela {

	public NFPaulistaTB() {
		super(BlocoXPendenciaAuxRelatorio.textoBlocoX(""),
				EmitenteIMendes.textoEmitente(""), true,
				BlocoXPendenciaAuxRelatorio.textoBlocoX(""),
				TipoTabela.PAF_ECF);

		setChavePrimaria(EmitenteIMendes.textoEmitente(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column comes first and is the only one chained with notNull and
		// notMostrarGrid; the columns after it set no such flags.
		serial("", BlocoXPendenciaAuxRelatorio.textoBlocoX("")).notNull()
				.notMostrarGrid();
		varChar(EmitenteIMendes.textoEmitente(""),
				BlocoXPendenciaAuxRelatorio.textoBlocoX(""), 4);
		varChar("", EmitenteIMendes.textoEmitente(""), 4);
		date(BlocoXPendenciaAuxRelatorio.textoBlocoX(""), EmitenteIMendes.textoEmitente(""));
		varChar(BlocoXPendenciaAuxRelatorio.textoBlocoX(""), EmitenteIMendes.textoEmitente(""), 20);
		text(BlocoXPendenciaAuxRelatorio.textoBlocoX(""), EmitenteIMendes.textoEmitente(""));
		smallInt(BlocoXPendenciaAuxRelatorio.textoBlocoX(""), EmitenteIMendes.textoEmitente(""));
	}

}
