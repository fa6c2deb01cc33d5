/*
 * Defines a CADASTROS table whose names come from ConsultaProdutoEcommerceHub2bEcommerce and
 * BlocoxServiceURL. The constructor sets its identity and primary key. adicionaColunas lists
 * thirteen columns of enum, numeric, text and domain types. The protected
 * adicionaChavesEstrangeiras registers three foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

import evdemex.servidor.service.BlocoxServiceURL;

public class ComplementoTB extends Tabela {

	public ComplementoTB() {
		super(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);
		setChavePrimaria(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", BlocoxServiceURL.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The first data column holds a GrupoComplementoTipo value through classeEnum and is
		// required. ComplementoVW embeds the id of this same enum's CROSS_SELL constant in its
		// SQL.
		smallInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI("")).classeEnum(GrupoComplementoTipo.class).notNull();
		// Both bigInt columns in this pair are notNull, unlike the optional bigInt further down.
		bigInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI("")).notNull();
		bigInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI("")).notNull();
		// This plain smallInt has no enum mapping and no notNull, so it accepts null.
		smallInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		varChar(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), 255)
				.notNull();
		// This second 255-length text column has no notNull, so unlike the one above it, it is
		// optional.
		varChar(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), 255);
		// Its type comes from Dominio.PRECO_UNITARIO through dominio, not from a sized type method
		// like the other columns.
		dominio(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO,
				BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		integer(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		integer(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		// A required Status enum column, mapped the same way as the status column declared in
		// ComplementoVW.
		smallInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI("")).classeEnum(Status.class).notNull();
		bigInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		smallInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// Each key is built from names produced by the two helper classes plus a literal fourth
		// argument. This override is protected, while CategoriaTB declares its own as public.
		addChaveEstrangeira(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
				ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				"");
	}

}
