/*
 * Builds a billing-closing report: one call loads a FechamentoFaturamento for a period, user,
 * branch list and load code, then writes it through a UViewer as parameters, a sales block, a
 * receipts block, a combined summary and a card-administrator block. Each block may list
 * individual documents (analytic mode only), then groups payments by a description key and writes
 * one row per group, with the largest value first, plus a footer total. Rows written by the
 * grouped summaries are also merged into the shared resumoDocumentos list, which escreveResumo
 * prints. Because of that, the order of the block calls decides what the summary contains.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.FechamentoFaturamento;
import br.telnerio.commons.domain.pojo.FechamentoFaturamentoDetalhe;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoTipoPagamento;
import br.telnerio.commons.modulo.financeiro.regranegocio.FechamentoFaturamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class FechamentoFaturamentoRelatorio2 extends AbstractRelatorio {

    /**
     * Replaced by the caller's list in getRelatorio, then reassigned to a copy sorted by branch
     * code when the parameters are written.
     */
    private List<Filial> listaFiliais = new ArrayList<>();
    /**
     * Holds the loaded data that every block reads; it is only meaningful after getRelatorio has
     * run buscaDados.
     */
    private FechamentoFaturamento faturamento = new FechamentoFaturamento();
    /**
     * Running totals keyed by payment description, filled by montarResumo as grouped rows are
     * written and read by escreveResumo; it is never cleared, so it accumulates across everything
     * this instance writes.
     */
    private final List<FechamentoFaturamentoFormaPagamento> resumoDocumentos = new ArrayList<>();
    /**
     * When false, the per-document listings are skipped and only grouped rows and totals appear.
     */
    private boolean analitico;
    private String codigoCarga;

    /**
     * Stores the options in fields before loading data, because the writing methods read
     * analitico, listaFiliais and codigoCarga from the instance and not from parameters.
     */
    public Remessa getRelatorio(final SaidaRelatorio geradorSaida, final LocalDate inicio, final LocalDate fim,
                                final Long id, final List<Filial> listaFiliais,
                                final boolean analitico, final String codigo) throws UnicoMensagemUsuarioException {
        this.analitico = analitico;
        this.listaFiliais = listaFiliais;
        this.codigoCarga = codigo;
        this.faturamento = buscaDados(inicio, fim, id, listaFiliais, codigo);
        return montaRelatorioFaturamento(geradorSaida, inicio, fim, id).getRemessa();
    }

    private FechamentoFaturamento buscaDados(LocalDate inicio, LocalDate fim, Long id, List<Filial> listaFiliais, String codigo) throws UnicoMensagemUsuarioException {
        return new FechamentoFaturamentoRN().buscaDados(inicio, fim, id, listaFiliais, codigo);
    }

    /**
     * Every block is written against five columns with widths 10, 35, 45, 35 and 15. The
     * one-element width array {200} is used for full-width section heading rows.
     */
    private UViewer montaRelatorioFaturamento(final SaidaRelatorio geradorSaida, final LocalDate inicio, final LocalDate fim, final Long id) throws UnicoMensagemUsuarioException {

        final UViewer uViewer = new UViewer(geradorSaida, Amounts.IiIIiiiiiiIiiI(""), new int[]{10, 35, 45, 35, 15});
        uViewer.inicioRelatorio();

        escreveParametros(uViewer, inicio, fim, id);
        uViewer.saltaLinha();

        escreverBlocoVendas(uViewer);
        uViewer.saltaLinha();

        escreverBlocoRecebimentos(uViewer);
        uViewer.saltaLinha();

        escreveResumo(uViewer);
        uViewer.saltaLinha();

        escreverBlocoAdministradoras(uViewer);

        uViewer.fimRelatorio();
        return uViewer;
    }

    /**
     * Sales are grouped with both flags false, so the key is each payment's getDescricao. The
     * level opened by escreveTitulo is closed by the final fimNivel here.
     */
    private void escreverBlocoVendas(final UViewer uViewer) {
        uViewer.inicioNivel(new int[]{10, 35, 45, 35, 15});
        uViewer.inicioLinha();
        uViewer.setGrauCinza(0.8f);
        uViewer.escreveTexto(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        escreverDocumentos(uViewer, faturamento.getVendas());
        uViewer.fimLinha();
        uViewer.fimNivel();
        uViewer.inicioNivel(new int[]{200});
        uViewer.inicioLinha();
        uViewer.setGrauCinza(0.8f);
        uViewer.escreveTexto(Amounts.IiIIiiiiiiIiiI(""));
        uViewer.fimLinha();
        uViewer.fimNivel();
        uViewer.setGrauCinza(1.0f);
        escreveTitulo(uViewer, "", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        escreverResumos(uViewer, faturamento.getVendas(), false, false);
        uViewer.fimNivel();
    }

    /**
     * Receipts are grouped by getDescMeioPagamentoRecb, which also switches on the cheque counting
     * rules in escreverResumos.
     */
    private void escreverBlocoRecebimentos(final UViewer uViewer) {
        uViewer.inicioNivel(new int[]{10, 35, 45, 35, 15});
        uViewer.inicioLinha();
        uViewer.setGrauCinza(0.8f);
        uViewer.escreveTexto(Amounts.IiIIiiiiiiIiiI(""));
        escreverDocumentos(uViewer, faturamento.getRecebimentos());
        uViewer.fimLinha();
        uViewer.fimNivel();
        uViewer.inicioNivel(new int[]{200});
        uViewer.inicioLinha();
        uViewer.setGrauCinza(0.8f);
        uViewer.escreveTexto(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        uViewer.fimLinha();
        uViewer.fimNivel();
        uViewer.setGrauCinza(1.0f);
        escreveTitulo(uViewer, "", Amounts.IiIIiiiiiiIiiI(""));
        escreverResumos(uViewer, faturamento.getRecebimentos(), false, true);
        uViewer.fimNivel();
    }

    /**
     * In synthetic mode this writes only a heading line. In analytic mode it writes whichever
     * administrator sale and receipt lists are non-empty.
     */
    private void escreverBlocoAdministradoras(final UViewer uViewer) {
        uViewer.inicioNivel(new int[]{10, 35, 45, 35, 15});
        if (!analitico) {
            uViewer.inicioLinha();
            uViewer.setGrauCinza(0.8f);
            uViewer.escreveTexto(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
            uViewer.fimLinha();
        } else {
            if (!Util.listNullOrEmpty(faturamento.getAdministradorasVendas())) {
                uViewer.inicioLinha();
                uViewer.setGrauCinza(0.8f);
                uViewer.escreveTexto(Amounts.IiIIiiiiiiIiiI(""));
                escreverDocumentos(uViewer, faturamento.getAdministradorasVendas());
                uViewer.fimLinha();
            }

            if (!Util.listNullOrEmpty(faturamento.getAdministradorasRecebimentos())) {
                // Closes the level used by the sales listing and opens a fresh five-column one, so
                // that receipts get their own header row from escreverDocumentos.
                uViewer.fimNivel();
                uViewer.inicioNivel(new int[]{10, 35, 45, 35, 15});
                uViewer.inicioLinha();
                uViewer.setGrauCinza(0.8f);
                uViewer.escreveTexto(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                escreverDocumentos(uViewer, faturamento.getAdministradorasRecebimentos());
                uViewer.fimLinha();
            }
        }

        uViewer.fimNivel();
        uViewer.setGrauCinza(1.0f);

        // A title (and the fimNivel for the level it opens) is written when either administrator
        // list has data, or when both are empty but the mode is synthetic. In analytic mode with
        // no data, no title is written.
        if ((Util.listNullOrEmpty(faturamento.getAdministradorasVendas())
                && Util.listNullOrEmpty(faturamento.getAdministradorasRecebimentos()))) {
            if (!analitico) {
                escreveTitulo(uViewer, Amounts.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                uViewer.fimNivel();
            }
        } else {
            escreveTitulo(uViewer, Amounts.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
            uViewer.fimNivel();
        }

        // Grouping is by getDescricaoAdministradora here. Rows are still merged into
        // resumoDocumentos, but the summary has already been printed by this point.
        escreverResumos(uViewer, faturamento.getAdministradoras(), true, false);
    }

    /**
     * Groups every payment of every detail under one description key, sums values per key, and
     * works out a document count per key. It then writes the groups with a positive total in
     * descending value order, followed by a footer when any document was counted. For cheques in
     * receipts, chequeset is shared across all details, so each financial event is handled once
     * per call.
     */
    private void escreverResumos(final UViewer uViewer, final List<FechamentoFaturamentoDetalhe> list, final boolean agruparPorAdministradora, final boolean agruparPorMeioPagamento) {
        final Map<String, List<FechamentoFaturamentoFormaPagamento>> result = new HashMap<>();
        final List<FechamentoFaturamentoFormaPagamento> retorno = new ArrayList<>();
        final Map<String, Map<Long, Long>> chequeMap = new HashMap<String, Map<Long, Long>>();
        final Set<Long> chequeset = new HashSet<Long>();
        BigDecimal total = BigDecimal.ZERO;
        int totalDocumento = 0;

        for (final FechamentoFaturamentoDetalhe detalhe : list) {
            for (final FechamentoFaturamentoFormaPagamento pagamento : detalhe.getMeioPagamento()) {

                // The administrator flag takes precedence: if both flags were true, the key would
                // be the administrator description.
                final String descricao = agruparPorAdministradora ? pagamento.getDescricaoAdministradora() :
                        agruparPorMeioPagamento ? pagamento.getDescMeioPagamentoRecb() : pagamento.getDescricao();

                // Only applies to receipt grouping, for a payment keyed as cheque or cash cheque
                // on a detail whose status is SUBSTITUIDO and whose payment option is the CHEQUE
                // action.
                if ((agruparPorMeioPagamento && (descricao.equals(FechamentoFaturamentoTipoPagamento.CHEQUE.getDescricao()) || descricao.equals(FechamentoFaturamentoTipoPagamento.CHEQUE_AVISTA.getDescricao()))) && detalhe.getStatus().equals(StatusDocumentoFinanceiro.SUBSTITUIDO) && TipoAcaoFinanceiro.CHEQUE.getId().equals(detalhe.getOpcaoPagamento())) {
                    // Keeps only event ids not seen before in this call: chequeset.add returns
                    // false for an id already handled by an earlier detail, so that id is filtered
                    // out.
                    List<Long> eventos = FinanceiroLancamentoRN.getInstance().buscarListaEventosFinanceiro(detalhe.getIdFinanceiro()).stream().distinct().filter(chequeset::add).collect(Collectors.toList());
                    if (Util.listNullOrEmpty(eventos)) {
                        // When every event of this detail was already counted, the payment is
                        // skipped entirely and its value is not added to any group.
                        continue;
                    }
                    FinanceiroDadoRN.getInstance().buscarDocumentosSubstituidosPorEvento(pagamento, eventos);
                }
                // A null or empty description is grouped under the empty-string key, so such
                // payments still count toward the totals.
                result.computeIfAbsent((Util.stringNullOrEmpty(descricao) ? "" : descricao), k -> new ArrayList<>()).add(pagamento);
            }
            // Counts how many details share each event id, keyed by the receipt description of the
            // detail's first payment. The map is used below so that documents from one event count
            // once.
            if (agruparPorMeioPagamento && detalhe.getIdEvento() != null) {
                chequeMap.computeIfAbsent(detalhe.getMeioPagamento().get(0).getDescMeioPagamentoRecb(), k -> new HashMap<>()).merge(detalhe.getIdEvento(), 1L, Long::sum);
            }
        }

        for (final Map.Entry<String, List<FechamentoFaturamentoFormaPagamento>> entry : result.entrySet()) {
            final List<FechamentoFaturamentoFormaPagamento> lista = entry.getValue();
            final BigDecimal totalizador = lista.stream().map(FechamentoFaturamentoFormaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

            final int quantidade;
            if (agruparPorMeioPagamento) {
                final Map<Long, Long> eventosCheque = chequeMap.get(entry.getKey());
                int chequeQuantidade = 0;
                long repetidos = 0;
                if (!Util.setNullOrEmpty(chequeset) && (entry.getKey().equals(FechamentoFaturamentoTipoPagamento.CHEQUE.getDescricao()) || entry.getKey().equals(FechamentoFaturamentoTipoPagamento.CHEQUE_AVISTA.getDescricao()))) {
                    // A payment quantity of 0 counts as 1. For example, quantities 0, 2 and 3 give
                    // 6.
                    chequeQuantidade = lista.stream().mapToInt(p -> p.getQuantidade() == 0 ? 1 : p.getQuantidade()).sum();
                }
                // documentos do mesmo evento contam uma única vez
                if (eventosCheque != null) {
                    // Adds the extra occurrences per event. For example, event counts {7→3, 9→1}
                    // give 2, so a group of 5 payments counts as 3.
                    repetidos = eventosCheque.values().stream().filter(q -> q > 1L).map(r -> r - 1L).reduce(0L, Long::sum);
                }
                // A non-zero cheque quantity wins. Otherwise the count is the group size minus the
                // repeated event occurrences.
                quantidade = !Util.intNullOuZero(chequeQuantidade) ? chequeQuantidade : lista.size() - (int) repetidos;
            } else {
                quantidade = lista.size();
            }

            // Groups whose total is zero or negative are left out of both the rows and the footer
            // totals.
            if (totalizador.compareTo(BigDecimal.ZERO) > 0) {
                retorno.add(new FechamentoFaturamentoFormaPagamento(
                        entry.getKey(),
                        totalizador, quantidade));
                total = total.add(totalizador);
                totalDocumento += quantidade;

            }
        }
        // Sorts by value, largest first. Groups with equal values have no defined order, because
        // they come from a HashMap.
        retorno.sort(Comparator.comparing(FechamentoFaturamentoFormaPagamento::getValor).reversed());
        escreveLinhasOrdenados(uViewer, retorno);

        if (totalDocumento > 0) {
            imprimirTotalBloco(uViewer, total, totalDocumento);
        }
    }

    /**
     * Writes the period, then the user name (looked up only when an id is given), then the load
     * code (only when it is non-empty), then one line per branch.
     */
    private void escreveParametros(UViewer uViewer, LocalDate inicio, LocalDate fim, Long id) {
        uViewer.escreveTextoSemFundo(Amounts.IiIIiiiiiiIiiI("") + Util.formataDataHora(inicio, "") +
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + Util.formataDataHora(fim, ""));
        final String nomeUsuario = id != null ? UsuarioRN.getInstance().buscarValorPorID(id, Amounts.IiIIiiiiiiIiiI("")).toString() : "";
        if (id != null) {
            uViewer.escreveTextoSemFundo(new StringBuilder().insert(0, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).append(nomeUsuario).toString());
        }
        if (!Util.stringNullOrEmpty(codigoCarga)) {
            uViewer.escreveTextoSemFundo(new StringBuilder().insert(0, Amounts.IiIIiiiiiiIiiI("")).append(codigoCarga).toString());
        }

        // Reassigns the field to a new sorted list, so the caller's list is not reordered.
        listaFiliais = listaFiliais.stream().sorted(Comparator.comparing(Filial::getCodigo)).collect(Collectors.toList());
        for (final Filial filial : listaFiliais) {
            uViewer.escreveTextoSemFundo(new StringBuilder().insert(0, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).append(filial.getCodigo()).append(Amounts.IiIIiiiiiiIiiI("")).append(filial.getNome()).toString());
        }
    }

    /**
     * Opens a five-column level that this method leaves open; each caller must close it with
     * fimNivel after writing its rows. The two empty titles line up with the date and document
     * columns.
     */
    private void escreveTitulo(UViewer uViewer, String titulo, String dadosDocumento) {
        uViewer.inicioNivel(new int[]{10, 35, 45, 35, 15});
        uViewer.inicioTitulo();
        uViewer.setGrauCinza(0.9f);
        uViewer.escreveTituloSemFundo("", false);
        uViewer.escreveTituloSemFundo("", false);
        uViewer.escreveTituloSemFundo(titulo, false);
        uViewer.escreveTituloSemFundo(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTituloSemFundo(dadosDocumento, true);
        uViewer.setGrauCinza(1.0f);
        uViewer.fimTitulo();
    }

    /**
     * Skips any row whose value is not positive. For example, a summary entry whose sales and
     * receipts net to zero writes nothing, although its quantity still counts in the footer.
     */
    private void escreveLinhas(UViewer uViewer, String descricao, BigDecimal valor, Integer quantidade) {
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            uViewer.inicioLinha();
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna(descricao);
            uViewer.escreveColuna(quantidade.intValue());
            uViewer.escreveColuna(valor);
            uViewer.fimLinha();
        }
    }

    /**
     * Writes the rows in the given order and merges each into resumoDocumentos before writing it.
     */
    private void escreveLinhasOrdenados(final UViewer uViewer, final List<FechamentoFaturamentoFormaPagamento> faturamento) {
        for (final FechamentoFaturamentoFormaPagamento documento : faturamento) {
            montarResumo(documento);
            uViewer.inicioLinha();
            uViewer.escreveColuna("");
            uViewer.escreveColuna("");
            uViewer.escreveColuna(documento.getDescricao());
            uViewer.escreveColuna(documento.getQuantidade().intValue());
            uViewer.escreveColuna(documento.getValor());
            uViewer.fimLinha();
        }
    }

    /**
     * Matches entries by exact description. The first entry with a new description is stored as
     * the same object, so later entries with that description add their value and quantity into
     * that object.
     */
    private void montarResumo(final FechamentoFaturamentoFormaPagamento pagamento) {
        final Optional<FechamentoFaturamentoFormaPagamento> retorno = resumoDocumentos.stream().filter(f -> f.getDescricao().equals(pagamento.getDescricao())).findFirst();
        if (retorno.isPresent()) {
            final FechamentoFaturamentoFormaPagamento existente = retorno.get();
            existente.setValor(existente.getValor().add(pagamento.getValor()));
            existente.setQuantidade(existente.getQuantidade() + pagamento.getQuantidade());
            return;
        }
        resumoDocumentos.add(pagamento);
    }

    /**
     * Writes nothing unless the mode is analytic and the list has entries. The list is sorted in
     * place, which also changes the order the caller's data holds for later use.
     */
    private void escreverDocumentos(final UViewer uViewer, final List<FechamentoFaturamentoDetalhe> detalhes) {
        if (analitico && !Util.listNullOrEmpty(detalhes)) {
            // Orders by date and then by document, both ascending with nulls last, and then by
            // document value descending. Because reversed is applied to the nullsLast value
            // comparator, null values come before all others.
            detalhes.sort(Comparator
                    .comparing(FechamentoFaturamentoDetalhe::getData, Comparator.nullsLast(Comparator.naturalOrder()))
                    .thenComparing(Comparator
                            .comparing(FechamentoFaturamentoDetalhe::getDocumento,
                                    Comparator.nullsLast(Comparator.naturalOrder()))
                            .thenComparing(Comparator
                                    .comparing(FechamentoFaturamentoDetalhe::getValorDocumento,
                                            Comparator.nullsLast(Comparator.naturalOrder()))
                                    .reversed())));

            uViewer.inicioTitulo();
            uViewer.setGrauCinza(0.9f);
            uViewer.escreveTituloSemFundo(Amounts.IiIIiiiiiiIiiI(""), false);
            uViewer.escreveTituloSemFundo(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), false);
            uViewer.escreveTituloSemFundo(
                    Amounts.IiIIiiiiiiIiiI(""), false);
            uViewer.escreveTituloSemFundo(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), false);
            uViewer.escreveTituloSemFundo(Amounts.IiIIiiiiiiIiiI(""), true);
            uViewer.setGrauCinza(1.0f);
            uViewer.fimTitulo();

            for (final FechamentoFaturamentoDetalhe detalhe : detalhes) {
                uViewer.inicioLinha();
                uViewer.escreveColuna(detalhe.getData());
                uViewer.escreveColuna(detalhe.getDocumento());
                uViewer.escreveColuna(detalhe.getCodEntidade() + ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + detalhe.getNomeEntidade());
                // A single payment shows its own description. Several payments are joined into one
                // cell.
                if (detalhe.getMeioPagamento().size() == 1) {
                    uViewer.escreveColuna(detalhe.getMeioPagamento().get(0).getDescricao());
                } else {
                    uViewer.escreveColuna(formataDescricao(detalhe.getMeioPagamento(), Amounts.IiIIiiiiiiIiiI("")));
                }
                uViewer.escreveColuna(detalhe.getValorDocumento());
                uViewer.fimLinha();
            }
        }
    }

    /**
     * Prints every entry merged so far in resumoDocumentos, in insertion order, under a full-width
     * heading and a title. The footer is written only when the summed quantity is above zero.
     */
    private void escreveResumo(final UViewer uViewer) {
        uViewer.inicioNivel(new int[]{200});
        uViewer.inicioLinha();
        uViewer.setGrauCinza(0.8f);
        uViewer.escreveTexto(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        uViewer.fimLinha();
        uViewer.fimNivel();
        uViewer.setGrauCinza(1.0f);
        escreveTitulo(uViewer, Amounts.IiIIiiiiiiIiiI(""),
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

        BigDecimal totalBloco = BigDecimal.ZERO;
        int quantidadeBloco = 0;

        for (final FechamentoFaturamentoFormaPagamento df : resumoDocumentos) {
            escreveLinhas(uViewer, df.getDescricao(), df.getValor(), df.getQuantidade());
            totalBloco = totalBloco.add(df.getValor());
            quantidadeBloco += df.getQuantidade();
        }

        if (quantidadeBloco > 0) {
            imprimirTotalBloco(uViewer, totalBloco, quantidadeBloco);
        }
        uViewer.fimNivel();
    }

    /**
     * Fills the five footer cells so they line up with the columns of the rows. The quantity cell
     * is left blank when the quantity is 0.
     */
    private void imprimirTotalBloco(final UViewer uViewer, final BigDecimal total, final int quantidade) {
        uViewer.inicioRodape();
        uViewer.escreveRodape(1, "");
        uViewer.escreveRodape(2, "");
        uViewer.escreveRodape(3, Amounts.IiIIiiiiiiIiiI(""));
        if (!Util.intNullOuZero(quantidade)) {
            uViewer.escreveRodape(4, quantidade);
        } else {
            uViewer.escreveRodape(4, "");
        }
        uViewer.escreveRodape(5, total);
        uViewer.fimRodape();
    }

    /**
     * Joins the descriptions with the separator between them and not after the last one. For
     * example, "A", "B" with ", " gives "A, B". An empty list gives an empty string.
     */
    public static String formataDescricao(final List<FechamentoFaturamentoFormaPagamento> lista, String separador) {
        final StringBuilder bloco = new StringBuilder();
        for (final FechamentoFaturamentoFormaPagamento pagamento : lista) {
            // Uses indexOf to find the position, so the check depends on the payment type's
            // equals.
            if (lista.indexOf(pagamento) != lista.size() - 1) {
                bloco.append(pagamento.getDescricao()).append(separador);
            } else {
                bloco.append(pagamento.getDescricao());
            }
        }
        return bloco.toString();
    }

}
