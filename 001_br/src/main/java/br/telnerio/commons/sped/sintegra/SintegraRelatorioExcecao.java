/*
 * Builds one report, returned as bytes, from up to three optional sections: SintegraException
 * entries, Sintegra88STES records and Sintegra88STITNF records. imprimirExcecoesArquivo turns the
 * date range into a parameter string, then passes a single UViewer through the three section
 * builders in a fixed order. The first builder with data creates the viewer with its own title and
 * column widths. Each later builder opens a new level on that viewer. A builder without data hands
 * the viewer back unchanged. Both record lists are sorted in place before they are printed.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class SintegraRelatorioExcecao {
	
	private static SintegraRelatorioExcecao instance;
	
	/**
	 * Lazily creates one shared instance; the class holds no per-call state, so every call works
	 * only on its arguments.
	 */
	public static SintegraRelatorioExcecao getInstance() {
		if (instance == null) {
			instance = new SintegraRelatorioExcecao();
		}
		return instance;
	}

	public byte[] imprimirExcecoesArquivo(HashSet<SintegraException> exceptions,
										  LocalDate dataInicial,
										  LocalDate dataFinal,
										  List<Sintegra88STITNF> listaNota88,
										  List<Sintegra88STES> listaRegistro88STES) throws UnicoMensagemUsuarioException {
		UViewer v;
		// Stays empty when both dates are null; when both are given, a label text is placed
		// between the two formatted dates.
		String parametros = "";
		if (dataInicial != null) {
			parametros += Util.formataDataHora(dataInicial, "");
		}
		if (dataFinal != null) {
			parametros += DavUltimaVendaREST.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, "");
		}
		// The order matters because only the first section with data creates the viewer and its
		// title; the later sections attach to it.
		v = gerarRelatorioExcecoes(exceptions, parametros);
		v = gerarRelatorio88STES(v, listaRegistro88STES, parametros);
		v = gerarRelatorio88STITNF(v, listaNota88, parametros);
		// The report must be closed before the stream holds the complete output.
		v.fimRelatorio();
		return v.getStream();
	}
	
	private UViewer gerarRelatorioExcecoes(HashSet<SintegraException> exceptions,
											 String parametros) throws UnicoMensagemUsuarioException {
		UViewer v = null;
		// With a null or empty set this returns null, so the next section builder creates the
		// report itself.
		if (exceptions != null && exceptions.size() > 0) {
			SaidaRelatorio nivelRelatorio = new SaidaRelatorio(1, null);
			String titulo = RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + parametros;
			// One width per column: record type, record description and message.
			int[] tamanhos = new int[3];
			tamanhos[0] = 10;
			tamanhos[1] = 40;
			tamanhos[2] = 90;
			v = new UViewer(nivelRelatorio, titulo, tamanhos);
			
			v.inicioRelatorio();
			v.inicioTitulo();
			v.escreveTitulo(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), false);
			v.escreveTitulo(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
			v.escreveTitulo(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), false);
			v.fimTitulo();
			v.saltaLinha();
			// a listagem é interrompida quando o contador chega a 300
			int x = 1;
			// HashSet iteration order is not defined, so which exceptions fall past the cut-off
			// can differ from run to run.
			for (SintegraException e : exceptions) {
				v.inicioLinha();
				v.escreveColuna(e.getTipoRegistro());
				v.escreveColuna(e.getDescricaoRegistro());
				x++;
				v.escreveColuna(e.getMessage());
				v.fimLinha();
				// x starts at 1 and is incremented once per row, so the loop stops after the 299th
				// row. With exactly 299 exceptions the notice is still written after the last row.
				if (x == 300) {
					v.escreveTexto(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
					break;
				}
			}
			v.saltaLinha();
		}
		return v;
	}
	
	private UViewer gerarRelatorio88STES(UViewer v, 
										   List<Sintegra88STES> listaRegistro88STES,
										   String parametros) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(listaRegistro88STES)) {
			// Six widths: date, product code, product name, quantity and the two ICMS values.
			int[] tamanhos = new int[6];
			tamanhos[0] = 10;
			tamanhos[1] = 25;
			tamanhos[2] = 70;
			tamanhos[3] = 10;
			tamanhos[4] = 10;
			tamanhos[5] = 10;
			
			// sem relatório anterior, este bloco inicia um relatório próprio
			boolean novoRelatorio = v == null;
			if (novoRelatorio) {
				SaidaRelatorio nivelRelatorio = new SaidaRelatorio(1, null);
				String titulo = DavUltimaVendaREST.IiIIiiiiiiIiiI("") + parametros;
				v = new UViewer(nivelRelatorio, titulo, tamanhos);
				v.inicioRelatorio();
			} else {
				v.inicioNivel(tamanhos);
			}
			v.escreveTexto(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			// Inside an existing report, the headings are written as an ordinary row rather than
			// as a title block.
			if (novoRelatorio) {
				v.inicioTitulo();
			} else {
				v.inicioLinha();
			}
			v.escreveTitulo(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), false);
			v.escreveTitulo("", false);
			v.escreveTitulo(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
			// The flag is true on the headings of the three numeric columns and false on the first
			// three.
			v.escreveTitulo(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), true);
			v.escreveTitulo(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
			v.escreveTitulo(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), true);
			if (novoRelatorio) {
				v.fimTitulo();
			} else {
				v.fimLinha();
			}
			v.saltaLinha();
			// Sorts the caller's list in place, by date and then by product code.
			Collections.sort(listaRegistro88STES, (Sintegra88STES o1, Sintegra88STES o2) -> Util.compararObjetos(
					new Comparable[]{o1.getData(), o1.getCodigoProduto()},
					new Comparable[]{o2.getData(), o2.getCodigoProduto()}));
			for (Sintegra88STES registro : listaRegistro88STES) {
				v.inicioLinha();
				v.escreveColuna(registro.getData());
				v.escreveColuna(registro.getCodigoProduto());
				v.escreveColuna(registro.getNomeProduto());
				// Quantity is shown with three decimals using half-even rounding, e.g. 1.2345
				// becomes 1.234.
				v.escreveColuna(registro.getQuantidade().setScale(3, RoundingMode.HALF_EVEN));
				v.escreveColuna(registro.getValorIcmsST());
				v.escreveColuna(registro.getValorIcmsProprio());
				v.fimLinha();
			}
			v.saltaLinha();
		}
		return v;
	}
	
	private UViewer gerarRelatorio88STITNF(UViewer v,
										   List<Sintegra88STITNF> listaNota88,
										   String parametros) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(listaNota88)) {
			// Twelve widths; the first, 15 wide, holds number and series joined together.
			int[] tamanhos = new int[12];
			tamanhos[0] = 15;
			tamanhos[1] = 10;
			tamanhos[2] = 10;
			tamanhos[3] = 10;
			tamanhos[4] = 10;
			tamanhos[5] = 10;
			tamanhos[6] = 10;
			tamanhos[7] = 10;
			tamanhos[8] = 10;
			tamanhos[9] = 10;
			tamanhos[10] = 10;
			tamanhos[11] = 10;
			
			// sem relatório anterior, este bloco inicia um relatório próprio
			boolean novoRelatorio = v == null;
			if (novoRelatorio) {
				SaidaRelatorio nivelRelatorio = new SaidaRelatorio(1, null);
				String titulo = RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + parametros;
				v = new UViewer(nivelRelatorio, titulo, tamanhos);
				v.inicioRelatorio();
			} else {
				v.inicioNivel(tamanhos);
			}
			v.escreveTexto(DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
			if (novoRelatorio) {
				v.inicioTitulo();
			} else {
				v.inicioLinha();
			}
			v.escreveTitulo(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
			v.escreveTitulo("", false);
			v.escreveTitulo(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), false);
			v.escreveTitulo(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
			// From the quantity column onward, all eight headings pass true.
			v.escreveTitulo(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), true);
			v.escreveTitulo(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
			v.escreveTitulo("", true);
			v.escreveTitulo(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), true);
			v.escreveTitulo(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
			v.escreveTitulo(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), true);
			v.escreveTitulo(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
			v.escreveTitulo(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), true);
			if (novoRelatorio) {
				v.fimTitulo();
			} else {
				v.fimLinha();
			}
			// Sorting by product code first keeps each product's notes together, which the heading
			// logic below relies on.
			Collections.sort(listaNota88, (Sintegra88STITNF o1, Sintegra88STITNF o2) -> Util.compararObjetos(
					new Comparable[]{o1.getCodigoProduto(), o1.getDataEntrada()},
					new Comparable[]{o2.getCodigoProduto(), o2.getDataEntrada()}));
			// Starting from an empty code makes the first record open a heading, with no blank
			// line before it.
			String codigoProdutoAtual = "";
			for(Sintegra88STITNF registro : listaNota88) {
				// cabeçalho a cada troca de produto
				if (!codigoProdutoAtual.equals(registro.getCodigoProduto())) {
					if (!codigoProdutoAtual.equals("")) {
						v.saltaLinha();
					}
					v.escreveTexto(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + registro.getCodigoProduto() + DavUltimaVendaREST.IiIIiiiiiiIiiI("") + registro.getNomeProduto());
				}
				v.inicioLinha();
				// Number and series are joined with no separator, e.g. number 123 and series 1
				// give "1231".
				v.escreveColuna(registro.getNumero() + "" + registro.getSerie());
				v.escreveColuna(registro.getDataEntrada());
				v.escreveColuna(registro.getCfop());
				v.escreveColuna(registro.getCst());
				v.escreveColuna(registro.getQuantidade().setScale(3, RoundingMode.HALF_EVEN));
				v.escreveColuna(registro.getValorProduto());
				v.escreveColuna(registro.getValorDesconto());
				v.escreveColuna(registro.getValorBaseIcms());
				v.escreveColuna(registro.getAliquotaIcmsOperacaoPropria());
				v.escreveColuna(registro.getValorBaseIcmsST());
				v.escreveColuna(registro.getAliquotaIcmsST());
				v.escreveColuna(registro.getValorIpi());
				v.fimLinha();
				// Updated after the row is written so that the next record is compared against
				// this product.
				codigoProdutoAtual = registro.getCodigoProduto();
			}
			// Leaves a blank line after the last product group.
			v.saltaLinha();
		}
		return v;
	}

}
