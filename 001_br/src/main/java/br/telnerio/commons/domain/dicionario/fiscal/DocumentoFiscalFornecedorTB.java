/*
 * Defines a table model in the NOTAS_FISCAIS category, with identifiers supplied by static helpers
 * on Phone and Formula. The constructor sets a single-column primary key. adicionaColunas declares
 * a serial column, bigInt, varChar, date and dateTime columns, a bytea column, one numeric column,
 * and seven smallInt or integer columns bound to enums. Those enums are
 * TipoDocumentoFiscalFornecedor, SituacaoManifestacaoDestinatario,
 * SituacaoDocumentoFiscalFornecedor, TipoOperacao, SituacaoNfe, and EnumSimNao twice.
 * adicionaChavesEstrangeiras adds five foreign keys.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoDocumentoFiscalFornecedor;

import evlarix.integracao.ifood.jsonv2.order.Phone;

public class DocumentoFiscalFornecedorTB extends Tabela {

	public DocumentoFiscalFornecedorTB() {
		super(Phone.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
				TipoTabela.NOTAS_FISCAIS);
		// The key column array has one element, so the key is a single column.
		setChavePrimaria(Phone.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {

		serial("", "").notNull();
		// This smallInt column is tied to TipoDocumentoFiscalFornecedor through classeEnum.
		smallInt(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI("")).classeEnum(TipoDocumentoFiscalFornecedor.class);
		bigInt(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""));
		bigInt(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""));
		bigInt(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""));
		// The third argument 0x3b & 0x76 evaluates to 0x32, which is 50.
		varChar(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 0x3b & 0x76);
		smallInt(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI("")).classeEnum(SituacaoManifestacaoDestinatario.class);
		smallInt(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI("")).classeEnum(
				SituacaoDocumentoFiscalFornecedor.class);
		// This is the table's only bytea column.
		bytea(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""));
		bigInt(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""));
		// The third argument 0x5c & 0x37 evaluates to 0x14, which is 20.
		varChar(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 0x5c & 0x37);
		// The third argument 0x6c & 0x77 evaluates to 0x64, which is 100.
		varChar(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 0x6c & 0x77);
		// The third argument 0x34 & 0x5f evaluates to 0x14, which is 20.
		varChar(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), 0x34 & 0x5f);
		integer(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI("")).classeEnum(TipoOperacao.class);
		dateTime(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""));
		dateTime(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""));
		integer(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI("")).classeEnum(SituacaoNfe.class);
		// Unlike the other columns, the first argument here is a literal, and the last two
		// arguments 0x1d & 0x6e and 1 ^ 3 evaluate to 12 and 2.
		numeric("", Formula.IiIIiiiiiiIiiI(""), 0x1d & 0x6e, 1 ^ 3);
		// The third argument 0x5d & 0x36 evaluates to 0x14, which is 20.
		varChar(Phone.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), 0x5d & 0x36);
		// The third argument 0xf & 0x76 evaluates to 0x06, which is 6.
		varChar(Phone.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), 0xf & 0x76);
		date(Phone.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""));
		// This column and the next are both integer columns tied to EnumSimNao.
		integer(Phone.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		integer(Phone.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		bigInt(Phone.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Of the five foreign keys, four chain descricao on the returned object, and the one added
		// by the fourth call has no description.
		addChaveEstrangeira(Phone.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""),
				"").descricao(Formula.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(Phone.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""),
				"").descricao(Formula.IiIIiiiiiiIiiI(""));
		// For this key the last two arguments and the description are literals rather than helper
		// results.
		addChaveEstrangeira(Phone.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), "", "").descricao("");
		// This is the only foreign key in this method without a descricao call.
		addChaveEstrangeira(Phone.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
				Phone.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Formula.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""), "",
				"").descricao(Formula.IiIIiiiiiiIiiI(""));
	}
}
