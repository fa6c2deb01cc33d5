/*
 * Builds the inventory block of the tax file. For each inventory it adds one RegistroH005 to the
 * model, fills it with RegistroH010 item lines and, when asked, attaches one RegistroH020 tax
 * detail to each item. gerar picks the inventories: either a single one at the model's inventory
 * date, or every InventarioSped saved for the period. gerarInventario then runs valued stock
 * movement, then stock balances per owner from SaldoFiscalCommonRN, then H020. Cited entities,
 * products and units go to the shared GeradorSpedFiscal, problems are appended to the model's file
 * exceptions instead of thrown, and two lookups are loaded lazily, once per instance.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.SaldoEstoqueTerceiros;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.ModeloImpressaoInventario;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoBaseInventarioSpedItem;
import br.telnerio.commons.domain.pojo.enuns.TipoLocalEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSped;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.SaldoFiscalCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH005;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH010;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH020;
import br.telnerio.commons.sped.regranegocio.InventarioSpedItemRN;
import br.telnerio.commons.sped.regranegocio.InventarioSpedRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The records it builds live in the GeradorSpedFiscalModel reached through the generator passed to
 * the constructor; its own fields are only lookup caches.
 */
public class GeradorSpedFiscalBlocoH extends AbstractRemota {

  /**
   * Shared generator; its model carries the filial, the period, the options and the output record
   * lists, and its process methods receive the entities, products and units cited by the items.
   */
  private final GeradorSpedFiscal geradorSpedFiscal;
  /**
   * Product data keyed by product id, filled on first use by buscaProdutos and then reused for
   * every inventory this instance generates; balances of products missing from it are skipped.
   */
  private Map<Long, CacheProdutosSped> cacheProdutosInventario;
  /**
   * CFOP ids for incoming transfers, loaded once on demand and passed to the last-purchase ST
   * lookup.
   */
  private List<Long> listaIdCfopTransferenciaEntrada;

  public GeradorSpedFiscalBlocoH(GeradorSpedFiscal geradorSpedFiscal) {
    this.geradorSpedFiscal = geradorSpedFiscal;
  }

  public GeradorSpedFiscal getGeradorSpedFiscal() {
    return geradorSpedFiscal;
  }

  private GeradorSpedFiscalModel getModel() {
    return getGeradorSpedFiscal().getModel();
  }

  /**
   * Does nothing unless the inventory generation type asks for an inventory. FINAL_PERIODO
   * produces one inventory at the model's date with an empty product map, no H020, a null
   * inventory id and an empty complementary description; the other generating types read the saved
   * inventories of the period instead.
   */
  public void gerar() throws UnicoMensagemUsuarioException {
    if (getModel().getTipoGeracaoInventario().isGeraInventario()) {
      if (getModel().getTipoGeracaoInventario().equals(TipoGeracaoInventario.FINAL_PERIODO)) {
        this.gerarInventario(getModel().getDataInventario(), getModel().getMotivoInventario(), getModel().getTipoCalculoCusto(), new HashMap<>(), false, null, getModel().isEnviarProdutosInativos(), "", null);
      } else {
        // Each saved inventory brings its own date, reason, cost type, product id map with
        // per-product descriptions, H020 flag and tax source, so one run can emit several H005
        // records.
        List<InventarioSped> inventarios = InventarioSpedRN.getInstance().buscaListaPorPeriodo(getModel().getDataInicial(), getModel().getFilial().getId(), getModel().isGerarDrcst());
        // An empty result is recorded as a file exception against H005 rather than thrown, so
        // generation of the other blocks goes on.
        if (Util.listNullOrEmpty(inventarios)) {
          getModel().getExcecoesArquivo().add(new SpedException(StatusPdvEx.IiIIiiiiiiIiiI(""), RegistroH005.class, UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
        }
        for (InventarioSped inventario : inventarios) {
          gerarInventario(inventario.getDataInventario(), inventario.getMotivoInventario(), inventario.getTipoCalculo(), InventarioSpedItemRN.getInstance().buscaListaIdProdutos(inventario.getId()), inventario.isGeraH020(), inventario.getId(), inventario.isEnviarInativo(), inventario.getDescricaoComplementar(), inventario.getTipoTributacaoInventarioH020());
        }
      }
    }
  }

  /**
   * Generates one inventory. The H005 joins the model first. processaMovimentoEstoque writes the
   * valued items, processaSaldoFiscalEstoque adds owner balances into the same map, where an equal
   * key replaces the earlier item, and gerarRegistroH020 runs last so it sees the items of both
   * steps. The H020 flag is passed to the movement step as usaAliquotaNF, so the NF tax fields are
   * loaded exactly when H020 will read them.
   */
  private void gerarInventario(LocalDate dataInventario, MotivoInventario motivoInventario, TipoCalculoCusto tipoCalculo, Map<Long, String> mapaIdProdutos, boolean geraH020, Long idInventario, boolean enviarProdutosInativos, String descricaoComplementar, TipoTributacaoInventario tipoTributacaoInventarioH020) throws UnicoMensagemUsuarioException {
    RegistroH005 h005 = new RegistroH005();
    h005.setDataInventario(dataInventario);
    h005.setMotivoInventario(motivoInventario);
    h005.setDataFinalGeracao(getModel().getDataFinal());
    getModel().getRegistrosH005().add(h005);
    processaMovimentoEstoque(tipoCalculo, dataInventario, h005, mapaIdProdutos, enviarProdutosInativos, geraH020, descricaoComplementar);
    processaSaldoFiscalEstoque(dataInventario, h005, mapaIdProdutos, enviarProdutosInativos);
    if (geraH020) {
      gerarRegistroH020(h005, idInventario, tipoTributacaoInventarioH020);
    }
  }

  /**
   * Adds an H010 for each stock balance that SaldoFiscalCommonRN returns for the inventory date
   * and chosen products. Product code, unit, account, PAF data, origin and decimal places come
   * from the product cache; owner, entity, unit price and quantity come from the balance. These
   * items are added after the zero and negative quantity filter of the movement step has already
   * run.
   */
  private void processaSaldoFiscalEstoque(LocalDate dataInventario, RegistroH005 h005, Map<Long, String> mapaIdProdutos, boolean enviarProdutosInativos) throws UnicoMensagemUsuarioException {
    boolean escriturarH010SemValorIR = getModel().getFilial().getParametroSpedFiscal().isEscriturarH010SemValorIR();
    // Receives the key set of the product map, which is empty for the FINAL_PERIODO inventory.
    List<SaldoEstoqueTerceiros> saldos = SaldoFiscalCommonRN.getInstance().buscaProdutosComSaldo(dataInventario, mapaIdProdutos.keySet(), enviarProdutosInativos, getModel().getFilial());
    for (SaldoEstoqueTerceiros saldo : saldos) {
      // The first call here triggers the cache query, so the first inventory pays for loading all
      // products.
      CacheProdutosSped cacheProduto = getCacheProdutosInventario().get(saldo.getIdProduto());
      // Products excluded by the cache query's conditions get no H010 from a balance.
      if (cacheProduto == null) {
        continue;
      }
      RegistroH010 h010 = new RegistroH010(getModel().getDataFinal(), escriturarH010SemValorIR);
      // Keyed by the balance's own key; the map is shared with the movement step, so a balance
      // with the same key as a movement item replaces that item.
      h005.getRegistrosH010().put(saldo.getChave(), h010);
      h010.setCodigoProduto(cacheProduto.getCodigo());
      h010.setUnidadeMedida(cacheProduto.getCodigoUnidadeMedida().toUpperCase());
      h010.setCodigoConta(cacheProduto.getContaContabil());
      h010.setTributacaoPaf(cacheProduto.getTributacaoPaf());
      h010.setAliquotaPaf(cacheProduto.getAliquotaPaf());
      h010.setOrigem(cacheProduto.getOrigem());
      h010.setCasasDecimaisQuantidade(cacheProduto.getCasasDecimaisQuantidade());
      h010.setCasasDecimaisPrecoCusto(cacheProduto.getCasasDecimaisPrecoCusto());
      h010.setCodigoEntidade(saldo.getCodigoEntidade());
      h010.setPosseItem(saldo.getPosseItem());
      h010.setIdProduto(saldo.getIdProduto());
      h010.setValorUnitario(saldo.getPrecoUnitario());
      h010.somaQuantidade(saldo.getQuantidade());
      // Null for a product not in the map, which is every product when the map is empty.
      h010.setDescricaoComplementar(mapaIdProdutos.get(saldo.getIdProduto()));
      // Registers the owning entity, product and unit with the generator; here the H010 entity
      // code comes from the balance, not from the return value of processarEntidade as in the
      // movement step.
      getGeradorSpedFiscal().processarEntidade(saldo.getIdEntidade(), false);
      getGeradorSpedFiscal().processarProdutos(saldo.getIdProduto());
      getGeradorSpedFiscal().processarUnidadeMedida(cacheProduto.getCodigoUnidadeMedida(), cacheProduto.getDescricaoUnidadeMedida());
    }
  }

  /**
   * Loads the valued inventory for the filial at the inventory date with the chosen cost type and
   * the simplified model, and turns each row into an H010. It then drops items whose quantity is
   * zero or negative and registers the products and units of the rest. Last, it checks third-party
   * stock locations when any row had an entity but no owner.
   */
  private void processaMovimentoEstoque(TipoCalculoCusto tipoCalculo, LocalDate dataInventario, RegistroH005 h005, Map<Long, String> mapaIdProdutos, boolean enviarProdutosInativos, boolean usaAliquotaNF, String descricaoComplementar) throws UnicoMensagemUsuarioException {
    boolean possuiMovimentoEstoqueTerceiros = false;
    List<Long> listaIds = null;
    // With no products selected the id list stays null instead of becoming an empty list.
    if (!mapaIdProdutos.isEmpty()) {
      listaIds = new ArrayList<>(mapaIdProdutos.keySet());
    }
    List<InventarioValorizado> valorizados = InventarioValorizadoRN.getInstance().buscaListaDados(new FiltroInventarioValorizado(getModel().getFilial(), Collections.singletonList(getModel().getFilial()), dataInventario, ModeloImpressaoInventario.SIMPLIFICADOS.getId(),
                tipoCalculo.getIdInt(), listaIds,
                enviarProdutosInativos, usaAliquotaNF, getModel().getTiposProduto(), false, false, false));
    boolean escriturarH010SemValorIR = getModel().getFilial().getParametroSpedFiscal().isEscriturarH010SemValorIR();
    // Each valued row yields one H010; rows that build the same key overwrite each other and the
    // later one is kept.
    for (InventarioValorizado valorizado : valorizados) {
      RegistroH010 h010 = new RegistroH010(getModel().getDataFinal(), escriturarH010SemValorIR);
      // Key is the product id, then the owner id or a fixed text when there is no owner, then the
      // entity code when an entity exists; product 15 with owner id 2 and no entity gives "152".
      h005.getRegistrosH010().put(valorizado.getProdutoValorizado().getId().toString() + "" + (valorizado.getPosse() != null ? valorizado.getPosse().getId() : StatusPdvEx.IiIIiiiiiiIiiI("")) + (valorizado.getEntidade() != null ? "" + valorizado.getEntidade().getCodigo() : ""), h010);
      // The account comes from the configured chart of accounts only when the model asks to inform
      // accounts and the product has a non-zero configured plan id; otherwise the product's own
      // account code is used.
      if (getGeradorSpedFiscal().getModel().isInformarContaContabil() && !Util.longNullOuZero(valorizado.getProdutoValorizado().getIdPlanoContasCondigurado())) {
        h010.setCodigoConta(getGeradorSpedFiscal().buscarCodigoContaSem0500(valorizado.getProdutoValorizado().getIdPlanoContasCondigurado()));
      }
      else {
        h010.setCodigoConta(valorizado.getProdutoValorizado().getCodigoConta());
      }
      h010.setCodigoProduto(valorizado.getProdutoValorizado().getCodigo());
      h010.setPosseItem(valorizado.getPosse());
      // The entity code stored is what processarEntidade returns, and the same call registers the
      // entity with the generator.
      if (valorizado.getEntidade() != null) {
        h010.setCodigoEntidade(getGeradorSpedFiscal().processarEntidade(valorizado.getEntidade().getId(), false));
        // An entity without an owner marks the inventory for the stock location check at the end
        // of the method.
        if (valorizado.getPosse() == null) {
          possuiMovimentoEstoqueTerceiros = true;
        }
      }
      h010.setCasasDecimaisPrecoCusto(valorizado.getProdutoValorizado().getCasasDecimaisPreco());
      h010.setCasasDecimaisQuantidade(valorizado.getProdutoValorizado().getCasasDecimaisUnidadeMedida());
      h010.setUnidadeMedida(valorizado.getProdutoValorizado().getUnidade());
      h010.setDescricaoUnidadeMedida(valorizado.getProdutoValorizado().getDescricaoUnidadeMedida());
      h010.setIdProduto(valorizado.getProdutoValorizado().getId());
      // The NF, NFC-e and reduction fields are read only by the two tax calculation methods below,
      // so they are filled only when H020 will be generated.
      if (usaAliquotaNF) {
        h010.setTributacaoPaf(valorizado.getProdutoValorizado().getTributacaoPaf());
        h010.setAliquotaPaf(valorizado.getProdutoValorizado().getAliquotaIcms());
        h010.setCsosnIcmsNFCe(valorizado.getProdutoValorizado().getCsosnIcmsNFCe());
        h010.setCstIcmsNFCe(valorizado.getProdutoValorizado().getCstIcmsNFCe());
        h010.setCstIcmsNFSaida(valorizado.getProdutoValorizado().getCstIcmsNFSaida());
        h010.setCstIcmsNFEntrada(valorizado.getProdutoValorizado().getCstIcmsNFEntrada());
        h010.setAliquotaNF(valorizado.getProdutoValorizado().getAliquotaNF());
        h010.setPercentualReducaoIcmsNF(valorizado.getProdutoValorizado().getPercentualReducaoIcmsNF());
        h010.setPercentualReducaoIcmsNfceSat(valorizado.getProdutoValorizado().getPercentualReducaoIcmsNfceSat());
      }
      else {
        // Without H020 the PAF rate comes from the product's plain rate and the PAF tributacao is
        // left unset.
        h010.setAliquotaPaf(valorizado.getProdutoValorizado().getAliquota());
      }
      h010.setOrigem(valorizado.getProdutoValorizado().getOrigem());
      h010.setValorUnitario(valorizado.getCustoUnitario());
      // With a product map the description is looked up per product and is null for unmapped ids;
      // with an empty map every item gets the inventory-wide description.
      h010.setDescricaoComplementar(mapaIdProdutos.size() > 0 ? mapaIdProdutos.get(valorizado.getProdutoValorizado().getId()) : descricaoComplementar);
      h010.setQuantidade(valorizado.getQuantidade());
    }
    // Quantidade zerada é descartada; quantidade negativa gera exceção no arquivo e também é descartada
    for (Iterator<String> iterator = h005.getRegistrosH010().keySet().iterator(); iterator.hasNext(); ) {
      String chaveH010 = iterator.next();
      RegistroH010 h010 = h005.getRegistrosH010().get(chaveH010);
      // compareTo treats 0 and 0.00 alike, which BigDecimal.equals would not, so every zero scale
      // is caught.
      if (h010.getQuantidade().compareTo(BigDecimal.ZERO) == 0) {
        iterator.remove();
      }
      else if (h010.getQuantidade().compareTo(BigDecimal.ZERO) < 0) {
        // The negative item is reported with its product code and then removed like a zero one, so
        // it reaches neither H020 nor the product registration below.
        getModel().getExcecoesArquivo().add(new SpedException(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), RegistroH010.class, StatusPdvEx.IiIIiiiiiiIiiI("") + h010.getCodigoProduto() + UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
        iterator.remove();
      }
    }
    // Runs after filtering, so only the products and units of items that stay in the file are
    // registered; the unit code is upper-cased first.
    for (RegistroH010 h010 : h005.getRegistrosH010().values()) {
      this.geradorSpedFiscal.processarProdutos(h010.getIdProduto());
      this.geradorSpedFiscal.processarUnidadeMedida(h010.getUnidadeMedida().toUpperCase(), h010.getDescricaoUnidadeMedida());
    }
    // Checks the stock location setup only when such a row was seen: it selects locations of the
    // third-party type whose further checked column is null and reads their codes.
    if (possuiMovimentoEstoqueTerceiros) {
      USelect sql = new USelect(StatusPdvEx.IiIIiiiiiiIiiI(""));
      sql.add(new ColunaSQL(UsuarioCresceVendas.IiIIiiiiiiIiiI("")))
          .add(new Referencia(StatusPdvEx.IiIIiiiiiiIiiI("")))
          .add(new Referencia(UsuarioCresceVendas.IiIIiiiiiiIiiI("")))
          .add(new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoLocalEstoque.TERCEIROS.getId().intValue()))
          .add(new Condicao(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
      List<String> codigoErros = new Sql(sql).executaQuery(rs -> rs.getString(UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
      if (!Util.listNullOrEmpty(codigoErros)) {
        String msg;
        // One code and several codes get different message texts; several codes are joined with a
        // separator.
        if (codigoErros.size() == 1) {
          msg = StatusPdvEx.IiIIiiiiiiIiiI("") + codigoErros.get(0) + UsuarioCresceVendas.IiIIiiiiiiIiiI("");
        }
        else {
          msg = StatusPdvEx.IiIIiiiiiiIiiI("") + String.join(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), codigoErros) + StatusPdvEx.IiIIiiiiiiIiiI("");
        }
        // Reported as a file exception against H010, so generation continues.
        getModel().getExcecoesArquivo().add(new SpedException(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), RegistroH010.class, msg));
      }
    }
  }

  /**
   * The cache is built on the first call and never refreshed for the life of this instance.
   */
  private Map<Long, CacheProdutosSped> getCacheProdutosInventario() {
    if (cacheProdutosInventario == null) {
      cacheProdutosInventario = buscaProdutos();
    }
    return cacheProdutosInventario;
  }

  /**
   * Reads every product matching the query conditions and the model's product types through a
   * paged query and maps each row to a CacheProdutosSped keyed by id. Cost, average cost and
   * initial average cost come from the subqueries ProdutoCommonRN adds for the filial.
   */
  private Map<Long, CacheProdutosSped> buscaProdutos() {
    Filial filial = getModel().getFilial();
    List<String> tiposProduto = new ArrayList<>();
    // The model's product types become their ids for the CONTIDO_EM condition; with none selected
    // the array is empty.
    if (!Util.listNullOrEmpty(getModel().getTiposProduto())) {
      getModel().getTiposProduto().forEach(tipoProduto -> tiposProduto.add(tipoProduto.getId()));
    }
    USelect sql = new USelect(StatusPdvEx.IiIIiiiiiiIiiI(""));
    sql.add(new ColunaSQL("", ""))
        .add(new ColunaSQL("", ""))
        .add(new ColunaSQL(UsuarioCresceVendas.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(StatusPdvEx.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
    // Both cost subqueries are scoped to the filial id, so cached costs belong to that filial.
    ProdutoCommonRN.getInstance().addSubQueryCusto(sql, filial.getId(), StatusPdvEx.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), "");
    ProdutoCommonRN.getInstance().addSubQueryCustoMedio(sql, filial.getId(), StatusPdvEx.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), "");
    sql.add(new ColunaSQL(StatusPdvEx.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(StatusPdvEx.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(StatusPdvEx.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(UsuarioCresceVendas.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(""))
        .add(new ColunaSQL(StatusPdvEx.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), new String[] {StatusPdvEx.IiIIiiiiiiIiiI("")}))
        .add(new ColunaSQL("", UsuarioCresceVendas.IiIIiiiiiiIiiI(""), new String[] {StatusPdvEx.IiIIiiiiiiIiiI("")}))
        .add(new ColunaSQL(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), new String[] {UsuarioCresceVendas.IiIIiiiiiiIiiI("")}))
        .add(new Referencia(StatusPdvEx.IiIIiiiiiiIiiI("")))
        .add(new Referencia(UsuarioCresceVendas.IiIIiiiiiiIiiI("")))
        .add(new Referencia(StatusPdvEx.IiIIiiiiiiIiiI("")))
        .add(new Referencia(UsuarioCresceVendas.IiIIiiiiiiIiiI("")))
        .add(new Referencia(StatusPdvEx.IiIIiiiiiiIiiI("")))
        .add(new Condicao(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, IPPT.MERCADORIA_DE_TERCEIROS.getId()))
        .add(new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposProduto.toArray(new String[0])))
        .add(new Condicao(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()))
        .add(new Condicao(StatusPdvEx.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0))
        .add(new Ordem(""));
    // Rows are fetched in pages of 50000 through SqlPaginado rather than all at once.
    final int tamanhoCursor = 50000;
    SqlPaginado sqlPaginado = new SqlPaginado(sql, tamanhoCursor);
    sqlPaginado.executaQuery();
    Map<Long, CacheProdutosSped> cacheProdutos = new HashMap<>();
    // A repeated id would replace the earlier entry, keeping the last row read.
    while (sqlPaginado.next()) {
      Long id = sqlPaginado.getLong("");
      CacheProdutosSped cache = new CacheProdutosSped();
      cache.setId(id);
      cache.setCodigo(sqlPaginado.getString(""));
      cache.setContaContabil(sqlPaginado.getString(UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
      cache.setNomeProduto(sqlPaginado.getString(StatusPdvEx.IiIIiiiiiiIiiI("")));
      cache.setCodigoUnidadeMedida(sqlPaginado.getString(UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
      cache.setDescricaoUnidadeMedida(sqlPaginado.getString(StatusPdvEx.IiIIiiiiiiIiiI("")));
      cache.setPrecoCustoProduto(sqlPaginado.getBigDecimal(UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
      cache.setCustoMedioProduto(sqlPaginado.getBigDecimal(StatusPdvEx.IiIIiiiiiiIiiI("")));
      cache.setCasasDecimaisPrecoCusto(sqlPaginado.getInt(UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
      cache.setCasasDecimaisQuantidade(sqlPaginado.getInt(StatusPdvEx.IiIIiiiiiiIiiI("")));
      cache.setAliquotaPaf(sqlPaginado.getBigDecimal(UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
      cache.setCustoMedioInicial(sqlPaginado.getBigDecimal(StatusPdvEx.IiIIiiiiiiIiiI("")));
      cache.setTributacaoPaf(EnumUtils.getPorId(TributacaoProduto.class, sqlPaginado.getString(UsuarioCresceVendas.IiIIiiiiiiIiiI(""))));
      // Origin and tax type are mapped from stored ids to enums with EnumUtils.getPorId.
      cache.setOrigem(EnumUtils.getPorId(OrigemProduto.class, Integer.valueOf(sqlPaginado.getInt(""))));
      cacheProdutos.put(id, cache);
    }
    sqlPaginado.close();
    return cacheProdutos;
  }

  /**
   * Attaches one H020 to every H010 of the H005 and copies the inventory's E-block adjustment type
   * and E111 code onto the H005. With presumed tax on, every item gets an ST code and a base taken
   * from its last purchase. Otherwise code and rate come from the saved item setup or the product,
   * the base from the chosen base type, and any ICMS reduction is applied last.
   */
  private void gerarRegistroH020(RegistroH005 registroH005, Long idInventario, TipoTributacaoInventario tipoTributacaoInventarioH020) {
    Registro0200 registro0200;
    RegistroH020 registroH020;
    boolean simplesNacional = getModel().getFilial().isSimplesNacional();
    InventarioSped inventarioSped = InventarioSpedRN.getInstance().buscarPorId(idInventario);
    // If buscarPorId yields null, presumed tax is off and both adjustment fields are set to null.
    boolean calcularImpostoPresumido = inventarioSped != null && inventarioSped.isCalcularImpostoPresumido();
    boolean simplesNacional1 = getModel().getFilial().isSimplesNacional();
    registroH005.setTipoAjusteBlocoE(inventarioSped != null ? inventarioSped.getTipoAjusteBlocoE() : null);
    registroH005.setCodigoAjusteE111(inventarioSped != null ? inventarioSped.getCodigoAjusteE111() : null);
    // Per-product tax setup saved with the inventory items, keyed by product id; products without
    // an entry get null and fall back to product data.
    Map<Long, MapResultSet> mapaTributacaoProduto = InventarioSpedItemRN.getInstance().buscaTributacaoProdutos(idInventario);
    for (RegistroH010 registroH010 : registroH005.getRegistrosH010().values()) {
      if (calcularImpostoPresumido) {
        // Looks up the product's 0200 record in the model by id; in this mode it supplies the MVA,
        // the rate and the code.
        registro0200 = getModel().getRegistros0200().get(registroH010.getIdProduto());
        registroH020 = new RegistroH020();
        // Simples Nacional companies get the CSOSN for ST charged earlier, others the ST CST,
        // whatever the product's own setup is.
        if (simplesNacional1) {
          registroH020.setCsosn(CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA);
        }
        else {
          registroH020.setCst(CstICMS.SUBSTITUICAO_TRIBUTARIA);
        }
        // Last-purchase ST data for the product at this filial, with the incoming-transfer CFOP
        // list passed along.
        IcmsSTAnterior icmsSTAnterior = NotaFiscalItemCommonRN.getInstance().buscarIcmsSTUltimaCompra(registroH010.getIdProduto(), getModel().getFilial(), BigDecimal.ONE, BigDecimal.ONE, getListaIdCfopTransferenciaEntrada());
        // Base cascade: the purchase ST base, else the stored ST base, else the purchase total,
        // else the H010 unit value; with both ST bases zero and a total of 80.00 the base starts
        // at 80.00.
        BigDecimal baseCalculoST = icmsSTAnterior.getBaseIcmsSt();
        if (Util.bigDecimalNullOrZero(baseCalculoST)) {
          baseCalculoST = icmsSTAnterior.getBaseIcmsStGravada();
        }
        if (Util.bigDecimalNullOrZero(baseCalculoST)) {
          baseCalculoST = icmsSTAnterior.getValorTotal();
          // Falling back to the unit value is reported as a file exception with the product code.
          if (Util.bigDecimalNullOrZero(baseCalculoST)) {
            baseCalculoST = registroH010.getValorUnitario();
            getModel().getExcecoesArquivo().add(new SpedException(StatusPdvEx.IiIIiiiiiiIiiI(""), RegistroH020.class, UsuarioCresceVendas.IiIIiiiiiiIiiI("") + registroH010.getCodigoProduto() + StatusPdvEx.IiIIiiiiiiIiiI("")));
          }
          // MVA is added only to bases taken from the purchase total or the unit value; bases from
          // either ST field are used as they are. A missing MVA is reported against C170 and the
          // base stays unadjusted, and applying it is also reported, against H020.
          BigDecimal mva = registro0200.getMva();
          if (Util.bigDecimalNullOrZero(mva)) {
            getModel().getExcecoesArquivo().add(new SpedException(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), RegistroC170.class,
                    StatusPdvEx.IiIIiiiiiiIiiI("") + registroH010.getCodigoProduto() + UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
          }
          else {
            // Adds to the base the amount Util.valorDesconto computes from it and the MVA at two
            // decimals.
            baseCalculoST = baseCalculoST.add(Util.valorDesconto(baseCalculoST, mva, 2));
            getModel().getExcecoesArquivo().add(new SpedException(StatusPdvEx.IiIIiiiiiiIiiI(""), RegistroH020.class,
                    UsuarioCresceVendas.IiIIiiiiiiIiiI("") + registroH010.getCodigoProduto() + StatusPdvEx.IiIIiiiiiiIiiI("")));
          }
        }
        registroH020.setBaseCalculo(baseCalculoST);
        // Rate comes from the 0200 record; a null or zero rate is still written and reported
        // against C170 with the product code.
        BigDecimal aliquotaICMS = registro0200.getAliquotaICMS();
        registroH020.setAliquota(aliquotaICMS);
        if (Util.bigDecimalNullOrZero(aliquotaICMS)) {
          getModel().getExcecoesArquivo().add(new SpedException(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), RegistroC170.class,
                  StatusPdvEx.IiIIiiiiiiIiiI("") + registro0200.getCodigo() + UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
        }
      }
      else {
        // Null when the product has no saved tax setup for this inventory.
        MapResultSet mapResultSet = mapaTributacaoProduto.get(registroH010.getIdProduto());
        if (simplesNacional) {
          registroH020 = calcularTributacaoProdutoEmpresaSimplesNacional(registroH010, mapResultSet);
        }
        else {
          registroH020 = calcularTributacaoProdutoEmpresaNormal(registroH010, mapResultSet, tipoTributacaoInventarioH020);
        }
        // Base type: the item's own saved type, else the inventory default, else H010, which ends
        // in the item total.
        TipoCalculoBaseInventarioSpedItem tipoBaseCalculoItem = mapResultSet != null ? EnumUtils.getPorId(TipoCalculoBaseInventarioSpedItem.class, mapResultSet.get(StatusPdvEx.IiIIiiiiiiIiiI(""))) : null;
        if (tipoBaseCalculoItem == null) {
          if (inventarioSped != null && inventarioSped.getTipoBaseCalculo() != null) {
            tipoBaseCalculoItem = inventarioSped.getTipoBaseCalculo();
          }
          else {
            tipoBaseCalculoItem = TipoCalculoBaseInventarioSpedItem.H010;
          }
        }
        // Without a saved setup both MVA and unit ST value are zero, so the guarded MVA branches
        // below are skipped.
        BigDecimal mva = mapResultSet != null ? (BigDecimal) mapResultSet.get(UsuarioCresceVendas.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO;
        BigDecimal icmsSTUnidade = mapResultSet != null ? (BigDecimal) mapResultSet.get(StatusPdvEx.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO;
        // Each guarded MVA branch needs a non-zero MVA and a non-zero source value, or the chain
        // falls through; an MVA type with MVA zero passes every test below and takes the item
        // total in the last branch.
        if (TipoCalculoBaseInventarioSpedItem.MVA.equals(tipoBaseCalculoItem) && !Util.bigDecimalNullOrZero(mva) && !Util.bigDecimalNullOrZero(registroH010.getValorTotal())) {
          // For MVA the base is only the amount valorDesconto derives from the total and the MVA,
          // without the total itself.
          registroH020.setBaseCalculo(Util.valorDesconto(registroH010.getValorTotal(), mva, 2));
        }
        else if (TipoCalculoBaseInventarioSpedItem.MVA_ADICIONAR.equals(tipoBaseCalculoItem) && !Util.bigDecimalNullOrZero(mva) && !Util.bigDecimalNullOrZero(registroH010.getValorTotal())) {
          // MVA_ADICIONAR adds that amount to the item total.
          registroH020.setBaseCalculo(registroH010.getValorTotal().add(Util.valorDesconto(registroH010.getValorTotal(), mva, 2)));
        }
        else if (TipoCalculoBaseInventarioSpedItem.UNITARIO_MVA_ADICIONAR.equals(tipoBaseCalculoItem) && !Util.bigDecimalNullOrZero(mva)
            && !Util.bigDecimalNullOrZero(registroH010.getValorUnitario())) {
          // Same as MVA_ADICIONAR but on the unit value instead of the total.
          registroH020.setBaseCalculo(registroH010.getValorUnitario().add(Util.valorDesconto(registroH010.getValorUnitario(), mva, 2)));
        }
        else if(TipoCalculoBaseInventarioSpedItem.UNITARIO_SEM_ST_MVA_ADICIONAR.equals(tipoBaseCalculoItem)) {
          // Starts from the saved unit ST value and adds the MVA amount with no non-zero guard;
          // with no saved setup both are zero.
          registroH020.setBaseCalculo(icmsSTUnidade.add(Util.valorDesconto(icmsSTUnidade, mva, 2)));
        }
        else if (TipoCalculoBaseInventarioSpedItem.H010_UNITARIO.equals(tipoBaseCalculoItem)) {
          registroH020.setBaseCalculo(registroH010.getValorUnitario());
        }
        else if (TipoCalculoBaseInventarioSpedItem.BASE_ICMS_ST_ANTERIOR.equals(tipoBaseCalculoItem)) {
          // Saved unit ST value multiplied by the item quantity.
          registroH020.setBaseCalculo(icmsSTUnidade.multiply(registroH010.getQuantidade()));
        }
        else {
          // Also reached by H010 and by any MVA type whose guard failed.
          registroH020.setBaseCalculo(registroH010.getValorTotal());
        }
        // When set, the H010 unit value becomes the base before the reduction below, so the item
        // shows the unreduced base.
        if (inventarioSped != null && inventarioSped.isEscriturarH010ComValorH020()) {
          registroH010.setValorUnitario(registroH020.getBaseCalculo());
        }
        // Applies the reduction set by calcularTributacaoProdutoEmpresaNormal through
        // Util.valorComDesconto; Simples Nacional records get no reduction here, and the
        // presumed-tax branch never reaches this step.
        if (!Util.bigDecimalNullOrZero(registroH020.getBaseCalculo()) && !Util.bigDecimalNullOrZero(registroH020.getPercentualReducaoIcms())) {
          registroH020.setBaseCalculo(Util.valorComDesconto(registroH020.getBaseCalculo(), registroH020.getPercentualReducaoIcms(), 2));
        }
      }
      // Both modes end here: origin and product code come from the H010, and the H020 is stored in
      // the item's details keyed by product code, one per item.
      registroH020.setOrigem(registroH010.getOrigem());
      registroH020.setCodigoProduto(registroH010.getCodigoProduto());
      registroH010.getDetalhes().put(registroH010.getCodigoProduto(), registroH020);
    }
  }

  /**
   * Chooses CST, rate and reduction for a regular-regime company in three steps: the saved item
   * setup, then the product's NF or NFC-e data picked by the inventory's tax source, then a CST
   * derived from the PAF tributacao with the PAF rate.
   */
  private RegistroH020 calcularTributacaoProdutoEmpresaNormal(RegistroH010 registroH010, MapResultSet mapResultSet, TipoTributacaoInventario tipoTributacaoInventarioH020) {
    CstICMS cst = null;
    BigDecimal aliquota = BigDecimal.ZERO;
    BigDecimal percentualReducao = BigDecimal.ZERO;
    // A saved CST brings its saved rate; the reduction stays zero in that case.
    if (mapResultSet != null) {
      cst = EnumUtils.getPorId(CstICMS.class, mapResultSet.get(UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
      if (cst != null) {
        aliquota = (BigDecimal) mapResultSet.get(StatusPdvEx.IiIIiiiiiiIiiI(""));
      }
    }
    // NF_SAIDA and NF_ENTRADA differ only in the CST read and share the NF rate and reduction; any
    // other or null source uses the NFC-e CST, the PAF rate and the NfceSat reduction.
    if (cst == null) {
      if (TipoTributacaoInventario.NF_SAIDA.equals(tipoTributacaoInventarioH020)) {
        cst = registroH010.getCstIcmsNFSaida();
        aliquota = registroH010.getAliquotaNF();
        percentualReducao = registroH010.getPercentualReducaoIcmsNF();
      }
      else if (TipoTributacaoInventario.NF_ENTRADA.equals(tipoTributacaoInventarioH020)) {
        cst = registroH010.getCstIcmsNFEntrada();
        aliquota = registroH010.getAliquotaNF();
        percentualReducao = registroH010.getPercentualReducaoIcmsNF();
      }
      else {
        cst = registroH010.getCstIcmsNFCe();
        aliquota = registroH010.getAliquotaPaf();
        percentualReducao = registroH010.getPercentualReducaoIcmsNfceSat();
      }
    }
    // Reached when the chosen product field had no CST either; a null or unmatched PAF tributacao
    // maps to OUTROS.
    if (cst == null) {
      if (TributacaoProduto.TRIBUTADO.equals(registroH010.getTributacaoPaf())) {
        cst = CstICMS.TRIBUTADO_INTEGRALMENTE;
      }
      else if (TributacaoProduto.ISENTO.equals(registroH010.getTributacaoPaf())) {
        cst = CstICMS.ISENTA;
      }
      else if (TributacaoProduto.NAO_TRIBUTADO.equals(registroH010.getTributacaoPaf())) {
        cst = CstICMS.NAO_TRIBUTADO;
      }
      else if (TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.equals(registroH010.getTributacaoPaf())) {
        cst = CstICMS.SUBSTITUICAO_TRIBUTARIA;
      }
      else {
        cst = CstICMS.OUTROS;
      }
      // Only the rate is reset here; the reduction read in the previous step is kept.
      aliquota = registroH010.getAliquotaPaf();
    }
    RegistroH020 registroH020 = new RegistroH020();
    registroH020.setAliquota(aliquota);
    registroH020.setCst(cst);
    registroH020.setPercentualReducaoIcms(percentualReducao);
    return registroH020;
  }

  /**
   * Same three steps for Simples Nacional: saved item CSOSN with its saved rate, then the
   * product's NFC-e CSOSN with the PAF rate, then the filial's SPED parameter for the PAF
   * tributacao; no reduction is set.
   */
  private RegistroH020 calcularTributacaoProdutoEmpresaSimplesNacional(RegistroH010 registroH010, MapResultSet mapResultSet) {
    CstSNICMS csosn = null;
    BigDecimal aliquota = BigDecimal.ZERO;
    if (mapResultSet != null) {
      csosn = EnumUtils.getPorId(CstSNICMS.class, mapResultSet.get(UsuarioCresceVendas.IiIIiiiiiiIiiI("")));
      if (csosn != null) {
        aliquota = (BigDecimal) mapResultSet.get(StatusPdvEx.IiIIiiiiiiIiiI(""));
      }
    }
    if (csosn == null) {
      csosn = registroH010.getCsosnIcmsNFCe();
      aliquota = registroH010.getAliquotaPaf();
    }
    // Each PAF tributacao maps to a CSOSN configured in the filial's SPED parameters, anything
    // else to the parameter for other cases, and the rate becomes the PAF rate.
    if (csosn == null) {
      if (registroH010.getTributacaoPaf().equals(TributacaoProduto.TRIBUTADO)) {
        csosn = getModel().getFilial().getParametroSpedFiscal().getCsosnTributado();
      }
      else if (registroH010.getTributacaoPaf().equals(TributacaoProduto.ISENTO)) {
        csosn = getModel().getFilial().getParametroSpedFiscal().getCsosnIsento();
      }
      else if (registroH010.getTributacaoPaf().equals(TributacaoProduto.NAO_TRIBUTADO)) {
        csosn = getModel().getFilial().getParametroSpedFiscal().getCsosnNaoTributado();
      }
      else if (registroH010.getTributacaoPaf().equals(TributacaoProduto.SUBSTITUICAO_TRIBUTARIA)) {
        csosn = getModel().getFilial().getParametroSpedFiscal().getCsosnSubstituicao();
      }
      else {
        csosn = getModel().getFilial().getParametroSpedFiscal().getCsosnOutros();
      }
      aliquota = registroH010.getAliquotaPaf();
    }
    // With the model option on, a CSOSN flagged for it is replaced by OUTROS, whichever step
    // produced it.
    if (getModel().isSubstituiCsonPor900() && csosn != null && csosn.isSubstituirPor900()) {
      csosn = CstSNICMS.OUTROS;
    }
    RegistroH020 registroH020 = new RegistroH020();
    registroH020.setAliquota(aliquota);
    registroH020.setCsosn(csosn);
    return registroH020;
  }

  /**
   * Loads the incoming-transfer CFOP ids from NaturezaOperacaoRN on the first call and returns the
   * same list afterwards.
   */
  public List<Long> getListaIdCfopTransferenciaEntrada() {
    if (listaIdCfopTransferenciaEntrada == null) {
      listaIdCfopTransferenciaEntrada = NaturezaOperacaoRN.getInstance().getListaIdCFOPTransferenciaEntrada();
    }
    return listaIdCfopTransferenciaEntrada;
  }
}
