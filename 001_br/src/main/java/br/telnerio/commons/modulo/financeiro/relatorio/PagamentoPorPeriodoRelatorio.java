/*
 * Builds a report of payments made in a period, in one summary layout and two detailed layouts,
 * and returns what the viewer produced. Every layout gets its rows from buscarDocumentos. That
 * method merges payments of financial events, read by two chained queries, with payments read from
 * entry invoices, and keeps only documents that still have payment methods. For events, it also
 * splits each event's payment methods among its documents. Each layout then sorts the rows and
 * writes parameters, titles, data lines and footers to a UViewer in that order. Value and balance
 * are summed once per document key, while interest, discount and total are summed on every row.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import java.util.Iterator;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoTipoDocumentoFinanceiro;
import java.math.RoundingMode;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.core.sql.usql.Funcao;

/**
 * Holds state in the two maps below for the whole life of an instance, so one report call sees
 * what earlier calls on the same object put there. getRelatorio and escreveRodape are its only
 * public methods.
 */
public class PagamentoPorPeriodoRelatorio extends AbstractRelatorio {

    /**
     * Filled while the first payment query is read and used by the second one. Its key set becomes
     * the IN list of the payment-method query, and in grouped mode its value lists say which
     * documents get a copy of each payment-method row. Nothing in this class removes entries.
     */
    private final Map<Long, ArrayList<Long>> idsFinanceiroEvento = new HashMap<>();
    /**
     * Memo of TipoDocumentoFinanceiroRN.buscarPorId results by id, shared by the payment-method
     * query and escrevePagamento. A null result is stored too, but HashMap.get cannot tell it
     * apart from an absent key, so an id that resolves to null is looked up again on every use.
     */
    private final HashMap<Long, TipoDocumentoFinanceiro> cacheTipoDocumento = new HashMap<>();

    /**
     * modoImpressao picks a detailed layout and porFornecedor picks the per-supplier variant of
     * it; otherwise the summary runs and mostrarTitulos and comMeisoPagamento are ignored. Callees
     * bind the arguments by position, not by name. For example, tipoDocumento always lands in the
     * parameter that buscarDocumentos passes on as the group-by-document switch. idFilialFiltro
     * becomes the event and invoice-filter id, and idGrupoDocumento becomes the id that
     * escreveParametros resolves through UsuarioRN.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, LocalDate dataInicial, LocalDate dataFinal, Entidade fornecedor, Long idFilialFiltro, String opcaoFilial, List<Filial> colFiliais, List<Filial> colGruposFiliais,
                                boolean porFornecedor, boolean tipoDocumento, Long idGrupoDocumento, boolean modoImpressao, boolean mostrarTitulos, List<Long> idsFinanceiro, boolean comMeisoPagamento) throws UnicoMensagemUsuarioException {
        if (modoImpressao) {
            if (porFornecedor) {
                return this.getRelatorioAnaliticoPorFornecedor(saidaRelatorio, dataInicial, dataFinal, fornecedor, idFilialFiltro, opcaoFilial, colFiliais, colGruposFiliais,
                        tipoDocumento, idGrupoDocumento, mostrarTitulos, idsFinanceiro, comMeisoPagamento);
            } else {
                return this.getRelatorioAnalitico(saidaRelatorio, dataInicial, dataFinal, fornecedor, idFilialFiltro, opcaoFilial, colFiliais, colGruposFiliais,
                        tipoDocumento, idGrupoDocumento, mostrarTitulos,idsFinanceiro, comMeisoPagamento);
            }
        } else {
            return this.getRelatorioSintetico(saidaRelatorio, dataInicial, dataFinal, fornecedor, idFilialFiltro, opcaoFilial, colFiliais, colGruposFiliais,
                    tipoDocumento, idGrupoDocumento, idsFinanceiro);
        }
    }

    /**
     * Detailed layout with the person columns on every line. Rows are fetched, sorted, and written
     * one per record, optionally each followed by its payment methods. Footers total the money
     * columns, and a per-type payment summary follows when comMeisoPagamento is set. The
     * tipoDocumento flag does two things here: it makes the fetch group rows per document, and it
     * puts the document first in the sort.
     */
    private Remessa getRelatorioAnalitico(SaidaRelatorio saidaRelatorio, LocalDate dataInicial, LocalDate dataFinal, Entidade fornecedor, Long idFilialFiltro, String opcaoFilial, List<Filial> colFiliais, List<Filial> colGruposFiliais,
                                          boolean tipoDocumento, Long idGrupoDocumento, boolean mostrarTitulos, List<Long> idsSelecionados, boolean comMeisoPagamento) throws UnicoMensagemUsuarioException {
var                 registros = this.buscarDocumentos(dataInicial, dataFinal, fornecedor, colFiliais, colGruposFiliais, idFilialFiltro,tipoDocumento, idGrupoDocumento,idsSelecionados);
        // Sorting is required before the loop below, because it finds repeated documents by
        // comparing only with the previous row. Keys that compare equal must therefore sit next to
        // each other. Note that Comparator.comparing throws on null keys.
        if (tipoDocumento) {
            registros = registros.stream().sorted(Comparator.comparing(RecebimentoAuxRelatorio::getDocumento)
                    .thenComparing(RecebimentoAuxRelatorio::getDataPagamento).thenComparing(RecebimentoAuxRelatorio::getNomeEntidade)
                    .thenComparing(RecebimentoAuxRelatorio::getVencimento)).collect(Collectors.toList());
        } else {
            registros = registros.stream().sorted(Comparator.comparing(RecebimentoAuxRelatorio::getDataPagamento)
                    .thenComparing(RecebimentoAuxRelatorio::getNomeEntidade).thenComparing(RecebimentoAuxRelatorio::getVencimento))
                    .collect(Collectors.toList());
        }
var                 relatorioFormatoSaida = saidaRelatorio;
// One width per column of escreveLinha with showPessoa true. That is 14 fixed cells (document to
// total), plus the account-description cell, plus the user cell when mostrarTitulos is set, which
// gives 16 or 15 widths. The title row and the footer indexes below must keep this same count.
var                 fatoresRelatorio = mostrarTitulos ? new int[] {11, 5, 11, 9, 15, 15, 8, 8, 10, 11, 8, 9, 9, 11, 12, 10}
                : new int[] {12, 5, 11, 9, 23, 15, 8, 8, 9, 11, 8, 9, 9, 11, 12};
        // sem a coluna de meios de pagamento, que vai em linhas proprias
        if (comMeisoPagamento) {
            // Arrays.copyOf drops the last width, whichever column went missing. With
            // mostrarTitulos set, the 10 is cut, so the user column now gets the 12 that was meant
            // for the account-description column.
            fatoresRelatorio = Arrays.copyOf(fatoresRelatorio, fatoresRelatorio.length - 1);
        }
// The UViewer calls must run in this order: start the report, set the font, write the parameters,
// then open and close the title block before any data line. Each escreveTitulo adds one header
// cell, and its boolean is the same alignment flag the data cells pass to escreveColuna.
var                 rel = new UViewer(relatorioFormatoSaida, TcItemServico.IiIIiiiiiiIiiI(""), fatoresRelatorio);
                rel.inicioRelatorio();
                rel.setFonte(new Font(Font.BOLD, 5, Font.NORMAL));
                this.escreveParametros(rel, opcaoFilial, dataInicial, dataFinal, fornecedor, colFiliais, colGruposFiliais, idFilialFiltro, idGrupoDocumento);
                rel.inicioTitulo();
                rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo("", false);
                rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
                rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
                rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
                rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
                rel.escreveTitulo("", true);
                rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
                // These two optional headers mirror the optional cells of the data lines. The
                // account-description header appears only when payment methods are not broken out,
                // and the user header only with mostrarTitulos, so the header count matches the
                // width array.
                if (!comMeisoPagamento) rel.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
                if (mostrarTitulos) rel.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
                rel.fimTitulo();
                rel.saltaLinha();
        BigDecimal somaJuros = BigDecimal.ZERO;
        BigDecimal somaDescontos = BigDecimal.ZERO;
        BigDecimal somaSaldos = BigDecimal.ZERO;
        BigDecimal somaValorTotal = BigDecimal.ZERO;
        BigDecimal totalValor = BigDecimal.ZERO;
        // Per-type totals for the closing summary, keyed by carregaMeiosPagamento's normalized
        // type description. It is filled only in the comMeisoPagamento branch, so
        // imprimirTotalizadorMeiosPagamentos gets an empty map otherwise.
        Map<String, MeioPagtoAuxRelatorio> totalPorValidacao = new HashMap<>();
String docPrevio = null;
        var relPor = registros.iterator();
        while (relPor.hasNext()) {
var                     rel1 = relPor.next();
var                     doc = this.getKeyDocumento(rel1);
                        // valor e saldo somam uma vez por documento
var                     dataAlterada = !(docPrevio != null && docPrevio.equals(doc));
                        docPrevio = doc;
                    // With payment methods broken out, the document line gets a background and has
                    // no account-description cell. A nested block with its payment methods follows
                    // it, and the same methods feed the per-type totals.
                    if(comMeisoPagamento){
                        this.escreveLinhaMeioPagamento(rel, rel1, dataAlterada, true, mostrarTitulos);
                        this.escrevePagamento(rel, rel1.getRegistrosMeiosPagamento(), mostrarTitulos, false);
                        this.carregaMeiosPagamento(rel1.getRegistrosMeiosPagamento(), totalPorValidacao);
                    } else {
                    this.escreveLinha(rel, rel1, dataAlterada, true, mostrarTitulos, false);
                    }
                    // Value and balance belong to the document, so they add only on its first row.
                    // Interest, discount and total add on every row because each row carries its
                    // own amounts.
                    if(dataAlterada) {
                        totalValor = totalValor.add(rel1.getValor());
                        somaSaldos = somaSaldos.add(rel1.getSaldo());
                    }
                    somaJuros = somaJuros.add(rel1.getJurosMulta());
                    somaDescontos = somaDescontos.add(rel1.getDesconto());
                    somaValorTotal = somaValorTotal.add(rel1.getValorTotal());
                }
                rel.saltaLinha();
                rel.inicioRodape();
                // Footer indexes are 1-based column positions in the 16-column layout: 9 is value,
                // 10 is balance, 12 is interest, 13 is discount and 14 is total. The payment date
                // at 11 stays empty. Cells 15 and 16 are blanked only when those columns exist.
                rel.escreveRodape(1, "");
                rel.escreveRodape(5, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
                rel.escreveRodape(9, totalValor);
                rel.escreveRodape(10, somaSaldos);
                rel.escreveRodape(12, somaJuros);
                rel.escreveRodape(13, somaDescontos);
                rel.escreveRodape(14, somaValorTotal);
                if(!comMeisoPagamento) rel.escreveRodape(15, "");
                // When the account-description column is gone, the user column moves from 16 to
                // 15, so the offset is 0 with comMeisoPagamento and 1 without it.
                if (mostrarTitulos) rel.escreveRodape(15 + (comMeisoPagamento ? 0 : 1), "");
                rel.fimRodape();
                if(comMeisoPagamento){
                    this.imprimirTotalizadorMeiosPagamentos(rel, totalPorValidacao);
                }
                rel.fimRelatorio();
                return rel.getRemessa();
    }


	/**
	 * Detailed layout grouped by supplier, with per-supplier footers and a grand total. Parameter
	 * names differ from getRelatorio's but bind by position. apenasQuitados is the
	 * group-by-document switch, idConta is the event and invoice-filter id, exibirColunaExtra adds
	 * the user column, and detalharMeiosPagamento breaks out payment methods. Rows are sorted by
	 * entity name first.
	 */
	private Remessa getRelatorioAnaliticoPorFornecedor(
			SaidaRelatorio saida,
			LocalDate dataInicio, LocalDate dataFim,
			Entidade entidade, Long idConta, String tipoData,
			List<Filial> filiais, List<Filial> filiaisAdicionais,
			boolean apenasQuitados, Long idCategoria,
			boolean exibirColunaExtra, List<Long> idsMeiosPagamento, boolean detalharMeiosPagamento)
			throws UnicoMensagemUsuarioException {

		List<RecebimentoAuxRelatorio> pagamentos = this.buscarDocumentos(dataInicio, dataFim, entidade, filiais, filiaisAdicionais, idConta, apenasQuitados, idCategoria, idsMeiosPagamento)
			.stream()
			.sorted(Comparator.comparing(RecebimentoAuxRelatorio::getNomeEntidade)
							.thenComparing(RecebimentoAuxRelatorio::getDocumento)
							.thenComparing(RecebimentoAuxRelatorio::getDataPagamento)
							.thenComparing(RecebimentoAuxRelatorio::getVencimento))
			.collect(Collectors.toList());

		// Lines here have no person columns: 11 fixed cells, then the account-description cell,
		// then the optional user cell. That gives 12 or 13 widths before the last one is dropped
		// for detalharMeiosPagamento.
		int[] width;
		if (exibirColunaExtra)
			width = new int[]{ 20, 5, 11, 9, 9, 9, 11, 9, 11, 9, 11, 11, 10 };
		else
			width = new int[]{ 20, 5, 11, 9, 9, 9, 11, 9, 11, 9, 11, 11 };
			
		if (detalharMeiosPagamento)
			width = Arrays.copyOf(width, width.length - 1);

		// The font is created with Font.HELVETICA at size 5, while the other two layouts pass
		// Font.BOLD or the literal 1 as the first argument.
		UViewer viewer = new UViewer(saida, TcItemServico.IiIIiiiiiiIiiI(""), width);

		viewer.inicioRelatorio();
		viewer.setFonte(new Font(Font.HELVETICA, 5f, Font.NORMAL));

		this.escreveParametros(viewer, tipoData, dataInicio, dataFim, entidade, filiais, filiaisAdicionais, idConta, idCategoria);

		viewer.inicioTitulo();
		viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo("", false);
		viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo("", true);
		viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
		// Header count must match escreveLinha's cells: the account-description header is left out
		// when payment methods are detailed, and the user header is added only with
		// exibirColunaExtra.
		if (!detalharMeiosPagamento)
			viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
		if (exibirColunaExtra)
			viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);

		viewer.fimTitulo();

		// Filled only when detalharMeiosPagamento is set. Otherwise it stays empty and the closing
		// summary call returns without printing.
		Map<String, MeioPagtoAuxRelatorio> totalMeios = new HashMap<>();

		// Per-supplier running totals, reset at each supplier change and flushed by
		// escreveRodapeFornecedor.
		BigDecimal totalJuros = BigDecimal.ZERO;
		BigDecimal totalDesconto = BigDecimal.ZERO;
		BigDecimal totalSaldo = BigDecimal.ZERO;
		BigDecimal totalValorTotal = BigDecimal.ZERO;
		BigDecimal totalValor = BigDecimal.ZERO;

		// Grand totals, never reset, printed once in the closing footer. They follow the same
		// once-per-document rule for value and balance.
		BigDecimal geralJuros = BigDecimal.ZERO;
		BigDecimal geralDesconto = BigDecimal.ZERO;
		BigDecimal geralSaldo = BigDecimal.ZERO;
		BigDecimal geralValorTotal = BigDecimal.ZERO;
		BigDecimal geralValor = BigDecimal.ZERO;

		String key = null;
		String fornecedor = null;

		if (!Util.listNullOrEmpty(pagamentos)) {
			for (RecebimentoAuxRelatorio recebimento : pagamentos) {
				// A change of entity code closes the previous supplier's block. It writes that
				// block's footer (skipped for the first supplier), a blank line, and a header made
				// of code, name and tax id, then zeros the per-supplier totals.
				if (fornecedor == null || !fornecedor.equals(recebimento.getCodigoEntidade())) {
					if (fornecedor != null) {
						this.escreveRodapeFornecedor(viewer, totalValor, totalSaldo, totalJuros, totalDesconto,
								totalValorTotal, exibirColunaExtra, detalharMeiosPagamento);
					}
					viewer.saltaLinha();
					viewer.escreveTexto(new StringBuilder(TcItemServico.IiIIiiiiiiIiiI(""))
							.append(recebimento.getCodigoEntidade())
							.append(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))
							.append(recebimento.getNomeEntidade())
							.append(TcItemServico.IiIIiiiiiiIiiI(""))
							.append(recebimento.getCnpjCpf()).toString());
					fornecedor = recebimento.getCodigoEntidade();
					totalJuros = BigDecimal.ZERO;
					totalDesconto = BigDecimal.ZERO;
					totalSaldo = BigDecimal.ZERO;
					totalValorTotal = BigDecimal.ZERO;
					totalValor = BigDecimal.ZERO;
				}

				// key is not reset when the supplier changes. This needs no reset because
				// getKeyDocumento includes the entity code, so the last key of one supplier never
				// equals the first key of the next.
				String auxKey = this.getKeyDocumento(recebimento);

				// Several payments of the same document: value and balance are counted only once
				boolean existe = (key != null && key.equals(auxKey));

				key = auxKey;

				// showPessoa is false because the supplier header already names the entity.
				// Passing detalharMeiosPagamento as mostrarContas removes the account-description
				// cell and shades the line when methods follow.
				this.escreveLinha(viewer, recebimento, !existe, false, exibirColunaExtra, detalharMeiosPagamento);

				if (detalharMeiosPagamento){
					this.escrevePagamento(viewer, recebimento.getRegistrosMeiosPagamento(), exibirColunaExtra, true);
					this.carregaMeiosPagamento(recebimento.getRegistrosMeiosPagamento(), totalMeios);
				}

				if (!existe) {
					totalValor  = totalValor.add(recebimento.getValor());
					totalSaldo  = totalSaldo.add(recebimento.getSaldo());

					geralValor = geralValor.add(recebimento.getValor());
					geralSaldo = geralSaldo.add(recebimento.getSaldo());
				}

				totalJuros  = totalJuros.add(recebimento.getJurosMulta());
				totalDesconto  = totalDesconto.add(recebimento.getDesconto());
				totalValorTotal  = totalValorTotal.add(recebimento.getValorTotal());

				geralJuros     = geralJuros.add(recebimento.getJurosMulta());
				geralDesconto  = geralDesconto.add(recebimento.getDesconto());
				geralValorTotal  = geralValorTotal.add(recebimento.getValorTotal());
			}

			// Flushes the footer of the last supplier, which the change check in the loop never
			// reaches. It runs only when there was at least one row.
			this.escreveRodapeFornecedor(viewer, totalValor, totalSaldo, totalJuros, totalDesconto, totalValorTotal, exibirColunaExtra, detalharMeiosPagamento);
		}

		viewer.saltaLinha();

		viewer.inicioRodape();

		// Indexes are based on the 12 or 13 column layout without person cells: 6 is value, 7 is
		// balance, 9 is interest, 10 is discount and 11 is total. Column 8, the payment date,
		// stays empty.
		viewer.escreveRodape(1, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		viewer.escreveRodape(6, geralValor);
		viewer.escreveRodape(7, geralSaldo);
		viewer.escreveRodape(9, geralJuros);
		viewer.escreveRodape(10, geralDesconto);
		viewer.escreveRodape(11, geralValorTotal);
		if (!detalharMeiosPagamento)
			viewer.escreveRodape(12, "");
		if (exibirColunaExtra)
			viewer.escreveRodape(12 + (!detalharMeiosPagamento ? 1 : 0), "");

		viewer.fimRodape();

		// Called unconditionally; the method returns at once when the map is empty, which is the
		// case whenever detalharMeiosPagamento is false.
		this.imprimirTotalizadorMeiosPagamentos(viewer, totalMeios);

		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

	/**
	 * Writes one supplier subtotal row using the same column indexes as the grand footer of
	 * getRelatorioAnaliticoPorFornecedor, so both stay aligned with the data lines. The optional
	 * blank cells follow the same rules as there: cell 12 when payment methods are not detailed,
	 * and the user cell at 12 or 13.
	 */
	private void escreveRodapeFornecedor(UViewer viewer, BigDecimal valor, BigDecimal saldo, BigDecimal juros, BigDecimal desconto, BigDecimal totalValor, boolean exibirColunaExtra, boolean detalharMeiosPagamento) {

		viewer.inicioRodape();

		viewer.escreveRodape(1, TcItemServico.IiIIiiiiiiIiiI(""));
		viewer.escreveRodape(6, valor);
		viewer.escreveRodape(7, saldo);
		viewer.escreveRodape(9, juros);
		viewer.escreveRodape(10, desconto);
		viewer.escreveRodape(11, totalValor);

		if (!detalharMeiosPagamento)
			viewer.escreveRodape(12, "");

		if (exibirColunaExtra)
			viewer.escreveRodape(12 + (!detalharMeiosPagamento ? 1 : 0), "");

		viewer.fimRodape();
	}


    /**
     * Summary layout with one line per supplier plus a grand total. Arguments bind by position to
     * getRelatorio's, so tipoDocumentoId receives idFilialFiltro, statusNF receives opcaoFilial,
     * concatenarObservacao receives tipoDocumento and usuarioId receives idGrupoDocumento. Rows
     * are sorted only by entity name, which keeps each supplier's rows together for the break
     * logic.
     */
    private Remessa getRelatorioSintetico(SaidaRelatorio saida, LocalDate dataInicio, LocalDate dataFim,
            Entidade entidade, Long tipoDocumentoId, String statusNF, List<Filial> listFilialInt, List<Filial> listFilial,
            boolean concatenarObservacao, Long usuarioId, List<Long> listCodigo) throws UnicoMensagemUsuarioException {
        List<RecebimentoAuxRelatorio> documentos = buscarDocumentos(dataInicio, dataFim,
                entidade, listFilialInt, listFilial, tipoDocumentoId, concatenarObservacao,
                usuarioId, listCodigo)
                .stream()
                .sorted(Comparator.comparing(RecebimentoAuxRelatorio::getNomeEntidade)).collect(Collectors.toList());

        String posicao = ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("");
        // Eight columns, as escreveTotalFornecedor writes them: code, name, tax id, value,
        // balance, interest, discount, total.
        int[] larguras = new int[]{10, 30, 15, 10, 10, 10, 10, 10};
        UViewer viewer = new UViewer(saida, posicao, larguras);
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(1, 5.0f, 0));
        escreveParametros(viewer, statusNF, dataInicio, dataFim, entidade, listFilialInt, listFilial, tipoDocumentoId, usuarioId);

        viewer.inicioTitulo();
        viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                false);
        viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""),
                false);
        viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(TcItemServico.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();

        BigDecimal juros = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;
        BigDecimal saldo = BigDecimal.ZERO;
        BigDecimal valorTotal = BigDecimal.ZERO;
        BigDecimal valor = BigDecimal.ZERO;
        BigDecimal jurosEntidade = BigDecimal.ZERO;
        BigDecimal descontoEntidade = BigDecimal.ZERO;
        BigDecimal saldoEntidade = BigDecimal.ZERO;
        BigDecimal valorTotalEntidade = BigDecimal.ZERO;
        BigDecimal valorEntidade = BigDecimal.ZERO;

        // Supplier state is seeded from the first row so the loop can compare codes from the
        // start. The guard skips this when there are no rows, and then only the zero grand-total
        // footer is written.
        if (!Util.listNullOrEmpty(documentos)) {
            String codigoEntidade = documentos.get(0).getCodigoEntidade();
            String nomeEntidade = documentos.get(0).getNomeEntidade();
            String cnpjCpf = documentos.get(0).getCnpjCpf();
            List<String> listDocumentos = new ArrayList<>();
            for (Iterator<RecebimentoAuxRelatorio> iterator = documentos.iterator(); iterator.hasNext(); ) {
                RecebimentoAuxRelatorio documento = iterator.next();
                // On a new entity code, the finished supplier's line is written from the saved
                // code, name and tax id before they are replaced. This is why those three are kept
                // outside the loop.
                if (!documento.getCodigoEntidade().equals(codigoEntidade)) {
                    escreveTotalFornecedor(viewer, jurosEntidade, descontoEntidade, saldoEntidade, valorTotalEntidade,
                            valorEntidade, codigoEntidade, nomeEntidade, cnpjCpf);
                    jurosEntidade = BigDecimal.ZERO;
                    descontoEntidade = BigDecimal.ZERO;
                    saldoEntidade = BigDecimal.ZERO;
                    valorTotalEntidade = BigDecimal.ZERO;
                    valorEntidade = BigDecimal.ZERO;
                    codigoEntidade = documento.getCodigoEntidade();
                    nomeEntidade = documento.getNomeEntidade();
                    cnpjCpf = documento.getCnpjCpf();
                }

                String keyDocumento = getKeyDocumento(documento);

                // valor and saldo belong to the document, so each document counts only once
                if (!listDocumentos.contains(keyDocumento)) {
                    listDocumentos.add(keyDocumento);
                    valorEntidade = valorEntidade.add(documento.getValor());
                    saldoEntidade = saldoEntidade.add(documento.getSaldo());

                    valor = valor.add(documento.getValor());
                    saldo = saldo.add(documento.getSaldo());
                }

                jurosEntidade = jurosEntidade.add(documento.getJurosMulta());
                descontoEntidade = descontoEntidade.add(documento.getDesconto());
                valorTotalEntidade = valorTotalEntidade.add(documento.getValorTotal());

                juros = juros.add(documento.getJurosMulta());
                desconto = desconto.add(documento.getDesconto());
                valorTotal = valorTotal.add(documento.getValorTotal());
            }

            // Writes the last supplier's line, which the change check inside the loop never emits.
            escreveTotalFornecedor(viewer, jurosEntidade, descontoEntidade, saldoEntidade, valorTotalEntidade,
                    valorEntidade, codigoEntidade, nomeEntidade, cnpjCpf);
        }
        // Footer indexes follow the eight columns: 2 holds the label and 4 to 8 hold value,
        // balance, interest, discount and total. Column 3 is skipped.
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(4, valor);
        viewer.escreveRodape(5, saldo);
        viewer.escreveRodape(6, juros);
        viewer.escreveRodape(7, desconto);
        viewer.escreveRodape(8, valorTotal);
        viewer.fimRodape();
        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Writes one summary row in the fixed order of the eight summary columns. The caller passes
     * interest, discount, balance, total and value, but the cells are written as value, balance,
     * interest, discount, total.
     */
    private void escreveTotalFornecedor(UViewer viewer, BigDecimal jurosEntidade, BigDecimal descontoEntidade,
            BigDecimal saldoEntidade, BigDecimal valorTotalEntidade, BigDecimal valorEntidade, String codigoEntidade,
            String nomeEntidade, String cnpjCpf) {
        viewer.inicioLinha();
        viewer.escreveColuna(codigoEntidade);
        viewer.escreveColuna(nomeEntidade);
        viewer.escreveColuna(cnpjCpf);

        viewer.escreveColuna(valorEntidade);
        viewer.escreveColuna(saldoEntidade);
        viewer.escreveColuna(jurosEntidade);
        viewer.escreveColuna(descontoEntidade);
        viewer.escreveColuna(valorTotalEntidade);
        viewer.fimLinha();
    }

    /**
     * Identity of a document for counting value and balance once. It joins document number, entity
     * code, type and emission date, so the same number from another supplier or with another
     * emission date counts separately. StringBuilder writes null parts as the text null.
     */
    private String getKeyDocumento(RecebimentoAuxRelatorio documento) {
        return new StringBuilder().append(documento.getDocumento()).append("")
                .append(documento.getCodigoEntidade())
                .append(documento.getTipo()).append("")
                .append(documento.getEmissao()).toString();
    }

    /**
     * Prefers the single cheque number, trimmed. Otherwise it returns the first element of the
     * grouped value's split. It returns null when both inputs are null or empty, and callers pass
     * that null to addNumeroCheque as it is.
     */
    private String extrairNumeroCheque(String numero, String numeroAgrupado) {
        if (!Util.stringNullOrEmpty(numero)) {
            return numero.trim();
        }
        if (!Util.stringNullOrEmpty(numeroAgrupado)) {
            String[] cheques = numeroAgrupado.split("");
            return cheques[0];
        }

        return null;
    }

    /**
     * Writes the report's filter header. Branch lists go through the inherited
     * imprimirParametroFilias helpers, and the period always prints. Each optional filter prints
     * only when it is present and, for ids, only when its lookup returns an object. Both id
     * lookups query the rules classes on every call.
     */
    private void escreveParametros(UViewer viewer, String statusNF, LocalDate dataInicio, LocalDate dataFim,
            Entidade entidade, List<Filial> listFilialInt, List<Filial> listFilial, Long tipoDocumentoId,
            Long usuarioId) {
        imprimirParametroFilias(viewer, listFilialInt);
        imprimirParametroFilias(viewer, TcItemServico.IiIIiiiiiiIiiI(""),
                listFilial);

        viewer.escreveParametro(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                getDataPeriodo(dataInicio, dataFim));
        if (entidade != null) {
            viewer.escreveParametro(TcItemServico.IiIIiiiiiiIiiI(""),
                    entidade.toString());
        }
        if (tipoDocumentoId != null) {
            TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance()
                    .buscarPorId(tipoDocumentoId);

            if (tipoDocumentoFinanceiro != null) {
                viewer.escreveParametro(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                        tipoDocumentoFinanceiro.toString());
            }
        }

        if (!Util.stringNullOrEmpty(statusNF)) {
            viewer.escreveParametro(TcItemServico.IiIIiiiiiiIiiI(""), statusNF);
        }

        if (!Util.longNullOuZero(usuarioId)) {
            Usuario usuario = UsuarioRN.getInstance().buscarPorId(usuarioId);
            if (usuario != null) {
                viewer.escreveParametro(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), usuario.toString());
            }
        }
    }

    /**
     * Merges event payments with invoice payments. The same arguments are passed under other
     * names: listCodigo becomes the account-id list and the invoice launch ids, tipoDocumentoId
     * becomes the event id and the invoice negative-code filter, and usuarioId becomes the
     * financial id and the invoice account id. Only listFilialInt reaches the invoice query.
     */
    private List<RecebimentoAuxRelatorio> buscarDocumentos(LocalDate dataInicio, LocalDate dataFim, Entidade entidade,
            List<Filial> listFilialInt, List<Filial> listFilial, Long tipoDocumentoId, boolean concatenarObservacao,
            Long usuarioId, List<Long> listCodigo) {
        List<RecebimentoAuxRelatorio> documentos = new ArrayList<>();
        documentos.addAll(buscarPagamentosDocumentos(listCodigo, listFilialInt, dataInicio, dataFim, listFilial, usuarioId,
                tipoDocumentoId, entidade, concatenarObservacao));
        documentos.addAll(buscarPagamentosNotaFiscalAvista(dataInicio, dataFim, entidade, listFilialInt, tipoDocumentoId,
                usuarioId, listCodigo));

        // only documents with at least one payment method
        return documentos.stream()
                .filter(d -> {
                    if (!d.getRegistrosMeiosPagamento().isEmpty()) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());

    }


	/**
	 * Builds report records from financial events in stages. The main query reads one row per
	 * payment event. A second query reads the payment methods of those events. The methods are
	 * prorated across the documents of each event and merged per account and type, and they are
	 * filtered by account when ids are given. agrupamentoPorDocumento chooses one record per
	 * document, accumulated over its rows, or one record per row.
	 */
	private List<RecebimentoAuxRelatorio> buscarPagamentosDocumentos(final List<Long> idsContaCorrente,
																   final List<Filial> filial, final LocalDate inicioBaixa, final LocalDate fimBaixa,
																   final List<Filial> filialEvento, final Long idFinanceiro, final Long idFinanceiroEvento,
																   final Entidade entidade, boolean agrupamentoPorDocumento) {

		// Correlated subquery with LIMIT 1, tied to the outer row through IGUAL_REFERENCIA_EXTERNA
		// and later added as one output column. When account ids are given it also gets the same
		// CONTIDO_EM restriction.
		USelect select1 = new USelect(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		select1.setLimit(1);
		select1.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[]{TcItemServico.IiIIiiiiiiIiiI("")}));
		select1.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		select1.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		select1.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
				TcItemServico.IiIIiiiiiiIiiI("")));
		if (!Util.listNullOrEmpty(idsContaCorrente)) {
			select1.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					idsContaCorrente.toArray(new Long[0]))
			);
		}
		USelect select = new USelect(TcItemServico.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "",
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL("", "", TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[]{TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[]{TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(select1));
		select.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		// Fixed conditions come first. The date bounds are inclusive and each is added only when
		// given, so a null start or end leaves that side open.
		select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		if (inicioBaixa != null) {
			select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicioBaixa));
		}
		if (fimBaixa != null) {
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fimBaixa));
		}
		// Adds AND (first column > 0 OR (second column > 0 AND event type <> NEGOCIACAO)), so a
		// negotiation event qualifies only through the first column.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoEventoFinanceiro.NEGOCIACAO.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Each optional filter is added only when present. Branch lists go in as pojo arrays, and
		// ids that are null or zero are ignored, so zero never means a real id here.
		if (!Util.listNullOrEmpty(filial)) {
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					(AbstractPojo[]) filial.toArray(new Filial[0])));
		}
		if (!Util.listNullOrEmpty(filialEvento)) {
			select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					(AbstractPojo[]) filialEvento.toArray(new Filial[0])));
		}
		if (!Util.longNullOuZero(idFinanceiro)) {
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
		}
		if (entidade != null) {
			select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
		}
		if (!Util.longNullOuZero(idFinanceiroEvento)) {
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiroEvento));
		}
		// The account filter also restricts the main query, besides the subquery above: it adds a
		// not-equal test and an IS NOT NULL test on account columns.
		if (!Util.listNullOrEmpty(idsContaCorrente)) {
			select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		}

		Sql sql1 = new Sql(select);
		// mapa holds records by an id column from the row and is the result in grouped mode;
		// registros keeps one record per row in read order and is the result otherwise. Both are
		// always filled, because the put at creation runs in both modes.
		HashMap<Long, RecebimentoAuxRelatorio> mapa = new HashMap<>();
		List<RecebimentoAuxRelatorio> registros = new ArrayList<>();
		try {
		sql1.executaQuery();
		while (sql1.next()) {
			LocalDate dt = sql1.getDate(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
			// Rows without a payment date are skipped entirely. They add no ids to the shared map
			// and create no record.
			if (dt == null) {
				continue;
			}
			// tem Financeiro entao adiciono sua lista para cria lista de meios pagamento
			ArrayList<Long> list;
			// Links ids from this row in the shared map. Its keys become the IN list of the
			// payment-method query, and in grouped mode each value list is walked to find the
			// records that receive a method.
			if ((list = this.idsFinanceiroEvento.get(sql1.getLong(TcItemServico.IiIIiiiiiiIiiI("")))) != null) {
				list.add(sql1.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
			} else {
				ArrayList<Long> newList = new ArrayList<>();
				newList.add(sql1.getLong(TcItemServico.IiIIiiiiiiIiiI("")));
				this.idsFinanceiroEvento.put(sql1.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")), newList);
			}
			// In grouped mode, rows with the same document id reuse one record, so the additions
			// below accumulate. Otherwise a fresh record is made for every row.
			RecebimentoAuxRelatorio aux = agrupamentoPorDocumento ? mapa.get(sql1.getLong(TcItemServico.IiIIiiiiiiIiiI(""))) : null;
			if (aux == null) {
				aux = new RecebimentoAuxRelatorio();
				aux.setCodigoEntidade(sql1.getString(""));
				aux.setDocumento(sql1.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				aux.setEmissao(sql1.getDate(TcItemServico.IiIIiiiiiiIiiI("")));
				aux.setFilial(sql1.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				String nomeEntidade = sql1.getString(TcItemServico.IiIIiiiiiiIiiI(""));
				// Names longer than 25 characters are cut to 25, for example a 40-character name
				// keeps its first 25.
				if (nomeEntidade.length() > 25) {
					nomeEntidade = nomeEntidade.substring(0, 25);
				}
				aux.setNomeEntidade(nomeEntidade);
				aux.setCnpjCpf(sql1.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				aux.setTipo(sql1.getString(TcItemServico.IiIIiiiiiiIiiI("")));
				aux.setVencimento(sql1.getDate(""));
				aux.setValor(sql1.getBigDecimal(""));
				aux.setSaldo(sql1.getBigDecimal(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				aux.setDataPagamento(dt);
				aux.setTipoOrigem(sql1.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
				// Origin 0 and 1 get a fixed model value, origin 2 reads the model from the row,
				// and any other origin gets a label.
				switch (aux.getTipoOrigem()) {
					case 1:
						aux.setModeloDocumentoFiscal("");
						break;
					case 0:
						aux.setModeloDocumentoFiscal("");
						break;
					case 2:
						aux.setModeloDocumentoFiscal(sql1.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
						break;
					default:
						aux.setModeloDocumentoFiscal(TcItemServico.IiIIiiiiiiIiiI(""));
				}
				aux.setDescricaoContaCorrente(sql1.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				mapa.put(sql1.getLong(TcItemServico.IiIIiiiiiiIiiI("")), aux);
				registros.add(aux);
			}

			// These run for every row, new or reused. The event id is overwritten, so a grouped
			// record keeps the last row's event. Interest and penalty are one sum of two columns,
			// and the substituted amount is added only when the event type is not NEGOCIACAO.
			aux.setIdEvento(sql1.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
			aux.somaDesconto(sql1.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI("")));
			aux.somaJurosMulta(sql1.getBigDecimal(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))
					.add(sql1.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI(""))));
			aux.somaPago(sql1.getBigDecimal(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
			if (!TipoEventoFinanceiro.NEGOCIACAO.getId().equals(sql1.getInt(TcItemServico.IiIIiiiiiiIiiI("")))) {
				aux.somaSubstituido(sql1.getBigDecimal(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
			}
			// In grouped mode, the payment date stays the one taken from the document's first row.
			if (dt.isAfter(aux.getDataPagamento()) && !agrupamentoPorDocumento) {
				aux.setDataPagamento(dt);
			}
			aux.setNomeUsuarioEvento(sql1.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		}
		} finally {
			sql1.close();
		}
		// With no event ids collected, there is nothing to fetch for payment methods, so the
		// method returns without the second query, the proration or the account filter.
		if (this.idsFinanceiroEvento.isEmpty()) {
			return new ArrayList<>(agrupamentoPorDocumento ? mapa.values() : registros);
		}

		USelect select2 = new USelect(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		select2.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select2.add(new ColunaSQL("", ""));
		select2.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select2.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")}));
		select2.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select2.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[]{TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
		select2.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select2.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select2.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select2.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		// Matches payment rows where either column one is equal to the given value or column two
		// is null, and whose event is among the collected keys.
		select2.add(new Condicao(Separador.ABRE_PARENTESIS));
		select2.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select2.add(new Condicao(OperadorLogico.OU));
		select2.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select2.add(new Condicao(Separador.FECHA_PARENTESIS));
		select2.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				this.idsFinanceiroEvento.keySet().toArray(new Long[0])));
		Sql sql2 = new Sql(select2);
		try {
		sql2.executaQuery();
		while (sql2.next()) {
			// se tem meios de pagamento ja adiciono no document agrupado
			if (agrupamentoPorDocumento) {
				for (Long aLong : this.idsFinanceiroEvento.get(sql2.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")))) {
					TipoDocumentoFinanceiro tipoDoc;
					MeioPagtoAuxRelatorio aux = new MeioPagtoAuxRelatorio();
					aux.setDescricaoTipoDocumento(sql2.getString(TcItemServico.IiIIiiiiiiIiiI("")));
					aux.setDescricaoContaCorrente(sql2.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
					aux.setIdContaCorrente(sql2.getLong(TcItemServico.IiIIiiiiiiIiiI("")));
					aux.setIdTipoDocumento(sql2.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
					aux.setValorBaixa(sql2.getBigDecimal(""));
					aux.addNumeroCheque(this.extrairNumeroCheque(sql2.getString(TcItemServico.IiIIiiiiiiIiiI("")),
							sql2.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))));
					RecebimentoAuxRelatorio aux2 = mapa.get(aLong);
					if ((tipoDoc = this.cacheTipoDocumento.get(aux.getIdTipoDocumento())) == null) {
						tipoDoc = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(aux.getIdTipoDocumento());
						this.cacheTipoDocumento.put(aux.getIdTipoDocumento(), tipoDoc);
					}
					if (aux2 != null) {
						// Only types whose action's default use is FORMA_PAGAMENTO_RECEBIMENTO, or
						// whose action is CHEQUE, become payment methods. Other types are read but
						// not attached. The type comes from the cache first and the rules class
						// second.
						if (TipoUsoTipoDocumentoFinanceiro.FORMA_PAGAMENTO_RECEBIMENTO.equals(tipoDoc.getAcao().getTipoUsoDefault()) ||
							TipoAcaoFinanceiro.CHEQUE.equals(tipoDoc.getAcao())) {
							aux2.addRegistrosMeiosPagamento(aux);
						}
					}
				}
			} else {
				// Ungrouped mode finds target records by comparing each record's event id with
				// this row's id. This scans all records for every payment-method row, and each
				// match gets its own copy.
				List<RecebimentoAuxRelatorio> alvos = registros.stream()
						.filter(eve -> eve.getIdEvento().equals(sql2.getLong(TcItemServico.IiIIiiiiiiIiiI(""))))
						.collect(Collectors.toList());

				for (RecebimentoAuxRelatorio alvo : alvos) {
					// aux and aux1 are the same object; both names are used below.
					MeioPagtoAuxRelatorio aux, aux1 = aux = new MeioPagtoAuxRelatorio();
					aux.setDescricaoTipoDocumento(sql2.getString(TcItemServico.IiIIiiiiiiIiiI("")));
					aux.setDescricaoContaCorrente(sql2.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
					aux.setIdContaCorrente(sql2.getLong(TcItemServico.IiIIiiiiiiIiiI("")));
					aux.setIdTipoDocumento(sql2.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
					aux.setValorBaixa(sql2.getBigDecimal(""));
					aux1.addNumeroCheque(this.extrairNumeroCheque(sql2.getString(TcItemServico.IiIIiiiiiiIiiI("")),
							sql2.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))));
					RecebimentoAuxRelatorio aux2 = alvo;
					TipoDocumentoFinanceiro tipoDoc;
					if ((tipoDoc = this.cacheTipoDocumento.get(aux.getIdTipoDocumento())) == null) {
						tipoDoc = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(aux.getIdTipoDocumento());
						this.cacheTipoDocumento.put(aux.getIdTipoDocumento(), tipoDoc);
					}
					if (aux2 != null) {
						if (TipoUsoTipoDocumentoFinanceiro.FORMA_PAGAMENTO_RECEBIMENTO.equals(tipoDoc.getAcao().getTipoUsoDefault()) ||
							TipoAcaoFinanceiro.CHEQUE.equals(tipoDoc.getAcao())) {
							aux2.addRegistrosMeiosPagamento(aux1);
						}
					}
				}
			}
		}
		} finally {
			sql2.close();
		}

		// Records are sorted by balance before grouping by event. groupingBy keeps encounter
		// order, so within an event the highest-balance record comes last and receives any
		// rounding remainder.
		Map<Long, List<RecebimentoAuxRelatorio>> auxMap;
		if (agrupamentoPorDocumento) {
			auxMap = mapa.values().stream().sorted(Comparator.comparing(RecebimentoAuxRelatorio::getSaldo))
					.collect(Collectors.groupingBy(RecebimentoAuxRelatorio::getIdEvento));
		} else {
			auxMap = registros.stream().sorted(Comparator.comparing(RecebimentoAuxRelatorio::getSaldo))
					.collect(Collectors.groupingBy(RecebimentoAuxRelatorio::getIdEvento));
		}

		// rateia os meios de pagamento do evento entre os documentos, proporcional ao valor de cada um
		for (List<RecebimentoAuxRelatorio> evento : auxMap.values()) {
			// Event total is the sum of its documents' totals. Method total is read from the first
			// record's list, and the larger of the two is the divisor. Example: documents 60 and
			// 40 with one method of 80 give divisor 100, so the methods become 48.00 and 32.00.
			// The adjusted total starts at 100, leaves 20, and the last method ends at 52.00.
			BigDecimal valorTotalEvento = evento.stream().map(RecebimentoAuxRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
			BigDecimal valorTotalAjustado = valorTotalEvento;
			BigDecimal valorTotalMeios = evento.get(0).getRegistrosMeiosPagamento().stream().map(MeioPagtoAuxRelatorio::getValorBaixa).reduce(BigDecimal.ZERO, BigDecimal::add);
			valorTotalEvento = valorTotalEvento.compareTo(valorTotalMeios) < 0 ? valorTotalMeios : valorTotalEvento;
			// Skips events whose divisor is zero or null, which also prevents a division by zero
			// in the share below.
			if (Util.bigDecimalNullOrZero(valorTotalEvento)) {
				continue;
			}
			int i = 0;
			for (RecebimentoAuxRelatorio recebimento : evento) {
				// Share of the event, kept to 10 decimals with HALF_EVEN. Each method's value is
				// share times its own amount, rounded to 2 decimals.
				BigDecimal component = recebimento.getValorTotal().divide(valorTotalEvento, 10, RoundingMode.HALF_EVEN);
				int t=0;
				for (MeioPagtoAuxRelatorio meio : recebimento.getRegistrosMeiosPagamento()) {
					BigDecimal novoValor = component.multiply(meio.getValorBaixa()).setScale(2, RoundingMode.HALF_EVEN);
					valorTotalAjustado = valorTotalAjustado.subtract(novoValor);
					// Only the last method of the last record takes the remainder, and only when
					// it is positive. A negative remainder, after rounding up, is left as it is.
					if (i == (evento.size() - 1) && t == recebimento.getRegistrosMeiosPagamento().size()-1 && BigDecimal.ZERO.compareTo(valorTotalAjustado) < 0) {
						novoValor = novoValor.add(valorTotalAjustado);
					}
					t++;
					meio.setValorBaixa(novoValor);
				}
				i++;
			}
		}

		// Merges methods with the same account id and type id. Arrays.asList gives a key whose
		// equality follows its elements. Amounts are summed and cheque numbers appended into the
		// first method found. The account description is added once per method, even for
		// duplicates, and the new list follows HashMap order.
		if (agrupamentoPorDocumento) {
			for (RecebimentoAuxRelatorio recebimento : mapa.values()) {
				if (!Util.listNullOrEmpty(recebimento.getRegistrosMeiosPagamento())) {
					HashMap<List<Long>, MeioPagtoAuxRelatorio> mapMeio = new HashMap<>();
					for (MeioPagtoAuxRelatorio meio : recebimento.getRegistrosMeiosPagamento()) {
						MeioPagtoAuxRelatorio meioAux;
						if ((meioAux = mapMeio.get(Arrays.asList(new Long[]{meio.getIdContaCorrente(), meio.getIdTipoDocumento()}))) == null) {
							mapMeio.put(Arrays.asList(new Long[]{meio.getIdContaCorrente(), meio.getIdTipoDocumento()}), meio);
						} else {
							meioAux.setValorBaixa(meioAux.getValorBaixa().add(meio.getValorBaixa()));
							meioAux.getNumerosCheque().addAll(meio.getNumerosCheque());
						}
						recebimento.addDescricaoContasCorrentes(meio.getDescricaoContaCorrente());
					}
					recebimento.setRegistrosMeiosPagamento(new ArrayList<>(mapMeio.values()));
				}
			}
		} else {
			for (RecebimentoAuxRelatorio recebimento : registros) {
				if (!Util.listNullOrEmpty(recebimento.getRegistrosMeiosPagamento())) {
					HashMap<List<Long>, MeioPagtoAuxRelatorio> mapMeio = new HashMap<>();
					for (MeioPagtoAuxRelatorio meio : recebimento.getRegistrosMeiosPagamento()) {
						MeioPagtoAuxRelatorio meioAux;
						if ((meioAux = mapMeio.get(Arrays.asList(new Long[]{meio.getIdContaCorrente(), meio.getIdTipoDocumento()}))) == null) {
							mapMeio.put(Arrays.asList(new Long[]{meio.getIdContaCorrente(), meio.getIdTipoDocumento()}), meio);
						} else {
							meioAux.setValorBaixa(meioAux.getValorBaixa().add(meio.getValorBaixa()));
							meioAux.getNumerosCheque().addAll(meio.getNumerosCheque());
						}
						recebimento.addDescricaoContasCorrentes(meio.getDescricaoContaCorrente());
					}
					recebimento.setRegistrosMeiosPagamento(new ArrayList<>(mapMeio.values()));
				}
			}
		}

		// With account ids given, each record keeps only methods on those accounts. Records left
		// empty are removed later by buscarDocumentos.
		if (!Util.listNullOrEmpty(idsContaCorrente)) {
			if (agrupamentoPorDocumento) {
				mapa.values().forEach(recebimentoAuxRelatorio -> {
					recebimentoAuxRelatorio.setRegistrosMeiosPagamento(
							recebimentoAuxRelatorio.getRegistrosMeiosPagamento().stream()
									.filter(meio -> idsContaCorrente.contains(meio.getIdContaCorrente())).collect(Collectors.toList())
					);
				});
			} else {
				registros.forEach(recebimentoAuxRelatorio -> {
					recebimentoAuxRelatorio.setRegistrosMeiosPagamento(
							recebimentoAuxRelatorio.getRegistrosMeiosPagamento().stream()
									.filter(meio -> idsContaCorrente.contains(meio.getIdContaCorrente())).collect(Collectors.toList())
					);
				});
			}
		}

		// Returns a new list, so callers may sort or change it without touching mapa or registros.
		return new ArrayList<>(agrupamentoPorDocumento ? mapa.values() : registros);
	}

    /**
     * Builds records from entry invoices with invoiced status. One query reads every payment
     * column per invoice, and eight calls per row turn each column into a payment method. A native
     * query may then add account descriptions. Any Throwable, checked or not, leaves through
     * rethrow$ without being wrapped.
     */
    private List<RecebimentoAuxRelatorio> buscarPagamentosNotaFiscalAvista(final LocalDate dataInicial,
                                                                           final LocalDate dataFinal, final Entidade entidade,
                                                                           final List<Filial> filiais, final Long filtroSituacao,
                                                                           final Long idContaCorrente, final List<Long> idsLancamento) {
        try {
            final List<RecebimentoAuxRelatorio> resultado = new ArrayList<>();
            final USelect queryNotas = new USelect(TcItemServico.IiIIiiiiiiIiiI(""));
            queryNotas.add(new ColunaSQL("", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""),
                    new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                    new String[]{TcItemServico.IiIIiiiiiiIiiI("")}));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
                    new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""),
                    new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(""));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
                    new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
                    new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            queryNotas.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
            queryNotas.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
                    new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));

            // Inclusive date bounds, each added only when given.
            if (dataInicial != null)
                queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            if (dataFinal != null)
                queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

            // Only entry-type invoices whose status is in StatusNotaFiscal.getListaFaturadas()
            // qualify.
            queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
            queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));

            if (entidade != null)
                queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));

            if (!Util.longNullOuZero(idContaCorrente)) {
                queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
            }

            if (!Util.listNullOrEmpty(filiais)) {
                queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
            }

            queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 0));

            // Filtros negativos restringem a consulta conforme o tipo de pagamento
            if (!Util.longNullOuZero(filtroSituacao)) {
                if (filtroSituacao < 0L) {
                    if (filtroSituacao == -1L) {
                        queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
                    } else if (filtroSituacao == -2L) {
                        queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
                    } else if (filtroSituacao == -3L) {
                        queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
                    } else if (filtroSituacao == -15L) {
                        queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
                    } else if (filtroSituacao == -14L) {
                        queryNotas.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
                    } else if (filtroSituacao == -16L) {
                        queryNotas.add(new Condicao("", Operador.MAIOR_QUE, 0));
                    }
                }
            }

            // With launch ids, a correlated count of matching launches becomes an output column,
            // and the count must be greater than zero, so invoices without such a launch are left
            // out.
            if (!Util.listNullOrEmpty(idsLancamento)) {
                queryNotas.add(new ColunaSQL(subQueryContaCorrenteLancamento(idsLancamento)));
                queryNotas.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
            }

            // Records by invoice id, so the eight calls on one row add methods to one record, and
            // the native query can find records by id.
            final HashMap<Long, RecebimentoAuxRelatorio> mapaIdAuxRelatorioAuxRelatorio = new HashMap<>();
            final Sql sql = new Sql(queryNotas);
            sql.executaQuery();
            // One call per payment column, each tagged with the code it answers to. With no
            // filter, every non-zero column becomes a method. With filter -2, only the -2 call
            // passes the code check, because the other codes, 0 included, differ from -2.
            while (sql.next()) {
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, "", filtroSituacao,
                        -1L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, TcItemServico.IiIIiiiiiiIiiI(""), filtroSituacao,
                        -2L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), filtroSituacao,
                        -16L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, TcItemServico.IiIIiiiiiiIiiI(""), filtroSituacao,
                        -15L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, "", filtroSituacao,
                        -14L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), filtroSituacao,
                        -3L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, TcItemServico.IiIIiiiiiiIiiI(""), filtroSituacao,
                        0L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
                montaPagamentoAuxRelatorioNotaFiscalAvista(sql, "", filtroSituacao,
                        0L, resultado, idsLancamento, mapaIdAuxRelatorioAuxRelatorio);
            }
            sql.close();

            // Optional suffix for the native query, built by joining the launch ids. It stays
            // empty when there are none.
            String condicoes = "";
            if (!Util.listNullOrEmpty(idsLancamento)) {
                condicoes = ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")
                        + idsLancamento.stream().map(String::valueOf).collect(Collectors.joining(TcItemServico.IiIIiiiiiiIiiI("")))
                        + ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("");
            }

            // Account descriptions are fetched only when some record exists and the filter is
            // absent or -1. The invoice ids are joined into the query text, with the launch suffix
            // appended.
            if (!mapaIdAuxRelatorioAuxRelatorio.isEmpty() && (filtroSituacao == null || filtroSituacao.longValue() == -1L))
                try (SqlNativo sqlNativo = new SqlNativo(TcItemServico.IiIIiiiiiiIiiI("")
                        + mapaIdAuxRelatorioAuxRelatorio.keySet().stream().map(String::valueOf)
                        .collect(Collectors.joining(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))) + TcItemServico.IiIIiiiiiiIiiI("")
                        + condicoes)) {
                    sqlNativo.executaQuery();
                    while (sqlNativo.next()) {
                        // Adds the account description to the record and puts it on the record's
                        // methods whose type id is -1. Methods built with other codes keep their
                        // own description.
                        if (mapaIdAuxRelatorioAuxRelatorio.get(sqlNativo.getLong("")) != null) {
                            mapaIdAuxRelatorioAuxRelatorio.get(sqlNativo.getLong(""))
                                    .addDescricaoContasCorrentes(sqlNativo.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
                            for (final MeioPagtoAuxRelatorio meioPagtoAuxRelatorio : mapaIdAuxRelatorioAuxRelatorio.get(sqlNativo.getLong("")).getRegistrosMeiosPagamento()) {
                                if (meioPagtoAuxRelatorio.getIdTipoDocumento() != null
                                        && meioPagtoAuxRelatorio.getIdTipoDocumento().longValue() == -1L) {
                                    meioPagtoAuxRelatorio
                                            .setDescricaoContaCorrente(sqlNativo.getString(TcItemServico.IiIIiiiiiiIiiI("")));
                                }
                            }
                        }
                    }
                }
            return resultado;
        } catch (Throwable throwable) {
            // Repassa exceções verificadas sem declará-las
            throw rethrow$(throwable);
        }
    }


	/**
	 * Correlated count subquery: it counts linked launches whose type column equals 2, which match
	 * the outer invoice through IGUAL_REFERENCIA_EXTERNA and whose id is in the given list.
	 */
	private USelect subQueryContaCorrenteLancamento(List<Long> idLancaments) {
		USelect usql = new USelect(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(Funcao.COUNT, "", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), new Object[0]));

		usql.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));

		usql.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		usql.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, TcItemServico.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idLancaments.toArray(new Long[0])));

		return usql;
	}

	/**
	 * Turns one payment column of the current invoice row into a method. descricaoTipoDocumento is
	 * both the printed type label and, with accents and spaces removed, the column name whose
	 * amount is read. The method counts when no code filter is set or the filter equals this
	 * call's code, and when the amount is non-zero.
	 */
	private void montaPagamentoAuxRelatorioNotaFiscalAvista(Sql rs, String descricaoTipoDocumento,
			Long idTercoTipoDocumento, Long idTipoDocumento, List<RecebimentoAuxRelatorio> lista, List<Long> idLancamentos,
			HashMap<Long, RecebimentoAuxRelatorio> mapRcebimentos) {
		boolean nfAvista = (Util.longNullOuZero(idTercoTipoDocumento)) || (idTercoTipoDocumento.compareTo(idTipoDocumento) == 0);

		String descricao = Util.removeChar(Util.removerAcentos(descricaoTipoDocumento), ' ');
		String descricao2 = "";
		// The account description and account id are read from the row only for particular labels.
		// For other columns both stay empty or null, and the method is built without them.
		if (descricao.equalsIgnoreCase("")) {
			descricao2 = rs.getString(TcItemServico.IiIIiiiiiiIiiI(""));
		} else if (descricao.toUpperCase().compareTo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")) == 0) {
			descricao2 = rs.getString(TcItemServico.IiIIiiiiiiIiiI(""));
		}
		Long idContaCorrente = null;
		if (descricao.equalsIgnoreCase("")) {
			idContaCorrente = rs.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		} else if (descricao.equalsIgnoreCase(TcItemServico.IiIIiiiiiiIiiI(""))) {
			idContaCorrente = rs.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		BigDecimal valor = rs.getBigDecimal(descricao);

		// With launches given, the document only counts when one of them matches
		if (nfAvista && !Util.listNullOrEmpty(idLancamentos)) {
			nfAvista = false;
			if ((descricao.toUpperCase().compareTo(TcItemServico.IiIIiiiiiiIiiI("")) == 0 || descricao.toUpperCase().compareTo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")) == 0) && idLancamentos.stream().anyMatch(l -> {
				if (l.compareTo(-1L) == 0) {
					return true;
				}
				return false;
			})) {
				nfAvista = true;

			} else if ((descricao.toUpperCase().compareTo("") == 0) && !Util.longNullOuZero(rs.getLong(TcItemServico.IiIIiiiiiiIiiI("")))
					&& idLancamentos.stream().anyMatch(l -> {

						if (l.compareTo(rs.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))) == 0) {
							return true;
						}
						return false;
					})) {
				nfAvista = true;

			} else if ((descricao.toUpperCase().compareTo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")) == 0) && !Util.longNullOuZero(rs.getLong(TcItemServico.IiIIiiiiiiIiiI("")))
					&& idLancamentos.stream().anyMatch(l -> {

						if (l.compareTo(rs.getLong(TcItemServico.IiIIiiiiiiIiiI(""))) == 0) {
							return true;
						}
						return false;
					})) {
				nfAvista = true;

			} else if (descricao.toUpperCase().compareTo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")) == 0) {
				// Ultima tentativa de obter a informação
				USelect usql = new USelect(TcItemServico.IiIIiiiiiiIiiI(""));
				usql.add(new ColunaSQL(Funcao.SUM, "", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), new Object[0]));
				usql.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""),
						ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				usql.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
						TcItemServico.IiIIiiiiiiIiiI("")));
				usql.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
						ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				usql.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
				usql.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, rs.getLong(TcItemServico.IiIIiiiiiiIiiI(""))));
				usql.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idLancamentos.toArray(new Long[0])));
				// The sum replaces the amount read from the row, and the column counts only when
				// that sum is non-zero. For example, no matching launches leave null or zero, and
				// the column is skipped.
				Sql sql = new Sql(usql);
				sql.executaQuery();
				if (sql.next()) {
					valor = sql.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI(""));
				}
				if (!Util.bigDecimalNullOrZero(valor)) {
					nfAvista = true;
				}
				sql.close();
			}
		}

		// The first column that counts for an invoice creates its record. Later columns on the
		// same row reuse it and only add methods.
		if (nfAvista && !Util.bigDecimalNullOrZero(valor)) {
			RecebimentoAuxRelatorio recebimento = mapRcebimentos.get(rs.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
			if (recebimento == null) {
				recebimento = new RecebimentoAuxRelatorio();
				recebimento.setCodigoEntidade(rs.getString(TcItemServico.IiIIiiiiiiIiiI("")));
				recebimento.setDocumento(rs.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")).concat("")
						.concat(rs.getString(TcItemServico.IiIIiiiiiiIiiI(""))));
				recebimento.setEmissao(rs.getDate(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				recebimento.setFilial(rs.getString(TcItemServico.IiIIiiiiiiIiiI("")));
				String nmEntidade = rs.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
				if (nmEntidade.length() > 25) {
					nmEntidade = nmEntidade.substring(0, 25);
				}
				recebimento.setNomeEntidade(nmEntidade);
				recebimento.setCnpjCpf(rs.getString(TcItemServico.IiIIiiiiiiIiiI("")));
				recebimento.setTipo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));

				recebimento.setVencimento(rs.getDate(TcItemServico.IiIIiiiiiiIiiI("")));
				// Balance is fixed at zero and the value is the sum of two row columns. Discount
				// and interest start at zero, so the paid amount grows only through the methods
				// below.
				recebimento.setSaldo(BigDecimal.ZERO);
				recebimento.setDataPagamento(rs.getDate(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				recebimento.setTipoOrigem(2);

				recebimento.setModeloDocumentoFiscal(rs.getString(TcItemServico.IiIIiiiiiiIiiI("")));
				recebimento.setDescricaoPagamento(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
				recebimento.somaDesconto(BigDecimal.ZERO);
				recebimento.somaValor(rs.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI("")).add(rs.getBigDecimal(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))));
				recebimento.somaJurosMulta(BigDecimal.ZERO);

				lista.add(recebimento);
				mapRcebimentos.put(rs.getLong(TcItemServico.IiIIiiiiiiIiiI("")), recebimento);
			}

			// A code of zero leaves the method's type id unset. Only methods created with code -1
			// get the account description that the native query fills in.
			MeioPagtoAuxRelatorio meioPagto = new MeioPagtoAuxRelatorio();
			if (!Util.longNullOuZero(idTipoDocumento)) {
				meioPagto.setIdTipoDocumento(idTipoDocumento);
			}
			if (!Util.longNullOuZero(idContaCorrente)) {
				meioPagto.setIdContaCorrente(idContaCorrente);
			}
			if (!Util.stringNullOrEmpty(descricao2)) {
				meioPagto.setDescricaoContaCorrente(descricao2);
				recebimento.addDescricaoContasCorrentes(descricao2);
			}
			meioPagto.setDescricaoTipoDocumento(descricaoTipoDocumento);
			meioPagto.setValorBaixa(valor);
			recebimento.somaPago(valor);
			recebimento.addRegistrosMeiosPagamento(meioPagto);
			// With one method the record's type is that method's label. From the second method on,
			// it becomes a fixed label, and the key from getKeyDocumento is computed on that final
			// value.
			if (recebimento.getRegistrosMeiosPagamento().size() > 1) {
				recebimento.setTipo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
			} else {
				recebimento.setTipo(meioPagto.getDescricaoTipoDocumento());
			}
		}
	}


    /**
     * Document line for the detailed layout when payment methods follow: every cell has a
     * background, and there is no account-description cell. showValor false puts two labelled
     * cells in place of value and balance, keeping the column count.
     */
    private void escreveLinhaMeioPagamento(final UViewer u, final RecebimentoAuxRelatorio elemento,
                                           final boolean showValor, final boolean showPessoa,
                                           final boolean showFinalizador) {
        u.inicioLinha();
        u.escreveColunaComFundo(elemento.getDocumento());
        u.escreveColunaComFundo(elemento.getFilial());
        u.escreveColunaComFundo(elemento.getTipo());
        if (showPessoa) {
            u.escreveColunaComFundo(elemento.getCodigoEntidade());
            u.escreveColunaComFundo(elemento.getNomeEntidade());
            u.escreveColunaComFundo(elemento.getCnpjCpf());
        }
        u.escreveColunaComFundo(elemento.getEmissao());
        u.escreveColunaComFundo(elemento.getVencimento());
        if (showValor) {
            u.escreveColunaComFundo(elemento.getValor(), 2);
            u.escreveColunaComFundo(elemento.getSaldo(), 2);
        } else {
            u.escreveColunaComFundo(TcItemServico.IiIIiiiiiiIiiI(""), true);
            u.escreveColunaComFundo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        }
        u.escreveColunaComFundo(elemento.getDataPagamento());
        u.escreveColunaComFundo(elemento.getJurosMulta(), 2);
        u.escreveColunaComFundo(elemento.getDesconto(), 2);
        u.escreveColunaComFundo(elemento.getValorTotal(), 2);
        if (showFinalizador)
            u.escreveColunaComFundo(elemento.getNomeUsuarioEvento());
        u.fimLinha();
    }

    /**
     * Shared data line for both detailed layouts. The grey level is saved and restored after the
     * line, so the 0.9 shade set for per-supplier lines with methods does not reach later output.
     */
    private void escreveLinha(final UViewer u, final RecebimentoAuxRelatorio elemento,
                              final boolean mostraValor, final boolean showPessoa,
                              final boolean showFinalizador, final boolean mostrarContas) {
        final float shade = u.getGrauCinza();
        if (!showPessoa && mostrarContas) {
            u.setGrauCinza(0.9f);
        }
        u.inicioLinha();
        u.escreveColuna(elemento.getDocumento());
        u.escreveColuna(elemento.getFilial());
        u.escreveColuna(elemento.getTipo());
        if (showPessoa) {
            u.escreveColuna(elemento.getCodigoEntidade());
            u.escreveColuna(elemento.getNomeEntidade());
            u.escreveColuna(elemento.getCnpjCpf());
        }
        u.escreveColuna(elemento.getEmissao());
        u.escreveColuna(elemento.getVencimento());
        // The two cells are always written, as numbers or as labels, so later cells stay in their
        // columns when a repeated document hides its value and balance.
        if (mostraValor) {
            u.escreveColuna(elemento.getValor(), 2);
            u.escreveColuna(elemento.getSaldo(), 2);
        } else {
            u.escreveColuna(TcItemServico.IiIIiiiiiiIiiI(""), true);
            u.escreveColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        }
        u.escreveColuna(elemento.getDataPagamento());
        u.escreveColuna(elemento.getJurosMulta(), 2);
        u.escreveColuna(elemento.getDesconto(), 2);
        u.escreveColuna(elemento.getValorTotal(), 2);
        // The account-description cell exists only when methods are not broken out. It joins every
        // description collected for the record, duplicates included.
        if (!mostrarContas)
            u.escreveColuna(String.join(TcItemServico.IiIIiiiiiiIiiI(""), elemento.getDescricaoContasCorrentes()));
        if (showFinalizador)
            u.escreveColuna(elemento.getNomeUsuarioEvento());
        u.fimLinha();
        u.setGrauCinza(shade);
    }

    /**
     * Writes a record's payment methods as a nested level under its line. There are four columns,
     * or five when the user column exists, and that fifth width is 11 or 10 depending on
     * showCheque. The shaded header is followed by one row per method and, for cheque types with
     * numbers, a row listing them.
     */
    private void escrevePagamento(final UViewer u, final List<MeioPagtoAuxRelatorio> listagem,
                                  final boolean showFinalizador, final boolean showCheque) {
        if (Util.listNullOrEmpty(listagem)) return;

        if (showFinalizador) {
            u.inicioNivel(new int[]{70, 15, 15, 12, showCheque ? 11 : 10});
        } else {
            u.inicioNivel(new int[]{70, 15, 15, 12});
        }
        float shade = u.getGrauCinza();
        u.setGrauCinza(showCheque ? 0.95f : 0.9f);
        // cabeçalho da seção de meios de pagamento
        u.inicioLinha();
        u.escreveColuna("");
        u.escreveColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        u.escreveColuna(TcItemServico.IiIIiiiiiiIiiI(""), true);
        u.escreveColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        if (showFinalizador)
            u.escreveColuna("");
        u.fimLinha();
        u.setGrauCinza(shade);

        for (MeioPagtoAuxRelatorio elemento : listagem) {
            u.inicioLinha();
            u.escreveColuna("");
            u.escreveColuna(elemento.getDescricaoContaCorrente());
            u.escreveColuna(elemento.getDescricaoTipoDocumento(), true);
            u.escreveColuna(elemento.getValorBaixa(), 2);
            if (showFinalizador) {
                u.escreveColuna("");
            }
            u.fimLinha();

            // Types are resolved through the shared cache. A type that is still null gets no
            // cheque row, so for the number row the action must be CHEQUE or CHEQUE_TERCEIRO and
            // the list must not be empty.
            TipoDocumentoFinanceiro tipo = cacheTipoDocumento.get(elemento.getIdTipoDocumento());
            if (tipo == null) {
                tipo = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(elemento.getIdTipoDocumento());
                cacheTipoDocumento.put(elemento.getIdTipoDocumento(), tipo);
            }
            if (tipo != null && (TipoAcaoFinanceiro.CHEQUE.equals(tipo.getAcao()) ||
                    TipoAcaoFinanceiro.CHEQUE_TERCEIRO.equals(tipo.getAcao()))
                    && !Util.listNullOrEmpty(elemento.getNumerosCheque())) {
                u.inicioLinha();
                u.escreveColuna(TcItemServico.IiIIiiiiiiIiiI("")
                        + String.join(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                        elemento.getNumerosCheque()));
                u.escreveColuna("");
                u.escreveColuna("", true);
                u.escreveColuna("", true);
                if (showFinalizador) {
                    u.escreveColuna("");
                }
                u.fimLinha();
            }
        }
        u.fimNivel();
        u.saltaLinha();
    }

    /**
     * Footer for the 16-column detailed layout: 7 is the label, 9 value, 10 balance, 12 interest,
     * 13 discount and 14 total. The parameters list interest before balance, but the cells follow
     * the column order.
     */
    public void escreveRodape(final UViewer u, final String descricao,
                              final BigDecimal totBruto, final BigDecimal totJur,
                              final BigDecimal totDesc, final BigDecimal totSaldo,
                              final BigDecimal totLiq) {
        u.inicioRodape();
        u.escreveRodape(1, "");
        u.escreveRodape(7, descricao);
        u.escreveRodape(9, totBruto);
        u.escreveRodape(10, totSaldo);
        u.escreveRodape(12, totJur);
        u.escreveRodape(13, totDesc);
        u.escreveRodape(14, totLiq);
        u.fimRodape();
    }

    /**
     * Adds up payment methods by type. The key is the trimmed, accent-free upper-case description,
     * or a default label when it is empty. For example, Dinheiro at 10.00 and DINHEIRO at 5.50
     * merge into one entry of 15.50 with a count of 2, shown with the first spelling.
     */
    private void carregaMeiosPagamento(List<MeioPagtoAuxRelatorio> listaLinhas, final Map<String, MeioPagtoAuxRelatorio> mapa) {
        if (Util.listNullOrEmpty(listaLinhas)) return;
        for (MeioPagtoAuxRelatorio m : listaLinhas) {
            String nomeTipoDoc = TcItemServico.IiIIiiiiiiIiiI("");
            if (!Util.stringNullOrEmpty(m.getDescricaoTipoDocumento()))
                nomeTipoDoc = Util.removerAcentos(m.getDescricaoTipoDocumento().trim().toUpperCase());
            MeioPagtoAuxRelatorio novo = mapa.get(nomeTipoDoc);
            if (novo == null) {
                novo = new MeioPagtoAuxRelatorio();
                novo.setDescricaoTipoDocumento(m.getDescricaoTipoDocumento());
                novo.setValorBaixa(BigDecimal.ZERO);
                mapa.put(nomeTipoDoc, novo);
            }

            novo.setValorBaixa(novo.getValorBaixa().add(m.getValorBaixa()));
            novo.somaQuantidade();
        }
    }

    /**
     * Prints the per-type summary after the main footer: a shaded title band, a header, one row
     * per type in HashMap order, and a final row with the summed count and amount. It returns
     * early when the map is null or empty.
     */
    private void imprimirTotalizadorMeiosPagamentos(final UViewer u, final Map<String, MeioPagtoAuxRelatorio> mapa) {
        if (Util.mapNullOrEmpty(mapa)) return;
        u.saltaLinha();
        final float shade = u.getGrauCinza();
        u.inicioNivel(new int[]{100});
        u.setGrauCinza(0.8f);
        u.inicioLinha();
        u.escreveColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        u.fimLinha();
        u.fimNivel();
        u.setGrauCinza(shade);
        u.inicioNivel(new int[]{60, 20, 20});
        final float shade1 = u.getGrauCinza();
        u.setGrauCinza(0.95f);
        u.inicioLinha();
        u.escreveColuna(TcItemServico.IiIIiiiiiiIiiI(""), false);
        u.escreveColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        u.escreveColuna(TcItemServico.IiIIiiiiiiIiiI(""), true);
        u.fimLinha();
        u.setGrauCinza(shade1);

        MeioPagtoAuxRelatorio geral = new MeioPagtoAuxRelatorio();
        geral.setValorBaixa(BigDecimal.ZERO);

        for (MeioPagtoAuxRelatorio m : mapa.values()) {
            geral.setQuantidade(geral.getQuantidade().intValue() + m.getQuantidade().intValue());
            geral.setValorBaixa(geral.getValorBaixa().add(m.getValorBaixa()));

            u.inicioLinha();
            u.escreveColuna(m.getDescricaoTipoDocumento(), false);
            u.escreveColuna(m.getQuantidade().intValue());
            u.escreveColuna(m.getValorBaixa(), 2);
            u.fimLinha();
        }
        u.inicioLinha();
        u.escreveRodape(1, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        u.escreveRodape(2, geral.getQuantidade().intValue());
        u.escreveRodape(3, geral.getValorBaixa(), 2);
        u.fimLinha();
        u.fimNivel();
        u.saltaLinha();
    }

    // Relança qualquer Throwable sem exigir declaração de exceção checada
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
