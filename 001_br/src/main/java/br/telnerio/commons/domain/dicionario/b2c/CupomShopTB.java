/*
 * Defines a six-column table in the OUTRAS category. It overrides no key hook, so the primary key
 * set in the constructor is the only key declared here. Names come from IiIIiiiiiiIiiI on
 * NfCancelamentoIPM and TcValores1. Besides the serial, it holds a varChar of length 100, two
 * enum-bound smallInt columns, a PRECO6 domain column and a date.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.b2c.StatusCupomShop;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoDescontoCupom;

public class CupomShopTB extends Tabela {

	public CupomShopTB() {
		super(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), new String[]{""});
	}
	
	@Override
	public void adicionaColunas() {
		serial("", TcValores1.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "", 100);
		// Both smallInt columns use classeEnum: this one with TipoDescontoCupom, the later one
		// with StatusCupomShop.
		smallInt(TcValores1.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI("")).classeEnum(TipoDescontoCupom.class);
		dominio(TcValores1.IiIIiiiiiiIiiI(""), Dominio.PRECO6, "");
		date(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
		smallInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI("")).classeEnum(StatusCupomShop.class);
	}

}
