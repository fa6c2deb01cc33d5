/*
 * Defines a NOTAS_FISCAIS table with a serial primary key followed by nine integer-type columns,
 * none of them constrained. Unlike NfeLogTB, NfeLoteTB, NfeLoteItemTB and NotaFiscalAIDFTB, its
 * constructor does not call setPodeResetar.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;

public class NfeParametroTB extends Tabela {

	public NfeParametroTB() {
		super(Evento204207.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(Evento204207.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		// Five smallInt columns come first, then three integer columns and one bigInt, and none of
		// them takes a size argument.
		smallInt(SystaxPis.IiIIiiiiiiIiiI(""), "");
		smallInt(Evento204207.IiIIiiiiiiIiiI(""), "");
		smallInt(SystaxPis.IiIIiiiiiiIiiI(""), "");
		smallInt(Evento204207.IiIIiiiiiiIiiI(""), "");
		smallInt(SystaxPis.IiIIiiiiiiIiiI(""), "");
		integer(Evento204207.IiIIiiiiiiIiiI(""), "");
		integer(SystaxPis.IiIIiiiiiiIiiI(""), "");
		integer(Evento204207.IiIIiiiiiiIiiI(""), "");
		bigInt(SystaxPis.IiIIiiiiiiIiiI(""), "");
	}

}
