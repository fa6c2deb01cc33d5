/*
 * Defines an OUTRAS table for the Tabela framework with a serial key column, two bigInt columns,
 * two enum-bound integer columns and one dateTime column. It overrides no index or foreign-key
 * hook. Its identifier strings come from IiIIiiiiiiIiiI on NotasConsultadas and
 * ArquivoRetornoProvedor.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EEventos;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class EventosTB extends Tabela {

    public EventosTB() {
	super(NotasConsultadas.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
	setChavePrimaria(NotasConsultadas.IiIIiiiiiiIiiI(""), new String[] { "" });
    }

    @Override
    public void adicionaColunas() {
	serial("", ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
	bigInt(NotasConsultadas.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
	bigInt(NotasConsultadas.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
	// Both integer columns are chained with grid and classeEnum; the first maps to EEventos and
	// the second to AbstractEnum.
	integer(NotasConsultadas.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).grid(NotasConsultadas.IiIIiiiiiiIiiI("")).classeEnum(EEventos.class);
	integer(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI("")).grid(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).classeEnum(AbstractEnum.class);
	// The dateTime column is hidden with notMostrarGrid, as the key column is.
	dateTime(NotasConsultadas.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).notMostrarGrid();

    }

}
