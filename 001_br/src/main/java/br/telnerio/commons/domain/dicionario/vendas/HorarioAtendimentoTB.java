/*
 * Defines a table of type CADASTROS for the Tabela base class through its overridden hooks. The
 * constructor sets the table's identifiers, API description and primary key, and flags the table
 * as resettable. adicionaColunas declares one serial column, eight small-integer columns and
 * sixteen time columns. adicionaColunaListener attaches fourteen column listeners whose
 * after-action callbacks run native SQL. adicionaPublicaApi switches API publishing on, and every
 * name and SQL text comes from a static IiIIiiiiiiIiiI call on another class.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

@SuppressWarnings("serial")
public class HorarioAtendimentoTB extends Tabela {
	
	/**
	 * The first super argument and the API description come from
	 * OrigemCalculoBonificacao.IiIIiiiiiiIiiI, while the second super argument and the primary key
	 * column come from NfdEntradaResponse.IiIIiiiiiiIiiI. Java requires the super call to come
	 * first, so the setters below can only adjust an object the base class has already set up.
	 */
	public HorarioAtendimentoTB() {
		super(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

		setDescricaoTabelaApi(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		setChavePrimaria(NfdEntradaResponse.IiIIiiiiiiIiiI(""),"");
		// 3 >> 1 is 1, and 1 != 0 is true, so this always passes true; changing either constant
		// could flip the flag without any other visible change.
		setPodeResetar((3 >> 1) != 0);
	}
	
	/**
	 * Each builder call chains its modifiers in one statement, and the local variables are
	 * overwritten each time, so the column definitions depend only on the calls themselves and
	 * their arguments, not on what col or diasSemana end up holding.
	 */
	@Override
	public void adicionaColunas() {
		Coluna.Builder col;
		Coluna.Builder diasSemana;
		
		// The serial column is the only one given notNull, and it is also hidden from the grid.
		col = this.serial("", OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();		
		
		// Eight small-integer columns follow, each hidden from the grid with notMostrarGrid but,
		// unlike the serial column, without notNull. Each takes its first argument from
		// NfdEntradaResponse.IiIIiiiiiiIiiI and its second from
		// OrigemCalculoBonificacao.IiIIiiiiiiIiiI.
		diasSemana = this.smallInt(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).notMostrarGrid();
		diasSemana = this.smallInt(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).notMostrarGrid();
		diasSemana = this.smallInt(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).notMostrarGrid();
		diasSemana = this.smallInt(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).notMostrarGrid();
		diasSemana = this.smallInt(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).notMostrarGrid();
		diasSemana = this.smallInt(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).notMostrarGrid();
		diasSemana = this.smallInt(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).notMostrarGrid();		
		diasSemana = this.smallInt(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI("")).notMostrarGrid();		

		// First group of eight time columns. None of them calls notMostrarGrid or notNull, so they
		// keep whatever grid visibility and nullability the time builder applies by default.
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));

		// Second group of eight time columns, declared the same way as the first group, so both
		// groups get identical defaults.
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
		col = this.time(NfdEntradaResponse.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));				
	}
	
	/**
	 * Registers fourteen listeners, alternating the column key between the
	 * NfdEntradaResponse.IiIIiiiiiiIiiI and OrigemCalculoBonificacao.IiIIiiiiiiIiiI results. Every
	 * beforeAction is empty and never throws, so no listener blocks an action. The action code is
	 * ignored, so each afterAction runs its SQL whatever action was performed.
	 */
	@Override
	protected void adicionaColunaListener() {
		this.addColunaListener(NfdEntradaResponse.IiIIiiiiiiIiiI(""), new ColunaListener() {
			// Intentionally empty: the check before the action accepts every column change.
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// A new SqlNativo is built on each call from the statement text, run as an update
				// and closed before the callback returns, so the instance is not reused across
				// actions.
				SqlNativo sqlNativo = new SqlNativo(RPSJoinville.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// The same build, update and close sequence, keyed on the OrigemCalculoBonificacao
				// result with its own statement text from X509Data.
				SqlNativo sqlNativo = new SqlNativo(X509Data.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(NfdEntradaResponse.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// The statement text comes from InformacaoIdentificacaoDocumentoTransporteAnterior
				// and runs after any action on the NfdEntradaResponse-keyed column.
				SqlNativo sqlNativo = new SqlNativo(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// The update text is read from ConsultarLoteRpsRespostaGiss, and the instance is
				// closed only after executaUpdate returns.
				SqlNativo sqlNativo = new SqlNativo(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(NfdEntradaResponse.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// The update text comes from ProdutoSemVendaVariacao; as in the other listeners,
				// nothing depends on the coluna or action arguments.
				SqlNativo sqlNativo = new SqlNativo(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// Same pattern, with the statement from Recursos run after the
				// OrigemCalculoBonificacao-keyed column changes.
				SqlNativo sqlNativo = new SqlNativo(Recursos.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(NfdEntradaResponse.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// The statement is taken from ConciliacaoApuracaoCbs and executed as an update.
				SqlNativo sqlNativo = new SqlNativo(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// The update text comes from IbsUfIPM.
				SqlNativo sqlNativo = new SqlNativo(IbsUfIPM.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(NfdEntradaResponse.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// The statement text is obtained from BarCodeUtil.
				SqlNativo sqlNativo = new SqlNativo(BarCodeUtil.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// The statement text comes from PdvSysAuthShipayRequest.
				SqlNativo sqlNativo = new SqlNativo(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(NfdEntradaResponse.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// The update text is read from StockBatch.
				SqlNativo sqlNativo = new SqlNativo(StockBatch.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// The statement is taken from AjusteCompetencia.
				SqlNativo sqlNativo = new SqlNativo(AjusteCompetencia.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(NfdEntradaResponse.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// The statement is taken from ImpostoNFE; this is the last listener that uses a
				// SqlNativo instance.
				SqlNativo sqlNativo = new SqlNativo(ImpostoNFE.IiIIiiiiiiIiiI(""));
				sqlNativo.executaUpdate();
				sqlNativo.close();
			}
		});
		
		this.addColunaListener(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {

			}			
			// Unlike the other listeners, this one uses the static executaComandoSql, so no
			// instance is created or closed here.
			@Override
			public void afterAction(Coluna coluna, int action) throws UnicoMensagemUsuarioException {
				// Eight commands run in a fixed order that alternates TotalizadorMDFE and Bridge
				// texts, four pairs in all. If any call throws, the remaining commands in the
				// sequence are not reached.
				SqlNativo.executaComandoSql(TotalizadorMDFE.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(Bridge.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(TotalizadorMDFE.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(Bridge.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(TotalizadorMDFE.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(Bridge.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(TotalizadorMDFE.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(Bridge.IiIIiiiiiiIiiI(""));
			}
		});
	}
	
	@Override
	protected void adicionaPublicaApi() {
		// 3 & 5 is binary 011 & 101, which is 001, or 1; since 1 != 0, this always passes true and
		// the table is always published to the API.
		setPublicaApi((3 & 5) != 0);
	}

}
