/*
 * Declares a CADASTROS table that stores, per row, a service type and an environment as enum-coded
 * small integers, plus three text values. One text value is limited to 40 characters and two are
 * limited to 512 characters.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class EnderecoWebServiceTB extends Tabela {
	public EnderecoWebServiceTB() {
		super(ObservacaoFisco.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(ObservacaoFisco.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", Evento204207.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The two smallInt columns map their numbers to TipoServicoWebService and TipoAmbiente, so
		// stored values must match those enums' entries.
		smallInt(ObservacaoFisco.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")).classeEnum(TipoServicoWebService.class);
		smallInt(ObservacaoFisco.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")).classeEnum(TipoAmbiente.class);
		 
		// This is the shortest text column, at 40 characters.
		varChar(ObservacaoFisco.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), 40);
		// These two columns allow up to 512 characters each.
		varChar(ObservacaoFisco.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), 512);
		varChar(ObservacaoFisco.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), 512);
	}
}
