/*
 * Defines a registration-type table (TipoTabela.CADASTROS) by overriding the hooks of Tabela. The
 * constructor fixes the table identity and primary key. adicionaColunas declares each column with
 * its SQL type, size, required flag and, for coded fields, the enum class its values come from.
 * The other overrides register one unique key, five foreign keys and one candidate key. Most
 * table, column and key names are computed by IiIIiiiiiiIiiI on DadosNotificacaoRecebimentoPix or
 * TcInfSubstituicaoNfse. The class keeps no fields of its own, so all of its definition goes into
 * Tabela through inherited calls.
 */
package br.telnerio.commons.domain.dicionario.ativoimobilizado;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IdentificacaoBemPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorNumeroParcelas;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorOrigemBem;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorUtilizacaoBem;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.MetodoApropriacaoPisCofinsAtivo;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusAtivoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusComponente;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusDepreciacao;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoAtivoImobilizado;

public class AtivoImobilizadoTB extends Tabela {

	public AtivoImobilizadoTB() {
		// Two computed names and the CADASTROS kind go to the Tabela constructor before any key or
		// column is set.
		super(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

		// The primary key is given one computed argument and one literal argument.
		setChavePrimaria(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the one column here whose first argument is a literal. It carries
		// both the notNull and notMostrarGrid flags.
		serial("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// Apart from the serial, this is the only column chained with notNull.
		bigInt(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).notNull();
		// A text column limited to 10 characters, again with a literal first argument.
		varChar("", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 10);
		varChar(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 50);
		// This enum column is declared as integer, while the other enum columns, apart from the
		// CstPisCofins one, use smallInt.
		integer(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).classeEnum(TipoAtivoImobilizado.class);
		// A smallInt tied to EnumSimNao, so its stored values come from that enum.
		smallInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		varChar(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 30);
		varChar(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 30);
		// Four bigInt columns in a row, with no enum binding and no notNull flag.
		bigInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		bigInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		bigInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		bigInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		varChar(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 30);
		// A smallInt coded by StatusComponente, followed by a run of date and smallInt columns
		// with no enum.
		smallInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).classeEnum(StatusComponente.class);
		date(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		smallInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		date(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		date(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		date(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		date(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		// A smallInt coded by StatusCIAP.
		smallInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).classeEnum(StatusCIAP.class);
		// If 12 and 2 are the SQL NUMERIC precision and scale, each of these four columns holds at
		// most 10 digits before the point and 2 after, for example 9999999999.99.
		numeric(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 12, 2);
		// A smallInt coded by StatusDepreciacao.
		smallInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).classeEnum(StatusDepreciacao.class);
		// The type comes from the shared Dominio.PERCENTUAL rather than from a size given here.
		// The same domain is used again for the last two dominio columns.
		dominio(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		// Two more numeric(12,2) columns, with the same digit limits as above.
		numeric(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 12, 2);
		date(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		date(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		// A plain integer column with no enum binding.
		integer(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		// Six smallInt columns in a row, each tied to its own enum class that fixes its allowed
		// values.
		smallInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).classeEnum(StatusAtivoPisCofins.class);
		smallInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).classeEnum(MetodoApropriacaoPisCofinsAtivo.class);
		smallInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).classeEnum(IdentificacaoBemPisCofins.class);
		smallInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).classeEnum(IndicadorOrigemBem.class);
		smallInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).classeEnum(IndicadorUtilizacaoBem.class);
		smallInt(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")).classeEnum(IndicadorNumeroParcelas.class);
		// Another plain integer column.
		integer(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		// Unlike the other enum columns, this one is stored as text. Its width of 2 limits each
		// CstPisCofins code to two characters.
		varChar(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 2).classeEnum(CstPisCofins.class);
		dominio(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		dominio(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		// The final declared column is a date with no extra flags.
		date(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		// The only unique key is built from one computed name and one literal argument.
		addChaveUnica(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each foreign key takes four arguments. Only the first call passes literals in both of
		// the last two positions; the rest pass a computed value third and a literal fourth.
		addChaveEstrangeira(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChaveCandidata() {
		// The single candidate key is built from one computed name and one literal.
		addChaveCandidata(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), "");
	}

}
