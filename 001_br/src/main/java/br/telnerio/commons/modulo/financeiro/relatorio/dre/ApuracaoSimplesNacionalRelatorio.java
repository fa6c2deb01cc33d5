/*
 * Builds a report of Simples Nacional tax assessments for one branch over a date range and returns
 * it as a Remessa produced by a UViewer. getRelatorio opens the viewer, prints the branch and
 * period parameters, fetches the assessments through ApuracaoSimplesNacionalRN, and hands them to
 * escreveRelatorio. escreveRelatorio walks the assessments in period order and splits each one's
 * items into a product part and a service part. For each part it calls private writers that print
 * item listings, taxation groupings, rate tables and assessment totals. Every writer shares the
 * single UViewer and must pair each inicio/fim call it opens, so blocks nest correctly inside the
 * report started by inicioRelatorio.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ApuracaoSimplesNacional;
import br.telnerio.commons.domain.pojo.ApuracaoSimplesNacionalItem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FilialTabelaSimplesNacional;
import br.telnerio.commons.domain.pojo.FilialTabelaSimplesNacionalServico;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ApuracaoSimplesNacionalRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Report writer whose only public entry point is getRelatorio; the private methods below are
 * called only from escreveRelatorio and keep no state of their own between calls.
 */
public class ApuracaoSimplesNacionalRelatorio extends AbstractRelatorio {
	
	/**
	 * Produces the complete report. The call order inicioRelatorio, parameters, body, fimRelatorio
	 * and then getRemessa must be kept, because the remessa is read only after the report has been
	 * closed. filial must not be null, since its id is read to build the query.
	 */
	public Remessa getRelatorio(Sessao sessao, 
			SaidaRelatorio tipo, 
			Filial filial,
			LocalDate dataInicial, 
			LocalDate dataFinal, 
			boolean comDevolucoes) throws UnicoMensagemUsuarioException {
		
		 // Text from DRECustosOperacionais.IiIIiiiiiiIiiI, passed to the UViewer constructor
		 // together with the column widths below.
		 String mensagem =  DRECustosOperacionais.IiIIiiiiiiIiiI("");
		
		// larguras das colunas
		int[] larguras = new int[] {
		    	20, 15,
		    	15, 25,
		    	80, 15,
		    	20, 20
		    };

		 // The eight top-level widths must match the eight columns written by escreveItensProduto,
		 // which uses the main layout and opens no nested level of its own.
		 UViewer uViewer =  new UViewer(tipo, mensagem, larguras);
		uViewer.inicioRelatorio();
		// The single branch is wrapped in a one-element list because the inherited parameter
		// printer takes a list of branches.
		imprimirParametroFilias(uViewer, Arrays.asList(filial));
	    
		// The period parameter is the text that getDataPeriodo builds from the two dates, labelled
		// with the text from NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI.
		uViewer.escreveParametro( NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicial, dataFinal));
		
		// The query also takes a list of branch ids, so one id is wrapped. The assessments
		// returned for the range are the only data the report body prints.
		List<ApuracaoSimplesNacional> lista = ApuracaoSimplesNacionalRN.getInstance().
				buscaApuracaoSimplesNacional(Arrays.asList(filial.getId()), dataInicial, dataFinal);	
		
		// comDevolucoes decides only whether the item and return listings are printed. The
		// taxation, rate and assessment blocks are written either way.
		escreveRelatorio(uViewer, lista, comDevolucoes);
		
	    uViewer.fimRelatorio();
	    
		// The Remessa returned here is the finished report; nothing is written to the viewer after
		// fimRelatorio.
		return uViewer.getRemessa();
	}

	/**
	 * Writes one block per assessment: a period heading, an optional product section, an optional
	 * service section, and a closing line with the amount due for that period. An empty list
	 * produces no blocks, only what getRelatorio writes around this call.
	 */
	private void escreveRelatorio(UViewer uViewer, 
				List<ApuracaoSimplesNacional> lista,
				boolean comDevolucoes) {
		
		// Sorts the caller's list in place by period, so the blocks come out in chronological
		// order and the list returned by the query is left reordered.
		lista.sort((o1, o2) -> Util.compararObjetos(o1.getPeriodo(), o2.getPeriodo()));
		
		for(ApuracaoSimplesNacional apuracao : lista) {
			
			// Sorts the assessment's own item list in place by date and then by model id.
			// getIdModelo yields null for items without a model. Because this runs before the
			// stream filters below, the product and service sublists keep this date order.
			apuracao.getItens().sort((o1, o2) -> 
					Util.compararObjetos(
					new Comparable[] { o1.getData(), getIdModelo(o1) },
					new Comparable[] { o2.getData(), getIdModelo(o2) })
			);
			
			uViewer.saltaLinha();
			uViewer.saltaLinha();

			uViewer.separaBloco();
			
			uViewer.escreveTexto( DRECustosOperacionais.IiIIiiiiiiIiiI("") + apuracao.getPeriodo());
			
	        // Taken after the sort, so this reference points to the sorted list.
	        List<ApuracaoSimplesNacionalItem> itens = apuracao.getItens();
			
			// Items are split by getTipoProduto compared against a constant. An item with a null
			// type would throw NullPointerException here. Items of any type other than PRODUTO or
			// SERVICO land in neither section.
			List<ApuracaoSimplesNacionalItem> itensProduto = itens.stream().
					filter(it -> it.getTipoProduto().equals(TipoRegistroProduto.PRODUTO)).
					collect(Collectors.toList());		
			
			// The whole product section, including rates and totals, is skipped when the period
			// has no product items, even if the assessment carries product return items.
			if (!Util.listNullOrEmpty(itensProduto)) {
				
				// Return items are filtered by the same product type, but only when listings are
				// requested. Without comDevolucoes, returns are neither listed nor fetched here.
				if (comDevolucoes) {
					
					/*************************************************
					 * Itens Produto
					 *************************************************/	
					
					List<ApuracaoSimplesNacionalItem> devolucoesProduto = apuracao.getItensDevolucao().
							 stream().
							 filter(it -> it.getTipoProduto().equals(TipoRegistroProduto.PRODUTO)).
							 collect(Collectors.toList());
				
					// The sales listing comes before the return listing. The return table is
					// printed only if at least one product return exists.
					escreveItensProduto(uViewer, itensProduto);		
					
					if (!Util.listNullOrEmpty(devolucoesProduto))
						escreveItensDevolucaoProduto(uViewer, devolucoesProduto);	
				}
				
				/*************************************************
				 * Cálculo Produto
				 *************************************************/
				
				escreveTributacoesProduto(uViewer, itensProduto);	
				
				// The product rate table may be null; escreveAliquotasProduto then prints zeros
				// instead of failing.
				escreveAliquotasProduto(uViewer, apuracao.getTabelaSimplesProduto());
				
				// Shows the assessment's precomputed product figures as stored on the object;
				// nothing here is recalculated from the items.
				escreveApuracoesProduto(uViewer, apuracao);				
			}
			
			// Service section, built the same way as the product section but with the SERVICO
			// type, the service rate table and the service totals.
			List<ApuracaoSimplesNacionalItem> itensServico = itens.stream().
					filter(it -> it.getTipoProduto().equals(TipoRegistroProduto.SERVICO)).
					collect(Collectors.toList());			
			
			// Skipped entirely when the period has no service items.
			if (!Util.listNullOrEmpty(itensServico)) {
				
				if (comDevolucoes) {
			
					/*************************************************
					 * Itens Servico
					 *************************************************/	
				
					List<ApuracaoSimplesNacionalItem> devolucoesServico = apuracao.getItensDevolucao().
							 stream().
							 filter(it -> it.getTipoProduto().equals(TipoRegistroProduto.SERVICO)).
							 collect(Collectors.toList());
					
					// The service listing has seven columns, one fewer than the product listing,
					// because it has no CSOSN/PAF taxation column.
					escreveItensServico(uViewer, itensServico);	
					
					// The service return table is printed only when at least one service return
					// exists.
					if (!Util.listNullOrEmpty(devolucoesServico))
						escreveItensDevolucaoServico(uViewer, devolucoesServico);
				}
				
				/*************************************************
				 * Cálculo Serviço
				 *************************************************/
				
				escreveTributacoesServico(uViewer, itensServico);
				
				// A null service table is handled inside escreveAliquotasServico by printing
				// zeros.
				escreveAliquotasServico(uViewer, apuracao.getTabelaSimplesServico());
				
				// The service assessment figures are taken from the assessment object, like the
				// product figures.
				escreveApuracoesServico(uViewer, apuracao);
								
			}
			
			uViewer.saltaLinha();
			uViewer.saltaLinha();
			
			// Closing line for the period. It joins a label, the period, a second label and the
			// amount due formatted by Util.formataNumero with an empty pattern argument.
			uViewer.escreveTexto( NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("") +
					apuracao.getPeriodo() + 
					DRECustosOperacionais.IiIIiiiiiiIiiI("") +
					Util.formataNumero(apuracao.getSimplesNacionalAPagar(), ""));			
		}
	
	}
	
	/**
	 * Sort key helper. It gives the model id, or null when the item has no model, so that items
	 * without a model can still be compared.
	 */
	private String getIdModelo(ApuracaoSimplesNacionalItem item) {
		if (item.getModelo() != null)
			return item.getModelo().getId();
		else
			return null;		
	}
	
	/**
	 * Display helper. It gives an empty string rather than null for items without a model, so the
	 * model column is printed blank.
	 */
	private String getDescricaoModelo(ApuracaoSimplesNacionalItem item) {
		if (item.getModelo() != null)
			return item.getModelo().getDescricao();
		else
			return "";		
	}


	/**
	 * Product sales listing. It writes an eight-column title, one row per item and a footer that
	 * sums the bases, all in the report's top-level layout instead of a nested level.
	 */
	private void escreveItensProduto(UViewer uViewer, List<ApuracaoSimplesNacionalItem> itens) {
		uViewer.saltaLinha();
		uViewer.saltaLinha();	
		
		// Section caption written as free text before the title row.
		uViewer.escreveTexto( NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
		// The eight titles must line up with the eight values each row writes. The true flag is
		// set only on the sixth title, the base-value column.
		uViewer.inicioTitulo();
			uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
			uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
			uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
			uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
			uViewer.escreveTitulo("", false);
			uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
			uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
			uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
		uViewer.fimTitulo();
		
		// Rows follow the date/model order set in escreveRelatorio.
		for (ApuracaoSimplesNacionalItem item : itens) {
			uViewer.inicioLinha();
				uViewer.escreveColuna(item.getNumeroDocumento());
				uViewer.escreveColuna(getDescricaoModelo(item));
				uViewer.escreveColuna(item.getData());
				uViewer.escreveColuna(item.getCodigoProduto());
				uViewer.escreveColuna(item.getNomeProduto());
				uViewer.escreveColuna(item.getBaseCalculo());
				// The PIS/COFINS CST column prints the CST id, or blank when the item has none.
				uViewer.escreveColuna(item.getCstPisCofins() != null ? item.getCstPisCofins().getId() : "");
				// The last column prefers the PAF taxation description. Only when that is absent
				// does it fall back to the CSOSN id, or blank if both are missing.
				if (item.getTributacaoPaf() != null)
					uViewer.escreveColuna(item.getTributacaoPaf().getDescricao());
				else
					uViewer.escreveColuna(item.getCsosn() != null ? item.getCsosn().getId() : "");
			uViewer.fimLinha();
		}
		
		// The footer is written through escreveRodape with numeric slot arguments rather than
		// column by column, unlike the nested tables that use escreveColunaComFundo.
		uViewer.inicioRodape();
			uViewer.escreveRodape(1, "");
			uViewer.escreveRodape(5, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
			// Sums the item bases starting from BigDecimal.ZERO, so an empty list sums to 0. A
			// null base on any item would throw NullPointerException in add. For example, bases
			// 100.00 and 50.50 give 150.50, shown with 2 decimals.
			uViewer.escreveRodape(6, itens.stream().map(it -> it.getBaseCalculo()).reduce(BigDecimal.ZERO, BigDecimal::add), 2);								
		uViewer.fimRodape();
		
	}

	/**
	 * Product return listing. It has the same eight columns as the sales listing but is placed in
	 * a nested level, so it declares its own width array with identical values.
	 */
	private void escreveItensDevolucaoProduto(UViewer uViewer, List<ApuracaoSimplesNacionalItem> itens) {
		uViewer.saltaLinha();
		uViewer.saltaLinha();	
		
		uViewer.escreveTexto( DRECustosOperacionais.IiIIiiiiiiIiiI(""));
		
		// These widths must stay in step with the eight titles and the eight values per row below.
		int[] larguras = new int[] {
				20, 15,
				15, 25,
				80, 15,
				20, 20
		};
		
		// Every inicioNivel here is closed by the fimNivel at the end of the method. The title row
		// is written with inicioLinha/fimLinha instead of inicioTitulo.
		uViewer.inicioNivel(larguras);
			uViewer.inicioLinha();
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo("", false);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
			uViewer.fimLinha();
			
			for (ApuracaoSimplesNacionalItem item : itens) {
				uViewer.inicioLinha();
					uViewer.escreveColuna(item.getNumeroDocumento());
					uViewer.escreveColuna(getDescricaoModelo(item));
					uViewer.escreveColuna(item.getData());
					uViewer.escreveColuna(item.getCodigoProduto());
					uViewer.escreveColuna(item.getNomeProduto());
					uViewer.escreveColuna(item.getBaseCalculo());
					uViewer.escreveColuna(item.getCstPisCofins() != null ? item.getCstPisCofins().getId() : "");
					if (item.getTributacaoPaf() != null)
						uViewer.escreveColuna(item.getTributacaoPaf().getDescricao());
					else
						uViewer.escreveColuna(item.getCsosn() != null ? item.getCsosn().getId() : "");
				uViewer.fimLinha();
			}
			
			// The total row has eight shaded cells. The label goes in the first cell and the sum
			// of return bases in the sixth, under the base column.
			uViewer.inicioLinha();
				uViewer.escreveColunaComFundo(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				// The sum is computed the same way as in the sales footer: it starts at zero and
				// adds every item base.
				uViewer.escreveColunaComFundo(itens.stream().map(
						it -> it.getBaseCalculo()).
						reduce(BigDecimal.ZERO, 
						BigDecimal::add),
						2);
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
			uViewer.fimLinha();
		uViewer.fimNivel();							
	}

	/**
	 * Writes two two-column tables for the product items. The first groups bases by ICMS taxation
	 * and the second by PIS/COFINS taxation; each has one row per distinct value and a total row.
	 */
	private void escreveTributacoesProduto(UViewer uViewer, List<ApuracaoSimplesNacionalItem> itens) {
		uViewer.saltaLinha();
		uViewer.saltaLinha();	
			
		uViewer.escreveTexto( NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));	
		
		// Two columns given equal width values.
		int[] larguras = new int[] {
        		1, 1
        };
		
		uViewer.inicioNivel(larguras);
			uViewer.inicioLinha();
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
			uViewer.fimLinha();
		
		
		// groupingBy returns a HashMap, so the group rows come out in no guaranteed order. It
		// throws NullPointerException if any item's ICMS taxation is null, because null keys are
		// rejected.
		Map<String, List<ApuracaoSimplesNacionalItem>> map = itens.
					stream().
					collect(Collectors.groupingBy(ApuracaoSimplesNacionalItem::getTributacaoIcms));		
		
		// Each group row shows the taxation value and the sum of its items' bases. For example,
		// items under A with bases 10 and 20 and under B with 5 give rows A 30.00 and B 5.00.
		for (Map.Entry<String, List<ApuracaoSimplesNacionalItem>> entry : map.entrySet()) {
			String grupo = entry.getKey();
			BigDecimal base = entry.getValue().
					stream().
					map(it -> it.getBaseCalculo()).
					reduce(BigDecimal.ZERO, BigDecimal::add);		
			
			uViewer.inicioLinha();
				uViewer.escreveColuna(grupo);
				uViewer.escreveColuna(base, 2);
			uViewer.fimLinha();
		}
		
		// The total is summed again from all items, not from the group rows, so it equals the sum
		// of the group bases: 35.00 in the example above.
		uViewer.inicioLinha();
			uViewer.escreveColunaComFundo(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
			uViewer.escreveColunaComFundo(itens.
											stream().
											map(it -> it.getBaseCalculo()).
											reduce(BigDecimal.ZERO, BigDecimal::add),
											2);
		uViewer.fimLinha();
		
		uViewer.fimNivel();
		
		uViewer.saltaLinha();
		uViewer.saltaLinha();	
		
		uViewer.escreveTexto( NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
		
		// The second table reuses the same variables, with new widths and a new map, after the
		// first level has been closed.
		larguras = new int[] {
        		1, 1
        };
		
		uViewer.inicioNivel(larguras);
			uViewer.inicioLinha();
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
			uViewer.fimLinha();
			
			// Same grouping rule as above, now keyed by PIS/COFINS taxation; a null key again
			// throws NullPointerException.
			map = itens.
					stream().
					collect(Collectors.groupingBy(ApuracaoSimplesNacionalItem::getTributacaoPisCofins));		
			
			for (Map.Entry<String, List<ApuracaoSimplesNacionalItem>> entry : map.entrySet()) {
				String grupo = entry.getKey();
				BigDecimal base = entry.getValue().
						stream().
						map(it -> it.getBaseCalculo()).
						reduce(BigDecimal.ZERO, BigDecimal::add);		
				
				uViewer.inicioLinha();
					uViewer.escreveColuna(grupo);
					uViewer.escreveColuna(base, 2);
				uViewer.fimLinha();
			}
			
			// Total row for the PIS/COFINS table. It holds the same overall base sum as the ICMS
			// table, since both cover the same items.
			uViewer.inicioLinha();
				uViewer.escreveColunaComFundo(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
				uViewer.escreveColunaComFundo(itens.
												stream().
												map(it -> it.getBaseCalculo()).
												reduce(BigDecimal.ZERO, BigDecimal::add),
												2);
			uViewer.fimLinha();
		
		uViewer.fimNivel();
		
	}
	

	/**
	 * Writes the product rate table: seven titled columns and one value row read from the branch's
	 * product Simples Nacional table.
	 */
	private void escreveAliquotasProduto(UViewer uViewer, FilialTabelaSimplesNacional tabela) {
		uViewer.saltaLinha();
		uViewer.saltaLinha();	
		
		uViewer.escreveTexto( NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));	
		
		int[] larguras = new int[] {
        		20, 20,
        		20, 20,
        		20, 20,
        		20
        };
		
		uViewer.inicioNivel(larguras);
			uViewer.inicioLinha();
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
			uViewer.fimLinha();
			
			uViewer.inicioLinha();
			
				// With no table, seven zero cells are written so the row still matches the seven
				// titles.
				if (tabela != null) {
					uViewer.escreveColuna(tabela.getAliquotaIrpj(), 2);
					uViewer.escreveColuna(tabela.getAliquotaCsll(), 2);
					uViewer.escreveColuna(tabela.getAliquotaPisPasep(), 2);
					uViewer.escreveColuna(tabela.getAliquotaCofins(), 2);
					uViewer.escreveColuna(tabela.getAliquotaCpp(), 2);
					uViewer.escreveColuna(tabela.getAliquotaIcms(), 2);
					uViewer.escreveColuna(tabela.getAliquotaIpi(), 2);
				} else {
					// Zeros are printed with 2 decimals, the same as the real rates.
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
				}
				
			uViewer.fimLinha();
		uViewer.fimNivel();					
	}

	/**
	 * Writes the product assessment grid. It has three figure rows, each with base, return base,
	 * net base and value, followed by a shaded row with the product Simples Nacional amount.
	 */
	private void escreveApuracoesProduto(UViewer uViewer, ApuracaoSimplesNacional apuracao) {
		uViewer.saltaLinha();
		uViewer.saltaLinha();	
		
		uViewer.escreveTexto( NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));	
		
		// Five widths: a wider label column followed by four numeric columns.
		int[] larguras = new int[] {
        		40, 20,
        		20, 20,
        		20
        };
		
		uViewer.inicioNivel(larguras);
			uViewer.inicioLinha();
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
			uViewer.fimLinha();
			
			// Each figure row gives all four values in the same order as the numeric titles. The
			// third row has an empty label.
			uViewer.inicioLinha();
				uViewer.escreveColuna(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
				uViewer.escreveColuna(apuracao.getBaseIcmsProduto(), 2);
				uViewer.escreveColuna(apuracao.getBaseIcmsDevolucaoProduto(), 2);
				uViewer.escreveColuna(apuracao.getBaseLiquidaIcmsProduto(), 2);
				uViewer.escreveColuna(apuracao.getValorIcmsProduto(), 2);
			uViewer.fimLinha();
			
			uViewer.inicioLinha();
				uViewer.escreveColuna(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
				uViewer.escreveColuna(apuracao.getBasePisCofinsProduto(), 2);
				uViewer.escreveColuna(apuracao.getBasePisCofinsDevolucaoProduto(), 2);
				uViewer.escreveColuna(apuracao.getBaseLiquidaPisCofinsProduto(), 2);
				uViewer.escreveColuna(apuracao.getValorPisCofinsProduto(), 2);
			uViewer.fimLinha();
			
			uViewer.inicioLinha();
				uViewer.escreveColuna("");
				uViewer.escreveColuna(apuracao.getBaseOutrosProduto(), 2);
				uViewer.escreveColuna(apuracao.getBaseOutrosDevolucaoProduto(), 2);
				uViewer.escreveColuna(apuracao.getBaseLiquidaOutrosProduto(), 2);
				uViewer.escreveColuna(apuracao.getValorOutrosProduto(), 2);
			uViewer.fimLinha();
			
			// Only the last cell of the shaded row carries a value; the three middle cells are
			// left blank.
			uViewer.inicioLinha();
				uViewer.escreveColunaComFundo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo(apuracao.getSimplesNacionalProduto(), 2);
			uViewer.fimLinha();
		
		uViewer.fimNivel();
	}

	/**
	 * Service sales listing in a nested level. It has the same columns as the product listing
	 * except the final taxation column, so it has seven.
	 */
	private void escreveItensServico(UViewer uViewer, List<ApuracaoSimplesNacionalItem> itens) {
		uViewer.saltaLinha();
		uViewer.saltaLinha();	
		
		uViewer.escreveTexto( DRECustosOperacionais.IiIIiiiiiiIiiI(""));
		
		// Seven widths, matching the seven titles and the seven values per row.
		int[] larguras = new int[] {
        		20, 15,
        		15, 25,
        		80, 15,
        		20
        };
		
		uViewer.inicioNivel(larguras);
			uViewer.inicioLinha();
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo("", false);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
			uViewer.fimLinha();
			
			for (ApuracaoSimplesNacionalItem item : itens) {
				uViewer.inicioLinha();
					uViewer.escreveColuna(item.getNumeroDocumento());
					uViewer.escreveColuna(getDescricaoModelo(item));
					uViewer.escreveColuna(item.getData());
					uViewer.escreveColuna(item.getCodigoProduto());
					uViewer.escreveColuna(item.getNomeProduto());
					uViewer.escreveColuna(item.getBaseCalculo());
					uViewer.escreveColuna(item.getCstPisCofins() != null ? item.getCstPisCofins().getId() : "");
				uViewer.fimLinha();
			}
			
			// Unlike the return tables, this total row places its label in the fifth cell, next to
			// the base sum in the sixth.
			uViewer.inicioLinha();
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
				uViewer.escreveColunaComFundo(itens.
												stream().
												map(it -> it.getBaseCalculo()).
												reduce(BigDecimal.ZERO, BigDecimal::add),
												2);
				uViewer.escreveColunaComFundo("");
			uViewer.fimLinha();
		uViewer.fimNivel();							
	}

	/**
	 * Service return listing, seven columns, with the label in the first cell of its total row.
	 */
	private void escreveItensDevolucaoServico(UViewer uViewer, List<ApuracaoSimplesNacionalItem> itens) {
		uViewer.saltaLinha();
		uViewer.saltaLinha();	
		
		uViewer.escreveTexto( DRECustosOperacionais.IiIIiiiiiiIiiI(""));
		
		int[] larguras = new int[] {
				20, 15,
				15, 25,
				80, 15,
				20
		};
		
		uViewer.inicioNivel(larguras);
			uViewer.inicioLinha();
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo("", false);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
			uViewer.fimLinha();
			
			for (ApuracaoSimplesNacionalItem item : itens) {
				uViewer.inicioLinha();
					uViewer.escreveColuna(item.getNumeroDocumento());
					uViewer.escreveColuna(getDescricaoModelo(item));
					uViewer.escreveColuna(item.getData());
					uViewer.escreveColuna(item.getCodigoProduto());
					uViewer.escreveColuna(item.getNomeProduto());
					uViewer.escreveColuna(item.getBaseCalculo());
					uViewer.escreveColuna(item.getCstPisCofins() != null ? item.getCstPisCofins().getId() : "");
				uViewer.fimLinha();
			}
			
			// The base sum starts from zero, so it is 0.00 for an empty list, although the caller
			// only calls this method when returns exist.
			uViewer.inicioLinha();
				uViewer.escreveColunaComFundo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo(itens.
												stream().
												map(it -> it.getBaseCalculo()).
												reduce(BigDecimal.ZERO, BigDecimal::add),
												2);
				uViewer.escreveColunaComFundo("");
			uViewer.fimLinha();
		uViewer.fimNivel();							
	}

	/**
	 * Groups the service items by PIS/COFINS taxation only; unlike products, there is no ICMS
	 * table.
	 */
	private void escreveTributacoesServico(UViewer uViewer, List<ApuracaoSimplesNacionalItem> itens) {
		uViewer.saltaLinha();
		uViewer.saltaLinha();	
			
		uViewer.escreveTexto( DRECustosOperacionais.IiIIiiiiiiIiiI(""));	
		
		int[] larguras = new int[] {
        		1, 1
        };
		
		uViewer.inicioNivel(larguras);
			uViewer.inicioLinha();
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
			uViewer.fimLinha();
		
		// groupingBy gives unordered groups and throws NullPointerException on a null PIS/COFINS
		// taxation key.
		Map<String, List<ApuracaoSimplesNacionalItem>> map = itens.
				stream().
				collect(Collectors.groupingBy(ApuracaoSimplesNacionalItem::getTributacaoPisCofins));		
		
		for (Map.Entry<String, List<ApuracaoSimplesNacionalItem>> entry : map.entrySet()) {
			String grupo = entry.getKey();
			BigDecimal base = entry.getValue().
					stream().
					map(it -> it.getBaseCalculo()).
					reduce(BigDecimal.ZERO, BigDecimal::add);		
			
			uViewer.inicioLinha();
				uViewer.escreveColuna(grupo);
				uViewer.escreveColuna(base, 2);
			uViewer.fimLinha();
		}
		
		// The total is summed from all service items, so it matches the sum of the group rows.
		uViewer.inicioLinha();
			uViewer.escreveColunaComFundo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
			uViewer.escreveColunaComFundo(itens.
											stream().
											map(it -> it.getBaseCalculo()).
											reduce(BigDecimal.ZERO, BigDecimal::add),
											2);
		uViewer.fimLinha();
		
		uViewer.fimNivel();		
	}

	/**
	 * Writes the service rate table. It has six columns, with ISS in the last position where the
	 * product table has ICMS and IPI.
	 */
	private void escreveAliquotasServico(UViewer uViewer, FilialTabelaSimplesNacionalServico tabela) {
		uViewer.saltaLinha();
		uViewer.saltaLinha();	
		
		uViewer.escreveTexto(DRECustosOperacionais.IiIIiiiiiiIiiI(""));	
		
		int[] larguras = new int[] {
        		20, 20,
        		20, 20,
        		20, 20
        };
		
		uViewer.inicioNivel(larguras);
			uViewer.inicioLinha();
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
			uViewer.fimLinha();
			
			uViewer.inicioLinha();
			
				// A null service table is printed as six zeros so the row keeps its shape.
				if (tabela != null) {
					uViewer.escreveColuna(tabela.getAliquotaIrpj(), 2);
					uViewer.escreveColuna(tabela.getAliquotaCsll(), 2);
					uViewer.escreveColuna(tabela.getAliquotaPisPasep(), 2);
					uViewer.escreveColuna(tabela.getAliquotaCofins(), 2);
					uViewer.escreveColuna(tabela.getAliquotaCpp(), 2);
					uViewer.escreveColuna(tabela.getAliquotaIss(), 2);
				} else {
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
					uViewer.escreveColuna(BigDecimal.ZERO, 2);
				}
				
			uViewer.fimLinha();
		uViewer.fimNivel();						
	}

	/**
	 * Service counterpart of escreveApuracoesProduto. The first row uses the ISS figures and the
	 * shaded row shows the service Simples Nacional amount.
	 */
	private void escreveApuracoesServico(UViewer uViewer, ApuracaoSimplesNacional apuracao) {
		uViewer.saltaLinha();
		uViewer.saltaLinha();	
		
		uViewer.escreveTexto( NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));	
		
		int[] larguras = new int[] {
        		40, 20,
        		20, 20,
        		20
        };
		
		uViewer.inicioNivel(larguras);
			uViewer.inicioLinha();
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), false);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
				uViewer.escreveTitulo(DRECustosOperacionais.IiIIiiiiiiIiiI(""), true);
			uViewer.fimLinha();
			
			// Row order and column order match the product grid, so both sections read the same
			// way.
			uViewer.inicioLinha();
				uViewer.escreveColuna(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
				uViewer.escreveColuna(apuracao.getBaseIssServico(), 2);
				uViewer.escreveColuna(apuracao.getBaseIssDevolucaoServico(), 2);
				uViewer.escreveColuna(apuracao.getBaseLiquidaIssServico(), 2);
				uViewer.escreveColuna(apuracao.getValorIssServico(), 2);
			uViewer.fimLinha();
			
			uViewer.inicioLinha();
				uViewer.escreveColuna(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
				uViewer.escreveColuna(apuracao.getBasePisCofinsServico(), 2);
				uViewer.escreveColuna(apuracao.getBasePisCofinsDevolucaoServico(), 2);
				uViewer.escreveColuna(apuracao.getBaseLiquidaPisCofinsServico(), 2);
				uViewer.escreveColuna(apuracao.getValorPisCofinsServico(), 2);
			uViewer.fimLinha();
			
			uViewer.inicioLinha();
				uViewer.escreveColuna("");
				uViewer.escreveColuna(apuracao.getBaseOutrosServico(), 2);
				uViewer.escreveColuna(apuracao.getBaseOutrosDevolucaoServico(), 2);
				uViewer.escreveColuna(apuracao.getBaseLiquidaOutrosServico(), 2);
				uViewer.escreveColuna(apuracao.getValorOutrosServico(), 2);
			uViewer.fimLinha();
			
			// The service Simples Nacional amount sits in the last shaded cell.
			uViewer.inicioLinha();
				uViewer.escreveColunaComFundo(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo("");
				uViewer.escreveColunaComFundo(apuracao.getSimplesNacionalServico(), 2);
			uViewer.fimLinha();
		
		uViewer.fimNivel();
	}
	
}
