/*
 * Declares the schema of a database table whose coded columns use manifest and CIOT enums, by
 * extending Tabela. The constructor fixes the table's identifiers, its NOTAS_FISCAIS category and
 * its primary key. adicionaColunas declares each column with its SQL type, its size and, for coded
 * fields, the enum class that maps stored values. adicionaChavesEstrangeiras declares links to
 * other tables. Both methods override Tabela hooks and share no state beyond what Tabela keeps.
 * Every identifier comes from a call to IiIIiiiiiiIiiI on DescontosItau or InformacoesDesconto
 * rather than from a literal.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.ciot.FormaPagamentoCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.ProvedorCiotAPI;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoCargaAntt;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoChavePixCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoContaBancariaCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoEmbalagemCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoOperacaoCiot;
import br.telnerio.commons.domain.pojo.enuns.manifesto.CategoriaCombinacaoVeicular;
import br.telnerio.commons.domain.pojo.enuns.manifesto.FormaEmissaoManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.ModalManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.StatusManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoCarga;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoEmitenteManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoUnidadeMedidaPesoMercadoria;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

/**
 * Holds no fields of its own; all schema state lives in Tabela and is filled through the
 * constructor and the two overridden methods.
 */
public class ManifestoDocumentoTB extends Tabela {
	
	/**
	 * Java requires the super call first, so Tabela receives its two identifiers and the table
	 * category before the primary key is named.
	 */
	public ManifestoDocumentoTB() {
		super(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(DescontosItau.IiIIiiiiiiIiiI(""), "");
		// Only sets Tabela's reset flag; what a reset does is decided by Tabela, not here.
		setPodeResetar(Boolean.TRUE);
	}
	
	@Override
	public void adicionaColunas() {
		// The only column built with serial and the only one marked notNull; every other column
		// keeps Tabela's default nullability.
		serial("", "").notNull();
		bigInt(InformacoesDesconto.IiIIiiiiiiIiiI(""), "");
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		// Enum-coded columns attach their enum class with classeEnum. The smallInt ones store a
		// numeric code and the varChar ones a text code, so every code of TipoMovimento below must
		// fit in the single character allowed.
		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(TipoAmbiente.class);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoMovimento.class);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 44);
		dateTime(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		dateTime(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 9);
		
		// ModalManifesto and FormaEmissaoManifesto codes are stored as small integers, so their
		// stored values must stay within smallint range.
		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(ModalManifesto.class);
		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(FormaEmissaoManifesto.class);
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		// These three numeric columns pass one size argument while the others pass two, so they
		// use a different overload of numeric.
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 4);
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 4);
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 4);
		// If the two trailing numbers are SQL precision and scale, 13, 2 holds 11 digits before
		// the point and 2 after: 99999999999.99 fits, and a twelfth integer digit overflows.
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 13, 2);
		// A two-character text code, so no TipoUnidadeMedidaPesoMercadoria code may be longer than
		// two characters.
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoUnidadeMedidaPesoMercadoria.class);
		// Read the same way, 11, 3 leaves 8 integer digits and 3 decimals.
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 11, 3);
		// Length 5000 is a hard limit on this text, while the four text columns that follow
		// declare no length.
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 5000);
		text(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		text(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		text(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		text(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		// StatusManifesto is kept as a smallint code.
		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(StatusManifesto.class);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 50);
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		
		// From here the coded columns take their enums from the ciot package, beginning with
		// ProvedorCiotAPI.
		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(ProvedorCiotAPI.class);
		dateTime(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 5);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 2000);
		
		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(TipoOperacaoCiot.class);
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		dateTime(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		// Under the same reading, 9, 3 leaves 6 integer digits and 3 decimals.
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 9, 3);
		
		// TipoCargaAntt and TipoEmbalagemCiot are both smallint-coded.
		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(TipoCargaAntt.class);
		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(TipoEmbalagemCiot.class);

		// EnumSimNao columns store a yes/no choice as a smallint code. This method declares three
		// of them: here, on the next line, and two lines below.
		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// The varChar lengths fix the longest value each column accepts; a longer value does not
		// fit the column.
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 8);
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 13, 2);
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 13, 2);
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 11, 3);
		
		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(FormaPagamentoCiot.class);
		// Both varChar enum columns in this block allow 20 characters, so no code of
		// TipoChavePixCiot or TipoContaBancariaCiot may exceed that.
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 20).classeEnum(TipoChavePixCiot.class);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 77);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 14);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 5);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 10);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 20);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 20).classeEnum(TipoContaBancariaCiot.class);
		// Starts a run of seven consecutive numeric columns with the same 13, 2 size.
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 13, 2);
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 13, 2);
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 13, 2);
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 13, 2);
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 13, 2);
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 13, 2);
		numeric(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 13, 2);
		
		// The only bytea column and the only one flagged with notMostrarGrid.
		bytea(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// A single unbounded text column, followed by date-time and short text columns.
		text(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		dateTime(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 30);
		dateTime(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 30);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 256);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 15);
		dateTime(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		dateTime(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		// The only column declared with date rather than dateTime; under SQL DATE semantics it
		// keeps no time of day.
		date(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		dateTime(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		// Two more bigInt columns close the block, stored with the same type as the earlier bigInt
		// groups.
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
		
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 15);
		// TipoEmitenteManifesto is smallint-coded.
		smallInt(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")).classeEnum(TipoEmitenteManifesto.class);
		// TipoCarga, like CategoriaCombinacaoVeicular at the end, is stored as text of at most two
		// characters.
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoCarga.class);
		// Plain varChar columns with lengths 120, 14, 8, 9 and 9; a value longer than its length
		// does not fit the column.
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 120);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 14);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 8);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 9);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 9);
		varChar(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), 2).classeEnum(CategoriaCombinacaoVeicular.class);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each addChaveEstrangeira call declares one foreign key from four arguments. This first
		// call passes literals as its last two, while the later ones get the third argument from
		// IiIIiiiiiiIiiI.
		addChaveEstrangeira(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), "", "");
		// The next five keys alternate which of the two classes supplies the first identifier and
		// which the second.
		addChaveEstrangeira(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), DescontosItau
				.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(InformacoesDesconto.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto
				.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), DescontosItau
				.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(InformacoesDesconto.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto
				.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), DescontosItau
				.IiIIiiiiiiIiiI(""), "");
		// The last four keys also chain descricao, giving each one an extra identifier; the first
		// six keys do not call it.
		addChaveEstrangeira(InformacoesDesconto.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto
				.IiIIiiiiiiIiiI(""), "").descricao(DescontosItau.IiIIiiiiiiIiiI(""));

		addChaveEstrangeira(InformacoesDesconto.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto
				.IiIIiiiiiiIiiI(""), "").descricao(DescontosItau.IiIIiiiiiiIiiI(""));

		addChaveEstrangeira(InformacoesDesconto.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto
				.IiIIiiiiiiIiiI(""), "").descricao(DescontosItau.IiIIiiiiiiIiiI(""));

		// Last declared key; it is built exactly like the three before it, with descricao chained.
		addChaveEstrangeira(InformacoesDesconto.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), InformacoesDesconto
				.IiIIiiiiiiIiiI(""), "").descricao(DescontosItau.IiIIiiiiiiIiiI(""));
	}
}
