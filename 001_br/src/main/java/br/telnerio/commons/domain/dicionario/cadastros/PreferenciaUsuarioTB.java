/*
 * Describes one database table to the Tabela framework through the inherited builder API. The
 * constructor passes the table's identity and its TipoTabela to the superclass and names the
 * primary key. adicionaColunas declares each column with its type and display options, and
 * adicionaColunaListener attaches SQL work to individual columns. adicionaChavesEstrangeiras
 * declares foreign keys. None of these methods reads or writes rows directly: each only registers
 * definitions or callbacks, so the superclass decides when they take effect.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.pojo.enuns.StatusDataOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.StatusFiltroAbstractFaturamento;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoDataProducao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

import evdemex.helper.FechamentoPdvHelper;
import evdemex.helper.FinanceiroHelper;

/**
 * The class declares no fields of its own, so all table state lives in Tabela and is filled in
 * through the calls made by the overridden hooks below.
 */
public class PreferenciaUsuarioTB extends Tabela {

	public PreferenciaUsuarioTB() {
		// The third argument classifies the table as TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR, so
		// any code in Tabela that branches on that type treats this table accordingly; changing it
		// changes that treatment.
		super(OperatorMercafacil.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
		// The key column is named by string and nothing here checks it against adicionaColunas, so
		// renaming a column there means updating this call as well.
		setChavePrimaria(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Each builder call returns an object on which modifiers such as notNull, notMostrarGrid
		// and classeEnum are chained, so one line defines a column and all its options; this
		// serial column is the only one marked notNull.
		serial("", "").notNull();
		// bigInt, smallInt and integer are separate builders, so moving a column from one to
		// another changes its declared type, not just a label.
		bigInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		bigInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");

		bigInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		bigInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		bigInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");

		// The third argument of varChar is the length limit, 32 here; further down the limits are
		// 1024, 256 and 50.
		varChar(OperatorMercafacil.IiIIiiiiiiIiiI(""), "", 32);
		text(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		varChar(OperatorMercafacil.IiIIiiiiiiIiiI(""), "", 32);
		varChar(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "", 32);
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		// classeEnum binds this smallInt to TipoExtensaoPlanilha, so the stored number and the
		// constants of that enum must stay in step.
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "").classeEnum(TipoExtensaoPlanilha.class);
		text(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		bigInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		bigInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		bigInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");

		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// This column chains notMostrarGrid before classeEnum, and StatusOrdemServico supplies the
		// values the stored number stands for.
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(StatusOrdemServico.class);
		varChar(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), 1024).notMostrarGrid();
		// This line and the next each declare a separate column bound to the same enum,
		// StatusFiltroAbstractFaturamento.
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(StatusFiltroAbstractFaturamento.class);
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(StatusFiltroAbstractFaturamento.class);
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		varChar(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), 256);
		varChar(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), 50);
		// dominio declares the column through Dominio.SENHA_COM_CRIPTOGRAFIA instead of calling a
		// typed builder, so its type and handling come from that domain definition.
		dominio(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), Dominio.SENHA_COM_CRIPTOGRAFIA, OperatorMercafacil.IiIIiiiiiiIiiI(""));
		varChar(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), 256);
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		varChar(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), 50);

		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));

		// This is the only integer column; its neighbours use smallInt or bigInt.
		integer(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		// StatusDataOrdemServico is the enum bound here, and this column is marked notMostrarGrid
		// like the other status columns.
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(StatusDataOrdemServico.class);
		// This line and the five after it are consecutive smallInt columns, all bound to
		// EnumSimNao.
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		bigInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		// This bigInt above is the last column without notMostrarGrid. Every column from here to
		// the end of the method is marked with it, including the two date columns and the dateTime
		// column.
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(StatusProducaoOrdem.class);
		bigInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notMostrarGrid();
		date(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notMostrarGrid();
		date(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(TipoDataProducao.class);
		dateTime(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")).notMostrarGrid();

	}

	/**
	 * Registers eight callbacks. Five go through addColunaListener, each running one SQL
	 * operation. Three go through setListener on a Coluna fetched with getColuna. Every
	 * beforeAction is empty, so all the work happens in afterAction.
	 */
	@Override
	protected void adicionaColunaListener() {
		addColunaListener(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), new ColunaListener() {

			public void beforeAction(Coluna coluna, int row) throws UnicoMensagemUsuarioException {
			}

			public void afterAction(Coluna coluna, int row) throws UnicoMensagemUsuarioException {
				// The statement is complete before the call and ignores coluna and row, so the
				// same SQL runs whichever row triggers it.
				SqlNativo.executaComandoSql(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
			}
		});

		addColunaListener(OperatorMercafacil.IiIIiiiiiiIiiI(""), new ColunaListener() {

			public void beforeAction(Coluna coluna, int row) throws UnicoMensagemUsuarioException {
			}

			public void afterAction(Coluna coluna, int row) throws UnicoMensagemUsuarioException {
				SqlNativo.executaComandoSql(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
			}
		});

		addColunaListener(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), new ColunaListener() {

			public void beforeAction(Coluna coluna, int row) throws UnicoMensagemUsuarioException {
			}

			public void afterAction(Coluna coluna, int row) throws UnicoMensagemUsuarioException {
				// Instead of a single statement, this listener hands three names to
				// copiaDadosColunaTabela. The first and third come from the same helper call and
				// the middle one from another.
				SqlNativo.copiaDadosColunaTabela(StockBatch.IiIIiiiiiiIiiI(""), UBoleto.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
			}
		});

		addColunaListener(OperatorMercafacil.IiIIiiiiiiIiiI(""), new ColunaListener() {

			public void beforeAction(Coluna coluna, int row) throws UnicoMensagemUsuarioException {
			}

			public void afterAction(Coluna coluna, int row) throws UnicoMensagemUsuarioException {
				// This listener has the same shape as the previous one, with a different pair of
				// helper classes supplying the three names.
				SqlNativo.copiaDadosColunaTabela(InformacaoDesconto.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""));
			}
		});

		addColunaListener(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), new ColunaListener() {

			public void beforeAction(Coluna coluna, int row) throws UnicoMensagemUsuarioException {
			}

			public void afterAction(Coluna coluna, int row) throws UnicoMensagemUsuarioException {
				// This listener returns to the pattern of a fixed statement sent to
				// executaComandoSql, with no input from the triggering column or row.
				SqlNativo.executaComandoSql(FechamentoPdvHelper.IiIIiiiiiiIiiI(""));
			}
		});

		// The result of getColuna is used at once, so a column with this name must be found at
		// this point for setListener to be reached.
		getColuna(OperatorMercafacil.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

			public void beforeAction(Coluna coluna, int row) {
			}

			public void afterAction(Coluna coluna, int row) {
				// The SQL is built from a prefix, getNome() and a suffix inside afterAction. It
				// therefore names whatever getNome() returns when the callback runs, not a value
				// fixed when the listener was registered.
				SqlNativo sqlNativo = new SqlNativo(FinanceiroHelper.IiIIiiiiiiIiiI("") + getNome() + ExecutarBackup.IiIIiiiiiiIiiI(""));
				// Each callback builds its own SqlNativo, runs executaUpdate once and closes it,
				// so no connection or statement is shared between these listeners.
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});

		getColuna(FechamentoPdvHelper.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

			public void beforeAction(Coluna coluna, int row) {
			}

			public void afterAction(Coluna coluna, int row) {
				// This listener has the same build, update and close sequence as the previous one,
				// with a different prefix and suffix around getNome().
				SqlNativo sqlNativo = new SqlNativo(BoletoDDASicoob.IiIIiiiiiiIiiI("") + getNome() + PDVControlFacade.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});

		getColuna(OperatorMercafacil.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

			public void beforeAction(Coluna coluna, int row) {
			}

			public void afterAction(Coluna coluna, int row) {
				// This is the third listener of the same shape, again with its own prefix and
				// suffix around getNome().
				SqlNativo sqlNativo = new SqlNativo(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + getNome() + PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
	}

	/**
	 * Declares five foreign keys, each with four arguments. The first two name the columns
	 * involved, the third is an empty literal in the first call and a helper result in the others,
	 * and the fourth is an empty literal in every call.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(OperatorMercafacil.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(OperatorMercafacil.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
	}

}
