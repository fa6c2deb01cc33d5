/*
 * Builds the consumer-sale invoice records of the fiscal file from two sources: point-of-sale
 * operations with their Item rows, and invoices with NotaFiscalItem rows. gerar first loads prior
 * product taxation for the period. For profiles B and C it then consolidates documents per day
 * into C300 records, with C310 cancellations, C320 tax groups and C321 product totals. For profile
 * A it builds one C350 per document, with C370 items and C390 tax groups. Records go into maps
 * held by the shared GeradorSpedFiscalModel, and products and units are reported to the
 * GeradorSpedFiscal. Each document scan must run before its child steps, because they read the
 * item lists and the product, ICMS, PIS and COFINS caches that the scan and earlier steps fill.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC300;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC310;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC320;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC321;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC350;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC370;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC390;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds per-run caches, so one instance should serve a single generation; the caches are never
 * cleared, so a reused instance keeps products and tax values from earlier runs.
 */
public class GeradorSpedFiscalNotaFiscalVendaConsumidor extends AbstractRemota {
  private GeradorSpedFiscal geradorSpedFiscal;
  private PerfilArquivo perfilArquivo;
  /**
   * Products keyed by product code, used for point-of-sale items. getPis, getCofins and the C320
   * and C370 point-of-sale steps fill it. processarRegistroC321PDV and processaRegistroC390PDV
   * read it with no database fallback, so they depend on those earlier fills.
   */
  private final Map<String, Produto> cacheCodigoProduto = new HashMap<>();
  /**
   * Products keyed by product id, used for invoice items. Every Unico step consults it before
   * querying, so each product is fetched at most once per instance.
   */
  private final Map<Long, Produto> cacheIdProduto = new HashMap<>();
  /**
   * ICMS per point-of-sale item id. processarRegistroC320PDV writes it and
   * processarRegistroC321PDV reads it. An item missing here would make the C321 step fail on a
   * null value.
   */
  private final Map<Long, BigDecimal> cacheIcms = new HashMap<>();
  /**
   * PIS per point-of-sale item id, written by getPis while documents are scanned and summed later
   * into C321 records.
   */
  private final Map<Long, BigDecimal> cachePis = new HashMap<>();
  /**
   * COFINS per point-of-sale item id, written by getCofins while documents are scanned and summed
   * later into C321 records.
   */
  private final Map<Long, BigDecimal> cacheCofins = new HashMap<>();
  /**
   * State code of the filial, resolved once by getEstadoParaCfop and passed to the CFOP lookup for
   * invoice items.
   */
  private String estadoParaCfop;

  /**
   * Prior taxation periods per product id, loaded at the start of gerar. It stays null until then,
   * and in that case getTributacaoAnteriorProduto finds nothing.
   */
  private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;

  /**
   * Only stores the generator. The model, the profile and the caches are all reached or filled
   * lazily through it later.
   */
  public GeradorSpedFiscalNotaFiscalVendaConsumidor(GeradorSpedFiscal geradorSpedFiscal) {
    super();
    this.geradorSpedFiscal = geradorSpedFiscal;
  }

  public GeradorSpedFiscal getGeradorSpedFiscal() {
    return this.geradorSpedFiscal;
  }

  public void setGeradorSpedFiscal(GeradorSpedFiscal geradorSpedFiscal) {
    this.geradorSpedFiscal = geradorSpedFiscal;
  }

  /**
   * Reads the profile from the filial's fiscal-file parameters on first use and keeps it. A value
   * set through setPerfilArquivo beforehand takes precedence, because the lazy read only runs
   * while the field is null.
   */
  public PerfilArquivo getPerfilArquivo() {
    if (perfilArquivo == null) {
      perfilArquivo = getModel().getFilial().getParametroSpedFiscal().getPerfilArquivoSpedFiscal();
    }
    return perfilArquivo;
  }

  public void setPerfilArquivo(PerfilArquivo perfilArquivo) {
    this.perfilArquivo = perfilArquivo;
  }

  /**
   * Goes through the generator on every call, so replacing the generator with setGeradorSpedFiscal
   * also switches the model and its record maps.
   */
  private GeradorSpedFiscalModel getModel() {
    return getGeradorSpedFiscal().getModel();
  }

  public Map<String, RegistroC300> getRegistrosC300() {
    return getModel().getRegistrosC300();
  }

  /**
   * Looks up the day's C300 by the document date formatted with a fixed pattern. Returns null for
   * a date not yet seen. The key must be formatted the same way as in addRegistroC300, or a day's
   * documents would be split over several records.
   */
  public RegistroC300 getRegistroC300(LocalDate dataDocumento) {
    return getRegistrosC300().get(Util.formataDataHora(dataDocumento, InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
  }

  /**
   * Stores the record under its own document date, formatted into the same string key that
   * getRegistroC300 later uses for lookups.
   */
  public void addRegistroC300(RegistroC300 registroC300) {
    getRegistrosC300().put(Util.formataDataHora(registroC300.getDataDocumento(), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")), registroC300);
  }

  public Map<String, RegistroC350> getRegistrosC350() {
    return getModel().getRegistrosC350();
  }

  /**
   * Runs one profile branch. A profile other than A, B or C produces no records here. The prior
   * taxation must be loaded first, because getPis and getCofins consult it for every item.
   */
  public void gerar() throws UnicoMensagemUsuarioException {
    // Carregando uma vez as tributacoes para não ter que fazer uma consulta em
    // cada calculo
    tributacoesAnteriores = TributacaoAnteriorProdutoRN.getInstance().buscarTributacoesParaCalculoSped(getModel().getDataInicial(), getModel().getDataFinal());

    // Profiles B and C share the daily consolidation path. The point-of-sale scan runs first, so
    // invoices dated the same day are added to C300 records it already created.
    if (getPerfilArquivo() == PerfilArquivo.PERFIL_B || getPerfilArquivo() == PerfilArquivo.PERFIL_C) {
      processarNotasFiscaisPDVPerfilB();
      processarNotasFiscaisUnicoPerfilB();
    } else if (getPerfilArquivo() == PerfilArquivo.PERFIL_A) {
      processarNotasFiscaisPDVPerfilA();
      processarNotasFiscaisUnicoPerfilA();
    }
  }

  /**
   * Point-of-sale query: filters on the manual-sale operation type, a column equal to zero, the
   * model's inclusive date range and the filial's code, not its id as the invoice query does.
   */
  private USelect getNotasPDV() {
    USelect select = new USelect(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(""));
    select.add(new Referencia(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    // Conditions are appended in order and combined by USelect. Only manual-sale operations of the
    // period and filial are returned.
    select.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.VENDA_MANUAL.getId().intValue()));
    select.add(new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
    select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
    select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
    select.add(new Condicao("", Operador.IGUAL, getModel().getFilial().getCodigo()));
    return select;
  }

  /**
   * Invoice query: outgoing invoices of the filial in the period whose status is billed or
   * cancelled, with an indicator column that is either NAO or null.
   */
  private USelect getNotasUnico() {
    USelect select = new USelect(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
    select.add(new ColunaSQL(""));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), ""));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
    select.add(new Referencia(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
    select.add(new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
    select.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
    // Cancelled status is added to the billed list so cancelled invoices reach the scans. Profile
    // B records them as C310 entries; profile A skips them.
    List<StatusNotaFiscal> listaFaturadas = StatusNotaFiscal.getListaFaturadas();
    listaFaturadas.add(StatusNotaFiscal.CANCELADA);
    select.add(new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaFaturadas));
    select.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
    select.add(new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
    select.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, getModel().getFilial().getId()));
    // indicador igual a NAO ou nulo
    select.add(new Condicao(OperadorLogico.E));
    select.add(new Condicao(Separador.ABRE_PARENTESIS));
    select.add(new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
    select.add(new Condicao(OperadorLogico.OU));
    select.add(new Condicao(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
    select.add(new Condicao(Separador.FECHA_PARENTESIS));
    return select;
  }

  /**
   * Groups point-of-sale documents into one C300 per day. It keeps the lowest and highest document
   * numbers and sums totals, PIS and COFINS of documents that are not cancelled. Each cancelled
   * document becomes a C310, and the items of active documents are kept for the C320 and C321
   * steps that run at the end.
   */
  public void processarNotasFiscaisPDVPerfilB() throws UnicoMensagemUsuarioException {
    Sql sql = new Sql(getNotasPDV());
    sql.executaQuery();
    while (sql.next()) {
      Long idOperacao = sql.getLong("");
      LocalDate dataDocumento = sql.getDate("");
      // An empty number column leaves the document number at 0. That 0 then takes part in the
      // daily minimum and maximum like any real number.
      Long numeroDocumento = 0l;
      if (!sql.getString(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).isEmpty())
        numeroDocumento = Long.valueOf(sql.getString(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")));
      String serie = sql.getString(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      String subserie = sql.getString(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
      BigDecimal valorTotalDocumento = sql.getBigDecimal(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      // Only a column value of exactly 1 marks the document as cancelled; any other value is
      // treated as active.
      int situacao = sql.getInt(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")) == 1 ? 1 : 0;
      // Items are loaded for cancelled documents too, but only active documents use them, both for
      // the tax sums and for the item list.
      List<Item> itens = ItemCommonRN.getInstance().buscarListaPorIdOperacao(idOperacao);
      RegistroC300 registroC300 = getRegistroC300(dataDocumento);
      if (registroC300 == null) {
        registroC300 = new RegistroC300();
        // A new record takes the PIS and COFINS flag, model, date, series and the first document's
        // number as both ends of its range. Later documents of the same day only adjust the range
        // and the sums.
        registroC300.setEnviarDadosPisCofinsSpedFiscal(getGeradorSpedFiscal().enviarDadosPisCofinsSpedFiscal());
        registroC300.setCodigoContaAnalitica("");
        registroC300.setModeloNotaFiscal(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR);
        registroC300.setDataDocumento(dataDocumento);
        registroC300.setNumeroDocumentoInicial(numeroDocumento);
        registroC300.setNumeroDocumentoFinal(numeroDocumento);
        registroC300.setSerie(serie);
        registroC300.setSubSerie(subserie);
        if (situacao == 0) {
          // Se estiver cancelada, nao sera acumulado o valor
          registroC300.setValorTotalDocumentos(valorTotalDocumento);
          // getCofins and getPis sum the tax and also store each item's value in cacheCofins and
          // cachePis, which the C321 step needs later.
          registroC300.setValorTotalCofins(getCofins(itens, dataDocumento));
          registroC300.setValorTotalPIS(getPis(itens, dataDocumento));
        } else {
          registroC300.setValorTotalDocumentos(BigDecimal.ZERO);
          registroC300.setValorTotalCofins(BigDecimal.ZERO);
          registroC300.setValorTotalPIS(BigDecimal.ZERO);
        }
        addRegistroC300(registroC300);
      } else {
        // Ajustando o menor numero da nota inicial e o maior da nota final
        registroC300.setNumeroDocumentoInicial(numeroDocumento.compareTo(registroC300.getNumeroDocumentoInicial()) < 0 ? numeroDocumento : registroC300.getNumeroDocumentoInicial());
        registroC300.setNumeroDocumentoFinal(numeroDocumento.compareTo(registroC300.getNumeroDocumentoFinal()) > 0 ? numeroDocumento : registroC300.getNumeroDocumentoFinal());
        if (situacao == 0) {
          // Se estiver cancelada, nao sera acumulado o valor
          registroC300.setValorTotalDocumentos(registroC300.getValorTotalDocumentos().add(valorTotalDocumento));
          registroC300.setValorTotalCofins(registroC300.getValorTotalCofins().add(getCofins(itens, dataDocumento)));
          registroC300.setValorTotalPIS(registroC300.getValorTotalPIS().add(getPis(itens, dataDocumento)));
        }
      }
      // criar C310 para todas as notas canceladas
      if (situacao != 0) {
        RegistroC310 registroC310 = new RegistroC310();
        registroC310.setNumeroDocumentoCancelado(numeroDocumento.toString());
        // C310 entries are keyed by document number, so a repeated cancelled number yields a
        // single entry.
        registroC300.getRegistrosC310().put(numeroDocumento.toString(), registroC310);
      } else {
        // Only items of active documents are consolidated. processarRegistroC320PDV still skips
        // any cancelled or kit-parent item among them.
        registroC300.getItens().addAll(itens);
      }
    }
    // Passes whether any C300 exists in the shared model map at this point.
    getGeradorSpedFiscal().validarTributacoesSimplesNacional((getRegistrosC300() != null && getRegistrosC300().values().size() > 0));
    // C320 must precede C321, because C321 reads the item lists and cacheIcms that C320 fills.
    processarRegistroC320PDV();
    processarRegistroC321PDV();
    sql.close();
  }

  /**
   * Adds the day's invoices to the same C300 map the point-of-sale scan uses, so both sources
   * merge per date. PIS and COFINS come straight from the invoice columns here, not from getPis or
   * getCofins, and the items of active invoices are kept for C320 and C321.
   */
  public void processarNotasFiscaisUnicoPerfilB() throws UnicoMensagemUsuarioException {
    Sql sql = new Sql(getNotasUnico());
    sql.executaQuery();
    while (sql.next()) {
      Long idOperacao = sql.getLong("");
      LocalDate dataDocumento = sql.getDate("");
      // No empty check here: an empty or non-numeric number column makes Long.valueOf throw
      // NumberFormatException and stops the scan.
      Long numeroDocumento = Long.valueOf(sql.getString(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
      String serie = sql.getString(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
      BigDecimal valorTotalDocumento = sql.getBigDecimal(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      // Cancelled is decided by comparing the status column with StatusNotaFiscal.CANCELADA; every
      // other status returned by the query counts as active.
      int situacao = sql.getInt(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")) == StatusNotaFiscal.CANCELADA.getId().intValue() ? 1 : 0;
      BigDecimal valorPis = sql.getBigDecimal(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      BigDecimal valorCofins = sql.getBigDecimal(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
      RegistroC300 registroC300 = this.getRegistroC300(dataDocumento);
      if (registroC300 == null) {
        registroC300 = new RegistroC300();
        registroC300.setEnviarDadosPisCofinsSpedFiscal(getGeradorSpedFiscal().enviarDadosPisCofinsSpedFiscal());
        registroC300.setCodigoContaAnalitica("");
        registroC300.setModeloNotaFiscal(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR);
        registroC300.setDataDocumento(dataDocumento);
        registroC300.setNumeroDocumentoInicial(numeroDocumento);
        registroC300.setNumeroDocumentoFinal(numeroDocumento);
        registroC300.setSerie(serie);
        if (situacao == 0) {
          // Se estiver cancelada, nao sera acumulado o valor
          registroC300.setValorTotalDocumentos(valorTotalDocumento);
          registroC300.setValorTotalCofins(valorCofins);
          registroC300.setValorTotalPIS(valorPis);
        } else {
          registroC300.setValorTotalDocumentos(BigDecimal.ZERO);
          registroC300.setValorTotalCofins(BigDecimal.ZERO);
          registroC300.setValorTotalPIS(BigDecimal.ZERO);
        }
        // Stored under the formatted date, so a point-of-sale document on a later date finds it if
        // this method ever runs first.
        addRegistroC300(registroC300);
      } else {
        // Ajustando o menor numero da nota inicial e o maior da nota final
        registroC300.setNumeroDocumentoInicial(numeroDocumento.compareTo(registroC300.getNumeroDocumentoInicial()) < 0 ? numeroDocumento : registroC300.getNumeroDocumentoInicial());
        registroC300.setNumeroDocumentoFinal(numeroDocumento.compareTo(registroC300.getNumeroDocumentoFinal()) > 0 ? numeroDocumento : registroC300.getNumeroDocumentoFinal());
        if (situacao == 0) {
          // Se estiver cancelada, nao sera acumulado o valor
          registroC300.setValorTotalDocumentos(registroC300.getValorTotalDocumentos().add(valorTotalDocumento));
          registroC300.setValorTotalCofins(registroC300.getValorTotalCofins().add(valorCofins));
          registroC300.setValorTotalPIS(registroC300.getValorTotalPIS().add(valorPis));
        }
      }
      // criar C310 para todas as notas canceladas
      if (situacao != 0) {
        RegistroC310 registroC310 = new RegistroC310();
        registroC310.setNumeroDocumentoCancelado(numeroDocumento.toString());
        registroC300.getRegistrosC310().put(numeroDocumento.toString(), registroC310);
      } else {
        // Items are fetched by the invoice id only for active invoices and queued on the day's
        // record for processarRegistroC320Unico.
        List<NotaFiscalItem> itens = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idOperacao);
        registroC300.getItensNotaFiscal().addAll(itens);
      }
    }
    // Both child steps loop over every C300, but they read only getItensNotaFiscal, so
    // point-of-sale items already grouped are not counted twice.
    processarRegistroC320Unico();
    processarRegistroC321Unico();
    sql.close();
  }

  /**
   * Groups each day's point-of-sale items by tax code, CFOP and ICMS rate into C320 records. It
   * computes each item's ICMS, caches it by item id, and keeps the item on its C320 for
   * processarRegistroC321PDV.
   */
  public void processarRegistroC320PDV() throws UnicoMensagemUsuarioException {
    for (RegistroC300 registroC300 : getRegistrosC300().values()) {
      for (Item itemNotaFiscal : registroC300.getItens()) {
        // Cancelled items and kit parents add nothing; kit components are counted in their place.
        if (itemNotaFiscal.isCancelado())
          continue;
        if (itemNotaFiscal.getKit() == TipoKit.KIT_PAI)
          continue;
        // Loads the product by code once and caches it. A code with no product would fail on the
        // next line.
        Produto produto = cacheCodigoProduto.get(itemNotaFiscal.getProduto());
        if (produto == null) {
          produto = ProdutoCommonRN.getInstance().buscarPorCodigo(itemNotaFiscal.getProduto());
          cacheCodigoProduto.put(itemNotaFiscal.getProduto(), produto);
        }
        getGeradorSpedFiscal().processarProdutos(produto.getId());
        // The default origin is written onto the cached product object, so later steps that share
        // the object also see NACIONAL.
        if (produto.getOrigem() == null)
          produto.setOrigem(OrigemProduto.NACIONAL);
        boolean servico = TipoRegistroProduto.SERVICO.equals(produto.getTipo());
        // The expression evaluates to substring(0, 1), the first character of the item's
        // tributacao string, which selects the tax category.
        String tributacaoItem = itemNotaFiscal.getTributacao().substring(3 ^ 3, 5 >> 2);
        CstICMS cstIcms = null;
        CstSNICMS cstCson = null;
        String codigoCst = "";
        // Simples Nacional filials group by the CSOSN from the filial parameters. A missing CSOSN
        // gives an empty code, and such items share a group per CFOP and rate.
        if (getModel().isSimplesNacional()) {
          cstCson = getCSOSN(tributacaoItem, servico);
          if (cstCson != null) {
            codigoCst = cstCson.getId();
          } else {
            codigoCst = "";
          }
        } else {
          cstIcms = getCST(tributacaoItem, servico);
          // Regular filials group by the origin id followed by the CST id, so the same CST with
          // different origins forms separate groups.
          codigoCst = produto.getOrigem().getId() + cstIcms.getId();
        }
        BigDecimal valorBaseIcms = BigDecimal.ZERO;
        BigDecimal valorIcms;
        BigDecimal aliquotaIcms = BigDecimal.ZERO;
        // Only the category matched here gets a base and a rate. Every other item keeps a zero
        // rate and so contributes zero ICMS and zero base.
        if (tributacaoItem.equals("")) {
          valorBaseIcms = itemNotaFiscal.getPrecoLiquido();
          // Characters 1 to 4 of the tributacao string are parsed as a number and divided by
          // Util.CEM. A shorter string throws StringIndexOutOfBoundsException and a non-numeric
          // one throws NumberFormatException.
          aliquotaIcms = new BigDecimal(itemNotaFiscal.getTributacao().substring(1, 5)).divide(Util.CEM);
        }
        // The CFOP depends on whether the item is in the taxed category, the filial, the product's
        // IPPT, whether it is a service, and the product's point-of-sale CFOP.
        String cfop = UtilSped.getCfopECF(tributacaoItem.equals(""), getModel().getFilial(), produto.getIppt(), servico,
                produto.getCfopVendaEcf());

        // The key is code, CFOP and the rate at scale 2 (5>>1). Example: code 060, CFOP 5405 and
        // rate 0 give 06054050.00. Fixing the scale makes rates such as 18 and 18.0 share a group.
        String chave = new StringBuilder().insert(3 ^ 3, codigoCst).append(cfop).append(aliquotaIcms.setScale(5>>1, RoundingMode.HALF_EVEN)).toString();
        RegistroC320 registroC320 = registroC300.getRegistrosC320().get(chave);
        // The first item of a key fixes the record's CST or CSOSN, CFOP, rate and origin. Later
        // items with the same key only add to the sums.
        if (registroC320 == null) {
          registroC320 = new RegistroC320();
          registroC300.getRegistrosC320().put(chave, registroC320);
          registroC320.setCstICMSSN(cstCson);
          registroC320.setCstICMS(cstIcms);
          registroC320.setCfop(cfop);
          registroC320.setAliquotaICMS(aliquotaIcms);
          registroC320.setOrigemProduto(produto.getOrigem());
        }
        registroC320.somaValorTotal(itemNotaFiscal.getPrecoLiquido());
        registroC320.somaValorBaseICMS(valorBaseIcms);
        // ICMS is price times rate divided by Util.CEM, rounded half-even to two places. Items
        // with a zero rate give 0.00.
        valorIcms = itemNotaFiscal.getPrecoLiquido().multiply(aliquotaIcms).divide(Util.CEM, 5>>1, RoundingMode.HALF_EVEN);
        registroC320.somaValorICMS(valorIcms);
        // The rounded value is cached by item id so the C321 sums match the C320 sums exactly.
        cacheIcms.put(itemNotaFiscal.getId(), valorIcms);
        // Adicionando os itens que estão sendo consolidados no registro c320
        registroC320.getItens().add(itemNotaFiscal);
      }
    }
  }

  /**
   * Groups each day's invoice items by origin, tax situation, CFOP and ICMS percentage into C320
   * records. It sums the total, base and ICMS stored on the items and keeps each item for
   * processarRegistroC321Unico.
   */
  public void processarRegistroC320Unico() throws UnicoMensagemUsuarioException {
    for (RegistroC300 registroC300 : getRegistrosC300().values()) {
      for (NotaFiscalItem itemNotaFiscal : registroC300.getItensNotaFiscal()) {
        if (itemNotaFiscal.getTipoKit() == TipoKit.KIT_PAI.getId().intValue())
          continue;
        Produto produto = cacheIdProduto.get(itemNotaFiscal.getIdProduto());
        if (produto == null) {
          produto = ProdutoCommonRN.getInstance().buscarPorId(itemNotaFiscal.getIdProduto());
          cacheIdProduto.put(itemNotaFiscal.getIdProduto(), produto);
        }
        getGeradorSpedFiscal().processarProdutos(itemNotaFiscal.getIdProduto());
        if (produto.getOrigem() == null)
          produto.setOrigem(OrigemProduto.NACIONAL);
        String situacao = "";
        // Simples Nacional reads the item's CSOSN and turns it into OUTROS when the model requests
        // that and the CSOSN is flagged for it. Otherwise the item's regular tax situation is used
        // as stored.
        if (getModel().isSimplesNacional()) {
          situacao = itemNotaFiscal.getSituacaotributariaSN();
          if (situacao != null) {
            CstSNICMS cstSnIcms = EnumUtils.getPorId(CstSNICMS.class, situacao);
            if (cstSnIcms != null) {
              if (getModel().isSubstituiCsonPor900() && cstSnIcms.isSubstituirPor900()) {
                situacao = CstSNICMS.OUTROS.getId();
              }
            }
          }
        } else {
          situacao = itemNotaFiscal.getSituacaotributaria();
        }
        // Resolves the item's CFOP through the generator for an outgoing operation, using the
        // filial's state code from getEstadoParaCfop.
        String cfop = getGeradorSpedFiscal().getCfop(itemNotaFiscal.getIdCfop(), getEstadoParaCfop(), TipoOperacao.SAIDA, "", false, null,
                getModel().getFilial());
        // The key appends the product origin before the stored situation and fixes the percentage
        // at scale 2, matching how processarRegistroC320PDV builds its keys.
        String chave = new StringBuilder().append(produto.getOrigem().getId()).append(situacao).append(cfop)
                .append(itemNotaFiscal.getPercentualIcms().setScale(5>>1, RoundingMode.HALF_EVEN)).toString();
        RegistroC320 registroC320 = registroC300.getRegistrosC320().get(chave);
        if (registroC320 == null) {
          registroC320 = new RegistroC320();
          registroC300.getRegistrosC320().put(chave, registroC320);
          if (getModel().isSimplesNacional()) {
            registroC320.setCstICMSSN(EnumUtils.getPorId(CstSNICMS.class, situacao));
          } else {
            // A regular situation of three or more characters loses its first character before the
            // enum lookup; for example 060 is looked up as 60. The key above was already built
            // from the full value.
            if (situacao != null && situacao.length() >= 3) {
              situacao = situacao.substring(1);
            }
            registroC320.setCstICMS(EnumUtils.getPorId(CstICMS.class, situacao));
          }
          registroC320.setCfop(cfop);
          registroC320.setAliquotaICMS(itemNotaFiscal.getPercentualIcms());
          registroC320.setOrigemProduto(produto.getOrigem());
        }
        // Totals come from values stored on the invoice items; nothing is recomputed here, unlike
        // processarRegistroC320PDV.
        registroC320.somaValorTotal(itemNotaFiscal.getTotal());
        registroC320.somaValorBaseICMS(itemNotaFiscal.getBaseIcms());
        registroC320.somaValorICMS(itemNotaFiscal.getIcms());
        // Adicionando os itens que estao sendo consolidados no registro c320
        registroC320.getItensNotaFiscal().add(itemNotaFiscal);
      }
    }
  }

  /**
   * Within each C320, sums point-of-sale items per product code into C321 records. It uses the
   * ICMS, PIS and COFINS cached earlier, and reports each product with its unit, conversion factor
   * and packaging to the generator.
   */
  public void processarRegistroC321PDV() throws UnicoMensagemUsuarioException {
    Unidademedida unidademedida;
    Map<String, Unidademedida> unidadesMedida = new HashMap<String, Unidademedida>();
    for (RegistroC300 registroC300 : getRegistrosC300().values()) {
      for (RegistroC320 registroC320 : registroC300.getRegistrosC320().values()) {
        for (Item itemNotaFiscal : registroC320.getItens()) {
          if (itemNotaFiscal.isCancelado())
            continue;
          if (itemNotaFiscal.getKit() == TipoKit.KIT_PAI)
            continue;
          // Keyed by product code inside one C320, so a product sold under two tax groups gets one
          // C321 in each group.
          RegistroC321 registroC321 = registroC320.getRegistrosC321().get(itemNotaFiscal.getProduto());
          if (registroC321 == null) {
            registroC321 = new RegistroC321();
            registroC320.getRegistrosC321().put(itemNotaFiscal.getProduto(), registroC321);
            registroC321.setEnviarDadosPisCofinsSpedFiscal(getGeradorSpedFiscal().enviarDadosPisCofinsSpedFiscal());
            registroC321.setCodigoProduto(itemNotaFiscal.getProduto());
            registroC321.setCodigoUnidadeMedida(itemNotaFiscal.getUnidadeMedida().toUpperCase());
            // unidadeMedida
            unidademedida = unidadesMedida.get(itemNotaFiscal.getUnidadeMedida());
            if (unidademedida == null) {
              unidademedida = UnidademedidaCommonRN.getInstance().buscarPorCodigo(itemNotaFiscal.getUnidadeMedida());
              if (unidademedida != null) {
                getGeradorSpedFiscal().processarUnidadeMedida(unidademedida.getCodigo().toUpperCase(), unidademedida.getNome());
              }
            }
          }
          // Reads the product from cacheCodigoProduto without a fallback. processarRegistroC320PDV
          // cached every item that reached a C320.
          getGeradorSpedFiscal().processarProdutos(cacheCodigoProduto.get(itemNotaFiscal.getProduto()).getId(), itemNotaFiscal.getUnidadeMedida(), itemNotaFiscal.getFatorConversao(),
                  itemNotaFiscal.getIdEmbalagem());
          registroC321.somaQuantidade(itemNotaFiscal.getQuantidade());
          registroC321.somaValorItem(itemNotaFiscal.getPrecoLiquido());
          // Desconto do Item + Desconto Subtotal
          registroC321.somaValorDesconto(itemNotaFiscal.getDescontoItem().add(itemNotaFiscal.getDescontoSubtotal()));
          // Every item on a C320 had its ICMS cached when it was added, so the value is present.
          // The base is summed only when ICMS is positive, so zero-rate items add value but no
          // base.
          BigDecimal valorIcms = cacheIcms.get(itemNotaFiscal.getId());
          registroC321.somaValorIcms(valorIcms);
          if (valorIcms.compareTo(BigDecimal.ZERO) > 0) {
            registroC321.somaValorBaseCalculoIcms(itemNotaFiscal.getPrecoLiquido());
          }
          // PIS and COFINS were cached by getPis and getCofins during the scan. Both run for every
          // active document and skip the same cancelled items.
          registroC321.somaValorPis(cachePis.get(itemNotaFiscal.getId()));
          registroC321.somaValorCofins(cacheCofins.get(itemNotaFiscal.getId()));
        }
      }
    }
  }

  /**
   * Within each C320, sums invoice items per product code into C321 records, taking quantity,
   * totals, discounts, ICMS, base, PIS and COFINS as stored on the items.
   */
  public void processarRegistroC321Unico() throws UnicoMensagemUsuarioException {
    Unidademedida unidademedida;
    Map<Long, Unidademedida> unidadesMedida = new HashMap<>();
    for (RegistroC300 registroC300 : getRegistrosC300().values()) {
      for (RegistroC320 registroC320 : registroC300.getRegistrosC320().values()) {
        for (NotaFiscalItem itemNotaFiscal : registroC320.getItensNotaFiscal()) {
          if (itemNotaFiscal.getTipoKit() == TipoKit.KIT_PAI.getId().intValue())
            continue;
          Produto produto = cacheIdProduto.get(itemNotaFiscal.getIdProduto());
          if (produto == null) {
            produto = ProdutoCommonRN.getInstance().buscarPorId(itemNotaFiscal.getIdProduto());
            cacheIdProduto.put(itemNotaFiscal.getIdProduto(), produto);
          }
          // Reports the product with the item's unit, packaging and packaging id, so the generator
          // can register the product and its unit conversion.
          getGeradorSpedFiscal().processarProdutos(itemNotaFiscal.getIdProduto(), itemNotaFiscal.getUnidade(), itemNotaFiscal.getEmbalagem(), itemNotaFiscal.getIdEmbalagem());
          // The product is taken from cacheIdProduto, which processarRegistroC320Unico already
          // filled; the fallback query only runs for products missing from the cache.
          RegistroC321 registroC321 = registroC320.getRegistrosC321().get(produto.getCodigo());
          if (registroC321 == null) {
            registroC321 = new RegistroC321();
            registroC320.getRegistrosC321().put(produto.getCodigo(), registroC321);
            registroC321.setCodigoProduto(produto.getCodigo());
            registroC321.setEnviarDadosPisCofinsSpedFiscal(getGeradorSpedFiscal().enviarDadosPisCofinsSpedFiscal());
            // unidadeMedida
            unidademedida = unidadesMedida.get(itemNotaFiscal.getIdUnidadeMedida());
            // The unit code is set only when the unit id resolves. Otherwise the C321 is left
            // without a unit code.
            if (unidademedida == null) {
              unidademedida = UnidademedidaCommonRN.getInstance().buscarPorId(itemNotaFiscal.getIdUnidadeMedida());
              if (unidademedida != null) {
                registroC321.setCodigoUnidadeMedida(unidademedida.getCodigo());
                getGeradorSpedFiscal().processarUnidadeMedida(unidademedida.getCodigo().toUpperCase(), unidademedida.getNome());
              }
            }
          }
          registroC321.somaQuantidade(itemNotaFiscal.getQuantidade());
          registroC321.somaValorItem(itemNotaFiscal.getTotal());
          // The discount is the item discount plus the item's share of the subtotal discount,
          // matching the point-of-sale version.
          registroC321.somaValorDesconto(itemNotaFiscal.getDesconto().add(itemNotaFiscal.getDescontoSubtotal()));
          registroC321.somaValorIcms(itemNotaFiscal.getIcms());
          registroC321.somaValorBaseCalculoIcms(itemNotaFiscal.getBaseIcms());
          registroC321.somaValorPis(itemNotaFiscal.getPis());
          registroC321.somaValorCofins(itemNotaFiscal.getCofins());
        }
      }
    }
  }

  /**
   * Profile A: builds one C350 per point-of-sale document of the period, skipping cancelled ones.
   * PIS and COFINS come from getPis and getCofins, the discount adds the subtotal discount to the
   * item discounts, and the items are kept for the C370 and C390 steps run at the end.
   */
  public void processarNotasFiscaisPDVPerfilA() throws UnicoMensagemUsuarioException {
    Sql sql = new Sql(getNotasPDV());
    sql.executaQuery();
    while (sql.next()) {
      // Canceladas nao geram C350
      if (sql.getInt(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")) == 1)
        continue;
      Long idOperacao = sql.getLong("");
      LocalDate dataEmissao = sql.getDate("");
      String numeroDocumento = sql.getString(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
      String serieDocumento = sql.getString(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      BigDecimal valorTotalDocumento = sql.getBigDecimal(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
      BigDecimal valorTotalProtuto = sql.getBigDecimal(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      String cnpjCpfDestinatario = sql.getString(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
      BigDecimal valorDescontoSubtotal = sql.getBigDecimal(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      RegistroC350 registroC350 = new RegistroC350();
      // Keyed by the document number string. A later row with the same number replaces the earlier
      // C350, even if it comes from the invoice scan.
      getRegistrosC350().put(numeroDocumento, registroC350);
      registroC350.setSerieDocumento(serieDocumento);
      registroC350.setNumeroDocumento(numeroDocumento);
      registroC350.setDataEmissao(dataEmissao);
      registroC350.setCnpjCpf(cnpjCpfDestinatario);
      registroC350.setValorTotalProduto(valorTotalProtuto);
      registroC350.setValorTotalDocumento(valorTotalDocumento);
      // A null item list is replaced by an empty one, so getDescontoItem and the C370 and C390
      // loops run without failing on null.
      List<Item> itens = ItemCommonRN.getInstance().buscarListaPorIdOperacao(idOperacao);
      if (itens == null)
        itens = new ArrayList<Item>();
      registroC350.setValorDesconto(valorDescontoSubtotal.add(getDescontoItem(itens)));
      // These calls also fill cachePis, cacheCofins and cacheCodigoProduto for the items.
      registroC350.somaValorPIS(getPis(itens, dataEmissao));
      registroC350.somaValorCofins(getCofins(itens, dataEmissao));
      registroC350.setItensOperacao(itens);
      registroC350.setEnviarDadosPisCofinsSpedFiscal(getGeradorSpedFiscal().enviarDadosPisCofinsSpedFiscal());
    }
    // Passes whether any C350 exists at this point.
    getGeradorSpedFiscal().validarTributacoesSimplesNacional((getRegistrosC350() != null && getRegistrosC350().values().size() > 0));
    // C370 must run before C390, because processaRegistroC390PDV reads products from
    // cacheCodigoProduto with no fallback and relies on C370 having cached every non-kit-parent
    // item.
    processaRegistroC370PDV();
    processaRegistroC390PDV();
    sql.close();
  }

  /**
   * Profile A for invoices: one C350 per active invoice. Values are taken from the invoice columns
   * and the invoice items are kept for the C370 and C390 steps.
   */
  public void processarNotasFiscaisUnicoPerfilA() throws UnicoMensagemUsuarioException {
    Sql sql = new Sql(getNotasUnico());
    sql.executaQuery();
    while (sql.next()) {
      // Cancelled invoices produce nothing in this profile: no C350 and no cancellation record.
      if (sql.getInt(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")) == StatusNotaFiscal.CANCELADA.getId().intValue())
        continue;
      Long idOperacao = sql.getLong("");
      LocalDate dataEmissao = sql.getDate("");
      String numeroDocumento = sql.getString(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      String serieDocumento = sql.getString(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
      String cnpjCpfDestinatario = sql.getString(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      BigDecimal valorProdutos = sql.getBigDecimal(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
      BigDecimal valorAcrescimo = sql.getBigDecimal(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      BigDecimal valorTotalDocumento = sql.getBigDecimal(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
      BigDecimal valorDescontoItem = sql.getBigDecimal(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      BigDecimal valorDescontoSubtotal = sql.getBigDecimal(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
      BigDecimal valorDesconto = sql.getBigDecimal(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      BigDecimal valorPis = sql.getBigDecimal(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
      BigDecimal valorCofins = sql.getBigDecimal(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
      List<NotaFiscalItem> itens = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idOperacao);
      if (itens == null)
        itens = new ArrayList<NotaFiscalItem>();
      RegistroC350 registroC350 = new RegistroC350();
      getRegistrosC350().put(numeroDocumento, registroC350);
      registroC350.setSerieDocumento(serieDocumento);
      registroC350.setNumeroDocumento(numeroDocumento);
      registroC350.setDataEmissao(dataEmissao);
      // The recipient's CPF or CNPJ is stored with its mask removed; the point-of-sale path stores
      // it as read.
      registroC350.setCnpjCpf(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjCpfDestinatario));
      // The product total includes the surcharge column. Example: products 100.00 plus surcharge
      // 5.00 gives 105.00.
      registroC350.setValorTotalProduto(valorProdutos.add(valorAcrescimo));
      registroC350.setValorTotalDocumento(valorTotalDocumento);
      // The discount sums three columns: the general discount, the item discounts and the subtotal
      // discount.
      registroC350.setValorDesconto(valorDesconto.add(valorDescontoItem).add(valorDescontoSubtotal));
      registroC350.somaValorPIS(valorPis);
      registroC350.somaValorCofins(valorCofins);
      registroC350.setItensNotaFiscal(itens);
      registroC350.setEnviarDadosPisCofinsSpedFiscal(getGeradorSpedFiscal().enviarDadosPisCofinsSpedFiscal());
    }
    processaRegistroC370Unico();
    processaRegistroC390Unico();
    sql.close();
  }

  /**
   * Turns each point-of-sale item of every C350 into one C370, without grouping. It sets the item
   * number, product code, quantity, unit, net price and discount, and reports the product and its
   * unit to the generator.
   */
  public void processaRegistroC370PDV() throws UnicoMensagemUsuarioException {
    Unidademedida unidademedida;
    Unidademedida unidademedida1;
    Map<String, Unidademedida> unidadesMedida = new HashMap<String, Unidademedida>();
    for (RegistroC350 registroC350 : getRegistrosC350().values()) {
      for (Item itemNotaFiscal : registroC350.getItensOperacao()) {
        // Only kit parents are skipped; cancelled items are not filtered here.
        if (itemNotaFiscal.getKit() == TipoKit.KIT_PAI)
          continue;
        RegistroC370 registroC370 = new RegistroC370();
        registroC350.getItens().add(registroC370);
        registroC370.setNumeroItem(itemNotaFiscal.getContador());
        registroC370.setCodigoItem(itemNotaFiscal.getProduto());
        Produto produto = cacheCodigoProduto.get(itemNotaFiscal.getProduto());
        if (produto == null) {
          produto = ProdutoCommonRN.getInstance().buscarPorCodigo(itemNotaFiscal.getProduto());
          cacheCodigoProduto.put(itemNotaFiscal.getProduto(), produto);
        }
        getGeradorSpedFiscal().processarProdutos(produto.getId(), itemNotaFiscal.getUnidadeMedida(), itemNotaFiscal.getFatorConversao(), itemNotaFiscal.getIdEmbalagem());
        registroC370.setQuantidade(itemNotaFiscal.getQuantidade());
        registroC370.setCodigoUnidadeMedida(itemNotaFiscal.getUnidadeMedida());
        // unidadeMedida
        unidademedida = unidadesMedida.get(itemNotaFiscal.getUnidadeMedida());
        if (unidademedida == null) {
          unidademedida1 = UnidademedidaCommonRN.getInstance().buscarPorCodigo(itemNotaFiscal.getUnidadeMedida());
          if (unidademedida1 != null) {
            unidadesMedida.put(itemNotaFiscal.getUnidadeMedida(), unidademedida1);
            getGeradorSpedFiscal().processarUnidadeMedida(itemNotaFiscal.getUnidadeMedida().toUpperCase(), unidademedida1.getNome());
          }
        }
        registroC370.setValorItem(itemNotaFiscal.getPrecoLiquido());
        // The discount is the item discount plus its share of the subtotal discount, as in
        // processarRegistroC321PDV.
        registroC370.setValorDesconto(itemNotaFiscal.getDescontoItem().add(itemNotaFiscal.getDescontoSubtotal()));
      }
    }
  }

  /**
   * Turns each invoice item of every C350 into one C370, taking product code, quantity, unit,
   * total and discounts from the item and its product.
   */
  public void processaRegistroC370Unico() throws UnicoMensagemUsuarioException {
    Unidademedida unidademedida;
    Map<Long, Unidademedida> unidadesMedida = new HashMap<Long, Unidademedida>();
    for (RegistroC350 registroC350 : getRegistrosC350().values()) {
      for (NotaFiscalItem itemNotaFiscal : registroC350.getItensNotaFiscal()) {
        if (itemNotaFiscal.getTipoKit() == TipoKit.KIT_PAI.getId().intValue())
          continue;
        RegistroC370 registroC370 = new RegistroC370();
        registroC350.getItens().add(registroC370);
        registroC370.setNumeroItem(itemNotaFiscal.getContador());
        Produto produto = cacheIdProduto.get(itemNotaFiscal.getIdProduto());
        if (produto == null) {
          produto = ProdutoCommonRN.getInstance().buscarPorId(itemNotaFiscal.getIdProduto());
          cacheIdProduto.put(itemNotaFiscal.getIdProduto(), produto);
        }
        getGeradorSpedFiscal().processarProdutos(itemNotaFiscal.getIdProduto(), itemNotaFiscal.getUnidade(), itemNotaFiscal.getEmbalagem(), itemNotaFiscal.getIdEmbalagem());
        registroC370.setCodigoItem(produto.getCodigo());
        registroC370.setQuantidade(itemNotaFiscal.getQuantidade());
        // unidadeMedida
        unidademedida = unidadesMedida.get(itemNotaFiscal.getIdUnidadeMedida());
        // Units are cached by id, and each one is reported to the generator once per run of this
        // method. A unit id that does not resolve leaves null, and the following getCodigo call
        // fails on it.
        if (unidademedida == null) {
          unidademedida = UnidademedidaCommonRN.getInstance().buscarPorId(itemNotaFiscal.getIdUnidadeMedida());
          unidadesMedida.put(itemNotaFiscal.getIdUnidadeMedida(), unidademedida);
          getGeradorSpedFiscal().processarUnidadeMedida(unidademedida.getCodigo().toUpperCase(), unidademedida.getNome());
        }
        // The unit code is upper-cased, matching the code reported to the generator.
        registroC370.setCodigoUnidadeMedida(unidademedida.getCodigo().toUpperCase());
        registroC370.setValorItem(itemNotaFiscal.getTotal());
        registroC370.setValorDesconto(itemNotaFiscal.getDesconto().add(itemNotaFiscal.getDescontoSubtotal()));
      }
    }
  }

  /**
   * Groups each C350's point-of-sale items by tax code, CFOP and ICMS rate into C390 records,
   * computing the ICMS per item. The category and rate rules match processarRegistroC320PDV.
   */
  public void processaRegistroC390PDV() {
    BigDecimal valorBaseIcms;
    BigDecimal aliquotaIcms;
    for (RegistroC350 registroC350 : getRegistrosC350().values()) {
      for (Item itemNotaFiscal : registroC350.getItensOperacao()) {
        if (itemNotaFiscal.getKit() == TipoKit.KIT_PAI)
          continue;
        // No fallback query: processaRegistroC370PDV, which runs first, cached every
        // non-kit-parent item's product by code.
        Produto produto = cacheCodigoProduto.get(itemNotaFiscal.getProduto());
        if (produto.getOrigem() == null)
          produto.setOrigem(OrigemProduto.NACIONAL);
        valorBaseIcms = BigDecimal.ZERO;
        // The first character of the tributacao string picks the category, as in
        // processarRegistroC320PDV.
        String tributacaoItem = itemNotaFiscal.getTributacao().substring(0, 1);
        aliquotaIcms = BigDecimal.ZERO;
        boolean servico = TipoRegistroProduto.SERVICO.equals(produto.getTipo());
        CstICMS cstIcms = null;
        CstSNICMS cstCson = null;
        String cst = "";
        if (getModel().isSimplesNacional()) {
          cstCson = getCSOSN(tributacaoItem, servico);
          if (cstCson != null) {
            cst = cstCson.getId();
          } else {
            cst = "";
          }
        } else {
          cstIcms = getCST(tributacaoItem, servico);
          cst = produto.getOrigem().getId() + cstIcms.getId();
        }
        if (tributacaoItem.equals("")) {
          valorBaseIcms = itemNotaFiscal.getPrecoLiquido();
          aliquotaIcms = new BigDecimal(itemNotaFiscal.getTributacao().substring(1, 5)).divide(Util.CEM);
        }
        String cfop = UtilSped.getCfopECF(tributacaoItem.equals(""), getModel().getFilial(), produto.getIppt(), servico,
                produto.getCfopVendaEcf());
        // 5 >> 3 is 0, so the code goes first, then the CFOP and the rate as produced by the
        // division. The rate is not rescaled as it is in the C320 key.
        String chave = new StringBuilder().insert(5 >> 3, cst).append(cfop).append(aliquotaIcms).toString();
        RegistroC390 registroC390 = registroC350.getCfops().get(chave);
        if (registroC390 == null) {
          registroC390 = new RegistroC390();
          registroC350.getCfops().put(chave, registroC390);
          registroC390.setCfop(cfop);
          registroC390.setOrigemProduto(produto.getOrigem());
          registroC390.setCstICMSSN(cstCson);
          registroC390.setCstICMS(cstIcms);
          registroC390.setAliquotaICMS(aliquotaIcms);
          // The base-reduction sum starts at zero and nothing in this method adds to it.
          registroC390.somaValorReducaoBaseICMS(BigDecimal.ZERO);
          // Each group carries its document number.
          registroC390.setNumeroNota(registroC350.getNumeroDocumento());
        }
        registroC390.somaValorTotal(itemNotaFiscal.getPrecoLiquido());
        registroC390.somaValorBaseICMS(valorBaseIcms);
        // Per-item ICMS is price times rate divided by Util.CEM, rounded half-even to two places
        // before summing, so the group total is a sum of rounded values.
        registroC390.somaValorICMS(itemNotaFiscal.getPrecoLiquido().multiply(aliquotaIcms).divide(Util.CEM, 2, RoundingMode.HALF_EVEN));
      }
    }
  }

  /**
   * Services use the filial's configured service CST, or OUTROS when none is set. Goods compare
   * the category character against fixed values in order; the first match wins, and no match gives
   * OUTROS.
   */
  private CstICMS getCST(String valorTributacao, boolean servico) {
    CstICMS retorno;
    if (servico) {
      if (getModel().getFilial().getParametroSpedFiscal().getCstServico() != null) {
        retorno = getModel().getFilial().getParametroSpedFiscal().getCstServico();
      } else {
        retorno = CstICMS.OUTROS;
      }
    } else {
      if (valorTributacao.equals("")) {
        retorno = CstICMS.TRIBUTADO_INTEGRALMENTE;
      } else if (valorTributacao.equals(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""))) {
        retorno = CstICMS.ISENTA;
      } else if (valorTributacao.equals("")) {
        retorno = CstICMS.NAO_TRIBUTADO;
      } else if (valorTributacao.equals("")) {
        retorno = CstICMS.SUBSTITUICAO_TRIBUTARIA;
      } else {
        retorno = CstICMS.OUTROS;
      }
    }
    return retorno;
  }
  /**
   * Services use the filial's service CSOSN, falling back to OUTROS. Goods take the CSOSN
   * configured for the matched category, which can be null if that parameter is unset.
   */
  private CstSNICMS getCSOSN(String valorTributacao, boolean servico) {
    CstSNICMS cstCson = null;
    // imprimir de acordo com o CSOSN parametrizado.
    if (servico) {
      cstCson = getModel().getFilial().getParametroSpedFiscal().getCstSnServico();
      if (cstCson == null) {
        cstCson = CstSNICMS.OUTROS;
      }
    } else {
      if (valorTributacao.equals("")) {
        cstCson = getModel().getFilial().getParametroSpedFiscal().getCsosnTributado();
      } else if (valorTributacao.equals(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))) {
        cstCson = getModel().getFilial().getParametroSpedFiscal().getCsosnIsento();
      } else if (valorTributacao.equals("")) {
        cstCson = getModel().getFilial().getParametroSpedFiscal().getCsosnNaoTributado();
      } else if (valorTributacao.equals("")) {
        cstCson = getModel().getFilial().getParametroSpedFiscal().getCsosnSubstituicao();
      } else {
        cstCson = getModel().getFilial().getParametroSpedFiscal().getCsosnOutros();
      }
    }
    // When the model requests it, a CSOSN flagged for replacement becomes OUTROS. A null CSOSN is
    // returned unchanged and becomes an empty code in the callers.
    if (getModel().isSubstituiCsonPor900() && cstCson != null && cstCson.isSubstituirPor900()) {
      cstCson = CstSNICMS.OUTROS;
    }
    return cstCson;
  }

  /**
   * Groups each C350's invoice items by origin, tax situation, CFOP and ICMS percentage into C390
   * records, summing the total, base and ICMS stored on the items.
   */
  public void processaRegistroC390Unico() throws UnicoMensagemUsuarioException {
    for (RegistroC350 registroC350 : getRegistrosC350().values()) {
      for (NotaFiscalItem itemNotaFiscal : registroC350.getItensNotaFiscal()) {
        if (itemNotaFiscal.getTipoKit() == TipoKit.KIT_PAI.getId().intValue())
          continue;
        Produto produto = cacheIdProduto.get(itemNotaFiscal.getIdProduto());
        if (produto == null) {
          produto = ProdutoCommonRN.getInstance().buscarPorId(itemNotaFiscal.getIdProduto());
          cacheIdProduto.put(itemNotaFiscal.getIdProduto(), produto);
        }
        getGeradorSpedFiscal().processarProdutos(itemNotaFiscal.getIdProduto());
        String cson = "";
        if (getModel().isSimplesNacional()) {
          cson = itemNotaFiscal.getSituacaotributariaSN();
          if (cson != null) {
            CstSNICMS cstSnIcms = EnumUtils.getPorId(CstSNICMS.class, cson);
            if (cstSnIcms != null) {
              if (getModel().isSubstituiCsonPor900() && cstSnIcms.isSubstituirPor900()) {
                cson = CstSNICMS.OUTROS.getId();
              }
            }
          }
        } else {
          cson = itemNotaFiscal.getSituacaotributaria();
        }
        if (produto.getOrigem() == null) {
          produto.setOrigem(OrigemProduto.NACIONAL);
        }
        String cfop = getGeradorSpedFiscal().getCfop(itemNotaFiscal.getIdCfop(), getEstadoParaCfop(), TipoOperacao.SAIDA, "", false, null,
                getModel().getFilial());
        // The percentage is appended as stored, without a fixed scale, unlike the C320 invoice
        // key.
        String chave = new StringBuilder().append(produto.getOrigem().getId()).append(cson).append(cfop).append(itemNotaFiscal.getPercentualIcms()).toString();
        RegistroC390 registroC390 = registroC350.getCfops().get(chave);
        if (registroC390 == null) {
          registroC390 = new RegistroC390();
          registroC350.getCfops().put(chave, registroC390);
          registroC390.setCfop(cfop);
          registroC390.setOrigemProduto(produto.getOrigem());
          if (getModel().isSimplesNacional()) {
            registroC390.setCstICMSSN(EnumUtils.getPorId(CstSNICMS.class, cson));
          } else {
            // As for C320, a regular situation of three or more characters drops its leading
            // origin character before the enum lookup.
            if (cson != null && cson.length() >= 3) {
              cson = cson.substring(1);
            }
            registroC390.setCstICMS(EnumUtils.getPorId(CstICMS.class, cson));
          }
          registroC390.setAliquotaICMS(itemNotaFiscal.getPercentualIcms());
          registroC390.somaValorReducaoBaseICMS(BigDecimal.ZERO);
          registroC390.setNumeroNota(registroC350.getNumeroDocumento());
        }
        registroC390.somaValorTotal(itemNotaFiscal.getTotal());
        registroC390.somaValorBaseICMS(itemNotaFiscal.getBaseIcms());
        registroC390.somaValorICMS(itemNotaFiscal.getIcms());
      }
    }
  }

  /**
   * Sums the item discount of every item, cancelled ones included. The list must not be null,
   * which is why processarNotasFiscaisPDVPerfilA substitutes an empty list.
   */
  public BigDecimal getDescontoItem(List<Item> itens) {
    BigDecimal retorno = BigDecimal.ZERO;
    for (Item item : itens) {
      retorno = retorno.add(item.getDescontoItem());
    }
    return retorno;
  }

  /**
   * Sums the PIS of the non-cancelled items and caches each item's value by id. It returns zero
   * for a null or empty list. Each product is loaded once by code through cacheCodigoProduto.
   */
  public BigDecimal getPis(List<Item> itensNotaFiscal, LocalDate data) {
    BigDecimal retorno = BigDecimal.ZERO;
    if (itensNotaFiscal != null) {
      for (Item item : itensNotaFiscal) {
        if (item.isCancelado())
          continue;
        Produto produto = cacheCodigoProduto.get(item.getProduto());
        if (produto == null) {
          produto = ProdutoCommonRN.getInstance().buscarPorCodigo(item.getProduto());
          cacheCodigoProduto.put(item.getProduto(), produto);
        }
        BigDecimal valorPis;
        CstPisCofins cst = null;
        cst = produto.getCstPis();
        // The source of the CST and rate is chosen in order: a prior taxation period covering the
        // document date, then the CFOP 5102 taxation when the product has no PIS CST, then the
        // product's own CST and rate.
        TributacaoAnteriorProduto tributacaoAnteriorProduto = getTributacaoAnteriorProduto(produto.getId(), data);
        if (tributacaoAnteriorProduto != null) {
          cst = tributacaoAnteriorProduto.getCstPisCofins();
          valorPis = tributacaoAnteriorProduto.getAliquotaPis();
        } else if (cst == null) {
          cst = EnumUtils.getPorId(CstPisCofins.class, getModel().getTributacaoCFOP5102().getCstpis());
          valorPis = getModel().getTributacaoCFOP5102().getAliquotapis();
        } else {
          valorPis = produto.getAliquotaPis();
        }
        BigDecimal valorBruto;
        // Products taxed per unit multiply quantity by the rate; all others multiply the net price
        // by the rate.
        if (cst != null && cst.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
          valorBruto = item.getQuantidade().multiply(valorPis);
        } else {
          valorBruto = item.getPrecoLiquido().multiply(valorPis);
        }
        // Rounds half-even to two places per item before summing. Example: a raw quotient of 0.825
        // rounds to 0.82 and one of 0.835 rounds to 0.84.
        BigDecimal resultado = valorBruto.divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
        retorno = retorno.add(resultado);
        // Cached per item id for processarRegistroC321PDV. A later call for the same item replaces
        // the value.
        cachePis.put(item.getId(), resultado);
      }
    }
    return retorno;
  }

  /**
   * Mirrors getPis for COFINS, using the COFINS CST and rate from the same sources in the same
   * order, with the same per-unit rule and rounding.
   */
  public BigDecimal getCofins(List<Item> itensNotaFiscal, LocalDate data) {
    BigDecimal retorno = BigDecimal.ZERO;
    if (itensNotaFiscal != null) {
      for (Item item : itensNotaFiscal) {
        if (item.isCancelado())
          continue;
        Produto produto = cacheCodigoProduto.get(item.getProduto());
        if (produto == null) {
          produto = ProdutoCommonRN.getInstance().buscarPorCodigo(item.getProduto());
          cacheCodigoProduto.put(item.getProduto(), produto);
        }
        CstPisCofins cst;
        BigDecimal valorcofins;
        cst = produto.getCstCofins();
        TributacaoAnteriorProduto tributacaoAnteriorProduto = getTributacaoAnteriorProduto(produto.getId(), data);
        if (tributacaoAnteriorProduto != null) {
          // A prior taxation period supplies one CST shared by PIS and COFINS, but keeps a
          // separate COFINS rate.
          cst = tributacaoAnteriorProduto.getCstPisCofins();
          valorcofins = tributacaoAnteriorProduto.getAliquotaCofins();
        } else if (cst == null) {
          cst = EnumUtils.getPorId(CstPisCofins.class, getModel().getTributacaoCFOP5102().getCstcofins());
          valorcofins = getModel().getTributacaoCFOP5102().getAliquotacofins();
        } else {
          valorcofins = produto.getAliquotaCofins();
        }
        BigDecimal valorBruto;
        if (cst != null && cst.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
          valorBruto = item.getQuantidade().multiply(valorcofins);
        } else {
          valorBruto = item.getPrecoLiquido().multiply(valorcofins);
        }
        BigDecimal resultado = valorBruto.divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
        // Caches the rounded value per item id before adding it, so the C321 sums match the C300
        // and C350 totals.
        cacheCofins.put(item.getId(), resultado);
        retorno = retorno.add(resultado);
      }
    }
    return retorno;
  }

  /**
   * @return the estadoParaCfop
   */
  public String getEstadoParaCfop() {
    // Resolves the filial's state code once. If the state is not found the field stays null and
    // the next call queries again.
    if (estadoParaCfop == null) {
      Estado estado = EstadoCommonRN.getInstance().buscarPorId(getModel().getFilial().getIdEstado());
      if (estado != null) {
        estadoParaCfop = estado.getCodigo();
      }
    }
    return estadoParaCfop;
  }

  /**
   * Returns the first loaded period for the product whose start and end dates both include the
   * given date; a date equal to either bound matches. Returns null when nothing was loaded, the
   * product has no periods, or none covers the date. The date must not be null.
   */
  private TributacaoAnteriorProduto getTributacaoAnteriorProduto(Long idProduto, LocalDate data) {
    TributacaoAnteriorProduto tributacaoAnteriorProduto = null;
    if (tributacoesAnteriores != null) {
      List<TributacaoAnteriorProduto> tributacoes = tributacoesAnteriores.get(idProduto);
      if (tributacoes != null) {
        for (TributacaoAnteriorProduto tributacao : tributacoes) {
          if (data.compareTo(tributacao.getDataInicial()) >= 0 && data.compareTo(tributacao.getDataFinal()) <= 0) {
            tributacaoAnteriorProduto = tributacao;
            break;
          }
        }
      }
    }
    return tributacaoAnteriorProduto;
  }

}
