/*
 * Builds a tabular report of orders with their items, in analytic or synthetic form, from one
 * database query, and renders it through a UViewer into a Remessa. getRelatorio stores the report
 * type in tipoRelatorio, loads the rows with buscaDadosRelatorio and passes them to
 * gerarRelatorio. gerarRelatorio writes the parameter block and the column titles, then prints
 * rows either flat or grouped by comprador, fornecedor, or comprador then fornecedor, using
 * TreeMaps keyed by name/code strings. imprimeAgrupamento prints each group, escreveLinha prints
 * each order and its optional item sub-table, and escreverRodape prints summed totals. For every
 * type and grouping, the width arrays, title calls, row columns and footer positions must stay in
 * step.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.compras.relatorio.enumcompras.AgrupamentoPedidoCompras;
import br.telnerio.commons.modulo.compras.relatorio.enumcompras.FiltroStatusPedidoCompra;
import br.telnerio.commons.modulo.compras.relatorio.enumcompras.OrdenacaoPedidosCompra;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class PedidoCompraRelatorio extends AbstractRelatorio {

	/**
	 * Shared state read by defineColunas, gerarRelatorio, escreveLinha and escreverRodape. Only
	 * getRelatorio assigns it, so gerarRelatorio called on its own uses whatever type was stored
	 * last, or null on a fresh instance.
	 */
	private TipoRelatorio tipoRelatorio;
	
	/**
	 * Returns one width per column. The array length must equal the number of title cells and row
	 * columns that the rest of the class writes for the same type and grouping.
	 */
	private int[] defineColunas(AgrupamentoPedidoCompras agrupamento) {
		// Synthetic layout has three columns: document, quantity and net total, as written in
		// escreveLinha.
		if(TipoRelatorio.SINTETICO.equals(tipoRelatorio)) {
			return new int[] {30, 30, 30};
		}
		
		// Analytic ungrouped rows write 12 cells: 4 order fields, 4 fornecedor/comprador fields
		// and 4 totals. The title block likewise writes 4 + 4 + 4 = 12 cells.
		if(AgrupamentoPedidoCompras.SEM_AGRUPAMENTO.equals(agrupamento)) {
			return new int[] {15, 12, 12, 18, 15, 30, 15, 25, 15, 15, 15, 15};
		} else if (AgrupamentoPedidoCompras.FORNECEDOR.equals(agrupamento)
				|| AgrupamentoPedidoCompras.COMPRADOR.equals(agrupamento)) {
			return new int[] {20, 12, 12, 20, 15, 40, 20, 20, 20, 20};
		}

		// Reached for COMPRADOR_FORNECEDOR, where neither party is repeated per row: 4 order
		// fields + 4 totals = 8 widths.
		return new int[] {20, 12, 12, 20, 20, 20, 20, 20};		
	}
	
	/**
	 * Entry point. The type must be stored before gerarRelatorio runs, because column widths and
	 * layout read it. filiais and status must be non-null: the query converts filiais to an array
	 * and the parameter block dereferences status.
	 */
	public Remessa getRelatorio(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataEmissaoInicio, LocalDate dataEmissaoFim,
			LocalDate dataEntregaInicio, LocalDate dataEntregaFim, Entidade fornecedor, Entidade comprador, Produto produto, FiltroStatusPedidoCompra status,
			AgrupamentoPedidoCompras agrupamento, boolean exibirItens, Long idPedido, OrdenacaoPedidosCompra ordenacao, TipoRelatorio tipoRelatorio)
			throws UnicoMensagemUsuarioException {
	    this.tipoRelatorio = tipoRelatorio;
	    
	    // The data is fetched first, as the last argument, so the query runs before any output is
	    // started.
	    return gerarRelatorio(saida, filiais, dataEmissaoInicio, dataEmissaoFim,
                dataEntregaInicio, dataEntregaFim, fornecedor, comprador, produto, status, agrupamento, exibirItens, idPedido, ordenacao,
                buscaDadosRelatorio(filiais, dataEmissaoInicio, dataEmissaoFim, dataEntregaInicio, dataEntregaFim, fornecedor, comprador, produto, status, idPedido));
    }
	
	/**
	 * Renders an already loaded list. It is public, so a caller can supply its own dados, but the
	 * field tipoRelatorio must already hold the desired type.
	 */
	public Remessa gerarRelatorio(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataEmissaoInicio, LocalDate dataEmissaoFim,
	        LocalDate dataEntregaInicio, LocalDate dataEntregaFim, Entidade fornecedor, Entidade comprador, Produto produto, FiltroStatusPedidoCompra status,
			AgrupamentoPedidoCompras agrupamento, boolean exibirItens, Long idPedido, OrdenacaoPedidosCompra ordenacao, List<PedidoCompraRelatorioDado> dados)
			throws UnicoMensagemUsuarioException {
		// The width array fixes the table layout for the whole report, so it is chosen before any
		// output.
		UViewer visor = new UViewer(saida, DetalhePromocao.IiIIiiiiiiIiiI(""), defineColunas(agrupamento));
		visor.setFonte(new Font(Font.HELVETICA, 7.0f, Font.NORMAL));
		
		visor.inicioRelatorio();
		
		// The parameter lines come before inicioTitulo, so they print above the column headers.
		escreveParametros(filiais, dataEmissaoInicio, dataEmissaoFim, dataEntregaInicio, dataEntregaFim, fornecedor, comprador, produto, status, idPedido, visor);

		visor.inicioTitulo();
		// Analytic titles: four fixed order columns, a grouping-dependent pair or quartet, then
		// four totals flagged true, with one of them empty. COMPRADOR_FORNECEDOR adds no middle
		// titles, which gives the 8 cells of defineColunas.
		if(TipoRelatorio.ANALITICO.equals(tipoRelatorio)) {
			visor.escreveTitulo(InformacoesDPS.IiIIiiiiiiIiiI(""), false);
			visor.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), false);
			visor.escreveTitulo(InformacoesDPS.IiIIiiiiiiIiiI(""), false);
			visor.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), false);
			if(AgrupamentoPedidoCompras.SEM_AGRUPAMENTO.equals(agrupamento)) {
				visor.escreveTitulo(InformacoesDPS.IiIIiiiiiiIiiI(""), false);
				visor.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), false, 16);
				visor.escreveTitulo(InformacoesDPS.IiIIiiiiiiIiiI(""), false);
				visor.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), false, 16);
			} else if(AgrupamentoPedidoCompras.COMPRADOR.equals(agrupamento)) {
				visor.escreveTitulo(InformacoesDPS.IiIIiiiiiiIiiI(""), false);
				visor.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), false, 16);
			} else if(AgrupamentoPedidoCompras.FORNECEDOR.equals(agrupamento)) {
				visor.escreveTitulo(InformacoesDPS.IiIIiiiiiiIiiI(""), false);
				visor.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), false, 16);
			}
			visor.escreveTitulo(InformacoesDPS.IiIIiiiiiiIiiI(""), true);
			visor.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), true);
			visor.escreveTitulo("", true);
			visor.escreveTitulo(InformacoesDPS.IiIIiiiiiiIiiI(""), true);			
		} else {
			// Synthetic titles: three cells, matching the three widths and the three row columns.
			visor.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), false);
		    visor.escreveTitulo(InformacoesDPS.IiIIiiiiiiIiiI(""), true);
		    visor.escreveTitulo(DetalhePromocao.IiIIiiiiiiIiiI(""), true);
		}
		
		visor.fimTitulo();
		// Each grouped branch follows the same order: groups with their subtotals, a blank line,
		// and a grand-total footer over the full dados list.
		if (AgrupamentoPedidoCompras.COMPRADOR.equals(agrupamento)) {
			// With NOME the key starts with the name, otherwise with the code. TreeMap sorts keys
			// as strings, so codes "10" and "9" yield "10…" before "9…". A null name or code
			// becomes the text "null" in the key, not a null key.
			Map<String, List<PedidoCompraRelatorioDado>> mapa = dados.stream().collect(Collectors.groupingBy(d -> {
				if (OrdenacaoPedidosCompra.NOME.equals(ordenacao)) {
					return d.getComprador() + InformacoesDPS.IiIIiiiiiiIiiI("") + d.getCodigoComprador();
				} else {
					return d.getCodigoComprador() + DetalhePromocao.IiIIiiiiiiIiiI("") + d.getComprador();
				}
			}, TreeMap::new, Collectors.toList()));
			
			// Passes the group label text that imprimeAgrupamento prefixes to each group header
			// and reuses as the text of each subtotal footer.
			imprimeAgrupamento(visor, InformacoesDPS.IiIIiiiiiiIiiI(""), mapa, agrupamento, exibirItens);
			visor.saltaLinha();
			escreverRodape(visor, DetalhePromocao.IiIIiiiiiiIiiI(""), dados, agrupamento, exibirItens);
		} else if (AgrupamentoPedidoCompras.FORNECEDOR.equals(agrupamento)) {			
			Map<String, List<PedidoCompraRelatorioDado>> mapa = dados.stream().collect(Collectors.groupingBy(d -> {
				if (OrdenacaoPedidosCompra.NOME.equals(ordenacao)) {
					return d.getFornecedor() + InformacoesDPS.IiIIiiiiiiIiiI("") + d.getCodigoFornecedor();
				} else {
					return d.getCodigoFornecedor() + DetalhePromocao.IiIIiiiiiiIiiI("") + d.getFornecedor();
				}
			}, TreeMap::new, Collectors.toList()));
			
			imprimeAgrupamento(visor, InformacoesDPS.IiIIiiiiiiIiiI(""), mapa, agrupamento, exibirItens);
			visor.saltaLinha();
			escreverRodape(visor, DetalhePromocao.IiIIiiiiiiIiiI(""), dados, agrupamento, exibirItens);
		} else if (AgrupamentoPedidoCompras.COMPRADOR_FORNECEDOR.equals(agrupamento)) {			
			
			// The outer level groups by comprador with the same key rule as the COMPRADOR branch.
			// Within each comprador, the rows are regrouped by fornecedor below.
			Map<String, List<PedidoCompraRelatorioDado>> mapaComprador = dados.stream().collect(Collectors.groupingBy(d -> {
				if (OrdenacaoPedidosCompra.NOME.equals(ordenacao)) {
					return d.getComprador() + InformacoesDPS.IiIIiiiiiiIiiI("") + d.getCodigoComprador();
				} else {
					return d.getCodigoComprador() + DetalhePromocao.IiIIiiiiiiIiiI("") + d.getComprador();
				}
			}, TreeMap::new, Collectors.toList()));
			
			// Each comprador gets a shaded header line of its own, but no subtotal. Subtotals are
			// printed only per fornecedor inside it, and the overall footer comes after the loop.
			for (Map.Entry<String, List<PedidoCompraRelatorioDado>> entry : mapaComprador.entrySet()) {
				visor.saltaLinha();
				// Shading is raised to 0.7 just for this header and reset to 1.0 before fimLinha,
				// so following rows are unshaded.
				visor.setGrauCinza(0.7f);
				visor.inicioLinha();
				visor.escreveTextoSemFundo(InformacoesDPS.IiIIiiiiiiIiiI("") + 
							(Util.stringNullOrEmpty(entry.getKey()) || entry.getKey().compareTo(DetalhePromocao.IiIIiiiiiiIiiI("")) == 0 ? InformacoesDPS.IiIIiiiiiiIiiI("") : entry.getKey()));
				visor.setGrauCinza(1.0f);
				visor.fimLinha();
				
				// The key rule is the same as the FORNECEDOR branch, but it is applied only to
				// this comprador's rows, so each subgroup lists one fornecedor under one
				// comprador.
				Map<String, List<PedidoCompraRelatorioDado>> mapa = entry.getValue().stream().collect(Collectors.groupingBy(d -> {
					if (OrdenacaoPedidosCompra.NOME.equals(ordenacao)) {
						return d.getFornecedor() + InformacoesDPS.IiIIiiiiiiIiiI("") + d.getCodigoFornecedor();
					} else {
						return d.getCodigoFornecedor() + DetalhePromocao.IiIIiiiiiiIiiI("") + d.getFornecedor();
					}
				}, TreeMap::new, Collectors.toList()));
				
				// imprimeAgrupamento skips its leading blank line for this grouping, so fornecedor
				// groups sit directly under the comprador header.
				imprimeAgrupamento(visor, DetalhePromocao.IiIIiiiiiiIiiI(""), mapa, agrupamento, exibirItens);
			}	
			
			visor.saltaLinha();
			escreverRodape(visor, InformacoesDPS.IiIIiiiiiiIiiI(""), dados, agrupamento, exibirItens);
		} else if (AgrupamentoPedidoCompras.SEM_AGRUPAMENTO.equals(agrupamento)) {
			// No copy is made: sort reorders the caller's dados list in place, which the final
			// footer then sums; a sum is unaffected by order.
			List<PedidoCompraRelatorioDado> ordenados = dados;
			if (OrdenacaoPedidosCompra.NOME.equals(ordenacao)) {
				// NOME orders rows by fornecedor name with the code as a tiebreak, and any other
				// ordering uses the code first. Codes are Strings here, so they compare
				// lexicographically.
				ordenados.sort(Comparator.comparing(PedidoCompraRelatorioDado::getFornecedor)
						.thenComparing(PedidoCompraRelatorioDado::getCodigoFornecedor));
			} else {
				ordenados.sort(Comparator.comparing(PedidoCompraRelatorioDado::getCodigoFornecedor)
						.thenComparing(PedidoCompraRelatorioDado::getFornecedor));
			}
			
			for (PedidoCompraRelatorioDado dado : ordenados) {
				escreveLinha(visor, dado, agrupamento, exibirItens);
			}
			
			// In this flat layout the footer follows the last row directly, without the blank line
			// used in grouped layouts.
			escreverRodape(visor, DetalhePromocao.IiIIiiiiiiIiiI(""), dados, agrupamento, exibirItens);
		}

		visor.fimRelatorio();

		// fimRelatorio must run first so the Remessa contains the finished output.
		return visor.getRemessa();
	}

	/**
	 * Prints each map entry in key order: a header line, one line per order, then a footer that
	 * sums just that entry's orders.
	 */
	private void imprimeAgrupamento(UViewer visor, String agrupamento, Map<String, List<PedidoCompraRelatorioDado>> mapa, 
			AgrupamentoPedidoCompras tipoAgrupamento, boolean exibirItens) {
		for (Map.Entry<String, List<PedidoCompraRelatorioDado>> entry : mapa.entrySet()) {
			// A blank line separates groups, except under COMPRADOR_FORNECEDOR, where the
			// comprador header already supplies the spacing.
			if (!AgrupamentoPedidoCompras.COMPRADOR_FORNECEDOR.equals(tipoAgrupamento)) {
				visor.saltaLinha();
			}
			// When items are hidden, the group header is shaded. When items are shown,
			// escreveLinha shades order lines instead, which keeps headers visually distinct from
			// items.
			if(!exibirItens) {
				visor.setGrauCinza(0.7f);
			}
			visor.inicioLinha();
			// An empty key, or one equal to a fixed text, is replaced by a substitute label
			// instead of the raw key.
			visor.escreveTexto(agrupamento + InformacoesDPS.IiIIiiiiiiIiiI("") + 
					(Util.stringNullOrEmpty(entry.getKey()) || entry.getKey().compareTo(DetalhePromocao.IiIIiiiiiiIiiI("")) == 0 ? InformacoesDPS.IiIIiiiiiiIiiI("") : entry.getKey()));
			visor.fimLinha();
			if(!exibirItens) {
				visor.setGrauCinza(1.0f);
			}
			
			for (PedidoCompraRelatorioDado dado : entry.getValue()) {
				escreveLinha(visor, dado, tipoAgrupamento, exibirItens);
			}

			// The subtotal uses entry.getValue(), so the figures cover only this group's orders.
			escreverRodape(visor, DetalhePromocao.IiIIiiiiiiIiiI(""), entry.getValue(), tipoAgrupamento, exibirItens);
		}
	}
	
	/**
	 * Writes the filter lines above the table. Optional filters print only when set, and the
	 * status line always prints.
	 */
	private void escreveParametros(List<Filial> filiais, LocalDate dataEmissaoInicio, LocalDate dataEmissaoFim, LocalDate dataEntregaInicio,
	        LocalDate dataEntregaFim, Entidade fornecedor,	Entidade comprador, Produto produto, FiltroStatusPedidoCompra status, Long idPedido, UViewer visor) {
		imprimirTextoFiliais(visor, filiais);
		
		// The emission and delivery periods each print only when getDataPeriodo returns a
		// non-empty text for their pair of dates.
		String dataPeriodo = getDataPeriodo(dataEmissaoInicio, dataEmissaoFim);
		if (!Util.stringNullOrEmpty(dataPeriodo)) {
		    visor.escreveTextoSemFundo(InformacoesDPS.IiIIiiiiiiIiiI("") + dataPeriodo);
		}
		
		dataPeriodo = getDataPeriodo(dataEntregaInicio, dataEntregaFim);
		if (!Util.stringNullOrEmpty(dataPeriodo)) {
		    visor.escreveTextoSemFundo(DetalhePromocao.IiIIiiiiiiIiiI("") + dataPeriodo);
		}
		
		if (comprador != null) {
			visor.escreveTextoSemFundo(InformacoesDPS.IiIIiiiiiiIiiI("") + comprador.getCodigo() + DetalhePromocao.IiIIiiiiiiIiiI("") + comprador.getNome());
		}
		
		if (fornecedor != null) {
			visor.escreveTextoSemFundo(InformacoesDPS.IiIIiiiiiiIiiI("") + fornecedor.getCodigo() + DetalhePromocao.IiIIiiiiiiIiiI("") + fornecedor.getNome());
		}
		
		imprimirParametroGrupoProduto(visor, idPedido);
		if(produto != null) {
			visor.escreveParametro(InformacoesDPS.IiIIiiiiiiIiiI(""), produto.getCodigo() + DetalhePromocao.IiIIiiiiiiIiiI("") + produto.getNome());
		}
		
		// status is dereferenced without a null check, so a null status fails here.
		visor.escreveTextoSemFundo(InformacoesDPS.IiIIiiiiiiIiiI("") + status.getDescricao());
	}
	
	/**
	 * Writes one order line with cells in the same order as the titles in gerarRelatorio. When
	 * exibirItens is on and the order has items, the line is shaded and followed by a nested item
	 * table.
	 */
	private void escreveLinha(UViewer visor, PedidoCompraRelatorioDado dado, AgrupamentoPedidoCompras agrupamento, boolean exibirItens) {
		if(exibirItens && !Util.listNullOrEmpty(dado.getListaItens())) {
			visor.setGrauCinza(0.7f);
		}
		
		visor.inicioLinha();
		// Analytic rows write the four order cells, then the party cells that the grouping does
		// not already show in headers, then four totals with two decimals for money. In the
		// ungrouped case that is 4 + 4 + 4 = 12 cells, matching the widths.
		if(TipoRelatorio.ANALITICO.equals(tipoRelatorio)) {		    
			visor.escreveColuna(dado.getDocumento());
			visor.escreveColuna(dado.getEmissao());
			visor.escreveColuna(dado.getEntrega());
	        visor.escreveColuna(dado.getStatus().getDescricao());
			if(AgrupamentoPedidoCompras.SEM_AGRUPAMENTO.equals(agrupamento)) {
				visor.escreveColuna(dado.getCodigoFornecedor());
				visor.escreveColuna(dado.getFornecedor());
				visor.escreveColuna(dado.getCodigoComprador());
				visor.escreveColuna(dado.getComprador());
			} else if(AgrupamentoPedidoCompras.COMPRADOR.equals(agrupamento)) {
				visor.escreveColuna(dado.getCodigoFornecedor());
				visor.escreveColuna(dado.getFornecedor());
			} else if(AgrupamentoPedidoCompras.FORNECEDOR.equals(agrupamento)) {
				visor.escreveColuna(dado.getCodigoComprador());
				visor.escreveColuna(dado.getComprador());
			}
			visor.escreveColuna(dado.getQuantidade());
			visor.escreveColuna(dado.getTotalBruto(), 2);
			visor.escreveColuna(dado.getDesconto(), 2);
			visor.escreveColuna(dado.getTotalLiquido(), 2);
		} else {
			// Synthetic rows keep only document, summed quantity and net total, mirroring the
			// three synthetic titles.
			visor.escreveColuna(dado.getDocumento());
			visor.escreveColuna(dado.getQuantidade());
			visor.escreveColuna(dado.getTotalLiquido(), 2);
		}
		
		visor.fimLinha();
		
		// Shading is reset right after fimLinha, so only the order line itself is shaded before
		// the item table starts.
		if (exibirItens && !Util.listNullOrEmpty(dado.getListaItens())) {
			visor.setGrauCinza(1.0f);
		}
			
		if (exibirItens && !Util.listNullOrEmpty(dado.getListaItens())) {
			// The nested level has 7 widths, matching the 7 item title cells and the 7 cells
			// written per item below.
			visor.inicioNivel(new int[] {15, 30, 10, 15, 15, 15, 15});
			visor.setGrauCinza(0.9f);
			visor.inicioLinha();
			visor.escreveTituloSemFundo(DetalhePromocao.IiIIiiiiiiIiiI(""), false);
			visor.escreveTituloSemFundo(InformacoesDPS.IiIIiiiiiiIiiI(""), false);
			visor.escreveTituloSemFundo(DetalhePromocao.IiIIiiiiiiIiiI(""), false);
			visor.escreveTituloSemFundo(InformacoesDPS.IiIIiiiiiiIiiI(""), true);
			visor.escreveTituloSemFundo(DetalhePromocao.IiIIiiiiiiIiiI(""), true);
			visor.escreveTituloSemFundo("", true);
			visor.escreveTituloSemFundo(InformacoesDPS.IiIIiiiiiiIiiI(""), true);
			visor.fimLinha();
			visor.setGrauCinza(1.0f);
			
			// The items come from the list attached in buscaDadosRelatorio, so every order shows
			// only rows that share its id.
			for (PedidoCompraRelatorioDadoItem item : dado.getListaItens()) {
				visor.inicioLinha();
				visor.escreveColuna(item.getCodigo());
				visor.escreveColuna(item.getDescricao());
				visor.escreveColuna(item.getUnidade());
				// Quantity is written with the item's own decimal places, so a unit with 3 places
				// prints 1.500 and one with 0 places prints 2.
				visor.escreveColuna(item.getQuantidade(), item.getCasasDecimais());
				visor.escreveColuna(item.getPrecoUnitario());
				visor.escreveColuna(item.getDesconto());
				visor.escreveColuna(item.getTotal());
				visor.fimLinha();
			}		

			// The blank line comes before fimNivel, so it belongs to the nested level and
			// separates this order's items from the next order line.
			visor.saltaLinha();
			visor.fimNivel();
		}
	}
	
	/**
	 * Sums quantity, gross, discount and net over the given list. An empty list prints zeros
	 * because each reduce starts from BigDecimal.ZERO.
	 */
	private void escreverRodape(UViewer visor, String agrupamento, List<PedidoCompraRelatorioDado> lista, 
			AgrupamentoPedidoCompras tipoAgrupamento, boolean exibirItens) {
		// The footer is shaded 0.7 when items are shown and 0.8 otherwise. Shading is reset to 1.0
		// at the end, so later rows print unshaded.
		if(exibirItens) {
			visor.setGrauCinza(0.7f);
		} else {
			visor.setGrauCinza(0.8f);
		}
		
		visor.inicioRodape();
		if(TipoRelatorio.ANALITICO.equals(tipoRelatorio)) {
			int i = 4;
			visor.escreveRodapeSemFundo(1, agrupamento);
			visor.escreveRodapeSemFundo(2, "");
			visor.escreveRodapeSemFundo(3, "");
			visor.escreveRodapeSemFundo(i, "");
			if(AgrupamentoPedidoCompras.SEM_AGRUPAMENTO.equals(tipoAgrupamento)) {
				visor.escreveRodapeSemFundo(i++, "");
				visor.escreveRodapeSemFundo(i++, "");
				visor.escreveRodapeSemFundo(i++, "");
				visor.escreveRodapeSemFundo(i++, "");
			} else if(AgrupamentoPedidoCompras.FORNECEDOR.equals(tipoAgrupamento)
					|| AgrupamentoPedidoCompras.COMPRADOR.equals(tipoAgrupamento)) {
				visor.escreveRodapeSemFundo(i++, "");
				visor.escreveRodapeSemFundo(i++, "");
			}
			// Each total is recomputed from the list. For group footers the list is one group, and
			// for the final footer it is all dados.
			visor.escreveRodapeSemFundo(i++, lista.stream().map(PedidoCompraRelatorioDado::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add));
			visor.escreveRodapeSemFundo(i++, lista.stream().map(PedidoCompraRelatorioDado::getTotalBruto).reduce(BigDecimal.ZERO, BigDecimal::add));
			visor.escreveRodapeSemFundo(i++, lista.stream().map(PedidoCompraRelatorioDado::getDesconto).reduce(BigDecimal.ZERO, BigDecimal::add));
			visor.escreveRodapeSemFundo(i, lista.stream().map(PedidoCompraRelatorioDado::getTotalLiquido).reduce(BigDecimal.ZERO, BigDecimal::add));			
		} else {
			// The synthetic footer has a label in position 1 and the two totals in positions 2 and
			// 3, matching the three synthetic columns.
			visor.escreveRodape(1, DetalhePromocao.IiIIiiiiiiIiiI(""));
			visor.escreveRodape(2, lista.stream().map(PedidoCompraRelatorioDado::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add));
			visor.escreveRodape(3, lista.stream().map(PedidoCompraRelatorioDado::getTotalLiquido).reduce(BigDecimal.ZERO, BigDecimal::add));
		}
		
		visor.fimRodape();
		visor.setGrauCinza(1.0f);
	}

	/**
	 * Runs one query that returns a row per item with its order's fields repeated. It then folds
	 * the rows into one PedidoCompraRelatorioDado per order id, each with its items and summed
	 * totals.
	 */
	private List<PedidoCompraRelatorioDado> buscaDadosRelatorio(List<Filial> filiais, LocalDate dataEmissaoInicio, LocalDate dataEmissaoFim, 
	        LocalDate dataEntregaInicio, LocalDate dataEntregaFim, Entidade fornecedor, Entidade comprador, Produto produto, FiltroStatusPedidoCompra status, Long idPedido) {
		USelect select = new USelect(InformacoesDPS.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), new String[] {DetalhePromocao.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL("", InformacoesDPS.IiIIiiiiiiIiiI(""), new String[] {DetalhePromocao.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(InformacoesDPS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), new String[] {InformacoesDPS.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), new String[] {DetalhePromocao.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(InformacoesDPS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), new String[] {InformacoesDPS.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", DetalhePromocao.IiIIiiiiiiIiiI(""), new String[] {InformacoesDPS.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), "", new String[] {InformacoesDPS.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), new String[] {DetalhePromocao.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(InformacoesDPS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), new String[] {InformacoesDPS.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacoesDPS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", InformacoesDPS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacoesDPS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI("")));
		// The branch condition is always added. filiais must be non-null for toArray.
		select.add(new Condicao("", Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
		
		// Each date bound is optional and inclusive. With only a start date, the range is
		// open-ended at the top.
		if (dataEmissaoInicio != null) {
		    select.add(new Condicao(InformacoesDPS.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataEmissaoInicio));
	    }
		if (dataEmissaoFim != null) {
		    select.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataEmissaoFim));
		}
        if (dataEntregaInicio != null) {
            select.add(new Condicao(InformacoesDPS.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataEntregaInicio));
        }
        if (dataEntregaFim != null) {
            select.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataEntregaFim));
        }
		if (fornecedor != null) {
			select.add(new Condicao(InformacoesDPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, fornecedor.getId()));
		}		
		if (comprador != null) {
			select.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, comprador.getId()));
		}
		// The order-id filter is added only when Util.longNullOuZero is false for idPedido.
		if (!Util.longNullOuZero(idPedido)) {
			select.add(new Condicao(InformacoesDPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));
		}
		if (produto != null) {
			select.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
		}
		if (!FiltroStatusPedidoCompra.TODOS.equals(status)) {
			select.add(new Condicao(InformacoesDPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue()));
		}
		// The query sorts by one column. The report's displayed order comes later, from the sort
		// and TreeMap in gerarRelatorio.
		select.add(new Ordem(DetalhePromocao.IiIIiiiiiiIiiI("")));
		
		List<PedidoCompraRelatorioDado> lista = new ArrayList<>();
		List<PedidoCompraRelatorioDadoItem> itens = new ArrayList<>();
		Sql sql = new Sql(select);
		sql.executaQuery();
		// each row is one item; the order itself is added only once
		while (sql.next()) {
			// The scan of lista costs one pass per row. An order appears in lista when its first
			// row is read, and every row still goes to itens.
			if (lista.stream().noneMatch(d -> d.getIdPedidoCompra().equals(sql.getLong(DetalhePromocao.IiIIiiiiiiIiiI(""))))) {
				adicionaDado(sql, lista);
			}
			
			adicionaItem(sql, itens);
		}
		// The result set is closed before the in-memory matching, which needs only the two lists.
		sql.close();		
		
		if (!Util.listNullOrEmpty(lista)) {
			for (PedidoCompraRelatorioDado dado : lista) {
				// Items are matched by order id. Example: for order 7 with item rows of totals
				// 10.00 and 5.50 and discounts 1.00 and 0.50, the gross total is 15.50 and the
				// discount total is 1.50.
				List<PedidoCompraRelatorioDadoItem> listaItens = itens.stream().filter(item -> item.getIdPedidoCompra().equals(dado.getIdPedidoCompra())).collect(Collectors.toList());
				dado.setListaItens(listaItens);
				// These order totals overwrite any earlier values with sums over the order's own
				// items. An order with no matching items gets zeros.
				dado.setQuantidade(dado.getListaItens().stream().map(PedidoCompraRelatorioDadoItem::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add));
				dado.setTotalBruto(dado.getListaItens().stream().map(PedidoCompraRelatorioDadoItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
				dado.setDesconto(dado.getListaItens().stream().map(PedidoCompraRelatorioDadoItem::getDesconto).reduce(BigDecimal.ZERO, BigDecimal::add));
				dado.setTotalLiquido(dado.getListaItens().stream().map(PedidoCompraRelatorioDadoItem::getTotalLiquido).reduce(BigDecimal.ZERO, BigDecimal::add));
			}		
		}
		
		return lista;
	}
	
	/**
	 * Reads the item fields from the current row. The decimal-place count is read first because it
	 * fixes the scale of the quantity.
	 */
	private void adicionaItem(Sql sql, List<PedidoCompraRelatorioDadoItem> lista) {
	    int casasDecimais = sql.getInt(InformacoesDPS.IiIIiiiiiiIiiI(""));
		PedidoCompraRelatorioDadoItem item = new PedidoCompraRelatorioDadoItem();
		item.setIdPedidoCompra(sql.getLong(DetalhePromocao.IiIIiiiiiiIiiI("")));
		item.setCodigo(sql.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
		item.setDescricao(sql.getString(DetalhePromocao.IiIIiiiiiiIiiI("")));
		item.setUnidade(sql.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
		// Quantity is rounded half-even to the item's decimal places. With 2 places, 2.345 becomes
		// 2.34 and 2.355 becomes 2.36.
		item.setQuantidade(sql.getBigDecimal("").setScale(casasDecimais, RoundingMode.HALF_EVEN));
		item.setDesconto(sql.getBigDecimal(DetalhePromocao.IiIIiiiiiiIiiI("")));
        item.setTotal(sql.getBigDecimal(InformacoesDPS.IiIIiiiiiiIiiI("")));
		// The net value is the difference of two columns of the same row, computed per item and
		// later summed per order in buscaDadosRelatorio.
		item.setTotalLiquido(sql.getBigDecimal(DetalhePromocao.IiIIiiiiiiIiiI("")).subtract(sql.getBigDecimal(InformacoesDPS.IiIIiiiiiiIiiI(""))));
		item.setCasasDecimais(sql.getInt(DetalhePromocao.IiIIiiiiiiIiiI("")));
		lista.add(item);
	}
	
	/**
	 * Copies the order-level fields from the current row. It is called only for the first row of
	 * each order id, so later rows of that order add items but do not change these fields.
	 */
	private void adicionaDado(Sql sql, List<PedidoCompraRelatorioDado> lista) {
		PedidoCompraRelatorioDado dado = new PedidoCompraRelatorioDado();
		dado.setIdPedidoCompra(sql.getLong(InformacoesDPS.IiIIiiiiiiIiiI("")));
		dado.setDocumento(sql.getString(DetalhePromocao.IiIIiiiiiiIiiI("")));
		dado.setEmissao(sql.getDate(InformacoesDPS.IiIIiiiiiiIiiI("")));
		dado.setEntrega(sql.getDate(DetalhePromocao.IiIIiiiiiiIiiI("")));
	    // The status is resolved from its integer id through EnumUtils, so rows print with the
	    // same enum that the status filter uses.
	    dado.setStatus(EnumUtils.getPorId(FiltroStatusPedidoCompra.class, sql.getInt(InformacoesDPS.IiIIiiiiiiIiiI(""))));
		dado.setCodigoFornecedor(sql.getString(DetalhePromocao.IiIIiiiiiiIiiI("")));
		dado.setFornecedor(sql.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
		dado.setCodigoComprador(sql.getString(DetalhePromocao.IiIIiiiiiiIiiI("")));
		dado.setComprador(sql.getString(InformacoesDPS.IiIIiiiiiiIiiI("")));
		lista.add(dado);
	}
}
