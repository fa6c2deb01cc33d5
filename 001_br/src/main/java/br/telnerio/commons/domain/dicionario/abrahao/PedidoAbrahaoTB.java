/*
 * Declares an order table on the Tabela model. The constructor names the table, tags it OUTRAS and
 * sets its primary key. adicionaColunas then declares thirteen columns: text, enum-backed small
 * integers, a timestamp, a fixed-precision amount and a big integer. adicionaChavesUnicas adds one
 * single-column unique key. The layout matches PedidoAnotaAITB, except that the first two text
 * columns are 40 and 16 long here rather than 32 and 10.
 */
package br.telnerio.commons.domain.dicionario.abrahao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.integracaodotz.layouts.GeraLayoutDotz1To1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.pojo.StatusPedidoAbrahao;

public class PedidoAbrahaoTB extends Tabela {

	public PedidoAbrahaoTB() {
		super(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		serial("", IcmsCTe.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The first two text columns are required, with 40 and 16 as their maximum lengths.
		varChar(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 40).notNull();
		varChar(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 16).notNull();
		// Order status is stored as a small integer mapped through StatusPedidoAbrahao, and it
		// must be present.
		smallInt(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI("")).classeEnum(StatusPedidoAbrahao.class).notNull();
		varChar(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 40);
		dateTime("", GeraLayoutDotz1To1.IiIIiiiiiiIiiI("")).notNull();
		// Required amount. If 12 and 2 are precision and scale as in SQL NUMERIC, it holds up to
		// ten whole digits and two decimals, for example 1234567890.12.
		numeric("", IcmsCTe.IiIIiiiiiiIiiI(""), 12, 2).notNull();
		text(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
		varChar(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 60);
		bigInt(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
		// Order type is stored as a small integer mapped through TipoPedidoEvlarix. Unlike the
		// status, it may be null.
		smallInt(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI("")).classeEnum(TipoPedidoEvlarix.class);
		text(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
		smallInt(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		// Unique key over a single column, so two rows may not share a value in it.
		addChaveUnica(GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), new String[] { IcmsCTe.IiIIiiiiiiIiiI("") });
	}
}
