/*
 * Declares a CADASTROS table with a required serial column, two integer columns, a bigint and a
 * smallint bound to EnumSimNao. adicionaChavesEstrangeiras adds one foreign key. The constructor
 * sets the primary key and marks the table resettable.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class AcessoMenuUsuarioTB extends Tabela {

	public AcessoMenuUsuarioTB() {
		super(Alerta.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		this.setChavePrimaria(Alerta.IiIIiiiiiiIiiI(""), "");
		this.setPodeResetar(true);

	}

	@Override
	public void adicionaColunas() {
		// Colunas
		serial("", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")).notNull();
		integer(Alerta.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
		bigInt(Alerta.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
		// classeEnum makes this smallint column read and write EnumSimNao values instead of raw
		// numbers.
		smallInt(Alerta.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		integer(Alerta.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// This is the only foreign key of the table, and it is built from the same pair of classes
		// used for the column names.
		addChaveEstrangeira(Alerta.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), "", "");

	}
}
