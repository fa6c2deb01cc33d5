/*
 * Declares one table of type CADASTROS for the Tabela model. The constructor sets its names,
 * primary key and reset flag, and the overridden hooks add columns, foreign keys, a unique key and
 * listeners. Every table and column name is produced by an IiIIiiiiiiIiiI call rather than written
 * as a literal. Two column listeners run a native SQL statement after action code 0, but only when
 * a given column exists. The table listener, after any action, calls
 * EmbalagemCommonRN.popularEmbalagemComDadosProdutos when a given table exists.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TabelaListener;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;

import java.util.Objects;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class EmbalagemTB extends Tabela {
	
	public EmbalagemTB() {
		// Unlike the other constructors here, this one passes an extra flag, true, and a third
		// name before TipoTabela.CADASTROS.
		super(TribMunTinus.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), true,  TribMunTinus.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		// The primary key names a single column; its second argument is left empty.
		setChavePrimaria(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "");
		// Turns on the Tabela reset option for this table only.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {

		// The serial key column must be non-null and is hidden from grid display.
		serial("", TribMunTinus.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		bigInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		// PRECO6 columns share one domain definition, so precision and scale change in one place
		// for all six of them.
		dominio(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TribMunTinus.IiIIiiiiiiIiiI(""));
		// The stored small integer is bound to TipoEmbalagem, so each value must match one of that
		// enum's entries.
		smallInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")).classeEnum(TipoEmbalagem.class);
		dominio(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TribMunTinus.IiIIiiiiiiIiiI(""));
		dominio(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TribMunTinus.IiIIiiiiiiIiiI(""));
		// Values longer than 30 characters do not fit this column.
		varChar(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), 30);
		// These two columns take the CODIGOPRODUTO domain, so they share its type with other
		// product-code columns.
		dominio(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, TribMunTinus.IiIIiiiiiiIiiI(""));
		dominio(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, TribMunTinus.IiIIiiiiiiIiiI(""));
		bigInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		dateTime(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		bigInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		dateTime(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		smallInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		smallInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		smallInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		dominio(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TribMunTinus.IiIIiiiiiiIiiI(""));
		dominio(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TribMunTinus.IiIIiiiiiiIiiI(""));
		dominio(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, TribMunTinus.IiIIiiiiiiIiiI(""));
		smallInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		smallInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		smallInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		bigInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		// Uses the PESO domain.
		dominio(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.PESO, TribMunTinus.IiIIiiiiiiIiiI(""));
		// These three CENTIMETRO columns are the only ones tied to Modulo.UNIPLUS_SHOP.
		dominio(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.CENTIMETRO, TribMunTinus.IiIIiiiiiiIiiI("")).modulo(Modulo.UNIPLUS_SHOP);
		dominio(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.CENTIMETRO, TribMunTinus.IiIIiiiiiiIiiI("")).modulo(Modulo.UNIPLUS_SHOP);
		dominio(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.CENTIMETRO, TribMunTinus.IiIIiiiiiiIiiI("")).modulo(Modulo.UNIPLUS_SHOP);
		smallInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		bigInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	protected void adicionaColunaListener() {
		// A listener is attached to one named column; only its afterAction does any work.
		addColunaListener(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new ColunaListener() {
			{
				Objects.requireNonNull(EmbalagemTB.this);
			}

			@Override
			public void beforeAction(Coluna coluna, int acao) {
				// Não necessário por enquanto...
			}

			@Override
			public void afterAction(Coluna coluna, int acao) {
				// Runs only for action code 0, and only when SGBDManager reports that the named
				// column exists. The statement therefore never runs against a schema where that
				// column is absent.
				if (acao == 0
						&& SGBDManager.getInstance().existeColuna(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""))) {
					SqlNativo.executaComandoSql(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
				}
			}
		});

		// This listener follows the same pattern as the one above but checks a different column
		// and runs a different statement.
		addColunaListener(TribMunTinus.IiIIiiiiiiIiiI(""), new ColunaListener() {
			{
				Objects.requireNonNull(EmbalagemTB.this);
			}

			@Override
			public void beforeAction(Coluna coluna, int acao) {
				// Não necessário por enquanto...
			}

			@Override
			public void afterAction(Coluna coluna, int acao) {
				// Like the first listener, it acts only on action code 0 and only when
				// existeColuna confirms the column is present.
				if (acao == 0
						&& SGBDManager.getInstance().existeColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""))) {
					SqlNativo.executaComandoSql(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
				}
			}
		});
	}
	
	@Override
	protected void adicionaTabelaListener() {
		// Only afterAction has a body; the before and update callbacks are empty.
		setTabelaListener(new TabelaListener() {
			{
				Objects.requireNonNull(EmbalagemTB.this);
			}

			@Override
			public void beforeAction(Tabela tabela, int acao) {
			}

			@Override
			public void afterAction(Tabela tabela, int acao) {
				// The action code is not checked here. The call runs after every table action,
				// provided the named table exists.
				if(SGBDManager.getInstance().existeTabela(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))){
					// Passes null as the argument; the outcome depends on how EmbalagemCommonRN
					// handles it.
					EmbalagemCommonRN.getInstance().popularEmbalagemComDadosProdutos(null);
				}
			}

			@Override
			public void afterUpdateAction(Tabela tabela, int acao) { 
				
			}

			@Override
			public void beforeUpdateAction(Tabela tabela, int acao) { 
				
			}
		});		
	}

	@Override
	public void adicionaChavesEstrangeiras() {

		// Adds three foreign keys, each given as four arguments with the last one left empty.
		addChaveEstrangeira(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(TribMunTinus.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChavesUnicas() {
	
		// One unique key spans three named columns, so no two rows may share that combination.
		addChaveUnica(TribMunTinus.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
	}
}
