/*
 * Builds a five-column daily position report with UViewer and returns the Remessa it produces.
 * getRelatorio opens the report and loads the shared posicaoDiaria field once from PosicaoDiariaRN
 * for the chosen branches, period and stock options. It then writes the parameters and column
 * titles, followed by a heading and a compoe method for each block. The compoe methods only read
 * posicaoDiaria, so they must run after that field is loaded. Each row puts a label in the first
 * column and a value in the column that fits its meaning, with empty strings in the other cells so
 * every row has five cells.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PosicaoDiaria;
import br.telnerio.commons.domain.pojo.PosicaoDiariaContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoContaCorrente;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;
import br.telnerio.commons.modulo.financeiro.regranegocio.PosicaoDiariaRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RelatorioPosicaoDiariaRelatorio extends AbstractRelatorio {
	
	/**
	 * Holds the figures every compoe method prints. It starts as a new PosicaoDiaria and is
	 * replaced in getRelatorio, so a compoe method called before that prints from the initial
	 * object, and two overlapping getRelatorio calls on one instance would overwrite each other's
	 * data.
	 */
	PosicaoDiaria posicaoDiaria = new PosicaoDiaria();

	public RelatorioPosicaoDiariaRelatorio() {
	}

	/**
	 * The filial list, product type, cost type and the three stock flags go unchanged to
	 * PosicaoDiariaRN. The order of sections in the returned Remessa is fixed by the sequence of
	 * escreveTexto and compoe calls below.
	 */
	public Remessa getRelatorio(
			final SaidaRelatorio pTipoRelatorio, 
			final List<Filial> pListFilial,
			LocalDate pDataInicio,
			LocalDate pDataFim,
			final TipoRegistroProduto pTipoRegistroProduto,
			final TipoCalculoCusto pTipoCusto,
			final boolean pSomenteEstoqueDisponivel,
			final boolean pSaldoEstoqueZerado,
			final boolean pSomenteEstoqueFisico			
		) throws
		UnicoMensagemUsuarioException {
		
		String pNomeRelatorio = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");

		// One width per column: a 40-wide label column and four 15-wide value columns. Every row
		// below writes exactly five cells to match.
		int[] largura = { 40, 15, 15, 15, 15 };
		UViewer tabela = new UViewer(pTipoRelatorio, pNomeRelatorio, largura);
		tabela.inicioRelatorio();
		
		// A missing bound is replaced before the query, so the data fetch and the printed period
		// use the same concrete range. The fixed limits leave that side of the range effectively
		// unbounded.
		if(pDataInicio == null) {
			pDataInicio = DataHoraFactory.of(1753, 1, 1);
		}
		if(pDataFim == null) {
			pDataFim = DataHoraFactory.of(9999, 12, 31);
		}

		// Loaded after the viewer is opened but before any section is written, because the compoe
		// methods read only this field.
		this.posicaoDiaria = PosicaoDiariaRN.getInstance().getRelatorioPosicaoDiaria(pListFilial, 
				pDataInicio, pDataFim,pTipoRegistroProduto, pTipoCusto, pSomenteEstoqueDisponivel, pSaldoEstoqueZerado, pSomenteEstoqueFisico);

		imprimirParametroFilias(tabela, pListFilial);

		// The period shown is the range after defaulting, so an omitted bound prints as its fixed
		// limit.
		tabela.escreveParametro(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), getDataPeriodo(pDataInicio, pDataFim));
		// A null product type prints as an empty parameter instead of failing on getDescricao.
		tabela.escreveParametro(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), pTipoRegistroProduto != null ? pTipoRegistroProduto.getDescricao() : "");		
		
		// Five titles, one for each width declared above.
		tabela.inicioTitulo();
			tabela.escreveTitulo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 	 false);
			tabela.escreveTitulo(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),   	 true);
			tabela.escreveTitulo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),  	 2 == 2);
			tabela.escreveTitulo(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),   		 true);
			tabela.escreveTitulo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),    true);
		tabela.fimTitulo();
		
		// Each block is preceded by its heading line. The blocks appear in this order: accounts,
		// financial, stock movements, CMV, DAV totals, purchase orders, stock value and
		// registrations.
		tabela.escreveTexto(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));		
		this.compoeBlocoContaCorrente(tabela);
		
		tabela.escreveTexto(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
		this.compoeBlocoFinanceiro(tabela);		
		
		tabela.escreveTexto(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		this.compoeMovimentacoesEstoque(tabela);		
		
		tabela.escreveTexto(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
		this.compoeCMV(tabela);		
				
		tabela.escreveTexto(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		this.compoeDadosDav(tabela);
		
		tabela.escreveTexto(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
		this.compoeDadosPedCompras(tabela);
		
		tabela.escreveTexto(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		this.compoeValorEstoque(tabela);
		
		tabela.escreveTexto(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
		this.compoeCadastros(tabela);
		
		tabela.fimRelatorio();
		
		return tabela.getRemessa();
	}
	
	/**
	 * Método que compõe os valores das movimentações de estoque com base no periodo informado
	 * @param pTabela
	 */
	public void compoeMovimentacoesEstoque(UViewer pTabela) {
		// Three rows: purchases go in the third column, and sales and returns both go in the
		// fourth. The numeric argument 1 + 1 evaluates to 2, the same value the other monetary
		// rows pass.
		pTabela.inicioLinha();
			pTabela.escreveColuna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			pTabela.escreveColuna("");
			pTabela.escreveColuna(this.posicaoDiaria.getMovimentacoesCompras(), 1 + 1);
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");			
		pTabela.fimLinha();
		
		pTabela.inicioLinha();
			pTabela.escreveColuna(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
			pTabela.escreveColuna(this.posicaoDiaria.getMovimentacoesVendas(), 1 + 1);
			pTabela.escreveColuna("");
		pTabela.fimLinha();

		pTabela.inicioLinha();
			pTabela.escreveColuna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
			pTabela.escreveColuna(this.posicaoDiaria.getMovimentacoesDevolucoes(), 1 + 1);
			pTabela.escreveColuna("");
		pTabela.fimLinha();
	}
	
	/**
	 * One row with the getAnaliseCmvPeriodo value in the last column.
	 */
	public void compoeCMV(UViewer pTabela) {
		pTabela.inicioLinha();
			pTabela.escreveColuna(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));		
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
			pTabela.escreveColuna(this.posicaoDiaria.getAnaliseCmvPeriodo(), 1 + 1);
		pTabela.fimLinha();

	}
	
	/**
	 * Two rows read totals from getMapTotaisEstoque by key and place them in the last column. A
	 * key absent from the map makes Map.get return null for that cell.
	 */
	public void compoeValorEstoque(UViewer pTabela) {
		pTabela.inicioLinha();
			pTabela.escreveColuna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));	
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
			pTabela.escreveColuna(this.posicaoDiaria.getMapTotaisEstoque().get(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")), 1 + 1);
		pTabela.fimLinha();
		
		pTabela.inicioLinha();
			pTabela.escreveColuna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));	
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
			pTabela.escreveColuna(this.posicaoDiaria.getMapTotaisEstoque().get(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")), 1 + 1);
		pTabela.fimLinha();
		
		pTabela.inicioLinha();
	
	}
	
	@SuppressWarnings("rawtypes")
	public void compoeDadosDav(UViewer pTabela) {
		
		// Raw Map: each key is cast to String and each value to BigDecimal, so an entry of any
		// other type throws ClassCastException while printing.
		Map currentMap = this.posicaoDiaria.getMapTotalTipoDav();
		
		// A null or empty map produces a single blank line (the sum evaluates to 1) instead of
		// rows, so the section still takes space under its heading.
		if (!Util.mapNullOrEmpty(currentMap)) {
			Iterator it = currentMap.entrySet().iterator();
			// One row per entry, in the map's own iteration order. The key is uppercased as the
			// label and the total goes in the last column.
			while (it.hasNext()) {
				Map.Entry p = (Map.Entry) it.next();
				pTabela.inicioLinha();
					pTabela.escreveColuna(((String) p.getKey()).toUpperCase());
					pTabela.escreveColuna("");
					pTabela.escreveColuna("");
					pTabela.escreveColuna("");
					pTabela.escreveColuna((BigDecimal)p.getValue(), 1 + 1);
				pTabela.fimLinha();
			}
		} else {
			pTabela.saltaLinhas(0+0+0+0+0+0+0+1);
		}
	}
	
	/**
	 * One row with the getDadosPedCompras value in the last column.
	 */
	public void compoeDadosPedCompras(UViewer pTabela) {
		pTabela.inicioLinha();
			pTabela.escreveColuna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
			pTabela.escreveColuna(this.posicaoDiaria.getDadosPedCompras(), 1 + 1);
		pTabela.fimLinha();
	}
	
	/**
	 * Three rows for CLIENTE, FORNECEDOR and PRODUTO. Each shows the previous value, entries and
	 * current value from the maps keyed by TipoEntidade or TipoRegistroProduto, passing 0 as the
	 * numeric argument instead of 2.
	 */
	public void compoeCadastros(UViewer pTabela) {
		
		pTabela.inicioLinha();
			pTabela.escreveColuna(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
			pTabela.escreveColuna(this.posicaoDiaria.getMapDadosEntidadesValorAnterior().get(TipoEntidade.CLIENTE), 0);
			pTabela.escreveColuna(this.posicaoDiaria.getMapDadosEntidadesEntradas().get(TipoEntidade.CLIENTE), 0);
			// The fourth column is the literal 0 in all three rows.
			pTabela.escreveColuna(0);
			pTabela.escreveColuna(this.posicaoDiaria.getMapDadosEntidadesValorAtual().get(TipoEntidade.CLIENTE), 0);
		pTabela.fimLinha();
		
		pTabela.inicioLinha();
			pTabela.escreveColuna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			pTabela.escreveColuna(this.posicaoDiaria.getMapDadosEntidadesValorAnterior().get(TipoEntidade.FORNECEDOR), 0);
			pTabela.escreveColuna(this.posicaoDiaria.getMapDadosEntidadesEntradas().get(TipoEntidade.FORNECEDOR), 0);
			pTabela.escreveColuna(0);
			pTabela.escreveColuna(this.posicaoDiaria.getMapDadosEntidadesValorAtual().get(TipoEntidade.FORNECEDOR), 0);
		pTabela.fimLinha();
		
		pTabela.inicioLinha();
			pTabela.escreveColuna(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
			pTabela.escreveColuna(this.posicaoDiaria.getMapDadosProdutosValorAnterior().get(TipoRegistroProduto.PRODUTO), 0);
			pTabela.escreveColuna(this.posicaoDiaria.getMapDadosProdutosEntradas().get(TipoRegistroProduto.PRODUTO), 0);
			pTabela.escreveColuna(0);
			pTabela.escreveColuna(this.posicaoDiaria.getMapDadosProdutosValorAtual().get(TipoRegistroProduto.PRODUTO), 0);
		pTabela.fimLinha();
	}

	/**
	 * Método que compõe o bloco de contas de acordo com o map recebido
	 * @param pTabela
	 */
	private void compoeBlocoContaCorrente(UViewer pTabela) {		
		// Same empty rule as compoeDadosDav: one blank line when there are no accounts.
		if (!Util.mapNullOrEmpty(this.posicaoDiaria.getMapContas())) {
			// One row per account, in map order. The description is uppercased, then come the
			// previous balance, credits, debits and current balance, which fill the four value
			// columns. The arguments 5 - 3, 3 - 1, 2 + 0 and 1 + 1 all evaluate to 2.
			this.posicaoDiaria.getMapContas().forEach((key, lancamento) -> {
				pTabela.inicioLinha();
					pTabela.escreveColuna(((ContaCorrente) key).getDescricao().toUpperCase());			
					pTabela.escreveColuna(((PosicaoDiariaContaCorrenteLancamento)lancamento).getValorAnterior(), 5 - 3);
					pTabela.escreveColuna(((PosicaoDiariaContaCorrenteLancamento)lancamento).getValorCredito(), 3 - 1);
					pTabela.escreveColuna(((PosicaoDiariaContaCorrenteLancamento)lancamento).getValorDebito(), 2 + 0);
					pTabela.escreveColuna(((PosicaoDiariaContaCorrenteLancamento)lancamento).getValorAtual(), 1 + 1);
				pTabela.fimLinha();
			});			
		} else {
			pTabela.saltaLinhas(0+0+0+0+0+0+0+1);
		}
	}

	/**
	 * Método que compõe sessão referente ao financeiro no relatório de posição diária
	 * @param pTabela
	 */
	private void compoeBlocoFinanceiro(UViewer pTabela) {
		// Four rows. The first two, from getMapContasReceberPagar and the CREDITO entry of
		// getMapContasRecebidasPagas, go in the third column. The last two, from another
		// getMapContasReceberPagar key and the DEBITO entry, go in the fourth. This lines them up
		// with the credit and debit columns of the account block.
		pTabela.inicioLinha();
			pTabela.escreveColuna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			pTabela.escreveColuna("");
			pTabela.escreveColuna(this.posicaoDiaria.getMapContasReceberPagar().get(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")),1 + 1);
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
		pTabela.fimLinha();
		
		pTabela.inicioLinha();
			pTabela.escreveColuna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			pTabela.escreveColuna("");
			pTabela.escreveColuna(this.posicaoDiaria.getMapContasRecebidasPagas().get(TipoLancamentoContaCorrente.CREDITO), 1 + 1);
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
		pTabela.fimLinha();

		// From here the values move one column right, into the debit-side column.
		pTabela.inicioLinha();
			pTabela.escreveColuna(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
			pTabela.escreveColuna(this.posicaoDiaria.getMapContasReceberPagar().get(""), 1 + 1);
			pTabela.escreveColuna("");
		pTabela.fimLinha();
		
		pTabela.inicioLinha();
			pTabela.escreveColuna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
			pTabela.escreveColuna("");
			pTabela.escreveColuna("");
			pTabela.escreveColuna(this.posicaoDiaria.getMapContasRecebidasPagas().get(TipoLancamentoContaCorrente.DEBITO), 1 + 1);
			pTabela.escreveColuna("");
		pTabela.fimLinha();
	}
}
