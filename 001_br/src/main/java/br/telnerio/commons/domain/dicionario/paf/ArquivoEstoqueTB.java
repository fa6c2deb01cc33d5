/*
 * Declares a PAF_ECF table with a primary key and five columns: a notNull serial, a bigInt, two
 * date columns and one dateTime. Unlike the CADASTROS tables beside it, it overrides no key
 * methods and does not call setPodeResetar.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

public class ArquivoEstoqueTB extends Tabela {

	public ArquivoEstoqueTB() {
		super(OrderDetails.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
		setChavePrimaria(OrderDetails.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaColunas() {
		// Only the serial column is marked notNull.
		serial("", CabecalhoConsulta.IiIIiiiiiiIiiI("")).notNull();
		bigInt(OrderDetails.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""));
		date(OrderDetails.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""));
		date(OrderDetails.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""));
		dateTime(OrderDetails.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""));
	}
	
}
