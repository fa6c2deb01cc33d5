/*
 * Queries a SOAP tax-rule service for product categories and turns its reply into an AlertaFiscal
 * holding one ProdutoAlertaFiscal per returned category. consultar hands off to consultaEstado,
 * which picks the ES, RJ or SP operation from the state of the session's filial and rejects every
 * other state. Each state path builds a fresh AlertaFiscalSoapStub and routes it through a proxy
 * when filial property 51 is on. It then sends a request built by getIntegracaoConsultaNovaES with
 * the credentials header from getHeaderNovoES, and maps the reply through its own detail, saida,
 * entrada and federal converters. The lazily created singleton is the only shared state.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.SiglaUF;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.alertafiscal.AlertaFiscal;
import br.telnerio.commons.domain.pojo.alertafiscal.Detalhamento;
import br.telnerio.commons.domain.pojo.alertafiscal.ProdutoAlertaFiscal;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoEntradaAlertaFiscal;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoImportados;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoSaida;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws.AlertaFiscalSoapStub;

import java.rmi.RemoteException;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Holds no per-call state of its own, so one instance can serve every consulta. The stub, request,
 * header and result objects are all created as locals inside each call and dropped when it
 * returns.
 */
public class ConsultaAlertaFiscal {
  /**
   * Created on the first getInstance call and then reused for the life of the class.
   */
  private static ConsultaAlertaFiscal instance;

  /**
   * Lazily builds the single instance the first time it is asked for and returns that same object
   * on every later call.
   */
  public static ConsultaAlertaFiscal getInstance() {
    if (instance == null) {
      instance = new ConsultaAlertaFiscal();
    }

    return instance;
  }

  /**
   * Public entry point. It passes the date filter and the product identifiers (EAN, internal code
   * and NCM) unchanged to the state dispatch and returns the mapped result. It raises
   * UnicoMensagemUsuarioException when the state is unsupported, the credentials are not
   * configured or the remote call fails.
   */
  public AlertaFiscal consultar(Sessao sessao, LocalDateTime dataFiltro, String ean, String codigoInterno, String ncm) throws UnicoMensagemUsuarioException {
    return this.consultaEstado(sessao, dataFiltro, ean, codigoInterno, ncm);
  }

  /**
   * Chooses which remote operation to run from the UF of the session's filial, so the same
   * arguments reach a different service method depending only on where the filial is registered.
   */
  private AlertaFiscal consultaEstado(Sessao sessao, LocalDateTime dataFiltro, String ean, String codigoInterno, String ncm) throws UnicoMensagemUsuarioException {
    // The filial stores its state as an id. EnumUtils.getPorId turns it into the SiglaUF constant
    // that the switch below compares.
    SiglaUF uf = EnumUtils.getPorId(SiglaUF.class, sessao.getFilial().getEstado());

    AlertaFiscal alertaFiscal = null;

    // Only ES, RJ and SP have a matching service operation here. Each case returns straight after
    // its own query and mapping.
    switch (uf) {
      case ES:
        alertaFiscal = consultarTributacoesES(sessao, dataFiltro, ean, codigoInterno, ncm);
        break;
      
      case RJ:
        alertaFiscal = consultarTributacoesRJ(sessao, dataFiltro, ean, codigoInterno, ncm);
        break;
        
      case SP:
        alertaFiscal = consultarTributacoesSP(sessao, dataFiltro, ean, codigoInterno, ncm);
        break;

      default:
        // Every other UF ends the call with a user-facing exception whose detail text ends with
        // the UF constant, so the message names the state that was rejected.
        throw new UnicoMensagemUsuarioException(Cabecalho.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI("") + uf);
    }

    return alertaFiscal;
  }

  /**
   * Runs the ES operation and converts its result. The mapping steps below are the same for the RJ
   * and SP paths, and only the generated stub types differ.
   */
  private AlertaFiscal consultarTributacoesES(Sessao sessao, LocalDateTime dataFiltro, String ean, String codigoInterno, String ncm) throws UnicoMensagemUsuarioException {
    AlertaFiscalSoapStub.ConsultarTributacoesESResponse consultarTributacoesESResponse  = null;
    
    try {
      // A new stub is built for every call, so proxy settings applied to its service client affect
      // only this request.
      AlertaFiscalSoapStub stub = new AlertaFiscalSoapStub();
      // 51: propriedade que habilita o uso de proxy na filial
      if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 51)) {
        // The proxy must be configured on the stub's service client before the remote call below,
        // because that client carries the connection.
        Proxy.configurar(getProxy(sessao), stub._getServiceClient());
      }
      
      AlertaFiscalSoapStub.ConsultarTributacoesES consultarTributacoesES = new AlertaFiscalSoapStub.ConsultarTributacoesES();
      
      // The request object carries the filter built from the caller's arguments, and a null date
      // is replaced by a default inside getDataFiltro.
      consultarTributacoesES.setObjConsulta(getIntegracaoConsultaNovaES(dataFiltro, ean, codigoInterno, ncm));

      // getHeaderNovoES is evaluated before the remote call starts. If the filial has no id or
      // token, its exception stops the call before any network traffic and passes through this
      // method unchanged, because only RemoteException is caught here.
      consultarTributacoesESResponse = stub.consultarTributacoesES(consultarTributacoesES, getHeaderNovoES(sessao));
      
      // All data needed for the AlertaFiscal comes from this single result object inside the
      // response.
      AlertaFiscalSoapStub.ConsultarTributacoesESResult_type0 consultarTributacoesESResult = consultarTributacoesESResponse.getConsultarTributacoesESResult();
      
      AlertaFiscal alertaFiscal = new AlertaFiscal();
      
      // The service returns the request time as a Calendar. getTime gives a Date, which
      // DataHoraFactory turns into the LocalDateTime stored on the result.
      alertaFiscal.setDataSolicitacao(DataHoraFactory.date2LocalDateTime(consultarTributacoesESResult.getDataSolicitacao().getTime()));
      
      // The total is the count reported by the service, not the size of the product list built
      // below, so the two are only equal if the service keeps them consistent.
      alertaFiscal.setTotal(consultarTributacoesESResult.getTotalCategoriasProduto());
      
      List<ProdutoAlertaFiscal> produtoAlertaFiscal = new ArrayList<>();
      
      // Each returned product category becomes one ProdutoAlertaFiscal, in the order the service
      // sent them.
      for (AlertaFiscalSoapStub.CategoriaProduto_type11 categoriaProduto_type11 : consultarTributacoesESResult.getCategoriaProduto()) {
        ProdutoAlertaFiscal produto = new ProdutoAlertaFiscal();
        
        // Product data is left empty on purpose. Only the category's detail and tax blocks are
        // filled from the reply.
        produto.setDadosProduto(null);
        
        produto.setDetalhamento(getDetalhesES(categoriaProduto_type11.getDetalhamento()));
        produto.setSaida(getTributacaoSaidaES(categoriaProduto_type11.getSaida()));
        produto.setEntrada(getTributacaoEntradaES(categoriaProduto_type11.getEntrada()));
        produto.setFederal(getTributacaoFederalES(categoriaProduto_type11.getFederal()));
        
        produtoAlertaFiscal.add(produto);
      }
      
      alertaFiscal.setProdutos(produtoAlertaFiscal);
      
      // From the imported-goods block, only the interstate rate is copied onto the result.
      TributacaoImportados importados = new TributacaoImportados();
      importados.setAliquotaInterestadual(consultarTributacoesESResult.getImportados().getAliquotaInterestadual());
      
      alertaFiscal.setImportados(importados);
      
      return alertaFiscal;

    } catch (RemoteException e) {
      // Network or SOAP failures from the stub become a user-facing exception that keeps the
      // remote error text as its detail.
      throw new UnicoMensagemUsuarioException(Cabecalho.IiIIiiiiiiIiiI(""), e.getMessage());
    }
  }
  
  /**
   * Copies the federal PIS/COFINS block one field at a time into the domain object. The RJ and SP
   * converters do the same on their own stub types.
   */
  private TributacaoFederal getTributacaoFederalES(AlertaFiscalSoapStub.Federal_type11 federal_type11) {
    TributacaoFederal tributacaoFederal = new TributacaoFederal();
    
    tributacaoFederal.setPiscofinsSituacao(federal_type11.getPisCofinsSituacao());
    tributacaoFederal.setCstPisCofinsEntrada(federal_type11.getCodigoCstPisCofinsEntrada());
    tributacaoFederal.setCstPisCofinsSaida(federal_type11.getCodigoCstPisCofinsSaida());
    tributacaoFederal.setPisEntrada(federal_type11.getPisEntrada());
    tributacaoFederal.setCofinsEntrada(federal_type11.getCofinsEntrada());
    tributacaoFederal.setPisSaida(federal_type11.getPisSaida());
    tributacaoFederal.setCofinsSaida(federal_type11.getCofinsSaida());
    // The law link is an object in the stub, so it is turned into text with toString. A null link
    // is stored as an empty string, so this field is never null.
    tributacaoFederal.setPisCofinsLeiLink(federal_type11.getPisCofinsLinkLei() != null ? federal_type11.getPisCofinsLinkLei().toString() : "");
    tributacaoFederal.setPisCofinsNaturezaReceita(federal_type11.getPisCofinsNaturezaReceita());
    tributacaoFederal.setPisCofinsLei(federal_type11.getPisCofinsEmbasamentoLei());
    
    return tributacaoFederal;
  }
  
  /**
   * Builds the entrada side of the tax rules. The destination UF, the ST sub-item, the reduced ST
   * base and the pauta value are the only fields copied.
   */
  private TributacaoEntradaAlertaFiscal getTributacaoEntradaES(AlertaFiscalSoapStub.Entrada_type10 entrada_type10) {
    TributacaoEntradaAlertaFiscal tributacaoEntradaAlertaFiscal = new TributacaoEntradaAlertaFiscal();
    
    // The entrada UF is taken from the destination UF field of the reply.
    tributacaoEntradaAlertaFiscal.setUf(entrada_type10.getUfDestino());
    tributacaoEntradaAlertaFiscal.setSubItemST(entrada_type10.getSubItemST());
    tributacaoEntradaAlertaFiscal.setBaseReduzidaSt(entrada_type10.getBaseReduzidaSt());
    tributacaoEntradaAlertaFiscal.setValorPauta(entrada_type10.getValorPauta());
    
    return tributacaoEntradaAlertaFiscal;
  }
  
  /**
   * Maps the ES saida block into TributacaoSaida. It keeps separate fields for the consumidor
   * final and revenda scenarios, plus IPI, CEST, CSOSN and benefit codes.
   */
  private TributacaoSaida getTributacaoSaidaES(AlertaFiscalSoapStub.Saida_type10 saida_type10) {
    TributacaoSaida tributacaoSaida = new TributacaoSaida();
    // The generic icmsSaida field is filled from the consumidor final rate, so it always equals
    // icmsSaidaConsumidorFinal set on the next line.
    tributacaoSaida.setIcmsSaida(saida_type10.getIcmsSaidaConsumidorFinal());
    tributacaoSaida.setIcmsSaidaConsumidorFinal(saida_type10.getIcmsSaidaConsumidorFinal());
    tributacaoSaida.setIcmsSaidaConsFinalSemFecp(saida_type10.getIcmsSaidaConsumidorFinalSemFecp());
    tributacaoSaida.setFecpConsumidorFinal(saida_type10.getFecpConsumidorFinal());
    // Likewise, the generic ICMS situation mirrors the consumidor final situation rather than the
    // revenda one.
    tributacaoSaida.setSituacaoIcms(saida_type10.getIcmsSituacaoConsumidorFinal());
    tributacaoSaida.setIcmsSituacaoConsumidorFinal(saida_type10.getIcmsSituacaoConsumidorFinal());
    tributacaoSaida.setReducaoBaseConsumidorFinal(saida_type10.getReducaoBaseCalculoConsumidorFinal());
    // The generic CST for ICMS saida is also taken from the consumidor final CST, matching the
    // field below it.
    tributacaoSaida.setCstIcmsSaida(saida_type10.getCodigoCstIcmsSaidaConsumidorFinal());
    tributacaoSaida.setCstIcmsSaidaConsumidorFinal(saida_type10.getCodigoCstIcmsSaidaConsumidorFinal());
    tributacaoSaida.setIcmsSaidaRevenda(saida_type10.getIcmsSaidaRevenda());
    tributacaoSaida.setFecpRevenda(saida_type10.getFecpRevenda());
    tributacaoSaida.setIcmsSaidaRevendaSemFecp(saida_type10.getIcmsSaidaRevendaSemFecp());
    tributacaoSaida.setReducaoBaseRevenda(saida_type10.getReducaoBaseCalculoRevenda());
    tributacaoSaida.setCstIcmsSaidaRevenda(saida_type10.getCodigoCstIcmsSaidaRevenda());
    tributacaoSaida.setIcmsSituacaoRevenda(saida_type10.getIcmsSituacaoRevenda());
    tributacaoSaida.setIcmsSaidaEmbasamentoLei(saida_type10.getIcmsSaidaEmbasamentoLei());
    tributacaoSaida.setIcmsSaidaEmbasamentoLei(saida_type10.getIcmsSaidaEmbasamentoLei());
    tributacaoSaida.setIpi(saida_type10.getIpi());
    tributacaoSaida.setIcmsSaidaLinkLei(saida_type10.getIcmsSaidaLinkLei().toString());
    tributacaoSaida.setCstIpi(saida_type10.getCodigoCstIpi());
    tributacaoSaida.setCodigoCest(saida_type10.getCodigoCest());
    tributacaoSaida.setDescricaoCest(saida_type10.getDescricaoCest());
    tributacaoSaida.setCodigoCsosn(saida_type10.getCodigoCsosn());
    tributacaoSaida.setCodigoBeneficioConsumidorFinal(saida_type10.getCodigoBeneficioConsumidorFinal());
    tributacaoSaida.setCodigoBeneficioRevenda(saida_type10.getCodigoBeneficioRevenda());
    
    // The desoneration reason arrives as a raw value. Integer.valueOf turns it into the id that
    // EnumUtils.getPorId looks up among the MotivoDesoneracaoIcms constants, once for consumidor
    // final and once for revenda.
    tributacaoSaida.setMotivoDesoneracaoIcmsConsu((MotivoDesoneracaoIcms) EnumUtils.getPorId(MotivoDesoneracaoIcms.class, 
                                                                                        Integer.valueOf(saida_type10.getMotivoDesoneracaoIcmsConsumidorFinal())));
    tributacaoSaida.setMotivoDesoneracaoIcmsRevenda(EnumUtils.getPorId(MotivoDesoneracaoIcms.class, 
                                                                                        Integer.valueOf(saida_type10.getMotivoDesoneracaoIcmsRevenda())));
        
    return tributacaoSaida;
  }
  
  /**
   * Converts the category detail block: NCM and its exception code, the category id and name, the
   * NCM description, the product type and the observation.
   */
  private Detalhamento getDetalhesES(AlertaFiscalSoapStub.Detalhamento_type11 detalhamento_type11) {
    Detalhamento detalhamento = new Detalhamento();
    detalhamento.setNcm(detalhamento_type11.getNcm());
    detalhamento.setNcmEx(detalhamento_type11.getNcmEx());
    // The category id is widened to long because the domain field holds a long.
    detalhamento.setIdCategoriaProduto((long) detalhamento_type11.getIdCategoriaProduto());
    detalhamento.setNomeCategoriaProduto(detalhamento_type11.getNomeCategoriaProduto());
    detalhamento.setDescricaoNcm(detalhamento_type11.getDescricaoNcm());
    detalhamento.setTipoProduto(detalhamento_type11.getTipoProduto());
    detalhamento.setObservacao(detalhamento_type11.getObservacaoCategoria());
    // Both the registration date and the last-update date come as Calendars and go through getTime
    // and date2LocalDateTime, the same as the request date.
    detalhamento.setDataCadastro(DataHoraFactory.date2LocalDateTime(detalhamento_type11.getDataCadastroCategoria().getTime()));
    detalhamento.setDataUltimaAtualizacao(DataHoraFactory.date2LocalDateTime(detalhamento_type11.getDataUltimaAtualizacaoCategoria().getTime()));
    
    return detalhamento;
  }
  
  /**
   * RJ path. It calls the RJ "Final" operation but builds its request, header and proxy setup with
   * the same helpers as ES, then maps the reply with the RJ-typed converters below.
   */
  private AlertaFiscal consultarTributacoesRJ(Sessao sessao, LocalDateTime dataFiltro, String ean, String codigoInterno, String ncm) throws UnicoMensagemUsuarioException {
    AlertaFiscalSoapStub.ConsultarTributacoesRJFinalResponse consultarTributacoesRJFinalResponse  = null;
    
    try {
      AlertaFiscalSoapStub stub = new AlertaFiscalSoapStub();
      // The same filial property 51 as in the ES path decides whether this stub goes through the
      // proxy.
      if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 51)) {
        Proxy.configurar(getProxy(sessao), stub._getServiceClient());
      }
      
      AlertaFiscalSoapStub.ConsultarTributacoesRJFinal consultarTributacoesRJFinal = new AlertaFiscalSoapStub.ConsultarTributacoesRJFinal();
      
      // The request filter is built by the same helper the ES and SP paths use, so all three
      // states send identical filter fields.
      consultarTributacoesRJFinal.setObjConsulta(getIntegracaoConsultaNovaES(dataFiltro, ean, codigoInterno, ncm));

      // The RJ operation takes the same kind of credentials header as the other states, read from
      // filial properties 489 and 490.
      consultarTributacoesRJFinalResponse = stub.consultarTributacoesRJFinal(consultarTributacoesRJFinal, getHeaderNovoES(sessao));
      
      AlertaFiscalSoapStub.ConsultarTributacoesRJFinalResult_type0 consultarTributacoesRJFinalResult = consultarTributacoesRJFinalResponse.getConsultarTributacoesRJFinalResult();
      
      AlertaFiscal alertaFiscal = new AlertaFiscal();
      
      alertaFiscal.setDataSolicitacao(DataHoraFactory.date2LocalDateTime(consultarTributacoesRJFinalResult.getDataSolicitacao().getTime()));
      
      alertaFiscal.setTotal(consultarTributacoesRJFinalResult.getTotalCategoriasProduto());
      
      List<ProdutoAlertaFiscal> produtoAlertaFiscal = new ArrayList<>();
      
      // Each RJ category is converted through the RJ-specific helpers because the generated stub
      // types for RJ differ from those for ES and SP.
      for (AlertaFiscalSoapStub.CategoriaProduto_type6 categoriaProduto_type6 : consultarTributacoesRJFinalResult.getCategoriaProduto()) {
        ProdutoAlertaFiscal produto = new ProdutoAlertaFiscal();
        
        produto.setDadosProduto(null);
        
        produto.setDetalhamento(getDetalhesRJ(categoriaProduto_type6.getDetalhamento()));
        produto.setSaida(getTributacaoSaidaRJ(categoriaProduto_type6.getSaida()));
        produto.setEntrada(getTributacaoEntradaRJ(categoriaProduto_type6.getEntrada()));
        produto.setFederal(getTributacaoFederalRJ(categoriaProduto_type6.getFederal()));

        produtoAlertaFiscal.add(produto);
      }
      
      alertaFiscal.setProdutos(produtoAlertaFiscal);
      
      TributacaoImportados importados = new TributacaoImportados();
      importados.setAliquotaInterestadual(consultarTributacoesRJFinalResult.getImportados().getAliquotaInterestadual());
      
      alertaFiscal.setImportados(importados);
      
      return alertaFiscal;

    } catch (RemoteException e) {
      // RemoteException is wrapped like in the other paths, but the title of the user-facing
      // exception comes from ErroAlertaResponse.IiIIiiiiiiIiiI instead of
      // Cabecalho.IiIIiiiiiiIiiI.
      throw new UnicoMensagemUsuarioException(ErroAlertaResponse.IiIIiiiiiiIiiI(""), e.getMessage());
    }
  }
  
  /**
   * Same field-by-field PIS/COFINS copy as the ES converter, applied to the RJ stub type.
   */
  private TributacaoFederal getTributacaoFederalRJ(AlertaFiscalSoapStub.Federal_type6 federal_type6) {
    TributacaoFederal tributacaoFederal = new TributacaoFederal();
    
    tributacaoFederal.setPiscofinsSituacao(federal_type6.getPisCofinsSituacao());
    tributacaoFederal.setCstPisCofinsEntrada(federal_type6.getCodigoCstPisCofinsEntrada());
    tributacaoFederal.setCstPisCofinsSaida(federal_type6.getCodigoCstPisCofinsSaida());
    tributacaoFederal.setPisEntrada(federal_type6.getPisEntrada());
    tributacaoFederal.setCofinsEntrada(federal_type6.getCofinsEntrada());
    tributacaoFederal.setPisSaida(federal_type6.getPisSaida());
    tributacaoFederal.setCofinsSaida(federal_type6.getCofinsSaida());
    // A null PIS/COFINS law link becomes an empty string, the same as in the other states.
    tributacaoFederal.setPisCofinsLeiLink(federal_type6.getPisCofinsLinkLei() != null ? federal_type6.getPisCofinsLinkLei().toString() : "");
    tributacaoFederal.setPisCofinsNaturezaReceita(federal_type6.getPisCofinsNaturezaReceita());
    tributacaoFederal.setPisCofinsLei(federal_type6.getPisCofinsEmbasamentoLei());
    
    return tributacaoFederal;
  }
  
  /**
   * RJ version of the category detail conversion. The id is widened to long and the dates go from
   * Calendar to LocalDateTime.
   */
  private Detalhamento getDetalhesRJ(AlertaFiscalSoapStub.Detalhamento_type6 detalhamento_type6) {
    Detalhamento detalhamento = new Detalhamento();
    detalhamento.setNcm(detalhamento_type6.getNcm());
    detalhamento.setNcmEx(detalhamento_type6.getNcmEx());
    detalhamento.setIdCategoriaProduto((long) detalhamento_type6.getIdCategoriaProduto());
    detalhamento.setNomeCategoriaProduto(detalhamento_type6.getNomeCategoriaProduto());
    detalhamento.setDescricaoNcm(detalhamento_type6.getDescricaoNcm());
    detalhamento.setTipoProduto(detalhamento_type6.getTipoProduto());
    detalhamento.setObservacao(detalhamento_type6.getObservacaoCategoria());
    detalhamento.setDataCadastro(DataHoraFactory.date2LocalDateTime(detalhamento_type6.getDataCadastroCategoria().getTime()));
    detalhamento.setDataUltimaAtualizacao(DataHoraFactory.date2LocalDateTime(detalhamento_type6.getDataUltimaAtualizacaoCategoria().getTime()));
    
    return detalhamento;
  }
  
  /**
   * RJ saida conversion, field for field the same as ES: the generic ICMS rate, situation and CST
   * mirror the consumidor final values.
   */
  private TributacaoSaida getTributacaoSaidaRJ(AlertaFiscalSoapStub.Saida_type5 saida_type5) {
    TributacaoSaida tributacaoSaida = new TributacaoSaida();
    tributacaoSaida.setIcmsSaida(saida_type5.getIcmsSaidaConsumidorFinal());
    tributacaoSaida.setIcmsSaidaConsumidorFinal(saida_type5.getIcmsSaidaConsumidorFinal());
    tributacaoSaida.setIcmsSaidaConsFinalSemFecp(saida_type5.getIcmsSaidaConsumidorFinalSemFecp());
    tributacaoSaida.setFecpConsumidorFinal(saida_type5.getFecpConsumidorFinal());
    tributacaoSaida.setSituacaoIcms(saida_type5.getIcmsSituacaoConsumidorFinal());
    tributacaoSaida.setIcmsSituacaoConsumidorFinal(saida_type5.getIcmsSituacaoConsumidorFinal());
    tributacaoSaida.setReducaoBaseConsumidorFinal(saida_type5.getReducaoBaseCalculoConsumidorFinal());
    tributacaoSaida.setCstIcmsSaida(saida_type5.getCodigoCstIcmsSaidaConsumidorFinal());
    tributacaoSaida.setCstIcmsSaidaConsumidorFinal(saida_type5.getCodigoCstIcmsSaidaConsumidorFinal());
    tributacaoSaida.setIcmsSaidaRevenda(saida_type5.getIcmsSaidaRevenda());
    tributacaoSaida.setFecpRevenda(saida_type5.getFecpRevenda());
    tributacaoSaida.setIcmsSaidaRevendaSemFecp(saida_type5.getIcmsSaidaRevendaSemFecp());
    tributacaoSaida.setReducaoBaseRevenda(saida_type5.getReducaoBaseCalculoRevenda());
    tributacaoSaida.setCstIcmsSaidaRevenda(saida_type5.getCodigoCstIcmsSaidaRevenda());
    tributacaoSaida.setIcmsSituacaoRevenda(saida_type5.getIcmsSituacaoRevenda());
    tributacaoSaida.setIcmsSaidaEmbasamentoLei(saida_type5.getIcmsSaidaEmbasamentoLei());
    tributacaoSaida.setIcmsSaidaEmbasamentoLei(saida_type5.getIcmsSaidaEmbasamentoLei());
    tributacaoSaida.setIpi(saida_type5.getIpi());
    tributacaoSaida.setIcmsSaidaLinkLei(saida_type5.getIcmsSaidaLinkLei().toString());
    tributacaoSaida.setCstIpi(saida_type5.getCodigoCstIpi());
    tributacaoSaida.setCodigoCest(saida_type5.getCodigoCest());
    tributacaoSaida.setDescricaoCest(saida_type5.getDescricaoCest());
    tributacaoSaida.setCodigoCsosn(saida_type5.getCodigoCsosn());
    tributacaoSaida.setCodigoBeneficioConsumidorFinal(saida_type5.getCodigoBeneficioConsumidorFinal());
    tributacaoSaida.setCodigoBeneficioRevenda(saida_type5.getCodigoBeneficioRevenda());
    
    // The reason codes are converted with Integer.valueOf and looked up in MotivoDesoneracaoIcms
    // through EnumUtils.getPorId, once for each scenario.
    tributacaoSaida.setMotivoDesoneracaoIcmsConsu((MotivoDesoneracaoIcms) EnumUtils.getPorId(MotivoDesoneracaoIcms.class, 
                                                                                        Integer.valueOf(saida_type5.getMotivoDesoneracaoIcmsConsumidorFinal())));
    tributacaoSaida.setMotivoDesoneracaoIcmsRevenda(EnumUtils.getPorId(MotivoDesoneracaoIcms.class, 
                                                                                        Integer.valueOf(saida_type5.getMotivoDesoneracaoIcmsRevenda())));
        
    return tributacaoSaida;
  }
  
  /**
   * RJ entrada conversion, copying the destination UF, the ST sub-item, the reduced ST base and
   * the pauta value.
   */
  private TributacaoEntradaAlertaFiscal getTributacaoEntradaRJ(AlertaFiscalSoapStub.Entrada_type5 entrada_type5) {
    TributacaoEntradaAlertaFiscal tributacaoEntradaAlertaFiscal = new TributacaoEntradaAlertaFiscal();
    
    tributacaoEntradaAlertaFiscal.setUf(entrada_type5.getUfDestino());
    tributacaoEntradaAlertaFiscal.setSubItemST(entrada_type5.getSubItemST());
    tributacaoEntradaAlertaFiscal.setBaseReduzidaSt(entrada_type5.getBaseReduzidaSt());
    tributacaoEntradaAlertaFiscal.setValorPauta(entrada_type5.getValorPauta());
    
    return tributacaoEntradaAlertaFiscal;
  }
  
  /**
   * SP path. It repeats the ES and RJ sequence of stub, optional proxy, shared request and header
   * helpers, the remote call, and mapping through the SP-typed converters.
   */
  private AlertaFiscal consultarTributacoesSP(Sessao sessao, LocalDateTime dataFiltro, String ean, String codigoInterno, String ncm) throws UnicoMensagemUsuarioException {
    AlertaFiscalSoapStub.ConsultarTributacoesSPResponse consultarTributacoesSPResponse  = null;
    
    try {
      AlertaFiscalSoapStub stub = new AlertaFiscalSoapStub();
      // Proxy use for SP depends on the same filial property 51.
      if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 51)) {
        Proxy.configurar(getProxy(sessao), stub._getServiceClient());
      }
      
      AlertaFiscalSoapStub.ConsultarTributacoesSP consultarTributacoesSP = new AlertaFiscalSoapStub.ConsultarTributacoesSP();
      
      // SP receives the filter from the same builder as the other states.
      consultarTributacoesSP.setObjConsulta(getIntegracaoConsultaNovaES(dataFiltro, ean, codigoInterno, ncm));

      consultarTributacoesSPResponse = stub.consultarTributacoesSP(consultarTributacoesSP, getHeaderNovoES(sessao));
      
      AlertaFiscalSoapStub.ConsultarTributacoesSPResult_type0 consultarTributacoesSPResult = consultarTributacoesSPResponse.getConsultarTributacoesSPResult();
      
      AlertaFiscal alertaFiscal = new AlertaFiscal();
      
      alertaFiscal.setDataSolicitacao(DataHoraFactory.date2LocalDateTime(consultarTributacoesSPResult.getDataSolicitacao().getTime()));
      
      alertaFiscal.setTotal(consultarTributacoesSPResult.getTotalCategoriasProduto());
      
      List<ProdutoAlertaFiscal> produtoAlertaFiscal = new ArrayList<>();
      
      // Each SP category is mapped in service order into one ProdutoAlertaFiscal, with its product
      // data left null.
      for (AlertaFiscalSoapStub.CategoriaProduto_type2 categoriaProduto_type2 : consultarTributacoesSPResult.getCategoriaProduto()) {
        ProdutoAlertaFiscal produto = new ProdutoAlertaFiscal();
        
        produto.setDadosProduto(null);
        
        produto.setDetalhamento(getDetalhesSP(categoriaProduto_type2.getDetalhamento()));
        produto.setSaida(getTributacaoSaidaSP(categoriaProduto_type2.getSaida()));
        produto.setEntrada(getTributacaoEntradaSP(categoriaProduto_type2.getEntrada()));
        produto.setFederal(getTributacaoFederalSP(categoriaProduto_type2.getFederal()));

        produtoAlertaFiscal.add(produto);
      }
      
      alertaFiscal.setProdutos(produtoAlertaFiscal);
      
      TributacaoImportados importados = new TributacaoImportados();
      // Only the interstate rate of the imported-goods block is kept for SP too.
      importados.setAliquotaInterestadual(consultarTributacoesSPResult.getImportados().getAliquotaInterestadual());
      
      alertaFiscal.setImportados(importados);
      
      return alertaFiscal;

    } catch (RemoteException e) {
      // For SP, a remote failure is turned into a user exception titled by
      // Cabecalho.IiIIiiiiiiIiiI, the same as ES.
      throw new UnicoMensagemUsuarioException(Cabecalho.IiIIiiiiiiIiiI(""), e.getMessage());
    }
  }
  
  /**
   * SP copy of the PIS/COFINS federal mapping.
   */
  private TributacaoFederal getTributacaoFederalSP(AlertaFiscalSoapStub.Federal_type2 federal_type2) {
    TributacaoFederal tributacaoFederal = new TributacaoFederal();
    
    tributacaoFederal.setPiscofinsSituacao(federal_type2.getPisCofinsSituacao());
    tributacaoFederal.setCstPisCofinsEntrada(federal_type2.getCodigoCstPisCofinsEntrada());
    tributacaoFederal.setCstPisCofinsSaida(federal_type2.getCodigoCstPisCofinsSaida());
    tributacaoFederal.setPisEntrada(federal_type2.getPisEntrada());
    tributacaoFederal.setCofinsEntrada(federal_type2.getCofinsEntrada());
    tributacaoFederal.setPisSaida(federal_type2.getPisSaida());
    tributacaoFederal.setCofinsSaida(federal_type2.getCofinsSaida());
    tributacaoFederal.setPisCofinsLeiLink(federal_type2.getPisCofinsLinkLei() != null ? federal_type2.getPisCofinsLinkLei().toString() : "");
    tributacaoFederal.setPisCofinsNaturezaReceita(federal_type2.getPisCofinsNaturezaReceita());
    tributacaoFederal.setPisCofinsLei(federal_type2.getPisCofinsEmbasamentoLei());
    
    return tributacaoFederal;
  }
  
  /**
   * SP copy of the entrada mapping.
   */
  private TributacaoEntradaAlertaFiscal getTributacaoEntradaSP(AlertaFiscalSoapStub.Entrada_type2 entrada_type2) {
    TributacaoEntradaAlertaFiscal tributacaoEntradaAlertaFiscal = new TributacaoEntradaAlertaFiscal();
    
    tributacaoEntradaAlertaFiscal.setUf(entrada_type2.getUfDestino());
    tributacaoEntradaAlertaFiscal.setSubItemST(entrada_type2.getSubItemST());
    tributacaoEntradaAlertaFiscal.setBaseReduzidaSt(entrada_type2.getBaseReduzidaSt());
    tributacaoEntradaAlertaFiscal.setValorPauta(entrada_type2.getValorPauta());
    
    return tributacaoEntradaAlertaFiscal;
  }
  
  /**
   * SP saida mapping. The generic ICMS fields are again filled from the consumidor final values.
   */
  private TributacaoSaida getTributacaoSaidaSP(AlertaFiscalSoapStub.Saida_type2 saida_type2) {
    TributacaoSaida tributacaoSaida = new TributacaoSaida();
    tributacaoSaida.setIcmsSaida(saida_type2.getIcmsSaidaConsumidorFinal());
    tributacaoSaida.setIcmsSaidaConsumidorFinal(saida_type2.getIcmsSaidaConsumidorFinal());
    tributacaoSaida.setIcmsSaidaConsFinalSemFecp(saida_type2.getIcmsSaidaConsumidorFinalSemFecp());
    tributacaoSaida.setFecpConsumidorFinal(saida_type2.getFecpConsumidorFinal());
    tributacaoSaida.setSituacaoIcms(saida_type2.getIcmsSituacaoConsumidorFinal());
    tributacaoSaida.setIcmsSituacaoConsumidorFinal(saida_type2.getIcmsSituacaoConsumidorFinal());
    tributacaoSaida.setReducaoBaseConsumidorFinal(saida_type2.getReducaoBaseCalculoConsumidorFinal());
    tributacaoSaida.setCstIcmsSaida(saida_type2.getCodigoCstIcmsSaidaConsumidorFinal());
    tributacaoSaida.setCstIcmsSaidaConsumidorFinal(saida_type2.getCodigoCstIcmsSaidaConsumidorFinal());
    tributacaoSaida.setIcmsSaidaRevenda(saida_type2.getIcmsSaidaRevenda());
    tributacaoSaida.setFecpRevenda(saida_type2.getFecpRevenda());
    tributacaoSaida.setIcmsSaidaRevendaSemFecp(saida_type2.getIcmsSaidaRevendaSemFecp());
    tributacaoSaida.setReducaoBaseRevenda(saida_type2.getReducaoBaseCalculoRevenda());
    tributacaoSaida.setCstIcmsSaidaRevenda(saida_type2.getCodigoCstIcmsSaidaRevenda());
    tributacaoSaida.setIcmsSituacaoRevenda(saida_type2.getIcmsSituacaoRevenda());
    tributacaoSaida.setIcmsSaidaEmbasamentoLei(saida_type2.getIcmsSaidaEmbasamentoLei());
    tributacaoSaida.setIcmsSaidaEmbasamentoLei(saida_type2.getIcmsSaidaEmbasamentoLei());
    tributacaoSaida.setIpi(saida_type2.getIpi());
    tributacaoSaida.setIcmsSaidaLinkLei(saida_type2.getIcmsSaidaLinkLei().toString());
    tributacaoSaida.setCstIpi(saida_type2.getCodigoCstIpi());
    tributacaoSaida.setCodigoCest(saida_type2.getCodigoCest());
    tributacaoSaida.setDescricaoCest(saida_type2.getDescricaoCest());
    tributacaoSaida.setCodigoCsosn(saida_type2.getCodigoCsosn());
    tributacaoSaida.setCodigoBeneficioConsumidorFinal(saida_type2.getCodigoBeneficioConsumidorFinal());
    tributacaoSaida.setCodigoBeneficioRevenda(saida_type2.getCodigoBeneficioRevenda());
    
    // The desoneration reasons for SP are resolved to MotivoDesoneracaoIcms the same way as in the
    // other states.
    tributacaoSaida.setMotivoDesoneracaoIcmsConsu((MotivoDesoneracaoIcms) EnumUtils.getPorId(MotivoDesoneracaoIcms.class, 
                                                                                        Integer.valueOf(saida_type2.getMotivoDesoneracaoIcmsConsumidorFinal())));
    tributacaoSaida.setMotivoDesoneracaoIcmsRevenda(EnumUtils.getPorId(MotivoDesoneracaoIcms.class, 
                                                                                        Integer.valueOf(saida_type2.getMotivoDesoneracaoIcmsRevenda())));
        
    return tributacaoSaida;
  }
  
  /**
   * SP copy of the category detail mapping.
   */
  private Detalhamento getDetalhesSP(AlertaFiscalSoapStub.Detalhamento_type2 detalhamento_type2) {
    Detalhamento detalhamento = new Detalhamento();
    detalhamento.setNcm(detalhamento_type2.getNcm());
    detalhamento.setNcmEx(detalhamento_type2.getNcmEx());
    detalhamento.setIdCategoriaProduto((long) detalhamento_type2.getIdCategoriaProduto());
    detalhamento.setNomeCategoriaProduto(detalhamento_type2.getNomeCategoriaProduto());
    detalhamento.setDescricaoNcm(detalhamento_type2.getDescricaoNcm());
    detalhamento.setTipoProduto(detalhamento_type2.getTipoProduto());
    detalhamento.setObservacao(detalhamento_type2.getObservacaoCategoria());
    detalhamento.setDataCadastro(DataHoraFactory.date2LocalDateTime(detalhamento_type2.getDataCadastroCategoria().getTime()));
    detalhamento.setDataUltimaAtualizacao(DataHoraFactory.date2LocalDateTime(detalhamento_type2.getDataUltimaAtualizacaoCategoria().getTime()));
    
    return detalhamento;
  }

  /**
   * Turns the caller's filter date into the Calendar form the stub expects.
   */
  private Calendar getDataFiltro(LocalDateTime dataHora) {
    // When no date is given, the filter falls back to the default date from Util.getDataPadrao, so
    // the request always carries a date.
    if (dataHora == null) {
        dataHora = DataHoraFactory.of(Util.getDataPadrao());
      }
    // The LocalDateTime has no zone. DataHoraFactory.ofZonedDateTime attaches one, which
    // GregorianCalendar.from needs.
    ZonedDateTime zonedDateTime = DataHoraFactory.ofZonedDateTime(dataHora);
    // GregorianCalendar.from keeps the instant and the zone of the ZonedDateTime, which the SOAP
    // date field then serializes.
    GregorianCalendar gregorianCalendar = GregorianCalendar.from(zonedDateTime);
    
    return gregorianCalendar;
  }
  
  /**
   * Builds the filter object shared by all three state operations. The EAN, internal code and NCM
   * are passed as given, null or empty included, with no check here.
   */
  private AlertaFiscalSoapStub.WsIntegracaoConsulta getIntegracaoConsultaNovaES(LocalDateTime dataFiltro, String ean, String codigoInterno, String ncm) {
    AlertaFiscalSoapStub.WsIntegracaoConsulta integracaoConsulta = new AlertaFiscalSoapStub.WsIntegracaoConsulta();

    // The request id is always sent as zero.
    integracaoConsulta.setId(0);
    integracaoConsulta.setEan(ean);
    integracaoConsulta.setCodigoInterno(codigoInterno);
    integracaoConsulta.setNcm(ncm);
    // The date goes through getDataFiltro, so a null date from the caller becomes the default date
    // instead of a null field.
    integracaoConsulta.setDataFiltro(getDataFiltro(dataFiltro));

    return integracaoConsulta;
  }


  /**
   * Builds the SOAP validation header from filial configuration. It must succeed before any state
   * operation is sent.
   */
  private AlertaFiscalSoapStub.ValidationSoapHeaderE getHeaderNovoES(Sessao sessao) throws UnicoMensagemUsuarioException {
    AlertaFiscalSoapStub.ValidationSoapHeaderE validationSoapHeaderE = new AlertaFiscalSoapStub.ValidationSoapHeaderE();
    AlertaFiscalSoapStub.ValidationSoapHeader header = new AlertaFiscalSoapStub.ValidationSoapHeader();

    // 489 e 490: id e token de acesso ao serviço configurados na filial
    int id = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 489);

    String token = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 490);

    // If Util.intNullOuZero or Util.stringNullOrEmpty reports the id or the token as unset, the
    // call stops with a user-facing exception. No request is sent without both values.
    if (Util.intNullOuZero(id) || Util.stringNullOrEmpty(token)) {
      throw new UnicoMensagemUsuarioException(ErroAlertaResponse.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""));
    }

    // Only after both values pass the check are they placed on the inner header.
    header.setId(id);
    header.setToken(token);

    // The stub sends the outer header element, so the inner header has to be wrapped in it before
    // it is returned.
    validationSoapHeaderE.setValidationSoapHeader(header);

    return validationSoapHeaderE;
  }
  
  /**
   * Reads the proxy settings of the filial and hands them to Proxy.getProxy, which builds the
   * Proxy that Proxy.configurar then applies to the stub's client.
   */
  private Proxy getProxy(Sessao sessao){
    // The first argument of Proxy.getProxy is always passed as true.
    boolean validate = true;
    // Filial properties 52 to 56 are read as strings into the variables for proxy host, port,
    // user, password and webservice address, in that order.
    String proxyIp = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 52);
    String proxyPort = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 53);
    String proxyUser = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 54);
    String proxyPassword = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 55);
    String proxyWebserviceAddress = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 56);
    
    // The argument order must match Proxy.getProxy's parameters, because all five values are plain
    // strings and a swap would still compile.
    return Proxy.getProxy(validate, proxyIp, proxyPort, proxyUser, proxyPassword, proxyWebserviceAddress);
  }
}
