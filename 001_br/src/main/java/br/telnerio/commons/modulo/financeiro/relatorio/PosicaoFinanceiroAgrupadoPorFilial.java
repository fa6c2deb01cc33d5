/*
 * Builds a financial position report from a list of documents, grouped by branch, in either a
 * detailed (one row per document) or a summary (one row per branch) layout. getRelatorio picks the
 * layout from the analitico flag given to the constructor. Both layouts first group the documents
 * into RFilialPosicaoFinanceiro buckets keyed by idFilial, empty the shared document list, and
 * sort the buckets by branch name. They then drive a UViewer through a fixed sequence: start
 * report, parameters, headers, rows, footers, end report. Font, parameter header, date ordering
 * and footer rows come from the PosicaoFinanceiroRelatorio helper.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one prepared document list, so an instance yields one usable report: after the first
 * getRelatorio call that list is empty and a second call writes headers and zero totals with no
 * rows.
 */
public class PosicaoFinanceiroAgrupadoPorFilial implements PosicaoFinanceiroInterface {

    /**
     * Supplies the report font, the parameter block, the due-date ordering and the footer rows
     * used by both layouts.
     */
    private final PosicaoFinanceiroRelatorio posicaoFinanceiro;
    /**
     * Kept as the caller's own list, not a copy, so the clear() done during grouping also empties
     * the caller's list.
     */
    private final List<PosicaoFinanceiroRelatorio.RDocumento> documentos;
    /**
     * When true getRelatorio produces the per-document layout, otherwise the per-branch summary.
     */
    private final boolean analitico;

    /**
     * Only stores the three arguments; no work is done until getRelatorio is called.
     */
    public PosicaoFinanceiroAgrupadoPorFilial(PosicaoFinanceiroRelatorio posicaoFinanceiro, List<PosicaoFinanceiroRelatorio.RDocumento> documentos, boolean analitico) {
        this.posicaoFinanceiro = posicaoFinanceiro;
        this.documentos = documentos;
        this.analitico = analitico;
    }

    /**
     * Forwards every filter argument unchanged, since both layouts echo the same filters in the
     * report header through escreveParametrosRelatorio.
     */
    @Override
    public Remessa getRelatorio(String nomeRelatorio, SaidaRelatorio saidaRelatorio, String titulo, List<Filial> filiais, LocalDate dtEmissaoInicial, LocalDate dtEmissaoFinal, LocalDate dtVencimentoInicial, LocalDate dtVencimentoFinal, LocalDate dtPagamentoInicial, LocalDate dtPagamentoFinal, LocalDate dtAtualizacao, LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal, String situacao, Entidade entidadeInicial, Entidade entidadeFinal, Long convenio, Rota rota, boolean observacoes, List<Long> tipos, Long tipoNatOperacao, Entidade entidadeCorretora) throws UnicoMensagemUsuarioException {
        if (analitico) {
            return getRelatorioAnalitico(nomeRelatorio, saidaRelatorio, titulo, filiais, dtEmissaoInicial, dtEmissaoFinal, dtVencimentoInicial, dtVencimentoFinal, dtPagamentoInicial, dtPagamentoFinal, dtAtualizacao, dataHoraInicial, dataHoraFinal, situacao, entidadeInicial, entidadeFinal, convenio, rota, observacoes, tipos, tipoNatOperacao, entidadeCorretora);
        }
        return getRelatorioSintetico(nomeRelatorio, saidaRelatorio, titulo, filiais, dtEmissaoInicial, dtEmissaoFinal, dtVencimentoInicial, dtVencimentoFinal, dtPagamentoInicial, dtPagamentoFinal, dtAtualizacao, dataHoraInicial, dataHoraFinal, situacao, entidadeInicial, entidadeFinal, convenio, rota, observacoes, tipos, tipoNatOperacao, entidadeCorretora);
    }

    /**
     * Writes every document under a branch heading with its own row, optional observation line,
     * per-branch subtotals and a grand total at the end.
     */
    private Remessa getRelatorioAnalitico(String nomeRelatorio, SaidaRelatorio saidaRelatorio, String titulo, List<Filial> filiais, LocalDate dtEmissaoInicial, LocalDate dtEmissaoFinal, LocalDate dtVencimentoInicial, LocalDate dtVencimentoFinal, LocalDate dtPagamentoInicial, LocalDate dtPagamentoFinal, LocalDate dtAtualizacao, LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal, String situacao, Entidade entidadeInicial, Entidade entidadeFinal, Long convenio, Rota rota, boolean observacoes, List<Long> tipos, Long tipoNatOperacao, Entidade entidadeCorretora) throws UnicoMensagemUsuarioException {
        // Keyed by idFilial; HashMap accepts a null key, so documents with a null idFilial are
        // gathered into a single bucket.
        Map<Long, RFilialPosicaoFinanceiro> mapFilial = new HashMap<>();
        RFilialPosicaoFinanceiro objFilial;
        for (PosicaoFinanceiroRelatorio.RDocumento objDoc : documentos) {
            //Verifica se ja existe uma filial, se existir adiciona o documento se nao existir cria uma nova filial
            objFilial = mapFilial.get(objDoc.idFilial);
            // Code, name and CNPJ of a branch are taken from the first document seen with that id;
            // later documents of the same id do not change them.
            if (null == objFilial) {
                objFilial = new RFilialPosicaoFinanceiro();
                objFilial.codigo = objDoc.codigoFilial;
                objFilial.nome = objDoc.razaoFilial;
                objFilial.cnpj = objDoc.cnpjFilial;
                mapFilial.put(objDoc.idFilial, objFilial);
            }
            // Documents keep their input order inside each bucket until
            // ordenaDocumentosPorVencimento reorders them below.
            objFilial.addDocumento(objDoc);
        }

        // The documents now live only in the buckets, so this empties the list the constructor
        // received.
        documentos.clear();

        //Ordena os itens por nome filial
        List<RFilialPosicaoFinanceiro> listaFilial = Util.criarLista(mapFilial.values());
        // Needed because HashMap iteration order is arbitrary; branches with equal names still
        // appear in an unspecified relative order because their input order came from the map.
        Collections.sort(listaFilial, (objA, objB) -> Util.compararObjetos(objA.nome, objB.nome));

        //monta as informacoes quanto a largura das colunas
        int[] larguras = new int[15];
        // The UViewer is built with these 15 widths, and the header calls and each row below must
        // write exactly 15 columns in this same order.
        larguras[0] = 10;   //Nº Documento / Parcelas
        larguras[1] = 10;   //Tipo Documento
        larguras[2] = 10;   //Cód. Entidade
        larguras[3] = 30;   //Nome Entidade
        larguras[4] = 8;    //Data Emissão
        larguras[5] = 8;    //Vencimento
        larguras[6] = 8;    //Pagamento
        larguras[7] = 10;   //Valor Total
        larguras[8] = 10;   //Encargos
        larguras[9] = 8;    //Descontos
        larguras[10] = 10;  //Saldo
        larguras[11] = 9;   //Valor Baixado
        larguras[12] = 5;   //Tipo Baixa
        larguras[13] = 7;   //Juros
        larguras[14] = 7;   //Multa

        // Everything written to v from here on is collected into the Remessa returned at the end,
        // so inicioRelatorio must come before any other write and fimRelatorio before getRemessa.
        UViewer v = new UViewer(saidaRelatorio, titulo, larguras);
        v.setFonte(posicaoFinanceiro.getFonteRelatorio());
        v.inicioRelatorio();
        // Prints the filters that produced this data before the column headers.
        posicaoFinanceiro.escreveParametrosRelatorio(v, filiais, dtEmissaoInicial, dtEmissaoFinal, dtVencimentoInicial, dtVencimentoFinal, dtPagamentoInicial, dtPagamentoFinal, dtAtualizacao, dataHoraInicial, dataHoraFinal, situacao, entidadeInicial, entidadeFinal, convenio, nomeRelatorio, rota, tipos, tipoNatOperacao, entidadeCorretora);

        //Escreve os titulos das informacoes
        v.inicioTitulo();
        // Fifteen header calls, one per width above; adding or removing a column means changing
        // the widths, these headers and the escreveColuna calls of each row together.
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo("", true);
        v.escreveTitulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
        v.fimTitulo();

        //Declaracao das variaves dos totais
        BigDecimal totalGeral = BigDecimal.ZERO;
        // Grand totals, filled only by adding each branch's totals after its documents are
        // written.
        BigDecimal totEncargosGeral = BigDecimal.ZERO;
        BigDecimal totalDescGeral = BigDecimal.ZERO;
        BigDecimal totalSaldoGeral = BigDecimal.ZERO;
        BigDecimal totValorPagoGeral = BigDecimal.ZERO;
        BigDecimal totValorBaixaGeral = BigDecimal.ZERO;
        BigDecimal totValorSubstituidoGeral = BigDecimal.ZERO;
        BigDecimal totValorDevolucaoGeral = BigDecimal.ZERO;
        BigDecimal totValorJurosGeral = BigDecimal.ZERO;
        BigDecimal totValorMultaGeral = BigDecimal.ZERO;

        // Per-branch accumulators, reset to zero at the start of every branch so one branch's
        // amounts never leak into the next.
        BigDecimal totalFil;
        BigDecimal totEncargosFil;
        BigDecimal totalDescFil;
        BigDecimal totalSaldoFil;
        BigDecimal totValorPagoFil;
        BigDecimal totValorBaixaFil;
        BigDecimal totValorSubstituidoFil;
        BigDecimal totValorDevolucaoFil;
        BigDecimal totValorJurosFil;
        BigDecimal totalMultaFil;

        // Branches are visited in name order, so the grand totals are the sum of the branch totals
        // in that same order.
        for (RFilialPosicaoFinanceiro filial : listaFilial) {
            //Inicia o total para cada filial
            totalFil = BigDecimal.ZERO;
            totEncargosFil = BigDecimal.ZERO;
            totalDescFil = BigDecimal.ZERO;
            totalSaldoFil = BigDecimal.ZERO;
            totValorPagoFil = BigDecimal.ZERO;
            totValorBaixaFil = BigDecimal.ZERO;
            totValorSubstituidoFil = BigDecimal.ZERO;
            totValorDevolucaoFil = BigDecimal.ZERO;
            totValorJurosFil = BigDecimal.ZERO;
            totalMultaFil = BigDecimal.ZERO;

            // A blank line and a heading line with code, name and CNPJ separate each branch block.
            v.saltaLinha();
            v.inicioLinha();
            v.escreveTexto(Formula.IiIIiiiiiiIiiI("") + filial.codigo + ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + filial.nome + Formula.IiIIiiiiiiIiiI("") + filial.cnpj);
            v.fimLinha();
            // Only this layout orders by due date, since its rows are printed one by one; the
            // summary layout just sums.
            posicaoFinanceiro.ordenaDocumentosPorVencimento(filial.documentos);

            // Escreve os documentos de cada filial
            for (PosicaoFinanceiroRelatorio.RDocumento objDoc : filial.documentos) {
                String tipoBaixa = "";
                BigDecimal totalBaixa = BigDecimal.ZERO;
                // BigDecimal.compareTo returns 1 only for a value above zero, so zero and negative
                // amounts never count toward totalBaixa; every amount must be non-null or
                // compareTo throws NullPointerException.
                if (objDoc.valorBaixa.compareTo(BigDecimal.ZERO) == 1) {
                    tipoBaixa = "";
                    totalBaixa = objDoc.valorBaixa;
                }
                // Example: valorBaixa 50, valorPago 30, valorSubstituido 0 and valorDevolucao -5
                // give totalBaixa 80, because only the first two are positive.
                if (objDoc.valorPago.compareTo(BigDecimal.ZERO) == 1) {
                    if (!tipoBaixa.equals("")) {
                        tipoBaixa = tipoBaixa.concat(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    }
                    tipoBaixa = tipoBaixa.concat("");
                    totalBaixa = totalBaixa.add(objDoc.valorPago);
                }
                if (objDoc.valorSubstituido.compareTo(BigDecimal.ZERO) == 1) {
                    if (!tipoBaixa.equals("")) {
                        tipoBaixa = tipoBaixa.concat(Formula.IiIIiiiiiiIiiI(""));
                    }
                    tipoBaixa = tipoBaixa.concat("");
                    totalBaixa = totalBaixa.add(objDoc.valorSubstituido);
                }
                if (objDoc.valorDevolucao.compareTo(BigDecimal.ZERO) == 1) {
                    if (!tipoBaixa.equals("")) {
                        tipoBaixa = tipoBaixa.concat(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    }
                    tipoBaixa = tipoBaixa.concat("");
                    totalBaixa = totalBaixa.add(objDoc.valorDevolucao);
                }

                // Column order here must match the widths array: document, type, entity code and
                // name, three dates, then the amounts.
                v.inicioLinha();
                v.escreveColuna(objDoc.numeroDocumento);
                v.escreveColuna(objDoc.tipoDocumento);
                v.escreveColuna(objDoc.codigoEntidade);
                v.escreveColuna(objDoc.nomeEntidade);
                v.escreveColuna(objDoc.emissao);
                v.escreveColuna(objDoc.vencimento);
                v.escreveColuna(objDoc.pagamento);
                // The same second argument 2 is passed for every amount column of the row.
                v.escreveColuna(objDoc.valor, 2);
                v.escreveColuna(objDoc.getEncargos(), 2);
                v.escreveColuna(objDoc.descontos, 2);
                v.escreveColuna(objDoc.saldo, 2);
                // The row shows the combined positive amount computed above, while the four
                // amounts are still summed separately into the branch totals.
                v.escreveColuna(totalBaixa, 2);
                v.escreveColuna(tipoBaixa);
                v.escreveColuna(objDoc.jurosDosLancamentos, 2);
                v.escreveColuna(objDoc.multaDosLancamentos, 2);
                v.fimLinha();

                // An observation line is written only when the observacoes flag is set and at
                // least one of the two texts is non-empty.
                if (observacoes && (!Util.stringNullOrEmpty(objDoc.observacao) || !Util.stringNullOrEmpty(objDoc.obsLancamento))) {
                    String obs = "";
                    if (!Util.stringNullOrEmpty(objDoc.observacao)) {
                        obs = objDoc.observacao;
                    }
                    if (!Util.stringNullOrEmpty(objDoc.obsLancamento)) {
                        // The separator is added before obsLancamento even when observacao is
                        // empty, so in that case the line starts with the separator.
                        obs = obs.concat(Formula.IiIIiiiiiiIiiI("")).concat(objDoc.obsLancamento);
                    }
                    v.escreveTextoSemFundo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("").concat(obs));
                }
                //somatoria de totais por filial
                totalFil = totalFil.add(objDoc.valor);
                totEncargosFil = totEncargosFil.add(objDoc.getEncargos());
                totalDescFil = totalDescFil.add(objDoc.descontos);
                totalSaldoFil = totalSaldoFil.add(objDoc.saldo);
                // Unlike totalBaixa, these branch totals add the raw amounts, so zero and negative
                // values are included.
                totValorPagoFil = totValorPagoFil.add(objDoc.valorPago);
                totValorBaixaFil = totValorBaixaFil.add(objDoc.valorBaixa);
                totValorSubstituidoFil = totValorSubstituidoFil.add(objDoc.valorSubstituido);
                totValorDevolucaoFil = totValorDevolucaoFil.add(objDoc.valorDevolucao);
                totValorJurosFil = totValorJurosFil.add(objDoc.jurosDosLancamentos);
                totalMultaFil = totalMultaFil.add(objDoc.multaDosLancamentos);

            }
            //TOTAL GERAL
            totalGeral = totalGeral.add(totalFil);
            // Added after the branch's documents are processed, including branches whose subtotal
            // footer is skipped below.
            totEncargosGeral = totEncargosGeral.add(totEncargosFil);
            totalDescGeral = totalDescGeral.add(totalDescFil);
            totalSaldoGeral = totalSaldoGeral.add(totalSaldoFil);
            totValorPagoGeral = totValorPagoGeral.add(totValorPagoFil);
            totValorBaixaGeral = totValorBaixaGeral.add(totValorBaixaFil);
            totValorSubstituidoGeral = totValorSubstituidoGeral.add(totValorSubstituidoFil);
            totValorDevolucaoGeral = totValorDevolucaoGeral.add(totValorDevolucaoFil);
            totValorJurosGeral = totValorJurosGeral.add(totValorJurosFil);
            totValorMultaGeral = totValorMultaGeral.add(totalMultaFil);

            // A branch with a single document gets no subtotal footer, because its one row already
            // shows the same amounts; it still counts toward the grand total above.
            if (filial.documentos.size() > 1) {
                posicaoFinanceiro.escreveRodape(v,
                        7,
                        Formula.IiIIiiiiiiIiiI(""),
                        totalFil,
                        totEncargosFil,
                        totalDescFil,
                        totalSaldoFil,
                        totValorJurosFil,
                        totalMultaFil);
                // Follows the subtotal footer and shows the four settled amounts separately, in
                // the order paid, baixa, substituted and returned.
                posicaoFinanceiro.escreveTotalBaixadoPorTipo(v,
                        ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                        totValorPagoFil,
                        totValorBaixaFil,
                        totValorSubstituidoFil,
                        totValorDevolucaoFil);
            }
        }

        // The grand total is always written, even when there are no documents, in which case every
        // total is zero.
        v.saltaLinha();
        posicaoFinanceiro.escreveRodape(v,
                7,
                Formula.IiIIiiiiiiIiiI(""),
                totalGeral,
                totEncargosGeral,
                totalDescGeral,
                totalSaldoGeral,
                totValorJurosGeral,
                totValorMultaGeral);
        // Same breakdown as the branch footer, using the grand totals.
        posicaoFinanceiro.escreveTotalBaixadoPorTipo(v,
                ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                totValorPagoGeral,
                totValorBaixaGeral,
                totValorSubstituidoGeral,
                totValorDevolucaoGeral);
        // Closes the report; getRemessa is read only after this.
        v.fimRelatorio();

        return v.getRemessa();
    }

    /**
     * Writes one line of totals per branch and a single grand total footer, with no document rows
     * or observations.
     */
    private Remessa getRelatorioSintetico(String nomeRelatorio, SaidaRelatorio saidaRelatorio, String titulo, List<Filial> filiais, LocalDate dtEmissaoInicial, LocalDate dtEmissaoFinal, LocalDate dtVencimentoInicial, LocalDate dtVencimentoFinal, LocalDate dtPagamentoInicial, LocalDate dtPagamentoFinal, LocalDate dtAtualizacao, LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal, String situacao, Entidade entidadeInicial, Entidade entidadeFinal, Long convenio, Rota rota, boolean observacoes, List<Long> tipos, Long tipoNatOperacao, Entidade entidadeCorretora) throws UnicoMensagemUsuarioException {
        // Same grouping as the detailed layout: first document of each idFilial supplies code,
        // name and CNPJ, and the shared list is emptied afterwards.
        Map<Long, RFilialPosicaoFinanceiro> mapFilial = new HashMap<>();
        RFilialPosicaoFinanceiro objFilial;
        for (PosicaoFinanceiroRelatorio.RDocumento objDoc : documentos) {
            //Verifica se ja existe uma filial, se existir adiciona o documento se nao existir cria uma nova filial
            objFilial = mapFilial.get(objDoc.idFilial);
            if (null == objFilial) {
                objFilial = new RFilialPosicaoFinanceiro();
                objFilial.codigo = objDoc.codigoFilial;
                objFilial.nome = objDoc.razaoFilial;
                objFilial.cnpj = objDoc.cnpjFilial;
                mapFilial.put(objDoc.idFilial, objFilial);
            }
            objFilial.addDocumento(objDoc);
        }

        // After this the caller's list is empty, as in the detailed layout.
        documentos.clear();

        //Ordena os itens por nome filial
        List<RFilialPosicaoFinanceiro> listaFilial = Util.criarLista(mapFilial.values());
        // Name order decides the order of the branch lines; document order within a branch does
        // not matter here because only sums are written.
        Collections.sort(listaFilial, (objA, objB) -> Util.compararObjetos(objA.nome, objB.nome));

        // Thirteen widths for thirteen columns; note that the substituted column comes before the
        // baixa column here, unlike the order of the accumulators.
        int[] larguras = new int[13];
        larguras[0] = 6;    //Cod Filial
        larguras[1] = 20;   //Nome Filial
        larguras[2] = 14;   //CNPJ Filial
        larguras[3] = 10;   //Total
        larguras[4] = 10;   //Encargos
        larguras[5] = 10;   //Descontos
        larguras[6] = 10;   //Saldo
        larguras[7] = 10;   //Valor Pago
        larguras[8] = 10;   //Val Substit
        larguras[9] = 10;   //Valor Baix
        larguras[10] = 10;  //Valor Devol
        larguras[11] = 7;   //Juros
        larguras[12] = 7;   //Multa

        // The viewer is used in the same start, parameters, headers, rows, end sequence as the
        // detailed layout.
        UViewer v = new UViewer(saidaRelatorio, titulo, larguras);
        v.setFonte(posicaoFinanceiro.getFonteRelatorio());
        v.inicioRelatorio();
        posicaoFinanceiro.escreveParametrosRelatorio(v, filiais, dtEmissaoInicial, dtEmissaoFinal, dtVencimentoInicial, dtVencimentoFinal, dtPagamentoInicial, dtPagamentoFinal, dtAtualizacao, dataHoraInicial, dataHoraFinal, situacao, entidadeInicial, entidadeFinal, convenio, nomeRelatorio, rota, tipos, tipoNatOperacao, entidadeCorretora);

        //Escreve os titulos das informacoes
        v.inicioTitulo();
        // Thirteen header calls, one per width and in the same order.
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo("", false);
        v.escreveTitulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo("", true);
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
        v.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
        v.fimTitulo();

        //Declaracao das variaves dos totais
        BigDecimal totalGeral = BigDecimal.ZERO;
        BigDecimal totEncargosGeral = BigDecimal.ZERO;
        BigDecimal totalDescGeral = BigDecimal.ZERO;
        BigDecimal totalSaldoGeral = BigDecimal.ZERO;
        BigDecimal totValorPagoGeral = BigDecimal.ZERO;
        BigDecimal totValorBaixaGeral = BigDecimal.ZERO;
        BigDecimal totValorSubstituidoGeral = BigDecimal.ZERO;
        BigDecimal totValorDevolucaoGeral = BigDecimal.ZERO;
        BigDecimal totValorJurosGeral = BigDecimal.ZERO;
        BigDecimal totValorMultaGeral = BigDecimal.ZERO;

        // Reset for each branch inside the loop, so each branch line reflects only its own
        // documents.
        BigDecimal totalFil;
        BigDecimal totEncargosFil;
        BigDecimal totalDescFil;
        BigDecimal totalSaldoFil;
        BigDecimal totValorPagoFil;
        BigDecimal totValorBaixaFil;
        BigDecimal totValorSubstituidoFil;
        BigDecimal totValorDevolucaoFil;
        BigDecimal totValorJurosFil;
        BigDecimal totValorMultaFil;

        for (RFilialPosicaoFinanceiro filial : listaFilial) {
            //zera o total para a filial
            totalFil = BigDecimal.ZERO;
            totEncargosFil = BigDecimal.ZERO;
            totalDescFil = BigDecimal.ZERO;
            totalSaldoFil = BigDecimal.ZERO;
            totValorPagoFil = BigDecimal.ZERO;
            totValorBaixaFil = BigDecimal.ZERO;
            totValorSubstituidoFil = BigDecimal.ZERO;
            totValorDevolucaoFil = BigDecimal.ZERO;
            totValorJurosFil = BigDecimal.ZERO;
            totValorMultaFil = BigDecimal.ZERO;

            // Sums every amount as stored, with no filtering of zero or negative values, and
            // getEncargos is read per document as in the detailed layout.
            for (PosicaoFinanceiroRelatorio.RDocumento objDoc : filial.documentos) {
                //somatoria de totais por filial
                totalFil = totalFil.add(objDoc.valor);
                totEncargosFil = totEncargosFil.add(objDoc.getEncargos());
                totalDescFil = totalDescFil.add(objDoc.descontos);
                totalSaldoFil = totalSaldoFil.add(objDoc.saldo);
                totValorPagoFil = totValorPagoFil.add(objDoc.valorPago);
                totValorBaixaFil = totValorBaixaFil.add(objDoc.valorBaixa);
                totValorSubstituidoFil = totValorSubstituidoFil.add(objDoc.valorSubstituido);
                totValorDevolucaoFil = totValorDevolucaoFil.add(objDoc.valorDevolucao);
                totValorJurosFil = totValorJurosFil.add(objDoc.jurosDosLancamentos);
                totValorMultaFil = totValorMultaFil.add(objDoc.multaDosLancamentos);
            }

            // All three variables hold 2, so every amount column gets the same argument; changing
            // one affects only the columns that pass it.
            int indexFormatoFinanceiro = 2;
            int indexFormatoPagoTipo = 2;
            int indexFormatoBaixaTipo = 2;
            v.inicioLinha();
            v.escreveColuna(filial.codigo);
            v.escreveColuna(filial.nome);
            v.escreveColuna(filial.cnpj);
            // Column order follows the widths array, so totValorSubstituidoFil is written before
            // totValorBaixaFil.
            v.escreveColuna(totalFil, indexFormatoFinanceiro);
            v.escreveColuna(totEncargosFil, indexFormatoPagoTipo);
            v.escreveColuna(totalDescFil, indexFormatoPagoTipo);
            v.escreveColuna(totalSaldoFil, indexFormatoPagoTipo);
            v.escreveColuna(totValorPagoFil, indexFormatoPagoTipo);
            v.escreveColuna(totValorSubstituidoFil, indexFormatoBaixaTipo);
            v.escreveColuna(totValorBaixaFil, indexFormatoBaixaTipo);
            v.escreveColuna(totValorDevolucaoFil, indexFormatoFinanceiro);
            v.escreveColuna(totValorJurosFil, indexFormatoFinanceiro);
            v.escreveColuna(totValorMultaFil, indexFormatoPagoTipo);
            v.fimLinha();

            //TOTAL GERAL
            totalGeral = totalGeral.add(totalFil);
            // Grand totals gather each branch's sums after its line is written.
            totEncargosGeral = totEncargosGeral.add(totEncargosFil);
            totalDescGeral = totalDescGeral.add(totalDescFil);
            totalSaldoGeral = totalSaldoGeral.add(totalSaldoFil);
            totValorPagoGeral = totValorPagoGeral.add(totValorPagoFil);
            totValorBaixaGeral = totValorBaixaGeral.add(totValorBaixaFil);
            totValorSubstituidoGeral = totValorSubstituidoGeral.add(totValorSubstituidoFil);
            totValorDevolucaoGeral = totValorDevolucaoGeral.add(totValorDevolucaoFil);
            totValorJurosGeral = totValorJurosGeral.add(totValorJurosFil);
            totValorMultaGeral = totValorMultaGeral.add(totValorMultaFil);
        }

        //Total
        v.saltaLinha();
        // The grand total footer receives the substituted total before the baixa total, matching
        // the column order of the branch lines.
        posicaoFinanceiro.escreveRodapeSintetico(v,
                4,
                2,
                ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                totalGeral,
                totEncargosGeral,
                totalDescGeral,
                totalSaldoGeral,
                totValorPagoGeral,
                totValorSubstituidoGeral,
                totValorBaixaGeral,
                totValorDevolucaoGeral,
                totValorJurosGeral,
                totValorMultaGeral);

        // Closes the report so the returned Remessa holds the complete output.
        v.fimRelatorio();

        return v.getRemessa();
    }

}
