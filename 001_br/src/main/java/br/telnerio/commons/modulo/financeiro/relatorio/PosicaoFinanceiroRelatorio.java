/*
 * Produces a financial position report. getRelatorio runs one query that selects documents under
 * the optional filters and turns each row into an RDocumento keyed by document id. It then queries
 * their postings in batches of 100 ids and accumulates paid, replaced, written-off, returned,
 * discount, interest and penalty amounts onto each document. An in-memory pass drops documents by
 * filters that need those totals, recomputes the balance up to the base date and adds charges. The
 * survivors go to one PosicaoFinanceiroInterface implementation chosen by the grouping flags; it
 * receives this instance, whose public sort, footer and parameter-line methods work on the same
 * rows.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeItemRN;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;

import com.google.common.collect.Lists;
import com.lowagie.text.Font;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Holds no per-call state besides the shared font: every value built by getRelatorio lives in
 * local variables or in the RDocumento objects it creates, so one instance can serve several
 * report runs. The grouping classes receive this instance and can use its public helpers.
 */
@SuppressFBWarnings(value = "URF_UNREAD_FIELD",
    justification = "Outras classes pode estar usando")
public class PosicaoFinanceiroRelatorio extends AbstractRelatorio {
  /**
   * These three values are passed as the mode argument to
   * PosicaoFinanceiroAgrupadoVencimentoOuEmissaoOuPagamento: 0 in the porVencimento branch, 1 in
   * the porEmissao branch and 2 in the porPagamento branch of getRelatorio.
   */
  public static final int AGRUPAMENTO_VENCIMENTO = 0;
  public static final int AGRUPAMENTO_EMISSAO = 1;
  public static final int AGRUPAMENTO_PAGAMENTO = 2;
  /**
   * Helvetica, 6 points, normal weight, from the com.lowagie text library; it is created once per
   * instance and handed out unchanged by getFonteRelatorio.
   */
  private final Font fonteRelatorio = new Font(Font.HELVETICA, 6, Font.NORMAL);

  public Font getFonteRelatorio() {
    return fonteRelatorio;
  }

  /**
   * Builds the whole report in four stages: the document query, the batched posting queries, an
   * in-memory pass that filters and computes balances and charges, and the choice of a grouping
   * object that renders the result. Returns null when documentos is empty and no grouping flag is
   * set. The code dereferences nome, filiais, saldoMenor, saldoMaior, vencidoMenor, vencidoMaior,
   * pagoMenor and pagoMaior without a null check, so callers must pass non-null values; tipoData
   * is read when a base date is set and the feature is active.
   */
  public Remessa getRelatorio(String nome, SaidaRelatorio saida, String layout, LocalDate dataBase,
      String tipoData, List<Filial> filiais, List<TipoDocumentoFinanceiro> documentos,
      String modeloFiscal, LocalDate vencimentoMenor, LocalDate vencimentoMaior,
      LocalDate emissaoMenor, LocalDate emissaoMaior, LocalDate pagamentoMenor,
      LocalDate pagamentoMaior, LocalDate baixaMenor, LocalDate baixaMaior,
      LocalDateTime dataHoraMenor, LocalDateTime dataHoraMaior, Long idGrupo, Entidade entidade,
      Entidade vendedor, Long idTipoDocumento, Long idContaCorrente, Banco banco,
      List<HierarquiaPlanoContas> planoContas, String nomeEntidade, String codigoEntidade,
      String nomeFilial, String codigoFilial, String nomePortador, String nroDocumento,
      BigDecimal saldoMenor, BigDecimal saldoMaior, BigDecimal vencidoMenor, BigDecimal vencidoMaior, BigDecimal pagoMenor,
      BigDecimal pagoMaior, boolean somenteEmAberto, boolean somentePago,
      boolean semAgrupamento, boolean porEmissao, boolean porVencimento, boolean porEntidade,
      boolean porVendedor, boolean porModFiscal, boolean exibirCodigo, boolean exibirRazao,
      boolean separarDocsObs, boolean somenteBaixados, boolean imprimirObsLancamento,
      boolean porRota, Rota rota, boolean incluirLancamentos, boolean considerarReaberturaSaldo,
      List<Long> contasCorrente, boolean separarJurosJaCobrados, boolean porPlanoDeContas,
      boolean porPagamento, boolean porFilial, boolean porTipoDocumento, Long idLista,
      Entidade entidadeLista) throws UnicoMensagemUsuarioException {

    // Three lookup tables for charge parameters, loaded once before any document is read. The
    // final pass tries them in a fixed order: by the account that generates the boleto, then by
    // document type, then by branch id, taking the first non-null entry.
    Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargo = FinanceiroDadoRN.getInstance()
        .getParametrosCalculoEncargo();

    Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargoPorTipoDocumento =
        TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();

    Map<Long, ParametroCalculoEncargo> parametrosCalculoEncargoPorContaCorrente = ContaCorrenteRN
        .getInstance().getParametrosCalculoEncargoPorContaCorrente();

    // CORREÇÃO DE DATA/HORA
    if (dataHoraMenor != null) {
      dataHoraMenor = DataHoraFactory.of(dataHoraMenor.getYear(), dataHoraMenor.getMonthValue(),
          dataHoraMenor.getDayOfMonth(), 0, 0);
    }
    if (dataHoraMaior != null) {
      dataHoraMaior = DataHoraFactory.of(dataHoraMaior.getYear(), dataHoraMaior.getMonthValue(),
          dataHoraMaior.getDayOfMonth(), 23, 59);
    }

    // Today's date is taken once, so the clamping of the base date and the fallback for the charge
    // date agree even if the run crosses midnight.
    LocalDate hoje = DataHoraFactory.getData();

    // a data base nunca fica depois de hoje
    LocalDate dataBaseLocal = (dataBase != null && dataBase.compareTo(hoje) > 0) ? hoje : dataBase;

    // Charges always need a reference date: the clamped base date when given, otherwise today.
    // This value goes to calcularEncargosFinanceiros and to the entity grouping.
    LocalDate dataVerificacao = dataBaseLocal != null ? dataBaseLocal : hoje;

    // MONTAR SELECT DOS DOCUMENTOS
    USelect select = new USelect(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", ""));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", ""));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL("", TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

    // Nested select with a MAX aggregate whose IGUAL_REFERENCIA_EXTERNA condition ties it to the
    // row of the outer query; added as a column, it yields one value per document row instead of
    // multiplying rows.
    USelect select47 = new USelect(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    select47.add(new ColunaSQL(Funcao.MAX, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
    select47.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    select47.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        Operador.IGUAL_REFERENCIA_EXTERNA, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(select47));

    // nome is used both as a filter value here and, in the final pass, to decide whether charges
    // are calculated, so it has to be non-null.
    select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        Operador.IGUAL, nome));

    // With a base date, documents are limited to those dated on or before it. When the feature
    // MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO is active and tipoData matches, the test becomes
    // (first column not null and second column up to the base date) or (first column null and
    // third column up to the base date), so a document is judged by one date when present and by
    // another when it is missing. The grouped form is wrapped in explicit E tokens, while the
    // plain conditions around it are added without one.
    if (dataBaseLocal != null) {
      // VERIFICAÇÃO DE FUNCIONALIDADE ATIVA
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO)
          && tipoData.equals(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""))) {
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
            Operador.IS_NOT_NULL));
        select.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
            Operador.MENOR_IGUAL_QUE, dataBaseLocal));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
            Operador.IS_NULL));
        select.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
            Operador.MENOR_IGUAL_QUE, dataBaseLocal));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.E));
      } else {
        select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
            Operador.MENOR_IGUAL_QUE, dataBaseLocal));
      }
    }

    // Filters by the entity's id; when the entity is null no condition is added and all entities
    // pass.
    if (entidade != null) {
      select.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          Operador.IGUAL, entidade.getId()));
    }

    // A non-empty documentos list wins over idTipoDocumento: the single id is then ignored. The
    // same non-empty list later forces the cheque report without grouping, whatever grouping flag
    // is set.
    if (documentos != null && documentos.size() > 0) {
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          Operador.CONTIDO_EM, (AbstractPojo[]) documentos.toArray(new TipoDocumentoFinanceiro[0])));
    } else if (idTipoDocumento != null) {
      select.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          Operador.IGUAL, idTipoDocumento));
    }

    if (idContaCorrente != null) {
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          Operador.IGUAL, idContaCorrente));
    }

    if (banco != null) {
      select.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          Operador.IGUAL, banco.getId()));
    }

    // Each text filter is added only for a non-null, non-empty value and uses CONTEM, a partial
    // match, so for example a code fragment typed by the user matches every code containing it.
    if (nomeEntidade != null && !nomeEntidade.isEmpty()) {
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          Operador.CONTEM, nomeEntidade));
    }

    if (codigoEntidade != null && !codigoEntidade.isEmpty()) {
      select.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          Operador.CONTEM, codigoEntidade));
    }

    if (nomeFilial != null && !nomeFilial.isEmpty()) {
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          Operador.CONTEM, nomeFilial));
    }

    if (codigoFilial != null && !codigoFilial.isEmpty()) {
      select.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          Operador.CONTEM, codigoFilial));
    }

    if (nomePortador != null && !nomePortador.isEmpty()) {
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          Operador.CONTEM, nomePortador));
    }

    if (nroDocumento != null && !nroDocumento.isEmpty()) {
      select.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          Operador.CONTEM, nroDocumento));
    }

    // Date ranges use inclusive bounds, and each bound is independent, so a caller can give only a
    // start or only an end; with both null no condition is added.
    if (vencimentoMenor != null) {
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          Operador.MAIOR_IGUAL_QUE, vencimentoMenor));
    }
    if (vencimentoMaior != null) {
      select.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          Operador.MENOR_IGUAL_QUE, vencimentoMaior));
    }

    if (emissaoMenor != null) {
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          Operador.MAIOR_IGUAL_QUE, emissaoMenor));
    }
    if (emissaoMaior != null) {
      select.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          Operador.MENOR_IGUAL_QUE, emissaoMaior));
    }

    if (pagamentoMenor != null) {
      select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, pagamentoMenor));
    }
    if (pagamentoMaior != null) {
      select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, pagamentoMaior));
    }

    // A bound of zero or less means no filter, so passing BigDecimal.ZERO disables it; null would
    // fail in compareTo. For example, saldoMenor 0 and saldoMaior 500 add only the upper bound of
    // 500.
    if (saldoMenor.compareTo(BigDecimal.ZERO) > 0) {
      select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, saldoMenor));
    }
    if (saldoMaior.compareTo(BigDecimal.ZERO) > 0) {
      select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, saldoMaior));
    }

    // Restricts to the chosen chart-of-accounts entries; Util.listNullOrEmpty makes null and empty
    // lists equivalent, both meaning no filter.
    if (!Util.listNullOrEmpty(planoContas)) {
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          Operador.CONTIDO_EM, (AbstractPojo[]) planoContas.toArray(new HierarquiaPlanoContas[0])));
    }

    if (rota != null) {
      select.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          Operador.IGUAL, rota.getId()));
    }

    // An id list that is null or zero adds nothing; otherwise the entity ids belonging to that
    // list are fetched first and the documents are limited to them with CONTIDO_EM.
    if (!Util.longNullOuZero(idLista)) {
      select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          Operador.CONTIDO_EM, ListaEntidadeItemRN.getInstance().buscarIdsEntidades(idLista)
              .toArray(new Long[0])));
    }

    if (entidadeLista != null) {
      select.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          Operador.IGUAL, entidadeLista.getId()));
    }

    // The branch filter is always applied, so filiais must be non-null even when every branch is
    // wanted.
    select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));

    select.add(new Ordem(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));

    // Documents keyed by id; a HashMap keeps no insertion order, so the order of the batches and
    // of the final list does not follow the sort of the main query.
    Map<Long, RDocumento> documentosRelatorio = new HashMap<>();

    Sql sql = new Sql(select);
    sql.executaQuery();
    // Rows whose id is already in the map are skipped, so the first accepted row of a document
    // wins. getDocumento may return null, and then nothing is stored, so a later row with the same
    // id is evaluated again.
    while (sql.next()) {
      Long id = sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
      RDocumento documento = documentosRelatorio.get(id);
      if (documento != null) {
        continue;
      }
      documento = getDocumento(sql, somenteBaixados, imprimirObsLancamento);
      if (documento != null) {
        documentosRelatorio.put(id, documento);
      }
    }
    sql.close();

    // BUSCA OS DADOS DOS LANÇAMENTOS, EM PACOTES DE 100 DOCUMENTOS
    List<List<Long>> pacotes = Lists.partition(new ArrayList<>(documentosRelatorio.keySet()), 100);
    for (List<Long> pacote : pacotes) {
      // Posting query for one batch. Its columns are read by name in the loop below and in
      // configuraDocumento, so the lists must be changed together.
      USelect selectLancamentos = new USelect(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
      selectLancamentos.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL("", TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new ColunaSQL(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      selectLancamentos.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
      // This fixed condition, comparing a column with 0, is part of every posting query regardless
      // of the filters.
      selectLancamentos.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
          Operador.IGUAL, 0));
      selectLancamentos.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
          Operador.CONTIDO_EM, pacote.toArray(new Long[0])));
      // Lower settlement bound: a posting passes if one column is on or after the date, or if
      // another column is null and a third is at or after 00:00 of that date, giving the date-time
      // column the same whole-day reach as the date column.
      if (baixaMenor != null) {
        LocalDateTime baixaMenor00 =
            DataHoraFactory.of(baixaMenor.getYear(), baixaMenor.getMonthValue(),
                baixaMenor.getDayOfMonth(), 0, 0);
        selectLancamentos.add(new Condicao(OperadorLogico.E));
        selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
        selectLancamentos.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
            Operador.MAIOR_IGUAL_QUE, baixaMenor));
        selectLancamentos.add(new Condicao(OperadorLogico.OU));
        selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
        selectLancamentos.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
            Operador.IS_NULL));
        selectLancamentos.add(new Condicao(OperadorLogico.E));
        selectLancamentos.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
            Operador.MAIOR_IGUAL_QUE, baixaMenor00));
        selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));
        selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));
      }

      // Upper settlement bound, mirroring the lower one: the fallback compares against 23:59 of
      // the chosen day so postings made later that day are kept.
      if (baixaMaior != null) {
        LocalDateTime baixaMaior23 = DataHoraFactory.of(baixaMaior.getYear(),
            baixaMaior.getMonthValue(), baixaMaior.getDayOfMonth(), 23, 59);
        selectLancamentos.add(new Condicao(OperadorLogico.E));
        selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
        selectLancamentos.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
            Operador.MENOR_IGUAL_QUE, baixaMaior));
        selectLancamentos.add(new Condicao(OperadorLogico.OU));
        selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
        selectLancamentos.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
            Operador.IS_NULL));
        selectLancamentos.add(new Condicao(OperadorLogico.E));
        selectLancamentos.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
            Operador.MENOR_IGUAL_QUE, baixaMaior23));
        selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));
        selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));
      }

      // The widened date-time bounds from the start of the method filter postings, not documents;
      // documents left without any posting are removed in the final pass.
      if (dataHoraMenor != null) {
        selectLancamentos.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
            Operador.MAIOR_IGUAL_QUE, dataHoraMenor));
      }
      if (dataHoraMaior != null) {
        selectLancamentos.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
            Operador.MENOR_IGUAL_QUE, dataHoraMaior));
      }
      // Postings are limited to the base date. The time 23:59:59 lets date-time columns include
      // the whole base day. With the feature active and tipoData matching, the code tests one
      // column for null and applies either a direct date test or the payment-or-settlement helper;
      // otherwise it applies the more general posting helper. In both cases an explicit E precedes
      // the group.
      if (dataBaseLocal != null) {
        // lançamentos até o fim do dia da data base
        LocalDateTime dataHoraVerificacao = DataHoraFactory.of(dataBaseLocal.getYear(),
            dataBaseLocal.getMonthValue(), dataBaseLocal.getDayOfMonth(), 23, 59, 59);

        // VERIFICAÇÃO DE FUNCIONALIDADE ATIVA
        if (FuncionalidadeManager.getInstance()
            .isAtiva(Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO)
            && tipoData.equals(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
          selectLancamentos.add(new Condicao(OperadorLogico.E));
          selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
          selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
          selectLancamentos.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
              Operador.IS_NOT_NULL));
          selectLancamentos.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
              Operador.MENOR_IGUAL_QUE, dataBaseLocal));
          selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));
          selectLancamentos.add(new Condicao(OperadorLogico.OU));
          selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
          selectLancamentos.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
              Operador.IS_NULL));
          selectLancamentos.add(new Condicao(OperadorLogico.E));
          adicionarCondicaoPagamentoOuBaixaAteDataBase(selectLancamentos, dataBaseLocal,
              dataHoraVerificacao);
          selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));
          selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));
        } else {
          selectLancamentos.add(new Condicao(OperadorLogico.E));
          adicionarCondicaoLancamentoAteDataBase(selectLancamentos, dataBaseLocal,
              dataHoraVerificacao);
        }
      }

      // With account filters, a nested COUNT of the posting's links to the selected accounts
      // becomes a column, and only postings with a count above zero are requested.
      if (!Util.listNullOrEmpty(contasCorrente)) {
        // conta os lançamentos do documento nas contas correntes selecionadas
        USelect selectContasCorrente = new USelect(
            PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
            TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
        selectContasCorrente.add(new ColunaSQL(Funcao.COUNT, "",
            PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        selectContasCorrente.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
            PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        selectContasCorrente.add(new Referencia(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
            PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        selectContasCorrente.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
            Operador.IGUAL_REFERENCIA_EXTERNA,
            PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        selectContasCorrente.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
            Operador.CONTIDO_EM, contasCorrente.toArray(new Long[0])));

        selectLancamentos.add(new ColunaSQL(selectContasCorrente));

        selectLancamentos.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
            Operador.MAIOR_QUE, 0));
      }

      // The sort matters for porPagamento, because each posting row then becomes its own clone
      // appended in this order, and for reopened rows, which overwrite the totals gathered from
      // earlier rows.
      if (porPagamento) {
        selectLancamentos.add(new Ordem(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
      } else {
        selectLancamentos.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
      }

      Sql sqlLancamentos = new Sql(selectLancamentos);
      sqlLancamentos.executaQuery();
      // Every row belongs to a document of the current batch, so the map lookup finds it. The loop
      // either accumulates the row into the document or, for a reopened row, overwrites the
      // document's totals.
      while (sqlLancamentos.next()) {
        RDocumento documento = documentosRelatorio
            .get(sqlLancamentos.getLong(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));

        // Second guard for the account filter: a row whose count is null or zero is ignored even
        // if the query returned it, so it neither adds amounts nor marks the document as having
        // postings.
        if (!Util.listNullOrEmpty(contasCorrente) && Util.intNullOuZero(
            sqlLancamentos.getInt(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))) {
          continue;
        }

        // setBaixa and setPagamento keep the latest date seen so far across all postings of the
        // document, so after the loop each holds the maximum.
        documento.setBaixa(sqlLancamentos.getDate(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));

        // Observations of all postings are joined in row order with a separator between non-empty
        // pieces; getDocumento starts the field as an empty string, so the isEmpty check works
        // from the first posting.
        String obsLancamento =
            sqlLancamentos.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        if (!Util.stringNullOrEmpty(obsLancamento)) {
          if (!documento.obsLancamento.isEmpty()) {
            documento.obsLancamento += TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("");
          }
          documento.obsLancamento += obsLancamento;
        }

        documento.setPagamento(sqlLancamentos.getDate(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));

        // A missing reopening amount counts as zero, so it can be compared and added below.
        BigDecimal reabertura =
            sqlLancamentos.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        if (reabertura == null) {
          reabertura = BigDecimal.ZERO;
        }

        // For porPagamento each posting also becomes a row of its own: the clone copies the
        // document's current fields with a fresh empty list, configuraDocumento overwrites its
        // amounts with this row's values, and its payment date is this row's own date rather than
        // the running maximum kept on the parent.
        if (porPagamento) {
          // cada lançamento vira uma linha própria do documento
          RDocumento lancamento = (RDocumento) documento.clone();
          configuraDocumento(lancamento, sqlLancamentos, reabertura);
          lancamento.pagamento = sqlLancamentos.getDate(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
          documento.addLancamento(lancamento);
        }

        // A positive reopening amount replaces the document's amounts with this row's values,
        // discarding what earlier rows added; otherwise the row's values are added. For example,
        // postings paid 100 and then reopened with 20 and paid 30 leave valorPago 30 and
        // reabertura 20; a further plain posting paid 10 raises valorPago to 40.
        if (reabertura.compareTo(BigDecimal.ZERO) > 0) {
          configuraDocumento(documento, sqlLancamentos, reabertura);
        } else {
          documento.somarValorPago(
              sqlLancamentos.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
          documento.somarJurosDosLancamentos(
              sqlLancamentos.getBigDecimal(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
          documento.somarMultaDosLancamentos(
              sqlLancamentos.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
          documento.somarValorSubstituido(
              sqlLancamentos.getBigDecimal(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
          documento.somarValorBaixa(
              sqlLancamentos.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
          documento.somarValorDevolucao(
              sqlLancamentos.getBigDecimal(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
          documento.somarDescontos(
              sqlLancamentos.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
          documento.somarReabertura(reabertura);
        }

        // Set for every posting row accepted above; the final pass uses this flag to drop
        // documents when account, settlement or date-time filters are active.
        documento.possuiLancamentos = true;
      }
      sqlLancamentos.close();
    }

    // The iterator is used so documents can be removed while the map is traversed; each continue
    // skips all later work for a removed document.
    Iterator<RDocumento> iterator = documentosRelatorio.values().iterator();
    while (iterator.hasNext()) {
      RDocumento documento = iterator.next();
      // Remover documento sem lançamentos quando há filtro de conta corrente ou de data de baixa
      if (!Util.listNullOrEmpty(contasCorrente) && !documento.possuiLancamentos
          || (baixaMenor != null || baixaMaior != null) && !documento.possuiLancamentos) {
        iterator.remove();
        continue;
      }

      // The salesperson filter runs in memory on the code chosen in getDocumento; documents whose
      // code is null are kept rather than removed.
      if (vendedor != null && documento.codigoVendedor != null) {
        if (!vendedor.getCodigo().equals(documento.codigoVendedor)) {
          iterator.remove();
          continue;
        }
      }

      // SE HOUVER FILTRO DE DATA E O DOCUMENTO NÃO TIVER LANÇAMENTOS NO PERIODO
      if (dataHoraMenor != null || dataHoraMaior != null) {
        if (!documento.possuiLancamentos) {
          iterator.remove();
          continue;
        }
      }

      // With a base date the balance is rebuilt from the postings up to that date: value minus
      // paid, replaced, written off, returned and discounts, plus interest and penalty. For
      // example 1000 − 300 paid − 50 discount + 20 interest gives 670. Without a base date the
      // balance read by the main query is kept.
      if (dataBaseLocal != null) {
        documento.saldo = documento.valor.subtract(documento.valorPago)
            .subtract(documento.valorSubstituido)
            .subtract(documento.valorBaixa)
            .subtract(documento.valorDevolucao)
            .subtract(documento.descontos)
            .add(documento.jurosDosLancamentos)
            .add(documento.multaDosLancamentos);
      }

      // EVITA SALDO NEGATIVO
      if (documento.saldo.compareTo(BigDecimal.ZERO) < 0) {
        // A status is assigned in all three branches, so every document that reaches the charge
        // calculation has a non-null status for its equals test.
        documento.saldo = BigDecimal.ZERO;
        documento.status = "";
      } else if (documento.saldo.compareTo(BigDecimal.ZERO) > 0) {
        documento.status = "";
      } else {
        documento.status = "";
      }

      // The charge parameters are chosen by priority. A null or zero boleto account skips the
      // first map; a missing entry falls through to the document type map and then to the branch
      // map. The result may still be null and is passed on unchanged.
      ParametroCalculoEncargo calculoEncargos = null;
      if (!Util.longNullOuZero(documento.idContaGeraBoleto)) {
        calculoEncargos =
            parametrosCalculoEncargoPorContaCorrente.get(documento.idContaGeraBoleto);
      }
      if (calculoEncargos == null) {
        calculoEncargos =
            parametrosCalculoEncargoPorTipoDocumento.get(documento.idTipoDocumentoFinanceiro);
        if (calculoEncargos == null) {
          calculoEncargos = parametrosCalculoEncargo.get(documento.idFilial);
        }
      }

      // Charges are calculated only for two report names, the first only when
      // separarJurosJaCobrados is set. nome is also passed as tipoData, so the method then tests
      // the report name. This runs before the overdue-value filters, which therefore compare
      // balances that already include interest and penalty.
      if ((nome.equals(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")) && separarJurosJaCobrados)
          || nome.equals("")) {
        calcularEncargosFinanceiros(documento, dataVerificacao, calculoEncargos, nome);
      }

      // VALOR MINIMO: A PARTIR DE QUAL MONTANTE TRAZ NO RELATORIO
      if (vencidoMenor.compareTo(BigDecimal.ZERO) > 0) {
        // The minimum overdue value compares against saldo after charges; zero or less disables
        // it.
        if (documento.saldo.compareTo(vencidoMenor) < 0) {
          iterator.remove();
          continue;
        }
      }
      // valor máximo para limitar relatório com mínimo e maximo
      if (vencidoMaior.compareTo(BigDecimal.ZERO) > 0) {
        // The maximum works the same way, so with minimum 100 and maximum 500 a document whose
        // balance with charges is 520 is removed.
        if (documento.saldo.compareTo(vencidoMaior) > 0) {
          iterator.remove();
          continue;
        }
      }

      // FILTRO DE VALOR PAGO MÍNIMO E MÁXIMO
      if (pagoMenor.compareTo(BigDecimal.ZERO) > 0) {
        if (documento.valorPago.compareTo(pagoMenor) < 0) {
          iterator.remove();
          continue;
        }
      }
      if (pagoMaior.compareTo(BigDecimal.ZERO) > 0) {
        if (documento.valorPago.compareTo(pagoMaior) > 0) {
          iterator.remove();
          continue;
        }
      }

      // The model is compared without regard to case and only after loading, because getDocumento
      // chooses its value by tipoOrigem.
      if (modeloFiscal != null && !modeloFiscal.isEmpty()) {
        if (!documento.modeloDocumentoFiscal.equalsIgnoreCase(modeloFiscal)) {
          iterator.remove();
          continue;
        }
      }

      // Somente em aberto: oculta documentos sem saldo
      if (somenteEmAberto) {
        // somenteEmAberto wins over somentePago: if both are set, only the open-balance test runs.
        if (documento.saldo.compareTo(BigDecimal.ZERO) <= 0) {
          iterator.remove();
          continue;
        }
      } else if (somentePago) {
        // Somente pagos: oculta documentos sem valor pago
        if (documento.valorPago.compareTo(BigDecimal.ZERO) <= 0) {
          iterator.remove();
          continue;
        }
      }

      // Sincronizar encargos e saldo dos lançamentos
      if (porPagamento) {
        // The posting whose baixa is latest receives the parent's final interest and penalty, and
        // every posting gets the parent's final balance. Each clone's baixa is the running maximum
        // at cloning time, and Stream.max keeps the first of equal elements, so the first clone
        // that reached the maximum is chosen.
        Optional<RDocumento> opt = documento.getLancamentos().stream()
            .max(Comparator.comparing(l -> l.baixa));

        if (opt.isPresent()) {
          opt.get().jurosPago = documento.jurosPago;
          opt.get().multaPaga = documento.multaPaga;
          documento.getLancamentos().forEach(lancamento -> lancamento.saldo = documento.saldo);
        }
      }
    }

    // decide o agrupamento
    List<RDocumento> alunos = Util.criarLista(documentosRelatorio.values());

    // The first true flag in this chain decides the grouping, so flag order is a priority:
    // porPagamento together with porEmissao groups by issue date, even though per-posting clones
    // were built. separarDocsObs reaches the entity grouping only when UnicoSistema.isGnioOrPlus()
    // is true.
    PosicaoFinanceiroInterface arvorePosicao = null;
    if (documentos != null && documentos.size() > 0) {
      arvorePosicao = new PosicaoChequesTerceiroSemAgrupamento(this, alunos);
    } else if (semAgrupamento) {
      arvorePosicao = new PosicaoFinanceiroSemAgrupamento(this, alunos);
    } else if (porEmissao) {
      arvorePosicao = new PosicaoFinanceiroAgrupadoVencimentoOuEmissaoOuPagamento(this, alunos,
          AGRUPAMENTO_EMISSAO, considerarReaberturaSaldo);
    } else if (porVencimento) {
      arvorePosicao = new PosicaoFinanceiroAgrupadoVencimentoOuEmissaoOuPagamento(this, alunos,
          AGRUPAMENTO_VENCIMENTO, considerarReaberturaSaldo);
    } else if (porEntidade) {
      arvorePosicao = new PosicaoFinanceiroAgrupadoPorEntidade(this, alunos, exibirCodigo,
          exibirRazao, separarDocsObs && UnicoSistema.isGnioOrPlus(), parametrosCalculoEncargo,
          dataVerificacao, considerarReaberturaSaldo);
    } else if (porVendedor) {
      arvorePosicao = new PosicaoFinanceiroAgrupadoPorVendedor(this, alunos, considerarReaberturaSaldo);
    } else if (porModFiscal) {
      arvorePosicao = new PosicaoFinanceiroAgrupadoPorModeloDocFiscal(this, alunos, considerarReaberturaSaldo);
    } else if (porRota) {
      arvorePosicao = new PosicaoFinanceiroAgrupadoPorRota(this, alunos, considerarReaberturaSaldo);
    } else if (porPlanoDeContas) {
      arvorePosicao = new PosicaoFinanceiroAgrupadoPorPlanoContas(this, alunos, considerarReaberturaSaldo);
    } else if (porPagamento) {
      arvorePosicao = new PosicaoFinanceiroAgrupadoVencimentoOuEmissaoOuPagamento(this, alunos,
          AGRUPAMENTO_PAGAMENTO, considerarReaberturaSaldo);
    } else if (porFilial) {
      arvorePosicao = new PosicaoFinanceiroAgrupadoPorFilial(this, alunos, considerarReaberturaSaldo);
    } else if (porTipoDocumento) {
      arvorePosicao = new PosicaoFinanceiroAgrupadoPorTipoDocumento(this, alunos, considerarReaberturaSaldo);
    }

    // No matching grouping flag gives null instead of a Remessa, so callers must handle a missing
    // result.
    if (arvorePosicao == null) {
      return null;
    } else {
      // The grouping object receives the clamped base date and the widened date-time bounds, not
      // the raw arguments, so the printed parameters match the filters that were applied.
      return arvorePosicao.getRelatorio(nome, saida, layout, filiais,
          dataBaseLocal, vencimentoMenor, vencimentoMaior, pagamentoMenor, pagamentoMaior,
          baixaMenor, baixaMaior,
          dataHoraMenor, dataHoraMaior, modeloFiscal, entidade, vendedor, idGrupo, rota,
          incluirLancamentos, contasCorrente, idLista, entidadeLista);
    }
  }

  /**
   * Appends one self-contained group: (first date up to data) or (second column null and ((third
   * column not null and fourth up to data) or (fifth column null and sixth up to dataHora))). The
   * openings and closings balance inside this method, so the caller only has to add the leading E
   * token.
   */
  private void adicionarCondicaoLancamentoAteDataBase(USelect selectLancamentos, LocalDate data,
      LocalDateTime dataHora) {
    selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
    selectLancamentos.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        Operador.MENOR_IGUAL_QUE, data));

    selectLancamentos.add(new Condicao(OperadorLogico.OU));

    selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
    selectLancamentos.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        Operador.IS_NULL));
    selectLancamentos.add(new Condicao(OperadorLogico.E));

    selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
    selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
    selectLancamentos.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        Operador.IS_NOT_NULL));
    selectLancamentos.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        Operador.MENOR_IGUAL_QUE, data));
    selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));

    selectLancamentos.add(new Condicao(OperadorLogico.OU));

    selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
    selectLancamentos.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        Operador.IS_NULL));
    selectLancamentos.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        Operador.MENOR_IGUAL_QUE, dataHora));
    selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));

    selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));
    selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));
    selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));
  }

  /**
   * Appends (first date up to data) or (second column null and third column up to dataHora). The
   * caller has already opened an outer group and closes it afterwards, so these parentheses must
   * stay balanced within the method.
   */
  private void adicionarCondicaoPagamentoOuBaixaAteDataBase(USelect selectLancamentos,
      LocalDate data,
      LocalDateTime dataHora) {
    selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
    selectLancamentos.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        Operador.MENOR_IGUAL_QUE, data));

    selectLancamentos.add(new Condicao(OperadorLogico.OU));
    selectLancamentos.add(new Condicao(Separador.ABRE_PARENTESIS));
    selectLancamentos.add(new Condicao(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
        Operador.IS_NULL));
    selectLancamentos.add(new Condicao(OperadorLogico.E));
    selectLancamentos.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
        Operador.MENOR_IGUAL_QUE, dataHora));
    selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));

    selectLancamentos.add(new Condicao(Separador.FECHA_PARENTESIS));
  }

  /**
   * Função genérica para preencher os dados do documento
   *
   */
  private void configuraDocumento(RDocumento documento, Sql sql, BigDecimal reabertura) {
    // Amounts are assigned, not added, from the current posting row, so anything accumulated
    // before is replaced. jurosPago, multaPaga and saldo are left untouched; for per-posting rows
    // they come from the parent at cloning time and are synced later when porPagamento is set.
    documento.valorPago = sql.getBigDecimal(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.valorSubstituido =
        sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.valorBaixa = sql.getBigDecimal(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.valorDevolucao =
        sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.descontos =
        sql.getBigDecimal(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.jurosDosLancamentos =
        sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.multaDosLancamentos =
        sql.getBigDecimal(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.reabertura = reabertura;
  }

  /**
   * ORDENAR PARCELAS PELA DATA DE EMISSÃO ASCENDENTE
   */
  public void ordenaDocumentosPorEmissao(List<RDocumento> arvore) {
    // Sorts the given list in place. The comparator instance reuses its two arrays on every call;
    // each call of this method creates a new instance. Util.compararObjetos decides how the issue
    // date and, on ties, the document number are compared.
    arvore.sort(new Comparator<RDocumento>() {
      final Comparable<?>[] objs1 = new Comparable<?>[2];
      final Comparable<?>[] objs2 = new Comparable<?>[2];

      @Override
      public int compare(RDocumento o1, RDocumento o2) {
        objs1[0] = o1.emissao;
        objs1[1] = o1.numeroDocumento;
        objs2[0] = o2.emissao;
        objs2[1] = o2.numeroDocumento;
        return Util.compararObjetos(objs1, objs2);
      }
    });
  }

  /**
   * ORDER PARCELAS PELO DIA DO VENCIMENTO
   */
  public void ordenaDocumentosPorVencimento(List<RDocumento> arvore) {
    // Same structure as the issue-date sort, with the due date as first key and the document
    // number breaking ties.
    arvore.sort(new Comparator<RDocumento>() {
      final Comparable<?>[] objs1 = new Comparable<?>[2];
      final Comparable<?>[] objs2 = new Comparable<?>[2];

      @Override
      public int compare(RDocumento o1, RDocumento o2) {
        objs1[0] = o1.vencimento;
        objs1[1] = o1.numeroDocumento;
        objs2[0] = o2.vencimento;
        objs2[1] = o2.numeroDocumento;
        return Util.compararObjetos(objs1, objs2);
      }
    });
  }

  /**
   * ORDENAR POR DATA DE PAGAMENTO
   */
  public void ordenaDocumentosPorPagamento(List<RDocumento> arvore) {
    // The payment date compared here is the latest payment of a document, or for a per-posting row
    // that posting's own date.
    arvore.sort(new Comparator<RDocumento>() {
      final Comparable<?>[] objs1 = new Comparable<?>[2];
      final Comparable<?>[] objs2 = new Comparable<?>[2];

      @Override
      public int compare(RDocumento o1, RDocumento o2) {
        objs1[0] = o1.pagamento;
        objs1[1] = o1.numeroDocumento;
        objs2[0] = o2.pagamento;
        objs2[1] = o2.numeroDocumento;
        return Util.compararObjetos(objs1, objs2);
      }
    });
  }

  /**
   *
   * Escreve rodape
   */
  public void escreveRodape(UViewer uViewer, int colunaSalto, String label,
      BigDecimal totalArvore, BigDecimal totalPago,
      BigDecimal total24h, BigDecimal totalSaldo) {

    // Passes coluna 0, so the label goes at colunaSalto and the totals follow it; the abatement
    // and settlement totals are passed as null.
    escreveRodape(uViewer, colunaSalto, 0, label, totalArvore,
        totalPago, total24h, totalSaldo, null, null);
  }

  /**
   * Escreve rodape com a coluna de baixas
   */
  public void escreveRodape(UViewer uViewer, int colunaSalto, String label,
      BigDecimal totalArvore, BigDecimal totalPago,
      BigDecimal total24h, BigDecimal totalSaldo, BigDecimal totalAbatimentos,
      BigDecimal totalBaixa) {

    // Same as the shorter overload but fills the two extra columns placed after the gap.
    escreveRodape(uViewer, colunaSalto, 0, label, totalArvore,
        totalPago, total24h, totalSaldo, totalAbatimentos, totalBaixa);
  }

  /**
   *
   * Escreve rodape
   */
  public void escreveRodape(UViewer uViewer, int colunaSalto, int coluna, String label,
      BigDecimal totalArvore, BigDecimal totalPago,
      BigDecimal total24h, BigDecimal totalSaldo,
      BigDecimal totalAbatimentos, BigDecimal totalBaixa) {
    // Column 1 gets a blank cell, then the label goes at coluna when positive or else at
    // colunaSalto. Four totals follow, two columns are skipped and the last two totals come after.
    // With colunaSalto 5 and coluna 0: label 5, totals 6 to 9, gap at 10 and 11, abatements 12,
    // settlements 13.
    uViewer.inicioRodape();
    uViewer.escreveRodape(1, "");
    if (coluna > 0) {
      uViewer.escreveRodape(coluna, label);
    } else {
      uViewer.escreveRodape(colunaSalto, label);
      colunaSalto++;
    }

    uViewer.escreveRodape(colunaSalto, totalArvore);
    colunaSalto++;
    uViewer.escreveRodape(colunaSalto, totalPago);
    colunaSalto++;
    uViewer.escreveRodape(colunaSalto, total24h);
    colunaSalto++;
    uViewer.escreveRodape(colunaSalto, totalSaldo);
    colunaSalto++;
    // pula duas colunas
    colunaSalto++;
    colunaSalto++;
    uViewer.escreveRodape(colunaSalto, totalAbatimentos);
    colunaSalto++;
    uViewer.escreveRodape(colunaSalto, totalBaixa);

    uViewer.fimRodape();
  }

  /**
   *
   * Escreve rodapé sintético
   */
  public void escreveRodapeSintetico(UViewer uViewer, int coluna, int colunaSalto,
      String label, BigDecimal totalArvore, BigDecimal totalPago,
      BigDecimal total24h, BigDecimal totalEm,
      BigDecimal totalSaldo, BigDecimal totalDia,
      BigDecimal totalSemana, BigDecimal total15,
      BigDecimal total30, BigDecimal total60) {
    // Here the roles are swapped compared with escreveRodape: a positive colunaSalto holds the
    // label and coluna starts the totals. Column 1 is left out of the blank only when either index
    // is 1. With coluna 2 and colunaSalto 0: label 2 and ten totals in columns 3 to 12.
    uViewer.inicioRodape();
    if (coluna != 1 && colunaSalto != 1) {
      uViewer.escreveRodape(1, "");
    }
    if (colunaSalto > 0) {
      uViewer.escreveRodape(colunaSalto, label);
    } else {
      uViewer.escreveRodape(coluna, label);
      coluna++;
    }
    uViewer.escreveRodape(coluna, totalArvore);
    coluna++;
    uViewer.escreveRodape(coluna, totalPago);
    coluna++;
    uViewer.escreveRodape(coluna, total24h);
    coluna++;
    uViewer.escreveRodape(coluna, totalEm);
    coluna++;
    uViewer.escreveRodape(coluna, totalSaldo);
    coluna++;
    uViewer.escreveRodape(coluna, totalDia);
    coluna++;
    uViewer.escreveRodape(coluna, totalSemana);
    coluna++;
    uViewer.escreveRodape(coluna, total15);
    coluna++;
    uViewer.escreveRodape(coluna, total30);
    coluna++;
    uViewer.escreveRodape(coluna, total60);
    uViewer.fimRodape();
  }


  public void escreveTotalBaixadoPorTipo(UViewer uViewer, String label,
      BigDecimal totalDinheiro, BigDecimal totalCheque,
      BigDecimal totalTransferencia, BigDecimal totalBancos) {
    // Defaults place the caption in column 1 and the amount in column 5.
    escreveTotalBaixadoPorTipo(uViewer, label, 1, 5, totalDinheiro,
        totalCheque, totalTransferencia, totalBancos);
  }

  /**
   * Escreve o total baixado por tipo de negociação
   */
  public void escreveTotalBaixadoPorTipo(UViewer uViewer, String label, int colunaSalto,
      int coluna,
      BigDecimal totalDinheiro, BigDecimal totalCheque,
      BigDecimal totalTransferencia, BigDecimal totalBancos) {
    // A heading row with the label appears only if at least one total is positive. Each positive
    // total then gets its own row with a fixed caption and the amount, while totals of zero or
    // less are omitted. All four totals must be non-null for compareTo.
    if (totalDinheiro.compareTo(BigDecimal.ZERO) > 0
        || totalCheque.compareTo(BigDecimal.ZERO) > 0
        || totalTransferencia.compareTo(BigDecimal.ZERO) > 0
        || totalBancos.compareTo(BigDecimal.ZERO) > 0) {
      uViewer.inicioRodape();
      uViewer.escreveRodape(1, label);
      uViewer.fimRodape();
    }

    if (totalDinheiro.compareTo(BigDecimal.ZERO) > 0) {
      uViewer.inicioRodape();
      if (colunaSalto > 1) {
        uViewer.escreveRodape(1, "");
      }
      uViewer.escreveRodape(colunaSalto,
          PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
      uViewer.escreveRodape(coluna, totalDinheiro, 2);
      uViewer.fimRodape();
    }

    if (totalCheque.compareTo(BigDecimal.ZERO) > 0) {
      uViewer.inicioRodape();
      if (colunaSalto > 1) {
        uViewer.escreveRodape(1, "");
      }
      uViewer.escreveRodape(colunaSalto,
          TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
      uViewer.escreveRodape(coluna, totalCheque, 2);
      uViewer.fimRodape();
    }

    if (totalTransferencia.compareTo(BigDecimal.ZERO) > 0) {
      uViewer.inicioRodape();
      if (colunaSalto > 1) {
        uViewer.escreveRodape(1, "");
      }
      uViewer.escreveRodape(colunaSalto,
          PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
      uViewer.escreveRodape(coluna, totalTransferencia, 2);
      uViewer.fimRodape();
    }

    if (totalBancos.compareTo(BigDecimal.ZERO) > 0) {
      uViewer.inicioRodape();
      if (colunaSalto > 1) {
        uViewer.escreveRodape(1, "");
      }
      uViewer.escreveRodape(colunaSalto,
          TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
      uViewer.escreveRodape(coluna, totalBancos, 2);
      uViewer.fimRodape();
    }
  }

  /**
   * Escreve a linha com os parâmetros utilizados
   */
  public void escreveParametrosRelatorio(UViewer uViewer, List<Filial> filiais, LocalDate dataBase,
      LocalDate vencimentoMenor, LocalDate vencimentoMaior,
      LocalDate emissaoMenor, LocalDate emissaoMaior,
      LocalDate pagamentoMenor, LocalDate pagamentoMaior,
      LocalDateTime dataHoraMenor, LocalDateTime dataHoraMaior,
      String modeloFiscal, Entidade entidade, Entidade vendedor, Long idPlanoContas,
      String tipoEntidade, Rota rota, List<Long> contasCorrente, Long idLista,
      Entidade entidadeLista) {
    // Parameter lines are written in a fixed order, and each is written only when its filter was
    // used.
    imprimirParametroFilias(uViewer, filiais);

    if (dataBase != null) {
      uViewer.escreveTextoSemFundo(
          PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
              + dataBase);
    }

    // Period lines are skipped when getDataPeriodo returns null or empty for the pair of bounds.
    String periodoVencimento = getDataPeriodo(vencimentoMenor, vencimentoMaior);
    if (!Util.stringNullOrEmpty(periodoVencimento)) {
      uViewer.escreveTextoSemFundo(
          TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")
              + periodoVencimento);
    }

    String periodoEmissao = getDataPeriodo(emissaoMenor, emissaoMaior);
    if (!Util.stringNullOrEmpty(periodoEmissao)) {
      uViewer.escreveTextoSemFundo(
          PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
              + periodoEmissao);
    }

    String periodoPagamento = getDataPeriodo(pagamentoMenor, pagamentoMaior);
    if (!Util.stringNullOrEmpty(periodoPagamento)) {
      uViewer.escreveTextoSemFundo(
          TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")
              + periodoPagamento);
    }

    // Date-time bounds are reduced to their dates for display, so the time of day is not printed.
    String periodoFiltroData = getDataPeriodo(
        (dataHoraMenor != null ? dataHoraMenor.toLocalDate() : null),
        (dataHoraMaior != null ? dataHoraMaior.toLocalDate() : null));
    if (!Util.stringNullOrEmpty(periodoFiltroData)) {
      uViewer.escreveTextoSemFundo(
          PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
              + periodoFiltroData);
    }

    if (!Util.stringNullOrEmpty(modeloFiscal) && !modeloFiscal.isEmpty()) {
      uViewer.escreveTextoSemFundo(
          TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")
              + modeloFiscal);
    }

    if (entidade != null) {
      // tipoEntidade chooses between two captions for the entity line and must be non-null
      // whenever an entity is given.
      if (tipoEntidade.equalsIgnoreCase("")) {
        uViewer.escreveTextoSemFundo(
            PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
                + entidade);
      } else {
        uViewer
            .escreveTextoSemFundo(
                TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")
                    + entidade);
      }

    }

    if (vendedor != null) {
      uViewer.escreveTextoSemFundo(
          PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
              + vendedor);
    }

    // A chart-of-accounts id that is null or zero, or that no record matches, writes no line.
    if (!Util.longNullOuZero(idPlanoContas)) {
      HierarquiaPlanoContas hierarquia = HierarquiaPlanoContasRN.getInstance()
          .buscarPorId(idPlanoContas);
      if (hierarquia != null) {
        uViewer.escreveTextoSemFundo(
            TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + hierarquia
                .getNome());
      }
    }

    if (rota != null) {
      uViewer.escreveTextoSemFundo(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
          + rota.getDescricao());
    }

    // Account descriptions are joined with a separator placed only between found accounts; ids
    // with no record are skipped, but the caption line is still written even if none was found.
    if (!Util.listNullOrEmpty(contasCorrente)) {
      StringBuilder concatenadorContas = new StringBuilder();
      for (Long idContaCorrente : contasCorrente) {
        ContaCorrente cc = ContaCorrenteCommonRN.getInstance()
            .buscarPorId(idContaCorrente);
        if (cc != null) {
          if (concatenadorContas.length() > 0) {
            concatenadorContas.append(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
          }
          concatenadorContas.append(cc.getDescricao());
        }
      }
      uViewer.escreveTextoSemFundo(
          PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")
              + concatenadorContas);
    }

    if (!Util.longNullOuZero(idLista)) {
      ListaEntidade lista = ListaEntidadeRN.getInstance().buscarPorId(idLista);
      if (lista != null) {
        // Unlike the other parameters, the list is written with escreveParametro, which takes the
        // caption and the description as separate arguments.
        uViewer.escreveParametro(
            TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), lista.getDescricao());
      }
    }

    if (entidadeLista != null) {
      uViewer
          .escreveTextoSemFundo(
              PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + entidadeLista);
    }
  }

  protected void calcularEncargosFinanceiros(RDocumento documento,
      LocalDate dataBase, ParametroCalculoEncargo calculoEncargos, String tipoData) {
    // Charges run from vencimentoCalculoEncargos when it is set and from vencimento otherwise; the
    // chosen date must be non-null.
    LocalDate vencimento = documento.vencimentoCalculoEncargos != null
        ? documento.vencimentoCalculoEncargos
        : documento.vencimento;

    // Charges apply only when the status matches one value, the effective due date is strictly
    // before dataBase and tipoData matches. The last argument of the call is true only when a
    // charge due date exists that differs from the regular due date. A result replaces multaPaga
    // and jurosPago and raises saldo by their sum: 500 with penalty 10 and interest 5 becomes 515.
    if (documento.status.equals("")
        && vencimento.compareTo(dataBase) < 0
        && tipoData.equalsIgnoreCase(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""))) {
      EncargoFinanceiro juros = FinanceiroDadoRN.getInstance()
          .calcularEncargosFinanceiros(dataBase, documento.saldo, vencimento, calculoEncargos,
              documento.vencimentoCalculoEncargos != null
                  && documento.vencimentoCalculoEncargos.compareTo(documento.vencimento) != 0);
      if (juros != null) {
        documento.multaPaga = juros.getValorMulta();
        documento.jurosPago = juros.getValorJuros();
        documento.saldo = documento.saldo.add(documento.getEncargos());
      }
    }
  }

  /**
   * Returns null, leaving the row out, when ignorarBaixados is false and either of two status
   * columns equals the id of SUBSTITUIDO or BAIXADO. getRelatorio passes somenteBaixados and
   * imprimirObsLancamento for the two flags. A true ignorarBaixados does not narrow the result; it
   * only lets those rows in.
   */
  private RDocumento getDocumento(Sql sql, boolean ignorarBaixados,
      boolean abreviarNomeEntidade) {
    if (!ignorarBaixados &&
        (sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
            .equals(StatusDocumentoFinanceiro.SUBSTITUIDO.getId()) || sql
                .getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""))
                .equals(StatusDocumentoFinanceiro.BAIXADO.getId()))) {
      return null;
    }
    RDocumento documento = new RDocumento();
    documento.banco = sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.agencia = sql.getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.conta = sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.emitente = sql
        .getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.idDocumento = sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.numeroDocumento = sql
        .getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));

    documento.codigoFilial = sql
        .getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.razaoFilial = sql
        .getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.cnpjFilial = sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.idFilial = sql.getLong(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));

    documento.tipoDocumento = sql
        .getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.idTipoDocumentoFinanceiro =
        sql.getLong(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));

    documento.idEntidade = sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.codigoEntidade = sql
        .getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.nomeEntidade = sql
        .getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    // Names longer than 25 characters are cut to 25 when the flag is set, and nomeEntidade must
    // then be non-null; the bearer name below is always cut, with a null check.
    if (abreviarNomeEntidade && documento.nomeEntidade.length() > 25) {
      documento.nomeEntidade = documento.nomeEntidade.substring(0, 25);
    }

    documento.nomePortador = sql
        .getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    if (!Util.stringNullOrEmpty(documento.nomePortador) && documento.nomePortador.length() > 25) {
      documento.nomePortador = documento.nomePortador.substring(0, 25);
    }

    documento.telefoneEntidade = sql
        .getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.celularEntidade = sql
        .getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.whatsappEntidade = sql
        .getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

    documento.emissao = sql.getDate(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.vencimento = sql.getDate("");
    documento.vencimentoCalculoEncargos =
        sql.getDate(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    // valor and the initial saldo come from the query; saldo is rebuilt in the final pass only
    // when a base date is set.
    documento.valor = sql.getBigDecimal("");
    documento.saldo = sql.getBigDecimal(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.tipoOrigem =
        sql.getInt(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

    documento.nossoNumero = sql
        .getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));

    documento.codigoRota =
        sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.descricaoRota =
        sql.getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.idRota = sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.observacao = sql.getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.obsLancamento = ""; // Não pegar do pai, só dos lançamentos
    documento.idContaGeraBoleto =
        sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

    documento.idPlanoContas = sql.getLong(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    documento.nomePlanoContas = sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    documento.codigoPlanoContas = sql
        .getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    // tipoOrigem chooses which columns supply the salesperson code and fiscal model: 2 reads both,
    // 1 reads the salesperson and sets a fixed model literal, any other value reads the
    // salesperson from a different column and sets the same literal.
    if (documento.tipoOrigem == 2) {
      documento.codigoVendedor =
          sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
      documento.modeloDocumentoFiscal =
          sql.getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    } else if (documento.tipoOrigem == 1) {
      documento.codigoVendedor =
          sql.getString(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
      documento.modeloDocumentoFiscal = "";
    } else {
      documento.modeloDocumentoFiscal = "";
      documento.codigoVendedor =
          sql.getString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    }
    return documento;
  }

  /**
   * Gives callers a fresh row with every amount at zero and an empty posting list.
   */
  public RDocumento getNovoDocumento() {
    return new RDocumento();
  }

  /**
   * One report row. Its fields are package-private and are read and written directly by this class
   * and by the grouping classes of the same package. With porPagamento, clones of a document
   * become its postings in lancamentos.
   */
  @SuppressFBWarnings(value = "UUF_UNUSED_FIELD", justification = "Outras classes pode estar usando")
  public static class RDocumento implements Cloneable {

    String banco;
    String agencia;
    String conta;
    String emitente;
    Long idDocumento;
    String numeroDocumento;
    String codigoFilial;
    String razaoFilial;
    String cnpjFilial;
    Long idFilial;
    String tipoDocumento;
    Long idTipoDocumentoFinanceiro;
    String modeloDocumentoFiscal;
    /**
     * Read as an int, so a null column becomes 0 and takes the last branch in getDocumento.
     */
    int tipoOrigem;
    Long idEntidade;
    String codigoEntidade;
    String nomeEntidade;
    String nomePortador;
    String observacao;
    /**
     * Filled only from posting observations, never from the document's own observation.
     */
    String obsLancamento;
    String codigoVendedor;
    String telefoneEntidade;
    String celularEntidade;
    String whatsappEntidade;
    String status;
    LocalDate emissao;
    LocalDate vencimento;
    /**
     * When set, replaces vencimento as the start date for interest and penalty.
     */
    LocalDate vencimentoCalculoEncargos;
    LocalDate pagamento;
    LocalDate baixa;
    BigDecimal valor;
    String nossoNumero;
    Long idRota;
    String descricaoRota;
    String codigoRota;
    Long idContaGeraBoleto;
    Long idPlanoContas;
    String codigoPlanoContas;
    String nomePlanoContas;
    /**
     * All amounts start at zero, so the somar methods and the balance subtraction never begin from
     * null.
     */
    BigDecimal saldo = BigDecimal.ZERO;
    BigDecimal valorPago = BigDecimal.ZERO;
    BigDecimal valorSubstituido = BigDecimal.ZERO;
    BigDecimal valorDevolucao = BigDecimal.ZERO;
    BigDecimal valorBaixa = BigDecimal.ZERO;
    BigDecimal descontos = BigDecimal.ZERO;
    BigDecimal jurosPago = BigDecimal.ZERO;
    BigDecimal multaPaga = BigDecimal.ZERO;
    BigDecimal reabertura = BigDecimal.ZERO;
    BigDecimal jurosDosLancamentos = BigDecimal.ZERO;
    BigDecimal multaDosLancamentos = BigDecimal.ZERO;
    /**
     * Filled only when porPagamento is set; each entry is a clone of this document carrying one
     * posting's values.
     */
    List<RDocumento> lancamentos = new ArrayList<>();
    boolean possuiLancamentos = false;

    /**
     * BigDecimal is immutable, so each somar method reassigns its field with the new sum; a null
     * argument would fail inside add.
     */
    void somarValorPago(BigDecimal pago) {
      valorPago = valorPago.add(pago);
    }

    void somarValorSubstituido(BigDecimal substituido) {
      valorSubstituido = valorSubstituido.add(substituido);
    }

    void somarValorBaixa(BigDecimal baixa) {
      valorBaixa = valorBaixa.add(baixa);
    }

    void somarValorDevolucao(BigDecimal devolucao) {
      valorDevolucao = valorDevolucao.add(devolucao);
    }

    void somarDescontos(BigDecimal desconto) {
      descontos = descontos.add(desconto);
    }

    void somarJurosPago(BigDecimal juros) {
      jurosPago = jurosPago.add(juros);
    }

    void somarMultaPaga(BigDecimal multa) {
      multaPaga = multaPaga.add(multa);
    }

    void somarReabertura(BigDecimal _reabertura) {
      reabertura = reabertura.add(_reabertura);
    }

    void somarJurosDosLancamentos(BigDecimal jurosLancamentos) {
      jurosDosLancamentos = jurosDosLancamentos.add(jurosLancamentos);
    }

    void somarMultaDosLancamentos(BigDecimal multaLancamentos) {
      multaDosLancamentos = multaDosLancamentos.add(multaLancamentos);
    }

    /**
     * Both setters keep the later of the stored date and the new one, so posting order does not
     * affect the result.
     */
    void setBaixa(LocalDate baixaData) {
      baixa = getData(baixa, baixaData);
    }

    void setPagamento(LocalDate pagamentoData) {
      pagamento = getData(pagamento, pagamentoData);
    }

    /**
     * Total charges are penalty plus interest; calcularEncargosFinanceiros adds this to saldo
     * after replacing both fields.
     */
    BigDecimal getEncargos() {
      return multaPaga.add(jurosPago);
    }

    // retorna a maior das duas datas, ignorando a nova quando nula
    LocalDate getData(LocalDate data1, LocalDate data2) {
      // Examples: (null, d) gives d; (d1, null) gives d1; if d1 is later than d2 or equal to it,
      // d1 is kept.
      LocalDate lastData = data1;
      if (data2 != null && (lastData == null || lastData.compareTo(data2) < 0)) {
        lastData = data2;
      }
      return lastData;
    }

    /**
     * Returns the live list, so changes by the caller alter this document's postings.
     */
    public List<RDocumento> getLancamentos() {
      return lancamentos;
    }

    public void addLancamento(RDocumento lancamento) {
      lancamentos.add(lancamento);
    }

    @Override
    protected Object clone() {
      // Object.clone copies every field; only the posting list is mutable, so the clone gets its
      // own empty list while the other fields are immutable values shared with the parent. The
      // class implements Cloneable, so super.clone does not throw and the null return is not
      // reached.
      RDocumento clone = null;
      try {
        clone = (RDocumento) super.clone();
        clone.lancamentos = new ArrayList<>();
      } catch (CloneNotSupportedException e) {
        return null;
      }
      return clone;
    }
  }
}
