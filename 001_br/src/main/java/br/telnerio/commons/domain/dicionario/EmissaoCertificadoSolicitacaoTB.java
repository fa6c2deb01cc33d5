/*
 * Describes one database table to the Tabela framework. The constructor sets up the base table
 * with type OUTRAS and a primary key, and the three overridden hooks declare its columns, one
 * index and one foreign key. Every identifier string here comes from IiIIiiiiiiIiiI on two
 * imported classes. Two columns are bound to the enums Certificadora and
 * StatusSolicitacaoCertificado.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.Certificadora;
import br.telnerio.commons.domain.pojo.enuns.StatusSolicitacaoCertificado;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;

public class EmissaoCertificadoSolicitacaoTB extends Tabela {

    public EmissaoCertificadoSolicitacaoTB() {
	// Java requires super to run first, so the primary key can only be set after the base table is
	// built from its two strings and TipoTabela.OUTRAS.
	super(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
	setChavePrimaria(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
    }

    @Override
    public void adicionaColunas() {
	// The serial column is chained with notNull and notMostrarGrid on the builder the call
	// returns, while the other columns keep whatever the builder defaults are.
	serial("", TcValores1.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
	// Calling classeEnum with Certificadora.class binds this integer column to that enum.
	integer(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI("")).classeEnum(Certificadora.class);
	// The three varChar columns differ in their last argument: 8 here, then 50 and 500.
	varChar(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), 8);
	bigInt(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
	dateTime(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
	smallInt(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI("")).classeEnum(StatusSolicitacaoCertificado.class);
	varChar(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), 50);
	varChar(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), 500);
    }

    @Override
    public void adicionaIndices() {
	// The single index is declared over a one-element column array.
	addIndice(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new String[] { TcValores1.IiIIiiiiiiIiiI("") });
    }

    @Override
    public void adicionaChavesEstrangeiras() {
	addChaveEstrangeira(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""),
		"", "");
    }

}
