/*
 * Defines a CADASTROS table for the Tabela framework. It has a serial key, a bigInt, a date, six
 * smallInt columns and two numeric columns. Two smallInt columns map to TipoProcessamentoScanntech
 * and StatusTransacaoScanntech, and the last smallInt gets a default value. Only adicionaColunas
 * is overridden, so this class declares no indices or foreign keys.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;

public class FechamentoScanntechTB extends Tabela {

    public FechamentoScanntechTB() {
	super(ClientPinbankURL.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""),
		TipoTabela.CADASTROS);
	setChavePrimaria(ClientPinbankURL.IiIIiiiiiiIiiI(""), new String[] { "" });
    }

    @Override
    public void adicionaColunas() {
	// Unlike the other tables alongside it, this serial column gets only notNull, without
	// notMostrarGrid, and both of its strings are literals.
	serial("", "").notNull();
	bigInt(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""));
	date(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""));
	smallInt(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI("")).classeEnum(TipoProcessamentoScanntech.class);
	smallInt(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI("")).classeEnum(StatusTransacaoScanntech.class);
	// These three smallInt columns have no classeEnum binding, so they hold plain numbers.
	smallInt(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""));
	smallInt(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""));
	smallInt(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""));
	// Both numeric columns take the same extra arguments, 12 and 2.
	numeric(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""), 12, 2);
	numeric(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""), 12, 2);
	// This final smallInt is the only column in the table chained with valorDefault.
	smallInt(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI("")).valorDefault("");
    }
}
