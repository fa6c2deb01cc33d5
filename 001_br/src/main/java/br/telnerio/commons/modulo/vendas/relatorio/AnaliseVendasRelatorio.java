/*
 * Builds a sales analysis report over a date range, one or more branches, an optional product
 * group and an optional entity, comparing what was sold with current cost and price data.
 * getRelatorio stores the filters in instance fields. getBuscaDadosViewNotaFiscal and
 * getBuscaDadosViewPdv then each build a USelect and pass the rows to getDadosSQL, which folds
 * them into one shared map of branch id to group id to RegistroMestreAuxRelAnaliseVendas, each
 * holding RegistroDetalheAuxRelAnaliseVendas entries keyed by product code. buscaValoresAtuais
 * supplies the current CMV, acquisition cost, cost and adjusted profit per product from the price
 * formation. The map is then printed through UViewer, either line by line per product
 * (imprimirRelatorioDetalhado) or collapsed per group (imprimirRelatorioAgrupado). Because the
 * filters live in fields, getRelatorio must run first, and an instance should serve one report at
 * a time.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoAnaliseVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPositivoNegativo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AnaliseVendasRelatorio extends AbstractRelatorio {

  /**
   * Origin codes passed to getDadosSQL. Only NOTA_FISCAL subtracts a further column from the line
   * total when computing the net value; PDV rows keep the total as their net value.
   */
  private static final int NOTA_FISCAL = 0;
  private static final int PDV = 1;

  /**
   * Set to true in getRelatorio when the SEGUNDO_COMISSIONADO feature is active and never set back
   * to false. A reused instance therefore keeps matching the entity against either of two columns,
   * even if the feature is later turned off.
   */
  private boolean considerarSegundoComissionado = false;

  /**
   * Chooses the cost basis that drives margem1, custoTotal and the margin percentages: AQUISICAO,
   * CMV, or, for any other value, the purchase cost. It must not be null when printing, because
   * both print methods write its description in the header.
   */
  private TipoCalculoAnaliseVendas tipoCalculoAnalise;
  private TipoPositivoNegativo tipoPositivoNegativo;
  /**
   * After getRelatorio, both bounds are non-null because defaults fill any gap. The null checks in
   * the query builders therefore always add both date conditions when the builders are called
   * through getRelatorio.
   */
  private LocalDate periodoInicial;
  private LocalDate periodoFinal;
  /**
   * Ids of the promotions valid on the current date, not in the report period. They are loaded
   * once per report and scanned for every row by buscaPrecoPromocao.
   */
  private List<Long> listaIdsPromocoesVigentes;

  /**
   *  @param dataInicio
   *                 Inicio
   * @param dataTermino
   *                 Termino
   * @param filial
   *                 Filial
   * @param entidadeFiltro
   *                 Entidade
   * @param saidaRelatorio
   *                 Saida
   */
  public Remessa getRelatorio(LocalDate dataInicio,
                              LocalDate dataTermino,
                              Long hierarquiaGrupo,
                              List<Filial> filial,
                              SaidaRelatorio saidaRelatorio,
                              Entidade entidadeFiltro,
                              boolean detalhado,
                              TipoPositivoNegativo tipoPositivoNegativo,
                              TipoCalculoAnaliseVendas tipoCalculoAnalise)
    throws UnicoMensagemUsuarioException {

    // Both enums are stored before the queries run, because getDadosSQL and the print methods read
    // them from the fields rather than from parameters.
    this.tipoPositivoNegativo = tipoPositivoNegativo;
    this.tipoCalculoAnalise = tipoCalculoAnalise;

    // Se a funcionalidade segundo comissionado estiver inativa, ele recai em
    // false
    if (FuncionalidadeManager.getInstance()
        .isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
      this.considerarSegundoComissionado = true;
    }

    // padrão quando não informado o periodo inicial.
    this.periodoInicial =
      (dataInicio == null) ? Util.getDataPadrao() : dataInicio;

    // padrão quando não informado o periodo final.
    this.periodoFinal = (dataTermino == null) ? DataHoraFactory
        .of(9999, 12, 31) : dataTermino;

    // Null means no group filter. Otherwise buscarHierarquiasFilhas expands the given group, and
    // both queries restrict the group column to the ids of that list with CONTIDO_EM.
    List<HierarquiaGrupoProduto> hierarquias = null;
    if (hierarquiaGrupo != null) {
      hierarquias = HierarquiaGrupoProdutoRN.getInstance()
          .buscarHierarquiasFilhas(hierarquiaGrupo);
    }

    // Shared accumulator of branch id to group id to master record. Both queries write into it and
    // both print paths read it, so what the invoice query adds is still there when the PDV rows
    // arrive.
    Map<Long, Map<Long, RegistroMestreAuxRelAnaliseVendas>> mapaFiliais =
      new HashMap<>();

    this.listaIdsPromocoesVigentes = PromocaoRN.getInstance()
        .buscarIdsPromocoesVigentes(
          DataHoraFactory.getData());


    // Invoice rows are read first, then PDV rows, into the same map. A product with the same key
    // under the same branch and group is summed across both origins into one detail, and the first
    // origin to reach it fixes its current prices and margem1.
    getBuscaDadosViewNotaFiscal(mapaFiliais, filial, hierarquias, entidadeFiltro);
    getBuscaDadosViewPdv(mapaFiliais, filial, hierarquias, entidadeFiltro);

    // Both print paths apply the positive/negative filter themselves. The detailed one prints each
    // shown product with a subtotal per group; the grouped one prints one line per group.
    if (detalhado) {
      return imprimirRelatorioDetalhado(
        mapaFiliais, hierarquiaGrupo, saidaRelatorio, entidadeFiltro, filial);
    }
    return imprimirRelatorioAgrupado(
      filial, hierarquiaGrupo, saidaRelatorio, entidadeFiltro, mapaFiliais);
  }

  /**
   * @param mapaFiliais
   *        Mapa de filiais
   * @param filial
   *        Filial
   * @param listaHierarquias
   *        Lista de hierarquia de grupo
   * @param entidade
   *        Entidade
   * @throws UnicoMensagemUsuarioException
   *         UnicoMensagemUsuarioException
   */
  public void getBuscaDadosViewNotaFiscal(
      Map<Long, Map<Long, RegistroMestreAuxRelAnaliseVendas>> mapaFiliais,
      List<Filial> filial, List<HierarquiaGrupoProduto> listaHierarquias,
      Entidade entidade)
        throws UnicoMensagemUsuarioException {

    // getDadosSQL, getValorTotal, getQuantidade and getQuantidadeEmbalagem read the result by
    // column name. The columns and aliases added here must therefore stay in step with the names
    // read there.
    USelect select = new USelect(Formula.IiIIiiiiiiIiiI(""));

    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
        new String[] { ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("") }));
    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));

    // With price per branch enabled, price, cost price and acquisition cost come from three
    // correlated subqueries for the first branch in the list only, so the list must then be
    // non-empty because get(0) is read. Otherwise, plain columns of the view are used.
    if (isHabilitaPrecoPorFilial()) {
      addSubQueryPrecoFormacaoPreco(
        select, filial.get(0).getId(), ItemDTO.IiIIiiiiiiIiiI(""));

      addSubQueryPrecoCustoFormacaoPreco(
        select, filial.get(0).getId(), Formula.IiIIiiiiiiIiiI(""));

      addSubQueryCustoAquisicaoFormacaoPreco(
        select, filial.get(0).getId(), ItemDTO.IiIIiiiiiiIiiI(""));

    } else {
      select.add(
        new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
          new String[] { Formula.IiIIiiiiiiIiiI("") }));

      select.add(
        new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
          new String[] { ItemDTO.IiIIiiiiiiIiiI("") }));

      select.add(
        new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
          new String[] { Formula.IiIIiiiiiiIiiI("") }));
    }

    select.add(new ColunaSQL("", "",
        new String[] { ItemDTO.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
        new String[] { Formula.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
        new String[] { ItemDTO.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
        new String[] { Formula.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
        new String[] { ItemDTO.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), "",
        new String[] { ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(
      new Formula(ItemDTO.IiIIiiiiiiIiiI(""))
        .mais(Formula.IiIIiiiiiiIiiI(""))
        .mais(ItemDTO.IiIIiiiiiiIiiI("")),
      Formula.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), "",
        new String[] { ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
        ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
        new String[] { Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
        new String[] { Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI("")));

    select.add(
      new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));

    select.add(
      new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));

    select.add(
      new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));

    select.add(
      new Referencia(
        ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(new Referencia(
        Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")));

    select.add(new Referencia(
        ItemDTO.IiIIiiiiiiIiiI(""),
        Formula.IiIIiiiiiiIiiI(""),
        ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(new Referencia(Formula.IiIIiiiiiiIiiI(""),
        ItemDTO.IiIIiiiiiiIiiI(""),
        new String[] { Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("") }));

    select.add(new Referencia(Formula.IiIIiiiiiiIiiI(""),
        ItemDTO.IiIIiiiiiiIiiI(""),
        new String[] { Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
          Formula.IiIIiiiiiiIiiI("") }));

    select.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI(""),
        Formula.IiIIiiiiiiIiiI(""),
        new String[] { ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("") }));

    select.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI(""),
        Formula.IiIIiiiiiiIiiI(""),
        new String[] { ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("") }));

    // Only invoices whose status is in StatusNotaFiscal.getListaFaturadas() and whose type is
    // SAIDA are read.
    select.add(new Condicao(
        ItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));

    select.add(new Condicao(
        Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));

    // toArray is called without a guard, so this query needs a non-null branch list. The PDV
    // query, by contrast, skips its branch condition when the list is null.
    select.add(new Condicao(
        "",
        Operador.CONTIDO_EM, (AbstractPojo[]) filial.toArray(new Filial[0])));

    // The explicit E, parenthesis and OU tokens produce AND (a = SIM OR b = SIM). Without the
    // parentheses, AND binds tighter and the OU would split the whole WHERE clause into two
    // alternatives, dropping the other filters from one side.
    select.add(new Condicao(OperadorLogico.E));

    select.add(new Condicao(Separador.ABRE_PARENTESIS));

    select.add(
      new Condicao(
        ItemDTO.IiIIiiiiiiIiiI(""),
        Operador.IGUAL,
        EnumSimNao.SIM.getId().intValue()));

    select.add(new Condicao(OperadorLogico.OU));

    select.add(
      new Condicao(
        Formula.IiIIiiiiiiIiiI(""),
        Operador.IGUAL,
        EnumSimNao.SIM.getId().intValue()));

    select.add(new Condicao(Separador.FECHA_PARENTESIS));

    // Both bounds are inclusive (MAIOR_IGUAL_QUE and MENOR_IGUAL_QUE), so sales on the first and
    // the last day are counted.
    if (this.periodoInicial != null) {
      select.add(
        new Condicao(
          "",
          Operador.MAIOR_IGUAL_QUE,
          this.periodoInicial));
    }

    if (this.periodoFinal != null) {
      select.add(
        new Condicao(
          "",
          Operador.MENOR_IGUAL_QUE,
          this.periodoFinal));
    }

    // The invoice view is matched on entity.getId(), whereas the PDV query compares
    // entity.getCodigo(). With the second commissioned enabled, either of two columns may match,
    // grouped in parentheses for the same precedence reason as above.
    if (entidade != null) {

      if (this.considerarSegundoComissionado) {

        select.add(new Condicao(OperadorLogico.E));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));

        select.add(
          new Condicao(
            ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));

        select.add(new Condicao(OperadorLogico.OU));

        select.add(
          new Condicao(
            Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));

        select.add(new Condicao(Separador.FECHA_PARENTESIS));

      } else {

        select.add(
          new Condicao(
            ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
      }
    }

    if (listaHierarquias != null) {
      select.add(
        new Condicao(
          Formula.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.getListaIds(listaHierarquias)));
    }

    select.add(new Ordem(""));
    select.add(new Ordem(""));
    Sql sql = new Sql(select);

    // After the loop, filialTemp is the last branch in the list, or null for a null or empty list.
    // With null, buscaValoresAtuais returns null for every product and all current values stay
    // zero.
    Filial filialTemp = new Filial();
    if (!Util.listNullOrEmpty(filial)) {
      for (Filial fil : filial) {
        filialTemp = fil;
      }
    } else {
      filialTemp = null;
    }

    // getDadosSQL executes and iterates the query. close runs only after it returns normally.
    getDadosSQL(NOTA_FISCAL, sql, mapaFiliais, filialTemp);
    sql.close();
  }

  /**
   * @param mapaFiliais
   *        Mapa de filiais
   * @param filiais
   *        Filial
   * @param listaHierarquias
   *        Lista de hierarquia de grupo
   * @param entidade
   *        Entidade
   * @throws UnicoMensagemUsuarioException
   *         UnicoMensagemUsuarioException
   */
  public void getBuscaDadosViewPdv(
      Map<Long, Map<Long, RegistroMestreAuxRelAnaliseVendas>> mapaFiliais,
      List<Filial> filiais, List<HierarquiaGrupoProduto> listaHierarquias,
      Entidade entidade)
          throws UnicoMensagemUsuarioException {

    // Same structure as the invoice query, run against the PDV view. It must supply every column
    // name getDadosSQL reads, since that same method consumes both results.
    USelect select = new USelect(ItemDTO.IiIIiiiiiiIiiI(""));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
      new String[] { Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("")));

    // Same rule as in the invoice query: only the first branch feeds the subqueries, so filiais
    // must be non-empty here even though the branch condition below tolerates null.
    if (isHabilitaPrecoPorFilial()) {
      addSubQueryPrecoFormacaoPreco(select, filiais.get(0).getId(), Formula.IiIIiiiiiiIiiI(""));
      addSubQueryPrecoCustoFormacaoPreco(select, filiais.get(0).getId(), ItemDTO.IiIIiiiiiiIiiI(""));
      addSubQueryCustoAquisicaoFormacaoPreco(select, filiais.get(0).getId(), Formula.IiIIiiiiiiIiiI(""));
    } else {

      select.add(
        new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
          new String[] { ItemDTO.IiIIiiiiiiIiiI("") }));

      select.add(
        new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
          new String[] { Formula.IiIIiiiiiiIiiI("") }));

      select.add(
        new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
          new String[] { ItemDTO.IiIIiiiiiiIiiI("") }));
    }

    select.add(new ColunaSQL("", "", new String[] { Formula.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
        new String[] { ItemDTO.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
        new String[] { Formula.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
        new String[] { ItemDTO.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
        new String[] { Formula.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL("", "",
        new String[] { ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL("", "",
        new String[] { ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
          ItemDTO.IiIIiiiiiiIiiI("") }));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
        Formula.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""),
        ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""),
        Formula.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI("")));

    select.add(new Referencia(
        ItemDTO.IiIIiiiiiiIiiI(""),
        Formula.IiIIiiiiiiIiiI(""),
        new String[] { ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("") }));

    select.add(
      new Referencia(
        new Coalesce(
          ItemDTO.IiIIiiiiiiIiiI(""), ""),
                     Formula.IiIIiiiiiiIiiI(""),
                     new String[] { ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("") }
      ));

    select.add(
      new Referencia(
        ItemDTO.IiIIiiiiiiIiiI(""),
        Formula.IiIIiiiiiiIiiI(""),
        new String[] { ItemDTO.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("") }));

    select.add(
      new Referencia(
        ItemDTO.IiIIiiiiiiIiiI(""),
        Formula.IiIIiiiiiiIiiI(""),
        ItemDTO.IiIIiiiiiiIiiI("")));

    select.add(
      new Referencia(
        Formula.IiIIiiiiiiIiiI(""),
        ItemDTO.IiIIiiiiiiIiiI(""),
        Formula.IiIIiiiiiiIiiI("")));

    // Only rows with an operation type in TipoOperacao.getListaFaturadas() are read, with both
    // flags equal to NAO, kit type SEM_KIT or KIT_COMPONENTE, and an NFC-e status from
    // getStatusAutorizadasRelatorio. Other kit types are left out.
    select.add(
      new Condicao(
        ItemDTO.IiIIiiiiiiIiiI(""),
        Operador.CONTIDO_EM,
        TipoOperacao.getListaFaturadas()));

    select.add(new Condicao(
      Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

    select.add(
      new Condicao(
        ItemDTO.IiIIiiiiiiIiiI(""),
        Operador.IGUAL,
        EnumSimNao.NAO.getId().intValue()));

    select.add(
      new Condicao(Formula.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
        new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() })
    );

    select.add(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));

    if (this.periodoInicial != null) {
      select.add(
        new Condicao(
          "",
          Operador.MAIOR_IGUAL_QUE,
          this.periodoInicial));
    }

    if (this.periodoFinal != null) {
      select.add(
        new Condicao(
          "",
          Operador.MENOR_IGUAL_QUE,
          this.periodoFinal));
    }

    if (listaHierarquias != null) {
      select.add(
        new Condicao(
          Formula.IiIIiiiiiiIiiI(""),
          Operador.CONTIDO_EM, Util.getListaIds(listaHierarquias)));
    }

    // When the list is null, the branch filter is skipped and rows from every branch are read.
    // With price per branch on, the get(0) above would already have failed.
    if (filiais != null) {
      select.add(
        new Condicao(
          "", Operador.CONTIDO_EM, (AbstractPojo[]) filiais
            .toArray(new Filial[0])));
    }

    // PDV rows are matched on entity.getCodigo(), not on the id used by the invoice query.
    if (entidade != null) {

      if (this.considerarSegundoComissionado) {

        select.add(new Condicao(OperadorLogico.E));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));

        select.add(new Condicao(
          ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getCodigo()));

        select.add(new Condicao(OperadorLogico.OU));

        select.add(new Condicao(
            Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getCodigo()));

        select.add(new Condicao(Separador.FECHA_PARENTESIS));
      } else {

        select.add(new Condicao(
            ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getCodigo()));
      }
    }

    select.add(new Ordem(""));
    select.add(new Ordem(""));

    Sql sql = new Sql(select);
    // As in the invoice query, only the last branch of the list is passed on for current values,
    // or null when the list is empty.
    Filial filialTemp = new Filial();
    if (!Util.listNullOrEmpty(filiais)) {
      for (Filial fil : filiais) {
        filialTemp = fil;
      }
    } else {
      filialTemp = null;
    }
    getDadosSQL(PDV, sql, mapaFiliais, filialTemp);
    sql.close();
  }

  /**
   * Adds one scalar subquery column for the given branch, correlated to the outer query through
   * IGUAL_REFERENCIA_EXTERNA on coluna. The three add methods follow the same pattern and together
   * replace the three plain columns added when price per branch is off.
   */
  public void addSubQueryPrecoFormacaoPreco(
      USelect select,
      Long idFilial,
      String coluna) {

    USelect preco = new USelect(Formula.IiIIiiiiiiIiiI(""),
        ItemDTO.IiIIiiiiiiIiiI(""));

    preco.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI("")));

    preco.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI("")));

    preco.add(new Referencia(Formula.IiIIiiiiiiIiiI("")));

    preco.add(new Condicao(
        ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, coluna));

    preco.add(new Condicao(
        Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

    select.add(new ColunaSQL(preco));
  }

  /**
   * Same correlated pattern for the cost price. The outer column passed as coluna is the
   * correlation key, and idFilial fixes the branch row.
   */
  public void addSubQueryPrecoCustoFormacaoPreco(
      USelect select,
      Long idFilial,
      String coluna) {

    USelect custo = new USelect(ItemDTO.IiIIiiiiiiIiiI(""),
        Formula.IiIIiiiiiiIiiI(""));

    custo.add(new ColunaSQL(ItemDTO.IiIIiiiiiiIiiI("")));

    custo.add(new Referencia(Formula.IiIIiiiiiiIiiI("")));

    custo.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI("")));

    custo.add(new Condicao(
        Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, coluna));

    custo.add(new Condicao(
        ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

    select.add(new ColunaSQL(custo));
  }

  /**
   * Same correlated pattern for the acquisition cost, keyed by coluna and limited to idFilial.
   */
  public void addSubQueryCustoAquisicaoFormacaoPreco(
      USelect select,
      Long idFilial,
      String coluna) {

    USelect aquisicao = new USelect(Formula.IiIIiiiiiiIiiI(""),
      ItemDTO.IiIIiiiiiiIiiI(""));

    aquisicao.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI("")));

    aquisicao.add(new Referencia(ItemDTO.IiIIiiiiiiIiiI("")));

    aquisicao.add(new Referencia(Formula.IiIIiiiiiiIiiI("")));

    aquisicao.add(new Condicao(
        ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, coluna));

    aquisicao.add(new Condicao(
        Formula.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

    select.add(new ColunaSQL(aquisicao));
  }


  /**
   * Checks listaIdsPromocoesVigentes in list order with one lookup per promotion and returns the
   * value of the first promotion containing the product. It returns ZERO when none matches or the
   * list is empty. getDadosSQL treats zero as no promotion, so a promotion with value zero also
   * counts as none.
   */
  private BigDecimal buscaPrecoPromocao(Long produto) {
    BigDecimal preco = BigDecimal.ZERO;
    if (!Util.listNullOrEmpty(listaIdsPromocoesVigentes)) {
      for (Long promocao : this.listaIdsPromocoesVigentes) {
        PromocaoProduto promocaoProduto =
          PromocaoProdutoRN.getInstance().buscaPorProdutoPromocao(produto, promocao);
        if (promocaoProduto != null) {
          return promocaoProduto.getValor();
        }
      }
    }
    return preco;
  }

  public boolean isHabilitaPrecoPorFilial() {
    return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
  }

  /**
   * @param origem
   *        Nota Fiscal ou PDV
   * @param sql
   *        Sql
   * @param mapaFiliais
   *        Mapa de filiais
   * @param filial
   *        Filial
   * @throws UnicoMensagemUsuarioException
   *         UnicoMensagemUsuarioException
   */
  private void getDadosSQL(int origem, Sql sql,
    Map<Long, Map<Long, RegistroMestreAuxRelAnaliseVendas>> mapaFiliais,
    Filial filial) throws UnicoMensagemUsuarioException {

    // Each row is one sale line. Rows are folded, not stored, so the map ends with one detail per
    // branch, group and product key.
    sql.executaQuery();

    while (sql.next()) {

      Long idFilial = sql.getLong(ItemDTO.IiIIiiiiiiIiiI(""));

      // computeIfAbsent creates the inner group map on the first row of a branch.
      Map<Long, RegistroMestreAuxRelAnaliseVendas> registroMestreCache =
          mapaFiliais.computeIfAbsent(idFilial, k -> new HashMap<>());

      Long idGrupo = sql.getLong(Formula.IiIIiiiiiiIiiI(""));
      String nomeGrupo = sql.getString(ItemDTO.IiIIiiiiiiIiiI(""));
      RegistroMestreAuxRelAnaliseVendas mestre =
        registroMestreCache.get(idGrupo);
      // A group id of 0 is kept as its own master record, but with a blank name.
      if (mestre == null) {
        mestre = new RegistroMestreAuxRelAnaliseVendas();
        mestre.setIdHierarquia(idGrupo);
        mestre.setNomeHierarquia(nomeGrupo);
        if (idGrupo == 0) {
          mestre.setNomeHierarquia("");
        }
        registroMestreCache.put(idGrupo, mestre);
      }

      // Decimal places start at 2 and are raised only when the product's setting is non-zero and
      // greater than 2. For example, a setting of 4 gives 4, while a setting of 1 keeps 2.
      int casaDecimalProduto = 2;
      int casaDecimalCustoProduto = 2;

      if (!Util.intNullOuZero(sql.getInt(Formula.IiIIiiiiiiIiiI("")))) {
        if (sql.getInt(ItemDTO.IiIIiiiiiiIiiI("")) > casaDecimalProduto) {
          casaDecimalProduto = sql.getInt(Formula.IiIIiiiiiiIiiI(""));
        }
      }

      if (!Util.intNullOuZero(sql.getInt(ItemDTO.IiIIiiiiiiIiiI("")))) {
        if (sql.getInt(Formula.IiIIiiiiiiIiiI("")) > casaDecimalCustoProduto) {
          casaDecimalCustoProduto = sql.getInt(ItemDTO.IiIIiiiiiiIiiI(""));
        }
      }

      Long idProduto = sql.getLong(Formula.IiIIiiiiiiIiiI(""));

      // The promotion lookup runs for every row, including rows whose detail already exists.
      BigDecimal precoPromocao = buscaPrecoPromocao(idProduto);

      String codigo;

      // A non-zero promotion price switches the detail key from the plain code column to a fixed
      // prefix followed by another column. The key also serves as the printed product code.
      if (!Util.bigDecimalNullOrZero(precoPromocao)) {
        codigo = ItemDTO.IiIIiiiiiiIiiI("") +
          sql.getString(Formula.IiIIiiiiiiIiiI(""));
      } else {
        codigo = sql.getString(ItemDTO.IiIIiiiiiiIiiI(""));
      }

      RegistroDetalheAuxRelAnaliseVendas detalhe =
        mestre.getDetalhe(codigo);

      // The first row for a key sets the identity fields, current values and margem1. Later rows
      // only add quantities and amounts.
      if (detalhe == null) {

        detalhe = new RegistroDetalheAuxRelAnaliseVendas();

        detalhe.setCasasDecimaisCustoProduto(casaDecimalProduto);
        detalhe.setCasasDecimaisProduto(casaDecimalCustoProduto);
        detalhe.setCodigoProduto(codigo);
        detalhe.setIdFilial(idFilial);
        detalhe.setIdHierarquia(idGrupo);
        detalhe.setIdProduto(idProduto);
        detalhe.setNomeProduto(sql.getString(Formula.IiIIiiiiiiIiiI("")));
        detalhe.setGrupo(mestre.getNomeHierarquia());

        // For invoices, the net value is the line total minus a further column of the same row,
        // e.g. 100.00 − 5.00 = 95.00. PDV rows keep the total.
        BigDecimal valorLiquido = this.getValorTotal(sql);
        if (origem == NOTA_FISCAL) {
          valorLiquido = valorLiquido.subtract(sql.getBigDecimal(ItemDTO.IiIIiiiiiiIiiI("")));
        }

        detalhe.setValorLiquido(valorLiquido);
        detalhe.setValorTotal(this.getValorTotal(sql));
        BigDecimal quantidade = this.getQuantidade(sql);
        detalhe.setQuantidade(quantidade);

        // Current values come from the price formation. They are null only when filial is null, in
        // which case the four current amounts are set to zero.
        ValoresAtuais valoresAtuais = this.buscaValoresAtuais(idProduto, filial);

        if (valoresAtuais != null) {

          // Without a promotion price, the current adjusted sale price becomes the reference
          // price, both for margem1 and for the printed current price.
          if (Util.bigDecimalNullOrZero(precoPromocao)) {
            precoPromocao = valoresAtuais.precoAtual;
          }

          detalhe.setCmv(valoresAtuais.getValorCmv());
          detalhe.setCustoAquisicao(valoresAtuais.getCustoAquisicao());
          detalhe.setPrecoCusto(valoresAtuais.getCusto());
          detalhe.setLucroAjustado(valoresAtuais.getLucroAjustado());

        } else {

          detalhe.setCmv(BigDecimal.ZERO);
          detalhe.setCustoAquisicao(BigDecimal.ZERO);
          detalhe.setPrecoCusto(BigDecimal.ZERO);
          detalhe.setLucroAjustado(BigDecimal.ZERO);
        }

        // A null or zero unit value in the row is replaced by the current acquisition cost.
        BigDecimal valorUnitario = sql.getBigDecimal(Formula.IiIIiiiiiiIiiI(""));

        if (Util.bigDecimalNullOrZero(valorUnitario)) {
          valorUnitario = valoresAtuais.getCustoAquisicao();
        }

        // custoAquisicaoMedio and mediaCmv hold running sums of quantity × unit value, and the
        // print step divides them by the total quantity to give a weighted average. For example, 2
        // × 5.00 + 3 × 6.00 = 28.00, and 28.00 / 5 = 5.60.
        detalhe.setCustoAquisicaoMedio(
          quantidade.multiply(valorUnitario)
            .setScale(6, RoundingMode.HALF_EVEN));

        detalhe.setMediaCmv(
          quantidade.multiply(
            sql.getBigDecimal(ItemDTO.IiIIiiiiiiIiiI("")))
            .setScale(6, RoundingMode.HALF_EVEN));

        detalhe.setPrecoAtual(precoPromocao);
        // margem1 is 100 minus the cost as a percentage of the reference price. With AQUISICAO, a
        // cost of 6.00 and a price of 10.00 give 100 − 60 = 40. CMV uses the CMV instead, and any
        // other type takes the adjusted profit percentage as it is. With no reference price,
        // margem1 stays 0.
        BigDecimal margem = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(precoPromocao)) {
          if (TipoCalculoAnaliseVendas.AQUISICAO.equals(this.tipoCalculoAnalise)) {
            margem =
              Util.CEM.subtract(detalhe.getCustoAquisicao()
                .divide(precoPromocao, 10, RoundingMode.HALF_EVEN)
                .multiply(Util.CEM).setScale(casaDecimalCustoProduto, RoundingMode.HALF_EVEN));
          } else if (TipoCalculoAnaliseVendas.CMV.equals(this.tipoCalculoAnalise)) {

            margem =
              Util.CEM.subtract(detalhe.getCmv()
                .divide(precoPromocao, 10, RoundingMode.HALF_EVEN)
                .multiply(Util.CEM).setScale(casaDecimalCustoProduto, RoundingMode.HALF_EVEN));
          } else {
            margem = detalhe.getLucroAjustado().setScale(casaDecimalCustoProduto, RoundingMode.HALF_EVEN);
          }
        }
        detalhe.setMargem1(margem);

      } else {

        // For later rows of the same key, quantity, the weighted sums, net value and total are
        // added. Current values and margem1 keep what the first row set.
        BigDecimal quantidade = this.getQuantidade(sql);

        BigDecimal valorLiquido = this.getValorTotal(sql);
        if (origem == NOTA_FISCAL) {
          valorLiquido = valorLiquido.subtract(sql.getBigDecimal(Formula.IiIIiiiiiiIiiI("")));
        }

        detalhe.setQuantidade(
          detalhe.getQuantidade().add(quantidade));

        BigDecimal valorUnitario = sql.getBigDecimal(ItemDTO.IiIIiiiiiiIiiI(""));

        if (Util.bigDecimalNullOrZero(valorUnitario)) {
          valorUnitario = detalhe.getCustoAquisicao();
        }

        detalhe.setCustoAquisicaoMedio(
          detalhe.getCustoAquisicaoMedio()
            .add(quantidade.multiply(valorUnitario).setScale(6, RoundingMode.HALF_EVEN))
            .setScale(6, RoundingMode.HALF_EVEN));

        detalhe.setMediaCmv(
          detalhe.getMediaCmv()
            .add(
              quantidade.multiply(
                sql.getBigDecimal(Formula.IiIIiiiiiiIiiI("")))
                .setScale(6, RoundingMode.HALF_EVEN)
            ));

        detalhe.setValorLiquido(detalhe.getValorLiquido().add(valorLiquido));

        detalhe.setValorTotal(detalhe.getValorTotal().add(this.getValorTotal(sql)));

        // custoTotal gets its working value later, from quantity and unit cost, in
        // validaFiltroTipoExibicao and in the print methods.
        BigDecimal custoTotal = BigDecimal.ZERO;
        detalhe.setCustoTotal(detalhe.getCustoTotal().add(custoTotal));
      }

      if (TipoPositivoNegativo.TODOS.equals(this.tipoPositivoNegativo)) {
        detalhe.setMostraProduto(true);
      }

      // Stores the detail under its key, whether it was just created or already present.
      mestre.addDetalhe(codigo, detalhe);
    }
  }

  /**
   * Reads the branch's boolean property 668. When it is true, buscaValoresAtuais fills tax
   * percentages from the product register.
   */
  private boolean isBuscarImpostosCadastroProduto(Long idFilial) {
    return PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 668);
  }

  /**
   * Returns true only for a branch outside Simples Nacional whose boolean property 170 is set, so
   * a Simples Nacional branch never gets PIS/COFINS from the product.
   */
  public boolean isHabilitaPisCofins(Filial filial) {

    if (filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
      if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 170)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Loads the product's price formation for the branch, per branch or per product following
   * PRECO_POR_FILIAL. It then adjusts commission and taxes, and recalculates profit, price, CMV
   * and acquisition cost in that order. The steps mutate formacaoPreco, so each calculation sees
   * the adjustments made before it. Returns null when filial is null.
   */
  private ValoresAtuais buscaValoresAtuais(Long idProduto, Filial filial) throws
    UnicoMensagemUsuarioException {

    ValoresAtuais valoresAtuais = null;

    if (filial != null) {

      valoresAtuais = new ValoresAtuais();

      FormacaoPreco formacaoPreco;
      if (this.isHabilitaPrecoPorFilial()) {
        formacaoPreco =
          FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(filial, idProduto);
      } else {
        formacaoPreco =
          FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(
            filial, ProdutoRN.getInstance().buscarPorId(idProduto));
      }

      // In margin-contribution pricing mode, a non-zero billing commission rate for the product
      // overrides the commission percentage of the formation.
      if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().equals(
        PropriedadeRN.getInstance().getPropriedadeInt(filial, 203))) {

        Comissao comissao =
          ComissaoRN.getInstance().getComissao(filial, null, idProduto,
            null, Long.valueOf(0), null);

        if (!Util.bigDecimalNullOrZero(comissao.getTaxaComissaoFaturamento(true))) {
          formacaoPreco.setPercentualComissao(comissao.getTaxaComissaoFaturamento(true));
        }
      }

      // ICMS is taken from the product only when the formation has none. PIS/COFINS is replaced
      // whenever isHabilitaPisCofins is true.
      if (isBuscarImpostosCadastroProduto(filial.getId())) {

        if (Util.bigDecimalNullOrZero(formacaoPreco.getPercentualIcmsSaida())) {

          formacaoPreco.setPercentualIcmsSaida(
            formacaoPreco.getProduto().getAliquotaIcmsInterna());
        }

        if (this.isHabilitaPisCofins(filial)) {

          formacaoPreco.setPercentualPisCofinsSaida(
            ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(formacaoPreco.getProduto()));
        }

        // IPI as a rate goes into the variable sales expenses percentage. IPI per unit goes into
        // the IPI value, with that percentage zeroed. Other modes leave both unchanged.
        if (ModoCalculoIPI.ALIQUOTA.equals(formacaoPreco.getProduto().getModoCalculoIPI()))
        {
          formacaoPreco.setPercentualDespesasVariaveisVenda(formacaoPreco.getProduto().getIpi());

        } else if (ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getProduto().getModoCalculoIPI()))
        {
          formacaoPreco.setValorIpiSaida(formacaoPreco.getProduto().getIpi());
          formacaoPreco.setPercentualDespesasVariaveisVenda(BigDecimal.ZERO);
        }
      }

      // Profit and markup are first recalculated from the adjusted sale price. The adjusted
      // percentage is then copied into the calculated profit (margin-contribution mode) or the
      // calculated markup, so calcularPreco works from that same percentage.
      FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());

      if (isMargemContribuicao(filial)) {
        formacaoPreco.setPercentualLucroCalculado(formacaoPreco.getPercentualLucroAjustado());
      } else {
        formacaoPreco.setPercentualMarkupCalculado(formacaoPreco.getPercentualMarkupAjustado());
      }

      FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);

      // The CMV is taken before calcularCustoAquisicao runs, and the acquisition cost is read
      // after it.
      valoresAtuais.setValorCmv(FormacaoPrecoRN.getInstance().calcularCMV(formacaoPreco));

      FormacaoPrecoRN.getInstance()
        .calcularCustoAquisicao(formacaoPreco, formacaoPreco.getTipoValorCalculoCusto());

      valoresAtuais.setCustoAquisicao(formacaoPreco.getCustoAquisicao());
      valoresAtuais.setCusto(formacaoPreco.getCustoCompra());

      valoresAtuais.setPrecoAtual(formacaoPreco.getPrecoVendaAjustado());
      valoresAtuais.setLucroAjustado(formacaoPreco.getPercentualLucroAjustado());

    }

    return valoresAtuais;
  }

  /**
   * Same property check as the margin-contribution test in buscaValoresAtuais.
   */
  public boolean isMargemContribuicao(Filial filial) {
    return ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().equals(
      PropriedadeRN.getInstance().getPropriedadeInt(filial, 203));
  }

  /**
   * Runs only for POSITIVO and NEGATIVO. It computes each detail's total cost on the chosen basis
   * and its percentage margin, then marks visible only the details whose margin has the requested
   * sign. A margin of exactly zero is shown under neither filter.
   */
  private void validaFiltroTipoExibicao(
      Map<Long, Map<Long, RegistroMestreAuxRelAnaliseVendas>> mapaFiliais) {

    for (Map.Entry<Long, Map<Long, RegistroMestreAuxRelAnaliseVendas>> filial : mapaFiliais.entrySet()) {

      for (Map.Entry<Long, RegistroMestreAuxRelAnaliseVendas> registros :
        filial.getValue().entrySet()) {
        RegistroMestreAuxRelAnaliseVendas mestre = registros.getValue();
        BigDecimal totalLiquido = BigDecimal.ZERO;
        BigDecimal totalCusto = BigDecimal.ZERO;

        for (RegistroDetalheAuxRelAnaliseVendas detalhe : mestre.getBuscaListaDetalhes()) {
          // mediaImposto is the per-unit CMV rounded to 2 places. With zero quantity, the raw sum
          // is used.
          BigDecimal mediaImposto = detalhe.getMediaCmv();

          if (!Util.bigDecimalNullOrZero(detalhe.getQuantidade())) {
            mediaImposto = detalhe.getMediaCmv()
              .divide(detalhe.getQuantidade(), 10, RoundingMode.HALF_EVEN)
              .setScale(2, RoundingMode.HALF_EVEN);
          }

          if (TipoCalculoAnaliseVendas.AQUISICAO.equals(this.tipoCalculoAnalise)) {
            detalhe.setCustoTotal(
              detalhe.getQuantidade().multiply(
                detalhe.getCustoAquisicao()
                  .setScale(6, RoundingMode.HALF_EVEN)
              ));
          } else if (TipoCalculoAnaliseVendas.CMV.equals(this.tipoCalculoAnalise)) {
            detalhe.setCustoTotal(
              detalhe.getQuantidade().multiply(
                mediaImposto.setScale(6, RoundingMode.HALF_EVEN)
              ));
          } else {
            detalhe.setCustoTotal(
              detalhe.getQuantidade()
                .multiply(detalhe.getPrecoCusto())
            );
          }

          // Margin over cost: a net value of 150.00 over a cost of 100.00 gives 1.5 × 100 − 100 =
          // 50.00. Zero cost leaves the margin at 0, which then fails both sign tests.
          BigDecimal margemDetalhe = BigDecimal.ZERO;

          if (!Util.bigDecimalNullOrZero(detalhe.getCustoTotal())) {
            margemDetalhe =
              detalhe.getValorLiquido().divide(detalhe.getCustoTotal(), 10, RoundingMode.HALF_EVEN)
                .multiply(Util.CEM).subtract(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
          }

          detalhe.setPercentualMargem(margemDetalhe);

          totalLiquido = totalLiquido.add(detalhe.getValorLiquido());
          totalCusto = totalCusto.add(detalhe.getCustoTotal());

          if (TipoPositivoNegativo.POSITIVO.equals(this.tipoPositivoNegativo)) {
            if (margemDetalhe.compareTo(BigDecimal.ZERO) > 0) {
              detalhe.setMostraProduto(true);
              continue;
            }
          }

          if (TipoPositivoNegativo.NEGATIVO.equals(this.tipoPositivoNegativo)) {
            if (margemDetalhe.compareTo(BigDecimal.ZERO) < 0) {
              detalhe.setMostraProduto(true);
              continue;
            }
          }

        }
      }
    }
  }

  /**
   * The line total is read from one column and replaced by another when a flag column is non-zero.
   */
  private BigDecimal getValorTotal(Sql sql) {

    BigDecimal valorTotal = sql.getBigDecimal(ItemDTO.IiIIiiiiiiIiiI(""));

    if (!Util.intNullOuZero(sql.getInt(Formula.IiIIiiiiiiIiiI("")))) {
      valorTotal = sql.getBigDecimal(ItemDTO.IiIIiiiiiiIiiI(""));
    }

    return valorTotal;
  }

  /**
   * When a certain column is non-zero, the quantity comes straight from one column at 3 decimals.
   * Otherwise, the quantity column is multiplied by the package quantity, e.g. 2 × 12 = 24.000.
   */
  private BigDecimal getQuantidade(Sql sql) {

    if (!Util.longNullOuZero(sql.getLong(Formula.IiIIiiiiiiIiiI("")))) {

      return sql.getBigDecimal(ItemDTO.IiIIiiiiiiIiiI(""), 3)
          .setScale(3, RoundingMode.HALF_EVEN);

    } else {

      return sql.getBigDecimal("", 3)
          .multiply(
              this.getQuantidadeEmbalagem(sql))
          .setScale(3, RoundingMode.HALF_EVEN);
    }
  }

  /**
   * A null or zero package quantity counts as 1, so the multiplication keeps the raw quantity.
   */
  private BigDecimal getQuantidadeEmbalagem(Sql sql) {
    if (Util.bigDecimalNullOrZero(sql.getBigDecimal(Formula.IiIIiiiiiiIiiI("")))) {
      return BigDecimal.ONE;
    }
    return sql.getBigDecimal(ItemDTO.IiIIiiiiiiIiiI(""));
  }

  private Remessa imprimirRelatorioDetalhado(
      Map<Long, Map<Long, RegistroMestreAuxRelAnaliseVendas>> mapaFiliais,
      Long hierarquiaProduto,
      SaidaRelatorio saidaRelatorio,
      Entidade entidade,
      List<Filial> filiais)
          throws UnicoMensagemUsuarioException {

    if (!TipoPositivoNegativo.TODOS.equals(this.tipoPositivoNegativo)) {
      this.validaFiltroTipoExibicao(mapaFiliais);
    }

    String tituloRelatorio = Formula.IiIIiiiiiiIiiI("");

    // Fifteen widths, matching the fifteen titles, the fifteen columns written per product line
    // and footer positions 1 to 15 in escreverRodape.
    int[] larguraColunas =
        new int[] { 10, 40, 10, 10, 10, 11, 11, 10, 11, 10, 8, 12, 12, 10, 11 };

    UViewer relatorio =
        new UViewer(saidaRelatorio, tituloRelatorio, larguraColunas);

    relatorio.setFonte(
      new Font(Font.HELVETICA, 6.0F, Font.NORMAL));

    relatorio.inicioRelatorio();

    // Branch codes are listed sorted and joined, so filiais must be non-null here.
    relatorio.escreveTextoSemFundo(
        ItemDTO.IiIIiiiiiiIiiI("") +
      filiais.stream().map(Filial::getCodigo).sorted().collect(Collectors.joining(Formula.IiIIiiiiiiIiiI(""))));

    relatorio.escreveTextoSemFundo(
      ItemDTO.IiIIiiiiiiIiiI("") +
        Util.formataDataHora(this.periodoInicial, "") +
        Formula.IiIIiiiiiiIiiI("") +
        Util.formataDataHora(this.periodoFinal, ""));
    if (entidade != null) {
      relatorio.escreveTextoSemFundo(
        ItemDTO.IiIIiiiiiiIiiI("") + entidade.getCodigo() + Formula.IiIIiiiiiiIiiI("") + entidade.getNome());
    }

    this.imprimirParametroGrupoProduto(relatorio, hierarquiaProduto);

    relatorio
      .escreveTextoSemFundo(ItemDTO.IiIIiiiiiiIiiI("") + this.tipoCalculoAnalise.getDescricao());

    relatorio.escreveTextoSemFundo(Formula.IiIIiiiiiiIiiI("") + this.tipoPositivoNegativo.getDescricao());

    relatorio.escreveTextoSemFundo(ItemDTO.IiIIiiiiiiIiiI(""));

    relatorio.inicioTitulo();

    relatorio.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), false);
    relatorio.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), false);
    relatorio.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);

    relatorio.fimTitulo();

    relatorio.saltaLinha();

    BigDecimal iterQuantidadeRodape = BigDecimal.ZERO;
    BigDecimal iterValorTotalRodape = BigDecimal.ZERO;
    BigDecimal iterValorLiquidoRodape = BigDecimal.ZERO;
    BigDecimal iterCustoTotalRodape = BigDecimal.ZERO;
    BigDecimal iterMargemPontoEquilibrioRodape = BigDecimal.ZERO;
    BigDecimal iterPercentualMargemRodape = BigDecimal.ZERO;

    // With a single branch key, idFilialCompara starts equal to it and no branch header is
    // printed. With several keys it starts at 0, and a header is written whenever the key changes,
    // in HashMap iteration order.
    Long idFilialCompara = 0L;
    if (!Util.listNullOrEmpty(
        Arrays.asList(mapaFiliais.entrySet().toArray()))) {

      if (mapaFiliais.keySet().stream().distinct().count() == 1) {
        idFilialCompara =
          mapaFiliais.keySet().stream().findFirst().orElse(1L);
      }
    }

    // Decimal places are kept across all groups and branches. They only grow, capped at 6, so a
    // product with 4 places widens every later line.
    int casaDecimalProduto = 2;
    int casaDecimalCustoProduto = 2;

    for (Map.Entry<Long, Map<Long, RegistroMestreAuxRelAnaliseVendas>> filial : mapaFiliais.entrySet()) {

      if (!idFilialCompara.equals(filial.getKey())) {

        idFilialCompara = filial.getKey();

        relatorio.escreveTexto(
            ItemDTO.IiIIiiiiiiIiiI("") +
          FilialRN.getInstance().buscarPorId(filial.getKey()).toString());
      }

      Iterator<Map.Entry<Long, RegistroMestreAuxRelAnaliseVendas>> iterMestre =
          filial.getValue().entrySet().iterator();

      while (iterMestre.hasNext()) {

        RegistroMestreAuxRelAnaliseVendas mestre =
            iterMestre.next().getValue();

        // Under POSITIVO or NEGATIVO, a group with no visible detail is skipped entirely, header
        // included.
        if (!this.isImprimeCabecalho(mestre, this.tipoPositivoNegativo)) {
          continue;
        }

        relatorio.inicioLinha();

        relatorio.escreveTexto(Formula.IiIIiiiiiiIiiI("") +
          mestre.getIdHierarquia() + ItemDTO.IiIIiiiiiiIiiI("") +
          mestre.getNomeHierarquia());

        relatorio.fimLinha();

        BigDecimal quantidadeRodape = BigDecimal.ZERO;
        BigDecimal valorTotalRodape = BigDecimal.ZERO;
        BigDecimal valorLiquidoRodape = BigDecimal.ZERO;
        BigDecimal custoTotalRodape = BigDecimal.ZERO;
        BigDecimal margemPontoEquilibrioRodape = BigDecimal.ZERO;
        BigDecimal percentualMargemRodape = BigDecimal.ZERO;

        int totalItens = 0;

        for (RegistroDetalheAuxRelAnaliseVendas detalhe : mestre.getBuscaListaDetalhes()) {

          if (detalhe.isMostraProduto()) {

            if (detalhe.getCasasDecimaisProduto() > casaDecimalProduto) {
              casaDecimalProduto =
                  (detalhe.getCasasDecimaisProduto() > 6)
                      ? 6 : detalhe.getCasasDecimaisProduto();
            }

            if (detalhe.getCasasDecimaisCustoProduto() > casaDecimalCustoProduto) {
              casaDecimalCustoProduto =
                  (detalhe.getCasasDecimaisCustoProduto() > 6)
                      ? 6 : detalhe.getCasasDecimaisCustoProduto();
            }

            relatorio.inicioLinha();

            relatorio.escreveColuna(detalhe.getCodigoProduto());
            relatorio.escreveColuna(detalhe.getNomeProduto());

            relatorio.escreveColuna(detalhe.getPrecoAtual(), casaDecimalProduto);
            relatorio.escreveColuna(detalhe.getPrecoCusto(), casaDecimalCustoProduto);
            relatorio.escreveColuna(detalhe.getCmv(), casaDecimalProduto);
            relatorio.escreveColuna(detalhe.getCustoAquisicao(), casaDecimalCustoProduto);

            relatorio.escreveColuna(detalhe.getMargem1());

            BigDecimal mediaCmv = detalhe.getMediaCmv();

            // Per-unit averages are derived from the weighted sums accumulated in getDadosSQL,
            // divided with 10 places.
            if (!Util.bigDecimalNullOrZero(detalhe.getQuantidade())) {
              mediaCmv = detalhe.getMediaCmv()
                .divide(detalhe.getQuantidade(), 10, RoundingMode.HALF_EVEN)
                .setScale(10, RoundingMode.HALF_EVEN);
            }

            relatorio.escreveColuna(mediaCmv, casaDecimalProduto);

            BigDecimal custoAquisicaoMedio = detalhe.getCustoAquisicaoMedio();

            if (!Util.bigDecimalNullOrZero(detalhe.getQuantidade())) {
              custoAquisicaoMedio = detalhe.getCustoAquisicaoMedio()
                .divide(detalhe.getQuantidade(), 10, RoundingMode.HALF_EVEN)
                .setScale(10, RoundingMode.HALF_EVEN);
            }

            relatorio.escreveColuna(custoAquisicaoMedio, casaDecimalCustoProduto);

            // custoTotal is recalculated here for every shown detail, replacing any value from
            // validaFiltroTipoExibicao. Only the purchase-cost branch rounds the result to 2
            // places.
            if (TipoCalculoAnaliseVendas.AQUISICAO.equals(this.tipoCalculoAnalise)) {
              detalhe.setCustoTotal(
                detalhe.getQuantidade().multiply(
                  detalhe.getCustoAquisicao()
                    .setScale(6, RoundingMode.HALF_EVEN)
                ));
            } else if (TipoCalculoAnaliseVendas.CMV.equals(this.tipoCalculoAnalise)) {
              detalhe.setCustoTotal(
                detalhe.getQuantidade().multiply(
                  mediaCmv.setScale(6, RoundingMode.HALF_EVEN)
                ));
            } else {
              detalhe.setCustoTotal(
                detalhe.getQuantidade()
                  .multiply(detalhe.getPrecoCusto())
                  .setScale(2, RoundingMode.HALF_EVEN)
              );
            }

            relatorio.escreveColuna(detalhe.getCustoTotal(), casaDecimalCustoProduto);
            relatorio.escreveColuna(detalhe.getQuantidade());
            relatorio.escreveColuna(detalhe.getValorTotal(), casaDecimalProduto);
            relatorio.escreveColuna(detalhe.getValorLiquido(), casaDecimalProduto);

            // The break-even margin is the net value minus the total cost. It stays at zero when
            // the net value is zero.
            BigDecimal margemPontoEquilibrio = BigDecimal.ZERO;
            if (!Util.bigDecimalNullOrZero(detalhe.getValorLiquido())) {
              margemPontoEquilibrio =
                  detalhe.getValorLiquido()
                      .subtract(detalhe.getCustoTotal())
                  .setScale(10, RoundingMode.HALF_EVEN);
            }
            detalhe.setMargemPontoEquilibrio(margemPontoEquilibrio);

            BigDecimal margemDetalhe = BigDecimal.ZERO;

            if (!Util.bigDecimalNullOrZero(detalhe.getCustoTotal())) {
              margemDetalhe =
                  detalhe.getValorLiquido().divide(detalhe.getCustoTotal(), 10, RoundingMode.HALF_EVEN)
                  .multiply(Util.CEM).subtract(Util.CEM).setScale(10, RoundingMode.HALF_EVEN);
            }

            detalhe.setPercentualMargem(margemDetalhe);

            relatorio.escreveColuna(detalhe.getMargemPontoEquilibrio(), casaDecimalProduto);
            relatorio.escreveColuna(detalhe.getPercentualMargem(), 2);

            // Group sums add only the shown details.
            quantidadeRodape = quantidadeRodape.add(detalhe.getQuantidade());
            valorTotalRodape = valorTotalRodape.add(detalhe.getValorTotal());
            valorLiquidoRodape = valorLiquidoRodape.add(detalhe.getValorLiquido());
            custoTotalRodape = custoTotalRodape.add(detalhe.getCustoTotal());
            margemPontoEquilibrioRodape = margemPontoEquilibrioRodape.add(detalhe.getMargemPontoEquilibrio());
            totalItens++;

            percentualMargemRodape = percentualMargemRodape.add(detalhe.getPercentualMargem());

            relatorio.fimLinha();
          }
        }

        // A subtotal is printed only when the group has more than one line. Its margin comes from
        // the summed net value and cost, not from averaging line percentages: net 300 and cost 250
        // give 120 − 100 = 20.
        if (totalItens > 1) {

          BigDecimal margem = BigDecimal.ZERO;
          if (!Util.bigDecimalNullOrZero(custoTotalRodape)) {
            margem = valorLiquidoRodape
              .divide(custoTotalRodape, 10, RoundingMode.HALF_EVEN)
              .multiply(Util.CEM)
              .subtract(Util.CEM).setScale(10, RoundingMode.HALF_EVEN);
          }

          this.escreverRodape(relatorio,
            Formula.IiIIiiiiiiIiiI(""),
            quantidadeRodape,
            valorTotalRodape,
            valorLiquidoRodape,
            custoTotalRodape,
            margemPontoEquilibrioRodape, margem,
            false, casaDecimalProduto);
        }

        relatorio.saltaLinha();

        // Each group's sums are added into the grand totals, whether or not a subtotal line was
        // printed.
        iterQuantidadeRodape = iterQuantidadeRodape.add(quantidadeRodape);
        iterValorTotalRodape = iterValorTotalRodape.add(valorTotalRodape);
        iterValorLiquidoRodape = iterValorLiquidoRodape.add(valorLiquidoRodape);
        iterCustoTotalRodape = iterCustoTotalRodape.add(custoTotalRodape);
        iterMargemPontoEquilibrioRodape = iterMargemPontoEquilibrioRodape.add(margemPontoEquilibrioRodape);
        iterPercentualMargemRodape = iterPercentualMargemRodape.add(percentualMargemRodape);

      }
    }

    relatorio.saltaLinha();

    // The grand-total margin is computed the same way from the sums of all groups, and is printed
    // even when no line was shown.
    BigDecimal margem = BigDecimal.ZERO;
    if (!Util.bigDecimalNullOrZero(iterCustoTotalRodape)) {
      margem = iterValorLiquidoRodape
        .divide(iterCustoTotalRodape, 10, RoundingMode.HALF_EVEN)
        .multiply(Util.CEM)
        .subtract(Util.CEM)
        .setScale(10, RoundingMode.HALF_EVEN);
    }

    this.escreverRodape(relatorio,
      ItemDTO.IiIIiiiiiiIiiI(""),
      iterQuantidadeRodape,
      iterValorTotalRodape,
      iterValorLiquidoRodape,
      iterCustoTotalRodape,
      iterMargemPontoEquilibrioRodape, margem,
      false, casaDecimalProduto);

    relatorio.fimRelatorio();

    return relatorio.getRemessa();
  }

  /**
   * Turns the map into one InfoAgrupados per branch and group. Each shown detail becomes a partial
   * entry with its own cost, net value and margin, and the partials are merged by the summing
   * constructor. Groups with no shown detail add nothing.
   */
  private List<InfoAgrupados> buscaValorAgrupado(Map<Long, Map<Long, RegistroMestreAuxRelAnaliseVendas>> mapaFiliais) {

    List<InfoAgrupados> valoresGerais = new ArrayList<>();

    // Decimal places grow across all groups and branches and, unlike in the detailed print, are
    // not capped.
    int casaDecimalProduto = 2;
    int casaDecimalCustoProduto = 2;

    for (Map.Entry<Long, Map<Long, RegistroMestreAuxRelAnaliseVendas>> filial : mapaFiliais.entrySet()) {
      for (Map.Entry<Long, RegistroMestreAuxRelAnaliseVendas> registros : filial.getValue().entrySet()) {

        Long idFilial = filial.getKey();

        List<InfoAgrupados> infoagrupados = new ArrayList<>();

        for (RegistroDetalheAuxRelAnaliseVendas detalhe : registros.getValue().getBuscaListaDetalhes()
          .stream().filter(RegistroDetalheAuxRelAnaliseVendas::isMostraProduto).collect(Collectors.toList())) {

          if (detalhe.getCasasDecimaisProduto() > casaDecimalProduto) {
            casaDecimalProduto = detalhe.getCasasDecimaisProduto();
          }

          if (detalhe.getCasasDecimaisCustoProduto() > casaDecimalCustoProduto) {
            casaDecimalCustoProduto = detalhe.getCasasDecimaisCustoProduto();
          }

          InfoAgrupados infoAgrupados = new InfoAgrupados();
          infoAgrupados.setIdFilial(idFilial);
          infoAgrupados.setDescricao(detalhe.getGrupo());
          infoAgrupados.setTotalQuantidade(detalhe.getQuantidade());
          infoAgrupados.setTotalVendaLiquida(detalhe.getValorLiquido());
          infoAgrupados.setTotalVenda(detalhe.getValorTotal());
          infoAgrupados.setCasasDecimais(casaDecimalProduto);

          BigDecimal mediaCmv = detalhe.getMediaCmv();
          if (!Util.bigDecimalNullOrZero(infoAgrupados.getTotalQuantidade())) {
            mediaCmv = mediaCmv.divide(infoAgrupados.getTotalQuantidade(), 10, RoundingMode.HALF_EVEN)
              .setScale(casaDecimalProduto, RoundingMode.HALF_EVEN);
          }

          // Total cost per detail follows the chosen basis. The unit cost is rounded to
          // casaDecimalProduto places for AQUISICAO and CMV; for the purchase-cost branch the
          // product is rounded instead.
          if (TipoCalculoAnaliseVendas.AQUISICAO.equals(this.tipoCalculoAnalise)) {
            infoAgrupados.setTotalCusto(
              infoAgrupados.getTotalQuantidade().multiply(
                detalhe.getCustoAquisicao().setScale(casaDecimalProduto, RoundingMode.HALF_EVEN)
              ));
          } else if (TipoCalculoAnaliseVendas.CMV.equals(this.tipoCalculoAnalise)) {
            infoAgrupados.setTotalCusto(
              infoAgrupados.getTotalQuantidade()
                .multiply(mediaCmv.setScale(casaDecimalProduto, RoundingMode.HALF_EVEN)
                )
            );
          } else {
            infoAgrupados.setTotalCusto(
              infoAgrupados.getTotalQuantidade()
                .multiply(detalhe.getPrecoCusto())
                .setScale(casaDecimalProduto, RoundingMode.HALF_EVEN)
            );
          }

          // With zero cost, the margin value equals the net value and the percentage stays 0.
          // Otherwise, net 150 and cost 100 give a value of 50 and (150 − 100) / 100 × 100 = 50.
          BigDecimal valorMargem = infoAgrupados.getTotalVendaLiquida();
          BigDecimal margemDetalhe = BigDecimal.ZERO;
          if (!Util.bigDecimalNullOrZero(infoAgrupados.getTotalCusto())) {
            valorMargem =
              infoAgrupados.getTotalVendaLiquida().subtract(infoAgrupados.getTotalCusto())
                .setScale(casaDecimalProduto, RoundingMode.HALF_EVEN);

            margemDetalhe =
              infoAgrupados.getTotalVendaLiquida().subtract(infoAgrupados.getTotalCusto())
                .divide(infoAgrupados.getTotalCusto(), casaDecimalProduto, RoundingMode.HALF_EVEN)
                .multiply(Util.CEM).setScale(casaDecimalProduto, RoundingMode.HALF_EVEN);
          }

          infoAgrupados.setValorMargem(valorMargem);
          infoAgrupados.setPercentualMargem(margemDetalhe);

          infoagrupados.add(infoAgrupados);

        }
        if (!Util.listNullOrEmpty(infoagrupados)) {
          valoresGerais.add(new InfoAgrupados(infoagrupados, casaDecimalProduto));
        }
      }
    }

    return valoresGerais;
  }

  /**
   * Prints one line per group, ordered by branch id, with cost, gross, net, margin value and
   * percentage. Branch headers follow the same single-branch rule as the detailed report.
   */
  private Remessa imprimirRelatorioAgrupado(List<Filial> filiais, Long idHierarquiaGrupo, SaidaRelatorio saidaRelatorio, Entidade entidade,
                                            Map<Long, Map<Long, RegistroMestreAuxRelAnaliseVendas>> mapaFiliais) throws UnicoMensagemUsuarioException {

    if (!TipoPositivoNegativo.TODOS.equals(this.tipoPositivoNegativo)) {
      this.validaFiltroTipoExibicao(mapaFiliais);
    }

    List<InfoAgrupados> listInfoAgrupados = buscaValorAgrupado(mapaFiliais);

    String tituloRelatorio = Formula.IiIIiiiiiiIiiI("");

    // Six widths, matching the six titles, the six columns written per line and footer positions 1
    // to 6.
    int[] larguraColunas =
      new int[] {25, 10, 10, 10, 10, 10};

    UViewer relatorio =
      new UViewer(saidaRelatorio, tituloRelatorio, larguraColunas);

    relatorio.setFonte(
      new Font(Font.HELVETICA, 6.0F, Font.NORMAL));

    relatorio.inicioRelatorio();

    relatorio.escreveTextoSemFundo(
      ItemDTO.IiIIiiiiiiIiiI("") +
        filiais.stream().map(Filial::getCodigo).sorted().collect(Collectors.joining(Formula.IiIIiiiiiiIiiI(""))));

    relatorio.escreveTextoSemFundo(
      ItemDTO.IiIIiiiiiiIiiI("") + Util.formataDataHora(this.periodoInicial, "") +
        Formula.IiIIiiiiiiIiiI("") + Util.formataDataHora(this.periodoFinal, ""));
    if (entidade != null) {
      relatorio.escreveTextoSemFundo(
        ItemDTO.IiIIiiiiiiIiiI("") + entidade.getCodigo() + Formula.IiIIiiiiiiIiiI("") + entidade.getNome());
    }

    this.imprimirParametroGrupoProduto(relatorio, idHierarquiaGrupo);

    relatorio
      .escreveTextoSemFundo(ItemDTO.IiIIiiiiiiIiiI("") + this.tipoCalculoAnalise.getDescricao());

    relatorio.escreveTextoSemFundo(Formula.IiIIiiiiiiIiiI("") + this.tipoPositivoNegativo.getDescricao());

    relatorio.escreveTextoSemFundo(ItemDTO.IiIIiiiiiiIiiI(""));

    relatorio.saltaLinha();

    relatorio.inicioLinha();

    relatorio.inicioTitulo();

    relatorio.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), false);
    relatorio.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(Formula.IiIIiiiiiiIiiI(""), true);
    relatorio.escreveTitulo(ItemDTO.IiIIiiiiiiIiiI(""), true);
    relatorio.fimTitulo();

    relatorio.fimLinha();

    BigDecimal iterCusto = BigDecimal.ZERO;
    BigDecimal iterValorTotal = BigDecimal.ZERO;
    BigDecimal iterValorLiquido = BigDecimal.ZERO;
    BigDecimal iterValorMargem = BigDecimal.ZERO;

    Integer casaDecimals = 2;
    Long idFilialCompara = 0L;
    if (!Util.listNullOrEmpty(listInfoAgrupados)) {

      if (listInfoAgrupados.stream().map(InfoAgrupados::getIdFilial).distinct().count() == 1) {
        idFilialCompara =
          listInfoAgrupados.stream().map(InfoAgrupados::getIdFilial).findFirst().orElse(1L);
      }
    }

    // Sorting by branch id keeps each branch's groups together, so its header is printed once.
    for (InfoAgrupados infoFinal : listInfoAgrupados.stream()
      .sorted(Comparator.comparing(InfoAgrupados::getIdFilial)).collect(Collectors.toList())) {

      if (!idFilialCompara.equals(infoFinal.getIdFilial())) {
        idFilialCompara = infoFinal.getIdFilial();
        relatorio.escreveTexto(
          Formula.IiIIiiiiiiIiiI("") +
            FilialRN.getInstance().buscarPorId(infoFinal.getIdFilial()).toString());

        relatorio.saltaLinha();
      }

      relatorio.inicioLinha();

      relatorio.escreveColuna(infoFinal.getDescricao());
      relatorio.escreveColuna(infoFinal.getTotalCusto(), infoFinal.getCasasDecimais());
      relatorio.escreveColuna(infoFinal.getTotalVenda(), infoFinal.getCasasDecimais());
      relatorio.escreveColuna(infoFinal.getTotalVendaLiquida(), infoFinal.getCasasDecimais());
      relatorio.escreveColuna(infoFinal.getValorMargem(), 2);
      relatorio.escreveColuna(infoFinal.getPercentualMargem(), 2);

      relatorio.fimLinha();

      iterCusto = iterCusto.add(infoFinal.getTotalCusto());
      iterValorTotal = iterValorTotal.add(infoFinal.getTotalVenda());
      iterValorLiquido = iterValorLiquido.add(infoFinal.getTotalVendaLiquida());
      iterValorMargem = iterValorMargem.add(infoFinal.getValorMargem());
      // casaDecimals ends as the last line's decimal count and is used to format the footer.
      casaDecimals = infoFinal.getCasasDecimais();
    }

    // The footer percentage uses the gross total against cost, while each line's percentage uses
    // the net value. For example, gross 200, net 180 and cost 150 give (200 − 150) / 150 × 100 =
    // 33.33 in the footer.
    BigDecimal totalMargem = BigDecimal.ZERO;
    if (!Util.bigDecimalNullOrZero(iterCusto)) {
      totalMargem = iterValorTotal.subtract(iterCusto)
          .divide(iterCusto, 10, RoundingMode.HALF_EVEN)
          .multiply(Util.CEM).setScale(casaDecimals, RoundingMode.HALF_EVEN);
    }

    this.escreverRodape(relatorio,
      ItemDTO.IiIIiiiiiiIiiI(""),
      null,
      iterValorTotal,
      iterValorLiquido,
      iterCusto,
      iterValorMargem, totalMargem,
      true, casaDecimals);

    relatorio.saltaLinha();

    relatorio.fimRelatorio();

    return relatorio.getRemessa();
  }

  private boolean isImprimeCabecalho(
    RegistroMestreAuxRelAnaliseVendas mestreTemp, TipoPositivoNegativo tipo) {

    boolean show = true;

    if (!TipoPositivoNegativo.TODOS.equals(tipo)) {
      show = mestreTemp.getBuscaListaDetalhes().stream()
        .anyMatch(RegistroDetalheAuxRelAnaliseVendas::isMostraProduto);
    }
    return show;
  }

  /**
   * @param view
   *        View
   * @param titulo
   *        Titulo
   * @param valorQuantidade
   *        Quantidade
   * @param valorValorTotal
   *        Valor Total
   * @param valorValorLiquido
   *        Valor Liquido
   */
  private void escreverRodape(UViewer view, String titulo,
    BigDecimal valorQuantidade,
    BigDecimal valorValorTotal,
    BigDecimal valorValorLiquido,
    BigDecimal valorCustoTotal,
    BigDecimal valorMargemPontoEquilibrio,
    BigDecimal valorMargem,
    boolean visualizaAgrupada,
    int casaDecimalProduto) {

    // Positions are column indexes of the UViewer layout. The grouped footer fills 1 to 6 in table
    // order. The detailed one leaves 1 and 3 to 9 blank and places the totals under columns 10 to
    // 15, so the quantity falls under the quantity column.
    view.inicioRodape();

    if (visualizaAgrupada) {
      view.escreveRodape(1, titulo);

      view.escreveRodape(2, valorCustoTotal, casaDecimalProduto);
      view.escreveRodape(3, valorValorTotal, casaDecimalProduto);
      view.escreveRodape(4, valorValorLiquido, casaDecimalProduto);
      view.escreveRodape(5, valorMargemPontoEquilibrio, 2);
      view.escreveRodape(6, valorMargem, 2);
    } else {
      view.escreveRodape(1, "");
      view.escreveRodape(2, titulo);
      view.escreveRodape(3, "");
      view.escreveRodape(4, "");
      view.escreveRodape(5, "");
      view.escreveRodape(6, "");
      view.escreveRodape(7, "");
      view.escreveRodape(8, "");
      view.escreveRodape(9, "");
      view.escreveRodape(10, valorCustoTotal, casaDecimalProduto);
      view.escreveRodape(11, valorQuantidade, casaDecimalProduto);
      view.escreveRodape(12, valorValorTotal, casaDecimalProduto);
      view.escreveRodape(13, valorValorLiquido, casaDecimalProduto);
      view.escreveRodape(14, valorMargemPontoEquilibrio, 2);
      view.escreveRodape(15, valorMargem, 2);
    }

    view.fimRodape();
  }

  /**
   * Carries current values from buscaValoresAtuais into getDadosSQL. Only valorCmv,
   * custoAquisicao, custo, precoAtual and LucroAjustado are set there.
   */
  private static class ValoresAtuais {
    BigDecimal valorCmv;
    BigDecimal custoAquisicao;
    BigDecimal custo;
    BigDecimal precoAtual;
    BigDecimal precoLiquido;
    BigDecimal LucroAjustado;

    /**
     * @return the valorCmv
     */
    public BigDecimal getValorCmv() {
      return valorCmv;
    }

    /**
     * @return the custoAquisicao
     */
    public BigDecimal getCustoAquisicao() {
      // A null acquisition cost reads as zero, and the field is set to zero on that first read.
      if (this.custoAquisicao == null) {
        this.custoAquisicao = BigDecimal.ZERO;
      }
      return custoAquisicao;
    }

    /**
     * @param valorCmv
     *        the valorCmv to set
     */
    public void setValorCmv(BigDecimal valorCmv) {
      this.valorCmv = valorCmv;
    }

    /**
     * @param custoAquisicao
     *        the custoAquisicao to set
     */
    public void setCustoAquisicao(BigDecimal custoAquisicao) {
      this.custoAquisicao = custoAquisicao;
    }

    /**
     * @return the custo
     */
    public BigDecimal getCusto() {
      return custo;
    }

    /**
     * @param custo
     *        the custo to set
     */
    public void setCusto(BigDecimal custo) {
      this.custo = custo;
    }

    /**
     * @return the precoAtual
     */
    public BigDecimal getPrecoAtual() {
      return precoAtual;
    }

    /**
     * @param precoAtual
     *        the precoAtual to set
     */
    public void setPrecoAtual(BigDecimal precoAtual) {
      this.precoAtual = precoAtual;
    }

    /**
     * @return the precoLiquido
     */
    public BigDecimal getPrecoLiquido() {
      if (this.precoLiquido == null) {
        this.precoLiquido = BigDecimal.ZERO;
      }
      return precoLiquido;
    }

    /**
     * @param precoLiquido
     *        the precoLiquido to set
     */
    public void setPrecoLiquido(BigDecimal precoLiquido) {
      this.precoLiquido = precoLiquido;
    }

    /**
     * @return the LucroAjustado
     */
    public BigDecimal getLucroAjustado() {
      return LucroAjustado;
    }

    /**
     * @param lucroAjustado
     *        the LucroAjustado to set
     */
    public void setLucroAjustado(BigDecimal lucroAjustado) {
      LucroAjustado = lucroAjustado;
    }

  }

  /**
   * One line of the grouped report. Partial entries per detail are built with the no-argument
   * constructor and setters, then merged by the list constructor.
   */
  private static class InfoAgrupados {
    private Long idFilial;
    private String descricao;
    private BigDecimal totalCusto;
    private BigDecimal totalQuantidade;
    private BigDecimal totalVenda;
    private BigDecimal totalVendaLiquida;
    private BigDecimal valorMargem;
    private BigDecimal percentualMargem;
    private Integer casasDecimais;

    public InfoAgrupados() {

    }

    /**
     * Takes the branch id and description from the first partial, falling back to 1L and a fixed
     * text on an empty list. It sums cost, quantity, gross, net and margin value, and recomputes
     * the percentage from the sums: net 300 and cost 200 give (300 − 200) / 200 × 100 = 50. The
     * partials' own percentages are not used.
     */
    public InfoAgrupados(List<InfoAgrupados> valoresAgrupados, Integer casaDecimals) {
      this.idFilial = valoresAgrupados.stream().map(InfoAgrupados::getIdFilial).limit(1).findFirst().orElse(1L);
      this.descricao = valoresAgrupados.stream().map(InfoAgrupados::getDescricao).limit(1).findFirst()
        .orElse(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
      this.totalCusto = valoresAgrupados.stream().map(InfoAgrupados::getTotalCusto).reduce(BigDecimal.ZERO, BigDecimal::add);
      this.totalQuantidade = valoresAgrupados.stream().map(InfoAgrupados::getTotalQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
      this.totalVenda = valoresAgrupados.stream().map(InfoAgrupados::getTotalVenda).reduce(BigDecimal.ZERO, BigDecimal::add);
      this.totalVendaLiquida = valoresAgrupados.stream().map(InfoAgrupados::getTotalVendaLiquida).reduce(BigDecimal.ZERO, BigDecimal::add);
      this.valorMargem = valoresAgrupados.stream().map(InfoAgrupados::getValorMargem).reduce(BigDecimal.ZERO, BigDecimal::add);
      this.casasDecimais = casaDecimals;

      BigDecimal margemDetalhe = BigDecimal.ZERO;
      if (!Util.bigDecimalNullOrZero(this.totalCusto)) {
        margemDetalhe =
          this.totalVendaLiquida.subtract(this.totalCusto).divide(this.totalCusto, 10, RoundingMode.HALF_EVEN)
            .multiply(Util.CEM).setScale(casaDecimals, RoundingMode.HALF_EVEN);
      }

      this.percentualMargem = margemDetalhe;

    }

    public Long getIdFilial() {
      return idFilial;
    }

    public void setIdFilial(Long idFilial) {
      this.idFilial = idFilial;
    }

    public String getDescricao() {
      return descricao;
    }

    public void setDescricao(String descricao) {
      this.descricao = descricao;
    }

    public BigDecimal getTotalCusto() {
      return totalCusto;
    }

    public void setTotalCusto(BigDecimal totalCusto) {
      this.totalCusto = totalCusto;
    }

    public BigDecimal getTotalQuantidade() {
      return totalQuantidade;
    }

    public void setTotalQuantidade(BigDecimal totalQuantidade) {
      this.totalQuantidade = totalQuantidade;
    }

    public BigDecimal getTotalVendaLiquida() {
      return totalVendaLiquida;
    }

    public void setTotalVendaLiquida(BigDecimal totalVendaLiquida) {
      this.totalVendaLiquida = totalVendaLiquida;
    }

    public BigDecimal getTotalVenda() {
      return totalVenda;
    }

    public void setTotalVenda(BigDecimal totalVenda) {
      this.totalVenda = totalVenda;
    }

    public BigDecimal getValorMargem() {
      return valorMargem;
    }

    public void setValorMargem(BigDecimal valorMargem) {
      this.valorMargem = valorMargem;
    }

    public BigDecimal getPercentualMargem() {
      return percentualMargem;
    }

    public void setPercentualMargem(BigDecimal percentualMargem) {
      this.percentualMargem = percentualMargem;
    }

    public Integer getCasasDecimais() {
      return casasDecimais;
    }

    public void setCasasDecimais(Integer casasDecimais) {
      this.casasDecimais = casasDecimais;
    }
  }
}
