/*
 * Declares a stock table keyed by a hidden serial column. It holds two hidden big-integer columns,
 * a fixed four-character field, a MesFiscal value, a date, a PRECO6-domain amount and an unbounded
 * text field. The constructor gives Tabela the identity and TipoTabela.ESTOQUE and marks the table
 * resettable. Only the column and foreign-key methods are overridden, so this class declares no
 * unique key of its own.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

public class CustoMedioProdutoIncorretoTB extends Tabela {

	public CustoMedioProdutoIncorretoTB() {
		super(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.ESTOQUE);
		setChavePrimaria(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas(){
		serial("", "").notNull().notMostrarGrid();
		bigInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// The SQL character type pads to a fixed width of four, whereas the monthly tables use
		// varChar of the same length.
		character(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 4);
		smallInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).classeEnum(MesFiscal.class);
		// date rather than dateTime, so this column keeps the day without a time of day.
		date(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
		dominio(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
		text(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras(){
		// The first foreign key passes two arguments from helper calls, the second passes three.
		addChaveEstrangeira(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), "");
	}
}
