/*
 * Declares an OUTRAS-type table through the Tabela base class. The constructor sets the
 * identifiers, the primary key and a resettable flag. adicionaColunas lists a not-null serial, one
 * enum-bound varChar, three integer columns, a bigInt and six more varChar columns.
 * adicionaChavesEstrangeiras adds a single foreign key.
 */
package br.telnerio.commons.domain.dicionario.edi;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.edi.TipoVariavelEDI;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class EDIItemTB extends Tabela {

	public EDIItemTB() {
		super(DeliveryAddress.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(DeliveryAddress.IiIIiiiiiiIiiI(""), new String[] { "" });
		// -1 > 8 is false, so the table is always marked resettable.
		setPodeResetar(!(-1 > 8));
	}
	
	/**
	 * These overrides are public, widening the protected hooks that the ecommerce tables override,
	 * so callers outside the hierarchy can invoke them.
	 */
	@Override
	public void adicionaColunas() {
		// Unlike the ecommerce tables, no notMostrarGrid call is chained onto this serial column.
		serial("", "").notNull();
		// Unlike the smallInt enum columns elsewhere, this column bound to TipoVariavelEDI is a
		// varChar of length 20.
		varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), 20).classeEnum(TipoVariavelEDI.class);
		// Three integer columns and one bigInt follow before the remaining varChar columns.
		integer(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""));
		integer(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""));
		integer(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""));
		bigInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""));
		// The varChar lengths that follow are 50, 50, 100, 100, 50 and 512.
		varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), 50);
		varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), 50);
		varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), 100);
		varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), 100);
		varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), 50);
		varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), 512);
		
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// The single foreign key; its first and third arguments come from the same static method
		// on NfCancelamentoIPM.
		addChaveEstrangeira(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "");
	}

}
