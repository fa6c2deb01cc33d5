/*
 * Declares a CADASTROS table through the Tabela model. The constructor supplies the identifiers
 * and the primary key. adicionaColunas lists a serial key, a bigint, enum-bound small integers,
 * two text columns and six Dominio-typed money and percentage columns. adicionaChavesEstrangeiras
 * then adds a single foreign key.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEntrega;

import evlarix.integracao.anotaai.json.Doc;

import evdemex.nfce.GeraDanfeNfce;

public class FormaEntregaRegiaoTB extends Tabela {

	public FormaEntregaRegiaoTB() {

		super(Doc.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);
		setChavePrimaria(Doc.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {

		// The serial key is required and hidden from grids.
		serial("", GeraDanfeNfce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(Doc.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		// classeEnum binds this small integer to TipoEntrega.
		smallInt(Doc.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")).classeEnum(TipoEntrega.class);
		varChar(Doc.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), 50);
		// Six Dominio columns follow: four VALOR_MOEDA2 and two PERCENTUAL. Their type is given by
		// the Dominio constant rather than an explicit length.
		dominio("", Dominio.VALOR_MOEDA2, Doc.IiIIiiiiiiIiiI(""));
		dominio(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, Doc.IiIIiiiiiiIiiI(""));
		dominio(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, Doc.IiIIiiiiiiIiiI(""));
		dominio(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, Doc.IiIIiiiiiiIiiI(""));
		dominio(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, Doc.IiIIiiiiiiIiiI(""));
		dominio(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, Doc.IiIIiiiiiiIiiI(""));
		// These two small integers carry no enum. The three that follow are each bound to
		// EnumSimNao.
		smallInt(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
		smallInt(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
		smallInt(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		varChar(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), 10);
	}

	@Override
	public void adicionaChavesEstrangeiras() {

		// This is the only foreign key this table declares. It is added in its own override,
		// separate from the column list.
		addChaveEstrangeira(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), "");
	}

}
