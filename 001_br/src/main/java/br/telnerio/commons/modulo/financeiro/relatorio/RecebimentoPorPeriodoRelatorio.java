/*
 * Builds a receipts-by-period report in one of three layouts (analytic, analytic per client and
 * synthetic per client), writes it through a UViewer and returns the resulting Remessa.
 * getRelatorio stores the salesperson filter in a field and then dispatches to one builder. Each
 * builder calls buscarDocumentos, sorts and filters the rows, and writes parameters, titles,
 * detail rows and footers, ending with a summary grouped by payment-method description.
 * buscarDocumentos merges rows from financial entries, billed output invoices and PDV operations,
 * and keeps only rows that ended up with at least one payment method. In every layout, value and
 * balance are counted once per document key, while interest, discount and total are counted on
 * every row.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;
import com.lowagie.text.Font;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import java.util.Optional;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.RecebimentoRN;
import java.time.temporal.ChronoUnit;
import java.math.RoundingMode;

/**
 * vendedor and the three maps are mutable instance fields written while a report is built. Later
 * steps of the same object read what earlier steps left there, so one object should produce one
 * report at a time; HashMap gives no protection against concurrent use.
 */
public class RecebimentoPorPeriodoRelatorio extends AbstractRelatorio {

    private static final int DINHEIRO_TEMP = 0;

    /**
     * Maps an event id read from the financial query to the financial ids seen with that event.
     * Its key set is the list of events that the payment-method queries in
     * buscarDocumentosFinanceiroLancamento ask for. Because it is a field, it keeps its entries
     * for the life of this object, not only for one call.
     */
    private final Map<Long, ArrayList<Long>> idsFinanceirosPorEvento = new HashMap<>();
    /**
     * Financial document types resolved for PDV payments, keyed by id. buscaTipoFinanceiroPDV
     * replaces the description of card and cheque types with a fixed label before storing them, so
     * entries here can carry a description that differs from the one loaded.
     * buscaTipoDocumentoFinanceiroEmCache also stores the fixed negative ids here.
     */
    private final HashMap<Long, TipoDocumentoFinanceiro> cacheTipoDocumentoPDV = new HashMap<>();
    /**
     * Financial document types keyed by id. They are filled lazily by the settlement pass in
     * buscarDocumentosFinanceiroLancamento and by escrevePagamento, which reads the cached type's
     * action to decide whether cheque numbers get their own line.
     */
    private final HashMap<Long, TipoDocumentoFinanceiro> cacheTipoDocumento = new HashMap<>();
    /**
     * Salesperson filter set by getRelatorio before dispatch. It is read by escreveParametros,
     * buscarDocumentosFinanceiroLancamento, buscarDocumentosNotaFiscalAvista and
     * buscarDocumentosOperacoesAvista, so those only see the value that the latest getRelatorio
     * call stored.
     */
    private Entidade vendedor;

    /**
     * Builds the receipts-by-period report, choosing the analytical, per-client analytical
     * or synthetic variant.
     */
    public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaRelatorio, LocalDate dataInicial, LocalDate dataFinal,
                                Entidade cliente, Entidade vendedor, Long idOperacao, String numeroInicial, String numeroFinal,
                                List<Filial> filiaisSelecionadas, List<Filial> filiaisExcluidas, boolean comDetalhes, boolean porCliente,
                                boolean comSubtotal, int tipo, Long idFormaPagamento, boolean analitico,
                                List<Long> idTipoDocumento, boolean recebidas, String situacao, String ordencao, boolean imprimirTotaisEmZero,
                                TipoOperacaoRecebimentoPeriodo tipoOperacaoRecebimentoPeriodo) throws UnicoMensagemUsuarioException {
        // Must be stored before any builder runs, because the builders reach the salesperson only
        // through this field. A null value turns off the salesperson condition in all three
        // queries and the salesperson line of the parameter header.
        this.vendedor = vendedor;
        // analitico chooses between the two detailed layouts and the synthetic one. porCliente
        // matters only inside the analytic branch. The synthetic call passes no porCliente,
        // comSubtotal, recebidas or imprimirTotaisEmZero, so those flags have no effect there.
        if (analitico) {
            if (porCliente) {
                // Arguments are matched by position. The per-client builder therefore sees
                // idOperacao as idEntidade, numeroInicial as modeloDocumento, numeroFinal as
                // filtro, comSubtotal as incluiInativos, idFormaPagamento as codigoFilial, tipo as
                // tipoFiltro, the idTipoDocumento list as codigos, recebidas as detalhado,
                // situacao as texto, ordencao as tipoDocumento and imprimirTotaisEmZero as
                // comMeiosPagamento.
                return this.getRelatorioAnaliticoPorCliente(sessao, saidaRelatorio, dataInicial, dataFinal, cliente, idOperacao, numeroInicial,
                        numeroFinal, filiaisSelecionadas, filiaisExcluidas, comSubtotal, idFormaPagamento, tipo, idTipoDocumento, recebidas, situacao,
                        ordencao, imprimirTotaisEmZero, tipoOperacaoRecebimentoPeriodo);
            }
            // Positional mapping into getRelatorioAnalitico: idOperacao becomes id, numeroInicial
            // becomes modeloDoc, numeroFinal becomes nomeEntidade, comDetalhes becomes analitico
            // (split by origin), comSubtotal becomes consideraDataPgto (sort order and grouping by
            // title), idFormaPagamento becomes contaId, tipo becomes situacao, recebidas becomes
            // relatorioDetalhado (user column) and imprimirTotaisEmZero becomes
            // agruparPorMeioPagamento.
            return this.getRelatorioAnalitico(sessao, saidaRelatorio, dataInicial, dataFinal, cliente, idOperacao, numeroInicial, numeroFinal,
                    filiaisSelecionadas, filiaisExcluidas, comDetalhes, comSubtotal, idFormaPagamento, tipo, idTipoDocumento, recebidas, situacao,
                    ordencao, imprimirTotaisEmZero, tipoOperacaoRecebimentoPeriodo);
        } else {
            // Positional mapping into getRelatorioSintetico: idOperacao arrives as
            // idTipoDocumento, numeroInicial as modeloDocumento, numeroFinal as
            // descricaoDocumento, comDetalhes as considerarSaldo, idFormaPagamento as idUsuario,
            // tipo as situacao, the idTipoDocumento list as idsContaCorrente, situacao as
            // documentoInicial and ordencao as documentoFinal.
            return this.getRelatorioSintetico(sessao, saidaRelatorio, dataInicial, dataFinal, cliente, idOperacao, numeroInicial, numeroFinal,
                    filiaisSelecionadas, filiaisExcluidas, comDetalhes, idFormaPagamento, tipo, idTipoDocumento, situacao, ordencao,
                    tipoOperacaoRecebimentoPeriodo);
        }

    }


	// Builds the analytic receipts report: fetches and sorts the documents, writes the titles,
	// the detail lines (optionally grouped by origin with subtotals) and the general totals.
	private Remessa getRelatorioAnalitico(Sessao sessao, SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade,
			Long id, String modeloDoc, String nomeEntidade, List<Filial> filiais, List<Filial> filiaisExcetos, boolean analitico, boolean consideraDataPgto, Long contaId, int situacao,
			 List<Long> documentosStatusId, boolean relatorioDetalhado, String planoDeContas,
			String nomePlanoContas, boolean agruparPorMeioPagamento, TipoOperacaoRecebimentoPeriodo tipoOperacao) throws UnicoMensagemUsuarioException {

		// buscarDocumentos drops rows without payment methods, so every row here carries at least
		// one. By position, id becomes the payment-type code of all three queries,
		// consideraDataPgto becomes the flag that groups financial rows by title, and contaId
		// becomes the single-account filter of the financial query.
		List<RecebimentoAuxRelatorio> lDocs = buscarDocumentos(sessao, dataInicial, dataFinal, entidade, filiais, filiaisExcetos, id, consideraDataPgto, contaId,
				situacao, documentosStatusId, planoDeContas, nomePlanoContas, modeloDoc, tipoOperacao);

		//Totalizadores Gerais
		BigDecimal tGJuros = BigDecimal.ZERO;
		// Grand totals across all sections. Value and balance are added only on the first row of
		// each document key; interest, discount and total are added on every row.
		BigDecimal tGDesconto = BigDecimal.ZERO;
		BigDecimal tGValor = BigDecimal.ZERO;
		BigDecimal tGSaldo = BigDecimal.ZERO;
		BigDecimal tGValorTotal = BigDecimal.ZERO;

		// The first-row test compares each key only with the previous row's key, so it depends on
		// the sort keeping the rows of one document next to each other. Ordering by document first
		// does this directly. Ordering by payment date first does it only when a document's rows
		// share that date. Comparator.comparing uses natural order, so a null document, payment
		// date, name or due date makes the sort throw.
		if(!consideraDataPgto){
			lDocs = lDocs.stream()
					.sorted(Comparator.comparing(RecebimentoAuxRelatorio::getDocumento)
							.thenComparing(RecebimentoAuxRelatorio::getDataPagamento)
							.thenComparing(RecebimentoAuxRelatorio::getNomeEntidade)
							.thenComparing(RecebimentoAuxRelatorio::getVencimento))
					.collect(Collectors.toList());
		}else{
			lDocs = lDocs.stream()
					.sorted(Comparator.comparing(RecebimentoAuxRelatorio::getDataPagamento)
							.thenComparing(RecebimentoAuxRelatorio::getNomeEntidade)
							.thenComparing(RecebimentoAuxRelatorio::getVencimento))
					.collect(Collectors.toList());
		}

		// Rows whose model is null stay in the list; only rows with a model that differs from
		// modeloDoc, ignoring case, are removed. The removal goes through the iterator of the list
		// that the sort collected, which is why an Iterator is used instead of a for-each loop.
		if (!Util.stringNullOrEmpty(modeloDoc)) {
			Iterator<RecebimentoAuxRelatorio> iterator = lDocs.iterator();

			while (iterator.hasNext()) {
				RecebimentoAuxRelatorio recebimentoAux = iterator.next();

				if (recebimentoAux.getModeloDocumentoFiscal() != null) {
					if (!recebimentoAux.getModeloDocumentoFiscal().equalsIgnoreCase(modeloDoc)) {
						iterator.remove();
					}
				}
			}
		}

		// Widths must match the cells each row writes. With the entity columns, escreveLinha
		// writes 14 fixed cells, plus the accounts cell, plus the user cell when
		// relatorioDetalhado: 16 widths, or 15 widths without the user cell. Grouping by payment
		// method uses escreveLinhaMeioPagamento, which has no accounts cell, so the copy drops one
		// width.
		int[] largura;
		if (relatorioDetalhado) {
			largura = new int[]{11, 5, 10, 9, 15, 15, 8, 8, 10, 11, 8, 9, 9, 11, 12, 10};
			if (agruparPorMeioPagamento) {
				largura = Arrays.copyOf(largura, largura.length - 1);
			}
		} else {
			largura = new int[]{12, 5, 10, 9, 23, 15, 8, 8, 9, 11, 8, 9, 9, 11, 12};
			if (agruparPorMeioPagamento) {
				largura = Arrays.copyOf(largura, largura.length - 1);
			}
		}

		UViewer v = new UViewer(saida, ConferenciaItemDTO.IiIIiiiiiiIiiI(""), largura);
		v.inicioRelatorio();
		v.setFonte(new Font(1, 5, Font.NORMAL));
		// A null tipoOperacao prints a fixed label here. buscarDocumentos has already run with
		// that null, and a null matches neither TODAS, RECEBIMENTOS nor VENDAS, so only the PDV
		// operations query contributed rows.
		String descricaoTipoOperacao = tipoOperacao != null ? tipoOperacao.getDescricao() : InformacaoSeguro.IiIIiiiiiiIiiI("");

		escreveParametros(v, nomeEntidade, dataInicial, dataFinal, entidade, filiais, filiaisExcetos, id, modeloDoc, contaId, situacao,
			 documentosStatusId, descricaoTipoOperacao);

		// Fourteen titles are always written. One more is added for the accounts cell when not
		// grouping, and one for the user cell when detailed, so the title count equals
		// largura.length in all four combinations. Adding a cell to the rows needs a title and a
		// width here as well.
		v.inicioTitulo();
		v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo("", false);
		v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
		v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
		v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
		v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
		v.escreveTitulo("", true);
		v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
		if (!agruparPorMeioPagamento) {
			v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
		}
		if (relatorioDetalhado) {
			v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
		}
		v.fimTitulo();
		v.saltaLinha();

		// Key of the previously written row. It is carried across all four origin sections and is
		// not cleared between them.
		String idDocAnterior = null;

		// analitico, which is comDetalhes at the entry point, splits the rows by origin into four
		// sections, each with its own subtotal footer. Otherwise the rows are written as one flat
		// list with only the grand footer.
		if (analitico) {
			List<RecebimentoAuxRelatorio> ecf = new ArrayList<>();
			List<RecebimentoAuxRelatorio> nfSaida = new ArrayList<>();
			List<RecebimentoAuxRelatorio> nfEntrada = new ArrayList<>();
			List<RecebimentoAuxRelatorio> outros = new ArrayList<>();

			BigDecimal totalOrigemJuros = BigDecimal.ZERO;
			BigDecimal totalOrigemDesconto = BigDecimal.ZERO;
			BigDecimal totalOrigemValor = BigDecimal.ZERO;
			BigDecimal totalOrigemSaldo = BigDecimal.ZERO;
			BigDecimal totalOrigemValorTotal = BigDecimal.ZERO;

			// Origins 0, 1 and 2 get their own lists and any other value goes to outros. Rows from
			// buscarDocumentosOperacoesAvista always carry origin 1 and invoice rows carry origin
			// 2, while financial rows take the origin read from their query. Each list keeps the
			// order of the sorted lDocs.
			for (RecebimentoAuxRelatorio recebAux : lDocs) {
				switch (recebAux.getTipoOrigem()) {
					case 0:
						ecf.add(recebAux);
						break;
					case 1:
						nfEntrada.add(recebAux);
						break;
					case 2:
						nfSaida.add(recebAux);
						break;
					default:
						outros.add(recebAux);
						break;
				}
			}

			// Sections print in the order origin 2, origin 1, origin 0, then the rest, each only
			// when its list has rows. The four blocks run the same steps and differ only in the
			// heading label, the list and a blank line that only this first block writes after its
			// footer.
			if (!Util.collectionNullOrEmpty(nfSaida)) {
				v.inicioLinha();
				v.escreveTexto(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
				v.saltaLinha();
				v.fimLinha();
				for (RecebimentoAuxRelatorio r : nfSaida) {
					String idDocumento = getKeyDocumento(r);
					// True on the first row of a new document key. For example, two consecutive
					// rows of one document, each carrying valor 100 with totals 60 and 40, add 100
					// to the value subtotal once and 100 to the total subtotal.
					boolean imprimeTotalizadorDocumento = idDocAnterior == null || !idDocAnterior.equals(idDocumento);

					if (imprimeTotalizadorDocumento) {
						idDocAnterior = idDocumento;
					}

					// Grouped mode writes a shaded header row followed by a nested block listing
					// the row's payment methods. Otherwise it writes one plain row ending with the
					// joined account descriptions. The last argument of escreveLinha is false, so
					// the accounts cell is always written in that case.
					if (agruparPorMeioPagamento) {
						escreveLinhaMeioPagamento(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado);
						escrevePagamento(v, r.getRegistrosMeiosPagamento(), relatorioDetalhado, false);
					} else {
						escreveLinha(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado, false);
					}
					// Value and balance belong to the document and repeat on each of its rows, so
					// they are summed once per key. Interest, discount and total belong to each
					// row and are summed every time.
					if (imprimeTotalizadorDocumento) {
						totalOrigemValor = totalOrigemValor.add(r.getValor());
						totalOrigemSaldo = totalOrigemSaldo.add(r.getSaldo());
					}

					totalOrigemJuros = totalOrigemJuros.add(r.getJurosMulta());
					totalOrigemDesconto = totalOrigemDesconto.add(r.getDesconto());
					totalOrigemValorTotal = totalOrigemValorTotal.add(r.getValorTotal());
				}

				// The values are passed to escreveRodape in a different order from its parameter
				// names. The balance goes in as total and lands in column 10, and the row total
				// goes in as saldo and lands in column 14. The result matches the grand footer
				// layout below. relatorioDetalhado and agruparPorMeioPagamento fill the user cell
				// and suppress the accounts cell.
				escreveRodape(v, InformacaoSeguro.IiIIiiiiiiIiiI(""), totalOrigemValor, totalOrigemJuros, totalOrigemDesconto, totalOrigemSaldo, totalOrigemValorTotal, relatorioDetalhado, agruparPorMeioPagamento);

				v.saltaLinha();

				// Fold the section subtotals into the grand totals. The subtotals are then zeroed
				// so the next section starts from zero instead of carrying this section's amounts.
				tGValor = tGValor.add(totalOrigemValor);
				tGJuros = tGJuros.add(totalOrigemJuros);
				tGDesconto = tGDesconto.add(totalOrigemDesconto);
				tGSaldo = tGSaldo.add(totalOrigemSaldo);
				tGValorTotal = tGValorTotal.add(totalOrigemValorTotal);

				totalOrigemValor = BigDecimal.ZERO;
				totalOrigemJuros = BigDecimal.ZERO;
				totalOrigemDesconto = BigDecimal.ZERO;
				totalOrigemSaldo = BigDecimal.ZERO;
				totalOrigemValorTotal = BigDecimal.ZERO;
			}

			// Same steps for the origin 1 rows, which include every PDV operation row.
			if (!Util.collectionNullOrEmpty(nfEntrada)) {
				v.inicioLinha();
				v.escreveTexto(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
				v.saltaLinha();
				v.fimLinha();
				for (RecebimentoAuxRelatorio r : nfEntrada) {
					String idDocumento = getKeyDocumento(r);
					boolean imprimeTotalizadorDocumento = idDocAnterior == null || !idDocAnterior.equals(idDocumento);

					if (imprimeTotalizadorDocumento) {
						idDocAnterior = idDocumento;
					}
					if (agruparPorMeioPagamento) {
						escreveLinhaMeioPagamento(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado);
						escrevePagamento(v, r.getRegistrosMeiosPagamento(), relatorioDetalhado, false);
					} else {
						escreveLinha(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado, false);
					}

					if (imprimeTotalizadorDocumento) {
						totalOrigemValor = totalOrigemValor.add(r.getValor());
						totalOrigemSaldo = totalOrigemSaldo.add(r.getSaldo());
					}

					totalOrigemJuros = totalOrigemJuros.add(r.getJurosMulta());
					totalOrigemDesconto = totalOrigemDesconto.add(r.getDesconto());
					totalOrigemValorTotal = totalOrigemValorTotal.add(r.getValorTotal());
				}

				escreveRodape(v, InformacaoSeguro.IiIIiiiiiiIiiI(""), totalOrigemValor, totalOrigemJuros, totalOrigemDesconto, totalOrigemSaldo, totalOrigemValorTotal, relatorioDetalhado, agruparPorMeioPagamento);

				tGValor = tGValor.add(totalOrigemValor);
				tGJuros = tGJuros.add(totalOrigemJuros);
				tGDesconto = tGDesconto.add(totalOrigemDesconto);
				tGSaldo = tGSaldo.add(totalOrigemSaldo);
				tGValorTotal = tGValorTotal.add(totalOrigemValorTotal);

				totalOrigemValor = BigDecimal.ZERO;
				totalOrigemJuros = BigDecimal.ZERO;
				totalOrigemDesconto = BigDecimal.ZERO;
				totalOrigemSaldo = BigDecimal.ZERO;
				totalOrigemValorTotal = BigDecimal.ZERO;
			}

			// Same steps for origin 0 rows, which can come only from the financial query.
			if (!Util.collectionNullOrEmpty(ecf)) {
				v.inicioLinha();
				v.escreveTexto(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
				v.saltaLinha();
				v.fimLinha();
				for (RecebimentoAuxRelatorio r : ecf) {
					String idDocumento = getKeyDocumento(r);
					boolean imprimeTotalizadorDocumento = idDocAnterior == null || !idDocAnterior.equals(idDocumento);

					if (imprimeTotalizadorDocumento) {
						idDocAnterior = idDocumento;
					}
					if (agruparPorMeioPagamento) {
						escreveLinhaMeioPagamento(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado);
						escrevePagamento(v, r.getRegistrosMeiosPagamento(), relatorioDetalhado, false);
					} else {
						escreveLinha(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado, false);
					}

					if (imprimeTotalizadorDocumento) {
						totalOrigemValor = totalOrigemValor.add(r.getValor());
						totalOrigemSaldo = totalOrigemSaldo.add(r.getSaldo());
					}
					totalOrigemJuros = totalOrigemJuros.add(r.getJurosMulta());
					totalOrigemDesconto = totalOrigemDesconto.add(r.getDesconto());
					totalOrigemValorTotal = totalOrigemValorTotal.add(r.getValorTotal());
				}
				escreveRodape(v, InformacaoSeguro.IiIIiiiiiiIiiI(""), totalOrigemValor, totalOrigemJuros, totalOrigemDesconto, totalOrigemSaldo, totalOrigemValorTotal, relatorioDetalhado, agruparPorMeioPagamento);

				tGValor = tGValor.add(totalOrigemValor);
				tGJuros = tGJuros.add(totalOrigemJuros);
				tGDesconto = tGDesconto.add(totalOrigemDesconto);
				tGSaldo = tGSaldo.add(totalOrigemSaldo);
				tGValorTotal = tGValorTotal.add(totalOrigemValorTotal);


				totalOrigemValor = BigDecimal.ZERO;
				totalOrigemJuros = BigDecimal.ZERO;
				totalOrigemDesconto = BigDecimal.ZERO;
				totalOrigemSaldo = BigDecimal.ZERO;
				totalOrigemValorTotal = BigDecimal.ZERO;
			}

			// Rows with any origin other than 0, 1 or 2. The subtotals are not reset after this
			// block because nothing after it reads them.
			if (!Util.collectionNullOrEmpty(outros)) {
				v.inicioLinha();
				v.escreveTexto(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
				v.saltaLinha();
				v.fimLinha();
				for (RecebimentoAuxRelatorio r : outros) {
					String idDocumento = getKeyDocumento(r);
					boolean imprimeTotalizadorDocumento = idDocAnterior == null || !idDocAnterior.equals(idDocumento);

					if (imprimeTotalizadorDocumento) {
						idDocAnterior = idDocumento;
					}
					if (agruparPorMeioPagamento) {
						escreveLinhaMeioPagamento(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado);
						escrevePagamento(v, r.getRegistrosMeiosPagamento(), relatorioDetalhado, false);
					} else {
						escreveLinha(v, r, imprimeTotalizadorDocumento, true, relatorioDetalhado, false);
					}
					if (imprimeTotalizadorDocumento) {
						totalOrigemValor = totalOrigemValor.add(r.getValor());
						totalOrigemSaldo = totalOrigemSaldo.add(r.getSaldo());
					}
					totalOrigemJuros = totalOrigemJuros.add(r.getJurosMulta());
					totalOrigemDesconto = totalOrigemDesconto.add(r.getDesconto());
					totalOrigemValorTotal = totalOrigemValorTotal.add(r.getValorTotal());
				}
				escreveRodape(v, InformacaoSeguro.IiIIiiiiiiIiiI(""), totalOrigemValor, totalOrigemJuros, totalOrigemDesconto, totalOrigemSaldo, totalOrigemValorTotal, relatorioDetalhado, agruparPorMeioPagamento);

				tGValor = tGValor.add(totalOrigemValor);
				tGJuros = tGJuros.add(totalOrigemJuros);
				tGDesconto = tGDesconto.add(totalOrigemDesconto);
				tGSaldo = tGSaldo.add(totalOrigemSaldo);
				tGValorTotal = tGValorTotal.add(totalOrigemValorTotal);
			}

		} else {
			// Flat variant with the same first-row rule. Amounts go straight into the grand
			// totals, with no section headings or subtotals.
			for (RecebimentoAuxRelatorio recebAux : lDocs) {
				String idDocumento = getKeyDocumento(recebAux);

				boolean imprimeTotalizador = idDocAnterior == null || !idDocAnterior.equals(idDocumento);
				idDocAnterior = idDocumento;
				if (agruparPorMeioPagamento) {
					escreveLinhaMeioPagamento(v, recebAux, imprimeTotalizador, true, relatorioDetalhado);
					escrevePagamento(v, recebAux.getRegistrosMeiosPagamento(), relatorioDetalhado, false);
				} else {
					escreveLinha(v, recebAux, imprimeTotalizador, true, relatorioDetalhado, false);
				}

				if (imprimeTotalizador) {
					tGValor = tGValor.add(recebAux.getValor());
					tGSaldo = tGSaldo.add(recebAux.getSaldo());
				}

				tGJuros = tGJuros.add(recebAux.getJurosMulta());
				tGDesconto = tGDesconto.add(recebAux.getDesconto());
				tGValorTotal = tGValorTotal.add(recebAux.getValorTotal());
			}
		}


		// Footer positions follow escreveLinha's cell order. 8 holds the label under the due date,
		// 9 the value, 10 the balance, 12 interest, 13 discount and 14 the total. 11, the payment
		// date, and the cells before 8 are left empty.
		v.saltaLinha();
		v.inicioRodape();
		v.escreveRodape(1, "");
		v.escreveRodape(8, ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
		v.escreveRodape(9, tGValor);
		v.escreveRodape(10, tGSaldo);
		v.escreveRodape(12, tGJuros);
		v.escreveRodape(13, tGDesconto);
		v.escreveRodape(14, tGValorTotal);
		// Blank cells for the accounts and user columns keep the footer as wide as the rows. When
		// grouping, the accounts cell is absent, so the user cell moves from 16 to 15.
		if (!agruparPorMeioPagamento) {
			v.escreveRodape(15, "");
		}
		if (relatorioDetalhado) {
			v.escreveRodape(agruparPorMeioPagamento ? 15 : 16, "");
		}
		v.fimRodape();

		// The summary uses the same filtered and sorted rows as the body, so it counts exactly the
		// payment methods attached to printed rows.
		escreveResumoPorMeioPagamento(v, lDocs);
		v.fimRelatorio();
		return v.getRemessa();
	}


        private Remessa getRelatorioAnaliticoPorCliente(final Sessao sessao,
                        final SaidaRelatorio saida,
                        final LocalDate dataInicial,
                        final LocalDate dataFinal,
                        final Entidade entidade,
                        final Long idEntidade,
                        final String modeloDocumento,
                        final String filtro,
                        final List<Filial> filiais,
                        final List<Filial> filiaisAdicionais,
                        final boolean incluiInativos,
                        final Long codigoFilial,
                        final int tipoFiltro,
                        final List<Long> codigos,
                        final boolean detalhado,
                        final String texto,
                        final String tipoDocumento,
                        final boolean comMeiosPagamento,
                        final TipoOperacaoRecebimentoPeriodo tipoOperacao) throws UnicoMensagemUsuarioException {

                // Query
                final List<RecebimentoAuxRelatorio> buscarDocumentos = buscarDocumentos(sessao,
                                                                                        dataInicial,
                                                                                        dataFinal,
                                                                                        entidade,
                                                                                        filiais,
                                                                                        filiaisAdicionais,
                                                                                        idEntidade,
                                                                                        incluiInativos,
                                                                                        codigoFilial,
                                                                                        tipoFiltro,
                                                                                        codigos,
                                                                                        texto,
                                                                                        tipoDocumento,
                                                                                        modeloDocumento,
                                                                                        tipoOperacao);

                // ordena elementos por cliente, depois documento, data de pagamento e vencimento
                final List<RecebimentoAuxRelatorio> documentos = buscarDocumentos
                                .stream()
                                .sorted(Comparator
                                                .comparing(RecebimentoAuxRelatorio::getNomeEntidade)
                                                .thenComparing(RecebimentoAuxRelatorio::getDocumento)
                                                .thenComparing(RecebimentoAuxRelatorio::getDataPagamento)
                                                .thenComparing(RecebimentoAuxRelatorio::getVencimento))
                                .collect(Collectors.toList());

                final String tipoModeloDocumentoFiltrado = modeloDocumento;

                // Same model filter as the analytic layout: a row with a null model is always
                // kept.
                if (!Util.stringNullOrEmpty(tipoModeloDocumentoFiltrado)) {
                        final Iterator<RecebimentoAuxRelatorio> iterator = documentos.iterator();

                        while (iterator.hasNext()) {
                                final RecebimentoAuxRelatorio aux = iterator.next();

                                if (aux.getModeloDocumentoFiscal() != null
                                                && !aux.getModeloDocumentoFiscal().equalsIgnoreCase(tipoModeloDocumentoFiltrado)) {
                                        iterator.remove();
                                }
                        }
                }

                // Without the entity columns, escreveLinha writes 11 fixed cells, plus the
                // accounts cell, plus the user cell when detalhado, giving 13 or 12 widths. With
                // comMeiosPagamento, escreveLinhaMeioPagamento writes no accounts cell, hence the
                // trimmed copy below.
                int[] tamanhoColunas;

                if (detalhado) {
                        tamanhoColunas = new int[] { 20, 5, 10, 9, 9, 9, 11, 9, 11, 9, 11, 11, 10 };
                } else {
                        tamanhoColunas = new int[] { 20, 5, 10, 9, 9, 9, 11, 9, 11, 9, 11, 11 };
                }

                // com meios de pagamento a ultima coluna nao e exibida
                if (comMeiosPagamento) {
                        tamanhoColunas = Arrays.copyOf(tamanhoColunas, tamanhoColunas.length - 1);
                }

                final UViewer viewer = new UViewer(saida, InformacaoSeguro.IiIIiiiiiiIiiI(""), tamanhoColunas);

                viewer.inicioRelatorio();
                viewer.setFonte(new Font(Font.HELVETICA, 5.0F, Font.NORMAL));

                // By position, escreveParametros receives filtro as its document-number text,
                // idEntidade as the document-type id, codigoFilial as the user id, tipoFiltro as
                // situacao and codigos as the account ids.
                escreveParametros(viewer, filtro,
                                dataInicial, dataFinal, entidade, filiais, filiaisAdicionais, idEntidade, modeloDocumento,
                                codigoFilial,
                                tipoFiltro, codigos, tipoOperacao != null ? tipoOperacao.getDescricao() : ConferenciaItemDTO.IiIIiiiiiiIiiI(""));

                // Eleven fixed titles plus the optional accounts and user titles give the same
                // count as tamanhoColunas in every flag combination.
                viewer.inicioTitulo();
                viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo("", false);
                viewer.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
                viewer.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
                viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
                viewer.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
                viewer.escreveTitulo("", true);
                viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);

                if (!comMeiosPagamento) {
                        viewer.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), false);
                }

                if (detalhado) {
                        viewer.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
                }
                viewer.fimTitulo();

                // Client subtotals are reset whenever the client code changes. The report totals
                // further down are never reset.
                BigDecimal vlrJurosMultaCliente = BigDecimal.ZERO;

                BigDecimal vlrDescontoCliente = BigDecimal.ZERO;

                BigDecimal vlrSaldoCliente = BigDecimal.ZERO;

                BigDecimal vlrTotalCliente = BigDecimal.ZERO;

                BigDecimal vlrValorTotalCliente = BigDecimal.ZERO;

                BigDecimal vlrJurosMulta = BigDecimal.ZERO;

                BigDecimal vlrDesconto = BigDecimal.ZERO;

                BigDecimal vlrSaldo = BigDecimal.ZERO;

                BigDecimal vlrTotal = BigDecimal.ZERO;

                BigDecimal vlrValorTotal = BigDecimal.ZERO;

                String keyDocumento = null;

                String codigosCliente = null;

                // A new client block starts whenever a row's code differs from the previous row's
                // code. It therefore relies on the sort by name keeping each client's rows
                // together. An empty list skips the whole block, and the footer then shows zeros.
                if (!Util.listNullOrEmpty(documentos)) {
                        for (final RecebimentoAuxRelatorio documento : documentos) {
                                if (codigosCliente == null || !codigosCliente.equals(documento.getCodigoEntidade())) {
                                        // The previous client's footer is written before the next
                                        // client's header. Nothing is written before the first
                                        // client, and the last client's footer is written after
                                        // the loop.
                                        if (codigosCliente != null) {

                                                escreveRodapeCliente(viewer, vlrTotalCliente, vlrSaldoCliente, vlrJurosMultaCliente, vlrDescontoCliente, vlrValorTotalCliente, detalhado,
                                                                comMeiosPagamento);
                                        }

                                        viewer.saltaLinha();
                                        // The header text holds a label, the client code, a second
                                        // label and the name, then a label and the CPF/CNPJ only
                                        // when that field is not empty.
                                        viewer.escreveTexto(new StringBuilder().insert(0, ConferenciaItemDTO.IiIIiiiiiiIiiI(""))
                                                        .append(documento.getCodigoEntidade()).append(InformacaoSeguro.IiIIiiiiiiIiiI(""))
                                                        .append(documento.getNomeEntidade())
                                                        .append(Util.stringNullOrEmpty(documento.getCnpjCpf()) ? "" : new StringBuilder().insert(0, ConferenciaItemDTO.IiIIiiiiiiIiiI(""))
                                                                        .append(documento.getCnpjCpf()).toString())
                                                        .toString());

                                        codigosCliente = documento.getCodigoEntidade();
                                        vlrJurosMultaCliente = BigDecimal.ZERO;
                                        vlrDescontoCliente = BigDecimal.ZERO;
                                        vlrSaldoCliente = BigDecimal.ZERO;
                                        vlrTotalCliente = BigDecimal.ZERO;
                                        vlrValorTotalCliente = BigDecimal.ZERO;
                                }

                                // valor e saldo sao somados apenas na primeira linha de cada documento
                                final String documentoAtual = getKeyDocumento(documento);
                                // keyDocumento is not cleared at a client change. Since the key
                                // contains the client code, the first row of a new client always
                                // counts as a new document.
                                boolean showDocumento = keyDocumento == null || !keyDocumento.equals(documentoAtual);
                                keyDocumento = documentoAtual;
                                // The grouped form prints the shaded row and then the
                                // payment-method block. In the plain form, false for
                                // consolidarPorEntidade leaves out the entity cells, which the
                                // client header already shows.
                                if (comMeiosPagamento) {
                                        escreveLinhaMeioPagamento(viewer, documento, showDocumento, false, detalhado);
                                        escrevePagamento(viewer, documento.getRegistrosMeiosPagamento(), detalhado, false);
                                } else {
                                        escreveLinha(viewer, documento, showDocumento, false, detalhado, false);
                                }

                                if (showDocumento) {
                                        vlrTotalCliente = vlrTotalCliente.add(documento.getValor());
                                        vlrSaldoCliente = vlrSaldoCliente.add(documento.getSaldo());
                                        vlrTotal = vlrTotal.add(documento.getValor());
                                        vlrSaldo = vlrSaldo.add(documento.getSaldo());
                                }

                                vlrJurosMultaCliente = vlrJurosMultaCliente.add(documento.getJurosMulta());
                                vlrDescontoCliente = vlrDescontoCliente.add(documento.getDesconto());
                                vlrValorTotalCliente = vlrValorTotalCliente.add(documento.getValorTotal());

                                vlrJurosMulta = vlrJurosMulta.add(documento.getJurosMulta());
                                vlrDesconto = vlrDesconto.add(documento.getDesconto());
                                vlrValorTotal = vlrValorTotal.add(documento.getValorTotal());
                        }

                        // Closes the last client's block. The call sits inside the non-empty
                        // check, so an empty report shows only the header, titles, zero totals and
                        // an empty summary.
                        escreveRodapeCliente(viewer, vlrTotalCliente, vlrSaldoCliente, vlrJurosMultaCliente, vlrDescontoCliente, vlrValorTotalCliente, detalhado, comMeiosPagamento);
                }

                // Column positions match the per-client row order: 6 value, 7 balance, 9 interest,
                // 10 discount, 11 total. 8 is the payment date and stays empty.
                viewer.saltaLinha();
                viewer.inicioRodape();
                viewer.escreveRodape(1, InformacaoSeguro.IiIIiiiiiiIiiI(""));
                viewer.escreveRodape(6, vlrTotal);
                viewer.escreveRodape(7, vlrSaldo);
                viewer.escreveRodape(9, vlrJurosMulta);
                viewer.escreveRodape(10, vlrDesconto);
                viewer.escreveRodape(11, vlrValorTotal);

                if (!comMeiosPagamento) {
                        viewer.escreveRodape(12, "");
                }

                if (detalhado) {
                        // The user cell sits at 13 when the accounts cell exists and at 12 when
                        // comMeiosPagamento removes it.
                        viewer.escreveRodape(12 + (!comMeiosPagamento ? 1 : 0), "");
                }
                viewer.fimRodape();

                escreveResumoPorMeioPagamento(viewer, documentos);

                viewer.fimRelatorio();

                return viewer.getRemessa();
                
        }

        /**
         * Writes one client's subtotal footer, using the same positions as the per-client grand
         * footer. d adds the user cell and mp suppresses the accounts cell, mirroring detalhado
         * and comMeiosPagamento, so the footer stays as wide as the rows.
         */
        private void escreveRodapeCliente(UViewer viewer, BigDecimal vlrTotalCliente, BigDecimal vlrSaldoCliente, BigDecimal vlrJurosMultaCliente, BigDecimal vlrDescontoCliente, BigDecimal vlrValorTotalCliente, boolean d, boolean mp) {

                viewer.inicioRodape();
                viewer.escreveRodape(1, ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                viewer.escreveRodape(6, vlrTotalCliente);
                viewer.escreveRodape(7, vlrSaldoCliente);
                viewer.escreveRodape(9, vlrJurosMultaCliente);
                viewer.escreveRodape(10, vlrDescontoCliente);
                viewer.escreveRodape(11, vlrValorTotalCliente);
                if (!mp) {
                        viewer.escreveRodape(12, "");
                }
                if (d) {
                        viewer.escreveRodape(12 + (!mp ? 1 : 0), "");
                }

                viewer.fimRodape();
        }


    /**
     * Writes one line per client with value, balance, interest, discount and total, followed by
     * report totals and the payment-method summary. By position from buscarDocumentos,
     * considerarSaldo groups financial rows by title, and idUsuario becomes the account filter,
     * operator id or operation code of the three queries.
     */
    private Remessa getRelatorioSintetico(Sessao sessao, SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade, Long idTipoDocumento, String modeloDocumento, String descricaoDocumento, List<Filial> filiais, List<Filial> filiaisOutras, boolean considerarSaldo, Long idUsuario, int situacao, List<Long> idsContaCorrente, String documentoInicial, String documentoFinal, TipoOperacaoRecebimentoPeriodo tipoOperacao) throws UnicoMensagemUsuarioException {
        // The sort by name then code keeps each client's rows consecutive, which the
        // change-of-code test below depends on. A null name or code makes the sort throw.
        List<RecebimentoAuxRelatorio> registros = buscarDocumentos(sessao, dataInicial, dataFinal, entidade, filiais, filiaisOutras, idTipoDocumento, considerarSaldo, idUsuario, situacao, idsContaCorrente, documentoInicial, documentoFinal, modeloDocumento, tipoOperacao)
                .stream()
                .sorted(Comparator.comparing(RecebimentoAuxRelatorio::getNomeEntidade)
                        .thenComparing(RecebimentoAuxRelatorio::getCodigoEntidade))
                .collect(Collectors.toList());

        // Same model filter as the other layouts: rows with a null model stay.
        if (!Util.stringNullOrEmpty(modeloDocumento)) {
            for (Iterator<RecebimentoAuxRelatorio> lista = registros.iterator(); lista.hasNext(); ) {
                RecebimentoAuxRelatorio relatorio = lista.next();
                if (relatorio.getModeloDocumentoFiscal() != null && !relatorio.getModeloDocumentoFiscal().equalsIgnoreCase(modeloDocumento)) {
                    lista.remove();
                }
            }
        }

        // Eight widths for the eight cells that escreveTotalCliente writes and for the eight
        // titles below.
        int[] tamanhoColunas = new int[8];
        tamanhoColunas[0] = 10;
        tamanhoColunas[1] = 30;
        tamanhoColunas[2] = 13;
        tamanhoColunas[3] = 10;
        tamanhoColunas[4] = 10;
        tamanhoColunas[5] = 10;
        tamanhoColunas[6] = 10;
        tamanhoColunas[7] = 10;

        UViewer uviewer = new UViewer(saida, InformacaoSeguro.concat(""), tamanhoColunas);
        uviewer.inicioRelatorio();
        // fonte do relatorio
        uviewer.setFonte(new Font(Font.HELVETICA, 5f, Font.NORMAL));

        escreveParametros(uviewer, descricaoDocumento, dataInicial, dataFinal, entidade, filiais, filiaisOutras, idTipoDocumento, modeloDocumento, idUsuario, situacao, idsContaCorrente, tipoOperacao != null ? tipoOperacao.getDescricao() : ConferenciaItemDTO.concat(""));

        uviewer.inicioTitulo();
        uviewer.escreveTitulo(InformacaoSeguro.concat(""), false);
        uviewer.escreveTitulo(ConferenciaItemDTO.concat(""), false);
        uviewer.escreveTitulo(InformacaoSeguro.concat(""), false);
        uviewer.escreveTitulo(ConferenciaItemDTO.concat(""), true);
        uviewer.escreveTitulo(InformacaoSeguro.concat(""), true);
        uviewer.escreveTitulo(ConferenciaItemDTO.concat(""), true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo(InformacaoSeguro.concat(""), true);
        uviewer.fimTitulo();

        BigDecimal totalJurosMulta = BigDecimal.ZERO;
        BigDecimal totalDesconto = BigDecimal.ZERO;
        BigDecimal totalSaldo = BigDecimal.ZERO;
        BigDecimal totalValorTotal = BigDecimal.ZERO;
        BigDecimal totalValor = BigDecimal.ZERO;

        BigDecimal jurosMultaCliente = BigDecimal.ZERO;
        BigDecimal descontoCliente = BigDecimal.ZERO;
        BigDecimal saldoCliente = BigDecimal.ZERO;
        BigDecimal valorTotalCliente = BigDecimal.ZERO;
        BigDecimal valorCliente = BigDecimal.ZERO;

        // The first row seeds the current client, so the first change test compares against real
        // values and the first client line is not written empty.
        if (!Util.listNullOrEmpty(registros)) {
            String codigoEntidade = (registros.get(0)).getCodigoEntidade();
            String nomeEntidade = (registros.get(0)).getNomeEntidade();
            String cnpjCpfEntidade = (registros.get(0)).getCnpjCpf();
            // Keys of documents whose value and balance are already counted, kept for the whole
            // report and not cleared per client. Since the key contains the client code, this does
            // not change the per-client result.
            List<String> controleDocumentos = new ArrayList<>();

            for (RecebimentoAuxRelatorio recebimentoAuxRelatorio : registros) {
                RecebimentoAuxRelatorio registro = recebimentoAuxRelatorio;

                // A code change writes the previous client's line and zeroes its sums before the
                // current row is added. The current client's name and CPF/CNPJ are taken from its
                // first row.
                if (!registro.getCodigoEntidade().equals(codigoEntidade)) {
                    escreveTotalCliente(uviewer, jurosMultaCliente, descontoCliente, saldoCliente, valorTotalCliente, valorCliente, codigoEntidade, nomeEntidade, cnpjCpfEntidade);

                    jurosMultaCliente = BigDecimal.ZERO;
                    descontoCliente = BigDecimal.ZERO;
                    saldoCliente = BigDecimal.ZERO;
                    valorTotalCliente = BigDecimal.ZERO;
                    valorCliente = BigDecimal.ZERO;

                    codigoEntidade = registro.getCodigoEntidade();
                    nomeEntidade = registro.getNomeEntidade();
                    cnpjCpfEntidade = registro.getCnpjCpf();
                }

                // valor e saldo entram uma vez por documento
                String keyDocumento = getKeyDocumento(registro);
                // For example, two rows of one document with valor 100 and totals 60 and 40 give
                // the client a value of 100 and a total of 100.
                if (!controleDocumentos.contains(keyDocumento)) {
                    controleDocumentos.add(keyDocumento);
                    valorCliente = valorCliente.add(registro.getValor());
                    saldoCliente = saldoCliente.add(registro.getSaldo());

                    totalValor = totalValor.add(registro.getValor());
                    totalSaldo = totalSaldo.add(registro.getSaldo());
                }

                jurosMultaCliente = jurosMultaCliente.add(registro.getJurosMulta());
                descontoCliente = descontoCliente.add(registro.getDesconto());
                valorTotalCliente = valorTotalCliente.add(registro.getValorTotal());

                totalJurosMulta = totalJurosMulta.add(registro.getJurosMulta());
                totalDesconto = totalDesconto.add(registro.getDesconto());
                totalValorTotal = totalValorTotal.add(registro.getValorTotal());
            }

            // Writes the line for the last client. The call sits inside the non-empty check, so it
            // is skipped for an empty list.
            escreveTotalCliente(uviewer, jurosMultaCliente, descontoCliente, saldoCliente, valorTotalCliente, valorCliente, codigoEntidade, nomeEntidade, cnpjCpfEntidade);
        }

        // Footer positions 4 to 8 line up with the value, balance, interest, discount and total
        // cells of escreveTotalCliente. Positions 1 to 3 hold two blanks and a label.
        uviewer.inicioRodape();
        uviewer.escreveRodape(1, "");
        uviewer.escreveRodape(2, "");
        uviewer.escreveRodape(3, ConferenciaItemDTO.concat(""));
        uviewer.escreveRodape(4, totalValor);    //valor
        uviewer.escreveRodape(5, totalSaldo);    //saldo
        uviewer.escreveRodape(6, totalJurosMulta); //juros multa
        uviewer.escreveRodape(7, totalDesconto);//desconto
        uviewer.escreveRodape(8, totalValorTotal);   //valor Total
        uviewer.fimRodape();

        escreveResumoPorMeioPagamento(uviewer, registros);

        uviewer.fimRelatorio();
        return uviewer.getRemessa();
    }

    /**
     * Writes one synthetic client line. The parameter order differs from the cell order, which
     * runs code, name, CPF/CNPJ, value, balance, interest, discount, total. Callers must pass the
     * amounts by parameter name, not by printed position.
     */
    private void escreveTotalCliente(UViewer uviewer, BigDecimal juros, BigDecimal desconto, BigDecimal saldo, BigDecimal valorTotalCliente,
            BigDecimal valorCliente, String codigoEntidade, String nomeEntidade, String cnpjCpfEntidade) {
        uviewer.inicioLinha();
        uviewer.escreveColuna(codigoEntidade);
        uviewer.escreveColuna(nomeEntidade);
        uviewer.escreveColuna(cnpjCpfEntidade);
        uviewer.escreveColuna(valorCliente); // valor
        uviewer.escreveColuna(saldo); // saldo
        uviewer.escreveColuna(juros); // juros e multa
        uviewer.escreveColuna(desconto); // descontos
        uviewer.escreveColuna(valorTotalCliente); // valor total

        uviewer.fimLinha();
    }

    /**
     * Builds the key used to spot the first row of a document by concatenating the document,
     * client code, type and issue date. StringBuilder renders a null field as the text null, so
     * rows with the same nulls still produce equal keys. Adding a field here changes where value
     * and balance are counted in all three layouts.
     */
    private String getKeyDocumento(RecebimentoAuxRelatorio recebimentoAuxRelatorio) {
        StringBuilder sb = new StringBuilder();
        sb.append(recebimentoAuxRelatorio.getDocumento());
        sb.append("");
        sb.append(recebimentoAuxRelatorio.getCodigoEntidade());
        sb.append(recebimentoAuxRelatorio.getTipo());
        sb.append("");
        sb.append(recebimentoAuxRelatorio.getEmissao());
        return sb.toString();
    }

    /**
     * Returns the trimmed cheque number when one is present. Otherwise it returns the first
     * element of saidaFormatadaLancamento split with the pattern given to split. It returns null
     * when both are null or empty, and that null is still handed to addNumeroCheque.
     */
    private String extrairNumeroCheque(String numeroCheque, String saidaFormatadaLancamento) {
        if (!Util.stringNullOrEmpty(numeroCheque)) {
            return numeroCheque.trim();
        }

        if (!Util.stringNullOrEmpty(saidaFormatadaLancamento)) {
            return saidaFormatadaLancamento.split("")[0];
        }

        return null;
    }

    /**
     * Writes the filter header: selected branches, excluded branches and the period, then each
     * other filter only when it is set. Ids are resolved through the RN singletons, and a filter
     * whose lookup returns null is left out of the header.
     */
    private void escreveParametros(UViewer uviewer, String comNumeroDocumento, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade, List<Filial> filiais, List<Filial> filiaisOutras, Long idTipoDocumento, String modeloDocumento, Long idUsuario, int situacao, List<Long> idsContaCorrente, String descricaoTipoOperacao) {
        // imprimirParametroFilias is not declared in this class. The second call prints the other
        // branch list under its own label.
        imprimirParametroFilias(uviewer, filiais);
        imprimirParametroFilias(uviewer, InformacaoSeguro.concat(""), filiaisOutras);

        uviewer.escreveParametro(ConferenciaItemDTO.concat(""), getDataPeriodo(dataInicial, dataFinal));
        if (entidade != null) {
            uviewer.escreveParametro(InformacaoSeguro.concat(""), entidade.toString());
        }
        // Reads the vendedor field, so the header shows the salesperson stored by the latest
        // getRelatorio call.
        if (vendedor != null) {
            uviewer.escreveParametro("", new StringBuilder().append(vendedor.getCodigo()).append("").append(vendedor.getNome()).toString());
        }
        if (idTipoDocumento != null) {
            TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance()
                    .buscarPorId(idTipoDocumento);

            if (tipoDocumentoFinanceiro != null) {
                uviewer.escreveParametro(ConferenciaItemDTO.concat(""), tipoDocumentoFinanceiro.toString());
            }
        }
        if (!Util.stringNullOrEmpty(modeloDocumento)) {
            uviewer.escreveParametro(InformacaoSeguro.concat(""), modeloDocumento);
        }
        if (!Util.stringNullOrEmpty(comNumeroDocumento)) {
            uviewer.escreveParametro(ConferenciaItemDTO.concat(""), comNumeroDocumento);
        }
        if (!Util.stringNullOrEmpty(descricaoTipoOperacao)) {
            uviewer.escreveParametro(InformacaoSeguro.concat(""), descricaoTipoOperacao);
        }
        if (!Util.longNullOuZero(idUsuario)) {
            Usuario u = UsuarioRN.getInstance()
                    .buscarPorId(idUsuario);

            if (u != null) {
                uviewer.escreveParametro(ConferenciaItemDTO.concat(""), u.toString());
            }
        }
        // situacao 1 prints one label and any other positive value prints a second one. Zero or
        // negative values print nothing.
        if (situacao > 0) {
            uviewer.escreveParametro(InformacaoSeguro.concat(""), situacao == 1 ? ConferenciaItemDTO.concat("") : InformacaoSeguro.concat(""));
        }
        // Account descriptions are joined with a separator written only between accounts that were
        // found. Ids with no account are skipped, and the line is written even when none was
        // found, leaving an empty value.
        if (!Util.listNullOrEmpty(idsContaCorrente)) {
            StringBuilder sb = new StringBuilder();
            for (Long id : idsContaCorrente) {
                ContaCorrente cc = ContaCorrenteCommonRN.getInstance()
                        .buscarPorId(id);

                if (cc != null) {
                    if (sb.length() > 0) {
                        sb.append(ConferenciaItemDTO.concat(""));
                    }
                    sb.append(cc.getDescricao());
                }
            }
            uviewer.escreveParametro(InformacaoSeguro.concat(""), sb.toString());
        }
    }

    /**
     * Gathers rows from up to three sources: financial entries for TODAS or RECEBIMENTOS, invoices
     * for TODAS or VENDAS, and PDV operations in every case, with the operation type applied
     * inside that query. The lists are simply concatenated; no step here removes rows that appear
     * in more than one source.
     */
    private List<RecebimentoAuxRelatorio> buscarDocumentos(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade, List<Filial> filiais, List<Filial> filiaisOutras, Long idTipoDocumento, boolean considerarSaldo, Long idUsuario, int situacao, List<Long> idsContaCorrente, String documentoInicial, String documentoFinal, String modeloDocumento, TipoOperacaoRecebimentoPeriodo tipoOperacao) {
        List<RecebimentoAuxRelatorio> registros = new ArrayList<>();

        if (TipoOperacaoRecebimentoPeriodo.TODAS.equals(tipoOperacao) || TipoOperacaoRecebimentoPeriodo.RECEBIMENTOS.equals(tipoOperacao)) {
            // Positional mapping into the financial query: idUsuario becomes idContaCorrente,
            // documentoInicial becomes documento, documentoFinal becomes filtro and
            // considerarSaldo becomes agruparTitulo. idsContaCorrente keeps its name and must not
            // be null there.
            registros.addAll(buscarDocumentosFinanceiroLancamento(sessao, dataInicial, dataFinal, entidade, filiais, filiaisOutras, idTipoDocumento, idUsuario, situacao, idsContaCorrente, documentoInicial, documentoFinal, considerarSaldo));
        }
        if (TipoOperacaoRecebimentoPeriodo.TODAS.equals(tipoOperacao) || TipoOperacaoRecebimentoPeriodo.VENDAS.equals(tipoOperacao)) {
            // Positional mapping into the invoice query: idTipoDocumento becomes tipoRecebimento,
            // idUsuario becomes idOpCaixa, idsContaCorrente becomes idsDocNotaProc, documentoFinal
            // becomes serie and modeloDocumento becomes numNota.
            registros.addAll(buscarDocumentosNotaFiscalAvista(dataInicial, dataFinal, entidade, filiais, idTipoDocumento, idUsuario, idsContaCorrente, documentoFinal, modeloDocumento));
        }
        // Positional mapping into the PDV query: idTipoDocumento becomes tipoDocumentoFinalizador,
        // idUsuario becomes codigoOper, idsContaCorrente becomes idsOperacoesPdv, documentoInicial
        // becomes cnpjCpf and documentoFinal becomes docoperPai.
        registros.addAll(buscarDocumentosOperacoesAvista(sessao, dataInicial, dataFinal, entidade, filiais, idTipoDocumento, idUsuario, idsContaCorrente, documentoInicial, documentoFinal, tipoOperacao));
        // Rows that ended with no payment method are dropped here, so every row a layout receives
        // can show at least one method and contributes to the summary.
        return registros.stream()
                .filter(c -> !c.getRegistrosMeiosPagamento()
                        .isEmpty())
                .collect(Collectors.toList());
    }


    /**
     * Reads financial entries in three passes: the entries themselves, the PDV payment rows of
     * their events, and the other settlement rows of those events. It then spreads payment values
     * over the entries of each event, merges duplicate methods per entry, applies the account
     * filter and optionally groups entries by financial id. The three queries are run and closed
     * one after another.
     */
    private List<RecebimentoAuxRelatorio> buscarDocumentosFinanceiroLancamento(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade,
            List<Filial> filiais, List<Filial> filiaisAdicionais, Long idTipoDocumento, Long idContaCorrente, int situacao, List<Long> idsContaCorrente,
            String documento, final String filtro, boolean agruparTitulo) {

        // Correlated sub-select limited to one row, added below as a column of the main query so
        // each entry gets a single value from it.
        USelect subSelect = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));
        subSelect.setLimit(1);
        subSelect.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        subSelect.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        subSelect.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        subSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ConferenciaItemDTO.IiIIiiiiiiIiiI("")));

        USelect selectPrincipal = new USelect(InformacaoSeguro.IiIIiiiiiiIiiI(""));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL("", "",
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL("", "", new String[]{InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL("", "", ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL("", ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new ColunaSQL(subSelect));
        selectPrincipal.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        // Two fixed conditions always apply. The rest are added only for the filters that are set.
        selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        // Both date bounds are inclusive. A null bound leaves that side of the period open.
        if (dataInicial != null) {
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        if (dataFinal != null) {
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        if (!Util.listNullOrEmpty(filiais)) {
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    (AbstractPojo[]) filiais.toArray(new Filial[0])));
        }
        if (!Util.listNullOrEmpty(filiaisAdicionais)) {
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    (AbstractPojo[]) filiaisAdicionais.toArray(new Filial[0])));
        }
        // idContaCorrente, entidade, vendedor and idTipoDocumento each add an equality test only
        // when set. Null or zero ids add nothing, so a zero id cannot be used to ask for id 0.
        if (!Util.longNullOuZero(idContaCorrente)) {
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
        }
        if (entidade != null) {
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
        }
        if (vendedor != null) {
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()));
        }
        if (!Util.longNullOuZero(idTipoDocumento)) {
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoDocumento));
        }
        if (!Util.stringNullOrEmpty(documento)) {
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, documento));
        }
        // situacao 1 keeps rows whose flag is SIM, and 2 keeps rows whose flag is NAO or null. Any
        // other value adds no condition, so both kinds are returned.
        if (situacao == 1) {
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        } else if (situacao == 2) {
            selectPrincipal.add(new Condicao(OperadorLogico.E));
            selectPrincipal.add(new Condicao(Separador.ABRE_PARENTESIS));
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            selectPrincipal.add(new Condicao(OperadorLogico.OU));
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
            selectPrincipal.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // Adds one parenthesised OR group of equality tests on the filter text. A longer text is
        // compared with two columns only.
        if (!Util.stringNullOrEmpty(filtro)) {
            selectPrincipal.add(new Condicao(OperadorLogico.E));
            selectPrincipal.add(new Condicao(Separador.ABRE_PARENTESIS));
            // Filtros de até 10 caracteres também são comparados com esta coluna
            if (filtro.length() <= 10) {
                selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro));
                selectPrincipal.add(new Condicao(OperadorLogico.OU));
            }
            selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro));
            selectPrincipal.add(new Condicao(OperadorLogico.OU));
            selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtro));
            selectPrincipal.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // Always applied: keeps rows where the first column is positive, or where the second
        // column is positive and the event type is not NEGOCIACAO.
        selectPrincipal.add(new Condicao(OperadorLogico.E));
        selectPrincipal.add(new Condicao(Separador.ABRE_PARENTESIS));
        selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        selectPrincipal.add(new Condicao(OperadorLogico.OU));
        selectPrincipal.add(new Condicao(Separador.ABRE_PARENTESIS));
        selectPrincipal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        selectPrincipal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoEventoFinanceiro.NEGOCIACAO.getId().intValue()));
        selectPrincipal.add(new Condicao(Separador.FECHA_PARENTESIS));
        selectPrincipal.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql contaSQL = new Sql(selectPrincipal);
        List<RecebimentoAuxRelatorio> registros = new ArrayList<>();
        // The finally block closes the statement even when reading a row throws.
        try {
        contaSQL.executaQuery();

        RecebimentoAuxRelatorio recebimentoAux;

        while (contaSQL.next()) {
            LocalDate dataPagamento = contaSQL.getDate(InformacaoSeguro.IiIIiiiiiiIiiI(""));
            // Rows without a payment date are skipped before anything is recorded, so they leave
            // no trace in idsFinanceirosPorEvento either.
            if (dataPagamento == null) {
                continue;
            }

            int tipoOpOrigemEvento = 0;
            // When the flag column is 1, the linked operation's value is looked up with a default
            // of 0. Rows whose value equals the id of RECEBIMENTOS are dropped here.
            if (1 == contaSQL.getInt(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))) {
                tipoOpOrigemEvento = (Integer) OperacaoRN.getInstance().buscarValorPorID(contaSQL.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")),
                        ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Integer.valueOf(0));
                if (TipoOperacaoRecebimentoPeriodo.RECEBIMENTOS.getId().equals(tipoOpOrigemEvento)) {
                    continue;
                }
            }

            // Records the financial id under its event id. getOrDefault followed by put creates
            // the list on first use, and a repeated financial id is added again rather than
            // ignored.
            ArrayList<Long> orDefault = idsFinanceirosPorEvento.getOrDefault(contaSQL.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")), new ArrayList<>());
            orDefault.add(contaSQL.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            idsFinanceirosPorEvento.put(contaSQL.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")), orDefault);

            recebimentoAux = new RecebimentoAuxRelatorio(contaSQL.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.setCodigoEntidade(contaSQL.getString(""));
            recebimentoAux.setDocumento(contaSQL.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            recebimentoAux.setEmissao(contaSQL.getDate(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.setFilial(contaSQL.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            recebimentoAux.setCnpjCpf(contaSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            String nomeEntidade = contaSQL.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));
            // Names are cut to 25 characters, the same limit used by the invoice and PDV sources.
            recebimentoAux.setNomeEntidade(nomeEntidade.length() > 25 ? nomeEntidade.substring(0, 25) : nomeEntidade);
            recebimentoAux.setTipo(contaSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.setVencimento(contaSQL.getDate(""));
            recebimentoAux.setValor(contaSQL.getBigDecimal(""));
            recebimentoAux.setSaldo(contaSQL.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            recebimentoAux.setDataPagamento(dataPagamento);
            recebimentoAux.setTipoOrigem(contaSQL.getInt(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.setIdEvento(contaSQL.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")));

            // Only origin 2 takes the document model from the query. Origins 0 and 1 and any other
            // value get fixed values, which the model filter in the layouts then compares with the
            // requested model.
            switch (recebimentoAux.getTipoOrigem()) {
                case 0:
                case 1:
                    recebimentoAux.setModeloDocumentoFiscal("");
                    break;
                case 2:
                    recebimentoAux.setModeloDocumentoFiscal(contaSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                    break;
                default:
                    recebimentoAux.setModeloDocumentoFiscal(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                    break;
            }

            recebimentoAux.setDescricaoContaCorrente(contaSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.setIdEvento(contaSQL.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            // Amounts accumulate through the soma calls. Interest is the sum of two columns, and
            // the substituted amount is added only when the event type is not NEGOCIACAO.
            recebimentoAux.somaDesconto(contaSQL.getBigDecimal(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.somaJurosMulta(contaSQL.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI("")).add(contaSQL.getBigDecimal(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))));
            recebimentoAux.somaPago(contaSQL.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            if (!TipoEventoFinanceiro.NEGOCIACAO.getId().equals(contaSQL.getInt(ConferenciaItemDTO.IiIIiiiiiiIiiI("")))) {
                recebimentoAux.somaSubstituido(contaSQL.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            }
            if (dataPagamento.isAfter(recebimentoAux.getDataPagamento())) {
                recebimentoAux.setDataPagamento(dataPagamento);
            }
            recebimentoAux.setNomeUsuarioEvento(contaSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            recebimentoAux.setTipoOrigemEvento(contaSQL.getInt(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            // Stores the operation value found above, or 0 when the flag column was not 1.
            recebimentoAux.setTipoOperacaoRecebimento(tipoOpOrigemEvento);

            registros.add(recebimentoAux);
        }
        } finally {
            contaSQL.close();
        }

        // No event was recorded, so no payment methods can be attached. The copy is returned
        // without calculaMeioPagamento, the account filter or grouping.
        if (idsFinanceirosPorEvento.isEmpty()) {
            return new ArrayList<>(registros);
        }

        // Correlated sub-select for one BAIXA row, added as a column of the payment query.
        USelect selectMaxDataMeioPagto = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));
        selectMaxDataMeioPagto.setLimit(1);
        selectMaxDataMeioPagto.add(new ColunaSQL("", ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectMaxDataMeioPagto.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectMaxDataMeioPagto.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectMaxDataMeioPagto.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectMaxDataMeioPagto.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoFinanceiro.BAIXA.getId().intValue()));

        // Restricts the payment rows to the events collected in idsFinanceirosPorEvento that have
        // flag 1 and event type BAIXA.
        USelect selectMax = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));
        selectMax.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectMax.add(new Referencia(""));
        selectMax.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        selectMax.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        selectMax.add(new Condicao("", Operador.CONTIDO_EM, idsFinanceirosPorEvento.keySet().toArray(new Long[0])));
        selectMax.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        selectMax.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoFinanceiro.BAIXA.getId().intValue()));

        USelect principal = new USelect(InformacaoSeguro.IiIIiiiiiiIiiI(""));
        principal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), ""));
        principal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        principal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        principal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        principal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        principal.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        principal.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        principal.add(new ColunaSQL(selectMaxDataMeioPagto));
        principal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, selectMax));

        // Boolean property 858 of the session's branch decides whether credit TEF payments pass
        // when no type code is given.
        adicionaFiltroTipoDocumentoPagamentoPDV(principal, InformacaoSeguro.IiIIiiiiiiIiiI(""), idTipoDocumento,
                PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 858));

        if (!Util.longNullOuZero(idTipoDocumento)) {
            // -2 filtra somente cheques; os demais tipos excluem os cheques
            if (idTipoDocumento.compareTo(Long.valueOf(-2L)) == 0) {
                principal.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFinalizador.CHEQUE.getId().intValue()));
            } else {
                principal.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoDocumentoFinalizador.CHEQUE.getId().intValue()));
            }
        }

        Sql sqlMeioPagto = new Sql(principal);
        try {
        sqlMeioPagto.executaQuery();

        while (sqlMeioPagto.next()) {
            Long idConta = sqlMeioPagto.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
            String nomeContaCorrente = sqlMeioPagto.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));

            // Resolves the financial type from the finalizer code, an optional type-id text and
            // the TEF payment kind. The finalizer text goes through Long.parseLong, so a
            // non-numeric value throws. Rows that resolve to null are skipped and never become
            // methods.
            TipoDocumentoFinanceiro tipoDocumentoFinanceiro = buscaTipoFinanceiroPDV(Long.parseLong(sqlMeioPagto.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))),
                    sqlMeioPagto.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")), sqlMeioPagto.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));

            if (tipoDocumentoFinanceiro == null) {
                continue;
            }
            // The payment row is copied onto every entry of the same event, each copy being its
            // own MeioPagtoAuxRelatorio. This lets calculaMeioPagamento rescale each entry's copy
            // separately.
            List<RecebimentoAuxRelatorio> registrosFiltrados = registros.stream()
                    .filter(r -> r.getIdEvento().equals(sqlMeioPagto.getLong(InformacaoSeguro.IiIIiiiiiiIiiI(""))))
                    .collect(Collectors.toList());
            for (RecebimentoAuxRelatorio r : registrosFiltrados) {
                if (r != null) {
                    MeioPagtoAuxRelatorio registroMeiosPagto = new MeioPagtoAuxRelatorio();

                    registroMeiosPagto.setValorBaixa(sqlMeioPagto.getBigDecimal(""));
                    registroMeiosPagto.setDescricaoTipoDocumento(tipoDocumentoFinanceiro.getDescricao());
                    registroMeiosPagto.setIdTipoDocumento(tipoDocumentoFinanceiro.getId());
                    registroMeiosPagto.setIdContaCorrente(idConta);
                    registroMeiosPagto.setDescricaoContaCorrente(nomeContaCorrente);
                    registroMeiosPagto.setTipoDocumentoFinalizador(sqlMeioPagto.getInt(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                    r.addRegistrosMeiosPagamento(registroMeiosPagto);
                }
            }
        }

        } finally {
            sqlMeioPagto.close();
        }

        // Third pass: other settlement rows of the same events, leaving out NEGOCIACAO events.
        // Each row is attached to the matching entries with its account, type, value and cheque
        // number.
        USelect conta = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
        conta.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        conta.add(new ColunaSQL("", ""));
        conta.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        conta.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""),
                new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        conta.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        conta.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
                new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        conta.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        conta.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        conta.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        conta.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        conta.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        conta.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        conta.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        conta.add(new Condicao(Separador.ABRE_PARENTESIS));
        conta.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        conta.add(new Condicao(OperadorLogico.OU));
        conta.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        conta.add(new Condicao(Separador.FECHA_PARENTESIS));
        conta.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        conta.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFinanceirosPorEvento.keySet().toArray(new Long[0])));
        conta.add(new Condicao(OperadorLogico.E));
        conta.add(new Condicao(Separador.ABRE_PARENTESIS));
        conta.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoEventoFinanceiro.NEGOCIACAO.getId().intValue()));
        conta.add(new Condicao(OperadorLogico.OU));
        conta.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        conta.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql paiSQL = new Sql(conta);
        try {
        paiSQL.executaQuery();

        while (paiSQL.next()) {
            List<RecebimentoAuxRelatorio> registrosFiltrados = registros.stream()
                    .filter(r -> r.getIdEvento().equals(paiSQL.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))))
                    .collect(Collectors.toList());

            for (RecebimentoAuxRelatorio reg : registrosFiltrados) {
                MeioPagtoAuxRelatorio registroMeiosPagto = new MeioPagtoAuxRelatorio();
                registroMeiosPagto.setDescricaoTipoDocumento(paiSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                registroMeiosPagto.setDescricaoContaCorrente(paiSQL.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                registroMeiosPagto.setIdContaCorrente(paiSQL.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                registroMeiosPagto.setIdTipoDocumento(paiSQL.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                registroMeiosPagto.setValorBaixa(paiSQL.getBigDecimal(""));

                // The cheque number comes from one column, or from the first segment of another
                // column when the first is empty.
                String strCheque = extrairNumeroCheque(paiSQL.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")), paiSQL.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                registroMeiosPagto.addNumeroCheque(strCheque);

                // Stores this type in cacheTipoDocumento so escrevePagamento can test the cheque
                // action without another lookup. A null result is stored too.
                TipoDocumentoFinanceiro tipoDocumentoFinanceiroPai = cacheTipoDocumento.get(registroMeiosPagto.getIdTipoDocumento());
                if (tipoDocumentoFinanceiroPai == null) {
                    tipoDocumentoFinanceiroPai = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(registroMeiosPagto.getIdTipoDocumento());
                    cacheTipoDocumento.put(registroMeiosPagto.getIdTipoDocumento(), tipoDocumentoFinanceiroPai);
                }

                reg.addRegistrosMeiosPagamento(registroMeiosPagto);
            }
        }
        } finally {
            paiSQL.close();
        }

        // Spreads each event's payment values over that event's entries. It runs before the
        // per-entry merge below, so it sees every copy still separate.
        calculaMeioPagamento(registros);

        for (RecebimentoAuxRelatorio reg : registros) {
            List<MeioPagtoAuxRelatorio> meios = reg.getRegistrosMeiosPagamento();
            if (!Util.listNullOrEmpty(meios)) {
                // Merges an entry's methods that share both account id and type id. Arrays.asList
                // gives a key with value equality, so two cash lines of 30 and 20 on account 5
                // become one line of 50, with their cheque-number lists joined.
                Map<List<Long>, MeioPagtoAuxRelatorio> mapMeios = new HashMap<>();
                for (MeioPagtoAuxRelatorio meio : meios) {
                    MeioPagtoAuxRelatorio m = mapMeios.get(Arrays.asList(meio.getIdContaCorrente(), meio.getIdTipoDocumento()));
                    if (m == null) {
                        mapMeios.put(Arrays.asList(meio.getIdContaCorrente(), meio.getIdTipoDocumento()), meio);
                    } else {
                        m.setValorBaixa(m.getValorBaixa().add(meio.getValorBaixa()));
                        m.getNumerosCheque().addAll(meio.getNumerosCheque());
                    }
                    // Every method's account description is added to the entry, including those of
                    // merged duplicates.
                    reg.addDescricaoContasCorrentes(meio.getDescricaoContaCorrente());
                }
                // HashMap values come back in no fixed order, so an entry's methods are printed in
                // an order unrelated to the query.
                reg.setRegistrosMeiosPagamento(new ArrayList<>(mapMeios.values()));
            }
        }

        // Keeps only entries that have at least one method in a selected account. idsContaCorrente
        // must be non-null, because isEmpty is called on it directly.
        if (!idsContaCorrente.isEmpty()) {
            registros.removeIf(r -> r.getRegistrosMeiosPagamento().stream()
                    .noneMatch(m -> idsContaCorrente.contains(m.getIdContaCorrente())));
        }
        List<RecebimentoAuxRelatorio> registrosAgrupados;
        // The first entry of each financial id becomes the aggregator. Later entries add their
        // discount, total and interest to it. Their methods either merge into a method with the
        // same type id and description or are appended, and only the aggregators are returned.
        if (agruparTitulo) {
            // Recria a lista de registros a ser exibida no relatório agrupando por título, e deixando único os itens de meio de pagamento
            registrosAgrupados = new ArrayList<>();
            for (RecebimentoAuxRelatorio reg : registros) {
                Optional<RecebimentoAuxRelatorio> agrupadorOpt = registrosAgrupados.stream()
                        .filter(r -> r.getIdFinanceiro().equals(reg.getIdFinanceiro()))
                        .findFirst();
                if (!agrupadorOpt.isPresent()) {
                    registrosAgrupados.add(reg);
                    continue;
                }

                RecebimentoAuxRelatorio registroAgrupador = agrupadorOpt.get();
                registroAgrupador.somaDesconto(reg.getDesconto());
                registroAgrupador.somaPago(reg.getValorTotal());
                registroAgrupador.somaJurosMulta(reg.getJurosMulta());

                for (MeioPagtoAuxRelatorio meio : reg.getRegistrosMeiosPagamento()) {
                    Optional<MeioPagtoAuxRelatorio> regAgrupadorOpt = registroAgrupador.getRegistrosMeiosPagamento().stream()
                            .filter(m -> {
                                if (m.getIdTipoDocumento().equals(meio.getIdTipoDocumento())
                                        && m.getDescricaoTipoDocumento().equals(meio.getDescricaoTipoDocumento())) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                            .findFirst();

                    if (regAgrupadorOpt.isPresent()) {
                        MeioPagtoAuxRelatorio meioAgrupador = regAgrupadorOpt.get();
                        meioAgrupador.setValorBaixa(meioAgrupador.getValorBaixa().add(meio.getValorBaixa()));
                        meioAgrupador.getNumerosCheque().addAll(meio.getNumerosCheque());
                    } else {
                        registroAgrupador.addRegistrosMeiosPagamento(meio);
                    }
                }
            }
        } else {
            registrosAgrupados = registros;
        }

        return registrosAgrupados;
    }


    /**
     * Adds the payment-kind condition shared by the financial and PDV queries. With no code it
     * limits the TEF column to kind 0, debit, digital wallet and PIX, plus credit when comCredito.
     * A negative code builds finalizer and TEF lists, and a code it does not know adds no
     * condition.
     */
    private void adicionaFiltroTipoDocumentoPagamentoPDV(USelect uSelect, String csTipoDocumentoFinalizador, Long tipoPagamento, boolean comCredito) {
        if(Util.longNullOuZero(tipoPagamento)) {
            List<Integer> tipoPagamentoTefs = new ArrayList<>(Arrays.asList(
                    0,
                    TipoFormaPagamentoTef.DEBITO.getId(),
                    TipoFormaPagamentoTef.CARTEIRA_DIGITAL.getId(),
                    TipoFormaPagamentoTef.PIX.getId()
            ));
            if(comCredito) {
                tipoPagamentoTefs.add(TipoFormaPagamentoTef.CREDITO.getId());
            }
            uSelect.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipoPagamentoTefs.toArray(new Integer[]{})));
        } else {
            List<Integer> tipoDocumentoFinalizadores = new ArrayList<>();
            List<Integer> tipoPagamentoTefs = new ArrayList<>();
            // ids fixos de tipo de documento financeiro do PDV
            if (tipoPagamento.compareTo(-1L) == 0) {
                tipoDocumentoFinalizadores.add(TipoDocumentoFinalizador.SEM_DOCUMENTO.getId());
                tipoDocumentoFinalizadores.add(TipoDocumentoFinalizador.DINHEIRO.getId());
                tipoPagamentoTefs.add(0);
            } else if (tipoPagamento.compareTo(-14L) == 0) {
                tipoDocumentoFinalizadores.add(TipoDocumentoFinalizador.PIX.getId());
                tipoPagamentoTefs.add(TipoFormaPagamentoTef.PIX.getId());
            } else if (tipoPagamento.compareTo(-16L) == 0) {
                tipoDocumentoFinalizadores.add(TipoDocumentoFinalizador.CARTEIRA_DIGITAL.getId());
                tipoDocumentoFinalizadores.add(TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO.getId());
                tipoPagamentoTefs.add(TipoFormaPagamentoTef.CARTEIRA_DIGITAL.getId());
            } else if (tipoPagamento.compareTo(-15L) == 0) {
                tipoPagamentoTefs.add(TipoFormaPagamentoTef.DEBITO.getId());
            }
    
            // Unknown codes, -2 for instance, leave both lists empty and add nothing here. The
            // callers add their own cheque condition for -2 afterwards.
            if (Util.listNullOrEmpty(tipoDocumentoFinalizadores) && Util.listNullOrEmpty(tipoPagamentoTefs)) {
                return;
            }
            
            // Only the -15 case reaches here. The TEF list alone is added as a plain condition,
            // without the E and parentheses of the combined form.
            if (Util.listNullOrEmpty(tipoDocumentoFinalizadores)) {
                uSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipoPagamentoTefs.toArray(new Integer[]{})));
                return;
            }
            // Combined form: the finalizer is in the list, or the finalizer is TEF and the TEF
            // kind is in the list. For example, -14 keeps finalizer PIX, or TEF paid by PIX.
            uSelect.add(new Condicao(OperadorLogico.E));
            uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
            uSelect.add(new Condicao(csTipoDocumentoFinalizador, Operador.CONTIDO_EM, tipoDocumentoFinalizadores.toArray(new Integer[]{})));
            if (!Util.listNullOrEmpty(tipoPagamentoTefs)) {
                uSelect.add(new Condicao(OperadorLogico.OU));
                uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
                uSelect.add(new Condicao(csTipoDocumentoFinalizador, Operador.IGUAL, TipoDocumentoFinalizador.TEF.getId().intValue()));
                uSelect.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipoPagamentoTefs.toArray(new Integer[]{})));
                uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
            uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
    }

    /**
     * Maps a PDV payment to a financial document type, or returns null for kinds that are left
     * out. Both callers skip the payment line on null.
     */
    private TipoDocumentoFinanceiro buscaTipoFinanceiroPDV(Long tipoFinalizador, String csIdTipoDocumentoFinanceiro, Long csIdTipoPagamento) {
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = null;
        // An explicit type id takes precedence. Only card credit or debit types and cheque types
        // are accepted, and their description is replaced by a fixed label before caching, so
        // every later caller sees that label. Other actions return null and are not cached, so
        // they are looked up again each time. A cached entry is returned as it is.
        if (!Util.stringNullOrEmpty(csIdTipoDocumentoFinanceiro)) {
            Long id = Long.parseLong(csIdTipoDocumentoFinanceiro);
            tipoDocumentoFinanceiro = cacheTipoDocumentoPDV.get(id);
            if (tipoDocumentoFinanceiro == null) {
                tipoDocumentoFinanceiro = TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(id);
                if(tipoDocumentoFinanceiro != null && (tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO) ||
                   tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO))) {
                    tipoDocumentoFinanceiro.setDescricao(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                    cacheTipoDocumentoPDV.put(id, tipoDocumentoFinanceiro);
                } else if(tipoDocumentoFinanceiro != null && tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE)) {
                    tipoDocumentoFinanceiro.setDescricao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                    cacheTipoDocumentoPDV.put(id, tipoDocumentoFinanceiro);
                } else {
                    return null;
                }
            }
        } else if(tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.SEM_DOCUMENTO.getId().intValue())) == 0 ||
                  tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.DINHEIRO.getId().intValue())) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-1L);
        } else if(tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.PIX.getId().intValue())) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-14L);
        } else if(tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.CONTRA_VALE.getId().intValue())) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-19L);
        } else if(tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO.getId().intValue())) == 0 ||
                  tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.CARTEIRA_DIGITAL.getId().intValue())) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-16L);
        } else if(tipoFinalizador.compareTo(Long.valueOf(TipoDocumentoFinalizador.TEF.getId().intValue())) == 0) {
            tipoDocumentoFinanceiro = buscaTipoFinanceiroTef(csIdTipoPagamento);
        }
        return tipoDocumentoFinanceiro;
    }

    /**
     * Debit and credit TEF payments become a new type with id -99 and a fixed label, built afresh
     * on each call rather than cached. Kind 0 maps to -1, PIX to -14, digital wallet to -16, and
     * anything else to null.
     */
    private TipoDocumentoFinanceiro buscaTipoFinanceiroTef(Long idTipoPagamento) {
        if(idTipoPagamento.compareTo(TipoFormaPagamentoTef.DEBITO.getId().longValue()) == 0 ||
                idTipoPagamento.compareTo(TipoFormaPagamentoTef.CREDITO.getId().longValue()) == 0) {
            // tipo de documento financeiro fixo para cartão via TEF
            return new TipoDocumentoFinanceiro(-99L, InformacaoSeguro.IiIIiiiiiiIiiI(""));
        }else if(idTipoPagamento.compareTo(0L) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-1L);
        } else if(idTipoPagamento.compareTo(TipoFormaPagamentoTef.PIX.getId().longValue()) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-14L);
        } else if(idTipoPagamento.compareTo(TipoFormaPagamentoTef.CARTEIRA_DIGITAL.getId().longValue()) == 0) {
            return buscaTipoDocumentoFinanceiroEmCache(-16L);
        } else {
            return null;
        }
    }

    /**
     * HashMap.computeIfAbsent stores nothing when the lookup returns null, so a missing id is
     * looked up again on the next call.
     */
    private TipoDocumentoFinanceiro buscaTipoDocumentoFinanceiroEmCache(Long id) {
        return cacheTipoDocumentoPDV.computeIfAbsent(id, key -> TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(key));
    }


	/**
	 * Reads billed output invoices of the period and turns each payment column of a row into a
	 * payment method on one row per invoice. A positive tipoRecebimento returns an empty list at
	 * once. A negative code adds a condition on that kind's column and lets only the matching pass
	 * add methods. Any failure is rethrown unchanged through rethrow$.
	 */
	private List<RecebimentoAuxRelatorio> buscarDocumentosNotaFiscalAvista(LocalDate periodoI, LocalDate periodoF,
			Entidade entidade, List<Filial> listFilial, Long tipoRecebimento, Long idOpCaixa, List<Long> idsDocNotaProc,
			String serie, String numNota) {
		try {
			List<RecebimentoAuxRelatorio> recebimentos = new ArrayList<>();
			String nullValue = "";

			// Tipo de recebimento positivo: nenhuma nota à vista é buscada
			if (!Util.longNullOuZero(tipoRecebimento) && tipoRecebimento.compareTo(0L) >= 0) {
				return recebimentos;
			}

			USelect select = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue));
			select.add(new ColunaSQL(nullValue, InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(nullValue, ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(nullValue, InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));

			select.add(new ColunaSQL(nullValue));

			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));

			// Filtros
			if (periodoI != null) {
				select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_IGUAL_QUE, periodoI));
			}

			if (periodoF != null) {
				select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.MENOR_IGUAL_QUE, periodoF));
			}

			// Always limited to output invoices whose status is in
			// StatusNotaFiscal.getListaFaturadas.
			select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));

			select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.CONTIDO_EM, StatusNotaFiscal
					.getListaFaturadas()));

			if (entidade != null) {
				select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, entidade.getId()));
			}

			if (!Util.longNullOuZero(idOpCaixa)) {
				select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, idOpCaixa));
			}

			if (vendedor != null) {
				select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, vendedor.getId()));
			}

			if (!Util.stringNullOrEmpty(serie)) {
				select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, serie));
			}

			if (!Util.stringNullOrEmpty(numNota)) {
				select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, numNota));
			}

			if (!Util.listNullOrEmpty(listFilial)) {
				select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.CONTIDO_EM,
						(AbstractPojo[]) listFilial.toArray(new Filial[0])));
			}

			// Fixed lower bound of zero on one column.
			select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_IGUAL_QUE, 0));

			// Each known negative code adds a greater-than-zero test on the column for that
			// payment kind, so only invoices with that kind return. Other negative codes add no
			// test.
			if (!Util.longNullOuZero(tipoRecebimento)) {
				if (tipoRecebimento.compareTo(0L) < 0) {
					if (-1L == tipoRecebimento.longValue()) {
						select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_QUE, 0));

					} else if (-2L == tipoRecebimento.longValue()) {
						select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_QUE, 0));

					} else if (-3L == tipoRecebimento.longValue()) {
						select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_QUE, 0));

					} else if (-15L == tipoRecebimento.longValue()) {
						select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_QUE, 0));

					} else if (-14L == tipoRecebimento.longValue()) {
						select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_QUE, 0));

					} else if (-16L == tipoRecebimento.longValue()) {
						select.add(new Condicao(nullValue, Operador.MAIOR_QUE, 0));
					}
				}
			}

			/*
			 * sub select que conta os registros ligados aos documentos informados
			 */
			if (!Util.listNullOrEmpty(idsDocNotaProc)) {
				// The count sub-select becomes a column, and the condition after it keeps only
				// invoices linked to at least one of the given ids.
				USelect subSelectContaPagar = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue),
						InformacaoSeguro.IiIIiiiiiiIiiI(nullValue));
				subSelectContaPagar.add(new ColunaSQL(Funcao.COUNT, nullValue, ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
				subSelectContaPagar.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
				subSelectContaPagar.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
				subSelectContaPagar.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
				subSelectContaPagar.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, 2));
				subSelectContaPagar.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL_REFERENCIA_EXTERNA, 
						InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
				subSelectContaPagar.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), 
					Operador.CONTIDO_EM, idsDocNotaProc.toArray(new Long[0])));
				
				select.add(new ColunaSQL(subSelectContaPagar));
				select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_QUE, 0));
			}

			// Keyed by an invoice column, so all payment columns of one invoice are collected on a
			// single row object. The native query below also uses the keys to find each invoice's
			// row.
			HashMap<Long, RecebimentoAuxRelatorio> mapRecebimento = new HashMap<Long, RecebimentoAuxRelatorio>();
			Sql sql = new Sql(select);
			try {
			sql.executaQuery();
			// Each invoice row goes through montaRecebimentoAuxRelatorioNotaFiscalAvista once per
			// payment column, with the code that column answers to: -1, -2, -16, -15, -14, -3,
			// then 0 twice. With tipoRecebimento null every pass can add a method; with -14 only
			// the -14 pass can, because 0 differs from -14.
			while (sql.next()) {
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, nullValue, tipoRecebimento,
						-1L, recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), tipoRecebimento,
						-2L, recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), tipoRecebimento,
						-16L, recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), tipoRecebimento,
						-15L, recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, nullValue, tipoRecebimento, -14L,
						recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), tipoRecebimento,
						-3L,
						recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), tipoRecebimento,
						0L,
						recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, nullValue, tipoRecebimento,
						0L,
						recebimentos, idsDocNotaProc, mapRecebimento);
			}
			} finally {
				sql.close();
			}
			// The document ids joined with a separator and wrapped in fixed text. This part is
			// appended to the native query only when ids were given.
			String strIdeDocNotaFisProc = nullValue;
			if (!Util.listNullOrEmpty(idsDocNotaProc)) {
				strIdeDocNotaFisProc = InformacaoSeguro.IiIIiiiiiiIiiI(nullValue) + 
						idsDocNotaProc.stream().map(String::valueOf).collect(Collectors.joining(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue))) + 
						InformacaoSeguro.IiIIiiiiiiIiiI(nullValue);
			}
			
			// The account lookup runs only when some invoice produced a row and the code is null
			// or -1. It adds account descriptions to each row and names the account of that row's
			// -1 methods.
			if (mapRecebimento.size() > 0 &&
				(tipoRecebimento == null || tipoRecebimento.longValue() == -1L)) {
				
				try (SqlNativo sqlNativo = new SqlNativo(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue) +
						mapRecebimento.keySet().stream().map(String::valueOf).collect(
								Collectors.joining(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue))) + 
								ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue) +
								strIdeDocNotaFisProc)) {
					sqlNativo.executaQuery();
					while (sqlNativo.next()) {
						if (mapRecebimento.get(sqlNativo.getLong(nullValue)) != null) {
							mapRecebimento.get(sqlNativo.getLong(nullValue))
								.addDescricaoContasCorrentes(sqlNativo.getString(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
							for (MeioPagtoAuxRelatorio meioPagto : mapRecebimento.get(sqlNativo.getLong(nullValue))
									.getRegistrosMeiosPagamento()) {
								// The pass code is stored as the method's type id, so -1 marks
								// methods created by the first pass.
								if (meioPagto.getIdTipoDocumento() != null && meioPagto.getIdTipoDocumento()
										.longValue() == -1L) {
									meioPagto.setDescricaoContaCorrente(
											sqlNativo.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
								}
							}
						}
					}
				}
			}
			return recebimentos;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}



    // Builds the report rows for cash sales and receipt operations of the period.
    List<RecebimentoAuxRelatorio> buscarDocumentosOperacoesAvista(Sessao sessao, LocalDate dtInicial,
            LocalDate dtFinal, Entidade cliente, List<Filial> filiais, Long tipoDocumentoFinalizador,
            Long codigoOper, List<Long> idsOperacoesPdv, String cnpjCpf, String docoperPai,
            TipoOperacaoRecebimentoPeriodo recebimentoPorPeriodo){
		RecebimentoPorPeriodoRelatorio _this = this;
        // Positive codes and -3 return no rows here. Null, zero and the other negative codes run
        // the query.
        if (!Util.longNullOuZero(tipoDocumentoFinalizador) &&
                (tipoDocumentoFinalizador.compareTo(0L) >= 0 || tipoDocumentoFinalizador.compareTo(-3L) == 0)) {

            return new ArrayList<>();
        }
        USelect select = new USelect(InformacaoSeguro.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ""));
        select.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
        // One fixed condition. The operation type follows from recebimentoPorPeriodo, and null or
        // TODAS takes both RECEBIMENTO and VENDA.
        select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        LocalDate dataInicial;
        if(TipoOperacaoRecebimentoPeriodo.VENDAS.equals(recebimentoPorPeriodo)){
            dataInicial = dtInicial;
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        }else if(TipoOperacaoRecebimentoPeriodo.RECEBIMENTOS.equals(recebimentoPorPeriodo)){
            dataInicial = dtInicial;
            select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.RECEBIMENTO.getId().intValue()));
        } else {
            dataInicial = dtInicial;
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    new Integer[]{TipoOperacao.RECEBIMENTO.getId(), TipoOperacao.VENDA.getId()}));

        }

        // Both bounds are inclusive, and a null bound leaves that side open.
        if (dataInicial != null) {
            select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtInicial));
        }


        if (dtFinal != null) {
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dtFinal));
        }

        // The customer is matched by code here, while the financial and invoice queries match by
        // id.
        if (cliente != null) {
            select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getCodigo()));
        }

        if (!Util.longNullOuZero(codigoOper)) {
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoOper));
        }

        // With a salesperson set, a summing sub-select over that salesperson's items becomes a
        // column, and only operations where that sum is positive remain.
        if (_this.vendedor != null) {
            USelect subSelect = new USelect(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
            subSelect.add(new ColunaSQL(Funcao.SUM, "", InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, _this.vendedor.getCodigo()));

            select.add(new ColunaSQL(subSelect));

            select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        }

        if (!Util.listNullOrEmpty(filiais)) {
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        }

        if (!Util.stringNullOrEmpty(docoperPai)) {
            select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, docoperPai));
        }


        // cnpjCpf is compared with two columns in an OR group.
        if (!Util.stringNullOrEmpty(cnpjCpf)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjCpf));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjCpf));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(OperadorLogico.E));
        }

        select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 1));


        // Count sub-select of links to idsOperacoesPdv. Operations with no such link are removed.
        if (!Util.listNullOrEmpty(idsOperacoesPdv)) {
            USelect subSelect = new USelect(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
            subSelect.add(new ColunaSQL(Funcao.COUNT, "", InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
            subSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            subSelect.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsOperacoesPdv.toArray(new Long[0])));
            select.add(new ColunaSQL(subSelect));
            select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        }
        // Same payment-kind and cheque conditions as the financial query, with property 858 again
        // deciding whether credit passes.
        adicionaFiltroTipoDocumentoPagamentoPDV(select, InformacaoSeguro.IiIIiiiiiiIiiI(""), tipoDocumentoFinalizador, PropriedadeRN.getInstance().
                getPropriedadeBoolean(sessao.getFilial(), 858));
        if (!Util.longNullOuZero(tipoDocumentoFinalizador)) {
            if (tipoDocumentoFinalizador.compareTo(-2L) == 0) {
                select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFinalizador.CHEQUE.getId().intValue()));
            } else {
                select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoDocumentoFinalizador.CHEQUE.getId().intValue()));
            }
        }
        Sql sql = new Sql(select);
        sql.executaQuery();
        HashMap<Long, RecebimentoAuxRelatorio> recebimentos = new HashMap<>();
        // Per-query cache of type descriptions for getTipoDocumentoFinanceiro, discarded when the
        // method returns.
        HashMap<String, String> tipoDocumentoFinanceiroCache = new HashMap<>();
        try {
        while (sql.next()) {
        	RecebimentoAuxRelatorio aux;
            // Query rows are payment lines. The first line of an operation creates its row, and
            // later lines of the same operation only add to it.
            if ((aux = recebimentos.get(sql.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")))) == null) {
                String doc = "";
                String serie = "";
                String tipoDocumento = "";
                // The document text depends on the operation type: a sale takes one column, a
                // manual sale also takes a series, and a receipt lists the documents of its
                // receipts together with their distinct types. When this leaves the text empty,
                // another column is used.
                if (TipoOperacao.VENDA.getId().compareTo(sql.getInt(InformacaoSeguro.IiIIiiiiiiIiiI(""))) == 0) {
                    doc = sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                } else if (TipoOperacao.VENDA_MANUAL.getId().compareTo(sql.getInt(InformacaoSeguro.IiIIiiiiiiIiiI(""))) == 0) {
                    doc = sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                    serie = sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                } else if (TipoOperacao.RECEBIMENTO.getId().compareTo(sql.getInt(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))) == 0) {
                    StringBuilder concat = new StringBuilder();
                    List<Recebimento> recebimentoList;
                    if (!Util.listNullOrEmpty(recebimentoList =
                            RecebimentoRN.getInstance().buscarListaPorOperacao(sql.getLong(InformacaoSeguro.IiIIiiiiiiIiiI(""))))) {
                        // Each document is followed by a label and a line separator.
                        recebimentoList.forEach(x -> concat.append(x.getDocumento()).append(InformacaoSeguro.IiIIiiiiiiIiiI("")).append(Util.lineSeparator));
                        tipoDocumento = recebimentoList.stream().map(Recebimento::getTipoDocumento).distinct().collect(Collectors.joining(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                    }
                    // drops the trailing separator after the last document
                    if (concat.length() >= 3) {
                        doc = concat.substring(0, concat.length() - 3);
                    }
                }

                if (Util.stringNullOrEmpty(doc)) {
                    doc = sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                }
                if (!Util.stringNullOrEmpty(serie)) {
                    serie = ConferenciaItemDTO.IiIIiiiiiiIiiI("");
                }
                aux = new RecebimentoAuxRelatorio();
                aux.setDocumento(doc.concat(TipoOperacao.RECEBIMENTO.getId().compareTo(sql.getInt(InformacaoSeguro.IiIIiiiiiiIiiI(""))) == 0 ? "" : "").concat(serie));

                aux.setEmissao(sql.getDate(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                aux.setFilial(sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")));

                String cpfCnpjEntidade;
                if (!Util.stringNullOrEmpty(sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")))
                        && sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")).equals("")) {
                    cpfCnpjEntidade = "";
                } else {
                    cpfCnpjEntidade = sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                }
                aux.setCodigoEntidade(cpfCnpjEntidade);

                String nomeEntidade = Util.stringNullOrEmpty(sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")))
                        ? ConferenciaItemDTO.IiIIiiiiiiIiiI("") : sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                String nomeEntidadeCortado = nomeEntidade;
                // Names longer than 25 characters are cut to 25, as in the other two sources.
                if (nomeEntidade.length() > 25) {
                    nomeEntidadeCortado = nomeEntidadeCortado.substring(0, 25);
                }
                aux.setNomeEntidade(nomeEntidadeCortado);

                aux.setCnpjCpf(sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                // The type text comes from the receipt types collected above, or from the column
                // passed as documento when none resolves.
                aux.setTipo(_this.getTipoDocumentoFinanceiro(tipoDocumentoFinanceiroCache, tipoDocumento,
                        sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""))));
                aux.setVencimento(sql.getDate(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                // The balance is always zero and the origin 1, which puts these rows in the second
                // section of getRelatorioAnalitico.
                aux.setSaldo(BigDecimal.ZERO);
                aux.setDataPagamento(sql.getDate(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                aux.setTipoOrigem(1);
                aux.setModeloDocumentoFiscal(serie);

                aux.somaDesconto(BigDecimal.ZERO);
                aux.somaJurosMulta(BigDecimal.ZERO);
                aux.setDescricaoPagamento(sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));

                recebimentos.put(sql.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")), aux);
            }

            // Every payment line adds to the value before the checks below. A line skipped next
            // still counts in the value but not in the paid amount or the methods.
            aux.somaValor(sql.getBigDecimal(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));

            TipoDocumentoFinanceiro tipoDocumentoFinanceiro;
            // Lines whose kind maps to no financial type are skipped.
            if ((tipoDocumentoFinanceiro = buscaTipoFinanceiroPDV(
                    Long.parseLong(sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""))), sql.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")),
                    sql.getLong(InformacaoSeguro.IiIIiiiiiiIiiI(""))
            )) == null) continue;

            // Lines whose two dates are more than one day apart are skipped unless the type's
            // action is CHEQUE. For example, a 2-day gap drops a cash line but keeps a cheque
            // line.
            if (
                ((int)(ChronoUnit.DAYS.between(sql.getDate(ConferenciaItemDTO.IiIIiiiiiiIiiI("")), sql.getDate(InformacaoSeguro.IiIIiiiiiiIiiI(""))))) > 1
                    && TipoAcaoFinanceiro.CHEQUE != tipoDocumentoFinanceiro.getAcao()
            ) {
                continue;
            }
            Long idContaCorrente = sql.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
            String descricaoContaCorrente = sql.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));
            MeioPagtoAuxRelatorio meioPagamento = new MeioPagtoAuxRelatorio();
            meioPagamento.setValorBaixa(sql.getBigDecimal(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
            meioPagamento.setDescricaoTipoDocumento(tipoDocumentoFinanceiro.getDescricao());
            meioPagamento.setIdTipoDocumento(tipoDocumentoFinanceiro.getId());
            meioPagamento.setIdContaCorrente(idContaCorrente);
            // A missing account description is loaded from the account when an account id exists.
            if(Util.stringNullOrEmpty(descricaoContaCorrente) && !Util.longNullOuZero(idContaCorrente)){
                descricaoContaCorrente = ContaCorrenteCommonRN.getInstance().buscarPorId(
                        idContaCorrente
                ).getDescricao();
            }
            meioPagamento.setDescricaoContaCorrente(descricaoContaCorrente);

            aux.somaPago(sql.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            aux.addRegistrosMeiosPagamento(meioPagamento);
        }

        } finally {
            sql.close();
        }
        // Rows come out in HashMap order; every layout sorts them afterwards.
        return new ArrayList<>(recebimentos.values());
    }


    /**
     * Turns one payment column of an invoice row into a payment method when this pass is selected
     * and its amount is non-zero. It creates the invoice's row on first use and keeps the row's
     * type text in step with its number of methods.
     */
    private void montaRecebimentoAuxRelatorioNotaFiscalAvista(Sql resultSet, String tipoDocumento, Long comFiltro, Long contaCorrenteId, List<RecebimentoAuxRelatorio> notaFiscalPagamentos, List<Long> idsAdiantamentos, HashMap<Long, RecebimentoAuxRelatorio> mapRecebimentoAux) {
        boolean incluir = false;
        // The pass is selected when no code was given or when the code equals this pass's code.
        if (Util.longNullOuZero(comFiltro) || (comFiltro.compareTo(contaCorrenteId) == 0)) {
            incluir = true;
        }
        String nomeContaCorrente = "";
        // div is the type text with accents and spaces removed. It names the column read for the
        // amount and is compared with labels to pick the account name and the standalone account
        // id.
        String div = Util.removeChar(Util.removerAcentos(tipoDocumento), ' ');
        if (div.equalsIgnoreCase("")) {
            nomeContaCorrente = resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
        } else if (div.toUpperCase().compareTo(InformacaoSeguro.IiIIiiiiiiIiiI("")) == 0) {
            nomeContaCorrente = resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
        }
       
        Long contaCorrenteAvulso = div.equalsIgnoreCase("") ? resultSet.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")) : (div.equalsIgnoreCase(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))) ? resultSet.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")) : null;
        BigDecimal valor = resultSet.getBigDecimal(div);
        // When document ids are given, the pass is first switched off (3 & 4 is 0) and is switched
        // back on only by one of the matches below.
        if (incluir && !Util.listNullOrEmpty(idsAdiantamentos)) {
        	int arethereanyplantel=(3 & 4); 
            incluir = arethereanyplantel != 0;
            // -4 >> 2 is -1, so this branch needs the ids to contain -1.
            if ((div.toUpperCase().compareTo(ConferenciaItemDTO.IiIIiiiiiiIiiI("")) == 0
                    || div.toUpperCase().compareTo(InformacaoSeguro.IiIIiiiiiiIiiI("")) == 0)
                    && idsAdiantamentos.stream().anyMatch(i -> i.compareTo(Long.valueOf(-4 >> 2)) == 0)) {
            	incluir=!(-1==0);
            } else if (div.toUpperCase().compareTo("") == 0
                    && !Util.longNullOuZero(resultSet.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")))
                    && idsAdiantamentos.stream().anyMatch(i -> i.compareTo(resultSet.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))) == 0)) {
            	incluir=!(-1==0);
            } else if (div.toUpperCase().compareTo(InformacaoSeguro.IiIIiiiiiiIiiI("")) == 0
                    && !Util.longNullOuZero(resultSet.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")))
                    && idsAdiantamentos.stream().anyMatch(i -> i.compareTo(resultSet.getLong(InformacaoSeguro.IiIIiiiiiiIiiI(""))) == 0)) {
            	incluir=!(-1==0);
            } else if (div.toUpperCase().compareTo(InformacaoSeguro.IiIIiiiiiiIiiI("")) == 0) {
                final USelect select = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                select.add(new ColunaSQL(Funcao.SUM, "", InformacaoSeguro.IiIIiiiiiiIiiI(""), new Object[2 & 5]));
                select.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
                select.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
                select.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI("")}));
                select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, (3 ^ 1)));
                select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, resultSet.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))));
                select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsAdiantamentos.toArray(new Long[(3 >> 2)])));
                final Sql sql = new Sql(select);
                try {
                sql.executaQuery();
                if (sql.next()) {
                    valor = sql.getBigDecimal(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                }
                } finally {
                    sql.close();
                }
                if (!Util.bigDecimalNullOrZero(valor)) {
                	incluir=!(-1==0);
                }
            }
        }
        // Zero or null amounts never create methods, so an invoice with no paid column adds no
        // row.
        if (incluir && !Util.bigDecimalNullOrZero(valor)) {
            RecebimentoAuxRelatorio recebimentoAux = mapRecebimentoAux.get(resultSet.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            if (recebimentoAux == null) {
                recebimentoAux = new RecebimentoAuxRelatorio();
                recebimentoAux.setCodigoEntidade(resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                recebimentoAux.setDocumento(resultSet.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")).concat("").concat(resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))));
                recebimentoAux.setEmissao(resultSet.getDate(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                recebimentoAux.setFilial(resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                String nomeEntidade = resultSet.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                // 0x7f & 0x19 and 0x1d & 0x7b both equal 25, and 3 ^ 3 is 0, so names are cut to
                // 25 characters.
                if (nomeEntidade.length() > (0x7f & 0x19)) {
                    nomeEntidade = nomeEntidade.substring((3 ^ 3), (0x1d & 0x7b));
                }
                recebimentoAux.setNomeEntidade(nomeEntidade);
                recebimentoAux.setCnpjCpf(resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                recebimentoAux.setTipo(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                recebimentoAux.setVencimento(resultSet.getDate(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                recebimentoAux.setSaldo(BigDecimal.ZERO);
                recebimentoAux.setDataPagamento(resultSet.getDate(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                // -(-2) is 2, the origin that getRelatorioAnalitico prints in its first section.
                recebimentoAux.setTipoOrigem(-(-2));
                recebimentoAux.setModeloDocumentoFiscal(resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                recebimentoAux.setDescricaoPagamento(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                recebimentoAux.somaDesconto(BigDecimal.ZERO);
                // The invoice value is the sum of two columns and is set only when the row is
                // created, so later passes do not add to it again.
                recebimentoAux.somaValor(resultSet.getBigDecimal(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).add(resultSet.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI(""))));
                recebimentoAux.somaJurosMulta(BigDecimal.ZERO);
                notaFiscalPagamentos.add(recebimentoAux);
                mapRecebimentoAux.put(resultSet.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")), recebimentoAux);
            }
            final MeioPagtoAuxRelatorio meioPgtoAux = new MeioPagtoAuxRelatorio();
            // The pass code is stored as the type id, for example -14 for the PIX pass. Passes
            // with code 0 leave it unset.
            if (!Util.longNullOuZero(contaCorrenteId)) {
                meioPgtoAux.setIdTipoDocumento(contaCorrenteId);
            }
            if (!Util.longNullOuZero(contaCorrenteAvulso)) {
                meioPgtoAux.setIdContaCorrente(contaCorrenteAvulso);
            }
            if (!Util.stringNullOrEmpty(nomeContaCorrente)) {
                meioPgtoAux.setDescricaoContaCorrente(nomeContaCorrente);
                recebimentoAux.addDescricaoContasCorrentes(nomeContaCorrente);
            }
            meioPgtoAux.setDescricaoTipoDocumento(tipoDocumento);
            meioPgtoAux.setValorBaixa(valor);
            recebimentoAux.somaPago(valor);
            recebimentoAux.addRegistrosMeiosPagamento(meioPgtoAux);
            // 4 ^ 5 is 1: with more than one method the type shows a fixed label, otherwise it
            // shows the single method's description.
            if (recebimentoAux.getRegistrosMeiosPagamento().size() > (4 ^ 5)) {
                recebimentoAux.setTipo(InformacaoSeguro.IiIIiiiiiiIiiI(""));
            } else {
                recebimentoAux.setTipo(meioPgtoAux.getDescricaoTipoDocumento());
            }
        }
    }
    

	/**
	 * Spreads each event's payment methods over the entries of that event, in proportion to each
	 * entry's total.
	 */
	private void calculaMeioPagamento(List<RecebimentoAuxRelatorio> notaFiscalPagamentos) {
		// Entries are sorted by balance before grouping, and groupingBy keeps that order inside
		// each list. The entry with the largest balance therefore comes last and receives the
		// rounding remainder.
		for (final List<RecebimentoAuxRelatorio> registros : notaFiscalPagamentos.stream()
				.sorted(Comparator.comparing(RecebimentoAuxRelatorio::getSaldo))
				.collect(Collectors.groupingBy(RecebimentoAuxRelatorio::getIdEvento)).values()) {
			BigDecimal totalEvento = registros.stream().map(RecebimentoAuxRelatorio::getValorTotal).reduce(BigDecimal.ZERO,
					BigDecimal::add);
			// Amount of the event still to be spread over the payment methods
			BigDecimal saldoEvento = totalEvento;
			// 3 >> 2 is 0, so the first entry's methods give the event's paid total. This works
			// because every entry of an event carries copies of the same methods.
			BigDecimal totalPagoEvento = registros.get((3 >> 2)).getRegistrosMeiosPagamento().stream()
					.map(MeioPagtoAuxRelatorio::getValorBaixa).reduce(BigDecimal.ZERO, BigDecimal::add);
			// When more was paid than the entries total, rates are taken on the paid amount. For
			// example, entries of 100 against methods of 120 give shares that add up to 100.
			if (totalEvento.compareTo(totalPagoEvento) < 0) {
				totalEvento = totalPagoEvento;
			}
			// A zero total skips the event and leaves its methods untouched, avoiding a division
			// by zero.
			if (Util.bigDecimalNullOrZero(totalEvento)) {
				continue;
			}
			int i = 0;
			int j = (3 >> 2);
			for (final RecebimentoAuxRelatorio recebimentoAux : registros) {
				j = 0;
				// 0xb & 0x7e is 10, so the rate keeps 10 decimal places with HALF_EVEN rounding.
				final BigDecimal taxa = recebimentoAux.getValorTotal().divide(totalEvento, (0xb & 0x7e), RoundingMode.HALF_EVEN);
				for (final MeioPagtoAuxRelatorio meioPagto : recebimentoAux.getRegistrosMeiosPagamento()) {
					// -(-5) is 5, so each share is rounded to 5 places. For example, entries of 60
					// and 40 with methods of 70 and 30 get 42 and 18, then 28 and 12.
					BigDecimal parcela = taxa.multiply(meioPagto.getValorBaixa()).setScale(-(-5), RoundingMode.HALF_EVEN);
					saldoEvento = saldoEvento.subtract(parcela);
					// The last share takes the rounding remainder
					if (i == (registros.size() - (3 >> 1)) && (j == (recebimentoAux.getRegistrosMeiosPagamento().size() - -(-1)))
							&& (BigDecimal.ZERO.compareTo(saldoEvento) < 0)) {
						// 3 >> 1 is 1 and -(-1) is 1, so this is the last method of the last
						// entry. Only a positive leftover is added; a negative one stays
						// unapplied.
						parcela = parcela.add(saldoEvento);
					}
					j++;
					meioPagto.setValorBaixa(parcela);
				}
				i++;
			}
		}
	}

	
	/**
	 * Builds an operation's type text from its type ids, resolving each through the per-query map.
	 * A label goes before the first description found, and documento is returned when none
	 * resolves.
	 */
	private String getTipoDocumentoFinanceiro(HashMap<String, String> mapMeioPagamento, String tiposPagamento, String documento) {
        final StringBuilder descMeioPagamento = new StringBuilder();
        List<String> strings;
        if (!Util.stringNullOrEmpty(tiposPagamento) && !Util.listNullOrEmpty((strings = Arrays.asList(tiposPagamento.split(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))))))
            for (String string : strings) {
                final String desc = buscaTipoDocumentoFinanceiro(mapMeioPagamento, string);
                if (Util.stringNullOrEmpty(desc)) {
                    continue;
                }
                if (descMeioPagamento.length() == 0) {
                    descMeioPagamento.append(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                }
                descMeioPagamento.append(desc);
            }
        if (descMeioPagamento.length() == 0) {
            descMeioPagamento.append(documento);
        }
        return descMeioPagamento.toString();
    }

    /**
     * Looks the id up in the map first and loads it by id only when it is all digits. A found
     * description is cached; a missing one is not, so it is tried again each time.
     */
    private String buscaTipoDocumentoFinanceiro(HashMap<String, String> mapMeioPagamento, String idMeioPagto) {
        String desc = "";
        if (!Util.stringNullOrEmpty(idMeioPagto)) {
            desc = mapMeioPagamento.get(idMeioPagto);
        }
        if (Util.stringNullOrEmpty(desc) && Util.isApenasNumeros(idMeioPagto)) {
            final TipoDocumentoFinanceiroRN rn = TipoDocumentoFinanceiroRN.getInstance();
            final TipoDocumentoFinanceiro doc = rn.buscarPorId(Long.parseLong(idMeioPagto));
            if (doc != null) {
                desc = doc.getDescricao();
                mapMeioPagamento.put(idMeioPagto, desc);
            }
        }
        return desc;
    }

    /**
     * Writes one detail row. The cells are document, branch and type; then code, name and CPF/CNPJ
     * when consolidarPorEntidade; then issue and due dates; value and balance, or two labels when
     * soConferencia is false; payment date, interest, discount and total; accounts unless
     * escreverContasCorrentes; and the user when mostrarUsuario.
     */
    private void escreveLinha(UViewer v, RecebimentoAuxRelatorio registro, boolean soConferencia, boolean consolidarPorEntidade, boolean mostrarUsuario, boolean escreverContasCorrentes){
        // The grey level is saved and restored at the end, so a shaded row does not affect later
        // rows. Every call in this class passes false for escreverContasCorrentes, so the shading
        // branch never runs and the accounts cell is always written.
        float grauCinza = v.getGrauCinza();

        if (!consolidarPorEntidade && escreverContasCorrentes) {
            v.setGrauCinza(0.9f);
        }
        v.inicioLinha();
        v.escreveColuna(registro.getDocumento());
        v.escreveColuna(registro.getFilial());
        v.escreveColuna(registro.getTipo());
        if (consolidarPorEntidade) {
            v.escreveColuna(registro.getCodigoEntidade());
            v.escreveColuna(registro.getNomeEntidade());
            v.escreveColuna(registro.getCnpjCpf());
        }

        v.escreveColuna(registro.getEmissao());
        v.escreveColuna(registro.getVencimento());
        // Callers pass true on the first row of a document, so value and balance print once and
        // later rows show placeholder labels.
        if (soConferencia) {
            v.escreveColuna(registro.getValor(), 2);
            v.escreveColuna(registro.getSaldo(), 2);
        }
        else {
            v.escreveColuna(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
            v.escreveColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
        }

        v.escreveColuna(registro.getDataPagamento());
        v.escreveColuna(registro.getJurosMulta(), 2);
        v.escreveColuna(registro.getDesconto(), 2);
        v.escreveColuna(registro.getValorTotal(), 2);
        if (!escreverContasCorrentes) {
            // Account descriptions joined with a separator label.
            v.escreveColuna(String.join(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), registro.getDescricaoContasCorrentes()));
        }
        if (mostrarUsuario) {
            v.escreveColuna(registro.getNomeUsuarioEvento());
        }
        v.fimLinha();
        v.setGrauCinza(grauCinza);
    }

    /**
     * Shaded header row for the grouped layout. It has the same cells as escreveLinha minus the
     * accounts cell, whose role is taken by the block that escrevePagamento writes under it.
     */
    private void escreveLinhaMeioPagamento(UViewer v, RecebimentoAuxRelatorio registro, boolean soConferencia, boolean consolidarPorEntidade, boolean mostrarUsuario){
        v.inicioLinha();
        v.escreveColunaComFundo(registro.getDocumento());
        v.escreveColunaComFundo(registro.getFilial());
        v.escreveColunaComFundo(registro.getTipo());
        if (consolidarPorEntidade) {
            v.escreveColunaComFundo(registro.getCodigoEntidade());
            v.escreveColunaComFundo(registro.getNomeEntidade());
            v.escreveColunaComFundo(registro.getCnpjCpf());
        }
        v.escreveColunaComFundo(registro.getEmissao());
        v.escreveColunaComFundo(registro.getVencimento());
        if (soConferencia) {
            v.escreveColunaComFundo(registro.getValor(), 2);
            v.escreveColunaComFundo(registro.getSaldo(), 2);
        }
        else {
            v.escreveColunaComFundo(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
            v.escreveColunaComFundo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
        }
        v.escreveColunaComFundo(registro.getDataPagamento());
        v.escreveColunaComFundo(registro.getJurosMulta(), 2);
        v.escreveColunaComFundo(registro.getDesconto(), 2);
        v.escreveColunaComFundo(registro.getValorTotal(), 2);

        if (mostrarUsuario) {
            v.escreveColunaComFundo(registro.getNomeUsuarioEvento());
        }
        v.fimLinha();
    }

    /**
     * Writes a section subtotal in the analytic layout: 8 description, 9 valor, 10 total, 12
     * jurosMulta, 13 desconto, 14 saldo. A blank 15 is added when ocultarBorda is false, and a
     * blank user cell when separadorSuperior is true.
     */
    public void escreveRodape(UViewer v,
        String descricao, BigDecimal valor, BigDecimal jurosMulta,
        BigDecimal desconto, BigDecimal total, BigDecimal saldo,
        boolean separadorSuperior, boolean ocultarBorda) {

        v.inicioRodape();
        v.escreveRodape(1, "");
        v.escreveRodape(8, descricao);
        v.escreveRodape(9, valor);
        v.escreveRodape(10, total);
        v.escreveRodape(12, jurosMulta);
        v.escreveRodape(13, desconto);
        v.escreveRodape(14, saldo);

        if (!ocultarBorda) {
            v.escreveRodape(15, "");
        }

        if (separadorSuperior) {
            v.escreveRodape(15 + (!ocultarBorda ? 1 : 0), "");
        }

        v.fimRodape();
    }

    /**
     * Writes the nested payment-method block under a row. An empty or null list writes nothing,
     * not even the trailing blank line.
     */
    private void escrevePagamento(UViewer v, List<MeioPagtoAuxRelatorio> lista, boolean soConferencia, boolean entidadeExpandida) {
        if (Util.listNullOrEmpty(lista)){
            return;
        }

        // Inicia um novo nivel
        if (soConferencia){
            // A fifth width of 11 or 10 is added when soConferencia. The same flag adds the fifth
            // blank cell to every line below.
            v.inicioNivel(new int[]{70, 15, 15, 12, entidadeExpandida ? 11 : 10});
        }
        else {
            v.inicioNivel(new int[]{70, 15, 15, 12});
        }

        float grauCinza = v.getGrauCinza();
        // The header line is shaded 0.95 for expanded entities and 0.9 otherwise, and the previous
        // level is restored right after.
        v.setGrauCinza(entidadeExpandida ? 0.95f : 0.9f);

        v.inicioLinha();

        // Linha com a descrição geral
        v.escreveColuna("");
        v.escreveColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""));
        v.escreveColuna(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
        v.escreveColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
        // Coluna extra para manter o alinhamento do nivel de cinco colunas
        if (soConferencia){
            v.escreveColuna("");
        }
        v.fimLinha();
        v.setGrauCinza(grauCinza);

        // Passa por todos os meios de pagamento
        for (MeioPagtoAuxRelatorio meioPagtoAuxRelatorio : lista) {

            v.inicioLinha();
            v.escreveColuna("");
            v.escreveColuna(meioPagtoAuxRelatorio.getDescricaoContaCorrente());

            v.escreveColuna(meioPagtoAuxRelatorio.getDescricaoTipoDocumento(), true);
            v.escreveColuna(meioPagtoAuxRelatorio.getValorBaixa(),2);
            if (soConferencia){
                v.escreveColuna("");
            }

            v.fimLinha();
            // Se for cheque
            TipoDocumentoFinanceiro tipo = cacheTipoDocumento.get(meioPagtoAuxRelatorio.getIdTipoDocumento());
            // A cache miss loads the type and stores the result, null included. A null type simply
            // prints no cheque line.
            if (tipo == null) {
                tipo = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(meioPagtoAuxRelatorio.getIdTipoDocumento());
                cacheTipoDocumento.put(meioPagtoAuxRelatorio.getIdTipoDocumento(), tipo);
            }
            // Cheque and third-party cheque types that have numbers get one extra line listing
            // them after a label.
            if (tipo!= null && (TipoAcaoFinanceiro.CHEQUE.equals(tipo.getAcao()) || TipoAcaoFinanceiro.CHEQUE_TERCEIRO.equals(tipo.getAcao()))){
                if (!Util.listNullOrEmpty(meioPagtoAuxRelatorio.getNumerosCheque())) {
                    v.inicioLinha();
                    v.escreveColuna(ConferenciaItemDTO.IiIIiiiiiiIiiI("") + String.join(InformacaoSeguro.IiIIiiiiiiIiiI(""), meioPagtoAuxRelatorio.getNumerosCheque()));
                    v.escreveColuna("");
                    v.escreveColuna("",true);
                    v.escreveColuna("",true);
                    // Coluna extra para manter o alinhamento do nivel de cinco colunas
                    if (soConferencia){
                        v.escreveColuna("");
                    }
                    v.fimLinha();

                }
            }
        }
        // Encerra o nivel.
        v.fimNivel();

        // Salta uma linha
        v.saltaLinha();
    }

    /**
     * Groups every payment method of every row by type description. A null description is a valid
     * HashMap key and gets its own group.
     */
    private Map<String, List<MeioPagtoAuxRelatorio>> buscaResumoPorMeioPagamento(List<RecebimentoAuxRelatorio> lista) {
        Map<String, List<MeioPagtoAuxRelatorio>> result = new HashMap<>();

        for (RecebimentoAuxRelatorio recebimentoAuxRelatorio : lista) {
            for (MeioPagtoAuxRelatorio meioPagtoAuxRelatorio : recebimentoAuxRelatorio.getRegistrosMeiosPagamento()) {
                List<MeioPagtoAuxRelatorio> lista2 = result.get(meioPagtoAuxRelatorio.getDescricaoTipoDocumento());
                if (Util.listNullOrEmpty(lista2)) {
                    lista2 = new ArrayList<>();
                    lista2.add(meioPagtoAuxRelatorio);
                    result.put(meioPagtoAuxRelatorio.getDescricaoTipoDocumento(), lista2);
                }
                else{
                    lista2.add(meioPagtoAuxRelatorio);
                }
            }
        }

        return result;
    }

    /**
     * Writes the payment-method summary as a nested three-column block: description, number of
     * method entries and their sum. The counts are of method entries, not documents. For example,
     * cash 10 and card 5 on one row plus cash 20 on another give cash 2 / 30.00, card 1 / 5.00,
     * and a total of 3 / 35.00.
     */
    private void escreveResumoPorMeioPagamento(UViewer v, List<RecebimentoAuxRelatorio> lista) {
        int total = 0;
        v.saltaLinha();
        v.inicioLinha();
        v.escreveTexto(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
        v.inicioNivel(new int[] {45, 10, 25});
        v.inicioTitulo();
        v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(InformacaoSeguro.IiIIiiiiiiIiiI(""), true);
        v.fimTitulo();

        BigDecimal valorTotal = BigDecimal.ZERO;

        Map<String, List<MeioPagtoAuxRelatorio>> listas = buscaResumoPorMeioPagamento(lista);
        Iterator<Map.Entry<String, List<MeioPagtoAuxRelatorio>>> it = listas.entrySet().iterator();
        // Lines follow HashMap order, so descriptions are not sorted.
        while (it.hasNext()){
            Map.Entry<String, List<MeioPagtoAuxRelatorio>> entry = it.next();
            // Quantidade e soma dos valores deste meio de pagamento
            int quantidade = entry.getValue().size();
            total += quantidade;
            BigDecimal valor = entry.getValue()
                    .stream()
                    .map(MeioPagtoAuxRelatorio::getValorBaixa)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            // The grand total adds the unrounded sums; only the printed values are rounded to 2
            // places, HALF_EVEN.
            valorTotal = valorTotal.add(valor);

            v.inicioLinha();
            v.escreveColuna(entry.getKey());
            v.escreveColuna(quantidade);
            v.escreveColuna(valor.setScale(2, RoundingMode.HALF_EVEN));
            v.fimLinha();

        }


        // Escreve o total
        v.inicioRodape();
        v.escreveRodape(1, ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
        v.escreveRodape(2, total);
        v.escreveRodape(3, valorTotal, 2);
        v.fimRodape();

        v.fimNivel();
        v.fimLinha();
    }

	/**
	 * Throws the exception as it is, checked or not (what the query above does with any failure).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as it is. At
		// the call site T is inferred as RuntimeException, which lets checked exceptions pass
		// without a throws clause.
		throw (T) throwable;
	}
}
