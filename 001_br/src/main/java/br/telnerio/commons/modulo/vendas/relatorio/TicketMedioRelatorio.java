/*
 * Builds an average-ticket sales report. buscaDados assembles a USelect query with optional
 * filters on product type, branches, date range, entity and price list, and with grouping by PDV,
 * note, price list or hour. It reads each result row into a RelatorioLinhas and, for price-list
 * grouping, merges rows per list. getRelatorio then drives one UViewer through parameters, titles,
 * lines and footer, and returns its Remessa. An average ticket is a value divided by a document
 * count, and it is zero when that count is zero.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.dashboard.TipoDadosVendasDashBoard;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each call to getRelatorio builds its own query, line list and UViewer, so the methods shown keep
 * no data from one report to the next.
 */
public class TicketMedioRelatorio extends AbstractRelatorio {

  /**
   * Linha do relatório de ticket médio
   */
  private static class RelatorioLinhas {

    /**
     * Read only when PDV or note grouping sets the flag in buscaDados; escreveLinhas prints it as
     * a sub-header each time it differs from the previous line's.
     */
    private String descricao;
    /**
     * Filled only when porHora is off; hora is filled instead when it is on, so for any row one of
     * the two stays null.
     */
    private LocalDate data;
    private String hora;
    /**
     * Unboxed and summed as Integer both in the footer and when agrupaPautasNotasPdv merges rows.
     */
    private Integer numeroItens;
    private BigDecimal quantidadeItens;
    /**
     * Holds the summed sale value of the row's group, which may be an hour or a price list rather
     * than a day.
     */
    private BigDecimal valorTicketsDia;
    private Integer quantidadeDocumento;
    /**
     * Stored already rounded to 2 places with HALF_EVEN, from valorTicketsDia divided by
     * quantidadeDocumento.
     */
    private BigDecimal ticketMedio;
    /**
     * Filled only when porPauta is on, from one query column or from a fallback column when that
     * one is null; agrupaPautasNotasPdv sorts and merges on it.
     */
    private Long pautaPreco;

    public String getDescricao() {
      return descricao;
    }

    public void setDescricao(String descricao) {
      this.descricao = descricao;
    }

    public LocalDate getData() {
      return data;
    }

    public void setData(LocalDate data) {
      this.data = data;
    }

    public String getHora() {
      return hora;
    }

    public void setHora(String hora) {
      this.hora = hora;
    }

    public BigDecimal getQuantidadeItens() {
      return quantidadeItens;
    }

    public void setQuantidadeItens(BigDecimal quantidadeItens) {
      this.quantidadeItens = quantidadeItens;
    }

    public BigDecimal getValorTicketsDia() {
      return valorTicketsDia;
    }

    public void setValorTicketsDia(BigDecimal valorTicketsDia) {
      this.valorTicketsDia = valorTicketsDia;
    }

    public Integer getQuantidadeDocumento() {
      return quantidadeDocumento;
    }

    public void setQuantidadeDocumento(Integer quantidadeDocumento) {
      this.quantidadeDocumento = quantidadeDocumento;
    }

    public BigDecimal getTicketMedio() {
      return ticketMedio;
    }

    public void setTicketMedio(BigDecimal ticketMedio) {
      this.ticketMedio = ticketMedio;
    }

    public Long getPautaPreco() {
      return pautaPreco;
    }

    public void setPautaPreco(Long pautaPreco) {
      this.pautaPreco = pautaPreco;
    }

    public Integer getNumeroItens() {
      return numeroItens;
    }

    public void setNumeroItens(Integer numeroItens) {
      this.numeroItens = numeroItens;
    }
  }

  /**
   * Data is fetched before the viewer exists. The viewer then needs inicioRelatorio, parameters,
   * titles, lines, footer and fimRelatorio in that order before getRemessa returns the output.
   */
  public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, LocalDate dataInicial, LocalDate dataFinal, List<Filial> filiais,
                              Entidade entidade, Boolean semDescricao, Boolean porPDV, Boolean porNota, Boolean porHora,
                              TipoDadosVendasDashBoard tipo, Long pautaPreco, Sessao sessao, boolean porPauta)
      throws UnicoMensagemUsuarioException {

    List<RelatorioLinhas> linhas = this.buscaDados(tipo, filiais, dataInicial, dataFinal, entidade, pautaPreco, porPDV, porPauta, porNota, porHora);

    // Six columns of width 20, one for each of the six titles and the six values written per line.
    UViewer uviewer = new UViewer(saidaRelatorio, EmbalagemController.IiIIiiiiiiIiiI(""), new int[]{20, 20, 20, 20, 20, 20});

    uviewer.inicioRelatorio();
    this.escreveParametros(sessao, uviewer, filiais, dataInicial, dataFinal, pautaPreco, entidade, tipo);
    this.escreveTitulo(uviewer, porHora, porPauta);
    this.escreveLinhas(sessao, uviewer, porPDV, porNota, linhas, semDescricao, porHora, porPauta);
    this.escreveRodape(uviewer, linhas, filiais, dataInicial, dataFinal, entidade);
    uviewer.fimRelatorio();


    return uviewer.getRemessa();
  }

  /**
   * Scale 6 keeps precision for callers that round to 2 afterwards. For example, 100.00 over 3
   * documents gives 33.333333, which callers turn into 33.33. A count of zero returns zero instead
   * of letting divide throw ArithmeticException.
   */
  private BigDecimal calculaTicketMedio(BigDecimal valorTickets, int quantidadeDocumentos) {

    if (quantidadeDocumentos == 0) return BigDecimal.ZERO;

    return valorTickets.divide(new BigDecimal(quantidadeDocumentos), 6, RoundingMode.HALF_EVEN);
  }

  private void escreveParametros(Sessao sessao, UViewer uViewer, List<Filial> filiais, LocalDate dataInicial,
                                 LocalDate dataFinal, Long pautaPreco, Entidade entidade, TipoDadosVendasDashBoard tipo) {

    // Branch printing is delegated to the inherited helper; the period, type, entity and price
    // list follow in that order.
    this.imprimirParametroFilias(uViewer, filiais);

    uViewer.escreveParametro(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), this.getDataPeriodo(dataInicial, dataFinal));

    uViewer.escreveParametro(EmbalagemController.IiIIiiiiiiIiiI(""), tipo.getDescricao());

    // Ids of 0 or below mean no entity, the same test buscaDados uses before adding its entity
    // filter.
    if (entidade != null && entidade.getId() > 0) {
      uViewer.escreveParametro(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), entidade.toString());
    }

    // -1 means no price list was chosen, the same sentinel that skips the price-list filter in
    // buscaDados. A name that comes back null or empty is not printed.
    if (pautaPreco != null && !pautaPreco.equals((long) -1)){
      String nomePauta = this.getNomePauta(sessao, pautaPreco);
      if (!Util.stringNullOrEmpty(nomePauta)) {
        uViewer.escreveParametro(EmbalagemController.IiIIiiiiiiIiiI(""), nomePauta);
      }
    }
  }

  private void escreveTitulo(UViewer uViewer, boolean porHora, boolean porPauta) {

    uViewer.inicioTitulo();
    // The first heading depends on the grouping: price list takes precedence over hour, and
    // otherwise the date heading is used. This matches the first column escreveLinhas writes.
    uViewer.escreveTitulo((porPauta ? ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") : (porHora ?
        EmbalagemController.IiIIiiiiiiIiiI("") : ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""))), false);
    uViewer.escreveTitulo(EmbalagemController.IiIIiiiiiiIiiI(""), true);
    uViewer.escreveTitulo(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), true);
    uViewer.escreveTitulo(EmbalagemController.IiIIiiiiiiIiiI(""), true);
    uViewer.escreveTitulo(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), true);
    uViewer.escreveTitulo(EmbalagemController.IiIIiiiiiiIiiI(""), true);
    uViewer.fimTitulo();
  }

  private void escreveLinhas(Sessao sessao, UViewer uViewer, boolean porPDV, boolean porNota, List<RelatorioLinhas> relatorioLinhas,
                             boolean semDescricao, boolean porHora, boolean porPauta) {

    // Starts empty, so the first line whose description differs from the empty text prints a
    // sub-header.
    String descricao = "";
    // valor inicial que não corresponde a nenhuma pauta
    Long pautaPreco = (long) -999;

    // Prefix for description sub-headers. It is one text for PDV grouping and another for note
    // grouping, with PDV taking precedence if both are set, and empty otherwise.
    String colunaFixaTotalDescricao = (porPDV ? ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") : (porNota ?
        EmbalagemController.IiIIiiiiiiIiiI("") : ""));

    for (RelatorioLinhas linha : relatorioLinhas) {
      // Sub-headers appear only in the plain date layout with descriptions enabled. A description
      // that returns after a different one prints again, so the grouping seen depends on row
      // order.
      if (!semDescricao && !porHora && !porPauta && descricao.compareTo(linha.getDescricao()) != 0) {
        descricao = linha.getDescricao();
        uViewer.escreveTexto(colunaFixaTotalDescricao + (Util.stringNullOrEmpty(descricao) ? "" : descricao));
      }

      uViewer.inicioLinha();

      // The list column is written only when the list changes from the previous line. After
      // agrupaPautasNotasPdv each list appears once, so each line gets a name. A null list prints
      // a fixed text instead of a lookup.
      if (porPauta) {
        assert pautaPreco != null;
        if (!pautaPreco.equals(linha.getPautaPreco())) {
          pautaPreco = linha.getPautaPreco();
          uViewer.escreveColuna(linha.getPautaPreco() == null ? ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") :
              this.getNomePauta(sessao, linha.getPautaPreco()));
        }
      } else {
        // The hour text is used as the query returned it; a date is formatted with a fixed
        // pattern.
        uViewer.escreveColuna((porHora ? linha.getHora() : Util.formataDataHora(linha.getData(), EmbalagemController.IiIIiiiiiiIiiI(""))));
      }

      // The value order matches the headings from escreveTitulo and footer positions 2 to 6.
      uViewer.escreveColuna(linha.getNumeroItens().intValue());
      // Quantity is printed with 2 decimals, as is its footer total.
      uViewer.escreveColuna(linha.getQuantidadeItens(), 2);
      uViewer.escreveColuna(linha.getValorTicketsDia());
      uViewer.escreveColuna(linha.getQuantidadeDocumento().intValue());
      uViewer.escreveColuna(linha.getTicketMedio());

      uViewer.fimLinha();
    }
  }

  private void escreveRodape(UViewer uViewer, List<RelatorioLinhas> relatorioLinhas,
                             List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal, Entidade entidade) {

    // Footer positions 1 to 6 line up with the six columns, and position 1 holds a label.
    uViewer.inicioRodape();

    uViewer.escreveRodape(1, ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));

    // Totals are summed over the printed lines. An empty list gives zero in every column, and the
    // zero-count guard makes the average zero too.
    uViewer.escreveRodape(2, relatorioLinhas.stream().map(RelatorioLinhas::getNumeroItens)
        .reduce(0, Integer::sum).intValue());

    uViewer.escreveRodape(3, relatorioLinhas.stream().map(RelatorioLinhas::getQuantidadeItens)
        .reduce(BigDecimal.ZERO, BigDecimal::add), 2);

    BigDecimal valorTickets = relatorioLinhas.stream().map(RelatorioLinhas::getValorTicketsDia)
        .reduce(BigDecimal.ZERO, BigDecimal::add);
    uViewer.escreveRodape(4, valorTickets);

    int quantidadeTickets = relatorioLinhas.stream().map(RelatorioLinhas::getQuantidadeDocumento)
        .reduce(0, Integer::sum).intValue();
    uViewer.escreveRodape(5, quantidadeTickets);

    uViewer.escreveRodape(6,
        this.calculaTicketMedio(valorTickets, quantidadeTickets).setScale(2, RoundingMode.HALF_EVEN));

    uViewer.fimRodape();

    // The exchange value uses the same dates, branches and entity as the report, with null for the
    // other two arguments; price list and product type are not passed.
    BigDecimal valorTotalTroca =
        TrocaPdvRN.getInstance().buscarValorTroca(dataInicial, dataFinal, filiais, null, entidade, null);

    // The sales total is summed again from the lines and equals valorTickets.
    this.escreveRodapeValorTroca(uViewer, valorTotalTroca,
        relatorioLinhas.stream().map(RelatorioLinhas::getValorTicketsDia)
            .reduce(BigDecimal.ZERO, BigDecimal::add));
  }

  private void escreveRodapeValorTroca(UViewer uViewer, BigDecimal valorTotalTroca, BigDecimal valorTotalVendas) {
    // compareTo is used instead of equals, so a zero at any scale, such as 0.00, counts as zero
    // and no extra footer rows are written.
    if(BigDecimal.ZERO.compareTo(valorTotalTroca) != 0) {
      uViewer.inicioRodape();
      uViewer.escreveRodape(1, EmbalagemController.IiIIiiiiiiIiiI(""));
      // Both extra rows write their amount at footer position 3. For example, sales of 1000 with
      // exchanges of 120 print -120 and then 880.
      uViewer.escreveRodape(3, valorTotalTroca.negate());
      uViewer.fimRodape();

      uViewer.inicioRodape();
      uViewer.escreveRodape(1, ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
      uViewer.escreveRodape(3, valorTotalVendas.subtract(valorTotalTroca));
      uViewer.fimRodape();
    }
  }

  private String getNomePauta(final Sessao sessao, final Long pautaPreco) {
    // This default is returned when neither lookup replaces it.
    String nomePauta = EmbalagemController.IiIIiiiiiiIiiI("");

    // With PAUTA_PRECO_CADASTRO active, the name comes from the registered price list found by id,
    // keeping the default when none is found. Otherwise it comes from the session-based
    // description.
    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
      final PautaPreco pauta = PautaPrecoRN.getInstance().buscarPorId(pautaPreco);
      if (pauta != null) {
        nomePauta = pauta.getNome();
      }
    } else {
      // Fully qualified because the imported PautaPreco is the pojo class with the same simple
      // name.
      nomePauta = br.telnerio.commons.domain.regranegocio.PautaPreco.getInstance().getDescricaoPautaPreco(
          sessao, pautaPreco);
    }
    return nomePauta;
  }

  /**
   * Rows sharing a price list are merged into the first row seen for it. Counts, quantities and
   * values are summed and the average is recomputed from the sums. For example, list 2 rows of
   * 100/2 and 60/2 become 160/4 with average 40.00. Sorting first orders the output by list id.
   * The lookup scans the result list for every input row.
   */
  private List<RelatorioLinhas> agrupaPautasNotasPdv(final List<RelatorioLinhas> relatorioLinhas) {
    final List<RelatorioLinhas> relatorioLinhasFinal = new ArrayList<>();
    List<RelatorioLinhas> relatoriosLinhasOrdenado = relatorioLinhas
        .stream()
        .sorted(Comparator.comparing(RelatorioLinhas::getPautaPreco))
        .collect(Collectors.toList());
    for (RelatorioLinhas relatorioLinha : relatoriosLinhasOrdenado) {
      final RelatorioLinhas linha = relatorioLinhasFinal
          .stream()
          .filter(relatorioLinhasFinalItem ->
              relatorioLinhasFinalItem.getPautaPreco().equals(relatorioLinha.getPautaPreco()))
          .findFirst()
          .orElse(null);
      if (linha != null) {
        linha.setQuantidadeDocumento(linha.quantidadeDocumento + relatorioLinha.getQuantidadeDocumento());
        linha.setNumeroItens(linha.getNumeroItens() + relatorioLinha.getNumeroItens());
        linha.setQuantidadeItens(linha.getQuantidadeItens().add(relatorioLinha.getQuantidadeItens()));
        linha.setValorTicketsDia(linha.getValorTicketsDia().add(relatorioLinha.getValorTicketsDia()));

        final BigDecimal ticketMedio = calculaTicketMedio(linha.getValorTicketsDia(),
            linha.getQuantidadeDocumento()).setScale(2, RoundingMode.HALF_EVEN);

        linha.setTicketMedio(ticketMedio);
      } else {
        // The row is added as the same object, so it keeps its already rounded average until
        // another row merges into it.
        relatorioLinhasFinal.add(relatorioLinha);
      }
    }
    return relatorioLinhasFinal;
  }

  private List<RelatorioLinhas> buscaDados(TipoDadosVendasDashBoard tipo, List<Filial> filiais,
      LocalDate dataInicial, LocalDate dataFinal, Entidade entidade, Long pautaPreco, boolean porPDV, boolean porPauta
                                           , boolean porNota, boolean porHora) {

    // This switch chooses which column the first alternative of the price-list filter compares
    // against the requested list.
    boolean isPautaMultiplaAtiva = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);

    // A nonzero value makes each row read its description column. Only PDV or note grouping sets
    // it.
    int agrupaPorPDV = 0;

    // The four aggregate columns (sum, distinct count, count, sum) are read back by key after the
    // query runs.
    USelect uSelect = new USelect(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
    uSelect.add(new ColunaSQL(Funcao.SUM, EmbalagemController.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new Object[]{}));
    uSelect.add(new ColunaSQL(Funcao.COUNT_DISTINCT, EmbalagemController.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new Object[]{}));
    uSelect.add(new ColunaSQL(Funcao.COUNT, EmbalagemController.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new Object[]{}));
    uSelect.add(new ColunaSQL(Funcao.SUM, "", EmbalagemController.IiIIiiiiiiIiiI(""), new Object[]{}));

    // AMBOS applies no type filter; any other value joins and restricts to the product or the
    // service registry id.
    if (!TipoDadosVendasDashBoard.AMBOS.equals(tipo)) {

      uSelect.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""), new String[]{ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")}));

      uSelect.add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, (TipoDadosVendasDashBoard.PRODUTOS.equals(tipo) ?
          TipoRegistroProduto.PRODUTO.getId() : TipoRegistroProduto.SERVICO.getId())));
    }

    // The branch filter is added only when the list has items, so null or empty means no branch
    // restriction.
    if (!Util.listNullOrEmpty(filiais)) {

      uSelect.add(new Referencia(""));

      uSelect.add(new Condicao("", Operador.CONTIDO_EM,
          Util.formataArrayCodigo(filiais)));
    }

    // Each date bound is optional and inclusive.
    if (dataInicial != null) uSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));

    if (dataFinal != null) uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));

    if (entidade != null && entidade.getId() > 0) {

      uSelect.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI("")));

      uSelect.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getCodigo()));
    }

    // After an AND, this builds two parenthesised alternatives joined by OR. The first compares a
    // column to the list and tests another for null. The second compares a column to the list and
    // requires a further column to be non-null. -1 skips the whole filter.
    if (pautaPreco != null && !pautaPreco.equals((long) -1)) {

      uSelect.add(new Referencia(EmbalagemController.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
      uSelect.add(new Referencia(EmbalagemController.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
      uSelect.add(new Referencia(EmbalagemController.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

      uSelect.add(new Condicao(OperadorLogico.E));

      uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
      uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));

      if (isPautaMultiplaAtiva) {
        uSelect.add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, pautaPreco));
      } else {
        uSelect.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, pautaPreco));
      }

      uSelect.add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IS_NULL));

      uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

      uSelect.add(new Condicao(OperadorLogico.OU));

      uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
      uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
      uSelect.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, pautaPreco));

      // For list 0 only, the inner test of the second alternative also accepts a column equal to
      // -1.
      if (pautaPreco.equals((long) 0)) uSelect.add(new Condicao(OperadorLogico.OU));
      if (pautaPreco.equals((long) 0)) uSelect.add(new Condicao(EmbalagemController.IiIIiiiiiiIiiI(""), Operador.IGUAL, -1));

      uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
      uSelect.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
      uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

      uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
    }

    if (porPDV) {

      uSelect.add(new ColunaSQL(EmbalagemController.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

      uSelect.add(new Agrupamento(EmbalagemController.IiIIiiiiiiIiiI("")));

      uSelect.add(new Ordem(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

      // 3 & 5 evaluates to 1, so PDV grouping sets the same nonzero flag as note grouping.
      agrupaPorPDV = 3 & 5;
    }

    // Price-list grouping adds two columns, grouped and ordered in the same sequence; after the
    // loop, their values feed pautaPreco with a fallback.
    if (porPauta) {
      uSelect.add(new ColunaSQL(EmbalagemController.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
      uSelect.add(new ColunaSQL(EmbalagemController.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

      uSelect.add(new Agrupamento(EmbalagemController.IiIIiiiiiiIiiI("")));
      uSelect.add(new Agrupamento(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

      uSelect.add(new Ordem(EmbalagemController.IiIIiiiiiiIiiI("")));
      uSelect.add(new Ordem(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
    }

    if (porNota) {

      uSelect.add(new ColunaSQL(EmbalagemController.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

      uSelect.add(new Agrupamento(EmbalagemController.IiIIiiiiiiIiiI("")));

      uSelect.add(new Ordem(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

      agrupaPorPDV = 1;
    }

    // Hour grouping formats a timestamp to text with DATE_TO_CHAR and groups on it. Otherwise a
    // date column is selected, grouped and ordered, which decides whether hora or data is filled
    // per row.
    if (porHora) {

      uSelect.add(new ColunaSQL(Funcao.DATE_TO_CHAR, EmbalagemController.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), new Object[]{EmbalagemController.IiIIiiiiiiIiiI("")}));

      uSelect.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

      uSelect.add(new Agrupamento(EmbalagemController.IiIIiiiiiiIiiI(""), true));

      uSelect.add(new Ordem(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

      uSelect.add(new Referencia(EmbalagemController.IiIIiiiiiiIiiI(""), ""));

    } else {

      uSelect.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), ""));

      uSelect.add(new Agrupamento(""));

      uSelect.add(new Ordem(""));
    }

    List<RelatorioLinhas> relatorioLinhas = new ArrayList<>();

    Sql sql = new Sql(uSelect);

    // Rows are consumed in query order; sql.close runs after the loop.
    sql.executaQuery();

    while (sql.next()) {

      RelatorioLinhas inicio = new RelatorioLinhas();

      // The description is read only when the flag is set, and it is left null when its tested
      // column is null.
      if (agrupaPorPDV != 0) {
        inicio.setDescricao(sql.getString(EmbalagemController.IiIIiiiiiiIiiI("")) != null ? sql.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")) : null);
      }

      if (porHora) {
        inicio.setHora(sql.getString(EmbalagemController.IiIIiiiiiiIiiI("")));
      } else {
        inicio.setData(sql.getDate(""));
      }

      inicio.setNumeroItens(sql.getInt(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
      inicio.setQuantidadeItens(sql.getBigDecimal(EmbalagemController.IiIIiiiiiiIiiI("")));
      inicio.setValorTicketsDia(sql.getBigDecimal(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
      inicio.setQuantidadeDocumento(sql.getInt(EmbalagemController.IiIIiiiiiiIiiI("")));
      // The row average is computed here from the same sum and count columns read above, then
      // rounded to 2 places.
      inicio.setTicketMedio(calculaTicketMedio(sql.getBigDecimal(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")),
          sql.getInt(EmbalagemController.IiIIiiiiiiIiiI(""))).setScale(2, RoundingMode.HALF_EVEN));

      if (porPauta) {
        // The primary column is used, and the second column is taken only when the primary is
        // null.
        inicio.setPautaPreco(sql.getLong(
            ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")) == null ? sql.getLong(EmbalagemController.IiIIiiiiiiIiiI("")) : sql.getLong(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
      }
      relatorioLinhas.add(inicio);
    }

    sql.close();

    // Price-list rows are merged so that each list appears on one line; other groupings return
    // rows as read.
    if (porPauta) {
      return this.agrupaPautasNotasPdv(relatorioLinhas);
    }

    return relatorioLinhas;
  }
}
