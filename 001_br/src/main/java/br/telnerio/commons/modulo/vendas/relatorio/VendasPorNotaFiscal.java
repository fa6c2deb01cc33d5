/*
 * Builds a sales report with one row per invoice. getRelatorio first calls getDadosSqlViewItens,
 * which runs an item-level grouped query, then getDadosNotaFiscais for the invoice ids it found,
 * and finally drops invoices outside the CFOP filter, all writing into one map of
 * DocumentoNotaFiscal keyed by invoice id. Only after that does getImpostos decide whether a tax
 * column appears, and getColunas sizes the grid to match. Rows are then filtered by the selected
 * financial document type and printed through UViewer. Footer totals build up in a spare
 * DocumentoNotaFiscal, and payment amounts are grouped by payment name into FormaPagamento entries
 * for a closing summary table.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

/**
 * Has no instance fields: every map, list and accumulator is a local of getRelatorio, so each call
 * starts from empty state.
 */
public class VendasPorNotaFiscal extends AbstractRelatorio {

    /**
     * Returns the Remessa produced by UViewer. A null or empty cfops disables the CFOP filter, and
     * a null cliente skips both the client condition and its parameter line. idTipoDocumento is
     * resolved through TipoDocumentoFinanceiroRN, and a null result applies no document-type
     * filtering. cfopsIguais chooses between exact matching and Util.iniciaCom matching of CFOPs.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, List<Filial> filiais, LocalDate inicio, LocalDate fim, String tipo, String cfops, Long idTipoDocumento, Entidade cliente, boolean cfopsIguais) throws UnicoMensagemUsuarioException {
        // null here serves two purposes: it skips the CFOP parameter line, and it makes
        // removerNotasForaDoFiltroCfop keep every invoice.
        String[] arrayCfop = Util.stringNullOrEmpty(cfops) ? null : getCfops(cfops);
        final Map<Long, DocumentoNotaFiscal> mapaDocumentoNota = new HashMap<>();
        final Map<String, FormaPagamento> mapaFormaPagamento = new HashMap<>();
        // Fills mapaDocumentoNota in place, so after this call the map already excludes invoices
        // rejected by the CFOP filter.
        getDadosSqlViewItens(mapaDocumentoNota, filiais, inicio, fim, tipo, arrayCfop, cliente, cfopsIguais);
        // The tax column is shown only when at least one loaded invoice has a positive tax. The
        // number of title cells, row cells and footer positions below all depend on this flag.
        boolean imposto = getImpostos(mapaDocumentoNota);
        // The array length is the column count UViewer works with: 16 without tax, 17 with it.
        // Continuation lines for extra payments also rely on this length.
        int[] tamanhos = getColunas(imposto);
        // Every later title, cell and footer call must follow the column layout given by tamanhos.
        UViewer u = new UViewer(saida, Delivery.IiIIiiiiiiIiiI(""), tamanhos);
        u.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));
        u.inicioRelatorio();
        imprimirParametroFilias(u, filiais);
        u.escreveParametro(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Util.formataDataHora(inicio, "") + Delivery.IiIIiiiiiiIiiI("") + Util.formataDataHora(fim, ""));
        // Printed only when parsing produced an array, and it shows the raw input text rather than
        // the cleaned one.
        if (arrayCfop != null) {
            u.escreveParametro(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), cfops);
        }
        if (cliente != null) {
            u.escreveParametro(Delivery.IiIIiiiiiiIiiI(""), cliente.getCodigo() + PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + cliente.getNome());
        }
        // One title per entry in tamanhos: 16 unconditional titles plus the conditional one, in
        // step with getColunas.
        u.inicioTitulo();
        u.escreveTitulo(Delivery.IiIIiiiiiiIiiI(""), false);
        u.escreveTitulo(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
        u.escreveTitulo("", false);
        u.escreveTitulo(Delivery.IiIIiiiiiiIiiI(""), false);
        u.escreveTitulo(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
        u.escreveTitulo("", true);
        u.escreveTitulo(Delivery.IiIIiiiiiiIiiI(""), true);
        u.escreveTitulo(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
        // The tax title takes the ninth position, matching the extra width in getColunas and the
        // conditional cell written on each row.
        if (imposto) {
            u.escreveTitulo(Delivery.IiIIiiiiiiIiiI(""), true);
        }
        u.escreveTitulo("", true);
        u.escreveTitulo(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
        u.escreveTitulo(Delivery.IiIIiiiiiiIiiI(""), true);
        u.escreveTitulo(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
        u.escreveTitulo(Delivery.IiIIiiiiiiIiiI(""), true);
        u.escreveTitulo(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
        u.escreveTitulo(Delivery.IiIIiiiiiiIiiI(""), false);
        u.escreveTitulo(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
        u.fimTitulo();
        // Grand total of every payment amount printed, written under the last column of the
        // footer.
        BigDecimal valorTotalPagamento = BigDecimal.ZERO;
        // Reused only as a footer accumulator; its soma methods and setValorNota all add onto
        // fields that start at zero.
        final DocumentoNotaFiscal totais = new DocumentoNotaFiscal();
        // Orders invoices by emission date, then by document number. Both keys must be non-null,
        // because Comparator.comparing with natural ordering does not accept null keys.
        final List<DocumentoNotaFiscal> documentoNotaFiscals = mapaDocumentoNota.values().stream()
                .sorted(Comparator.comparing(DocumentoNotaFiscal::getDataEmissao)
                        .thenComparing(DocumentoNotaFiscal::getDocumento))
                .collect(Collectors.toList());
        // Resolved once before the loop; a null result turns off the whole filter below.
        TipoDocumentoFinanceiro tipoDocumentoSelecionado = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumento);
        for (final DocumentoNotaFiscal dnf : documentoNotaFiscals) {
            // An invoice is kept when no type was selected or when its own idTipoDocumento equals
            // the selected id. Otherwise it is kept only if the selected action is one of the
            // seven listed and the invoice's matching amount is non-zero. Every continue below
            // drops the invoice from both the rows and the totals.
            if (null != tipoDocumentoSelecionado) {
                if (!tipoDocumentoSelecionado.getId().equals(dnf.getIdTipoDocumento())) {
                    // A selected type with any other action drops every invoice whose own type
                    // differs from it.
                    if (!tipoDocumentoSelecionado.getAcao().in(new AbstractEnum[]{TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO,
                            TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO,
                            TipoAcaoFinanceiro.PIX,
                            TipoAcaoFinanceiro.CAIXA,
                            TipoAcaoFinanceiro.CONTA_CORRENTE,
                            TipoAcaoFinanceiro.CARTEIRA_DIGITAL,
                            TipoAcaoFinanceiro.CHEQUE})) {
                        continue;
                    }
                    // Credit card: the invoice is dropped when cartaoCredAprazo plus
                    // cartaoCredAvista is null or zero. For example, 0 + 0 is dropped and 0 + 50
                    // is kept; the debit check below works the same way with the debit fields.
                    if (tipoDocumentoSelecionado.getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO)
                            && Util.bigDecimalNullOrZero(dnf.getCartaoCredAprazo().add(dnf.getCartaoCredAvista()))
                    ) {
                        continue;
                    }
                    if (tipoDocumentoSelecionado.getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO)
                            && Util.bigDecimalNullOrZero(dnf.getCartaoDebAprazo().add(dnf.getCartaoDebAvista()))
                    ) {
                        continue;
                    }
                    // PIX: the invoice is kept only when its pix amount is non-zero.
                    if (tipoDocumentoSelecionado.getAcao().equals(TipoAcaoFinanceiro.PIX)
                            && Util.bigDecimalNullOrZero(dnf.getPix())
                    ) {
                        continue;
                    }
                    // For CAIXA only ids -1 and -3 can keep an invoice: -1 needs a non-zero
                    // dinheiro and -3 a non-zero valorDevolucao. Any other CAIXA id drops the
                    // invoice.
                    if (tipoDocumentoSelecionado.getAcao().equals(TipoAcaoFinanceiro.CAIXA)) {
                        if (tipoDocumentoSelecionado.getId().equals(-1L)
                                || tipoDocumentoSelecionado.getId().equals(-3L)) {
                            if (tipoDocumentoSelecionado.getId().equals(-1L)
                                    && Util.bigDecimalNullOrZero(dnf.getDinheiro())) {
                                continue;
                            }
                            if (tipoDocumentoSelecionado.getId().equals(-3L)
                                    && Util.bigDecimalNullOrZero(dnf.getValorDevolucao())
                            ) {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }
                    // The amount check applies only to id -15 here and to id -16 in the next
                    // block. Another id with the CONTA_CORRENTE or CARTEIRA_DIGITAL action matches
                    // no check, so the invoice falls through and is kept.
                    if (tipoDocumentoSelecionado.getAcao().equals(TipoAcaoFinanceiro.CONTA_CORRENTE)
                            && tipoDocumentoSelecionado.getId().equals(-15L)
                            && Util.bigDecimalNullOrZero(dnf.getDeposito())
                    ) {
                        continue;
                    }
                    if (tipoDocumentoSelecionado.getAcao().equals(TipoAcaoFinanceiro.CARTEIRA_DIGITAL)
                            && tipoDocumentoSelecionado.getId().equals(-16L)
                            && Util.bigDecimalNullOrZero(dnf.getCarteiraDigital())
                    ) {
                        continue;
                    }
                    // For CHEQUE only id -2 can keep an invoice, and only when its cheque amount
                    // is non-zero; every other CHEQUE id drops it.
                    if (tipoDocumentoSelecionado.getAcao().equals(TipoAcaoFinanceiro.CHEQUE)) {
                        if (tipoDocumentoSelecionado.getId().equals(-2L)) {
                            if (tipoDocumentoSelecionado.getId().equals(-2L)
                                    && Util.bigDecimalNullOrZero(dnf.getCheque())
                            ) {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
            // Holds valorNota plus desconto minus valorImposto, for example 100 + 10 - 5 = 105. It
            // is written in the column after the two split amounts and summed into the footer
            // through somaValorVenda.
            BigDecimal valorImposto = dnf.getValorNota().add(dnf.getDesconto()).subtract(dnf.getValorImposto());
            // Net value: the invoice total minus the amount gathered by somaNotaDevolucao, for
            // example 100 - 20 = 80.
            BigDecimal valorLiquido = dnf.getValorNota().subtract(dnf.getValorNotaDevolucao());
            final List<FormaPagamento> listaFormaPagto = dnf.getFormasPagto();
            // The row opened here is closed only inside the payment handling below, either after
            // the first payment's three cells or after three blank cells.
            u.inicioLinha();
            u.escreveColuna(dnf.getDocumento());
            u.escreveColuna(dnf.getDataEmissao());
            u.escreveColuna(dnf.getCodigoFilial());
            u.escreveColuna(dnf.getCodigoCliente() + Delivery.IiIIiiiiiiIiiI("") + dnf.getNomeCliente(), 30);
            u.escreveColuna(dnf.getCfop());
            u.escreveColuna(dnf.getAvista(), 2);
            u.escreveColuna(dnf.getAprazo(), 2);
            u.escreveColuna(valorImposto, 2);
            if (imposto) {
                u.escreveColuna(dnf.getValorImposto(), 2);
            }
            u.escreveColuna(dnf.getDesconto(), 2);
            u.escreveColuna(getPercentualDesconto(dnf), 2);
            u.escreveColuna(dnf.getValorNota(), 2);
            u.escreveColuna(dnf.getValorNotaDevolucao(), 2);
            u.escreveColuna(valorLiquido, 2);
            if (!Util.listNullOrEmpty(listaFormaPagto)) {
                for (final FormaPagamento fp : listaFormaPagto) {
                    // Payments are grouped across invoices by name alone. The condition stored for
                    // a name is the one from the first payment seen with it.
                    String chave = fp.getFormaPagamento();
                    FormaPagamento formaPagamento = mapaFormaPagamento.get(chave);
                    if (null == formaPagamento) {
                        // The entry starts at zero so that the somaValor call just below sets it
                        // to the first amount.
                        formaPagamento = new FormaPagamento(
                                fp.getFormaPagamento(),
                                fp.getCondicaoPagamento(),
                                BigDecimal.ZERO);
                        mapaFormaPagamento.put(chave, formaPagamento);
                    }

                    // Both running sums add the same value, so the summary table's total ends
                    // equal to valorTotalPagamento.
                    formaPagamento.somaValor(fp.getValor());
                    valorTotalPagamento = valorTotalPagamento.add(fp.getValor());

                    // The first payment completes the invoice row. FormaPagamento does not
                    // override equals, so indexOf compares object identity and only the first
                    // element gives 0.
                    if (listaFormaPagto.size() == 1 || listaFormaPagto.indexOf(fp) == 0) {
                        u.escreveColuna(fp.getFormaPagamento());
                        u.escreveColuna(fp.getCondicaoPagamento());
                        u.escreveColuna(fp.getValor(), 2);
                        u.fimLinha();
                    } else {
                        // Each further payment gets its own line. Blank cells are written first so
                        // its three values land under the payment titles: 16 columns give 13
                        // blanks, 17 give 14.
                        u.inicioLinha();
                        // Deixa em branco todas as colunas anteriores às três colunas de pagamento
                        for (int i = 0; i < tamanhos.length - 3; i++) {
                            u.escreveColuna("");
                        }
                        u.escreveColuna(fp.getFormaPagamento());
                        u.escreveColuna(fp.getCondicaoPagamento());
                        u.escreveColuna(fp.getValor(), 2);
                        u.fimLinha();
                    }
                }
            }
            // An invoice with no payments still needs the last three cells so the row reaches its
            // full column count before fimLinha.
            if (Util.listNullOrEmpty(listaFormaPagto)) {
                u.escreveColuna("");
                u.escreveColuna("");
                u.escreveColuna("");
                u.fimLinha();
            }
            // Totals are added only for invoices that passed the type filter, so they match the
            // printed rows.
            totais.somaAvista(dnf.getAvista());
            totais.somaAprazo(dnf.getAprazo());
            totais.somaValorVenda(valorImposto);
            totais.somaValorImposto(dnf.getValorImposto());
            totais.somaDesconto(dnf.getDesconto());
            // setValorNota adds rather than replaces, so this line sums the invoice totals across
            // rows.
            totais.setValorNota(dnf.getValorNota());
            // The totals' valorDevolucao collects each invoice's valorNotaDevolucao, the amount
            // shown in the returned-value column. It does not collect the per-invoice
            // valorDevolucao that is listed as a payment.
            totais.somaValorDevolucao(dnf.getValorNotaDevolucao());
            totais.somaValorVendaLiquido(valorLiquido);
        }

        // Footer positions count columns from 1: 6 is the first split amount, and 16, or 17 with
        // tax, is the payment value. Every position after 8 shifts by one when the tax column
        // exists. The discount-percentage column and the payment name and condition columns get no
        // total.
        u.inicioRodape();
        u.escreveRodape(1, "");
        u.escreveRodape(4, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        u.escreveRodape(6, totais.getAvista(), 2);
        u.escreveRodape(7, totais.getAprazo(), 2);
        u.escreveRodape(8, totais.getValorVenda(), 2);
        if (imposto) {
            u.escreveRodape(9, totais.getValorImposto(), 2);
        }
        u.escreveRodape(imposto ? 10 : 9, totais.getDesconto(), 2);
        u.escreveRodape(imposto ? 12 : 11, totais.getValorNota(), 2);
        u.escreveRodape(imposto ? 13 : 12, totais.getValorDevolucao(), 2);
        u.escreveRodape(imposto ? 14 : 13, totais.getValorVendaLiquido(), 2);
        u.escreveRodape(imposto ? 17 : 16, valorTotalPagamento, 2);
        u.fimRodape();
        u.saltaLinha();
        // The summary lists one entry per payment name, in alphabetical order of name.
        final List<FormaPagamento> listaFormaTotais = mapaFormaPagamento.values().stream()
                .sorted(Comparator.comparing(FormaPagamento::getFormaPagamento))
                .collect(Collectors.toList());
        // Opens a new level with two columns, of widths 25 and 20, for the payment name and its
        // amount.
        u.inicioNivel(new int[]{25, 20});
        u.inicioTitulo();
        u.escreveTitulo(Delivery.IiIIiiiiiiIiiI(""), false);
        u.escreveTitulo(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
        u.fimTitulo();
        BigDecimal valorItemPagamento = BigDecimal.ZERO;
        for (final FormaPagamento fpt : listaFormaTotais) {
            u.inicioLinha();
            u.escreveColuna(fpt.getFormaPagamento());
            u.escreveColuna(fpt.getValor());
            u.fimLinha();
            valorItemPagamento = valorItemPagamento.add(fpt.getValor());
        }
        // The summary footer puts its label in the first column and the summed amount in the
        // second.
        u.inicioRodape();
        u.escreveRodape(1, Delivery.IiIIiiiiiiIiiI(""));
        u.escreveRodape(2, valorItemPagamento);
        u.fimRodape();
        u.inicioRodape();
        u.fimRelatorio();
        return u.getRemessa();
    }

    /**
     * Rewrites CRLF pairs and one other sequence with a common replacement, removes every space,
     * then splits the text. Returns null when nothing is left after cleaning.
     */
    private String[] getCfops(String cfops) {
        String[] arrayCfop = null;
        cfops = cfops.replace("\r\n", PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        cfops = cfops.replace(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        // Removing spaces keeps entries free of leading or trailing blanks, which would otherwise
        // fail both exact and prefix matching.
        if (cfops.contains(" ")) {
            cfops = cfops.replace(" ", "");
        }
        // Java's split on an empty string would give one empty entry. Returning null instead lets
        // the caller treat the filter as absent.
        if (!cfops.isEmpty()) {
            arrayCfop = cfops.split(Delivery.IiIIiiiiiiIiiI(""));
        }
        return arrayCfop;
    }

    /**
     * Each row of the grouped query adds its discount and two tax sums to the invoice it belongs
     * to, so an invoice returned on several grouped rows accumulates them. New ids are collected
     * so the invoice-level query runs once for all of them. The CFOP filter runs last because that
     * query can replace an invoice's CFOP.
     */
    private void getDadosSqlViewItens(Map<Long, DocumentoNotaFiscal> mapaDocumentoNota, List<Filial> filiais, LocalDate inicio, LocalDate fim, String tipo, String[] arrayCfop, Entidade cliente, boolean cfopsIguais) {
        final List<Long> listaIdNota = new ArrayList<>();
        USelect select = new USelect(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "", new Object[0]));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new ColunaSQL(Funcao.SUM, Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new ColunaSQL(Funcao.SUM, Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        // The branch codes always restrict the query. The date conditions are inclusive at both
        // ends, and each is skipped when its date is null, leaving that side open.
        select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        if (inicio != null) {
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio));
        }
        if (fim != null) {
            select.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fim));
        }
        if (cliente != null) {
            select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getCodigo()));
        }
        if (!Util.stringNullOrEmpty(tipo)) {
            select.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo));
        }
        select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Agrupamento(""));
        select.add(new Agrupamento(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(""));
        select.add(new Agrupamento(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(Delivery.IiIIiiiiiiIiiI("")));
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            Long idNota = sql.getLong("");
            DocumentoNotaFiscal dnf = mapaDocumentoNota.get(idNota);
            // The first row for an id creates the record with its descriptive fields. Later rows
            // for the same id keep those values and only add the sums below.
            if (dnf == null) {
                listaIdNota.add(idNota);
                dnf = new DocumentoNotaFiscal();
                dnf.setIdNotaFiscal(idNota);
                dnf.setDocumento(sql.getString(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                dnf.setCodigoCliente(sql.getString(Delivery.IiIIiiiiiiIiiI("")));
                dnf.setNomeCliente(sql.getString(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                dnf.setDataEmissao(sql.getDate(Delivery.IiIIiiiiiiIiiI("")));
                dnf.setCodigoFilial(sql.getString(""));
                dnf.setCondicaoPagamento(sql.getString(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                dnf.setCfop(sql.getString(Delivery.IiIIiiiiiiIiiI("")));
            }
            dnf.somaDesconto(sql.getBigDecimal(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            dnf.somaValorImposto(sql.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
            dnf.somaValorImposto(sql.getBigDecimal(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            mapaDocumentoNota.put(idNota, dnf);
        }
        // The item query is closed before getDadosNotaFiscais opens its own Sql.
        sql.close();
        // Skipped when no row matched, so an empty id list never reaches the CONTIDO_EM condition
        // of the second query.
        if (!Util.listNullOrEmpty(listaIdNota)) {
            getDadosNotaFiscais(mapaDocumentoNota, listaIdNota);
        }
        removerNotasForaDoFiltroCfop(mapaDocumentoNota, arrayCfop, cfopsIguais);
    }

    /**
     * removeIf on the values view deletes the map entries themselves. A null or empty filter keeps
     * every invoice.
     */
    private void removerNotasForaDoFiltroCfop(final Map<Long, DocumentoNotaFiscal> mapaDocumentoNota, final String[] arrayCfop, final boolean cfopsIguais) {
        if (Util.arrayNullOrEmpty(arrayCfop)) {
            return;
        }
        mapaDocumentoNota.values().removeIf(documentoNotaFiscal -> !isCfopValidaFiltro(documentoNotaFiscal.getCfop(), arrayCfop, cfopsIguais));
    }

    /**
     * An invoice without a CFOP never passes an active filter. With cfopsIguais, an entry must
     * equal the invoice CFOP ignoring case; otherwise each pair is tested with Util.iniciaCom. One
     * matching entry is enough to keep the invoice.
     */
    private boolean isCfopValidaFiltro(final String cfopDocumento, final String[] arrayCfop, final boolean cfopsIguais) {
        if (Util.stringNullOrEmpty(cfopDocumento)) {
            return false;
        }
        if (cfopsIguais) {
            return Arrays.stream(arrayCfop).anyMatch(cfopDocumento::equalsIgnoreCase);
        } else {
            return Arrays.stream(arrayCfop).anyMatch(cfop -> Util.iniciaCom(cfopDocumento, cfop));
        }
    }

    /**
     * Loads invoice-level data for the collected ids in a single query. Each subselect is tied to
     * the outer invoice row by IGUAL_REFERENCIA_EXTERNA and yields one summed value; several of
     * them count only items whose kit type is SEM_KIT or KIT_PAI. The values read then set the
     * payment split, the totals and the payment amounts, and they build each invoice's
     * FormaPagamento list.
     */
    private void getDadosNotaFiscais(Map<Long, DocumentoNotaFiscal> mapaDocumentoNota, List<Long> listaIdNota) {
        USelect select = new USelect(Delivery.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[]{Delivery.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[]{Delivery.IiIIiiiiiiIiiI("")}));
        USelect subSelectVendaBruta = new USelect(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
        subSelectVendaBruta.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        subSelectVendaBruta.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        subSelectVendaBruta.add(new ColunaSQL(Funcao.SUM, Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));
        subSelectVendaBruta.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subSelectVendaBruta.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_PAI.getId()}));
        select.add(new ColunaSQL(subSelectVendaBruta));
        USelect subSelectReceberVendaBruta = new USelect(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        subSelectReceberVendaBruta.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        subSelectReceberVendaBruta.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        subSelectReceberVendaBruta.add(new ColunaSQL(Funcao.SUM, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new Object[0]));
        subSelectReceberVendaBruta.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subSelectReceberVendaBruta.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_PAI.getId()}));
        select.add(new ColunaSQL(subSelectReceberVendaBruta));
        USelect subselectDevolucao = new USelect(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
        subselectDevolucao.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        subselectDevolucao.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        subselectDevolucao.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        subselectDevolucao.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        subselectDevolucao.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subselectDevolucao.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        subselectDevolucao.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new ColunaSQL(subselectDevolucao));
        USelect subselectDevolucaoKitItem = new USelect(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        subselectDevolucaoKitItem.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        subselectDevolucaoKitItem.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        subselectDevolucaoKitItem.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        subselectDevolucaoKitItem.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        subselectDevolucaoKitItem.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subselectDevolucaoKitItem.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        subselectDevolucaoKitItem.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        select.add(new ColunaSQL(subselectDevolucaoKitItem));
        USelect subselectKitPaiSemPai = new USelect(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
        subselectKitPaiSemPai.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        subselectKitPaiSemPai.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        subselectKitPaiSemPai.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        subselectKitPaiSemPai.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        subselectKitPaiSemPai.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subselectKitPaiSemPai.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        subselectKitPaiSemPai.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new ColunaSQL(subselectKitPaiSemPai));
        USelect subselectKitItemDevolucao = new USelect(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        subselectKitItemDevolucao.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        subselectKitItemDevolucao.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        subselectKitItemDevolucao.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        subselectKitItemDevolucao.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        subselectKitItemDevolucao.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subselectKitItemDevolucao.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        subselectKitItemDevolucao.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        select.add(new ColunaSQL(subselectKitItemDevolucao));
        USelect subselectSemDevolucao = new USelect(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
        subselectSemDevolucao.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        subselectSemDevolucao.add(new ColunaSQL(Funcao.SUM, "", ""));
        subselectSemDevolucao.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        subselectSemDevolucao.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        subselectSemDevolucao.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subselectSemDevolucao.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        subselectSemDevolucao.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new ColunaSQL(subselectSemDevolucao));
        USelect subselectSomaKit = new USelect(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        subselectSomaKit.add(new ColunaSQL(Funcao.SUM, Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        subselectSomaKit.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        subselectSomaKit.add(new Referencia("", PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[]{Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")}));
        subselectSomaKit.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_PAI.getId()}));
        subselectSomaKit.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        select.add(new ColunaSQL(subselectSomaKit));
        USelect subselectSomaSemReferencia = new USelect(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        subselectSomaSemReferencia.add(new ColunaSQL(Funcao.SUM, Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        subselectSomaSemReferencia.add(new Referencia("", Delivery.IiIIiiiiiiIiiI("")));
        subselectSomaSemReferencia.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        subselectSomaSemReferencia.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subselectSomaSemReferencia.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new ColunaSQL(subselectSomaSemReferencia));
        USelect subselectSomaProdutos = new USelect(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
        subselectSomaProdutos.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        subselectSomaProdutos.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        subselectSomaProdutos.add(new ColunaSQL(Funcao.SUM, Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        subselectSomaProdutos.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subselectSomaProdutos.add(new Condicao(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_PAI.getId()}));
        select.add(new ColunaSQL(subselectSomaProdutos));
        select.add(new Referencia(""));
        // Restricts the query to the ids gathered by the item query.
        select.add(new Condicao("", Operador.CONTIDO_EM, listaIdNota.toArray(new Long[0])));
        Sql q = new Sql(select);
        q.executaQuery();
        while (q.next()) {
            Long id = q.getLong("");
            DocumentoNotaFiscal dnf = mapaDocumentoNota.get(id);
            // Skips any id missing from the map; every other row updates the record created by the
            // item query.
            if (dnf == null) {
                continue;
            }
            String cfop = q.getString(Delivery.IiIIiiiiiiIiiI(""));
            // Replaces the CFOP only when the invoice row has one; otherwise the value read by the
            // item query stays.
            if (!Util.stringNullOrEmpty(cfop)) {
                dnf.setCfop(cfop);
            }
            dnf.setIdTipoDocumento(q.getLong(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            dnf.setFormaPagamento(q.getString(Delivery.IiIIiiiiiiIiiI("")));
            // Rescales the two split amounts so they add up to the third value; see
            // calularAvistaAprazo.
            final DocumentoNotaFiscal subtotais = calularAvistaAprazo(q.getBigDecimal(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")),
                    q.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")),
                    q.getBigDecimal(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            dnf.somaAvista(subtotais.getAvista());
            dnf.somaAprazo(subtotais.getAprazo());
            // Adds to the value rather than replacing it, because setValorNota accumulates.
            dnf.setValorNota(q.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
            dnf.somaValorDevolucao(q.getBigDecimal(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            // The payment-field setters replace earlier values, while the soma methods and
            // setValorNota add. If an id came back on several rows, the payment fields would keep
            // the last row's values while the totals and discounts add up.
            dnf.setDinheiro(q.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
            dnf.setCheque(q.getBigDecimal(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            dnf.setOutros(q.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
            dnf.setDuplicata(q.getBigDecimal(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            dnf.setPix(q.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
            dnf.setCarteiraDigital(q.getBigDecimal(""));
            dnf.setDeposito(q.getBigDecimal(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            dnf.setCartaoCredAvista(q.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
            dnf.setCartaoCredAprazo(q.getBigDecimal(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            dnf.setCartaoDebAvista(q.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
            dnf.setCartaoDebAprazo(q.getBigDecimal(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            dnf.somaNotaDevolucao(q.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
            // A second discount contribution, added on top of the item-level one.
            dnf.somaDesconto(q.getBigDecimal(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
            // Entries are added in a fixed order and only for non-zero amounts. That order decides
            // which payment shares the invoice row and which go on continuation lines.
            List<FormaPagamento> listaFormaPagto = new ArrayList<>();
            if (!Util.bigDecimalNullOrZero(dnf.getDinheiro())) {
                listaFormaPagto.add(new FormaPagamento("", Delivery.IiIIiiiiiiIiiI(""), dnf.getDinheiro()));
            }
            if (!Util.bigDecimalNullOrZero(dnf.getCheque())) {
                listaFormaPagto.add(new FormaPagamento(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), dnf.getCheque()));
            }
            // valorDevolucao appears here as a payment entry. It is also the amount checked by the
            // CAIXA id -3 filter.
            if (!Util.bigDecimalNullOrZero(dnf.getValorDevolucao())) {
                listaFormaPagto.add(new FormaPagamento(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), dnf.getValorDevolucao()));
            }
            if (!Util.bigDecimalNullOrZero(dnf.getOutros())) {
                listaFormaPagto.add(new FormaPagamento("", PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), dnf.getOutros()));
            }
            if (!Util.bigDecimalNullOrZero(dnf.getPix())) {
                listaFormaPagto.add(new FormaPagamento(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), dnf.getPix()));
            }
            if (!Util.bigDecimalNullOrZero(dnf.getCarteiraDigital())) {
                listaFormaPagto.add(new FormaPagamento(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), dnf.getCarteiraDigital()));
            }
            if (!Util.bigDecimalNullOrZero(dnf.getDeposito())) {
                listaFormaPagto.add(new FormaPagamento(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), dnf.getDeposito()));
            }
            if (!Util.bigDecimalNullOrZero(dnf.getCartaoCredAvista())) {
                listaFormaPagto.add(new FormaPagamento(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), dnf.getCartaoCredAvista()));
            }
            if (!Util.bigDecimalNullOrZero(dnf.getCartaoDebAvista())) {
                listaFormaPagto.add(new FormaPagamento(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), dnf.getCartaoDebAvista()));
            }
            if (!Util.bigDecimalNullOrZero(dnf.getCartaoCredAprazo())) {
                listaFormaPagto.add(new FormaPagamento(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), dnf.getCartaoCredAprazo()));
            }
            if (!Util.bigDecimalNullOrZero(dnf.getCartaoDebAprazo())) {
                listaFormaPagto.add(new FormaPagamento(Delivery.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), dnf.getCartaoDebAprazo()));
            }
            // The duplicata entry is named after the invoice's own payment name, so the summary
            // groups duplicata amounts under those names.
            if (!Util.bigDecimalNullOrZero(dnf.getDuplicata())) {
                listaFormaPagto.add(new FormaPagamento(dnf.getFormaPagamento(), Delivery.IiIIiiiiiiIiiI(""), dnf.getDuplicata()));
            }
            dnf.setFormasPagto(listaFormaPagto);
        }
        q.close();
    }

    /**
     * Splits valorTotal between the two parts, and the result always adds up exactly to
     * valorTotal. When the parts already sum to it they are kept; otherwise the first part becomes
     * valorTotal times its share of the sum, and the second is the remainder. Example: 30 and 70
     * with a total of 110 give 30/100 = 0.3, then 110 × 0.3 = 33.00, leaving 77.00. All three
     * arguments must be non-null.
     */
    private DocumentoNotaFiscal calularAvistaAprazo(BigDecimal valorAvista, BigDecimal valorAprazo, BigDecimal valorTotal) {
        BigDecimal soma = valorAvista;
        final DocumentoNotaFiscal documentoNotaFiscal = new DocumentoNotaFiscal();
        soma = soma.add(valorAprazo);
        // compareTo ignores scale, so 100.0 and 100.00 count as equal and are kept unchanged.
        if (soma.compareTo(valorTotal) == 0) {
            documentoNotaFiscal.somaAvista(valorAvista);
            documentoNotaFiscal.somaAprazo(valorAprazo);
        } else {
            // Dividing by a zero sum would throw ArithmeticException. With 1 as the divisor, two
            // zero parts give 0 to the first part and the whole total to the second.
            if (soma.compareTo(BigDecimal.ZERO) == 0) {
                soma = BigDecimal.ONE;
            }
            // The ratio is kept to 10 decimal places, and only the final amount is rounded to 2
            // places with HALF_EVEN. Since the second part is the remainder, it absorbs the
            // rounding difference.
            BigDecimal avista = valorTotal
                    .multiply(valorAvista.divide(soma, 10, RoundingMode.HALF_EVEN))
                    .setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal aprazo = valorTotal.subtract(avista);
            documentoNotaFiscal.somaAvista(avista);
            documentoNotaFiscal.somaAprazo(aprazo);
        }
        return documentoNotaFiscal;
    }

    /**
     * Returns false for an empty map. Otherwise it returns true as soon as one invoice has a tax
     * above zero, so zero or negative taxes on every invoice keep the column hidden.
     */
    private boolean getImpostos(Map<Long, DocumentoNotaFiscal> mapaDocumentoNotaFiscal) {
        boolean imposto = false;
        if (!Util.mapNullOrEmpty(mapaDocumentoNotaFiscal)) {
            imposto = mapaDocumentoNotaFiscal.values().stream()
                    .map(DocumentoNotaFiscal::getValorImposto)
                    .anyMatch(i -> i.compareTo(BigDecimal.ZERO) > 0);
        }
        return imposto;
    }

    /**
     * The taxed layout adds one more width of 9 within the block of 9s after the three 11s. The
     * array length must equal the number of titles and of cells written per row.
     */
    private int[] getColunas(boolean imposto) {
        int[] tamanhos = {9, 7, 5, 30, 9, 11, 11, 11, 9, 9, 11, 9, 11, 14, 8, 11};
        if (imposto) {
            tamanhos = new int[]{9, 7, 5, 30, 9, 11, 11, 11, 9, 9, 9, 11, 9, 11, 14, 8, 11};
        }
        return tamanhos;
    }

    /**
     * Returns 0.00 when there is no discount. Otherwise it divides the discount by valorNota plus
     * desconto at 10 decimal places, multiplies by a constant factor and rounds to 2 places. That
     * sum must not be zero, or divide throws.
     */
    private BigDecimal getPercentualDesconto(final DocumentoNotaFiscal documentoNotaFiscal) {
        BigDecimal percentual = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
        if (!Util.bigDecimalNullOrZero(documentoNotaFiscal.getDesconto())) {
            BigDecimal valorTotalVenda = documentoNotaFiscal.getValorNota().add(documentoNotaFiscal.getDesconto());
            percentual = documentoNotaFiscal.getDesconto().divide(valorTotalVenda, 10, RoundingMode.HALF_EVEN)
                    .multiply(new BigDecimal(""))
                    .setScale(2, RoundingMode.HALF_EVEN);
        }

        return percentual;
    }

    /**
     * A mutable per-invoice record filled by both queries. It is also reused as the report totals
     * and as the return holder of calularAvistaAprazo. Amount fields start at ZERO so the soma
     * methods can add straight away.
     */
    private static class DocumentoNotaFiscal {
        private Long idNotaFiscal;
        private Long idTipoDocumento;
        private String documento;
        private LocalDate dataEmissao;
        private String codigoFilial;
        private String codigoCliente;
        private String nomeCliente;
        private String cfop;
        private String formaPagamento;
        private String condicaoPagamento;
        /**
         * Set only by getDadosNotaFiscais. It stays null for a record that query did not reach,
         * and the report treats that like an empty list.
         */
        private List<FormaPagamento> formasPagto;
        private BigDecimal avista = BigDecimal.ZERO;
        private BigDecimal aprazo = BigDecimal.ZERO;
        private BigDecimal cheque = BigDecimal.ZERO;
        private BigDecimal deposito = BigDecimal.ZERO;
        private BigDecimal pix = BigDecimal.ZERO;
        private BigDecimal carteiraDigital = BigDecimal.ZERO;
        private BigDecimal dinheiro = BigDecimal.ZERO;
        private BigDecimal outros = BigDecimal.ZERO;
        private BigDecimal duplicata = BigDecimal.ZERO;
        private BigDecimal cartaoCredAvista = BigDecimal.ZERO;
        private BigDecimal cartaoCredAprazo = BigDecimal.ZERO;
        private BigDecimal cartaoDebAvista = BigDecimal.ZERO;
        private BigDecimal cartaoDebAprazo = BigDecimal.ZERO;
        private BigDecimal valorNota = BigDecimal.ZERO;
        /**
         * Filled by somaValorDevolucao. For an invoice it is listed as a payment; in the totals
         * record it sums each invoice's valorNotaDevolucao.
         */
        private BigDecimal valorDevolucao = BigDecimal.ZERO;
        private BigDecimal valorLiquido = BigDecimal.ZERO;
        private BigDecimal valorVenda = BigDecimal.ZERO;
        private BigDecimal valorVendaLiquido = BigDecimal.ZERO;
        private BigDecimal desconto = BigDecimal.ZERO;
        /**
         * Filled by somaNotaDevolucao and subtracted from valorNota to give the net value of each
         * row.
         */
        private BigDecimal valorNotaDevolucao = BigDecimal.ZERO;
        private BigDecimal valorImposto = BigDecimal.ZERO;

        public Long getIdNotaFiscal() {
            return idNotaFiscal;
        }

        public void setIdNotaFiscal(Long idNotaFiscal) {
            this.idNotaFiscal = idNotaFiscal;
        }

        public String getDocumento() {
            return documento;
        }

        public void setDocumento(String documento) {
            this.documento = documento;
        }

        public LocalDate getDataEmissao() {
            return dataEmissao;
        }

        public void setDataEmissao(LocalDate dataEmissao) {
            this.dataEmissao = dataEmissao;
        }

        public String getCodigoFilial() {
            return codigoFilial;
        }

        public void setCodigoFilial(String codigoFilial) {
            this.codigoFilial = codigoFilial;
        }

        public String getCodigoCliente() {
            return codigoCliente;
        }

        public void setCodigoCliente(String codigoCliente) {
            this.codigoCliente = codigoCliente;
        }

        public String getNomeCliente() {
            return nomeCliente;
        }

        public void setNomeCliente(String nomeCliente) {
            this.nomeCliente = nomeCliente;
        }

        public String getCfop() {
            return cfop;
        }

        public void setCfop(String cfop) {
            this.cfop = cfop;
        }

        public String getFormaPagamento() {
            return formaPagamento;
        }

        public void setFormaPagamento(String formaPagamento) {
            this.formaPagamento = formaPagamento;
        }

        public String getCondicaoPagamento() {
            return condicaoPagamento;
        }

        public void setCondicaoPagamento(String condicaoPagamento) {
            this.condicaoPagamento = condicaoPagamento;
        }

        public void setFormasPagto(List<FormaPagamento> formasPagto) {
            this.formasPagto = formasPagto;
        }

        public List<FormaPagamento> getFormasPagto() {
            return formasPagto;
        }

        public BigDecimal getAvista() {
            return avista;
        }

        public void somaAvista(BigDecimal avista) {
            this.avista = this.avista.add(avista);
        }

        public BigDecimal getAprazo() {
            return aprazo;
        }

        public void somaAprazo(BigDecimal aprazo) {
            this.aprazo = this.aprazo.add(aprazo);
        }

        public BigDecimal getValorNota() {
            return valorNota;
        }

        /**
         * Adds to the current value instead of replacing it. Both the invoice loader and the
         * footer totals rely on this to accumulate.
         */
        public void setValorNota(BigDecimal valorNota) {
            this.valorNota = this.valorNota.add(valorNota);
        }

        public BigDecimal getValorDevolucao() {
            return valorDevolucao;
        }

        public void somaValorDevolucao(final BigDecimal valorDevolucao) {
            this.valorDevolucao = this.valorDevolucao.add(valorDevolucao);
        }

        public BigDecimal getValorLiquido() {
            return valorLiquido;
        }

        public void somaValorLiquido(final BigDecimal valorLiquido) {
            this.valorLiquido = this.valorLiquido.add(valorLiquido);
        }

        public BigDecimal getValorVenda() {
            return valorVenda;
        }

        /**
         * Receives the row value computed as valorNota plus desconto minus valorImposto.
         */
        public void somaValorVenda(BigDecimal valorDiferenca) {
            this.valorVenda = this.valorVenda.add(valorDiferenca);
        }

        public BigDecimal getCheque() {
            return cheque;
        }

        public void setCheque(BigDecimal cheque) {
            this.cheque = cheque;
        }

        public BigDecimal getDeposito() {
            return deposito;
        }

        public void setDeposito(BigDecimal deposito) {
            this.deposito = deposito;
        }

        public BigDecimal getPix() {
            return pix;
        }

        public void setPix(BigDecimal pix) {
            this.pix = pix;
        }

        public BigDecimal getCarteiraDigital() {
            return carteiraDigital;
        }

        public void setCarteiraDigital(BigDecimal carteiraDigital) {
            this.carteiraDigital = carteiraDigital;
        }

        public BigDecimal getCartaoCredAvista() {
            return cartaoCredAvista;
        }

        public void setCartaoCredAvista(BigDecimal cartaoCredAvista) {
            this.cartaoCredAvista = cartaoCredAvista;
        }

        public BigDecimal getCartaoCredAprazo() {
            return cartaoCredAprazo;
        }

        public void setCartaoCredAprazo(BigDecimal cartaoCredAprazo) {
            this.cartaoCredAprazo = cartaoCredAprazo;
        }

        public BigDecimal getCartaoDebAvista() {
            return cartaoDebAvista;
        }

        public void setCartaoDebAvista(BigDecimal cartaoDebAvista) {
            this.cartaoDebAvista = cartaoDebAvista;
        }

        public BigDecimal getCartaoDebAprazo() {
            return cartaoDebAprazo;
        }

        public void setCartaoDebAprazo(BigDecimal cartaoDebAprazo) {
            this.cartaoDebAprazo = cartaoDebAprazo;
        }

        public BigDecimal getDinheiro() {
            return dinheiro;
        }

        public void setDinheiro(BigDecimal dinheiro) {
            this.dinheiro = dinheiro;
        }

        public BigDecimal getOutros() {
            return outros;
        }

        public void setOutros(BigDecimal outros) {
            this.outros = outros;
        }

        public BigDecimal getDuplicata() {
            return duplicata;
        }

        public void setDuplicata(BigDecimal duplicata) {
            this.duplicata = duplicata;
        }

        public Long getIdTipoDocumento() {
            return idTipoDocumento;
        }

        public void setIdTipoDocumento(Long idTipoDocumento) {
            this.idTipoDocumento = idTipoDocumento;
        }

        public BigDecimal getValorVendaLiquido() {
            return valorVendaLiquido;
        }

        public void somaValorVendaLiquido(BigDecimal valorDiferenca) {
            this.valorVendaLiquido = this.valorVendaLiquido.add(valorDiferenca);
        }

        public BigDecimal getDesconto() {
            return desconto;
        }

        public void somaDesconto(BigDecimal valordesconto) {
            this.desconto = this.desconto.add(valordesconto);
        }

        public void somaNotaDevolucao(BigDecimal valorNotaDevolucao) {
            this.valorNotaDevolucao = this.valorNotaDevolucao.add(valorNotaDevolucao);
        }

        public BigDecimal getValorNotaDevolucao() {
            return valorNotaDevolucao;
        }

        /**
         * Private, yet the enclosing class can still reach it; getImpostos and the report rows
         * read it.
         */
        private BigDecimal getValorImposto() {
            return valorImposto;
        }

        private void somaValorImposto(final BigDecimal valorImposto) {
            this.valorImposto = this.valorImposto.add(valorImposto);
        }
    }

    /**
     * Holds a payment name, its condition and an amount. It holds a single invoice's amount in
     * per-invoice lists and a running total per name in the report's summary map.
     */
    private static class FormaPagamento {
        private final String formaPagamento;
        private final String condicaoPagamento;
        private BigDecimal valor;

        public FormaPagamento(String formaPagamento, String condicaoPagamento, BigDecimal valor) {
            this.formaPagamento = formaPagamento;
            this.condicaoPagamento = condicaoPagamento;
            this.valor = valor;
        }

        public String getFormaPagamento() {
            return formaPagamento;
        }

        public String getCondicaoPagamento() {
            return condicaoPagamento;
        }

        public BigDecimal getValor() {
            return valor;
        }

        /**
         * Adds in place; both the current value and the argument must be non-null.
         */
        public void somaValor(BigDecimal valor) {
            this.valor = this.valor.add(valor);
        }
    }
}
