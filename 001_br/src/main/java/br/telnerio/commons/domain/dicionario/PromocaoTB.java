/*
 * Declares the database table definition used for promotions, as a subclass of Tabela filed under
 * TipoTabela.CADASTROS. The constructor sets the table's identity, primary key and reset flag. The
 * overridden hooks then declare, in turn, the columns, the column listeners, the unique, foreign
 * and candidate keys, and API publication. Columns are added through chained builder calls that
 * set grid visibility and enum binding. Each of the fifteen listeners has an empty beforeAction
 * and an afterAction that runs native SQL through SqlNativo.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoBrinde;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import evlarix.integracao.anotaai.json.Doc;

import evdemex.helper.ContaClienteLocker;

/**
 * All table metadata lives in the inherited Tabela state, which the constructor and the overridden
 * hooks fill in; this class keeps no fields of its own.
 */
public class PromocaoTB extends Tabela {

	/**
	 * Builds the table metadata; the hooks below add to it afterwards.
	 */
	public PromocaoTB() {
		// The third argument is the expression 5 >> 2 != 0, which is 1 != 0, so it passes true;
		// the last argument files the table under the registration category.
		super(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 5 >> 2 != 0, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		// Sets a separate description for the API exposure of the table, apart from the one passed
		// to the constructor.
		setDescricaoTabelaApi(ProdutoNFE.IiIIiiiiiiIiiI(""));
		// The primary key takes a name and a one-element column array, so it covers a single
		// column.
		setChavePrimaria(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), new String[] { "" });
		// 4 ^ 5 is 1, and 1 != 0 is true, so the table is marked as resettable.
		setPodeResetar((4 ^ 5) != 0);
	}

	/**
	 * Declares every column; the call order below is the order in which the columns are registered
	 * on the table.
	 */
	@Override
	public void adicionaColunas() {
		// The serial column is required through notNull and hidden from the grid; the builder
		// methods chain because each returns the column.
		serial("", ProdutoNFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// 121 & 15 keeps the low four bits of 121 (binary 1111001), giving 9 as the third argument
		// to varChar.
		varChar("", ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 121 & 15);
		// 41 & 126 clears the lowest bit of 41, giving 40 as the varChar third argument.
		varChar(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 41 & 126);
		// This yes/no column and the next two are bound to EnumSimNao; the first two are shown in
		// the grid under a label given by grid(...), and the third is hidden.
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).grid(ProdutoNFE.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")).grid(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(EnumSimNao.class);
		// Two date columns are declared one after the other, with no builder options.
		date(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		date(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		// The stored small integer is interpreted through the TipoPromocao enum and kept out of
		// the grid.
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(TipoPromocao.class);
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// A bigInt column declared without grid options, so it keeps the default visibility.
		bigInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		// 47 & 86 is binary 0101111 & 1010110 = 0000110, so the third argument is 6.
		varChar(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 47 & 86).notMostrarGrid();
		// -(-3) is 3, which is passed as the third argument.
		varChar(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), -(-3)).notMostrarGrid();
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// A column built on the shared Dominio.PERCENTUAL domain instead of a raw SQL type.
		dominio(ProdutoNFE.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();

		// Another run of hidden small-integer columns with no enum binding.
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// Three more percentual-domain columns declared in a row.
		dominio(ProdutoNFE.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		dominio(ProdutoNFE.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		dominio(ProdutoNFE.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		// A plain smallInt with no enum binding, followed by one bound to EnumSimNao that stays
		// visible.
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// A hidden column read through the TipoBrinde enum.
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(TipoBrinde.class);

		// The numeric arguments evaluate to 31 & 111 = 15 and 95 & 38 = 6, so numeric receives 15
		// and 6.
		numeric(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 31 & 111, 95 & 38).notMostrarGrid();
		// Starts a block of fourteen time columns, running to the line with the final time call,
		// all visible in the grid.
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		time(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// The stored value is read through ResponsavelPromocao; this column stays visible.
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).classeEnum(ResponsavelPromocao.class);
		integer(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		// A text column; compare the later text column, which is hidden from the grid.
		text(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));

		// Two bigInt columns, of which only the second is hidden.
		bigInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		bigInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// Here classeEnum(ModoCalculoPreco) is applied before notMostrarGrid, so the order of the
		// chained options is free.
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).classeEnum(ModoCalculoPreco.class).notMostrarGrid();
		// 89 & 47 is binary 1011001 & 0101111 = 0001001, so the third argument is 9.
		varChar(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 89 & 47);
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		text(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// The last column is bound to EnumSimNao and tagged with Funcionalidade.SCANNTECH from the
		// licence package.
		smallInt(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).funcionalidade(Funcionalidade.SCANNTECH);
	}

	/**
	 * Registers fifteen listeners that alternate between the two string sources for the column
	 * name; in every one, beforeAction does nothing and afterAction runs native SQL.
	 */
	@Override
	protected void adicionaColunaListener() {
		// In this listener and the twelve that follow, afterAction builds a SqlNativo from one
		// statement, runs executaUpdate and then closes it.
		addColunaListener(ProdutoNFE.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			// The Coluna and posicao parameters are not read, so the same statement runs whatever
			// column or position triggered the listener.
			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				// The statement text comes from a static helper on another class; a failure in
				// executaUpdate propagates out of afterAction before close is reached.
				SqlNativo nativo = new SqlNativo(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				// Same create, execute and close sequence, with the statement taken from a
				// different helper.
				SqlNativo nativo = new SqlNativo(InformacaoSeguro.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ProdutoNFE.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				// Each listener uses its own statement source, so changing one listener does not
				// affect the others.
				SqlNativo nativo = new SqlNativo(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				SqlNativo nativo = new SqlNativo(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ProdutoNFE.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				// Same create, execute and close sequence as the listeners above.
				SqlNativo nativo = new SqlNativo(Doc.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				SqlNativo nativo = new SqlNativo(StockBatch.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ProdutoNFE.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				// Same create, execute and close sequence as the listeners above.
				SqlNativo nativo = new SqlNativo(CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				SqlNativo nativo = new SqlNativo(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ProdutoNFE.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				// Same create, execute and close sequence as the listeners above.
				SqlNativo nativo = new SqlNativo(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				SqlNativo nativo = new SqlNativo(ContaClienteLocker.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ProdutoNFE.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				// Same create, execute and close sequence as the listeners above.
				SqlNativo nativo = new SqlNativo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				SqlNativo nativo = new SqlNativo(GoWebHelper.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ProdutoNFE.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				// Last listener that uses an explicit SqlNativo instance.
				SqlNativo nativo = new SqlNativo(Alerta.IiIIiiiiiiIiiI(""));
				nativo.executaUpdate();
				nativo.close();
			}
		});
		addColunaListener(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			// This afterAction uses the static executaComandoSql and does not create a SqlNativo
			// instance.
			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				// Runs eight statements in order, alternating between two helper sources four
				// times each; if one call throws, the calls after it do not run.
				SqlNativo.executaComandoSql(FiltroListener.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(FiltroListener.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(FiltroListener.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(FiltroListener.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
			}
		});
		addColunaListener(ProdutoNFE.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {

			}

			// The final listener runs a single statement through the static executaComandoSql.
			@Override
			public void afterAction(Coluna coluna, int posicao) throws UnicoMensagemUsuarioException {
				SqlNativo.executaComandoSql(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
			}
		});
	}

	/**
	 * Declares one named unique key over a one-element column array.
	 */
	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), "");
		// 55 & 79 is binary 0110111 & 1001111 = 0000111, so atributos receives 7.
		addChaveEstrangeira(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), "", ProdutoNFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).atributos(55 & 79);
	}

	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(ProdutoNFE.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	protected void adicionaPublicaApi() {
		setPublicaApi(-(-1) != 0);
	}

}
