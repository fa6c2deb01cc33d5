/*
 * Starts a point-of-sale operation and gives it its fiscal numbering. iniciaNovaOperacao builds an
 * Operacao from configuration, user and fiscal-printer data and makes a new OperacaoContexto the
 * current one on the shared PdvControl. marcaInicioOperacao then reads that context's operation,
 * so it must run afterwards. It numbers the operation by one of three routes: the NFC-e/SAT sale
 * route, local or server numbering, or the fiscal printer (ECF) counters. Every route ends in
 * geraSequenciaOperacao, which fills audit fields and inserts the operation in one transaction,
 * and failed checks end in pdvControl.erroFatal.
 */
package Sistema.RN;

import Requisitos.DadosPafEcf;
import Requisitos.Utils.ImpressoraFiscalControle;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscalInterface;
import Sistema.Model.Configuracao;
import Sistema.RN.Operacao.DescontoAcrescimoFinalizador;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.RN.Operacao.ProximaSequencia;
import Sistema.Remoto.ClientSatSpringServidorSecundario;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPdv;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.modulo.pdv.regranegocio.NumeracaoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.UUID;

public class InicioOperacao {

  private final PdvControl pdvControl = PdvControl.getPdvControl();
  /**
   * Read once when the object is built, so later session changes to the branch are not seen by
   * this instance.
   */
  private final Filial filial = pdvControl.getSessao().getFilial();

  /**
   * Picks the numbering route. NFC-e/SAT cupom fiscal sales take the sale route, and other
   * NFC-e/SAT types take local or server numbering; both of these are then reported to monitoring
   * with the current subtotal. Without NFC-e/SAT, a MEI licence forces local numbering and returns
   * before the ECF route.
   */
  public void marcaInicioOperacao() {
    Operacao operacao = pdvControl.getOperacaoContexto().getOperacao();
    ImpressoraFiscalInterface ecf = pdvControl.getImpressoraFiscal();

    boolean mei = LicencaEvdeMex.getInstance().isMEI();
    if(pdvControl.isNfceOuSat()) {
      // Only the value 1 selects local authorization; any other value, including the default 0
      // when the key is absent, sends non-sale operations to the server.
      int configuracao = pdvControl.getConfiguracao().getInt(ProcessamentoOperacao.decodificar(""), 0);
      boolean localhost = configuracao == 1;

      if(operacao.getTipo().isCupomFiscal()) {
        marcaInicioVendaNfceOuSat(operacao, localhost);
      } else {
        marcaInicioOutrasOperacoes(operacao, localhost);
      }

      pdvControl.getMonitoramento().inicioOperacao(operacao, pdvControl.getOperacaoContexto().getTotalizadores().getValorSubTotal());
    } else {
      if (mei) {
        marcaInicioOutrasOperacoes(operacao, true);
        return;
      }
      marcaInicioOperacaoECF(operacao, ecf);
    }
  }

  /**
   * Overwrites the movement date set in iniciaNovaOperacao with the current date and time. The
   * layout version, environment, emission form and numeric key code are filled only for NFC-e, not
   * for SAT.
   */
  private void marcaInicioVendaNfceOuSat(Operacao operacao, boolean autorizacaoLocal) {
    operacao.setNfce(true);
    operacao.setTipoDocumento(3);
    operacao.setData(DataHoraFactory.getData());
    operacao.setHoraInicial(DataHoraFactory.getDataHora());
    operacao.setAutorizacaoLocal(autorizacaoLocal);
    operacao.setTipoPdv(pdvControl.isSelfCheckout() ? TipoPdv.SELFCHECKOUT : TipoPdv.DESKTOP);

    if(pdvControl.isNfce()) {
      operacao.setVersaoNfce(VersaoLayoutNfe.V4);
      operacao.setTipoAmbienteNfce(filial.getParametroNfceSat().getTipoAmbienteNfce());
      operacao.setFormaEmissaoNfce(filial.getParametroNfceSat().getFormaEmissaoNfce());
      operacao.setNumeroChaveAcessoNfce(Util.string2Integer(Util.gerarCodigoNumericoNfe()));
    }

    geraSequenciaOperacao(operacao);
    pdvControl.getLog().escreve(DescontoAcrescimoFinalizador.decodificar(""), new StringBuilder(ProcessamentoOperacao.decodificar("")).append(operacao.getTipo()).append(DescontoAcrescimoFinalizador.decodificar("")).append(operacao.getSequencia()).toString());
  }

  /**
   * Both numbering branches set the COO and replace the date and start time before the sequence is
   * generated.
   */
  private void marcaInicioOutrasOperacoes(Operacao operacao, boolean autorizacaoLocal) {
    if(autorizacaoLocal) {
      buscarNumeroOperacaoLocal(operacao);
    } else {
      buscarNumeroOperacaoNoServidor(operacao);
    }

    geraSequenciaOperacao(operacao);
    pdvControl.getLog().escreve(ProcessamentoOperacao.decodificar(""), new StringBuilder(DescontoAcrescimoFinalizador.decodificar("")).append(operacao.getTipo()).append(ProcessamentoOperacao.decodificar("")).append(operacao.getCoo()).append(DescontoAcrescimoFinalizador.decodificar("")).append(operacao.getSequencia()).toString());
  }

  /**
   * Takes CRZ and COO from the printer. The argument passed to getCOO depends on the operation
   * type, and only sale-like types get the CCF and the duplicate-COO check. Other non-fiscal types
   * store the printer's GNF plus one.
   */
  private void marcaInicioOperacaoECF(Operacao operacao, ImpressoraFiscalInterface ecf) {
    operacao.setCrz(pdvControl.getEcfCrz());
    operacao.setAutorizacaoLocal(true);

    if(operacao.getTipo() == TipoOperacao.VENDA
        || operacao.getTipo() == TipoOperacao.DESCARGA_PREVENDAS
        || operacao.getTipo() == TipoOperacao.VENDA_MANUAL
        || operacao.getTipo() == TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {

      operacao.setCoo(ecf.getCOO(0));
      operacao.setCcfgnf(ecf.getCCF());

      verificaCOODuplicado(operacao);
    } else if(operacao.getTipo() == TipoOperacao.CANCELAMENTO_RECEBIMENTO) {
      operacao.setCoo(ecf.getCOO(2));
    } else if(operacao.getTipo() == TipoOperacao.CORRESPONDENTE_BANCARIO || operacao.getTipo() == TipoOperacao.CANCELAMENTO_CORRESPONDENTE_BANCARIO) {
      operacao.setCoo(ecf.getCOO(2));
    } else if(operacao.getTipo() == TipoOperacao.RECARGA_CELULAR) {
      // Recharge operations follow the non-fiscal counter route only when this setting equals 1;
      // otherwise they are numbered like banking operations.
      if(Configuracao.getInstance().getInt(ProcessamentoOperacao.decodificar(""), 0) == 1) {
        operacao.setCoo(ecf.getCOO(1));
        operacao.setCcfgnf(ecf.getGNF() + 1);
      } else {
        operacao.setCoo(ecf.getCOO(2));
      }
    } else {
      operacao.setCoo(ecf.getCOO(1));
      operacao.setCcfgnf(ecf.getGNF() + 1);
    }

    // Manual sales are exempt, since they may carry no printer counters; for every other type a
    // null or zero COO or CRZ stops the PDV.
    if(operacao.getTipo() != TipoOperacao.VENDA_MANUAL) {
      if(Util.intNullOuZero(operacao.getCoo())) {
        pdvControl.erroFatal(DescontoAcrescimoFinalizador.decodificar(""), ProcessamentoOperacao.decodificar(""));
      }
      if(Util.intNullOuZero(operacao.getCrz())) {
        pdvControl.erroFatal(DescontoAcrescimoFinalizador.decodificar(""), ProcessamentoOperacao.decodificar(""));
      }
    }

    LocalDate data = DataHoraFactory.getData();
    // Sem data na operacao conta como diferenca de 999 dias
    int entre = Math.abs(operacao.getData() == null? 999 : ((int) ChronoUnit.DAYS.between(operacao.getData(), data)));

    // A gap larger than one day in either direction is fatal. For example, an operation dated two
    // days before today gives 2 and fails, while a movement opened the day before passes with 1.
    if(entre > 1) {
      pdvControl.getLog().escreve(DescontoAcrescimoFinalizador.decodificar(""), new StringBuilder(ProcessamentoOperacao.decodificar("")).append(operacao.getData()).append(DescontoAcrescimoFinalizador.decodificar("")).append(data).toString());
      pdvControl.erroFatal(ProcessamentoOperacao.decodificar(""), DescontoAcrescimoFinalizador.decodificar(""));
    }

    geraSequenciaOperacao(operacao);

    pdvControl.getLog().escreve(ProcessamentoOperacao.decodificar(""), new StringBuilder(DescontoAcrescimoFinalizador.decodificar("")).append(operacao.getTipo()).append(ProcessamentoOperacao.decodificar("")).append(operacao.getCoo()).append(DescontoAcrescimoFinalizador.decodificar("")).append(operacao.getSequencia()).toString());
  }

  /**
   * The operation date comes from the movement date, not the clock. The operation counts as local
   * when the SAT client is the secondary-server type or the PDV is not in network mode. Replacing
   * the context on pdvControl makes this operation the one that marcaInicioOperacao will read.
   */
  public OperacaoContexto iniciaNovaOperacao(TipoOperacao tipo) {
    Operacao operacao = new Operacao();
    operacao.setTipo(tipo);
    operacao.setEmpresa(pdvControl.getConfiguracao().getString(ProcessamentoOperacao.decodificar("")));
    operacao.setFilial(pdvControl.getConfiguracao().getString(DescontoAcrescimoFinalizador.decodificar("")));
    operacao.setUsuario(pdvControl.getUsuario().getCodigo());
    operacao.setData(pdvControl.getDataMovimento());
    operacao.setHoraInicial(DataHoraFactory.getDataHora());
    operacao.setPdv(pdvControl.getConfiguracao().getInt(ProcessamentoOperacao.decodificar("")));
    operacao.setEcfSerie(pdvControl.getEcfNumeroSerie());
    operacao.setEcfModelo(pdvControl.getEcfModelo());
    operacao.setEcfMarca(pdvControl.getEcfMarca());
    operacao.setEcfTipo(pdvControl.getEcfTipo());
    operacao.setEcfMfAdicional(pdvControl.getEcfLetraMFAdicional());
    operacao.setEcfProprietario(pdvControl.getEcfProprietario());
    operacao.setCro(pdvControl.getEcfCro());
    operacao.setCentroLucro(pdvControl.getUsuario().getCentroLucro());
    operacao.setConvenioIcmsEcf(pdvControl.getImpressoraFiscal().getConvenioIcms());
    operacao.setReplicacao(StatusReplicacao.OPERACAO_EM_ANDAMENTO);
    operacao.setOperacaoLocal(pdvControl.getClientSat() instanceof ClientSatSpringServidorSecundario || ! pdvControl.isModoOperacaoRede());
    operacao.setIntegracao(0);
    operacao.setCnpjEmissor(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(Contexto.getInstance().getFilial().getCnpj()));
    operacao.setUuid(UUID.randomUUID());

    // Manual sales are flagged and use document type 1, while NFC-e/SAT sales later get type 3.
    if(tipo == TipoOperacao.VENDA_MANUAL) {
      operacao.setManual(true);
      operacao.setTipoDocumento(1);
    }

    operacao.setCfop(pdvControl.getConfiguracao().getString(DescontoAcrescimoFinalizador.decodificar("")));
    operacao.setRegistraProducao(pdvControl.isRegistraProducaoVenda());

    OperacaoContexto operacaoContexto = new OperacaoContexto();
    operacaoContexto.setOperacao(operacao);

    // A price table is attached only for VENDA, and only when the user's table is neither null nor
    // zero.
    if(! Util.longNullOuZero(pdvControl.getUsuario().getPautaPreco()) && tipo.equals(TipoOperacao.VENDA)) {
      operacaoContexto.setPautaPrecos(pdvControl.getUsuario().getPautaPreco());
    }

    pdvControl.setOperacaoContexto(operacaoContexto);

    return operacaoContexto;
  }

  /**
   * The sequence and audit fields are set before the transaction opens. The closing id lookup,
   * which may close the cash register or create a closing, runs inside the same transaction as the
   * insert, so a failure rolls both back. User-message errors stop the PDV; any other failure is
   * wrapped in UnicoException.
   */
  private void geraSequenciaOperacao(Operacao operacao) {
    operacao.setSequencia(new ProximaSequencia().get(operacao));
    operacao.setAtualizacao(1);
    // The host name is cut to its first 20 characters.
    operacao.setLocalhost(Util.left(Util.getLocalHost(), 20));
    operacao.setMd5(pdvControl.getMd5());
    operacao.setHash2(ImpressoraFiscalControle.encriptaNumeroSerie(operacao.getEcfSerie()));
    operacao.setVersaoEvdeMex(DadosPafEcf.VERSAO);

    try{
      ConnectionSql.inicioTransacao();

      operacao.setIdFechamento(getIdFechamento(operacao.getHoraInicial()));
      // Marks the closing as local whenever PDV closing is not active, matching the branch in
      // getIdFechamento.
      operacao.setFechamentoLocal(! pdvControl.fechamentoPdvAtivo());
      OperacaoRN.getInstance().incluir(operacao, pdvControl.getSessao());

      ConnectionSql.commit();
    }catch(UnicoMensagemUsuarioException ex) {
      ConnectionSql.rollback();
      pdvControl.erroFatal(ex);
    }catch (Throwable t) {
      ConnectionSql.rollback();
      throw new UnicoException(ProcessamentoOperacao.decodificar(""), t);
    }
  }

  /**
   * A COO of zero skips the check. Otherwise it looks for an existing row with the same date, COO
   * and ECF serial, and any match stops the PDV. The result is read before the statement is
   * closed, so the decision does not depend on the open cursor.
   */
  private void verificaCOODuplicado(Operacao operacao) {
    if(operacao.getCoo().compareTo(0) == 0) {
      return;
    }

    USelect select = new USelect(DescontoAcrescimoFinalizador.decodificar(""));

    select.add(new ColunaSQL(ProcessamentoOperacao.decodificar("")));

    select.add(new Referencia(DescontoAcrescimoFinalizador.decodificar("")));
    select.add(new Referencia(ProcessamentoOperacao.decodificar("")));
    select.add(new Referencia(DescontoAcrescimoFinalizador.decodificar("")));

    select.add(new Condicao(ProcessamentoOperacao.decodificar(""), Operador.IGUAL, operacao.getData()));
    select.add(new Condicao(DescontoAcrescimoFinalizador.decodificar(""), Operador.IGUAL, operacao.getCoo().intValue()));
    select.add(new Condicao(ProcessamentoOperacao.decodificar(""), Operador.IGUAL, operacao.getEcfSerie()));

    Sql sql = new Sql(select);
    sql.executaQuery();

    boolean existe = sql.next();
    sql.close();

    if(existe) {
      pdvControl.erroFatal(DescontoAcrescimoFinalizador.decodificar(""), new StringBuilder(ProcessamentoOperacao.decodificar("")).append(operacao.getCoo()).toString());
    }
  }

  /**
   * Takes the next number from NumeracaoOperacaoRN for the session and stamps the current date and
   * time. A user-message error stops the PDV instead of leaving the COO unset.
   */
  private void buscarNumeroOperacaoLocal(Operacao operacao) {
    try {
      int coo = NumeracaoOperacaoRN.getInstance().getProximoNumero(pdvControl.getSessao());

      operacao.setData(DataHoraFactory.getData());
      operacao.setHoraInicial(DataHoraFactory.getDataHora());
      operacao.setCoo(coo);
      operacao.setAutorizacaoLocal(true);
    } catch (UnicoMensagemUsuarioException e) {
      pdvControl.erroFatal(e);
    }
  }

  /**
   * The first attempt runs without a prompt. After a UnicoMensagemUsuarioException, each later
   * attempt asks the operator first, and a refusal ends in erroFatal. Other exceptions are not
   * caught here and leave the loop. The date is taken from the start time returned by the server,
   * so both match.
   */
  private void buscarNumeroOperacaoNoServidor(Operacao operacao) {
    pdvControl.getLog().escreve(DescontoAcrescimoFinalizador.decodificar(""), ProcessamentoOperacao.decodificar(""));
    boolean erro = false;

    // Repete a consulta ao servidor ate obter a numeracao, pedindo confirmacao a cada falha
    while(true) {
      try {
        if(erro) {
          prompt();
        }

        Map map = pdvControl.getRemotoClient().getNumeracaoOperacao();
        LocalDateTime inicioOperacao = DataHoraFactory.string2LocalDateTime((String) map.get(DescontoAcrescimoFinalizador.decodificar("")), ProcessamentoOperacao.decodificar(""));

        operacao.setCoo(Util.string2Integer((String) map.get(DescontoAcrescimoFinalizador.decodificar(""))));
        operacao.setHoraInicial(inicioOperacao);
        operacao.setData(inicioOperacao.toLocalDate());

        return;
      } catch (UnicoMensagemUsuarioException e) {
        erro = true;
      }
    }
  }

  /**
   * Returns normally only when the operator confirms; otherwise erroFatal is called.
   */
  private void prompt(){
    if(!pdvControl.confirma(ProcessamentoOperacao.decodificar(""), DescontoAcrescimoFinalizador.decodificar(""), ProcessamentoOperacao.decodificar(""))) {
      pdvControl.erroFatal(DescontoAcrescimoFinalizador.decodificar(""), ProcessamentoOperacao.decodificar(""));
    }
  }

  /**
   * When PDV closing is not active, it first closes the cash register if midnight has passed for
   * the given date. If the user still has no closing, it creates one through the closing client,
   * logs it and attaches it to the user. When closing is active, it only returns the id of the
   * user's existing closing.
   */
  private Long getIdFechamento(LocalDateTime dataHora) throws UnicoMensagemUsuarioException {
    if(! pdvControl.fechamentoPdvAtivo()) {
      FechaCaixaSePassouMeiaNoite fechaCaixaSePassouMeiaNoite = new FechaCaixaSePassouMeiaNoite();
      fechaCaixaSePassouMeiaNoite.fechar(dataHora.toLocalDate());

      if(! pdvControl.getUsuario().temFechamento()) {
        FechamentoPdv fechamentoPdv = pdvControl.getClientFechamento().criar(dataHora);

        LogaDadosFechamento logaDadosFechamento = new LogaDadosFechamento();
        logaDadosFechamento.logar(fechamentoPdv);

        pdvControl.getUsuario().setFechamento(fechamentoPdv);
      }
    }

    return pdvControl.getUsuario().getFechamento().getId();
  }

  /**
   * Walks the string from the end toward the start, two characters per pass. The last character is
   * XORed with chave2 and the one before it with chave1. For a length of 3, index 2 uses 50, index
   * 1 uses 29 and index 0 uses 50, after which i becomes negative and the loop stops. A non-String
   * argument throws ClassCastException.
   */
  public static String decodificar(Object o) {
   String primaria = (String) o;
   int tamanho = primaria.length();
   char[] decodificada = new char[tamanho];
   int chave1 = 29, chave2 = 50, i = tamanho - 1;

   // Percorre do fim para o inicio, alternando as chaves de XOR
   for(; i >= 0; i--) {

     decodificada[i] = (char) (primaria.charAt(i--) ^ chave2);

    if(i < 0) {
      break;
     }

     decodificada[i] = (char) (primaria.charAt(i)^chave1);
   }

   return new String(decodificada);
  }

    /**
     * Returns the argument unchanged, cast to String. A non-String argument throws
     * ClassCastException, and the same holds for the three methods below.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }

    public static String decodificaTexto(Object texto) {
        return (String) texto;
    }
}
