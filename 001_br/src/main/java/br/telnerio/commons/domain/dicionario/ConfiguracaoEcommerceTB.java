/*
 * Describes one database table to the Tabela framework. The constructor hands the superclass two
 * identifiers and the TipoTabela.CADASTROS category, then sets the primary key and the reset flag.
 * Two overridden hooks register the columns and then the foreign keys. Almost every identifier is
 * produced at run time by IiIIiiiiiiIiiI on ConciliacaoApuracaoCbsRN or SequenciaNarracaoVenda;
 * the rest are literals. Columns are declared through typed builder calls whose returned objects
 * take chained modifiers such as notNull, classeEnum, valorDefault and the grid settings. The
 * class declares no fields of its own, so all state it changes belongs to Tabela.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.AmbienteEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.TipoStatusPadraoFaturamentoMagento;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoFiltroPedido;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;

public class ConfiguracaoEcommerceTB extends Tabela {

	/**
	 * Java requires the super call to come first, so the identifiers and category are in place
	 * before the inherited setters below run.
	 */
	public ConfiguracaoEcommerceTB() {
		// The category argument is the CADASTROS constant of TipoTabela, and the other two
		// arguments come one from each helper class.
		super(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		// Stores the primary-key definition through the inherited setter, with one helper value
		// and one literal; it has to stay consistent with the columns registered in
		// adicionaColunas, because a primary key names columns of its own table.
		setChavePrimaria(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), "");
		// Turns on the inherited podeResetar flag; nothing in this class reads it back.
		setPodeResetar(true);
	}

	/**
	 * Hook overridden from Tabela that registers the columns, one builder call per column. The
	 * builder's name picks the declared type: serial, smallInt, varChar, bigInt, text, date,
	 * dateTime or integer. The first two arguments of each call are helper results or literals,
	 * and the columns are registered in the order these calls run.
	 */
	@Override
	public void adicionaColunas() {
		// The serial column is the only one that combines notNull with notMostrarGrid.
		serial("", SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// classeEnum ties this smallint column to the TipoIntegracaoEcommerce enum type. The same
		// pattern binds later smallints to AmbienteEcommerce, EnumSimNao, TipoFiltroPedido,
		// TipoStatusPadraoFaturamentoMagento, TipoDocumentoDAV, TipoFrete and
		// TipoRetiradaEntregaItem.
		smallInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).classeEnum(
				TipoIntegracaoEcommerce.class);
		// The third varChar argument is the column size: 100 here, 256 on most later text columns.
		// Lowering a size below the length of values already stored can make them no longer fit.
		varChar(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 100);
		varChar("", ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 100);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 10);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(AmbienteEcommerce.class);
		// This bigInt is marked notNull, so every row must carry a value in it; none of the other
		// bigInt columns has that modifier.
		bigInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "").notNull();
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		// The two text columns, unlike varChar, take no size argument.
		text(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		text(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		smallInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		// At 512 this is the widest varChar in the table, and its literal sits in the second
		// argument position rather than the first.
		varChar(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), "", 512);
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoFiltroPedido.class);
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		// Neither the date column nor the dateTime columns further down carry notNull or a
		// default, so nothing in these calls makes them required.
		date(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoStatusPadraoFaturamentoMagento.class);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 30);
		bigInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		bigInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		dateTime(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		// integer is a separate builder from smallInt and bigInt, so moving a column to another
		// builder changes its declared type.
		integer(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		dateTime(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		dateTime(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		dateTime(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 256);
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		// Besides the EnumSimNao binding, this column gets a grid setting whose value also comes
		// from the helper.
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.grid(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		// The default is a string from the helper. Every valorDefault call in this method passes
		// text, whatever the column type.
		integer(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""))
				.valorDefault(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		integer(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		integer(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		// TipoDocumentoDAV and TipoFrete each get their own enum-bound smallint, and neither
		// declares a default, unlike the EnumSimNao columns that follow.
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoDocumentoDAV.class);
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoFrete.class);
		// The default is EnumSimNao.NAO's id converted with toString, so new rows start at NAO.
		// For example, an id of 2 would reach valorDefault as the text "2".
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "").classeEnum(EnumSimNao.class)
				.valorDefault(EnumSimNao.NAO.getId().toString());
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		smallInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class).valorDefault(EnumSimNao.NAO.getId().toString());
		smallInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class).valorDefault(EnumSimNao.NAO.getId().toString());
		bigInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
		varChar(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), 256);
		// A second integer column whose default is a helper string rather than an enum id.
		integer(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""))
				.valorDefault(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		// Sizes in this run of varChar columns go down to 6, the narrowest in the table, and up to
		// 250.
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 6);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 50);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 50);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 50);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 250);
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 250);
		// From here on the NAO default is built with String.valueOf instead of toString. For a
		// non-null id both give valorDefault the same text.
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class).valorDefault(String.valueOf(EnumSimNao.NAO.getId()));
		// This integer default is a literal string, not a helper value or an enum id.
		integer(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.valorDefault("");
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class).valorDefault(String.valueOf(EnumSimNao.NAO.getId()));
		varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), 50);
		dateTime(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class).valorDefault(String.valueOf(EnumSimNao.NAO.getId()));
		// notMostrarGrid is applied to this smallint, which has no enum binding and no default.
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class).valorDefault(String.valueOf(EnumSimNao.NAO.getId()));
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class).valorDefault(String.valueOf(EnumSimNao.NAO.getId()));
		dateTime(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		dateTime(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class).valorDefault(String.valueOf(EnumSimNao.NAO.getId()));
		// The last column is bound to TipoRetiradaEntregaItem; a column added after it is
		// registered last.
		smallInt(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoRetiradaEntregaItem.class);
	}

	/**
	 * Second hook from Tabela, registering 15 foreign keys through addChaveEstrangeira, each with
	 * four string arguments.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		// Unlike every later call, this one passes literals in both of the last two positions
		// rather than a helper value in the third.
		addChaveEstrangeira(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), "", "");
		// The remaining calls alternate which helper class supplies the first and third arguments
		// (SequenciaNarracaoVenda, then ConciliacaoApuracaoCbsRN), while the fourth argument is
		// always a literal.
		addChaveEstrangeira(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""),
				SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""),
				SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""),
				SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""),
				SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""),
				SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""),
				SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""),
				SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "");
		// A new foreign key appended after this call is registered last, following the same
		// four-argument shape.
		addChaveEstrangeira(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
				ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), "");
	}
}
