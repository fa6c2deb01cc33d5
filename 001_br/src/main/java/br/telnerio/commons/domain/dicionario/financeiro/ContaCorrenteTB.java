/*
 * Defines a database table for the Tabela framework, with columns bound to billing-slip, PIX,
 * remittance-file and billing-partner enums. The constructor names the table, marks it as a
 * CADASTROS table, sets its primary key and allows it to be reset. adicionaColunas declares every
 * column in sequence, with its SQL kind, size, grid visibility, enum binding or default.
 * adicionaColunaListener hooks one column so that action id 0 triggers a native SQL command,
 * adicionaChavesEstrangeiras registers five foreign keys, and getComandoReset extends the
 * inherited reset command.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.ParceiroBilling;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.TipoChavePIX;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoImagemUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoInstrucaoUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoEmissaoDistribuicaoBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoIdentificacaoBeneficiarioClienteUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoValidacaoArquivoRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;

/**
 * Holds no fields of its own; everything it declares goes into inherited Tabela state through the
 * protected builder calls below.
 */
public class ContaCorrenteTB extends Tabela {

	/**
	 * Does all fixed table setup here, so any instance already carries its name, category, key and
	 * reset flag before the overridden hooks add columns, listeners and foreign keys.
	 */
	public ContaCorrenteTB() {

		// Passes two name values and TipoTabela.CADASTROS to the Tabela constructor; the category
		// is fixed for every instance of this class.
		super(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

		// Registers the primary key by name, using the same helper call that produces the table
		// name in the super call.
		setChavePrimaria(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");

		// Turns on resetting, which is what makes the getComandoReset override at the end of this
		// class relevant.
		setPodeResetar(true);
	}

	/**
	 * Declares the columns in a fixed sequence, each through a typed builder (serial, varChar,
	 * bigInt, smallInt, integer, numeric, date, text, bytea, dominio). The builder returns the new
	 * column, so modifiers such as notNull, notMostrarGrid, classeEnum, grid and valorDefault can
	 * be chained onto that same column.
	 */
	@Override
	public void adicionaColunas() {

		// Declares the serial column. It is the only column in this method marked notNull, so
		// every other column is declared here without that constraint.
		serial("", PerfilIMendes.IiIIiiiiiiIiiI("")).notNull();

		// The third argument of varChar is the length; this first text column takes 50.
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 50);

		bigInt("", VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

		bigInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

		// Lengths in this run vary from 1 to 150, so a maintainer widening a value must change the
		// matching number here, not only the enum or form that fills it.
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 25);
		date(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 40);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 5);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 40);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 20);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 20);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 20);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 150);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 1);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 2);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 20);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 1);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 20);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 6);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 5);
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 5);
		bigInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 10);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 2);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 100);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 100);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 100);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 100);
		// These three 10-character columns, like every other column ending in notMostrarGrid, are
		// declared but taken out of the grid, while the rest keep the default grid display.
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 10).notMostrarGrid();
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 10).notMostrarGrid();
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 10).notMostrarGrid();
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 3);

		// Starts a group of small integers and long texts, most of them hidden from the grid;
		// those with lengths of 255 are the widest text columns in this group.
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt("", PerfilIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""));
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 255).notMostrarGrid();
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 100).notMostrarGrid();

		// Declares the only integer-typed column; nearby numeric ids use bigInt and flags use
		// smallInt.
		integer(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""));
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 20);
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 20);

		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 100).notMostrarGrid();
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 255).notMostrarGrid();
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 255).notMostrarGrid();
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 50);
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""));
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""));
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""));
		// Binds six smallint columns in a row to EnumSimNao, so their stored numbers are read and
		// written as that yes/no enum rather than as free integers.
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 200);
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// Two bigInt columns hidden from the grid. The second passes an empty literal instead of a
		// helper call as its second argument.
		bigInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "").notMostrarGrid();

		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 20);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 20);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 20);
		// Three columns share TipoEmissaoDistribuicaoBoleto as their enum, so a change to that
		// enum's ids affects all three.
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoEmissaoDistribuicaoBoleto.class);
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoEmissaoDistribuicaoBoleto.class);
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoEmissaoDistribuicaoBoleto.class);
		// Links this column to InstrucaoCobranca; the next two smallints have no enum and hold
		// plain numbers.
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(InstrucaoCobranca.class);
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		// Links the printing columns to their billing-slip enums; the two
		// TipoIdentificacaoBeneficiarioClienteUBoleto columns use the same enum for two separate
		// values.
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoImpressaoUBoleto.class);
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(LocalImpressaoInstrucaoUBoleto.class);
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoIdentificacaoBeneficiarioClienteUBoleto.class);
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoIdentificacaoBeneficiarioClienteUBoleto.class);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 255);

		// valorDefault takes text, so the id of LocalImpressaoImagemUBoleto.BENEFECIARIO is
		// converted with toString. Renumbering that constant changes this column's default.
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(LocalImpressaoImagemUBoleto.class).valorDefault(LocalImpressaoImagemUBoleto.BENEFECIARIO.getId().toString());
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 30);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 3);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 3);

		// numeric takes precision then scale: 10 and 2 give at most 8 digits before the decimal
		// point and 2 after, so 99999999.99 is the largest value.
		numeric(PerfilIMendes.IiIIiiiiiiIiiI(""),VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 10,2);

		// A varchar rather than a smallint is bound to CodificacaoArquivoRemessa, so this enum is
		// kept as text of up to 10 characters.
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""),VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),10).classeEnum(CodificacaoArquivoRemessa.class);
		// bytea stores raw bytes; unlike the other columns it takes no size or enum.
		bytea(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoValidacaoArquivoRetorno.class);
		// dominio takes a Dominio constant in place of an explicit type and size, so NOME_ENTIDADE
		// decides this column's definition.
		dominio(PerfilIMendes.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""),VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 18);
		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""),VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 9);
		bigInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

		bigInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 50);

		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 6);

		varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 50);

		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		bigInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		// Two monetary-style numerics of 12,2, allowing 10 integer digits, two more than the 10,2
		// column above.
		numeric(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 12, 2);

		// Uses the PERCENTUAL domain rather than a numeric with an explicit size, so its
		// definition follows that domain.
		dominio(PerfilIMendes.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		
		// The only column that calls grid, with a helper-provided value, before its enum binding;
		// other columns only use the default grid display or hide themselves.
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""),VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).grid(PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		
		// A PIX group: an enum-typed key type, a 100-character text and one plain smallint.
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(TipoChavePIX.class);
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 100);
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""));

		bigInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""));
		// Binds this column to ParceiroBilling; the next column allows 512 characters, the widest
		// varchar declared in this method.
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(ParceiroBilling.class);
		varChar(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 512);
		// Two separate columns both use TipoAmbiente, each holding its own environment value.
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(TipoAmbiente.class);
		bigInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""));
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(TipoAmbiente.class);
		
		// Six text columns follow, all passing an empty second argument where other builders take
		// a helper value.
		text(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
		text(PerfilIMendes.IiIIiiiiiiIiiI(""), "");
		text(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
		text(PerfilIMendes.IiIIiiiiiiIiiI(""), "");
		text(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
		text(PerfilIMendes.IiIIiiiiiiIiiI(""), "");

		// Precision 2 with scale 0 holds whole numbers from -99 to 99, with no fractional part.
		numeric(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), 2, 0);
		smallInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		
		text(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
		bigInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		// Chains valorDefault after the EnumSimNao binding, which makes this the last column
		// declared and one of only two that set a default in this method.
		smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");
	}

	/**
	 * Registers column-level reactions; only one column gets a listener here.
	 */
	@Override
	protected void adicionaColunaListener() {

		// Looks up the column by name through getColuna, so the name given here must match one
		// declared in adicionaColunas.
		getColuna(PerfilIMendes.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

			// Intentionally leaves beforeAction empty, so nothing is checked or blocked before an
			// action on this column.
			@Override
			public void beforeAction(Coluna coluna, int idTipoAcao)
				throws UnicoMensagemUsuarioException {
			}

			// Reacts after an action on the column has run, and receives the numeric action id.
			@Override
			public void afterAction(Coluna coluna, int idTipoAcao)
				throws UnicoMensagemUsuarioException {
				// Acts only on action id 0; any other id returns without doing anything.
				if (idTipoAcao == 0) {
					// Runs a fixed native SQL command through SqlNativo. The command text does not
					// depend on the column or its value.
					SqlNativo.executaComandoSql(UF.IiIIiiiiiiIiiI(""));
				}
			}
		});

	}

	/**
	 * Registers five foreign keys, each through a call with four arguments. The columns they
	 * reference have to exist in the column list above.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {

		// Each call passes two helper-produced names, then a referenced name, then an empty last
		// argument.
		addChaveEstrangeira(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""),
				VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
				// Unlike the other four keys, this one passes an empty third argument.
				addChaveEstrangeira(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				"", "");
				addChaveEstrangeira(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				PerfilIMendes.IiIIiiiiiiIiiI(""), "");
				addChaveEstrangeira(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""),
				VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PerfilIMendes.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				PerfilIMendes.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * Builds the reset command used for this resettable table by starting from the inherited
	 * command.
	 */
	@Override
	public String getComandoReset() {
		// Appends one helper-produced string directly after super.getComandoReset() with no
		// separator added here, so that string must itself start in a way that forms a valid
		// continuation of the inherited command.
		return super.getComandoReset() + VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
	}

}
