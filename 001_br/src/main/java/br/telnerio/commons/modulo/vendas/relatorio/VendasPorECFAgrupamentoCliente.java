/*
 * Builds a sales report grouped by customer from the sales held by a VendasPorECFRelatorio and
 * returns it as the Remessa of a UViewer. imprimirRelatorio groups named-customer sales in
 * alphabetical order and writes the parameters, a title row and one or more lines per sale. It
 * then writes a subtotal footer per customer, a grand total footer and a summary of payment
 * methods. escreveVenda writes each line and, as a side effect, feeds
 * agruparTotalizadorFinalizador. That fills the shared map which
 * escreveAgrupamentoClienteFinalizadores prints at the end, together with the sale counter kept in
 * qtdVendas.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

public class VendasPorECFAgrupamentoCliente {
	
	/**
	 * Source report that supplies the sales, the item-printing flag, sale ordering and item and
	 * parameter writing. Inside the methods a local UViewer is also named relatorio, so
	 * this.relatorio always means this field.
	 */
	private VendasPorECFRelatorio relatorio;
	/**
	 * Payment-method totals keyed by finalizer description; being a TreeMap, the summary prints in
	 * alphabetical order of description.
	 */
	private final TreeMap<String, VendasPorECFRelatorio.AgrupamentoFinalizador> agrupamentoClienteFinalizadores;
  /**
   * Counts every sale iterated in imprimirRelatorio, including sales without a customer name that
   * are left out of the grouping.
   */
  private Long qtdVendas;
	
	public VendasPorECFAgrupamentoCliente(VendasPorECFRelatorio vendasPorECFRelatorio) {
		this.agrupamentoClienteFinalizadores = new TreeMap<String, VendasPorECFRelatorio.AgrupamentoFinalizador>();
		this.qtdVendas = 0L;
		relatorio = vendasPorECFRelatorio;
	}
	
	public Remessa imprimirRelatorio(final SaidaRelatorio saida
			,final boolean imprAgDecontos
			,final boolean imprAgGrupos
			,final boolean imprAgSecoes
      ,final boolean davLJVE
      ) throws UnicoMensagemUsuarioException {
		// Customer name to its sales; the TreeMap makes customers print in alphabetical order of
		// name.
		TreeMap<String, ConsumidorAuxVendasECF> cons = new TreeMap<String, ConsumidorAuxVendasECF>();
		for (VendasPorECFVenda venda : relatorio.getVendas().values()) {
      this.qtdVendas += 1;
			// Sales with an empty customer name are skipped entirely here, so they appear in no
			// customer block or total, though they were already counted in qtdVendas.
			if(!venda.getConsumidorNome().isEmpty()){
				ConsumidorAuxVendasECF consumidor = cons.get(venda.getConsumidorNome());
				if (consumidor == null) {
					consumidor = new ConsumidorAuxVendasECF(venda.getConsumidorNome());
					cons.put(venda.getConsumidorNome(), consumidor);
				}
				consumidor.addVenda(venda);
			}
		}

		UViewer relatorio;
		// The number of column widths follows the columns escreveVenda writes: 16 when
		// isGnioOrPlus adds HORA and davLJVE adds DAV, 15 with HORA only, and 14 otherwise.
		if(UnicoSistema.isGnioOrPlus()){
      if(davLJVE) {
        relatorio = new UViewer(
            saida,
            GoWebHelper.recuperaTexto(""),
            new int[]{5,7,10,10,10,10,10,10,10,10,10,10,10,10,10,10});
      }else{
        relatorio = new UViewer(
            saida,
            HibridoBanrisul.recuperaTexto(""),
            new int[]{5,7,10,10,10,10,10,10,10,10,10,10,10,10,10});
      }
		}else{
      relatorio = new UViewer(
          saida,
          GoWebHelper.recuperaTexto(""),
          new int[]{5,7,10,10,10,10,10,10,10,10,10,10,10,10});
		}
		relatorio.inicioRelatorio();
		// Font size is 6 when items are printed below each sale and 7 otherwise, presumably to fit
		// the extra item rows.
		relatorio.setFonte(new Font(1,(this.relatorio.isImprimirItens()? 6f: 7f), 0));

		UViewer viewer = relatorio;

		// Parameters are written before the title block so they head the report.
		this.relatorio.escreveParametros(viewer, imprAgDecontos, imprAgGrupos, imprAgSecoes);

		
		// The title row uses the same conditions as the data columns: one extra title under
		// isGnioOrPlus for HORA and one under davLJVE for DAV, keeping headers aligned with
		// escreveVenda's cells.
		relatorio.inicioTitulo();
		relatorio.escreveTitulo("", true);
		relatorio.escreveTitulo("", false);
		relatorio.escreveTitulo("", false, 16);
		relatorio.escreveTitulo(HibridoBanrisul.recuperaTexto(""), false);
		if(UnicoSistema.isGnioOrPlus()){
			relatorio.escreveTitulo(GoWebHelper.recuperaTexto(""), false);
		}
		relatorio.escreveTitulo(HibridoBanrisul.recuperaTexto(""), false, 16);
		relatorio.escreveTitulo(GoWebHelper.recuperaTexto(""), true);
		relatorio.escreveTitulo("", true);
		relatorio.escreveTitulo("", true);
		relatorio.escreveTitulo(HibridoBanrisul.recuperaTexto(""), true);
		relatorio.escreveTitulo(GoWebHelper.recuperaTexto(""), true);
		relatorio.escreveTitulo(HibridoBanrisul.recuperaTexto(""), true);
		relatorio.escreveTitulo(GoWebHelper.recuperaTexto(""), false);
    if(davLJVE) {
      relatorio.escreveTitulo(HibridoBanrisul.recuperaTexto(""), false);
    }
		relatorio.escreveTitulo(GoWebHelper.recuperaTexto(""), false);
		relatorio.escreveTitulo(HibridoBanrisul.recuperaTexto(""), true);
		relatorio.fimTitulo();
		
		// clienteTotalizador is reused for every customer and zeroed after its values are added to
		// totalizadorGeral.
		VendasPorECFTotalizadorRelatorio clienteTotalizador = new VendasPorECFTotalizadorRelatorio();
		VendasPorECFTotalizadorRelatorio totalizadorGeral = new VendasPorECFTotalizadorRelatorio();
		
		for (ConsumidorAuxVendasECF consumidor : cons.values()) {
			
			relatorio.saltaLinha();
			relatorio.escreveTexto(GoWebHelper.recuperaTexto("") + consumidor.getNome());
			
			// Sales print in the order returned by ordenarVendas, not in map order.
			for (VendasPorECFVenda venda : this.relatorio.ordenarVendas(consumidor.getVendas())) {
				// A sale without finalizers still gets one line, with a null finalizer. A sale
				// with finalizers gets one line per finalizer, and q marks the first line, which
				// alone carries the sale columns.
				if (Util.mapNullOrEmpty(venda.getFinalizadores())) {
					escreveVenda(relatorio, venda, null, 1, davLJVE);
				} else {
					int q = 1;
					for (Integer key : venda.getFinalizadores().keySet()) {
						VendasPorECFFinalizadorVenda finalizador = venda.getFinalizadores().get(key);
						escreveVenda(relatorio, venda, finalizador, q, davLJVE);
						q++;
					}
				}
				
				// Totals are taken once per sale, not once per finalizer line, so multi-payment
				// sales are not counted twice.
				clienteTotalizador.totalizarVenda(venda);
				
				if (this.relatorio.isImprimirItens()) {
					this.relatorio.escreveItens(relatorio, venda, davLJVE);
				}
			}
			
			// The subtotal footer appears only for customers with more than one sale. Single-sale
			// customers still accumulate into clienteTotalizador and reach the grand total below.
			if (consumidor.getVendas().size() > 1) {
				relatorio.inicioRodape();
				relatorio.escreveRodape(1, "");
				relatorio.escreveRodape(3, HibridoBanrisul.recuperaTexto(""));
				// Footer column index starts at 7 under isGnioOrPlus, because of the HORA column,
				// and at 6 otherwise. Six q++ calls then place bruto through liquido at 7..12 or
				// 6..11, and q+2 puts the finalizer total at 15 or 14.
				int q=6;
				if(UnicoSistema.isGnioOrPlus()){
					q=7;
				}
				relatorio.escreveRodape(q++, clienteTotalizador.getValorBruto());
				relatorio.escreveRodape(q++, clienteTotalizador.getValorDescontos());
				relatorio.escreveRodape(q++, clienteTotalizador.getValorAcrescimos());
				relatorio.escreveRodape(q++, clienteTotalizador.getValorVenda());
				// Devolution shown includes exchange value, and liquid value excludes it, matching
				// the per-sale columns in escreveVenda.
				relatorio.escreveRodape(q++, clienteTotalizador.getValorDevolucao().add(clienteTotalizador.getValorTroca()));
				relatorio.escreveRodape(q++, clienteTotalizador.getValorLiquido().subtract(clienteTotalizador.getValorTroca()));
				relatorio.escreveRodape(q+2, clienteTotalizador.getValorFinalizador());
				
				relatorio.fimRodape();
			}
			
			// Must run before zerarValores, or this customer's values would be lost from the grand
			// total.
			totalizadorGeral.totalizarGeral(clienteTotalizador);
			clienteTotalizador.zerarValores();
		}
		
		
		relatorio.saltaLinha();
		relatorio.inicioRodape();
		relatorio.escreveRodape(1, "");
		relatorio.escreveRodape(3, GoWebHelper.recuperaTexto(""));
		// Grand total footer uses fixed indexes 7 to 12, with the finalizer total at 15 under
		// isGnioOrPlus and at 16 otherwise.
		relatorio.escreveRodape(7, totalizadorGeral.getValorBruto());
		relatorio.escreveRodape(8, totalizadorGeral.getValorDescontos());
		relatorio.escreveRodape(9, totalizadorGeral.getValorAcrescimos());
		relatorio.escreveRodape(10, totalizadorGeral.getValorVenda());
		relatorio.escreveRodape(11, totalizadorGeral.getValorDevolucao().add(totalizadorGeral.getValorTroca()));
		relatorio.escreveRodape(12, totalizadorGeral.getValorLiquido().subtract(totalizadorGeral.getValorTroca()));
		if(UnicoSistema.isGnioOrPlus()){
			relatorio.escreveRodape(15, totalizadorGeral.getValorFinalizador());
		}else{
			relatorio.escreveRodape(16, totalizadorGeral.getValorFinalizador());
		}
		
		relatorio.fimRodape();
		
		
    // Runs after all lines are written because escreveVenda fills the payment-method map while
    // writing them.
    this.escreveAgrupamentoClienteFinalizadores(relatorio);
		
		relatorio.fimRelatorio();
		
		return relatorio.getRemessa();
		
	}

	/**
	 * Writes one report line. When q is 1 it writes the sale's own columns; for later lines of the
	 * same sale those columns are blank, so extra payment methods read as continuation lines. The
	 * ComFundo cell variants are used whenever items are printed.
	 */
	private void escreveVenda(UViewer viewer, VendasPorECFVenda venda, VendasPorECFFinalizadorVenda finalizador, int q
      ,final boolean davLJVE
      ) {
		UViewer relatorio = viewer;
		relatorio.inicioLinha();
		
		if (q == 1) {
			if(this.relatorio.isImprimirItens()){
				relatorio.escreveColunaComFundo(venda.getPdv().intValue()); //PDV
				relatorio.escreveColunaComFundo(venda.getFilial()); //FILIAL
				relatorio.escreveColunaComFundo(venda.getNomeVendedor()); //VENDEDOR
				relatorio.escreveColunaComFundo(venda.getData()); //DATA
				if(UnicoSistema.isGnioOrPlus()){
					relatorio.escreveColunaComFundo(Util.formataDataHora(venda.getHora(), HibridoBanrisul.recuperaTexto(""))); //HORA
				}
				relatorio.escreveColunaComFundo(venda.getDocumento()); //DOC NUM
				relatorio.escreveColunaComFundo(venda.getValorBruto()); //VALOR BRUTO
				relatorio.escreveColunaComFundo(venda.getDescontos()); //VALOR DESCONT
				relatorio.escreveColunaComFundo(venda.getAcrescimos()); //VALOR ACRESC
				relatorio.escreveColunaComFundo(venda.getValorVenda()); //VALOR VENDA
				// Example: devolucao 10 plus troca 5 shows 15 as returned, while liquido 100 minus
				// troca 5 shows 95.
				relatorio.escreveColunaComFundo(venda.getValorDevolucao().add(venda.getValorTroca())); //VALOR DEVOLVIDO
				relatorio.escreveColunaComFundo(venda.getValorLiquido().subtract(venda.getValorTroca())); //VALOR LIQUIDO
				relatorio.escreveColunaComFundo(venda.getCancelado()); //CANCELADO
        if(davLJVE) {
          relatorio.escreveColunaComFundo(venda.getNumeroDav()); //DAV
        }
			} else {
				relatorio.escreveColuna(venda.getPdv().intValue()); //PDV
				relatorio.escreveColuna(venda.getFilial()); //FILIAL
				relatorio.escreveColuna(venda.getNomeVendedor()); //VENDEDOR
				relatorio.escreveColuna(venda.getData()); //DATA
				if(UnicoSistema.isGnioOrPlus()){
					relatorio.escreveColuna(Util.formataDataHora(venda.getHora(), GoWebHelper.recuperaTexto(""))); //HORA
				}
				relatorio.escreveColuna(venda.getDocumento()); //DOC NUM
				relatorio.escreveColuna(venda.getValorBruto()); //VALOR BRUTO
				relatorio.escreveColuna(venda.getDescontos()); //VALOR DESCONT
				relatorio.escreveColuna(venda.getAcrescimos()); //VALOR ACRESC
				relatorio.escreveColuna(venda.getValorVenda()); //VALOR VENDA
				relatorio.escreveColuna(venda.getValorDevolucao().add(venda.getValorTroca())); //VALOR DEVOLVIDO
				relatorio.escreveColuna(venda.getValorLiquido().subtract(venda.getValorTroca())); //VALOR LIQUIDO
				relatorio.escreveColuna(venda.getCancelado()); //CANCELADO
        if(davLJVE) {
          relatorio.escreveColuna(venda.getNumeroDav()); //DAV
        }
			}
		} else {
			if(this.relatorio.isImprimirItens()){
				relatorio.escreveColunaComFundo(""); //PDV
				relatorio.escreveColunaComFundo(""); //FILIAL
				relatorio.escreveColunaComFundo(""); //VENDEDOR
				relatorio.escreveColunaComFundo(""); //DATA
				if(UnicoSistema.isGnioOrPlus()){
					relatorio.escreveColunaComFundo(""); //HORA
				}
				relatorio.escreveColunaComFundo(""); //DOC NUM
				relatorio.escreveColunaComFundo(""); //VALOR BRUTO
				relatorio.escreveColunaComFundo(""); //VALOR DESCONT
				relatorio.escreveColunaComFundo(""); //VALOR ACRESC
				relatorio.escreveColunaComFundo(""); //VALOR VENDA
				relatorio.escreveColunaComFundo(""); //VALOR DEVOLVIDO
				relatorio.escreveColunaComFundo(""); //VALOR LIQUIDO
				relatorio.escreveColunaComFundo(""); //CANCELADO
        if(davLJVE) {
          relatorio.escreveColunaComFundo(""); //DAV
        }
			} else {
				relatorio.escreveColuna(""); //PDV
				relatorio.escreveColuna(""); //FILIAL
				relatorio.escreveColuna(""); //VENDEDOR
				relatorio.escreveColuna(""); //DATA
				if(UnicoSistema.isGnioOrPlus()){
					relatorio.escreveColuna(""); //HORA
				}
				relatorio.escreveColuna(""); //DOC NUM
				relatorio.escreveColuna(""); //VALOR BRUTO
				relatorio.escreveColuna(""); //VALOR DESCONT
				relatorio.escreveColuna(""); //VALOR ACRESC
				relatorio.escreveColuna(""); //VALOR VENDA
				relatorio.escreveColuna(""); //VALOR DEVOLVIDO
				relatorio.escreveColuna(""); //VALOR LIQUIDO
				relatorio.escreveColuna(""); //CANCELADO
        if(davLJVE) {
          relatorio.escreveColuna(""); //DAV
        }
			}
		}
		
		// Without a finalizer the line shows a fixed label and a zero total with two decimals, and
		// nothing is added to the payment summary.
		if (finalizador == null) {
			if(this.relatorio.isImprimirItens()){
				relatorio.escreveColunaComFundo(HibridoBanrisul.recuperaTexto("")); // Finalizador
				relatorio.escreveColunaComFundo(BigDecimal.ZERO, 2); // Total Finalizador
			} else {
				relatorio.escreveColuna(GoWebHelper.recuperaTexto("")); // Finalizador
				relatorio.escreveColuna(BigDecimal.ZERO, 2); // Total Finalizador
			}
		} else {
			if(this.relatorio.isImprimirItens()){
				// Exchange-of-goods finalizers print blank cells, but they still go into the
				// payment summary below when the sale is not canceled.
				if (TipoDocumentoFinalizador.TROCA_MERCADORIA.equals(finalizador.getTipoDocumentoFinalizador())) {
					relatorio.escreveColunaComFundo(""); // Finalizador
					relatorio.escreveColunaComFundo(""); // Total Finalizador
				} else {
					relatorio.escreveColunaComFundo(finalizador.getDescricao()); // Finalizador
					relatorio.escreveColunaComFundo(finalizador.getValorTotalFinalizador(), 2); // Total Finalizador
				}
			} else {
				if (TipoDocumentoFinalizador.TROCA_MERCADORIA.equals(finalizador.getTipoDocumentoFinalizador())) {
					relatorio.escreveColuna(""); // Finalizador
					relatorio.escreveColuna(""); // Total Finalizador
				} else {
					relatorio.escreveColuna(finalizador.getDescricao()); // Finalizador
					relatorio.escreveColuna(finalizador.getValorTotalFinalizador(), 2); // Total Finalizador
				}
			}
			// Canceled sales still print their finalizer lines but are kept out of the
			// payment-method summary.
			if(!venda.isCancelado()){
				agruparTotalizadorFinalizador(finalizador);
			}
		}
		
		relatorio.fimLinha();
	}

	/**
	 * Creates the entry for a new description, then adds 1 to its count and the finalizer total to
	 * its value. For example, two non-canceled lines described the same way with totals 30 and 20
	 * give a count of 2 and a value of 50.
	 */
	private void agruparTotalizadorFinalizador(VendasPorECFFinalizadorVenda finalizador) {
		if (this.agrupamentoClienteFinalizadores.get(finalizador.getDescricao()) == null) {
			this.agrupamentoClienteFinalizadores.put(finalizador.getDescricao(), new VendasPorECFRelatorio.AgrupamentoFinalizador());
		}
		
		VendasPorECFRelatorio.AgrupamentoFinalizador agrupamento = this.agrupamentoClienteFinalizadores.get(finalizador.getDescricao());
		agrupamento.setQtd(agrupamento.getQtd() + 1);
		agrupamento.setValor(agrupamento.getValor().add(finalizador.getValorTotalFinalizador()));
		
		this.agrupamentoClienteFinalizadores.put(finalizador.getDescricao(), agrupamento);
	}
	
	private void escreveAgrupamentoClienteFinalizadores(final UViewer viewer) {
    final UViewer relatorio = viewer;
		// The summary block, including the sale count line, is written only when at least one
		// finalizer was aggregated.
		if (! Util.mapNullOrEmpty(this.agrupamentoClienteFinalizadores)) {
			relatorio.saltaLinha();
			// Opens a nested four-column section: description, value, count and an empty wide
			// column.
			relatorio.inicioNivel(new int[]{ 20, 20, 20, 100 });
			relatorio.inicioLinha();
			relatorio.escreveTitulo(HibridoBanrisul.recuperaTexto(""), false);
			relatorio.escreveTitulo(GoWebHelper.recuperaTexto(""), true);
			relatorio.escreveTitulo(HibridoBanrisul.recuperaTexto(""), true);
			relatorio.escreveTitulo("", false);
			relatorio.fimLinha();
			
			for (Map.Entry<String, VendasPorECFRelatorio.AgrupamentoFinalizador> e : this.agrupamentoClienteFinalizadores.entrySet()) {
				relatorio.inicioLinha();
				relatorio.escreveColunaComFundo(e.getKey());
				relatorio.escreveColunaComFundo(e.getValue().getValor());
				relatorio.escreveColunaComFundo(e.getValue().getQtd().longValue());
				relatorio.escreveColunaComFundo("");
				relatorio.fimLinha();
			}

      relatorio.saltaLinha();
      relatorio.inicioLinha();
      relatorio.escreveColunaComFundo(GoWebHelper.recuperaTexto(""), false);
      relatorio.escreveColunaComFundo("");
      // Shows qtdVendas, which counts all iterated sales, so it can differ from the sum of the
      // per-method counts above, which count finalizer lines of non-canceled sales of named
      // customers.
      relatorio.escreveColunaComFundo(this.qtdVendas.longValue());
      relatorio.escreveColunaComFundo("");
      relatorio.fimLinha();
			
			relatorio.fimNivel();
		}
	}
	
}
