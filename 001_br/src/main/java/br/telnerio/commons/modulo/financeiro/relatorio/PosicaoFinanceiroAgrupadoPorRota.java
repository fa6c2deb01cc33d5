/*
 * Builds a financial position report grouped by route from a preloaded list of documents, in a
 * detailed or a summary layout chosen at construction. getRelatorio picks the layout from the
 * analitico flag. Both layouts bucket the documents by route id into RRotaPosicaoFinanceiro
 * groups, empty the input list, sort the groups by route name, then drive a UViewer through report
 * start, parameter block, column titles, rows and footer before returning its Remessa. The
 * PosicaoFinanceiroRelatorio passed in supplies the font, the parameter header, the due-date sort
 * and the footer writers, so this class only does grouping, per-route sums and column layout.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.unimobile.pojo.ContainerDav;

/**
 * Each report run empties the document list it was built with, so one instance yields one
 * populated report; a later call on the same instance finds no documents and prints only headers
 * and zero totals.
 */
public class PosicaoFinanceiroAgrupadoPorRota implements PosicaoFinanceiroInterface {


  /**
   * Shared helper that provides the font, writes the filter parameters, sorts documents by due
   * date and writes the footer lines for both layouts.
   */
  private final PosicaoFinanceiroRelatorio posicaoFinanceiro;
  /**
   * The caller's own list, not a copy: it must be fully loaded before getRelatorio runs, and the
   * grouping step clears it.
   */
  private final List<PosicaoFinanceiroRelatorio.RDocumento> documentos;
  /**
   * True selects the per-document layout; false selects one summary row per route.
   */
  private final boolean analitico;

  /**
   * Stores the three references as given; no grouping or validation happens until getRelatorio is
   * called.
   */
  public PosicaoFinanceiroAgrupadoPorRota(PosicaoFinanceiroRelatorio posicaoFinanceiroRelatorio, List<PosicaoFinanceiroRelatorio.RDocumento> documentos, boolean isAnalitico) {
    this.posicaoFinanceiro = posicaoFinanceiroRelatorio;
    this.documentos = documentos;
    this.analitico = isAnalitico;
  }

  /**
   * Forwards every argument unchanged to one of the two layouts, so both must keep the same
   * parameter list to stay interchangeable.
   */
  @Override
  public Remessa getRelatorio(String nomeRelatorio, SaidaRelatorio saida, String empresa, List<Filial> idsFilial,
                              LocalDate dataInicial, LocalDate dataFinal, LocalDate dataEmissaoInicial, LocalDate dataEmissaoFinal,
                              LocalDate dataVencimentoInicial, LocalDate dataVencimentoFinal, LocalDate dataPagamentoInicial,
                              LocalDateTime dataAberturaInicial, LocalDateTime dataAberturaFinal,
                              String situacao, Entidade entidadeInicial, Entidade entidadeFinal, Long idNaturezaOperacao,
                              Rota rota, boolean mostrarObservacoes, List<Long> idsTiposLancamento, Long idGrupoEntidade, Entidade empregado) throws UnicoMensagemUsuarioException {

    if (this.analitico)
      return getRelatorioAnalitico(nomeRelatorio, saida, empresa, idsFilial,
              dataInicial, dataFinal, dataEmissaoInicial, dataEmissaoFinal,
              dataVencimentoInicial, dataVencimentoFinal, dataPagamentoInicial,
              dataAberturaInicial, dataAberturaFinal,
              situacao, entidadeInicial, entidadeFinal, idNaturezaOperacao,
              rota, mostrarObservacoes, idsTiposLancamento, idGrupoEntidade, empregado);
    else
      return getRelatorioSintetico(nomeRelatorio, saida, empresa, idsFilial,
              dataInicial, dataFinal, dataEmissaoInicial, dataEmissaoFinal,
              dataVencimentoInicial, dataVencimentoFinal, dataPagamentoInicial,
              dataAberturaInicial, dataAberturaFinal,
              situacao, entidadeInicial, entidadeFinal, idNaturezaOperacao,
              rota, mostrarObservacoes, idsTiposLancamento, idGrupoEntidade, empregado);
  }

  /**
   * Writes a heading per route, then one row per document sorted by due date, an optional
   * observation line, a route subtotal when the route has several documents, and a grand total at
   * the end.
   */
  private Remessa getRelatorioAnalitico(String nomeRelatorio, SaidaRelatorio saida, String empresa, List<Filial> idsFilial,
                                        LocalDate dataInicial, LocalDate dataFinal, LocalDate dataEmissaoInicial, LocalDate dataEmissaoFinal,
                                        LocalDate dataVencimentoInicial, LocalDate dataVencimentoFinal, LocalDate dataPagamentoInicial,
                                        LocalDateTime dataAberturaInicial, LocalDateTime dataAberturaFinal,
                                        String situacao, Entidade entidadeInicial, Entidade entidadeFinal, Long idNaturezaOperacao,
                                        Rota rota, boolean mostrarObservacoes, List<Long> idsTiposLancamento, Long idGrupoEntidade, Entidade empregado) throws UnicoMensagemUsuarioException {

    // Keyed by route id; documents without a usable route all share key 0 and so form a single
    // group.
    final Map<Long, RRotaPosicaoFinanceiro> mapRotas = new HashMap<>();

    for (PosicaoFinanceiroRelatorio.RDocumento d : documentos) {

      // Defaults for documents whose route id fails the check below: key 0, an empty code and a
      // fixed label as the name.
      Long idRota = (long) 0;
      String rotaCodigo = "";
      String nomeRota = CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("");

      // Example: documents with route 7, route 7 and no route give two groups, key 7 with two
      // documents and key 0 with one.
      if(!Util.longNullOuZero(d.idRota)) {
        idRota = d.idRota;
        rotaCodigo = d.codigoRota;
        nomeRota = d.descricaoRota;
      }

      // The first document seen for a route creates the group and fixes its code and name; later
      // documents of that route are only appended, so their route code and description are not
      // read.
      RRotaPosicaoFinanceiro dadosDaRota = mapRotas.get(idRota);

      if (dadosDaRota == null) {

        dadosDaRota = new RRotaPosicaoFinanceiro();
        dadosDaRota.codigo = rotaCodigo;
        dadosDaRota.nome = nomeRota;

        mapRotas.put(idRota, dadosDaRota);
      }

      dadosDaRota.addDocumento(d);
    }

    // The documents now live only inside the route groups, so the shared list is emptied after
    // grouping.
    documentos.clear();

    // HashMap iteration order is not defined, so the values are copied to a list and sorted by
    // route name to give a repeatable route order.
    final List<RRotaPosicaoFinanceiro> rotas = Util.criarLista(mapRotas.values());

    Collections.sort(rotas, new Comparator<RRotaPosicaoFinanceiro>() {
      @Override public int compare(RRotaPosicaoFinanceiro os1, RRotaPosicaoFinanceiro os2) {
        return Util.compararObjetos(os1.nome, os2.nome);
      }
    });


    // Sixteen widths, one per column; the title calls below and the escreveColuna calls for each
    // document row must keep exactly this count and order, or headings and cells drift out of
    // line.
    int[] tamanhoColuna = new int[16];

    int cont = 0;

    tamanhoColuna[cont++] = 10;
    tamanhoColuna[cont++] = 5;
    tamanhoColuna[cont++] = 10;
    tamanhoColuna[cont++] = 10;
    tamanhoColuna[cont++] = 30;
    tamanhoColuna[cont++] = 9;
    tamanhoColuna[cont++] = 9;
    tamanhoColuna[cont++] = 9;
    tamanhoColuna[cont++] = 9;
    tamanhoColuna[cont++] = 10;

    tamanhoColuna[cont++] = 8;
    tamanhoColuna[cont++] = 8;
    tamanhoColuna[cont++] = 9;
    tamanhoColuna[cont++] = 5;
    tamanhoColuna[cont++] = 7;
    tamanhoColuna[cont++] = 7;

    // Font is set before inicioRelatorio so the whole output, parameter block included, uses the
    // report font.
    UViewer uviewer = new UViewer(saida, empresa, tamanhoColuna);
    uviewer.setFonte(posicaoFinanceiro.getFonteRelatorio());

    uviewer.inicioRelatorio();

    // Echoes the user's filter values at the top of the report before any column titles are
    // written.
    posicaoFinanceiro.escreveParametrosRelatorio(uviewer, idsFilial, dataInicial, dataFinal, dataEmissaoInicial, dataEmissaoFinal,
            dataVencimentoInicial, dataVencimentoFinal, dataPagamentoInicial,
            dataAberturaInicial, dataAberturaFinal, situacao,
            entidadeInicial, entidadeFinal, idNaturezaOperacao, nomeRelatorio, rota, idsTiposLancamento, idGrupoEntidade, empregado);

    // Sixteen headings in the same order as the row cells; the true flag is set only on the
    // headings over columns 8 to 12 (zero-based), the value, charges, discounts, balance and
    // settled-amount columns.
    uviewer.inicioTitulo();
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""),false);
    uviewer.escreveTitulo("",false);
    uviewer.escreveTitulo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""), true);

    uviewer.escreveTitulo("", true);
    uviewer.escreveTitulo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
    uviewer.fimTitulo();

    // Grand totals across all routes, fed from each route's subtotals after that route's rows are
    // written.
    BigDecimal totValor = BigDecimal.ZERO;
    BigDecimal totEncargos = BigDecimal.ZERO;
    BigDecimal totDescontos = BigDecimal.ZERO;
    BigDecimal totSaldo = BigDecimal.ZERO;
    BigDecimal totValorPago = BigDecimal.ZERO;
    BigDecimal totValorBaixa = BigDecimal.ZERO;
    BigDecimal totValorSubstituido = BigDecimal.ZERO;
    BigDecimal totValorDevolucao = BigDecimal.ZERO;
    BigDecimal totJuros = BigDecimal.ZERO;
    BigDecimal totMulta = BigDecimal.ZERO;

    // Routes arrive in name order; each gets a blank line, a heading with its code and name, then
    // its document rows.
    for (RRotaPosicaoFinanceiro os : rotas) {

      // Route subtotals are reset here so each route's footer covers only its own documents.
      BigDecimal valor = BigDecimal.ZERO;
      BigDecimal encargos = BigDecimal.ZERO;
      BigDecimal descontos = BigDecimal.ZERO;
      BigDecimal saldo = BigDecimal.ZERO;
      BigDecimal valorPago = BigDecimal.ZERO;
      BigDecimal valorBaixa = BigDecimal.ZERO;
      BigDecimal substituteValor = BigDecimal.ZERO;
      BigDecimal valorDev = BigDecimal.ZERO;
      BigDecimal juros = BigDecimal.ZERO;
      BigDecimal multa = BigDecimal.ZERO;

      uviewer.saltaLinha();
      uviewer.inicioLinha();
      uviewer.escreveTexto(ContainerDav.IiIIiiiiiiIiiI("")+os.codigo+ CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")+os.nome);
      uviewer.fimLinha();

      // Sorts the route's documents in place by due date before printing, so rows appear in
      // due-date order within a route.
      posicaoFinanceiro.ordenaDocumentosPorVencimento(os.documentos);

      for (PosicaoFinanceiroRelatorio.RDocumento rdoc : os.documentos) {

        // valorPagoBaixa collects only the strictly positive settlement amounts of one document
        // into a single cell, while status gathers a text part for each of them.
        String status = "";
        BigDecimal valorPagoBaixa = BigDecimal.ZERO;

        // BigDecimal.compareTo returns -1, 0 or 1, so == 1 means strictly above zero; zero or
        // negative amounts are left out. Example: baixa 10, pago 5, substituido 0, devolucao 3
        // gives valorPagoBaixa 18.
        if (rdoc.valorBaixa.compareTo(BigDecimal.ZERO) == 1) {
          status = "";
          valorPagoBaixa = rdoc.valorBaixa;
        }
        if (rdoc.valorPago.compareTo(BigDecimal.ZERO) == 1) {
          // A separator is added only when status already holds text, so the first part never
          // starts with one.
          if (!status.equals("")) {
            status = status.concat(ContainerDav.IiIIiiiiiiIiiI(""));
          }
          status = status.concat("");
          valorPagoBaixa = valorPagoBaixa.add(rdoc.valorPago);
        }
        if (rdoc.valorSubstituido.compareTo(BigDecimal.ZERO) == 1) {
          if (!status.equals("")) {
            status = status.concat(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
          }
          status = status.concat("");
          valorPagoBaixa = valorPagoBaixa.add(rdoc.valorSubstituido);
        }
        if (rdoc.valorDevolucao.compareTo(BigDecimal.ZERO) == 1) {
          if (!status.equals("")) {
            status = status.concat(ContainerDav.IiIIiiiiiiIiiI(""));
          }
          status = status.concat("");
          valorPagoBaixa = valorPagoBaixa.add(rdoc.valorDevolucao);
        }

        // Cells follow the width order above; every monetary cell is printed with 2 decimal
        // places.
        uviewer.inicioLinha();
        uviewer.escreveColuna(rdoc.numeroDocumento);
        uviewer.escreveColuna(rdoc.codigoFilial);
        uviewer.escreveColuna(rdoc.tipoDocumento);
        uviewer.escreveColuna(rdoc.codigoEntidade);
        uviewer.escreveColuna(rdoc.nomeEntidade);
        uviewer.escreveColuna(rdoc.emissao);
        uviewer.escreveColuna(rdoc.vencimento);
        uviewer.escreveColuna(rdoc.pagamento);
        uviewer.escreveColuna(rdoc.valor, 2);
        uviewer.escreveColuna(rdoc.getEncargos(), 2);
        uviewer.escreveColuna(rdoc.descontos, 2);
        uviewer.escreveColuna(rdoc.saldo, 2);
        uviewer.escreveColuna(valorPagoBaixa, 2);
        uviewer.escreveColuna(status);
        uviewer.escreveColuna(rdoc.jurosDosLancamentos, 2);
        uviewer.escreveColuna(rdoc.multaDosLancamentos, 2);
        uviewer.fimLinha();

        // The observation line is written only when requested and at least one of the two notes
        // has text; when both exist the document note comes first, then the entry note after a
        // separator label.
        if(mostrarObservacoes && (!Util.stringNullOrEmpty(rdoc.observacao) || !Util.stringNullOrEmpty(rdoc.obsLancamento))) {
          String o = "";
          if(!Util.stringNullOrEmpty(rdoc.observacao)) {
            o = rdoc.observacao;
          }
          if(!Util.stringNullOrEmpty(rdoc.obsLancamento)) {
            o += CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")+rdoc.obsLancamento;
          }

          uviewer.escreveTextoSemFundo(ContainerDav.IiIIiiiiiiIiiI("")+o);
        }

        // The four settlement amounts are summed separately here, even though each row shows them
        // combined, because the footer reports them per type.
        valor = valor.add(rdoc.valor);
        encargos = encargos.add(rdoc.getEncargos());
        descontos = descontos.add(rdoc.descontos);
        saldo = saldo.add(rdoc.saldo);
        valorPago = valorPago.add(rdoc.valorPago);
        valorBaixa = valorBaixa.add(rdoc.valorBaixa);
        substituteValor = substituteValor.add(rdoc.valorSubstituido);
        valorDev = valorDev.add(rdoc.valorDevolucao);
        juros = juros.add(rdoc.jurosDosLancamentos);
        multa = multa.add(rdoc.multaDosLancamentos);
      }

      // Roll the finished route's subtotals into the grand totals before moving to the next route.
      totValor = totValor.add(valor);
      totEncargos = totEncargos.add(encargos);
      totDescontos = totDescontos.add(descontos);
      totSaldo = totSaldo.add(saldo);
      totValorPago = totValorPago.add(valorPago);
      totValorBaixa = totValorBaixa.add(valorBaixa);
      totValorSubstituido = totValorSubstituido.add(substituteValor);
      totValorDevolucao = totValorDevolucao.add(valorDev);
      totJuros = totJuros.add(juros);
      totMulta = totMulta.add(multa);

      // A route with a single document gets no subtotal, since its one row already shows those
      // amounts; two or more documents trigger the subtotal and the per-type settled totals.
      if (os.documentos.size() > 1) {
        posicaoFinanceiro.escreveRodape(uviewer, 8, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), valor, encargos, descontos, saldo, juros, multa);
        posicaoFinanceiro.escreveTotalBaixadoPorTipo(uviewer,ContainerDav.IiIIiiiiiiIiiI(""),valorPago, valorBaixa, substituteValor, valorDev);
      }

    }

    // The grand total is always written, even with no documents, in which case every total is
    // zero.
    uviewer.saltaLinha();
    posicaoFinanceiro.escreveRodape(uviewer, 8, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), totValor, totEncargos, totDescontos, totSaldo, totJuros, totMulta);
    posicaoFinanceiro.escreveTotalBaixadoPorTipo(uviewer,ContainerDav.IiIIiiiiiiIiiI(""), totValorPago, totValorBaixa, totValorSubstituido, totValorDevolucao);
    uviewer.fimRelatorio();

    return uviewer.getRemessa();
  }

  /**
   * Writes one row per route holding that route's summed amounts, with no document rows or
   * observations, followed by a single grand-total footer.
   */
  private Remessa getRelatorioSintetico(String nomeRelatorio, SaidaRelatorio saida, String empresa, List<Filial> idsFilial,
                                        LocalDate dataInicial, LocalDate dataFinal, LocalDate dataEmissaoInicial, LocalDate dataEmissaoFinal,
                                        LocalDate dataVencimentoInicial, LocalDate dataVencimentoFinal, LocalDate dataPagamentoInicial,
                                        LocalDateTime dataAberturaInicial, LocalDateTime dataAberturaFinal,
                                        String situacao, Entidade entidadeInicial, Entidade entidadeFinal, Long idNaturezaOperacao,
                                        Rota rota, boolean mostrarObservacoes, List<Long> idsTiposLancamento, Long idGrupoEntidade, Entidade empregado) throws UnicoMensagemUsuarioException {

    // Same grouping as the detailed layout: route id as key, key 0 for documents whose route id
    // fails the check.
    final Map<Long, RRotaPosicaoFinanceiro> mapRotas = new HashMap<>();

    for (PosicaoFinanceiroRelatorio.RDocumento doc : documentos) {

      Long idRota = (long) 0;
      String rotaCodigo = "";
      String nomeRota = CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("");

      if(!Util.longNullOuZero(doc.idRota)) {
        idRota = doc.idRota;
        rotaCodigo = doc.codigoRota;
        nomeRota = doc.descricaoRota;
      }

      RRotaPosicaoFinanceiro dadosDaRota = mapRotas.get(idRota);

      if (dadosDaRota == null) {

        dadosDaRota = new RRotaPosicaoFinanceiro();
        dadosDaRota.codigo = rotaCodigo;
        dadosDaRota.nome = nomeRota;

        mapRotas.put(idRota, dadosDaRota);
      }

      dadosDaRota.addDocumento(doc);
    }

    // As in the detailed layout, the shared input list is emptied once its documents sit in the
    // route groups.
    documentos.clear();

    final List<RRotaPosicaoFinanceiro> rotas = Util.criarLista(mapRotas.values());

    Collections.sort(rotas, new Comparator<RRotaPosicaoFinanceiro>() {
      @Override public int compare(RRotaPosicaoFinanceiro os1, RRotaPosicaoFinanceiro os2) {
        return Util.compararObjetos(os1.nome, os2.nome);
      }
    });


    // Twelve widths, matched one to one by the twelve headings and the twelve cells written for
    // each route row.
    int[] tamanhoColuna = new int[12];

    int cont = 0;

    tamanhoColuna[cont++] = 5;
    tamanhoColuna[cont++] = 20;
    tamanhoColuna[cont++] = 10;
    tamanhoColuna[cont++] = 10;
    tamanhoColuna[cont++] = 10;
    tamanhoColuna[cont++] = 10;
    tamanhoColuna[cont++] = 10;
    tamanhoColuna[cont++] = 10;
    tamanhoColuna[cont++] = 10;
    tamanhoColuna[cont++] = 10;
    tamanhoColuna[cont++] = 7;
    tamanhoColuna[cont++] = 7;

    UViewer uviewer = new UViewer(saida, empresa, tamanhoColuna);
    uviewer.setFonte(posicaoFinanceiro.getFonteRelatorio());

    uviewer.inicioRelatorio();

    posicaoFinanceiro.escreveParametrosRelatorio(uviewer, idsFilial, dataInicial, dataFinal, dataEmissaoInicial, dataEmissaoFinal,
            dataVencimentoInicial, dataVencimentoFinal, dataPagamentoInicial,
            dataAberturaInicial, dataAberturaFinal, situacao,
            entidadeInicial, entidadeFinal, idNaturezaOperacao, nomeRelatorio,
            rota, idsTiposLancamento, idGrupoEntidade, empregado);

    // Headings follow the row cell order; the true flag is set on the headings over the ten amount
    // columns, not on code and name.
    uviewer.inicioTitulo();
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo("", true);
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(ContainerDav.IiIIiiiiiiIiiI(""), true);
    uviewer.fimTitulo();

    BigDecimal totValor = BigDecimal.ZERO;
    BigDecimal totEncargos = BigDecimal.ZERO;
    BigDecimal totDescontos = BigDecimal.ZERO;
    BigDecimal totSaldo = BigDecimal.ZERO;
    BigDecimal totValorPago = BigDecimal.ZERO;
    BigDecimal totValorBaixa = BigDecimal.ZERO;
    BigDecimal totValorSubstituido = BigDecimal.ZERO;
    BigDecimal totValorDevolucao = BigDecimal.ZERO;
    BigDecimal totJuros = BigDecimal.ZERO;
    BigDecimal totMulta = BigDecimal.ZERO;

    for (RRotaPosicaoFinanceiro os : rotas) {

      BigDecimal valor = BigDecimal.ZERO;
      BigDecimal encargos = BigDecimal.ZERO;
      BigDecimal descontos = BigDecimal.ZERO;
      BigDecimal saldo = BigDecimal.ZERO;
      BigDecimal valorPago = BigDecimal.ZERO;
      BigDecimal valorBaixa = BigDecimal.ZERO;
      BigDecimal substituteValor = BigDecimal.ZERO;
      BigDecimal valorDev = BigDecimal.ZERO;
      BigDecimal juros = BigDecimal.ZERO;
      BigDecimal multa = BigDecimal.ZERO;

      // Summary rows need only totals, so documents are summed without the due-date sort used by
      // the detailed layout.
      for (PosicaoFinanceiroRelatorio.RDocumento doc : os.documentos) {
        valor = valor.add(doc.valor);
        encargos = encargos.add(doc.getEncargos());
        descontos = descontos.add(doc.descontos);
        saldo = saldo.add(doc.saldo);
        valorPago = valorPago.add(doc.valorPago);
        valorBaixa = valorBaixa.add(doc.valorBaixa);
        substituteValor = substituteValor.add(doc.valorSubstituido);
        valorDev = valorDev.add(doc.valorDevolucao);
        juros = juros.add(doc.jurosDosLancamentos);
        multa = multa.add(doc.multaDosLancamentos);
      }

      // Decimal places for each amount column; all are currently 2, and each can be changed on its
      // own.
      int casasMulta = 2;
      int casasJuros = 2;
      int casasDev = 2;
      int casasBaixa = 2;
      int casasTrocados = 2;
      int casasSaldo = 2;
      int casasPago = 2;
      int casasDesconto = 2;
      int casasEncargos = 2;
      int casasVal = 2;

      // Cell order here puts the substituted amount before the baixa amount, unlike the order the
      // sums are built in; the headings above must follow this cell order.
      uviewer.inicioLinha();

      uviewer.escreveColuna(os.codigo);
      uviewer.escreveColuna(os.nome);
      uviewer.escreveColuna(valor, casasVal);
      uviewer.escreveColuna(encargos, casasEncargos);
      uviewer.escreveColuna(descontos, casasDesconto);
      uviewer.escreveColuna(saldo, casasSaldo);
      uviewer.escreveColuna(valorPago, casasPago);
      uviewer.escreveColuna(substituteValor, casasTrocados);
      uviewer.escreveColuna(valorBaixa, casasBaixa);
      uviewer.escreveColuna(valorDev, casasDev);
      uviewer.escreveColuna(juros, casasJuros);
      uviewer.escreveColuna(multa, casasMulta);

      uviewer.fimLinha();

      // Each route's sums are added to the grand totals so the footer matches the sum of the
      // printed rows.
      totValor = totValor.add(valor);
      totEncargos = totEncargos.add(encargos);
      totDescontos = totDescontos.add(descontos);
      totSaldo = totSaldo.add(saldo);
      totValorPago = totValorPago.add(valorPago);
      totValorBaixa = totValorBaixa.add(valorBaixa);
      totValorSubstituido = totValorSubstituido.add(substituteValor);
      totValorDevolucao = totValorDevolucao.add(valorDev);
      totJuros = totJuros.add(juros);
      totMulta = totMulta.add(multa);
    }


    // The footer receives the totals in the same paid, substituted, baixa, devolution order as the
    // row cells, so its figures line up under the matching columns.
    uviewer.saltaLinha();
    posicaoFinanceiro.escreveRodapeSintetico(uviewer, 3, 2, CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), totValor, totEncargos, totDescontos, totSaldo, totValorPago, totValorSubstituido, totValorBaixa, totValorDevolucao, totJuros, totMulta);

    // Closes the output before the Remessa is taken, so the footer is part of what is returned.
    uviewer.fimRelatorio();

    return uviewer.getRemessa();
  }
}
