/*
 * Declares an OUTRAS-type table through Tabela. The constructor fixes the identifiers, the primary
 * key and a constant-true reset flag. adicionaColunas lists a serial, three smallInt columns bound
 * to enums and eleven varChar columns. Unlike the other tables here, it does not override
 * adicionaChavesEstrangeiras, so only the base class behaviour for foreign keys applies.
 */
package br.telnerio.commons.domain.dicionario.edi;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.edi.TipoDadoEDI;
import br.telnerio.commons.domain.pojo.edi.TipoEDI;
import br.telnerio.commons.domain.pojo.edi.TipoSeparadorEDI;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class EDITB extends Tabela {

	public EDITB() {
		super(NotasConsultadas.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(NotasConsultadas.IiIIiiiiiiIiiI(""), new String[] { "" });
		// !(2 > 3) evaluates to true, so podeResetar is always set to true.
		setPodeResetar(!(2 > 3));
	}
	
	@Override
	public void adicionaColunas() {
		// Both serial arguments are literals here, and only notNull is chained.
		serial("", "").notNull();
		// The first two smallInt columns are bound through classeEnum to TipoEDI and TipoDadoEDI.
		smallInt(TcValores1.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI("")).classeEnum(TipoEDI.class);
		smallInt(TcValores1.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI("")).classeEnum(TipoDadoEDI.class);
		varChar(TcValores1.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 256);
		// A third smallInt column is bound to TipoSeparadorEDI, placed after a 256-length varChar.
		smallInt(TcValores1.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI("")).classeEnum(TipoSeparadorEDI.class);
		// These varChar lengths run 5, 1024, 1024, 5, 512, 256 and 256.
		varChar(TcValores1.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 5);
		varChar(TcValores1.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 1024);
		varChar(TcValores1.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 1024);
		varChar(TcValores1.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 5);
		varChar(TcValores1.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 512);
		varChar(TcValores1.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 256);
		varChar(TcValores1.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), 256);
		// This varChar takes a literal as its first argument instead of a static call.
		varChar("", TcValores1.IiIIiiiiiiIiiI(""), 50);
		// In the last two columns the classes swap roles: NotasConsultadas supplies the first
		// argument and TcValores1 the second.
		varChar(NotasConsultadas.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), 128);
		varChar(NotasConsultadas.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), 50);
	}

}
