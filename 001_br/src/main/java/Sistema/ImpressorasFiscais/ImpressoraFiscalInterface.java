/*
 * Defines the operations the PDV can ask of a fiscal printer. These cover setup and shutdown;
 * opening, filling and closing fiscal and non-fiscal receipts; payments, linked receipts and
 * management reports; counters, dates and totals; fiscal memory reads and file generation; and
 * device programming. Command methods are declared with a primitive boolean result, while a few
 * queries return boxed Boolean or Integer. Methods marked with LogarMetodoEcf keep that marker at
 * run time, so reflection can read which LogarParametrosEcf class writes their arguments to the
 * log.
 */
package Sistema.ImpressorasFiscais;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.TratadorLog.LogarAbreCupom;
import Sistema.ImpressorasFiscais.TratadorLog.LogarAbreCupomVinculado;
import Sistema.ImpressorasFiscais.TratadorLog.LogarEfetuaPagamento;
import Sistema.ImpressorasFiscais.TratadorLog.LogarFechaCupom;
import Sistema.ImpressorasFiscais.TratadorLog.LogarItem;
import Sistema.ImpressorasFiscais.TratadorLog.LogarMetodoEcf;
import Sistema.ImpressorasFiscais.TratadorLog.LogarSubtotalizaCupom;
import Sistema.ImpressorasFiscais.TratadorLog.LogarVendeItem;
import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.Operacao.OperacaoContexto;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.SortedMap;

/**
 * Operacoes de uma impressora fiscal (ECF, documento eletronico ou venda manual).
 */
public interface ImpressoraFiscalInterface {

    /**
     * The four trailing booleans are positional, so swapping documentoTruncado, gaveta, cliche or
     * cabecasEquipamento still compiles; callers must keep the declared order.
     */
    boolean inicializa(String paginaCodigo, boolean documentoTruncado, boolean gaveta, boolean cliche, boolean cabecasEquipamento);

    void finaliza();

    /**
     * When no classeLogParametros is given, the marker falls back to the LogarParametrosEcf
     * interface itself as the parameter writer; the same holds for the other bare markers below.
     */
    @LogarMetodoEcf
    boolean imprimeLeituraX();

    @LogarMetodoEcf
    boolean imprimeReducaoZ();

    @LogarMetodoEcf(classeLogParametros = LogarAbreCupom.class)
    boolean abreCupomFiscal();

    /**
     * vendeItem and cancelaItem both take a DetalheItem but name different log writers,
     * LogarVendeItem and LogarItem respectively.
     */
    @LogarMetodoEcf(classeLogParametros = LogarVendeItem.class)
    boolean vendeItem(DetalheItem dit);

    @LogarMetodoEcf
    boolean cancelaCupomFiscalAberto();

    @LogarMetodoEcf
    boolean cancelaCupomFiscalFechado();

    boolean avancaPapel();

    boolean abreCupomNaoFiscal();

    boolean registraItemNaoFiscal(String finalizador, BigDecimal valor, String descricao);

    String getNumeroSerie();

    /**
     * Returns a boxed Integer, so unboxing it into an int throws NullPointerException if an
     * implementation answers null; getNumeroLoja has the same type.
     */
    Integer getNumeroEquipamento();

    boolean intervencaoTecnica();

    LocalDate getDataMovimento();

    LocalDateTime getDataHora();

    /**
     * Amounts such as getGrandeTotal and getValorCupom are BigDecimal. Compare them with
     * compareTo, because equals also checks scale and treats 10.0 and 10.00 as different.
     */
    BigDecimal getGrandeTotal();

    void expulsaCheque();

    boolean imprimeCheque(BigDecimal valor, LocalDate data, String banco, String cidade, String favorecido, String moedaSingular);

    int getCOO(int i);

    int getCRZ();

    BigDecimal getValorCupom();

    /**
     * Subtotalising and closing, fiscal or non-fiscal, each receive an OperacaoContexto rather
     * than loose values, so the sale context travels with every step.
     */
    @LogarMetodoEcf(classeLogParametros = LogarSubtotalizaCupom.class)
    boolean subtotalizaCupomFiscal(OperacaoContexto ope);

    /**
     * One payment method serves both receipt kinds; the isCupomNaoFiscal flag is what
     * distinguishes the call.
     */
    @LogarMetodoEcf(classeLogParametros = LogarEfetuaPagamento.class)
    boolean efetuaPagamento(boolean isCupomNaoFiscal, DetalhePagamento dpg);

    @LogarMetodoEcf(classeLogParametros = LogarFechaCupom.class)
    boolean fechaCupomFiscal(OperacaoContexto ope);

    @LogarMetodoEcf(classeLogParametros = LogarAbreCupomVinculado.class)
    boolean abreCupomVinculado(DetalhePagamento dpg);

    boolean usaCupomVinculado(String linhaInclui);

    boolean fechaCupomVinculado();

    boolean abreRelatorioGerencial(String nomeRG);

    boolean usaRelatorioGerencial(String linhaInclui);

    boolean fechaRelatorioGerencial();

    boolean cortaPapel();

    boolean getCupomVinculadoPendente();

    boolean ativaLog(boolean ativado);

    boolean permiteVariosItensNaoFiscais();

    boolean fechaCupomNaoFiscal(OperacaoContexto ope);

    boolean subtotalizaCupomNaoFiscal(OperacaoContexto ope);

    @LogarMetodoEcf(classeLogParametros = LogarItem.class)
    boolean cancelaItem(DetalheItem dit);

    int getTipoDocumentoAberto();

    boolean cancelaCupomNaoFiscalAberto();

    @LogarMetodoEcf
    boolean abreDia();

    String iniciaLeituraCMC7();

    boolean autenticar(String mensagem);

    boolean cancelaCupomVinculadoFechado(CupomVinculado cdc);

    boolean beep(boolean curto_problema);

    boolean abreGaveta();

    int getStatusPapel();

    boolean getGavetaAberta();

    boolean isDescontoISSHabilitado();

    ReducaoZPdv getDadosReducaoZ();

    String getModelo();

    /**
     * descontoItem is overloaded here for Item and again further down for DetalheItem. A call with
     * a bare null argument is ambiguous and does not compile, so cast it to choose one.
     */
    boolean descontoItem(Item itemItem);

    boolean cancelaDescontoItem(DetalheItem dit);

    boolean imprimeSangriaSuprimento(String titulo, boolean documentoNaoFiscal, String finalizador, String historico, DetalhePagamento dpg);

    int getTipoDocumentoFechado();

    /**
     * Returns a boxed Boolean, so an implementation may answer null. Using the result directly in
     * a condition would then throw NullPointerException. arredonda has the same type.
     */
    Boolean permiteDescontoVariosItens();

    boolean cancelaCupomNaoFiscalFechado();

    boolean isHorarioVerao();

    boolean setHorarioVerao(boolean ativarHorarioVerao);

    String getCNPJPropriatario();

    String getNomeProprietario();

    Integer getNumeroLoja();

    boolean capturaDadosAntesReducaoZ();

    boolean leMemoriaFiscalPorData(LocalDate dtInicial, LocalDate dtFinal, boolean simplificada, String nomeArquivo);

    boolean leMemoriaFiscalPorReducao(int crzInicial, int crzFinal, boolean simplificada, String nomeArquivo);

    boolean leMFDPorData(LocalDate dtInicial, LocalDate dtFinal, String nomeArquivo);

    boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate data, String nomeArquivo);

    ConvenioIcmsEcf getConvenioIcms();

    boolean imprimeMemoriaFiscalPorData(LocalDate dtInicial, LocalDate dtFinal, boolean simplificada);

    boolean imprimeMemoriaFiscalPorReducao(int crzInicial, int crzFinal, boolean simplificada);

    boolean geraAtoCotepe1704PorData(int num, LocalDate dtInicial, LocalDate dtFinal, String nomeArquivo);

    boolean geraAtoCotepe1704PorCOO(int num, int cooInicial, int cooFinal, String nomeArquivo);

    boolean geraAtoCotepe1704PorCRZ(int num, int crzInicial, String nomeArquivo);

    boolean isTemFuncaoAcrescimoItem();

    int getCER(String cmd);

    String getFabricante();

    DadosUltimaReducaoZ getDadosUltimaReducaoZ();

    int getCCF();

    int getGNF();

    int getGRG();

    int getCDC();

    int getNumeroProprietario();

    int getCRO();

    LocalDateTime getDataHoraUltimoDocumento();

    LocalDateTime getDataHoraUltimaReducaoZ();

    BigDecimal getPercentualMemoriaLivre();

    int getReducoesZRestantes();

    boolean isUmaDataAtoCotepe1704();

    String getLetraMFAdicional();

    LocalDateTime getDataHoraInstalacaoSB();

    String getVersaoSB();

    int getStatusImpressoraFiscal();

    void reset();

    Boolean arredonda();

    boolean isSangriaSuprimentoInterno();

    boolean permiteCancelarDescontoItem();

    boolean permiteCancelarAcrescimoItem();

    boolean acrescimoItem(DetalheItem dit);

    boolean cancelaAcrescimoItem(DetalheItem dit);

    boolean defineRelatorioGerencial(int linha, String descricao);

    boolean defineAliquota(BigDecimal aliquota, boolean retencao);

    boolean defineMeioPagamento(int linha, String meioPagamento, boolean vinculado);

    boolean defineTotalizadorNaoFiscal(int linha, String descricao);

    boolean capturaTotalizadores();

    boolean isProgramacaoHabilitada();

    /**
     * Returns a byte, limited to -128 to 127, unlike the int counters elsewhere in this interface.
     */
    byte programacaoRequerNumeros();

    boolean refazGrandeTotal();

    String trataFonte(String mensagem);

    boolean downloadMF(LocalDate dtInicial, LocalDate dtFinal, String nomeArquivo);

    boolean downloadMFD(LocalDate dtInicial, LocalDate dtFinal, String nomeArquivo);

    boolean identificaApenasNomeOuEnderecoConsumidor();

    void atualizaValorCupomAtual();

    String getMensagemErro();

    void setMensagemErro(String msg);

    boolean ultimoComandoFalhou();

    int getNumeroMaximoPagamentos();

    String getCodigoTotalizadorImposto(ProdutoPdv produtoPdv);

    boolean podeVenderCom3CasasPrecoUnitario();

    void inicializaTotalizadoresCupomFiscal();

    BigDecimal getPrecoTotalUltimoItem();

    void posicionaPapel();

    void verificaStatusPapel();

    /**
     * Overload resolution between this method and descontoItem(Item) uses the argument's static
     * type, not its runtime class.
     */
    boolean descontoItem(DetalheItem item);

    /**
     * getMapaFinalizadores, getMapaRelatoriosGerenciais and getMapaTotalizadoresNaoFiscais return
     * SortedMaps keyed by Integer, so iterating them follows key order rather than insertion
     * order.
     */
    SortedMap<Integer, String> getMapaFinalizadores();

    int getTamanhoBufferImpressao();

    boolean isCupomFiscalAberto();

    /**
     * Because this flag has a public setter, code outside the implementation can change it. The
     * current receipt and item values further down are exposed the same way.
     */
    void setCupomFiscalAberto(boolean cupomFiscalAberto);

    boolean imprimirCodigoBarras(String numero);

    String getVersaoDLL();

    Map<String, BigDecimal> getTotalizadoresCupomFiscal(Map<String, TotalizadorOperacao> totalizadoresCupom);

    boolean geraNotaFiscalPaulista(LocalDate dataCOOInicial, LocalDate dataCOOFinal, String cgccpf);

    int getNumeroColunas();

    String getCodigoNacionalEcf();

    void atualizaTotalizadoresCupomFiscal();

    boolean geraAtoCotepeCOOPesquisado(int intervalo, int coo1, int coo2, String nomeArquivoCriptografado);

    SortedMap<Integer, String> getMapaRelatoriosGerenciais();

    SortedMap<Integer, String> getMapaTotalizadoresNaoFiscais();

    int getCooInicialBaseDados(String numeroSerie);

    String getNomeArquivoNotaFiscalPaulista(String nomeArquivo, LocalDate dataMovimentoGerado);

    boolean geraAtoCotepeCRZPesquisado(int nrVias, int fromCrz, int toCrz, String arquivoCriptografado);

    LocalDate getDataCrz(String numeroSerie, int crz);

    boolean isRetornaIndiceTotalizadoresNaoFiscais();

    BigDecimal getValorCupomAtual();

    void setValorCupomAtual(BigDecimal valorCupomAtual);

    BigDecimal getValorItemAtual();

    void setValorItemAtual(BigDecimal valorItemAtual);

    boolean isImprimeCupomMania();

    /**
     * The aliquota map is supplied from outside and read back through getMapaAliquotas. Its String
     * keys sort by natural order unless the map carries its own comparator, so "10" comes before
     * "9".
     */
    void setMapaAliquotas(SortedMap<String, String> mapaAliquotas);

    SortedMap<String, String> getMapaAliquotas();

    /**
     * The bounded wildcard limits the argument, at compile time, to classes that implement
     * ImpressoraFiscalInterface.
     */
    boolean isClasseDe(Class<? extends ImpressoraFiscalInterface> classeParametro);

    /**
     * Second overload of getCodigoTotalizadorImposto, taking codigoTributacao as a String instead
     * of a ProdutoPdv; as with descontoItem, a bare null argument cannot be resolved between the
     * two.
     */
    String getCodigoTotalizadorImposto(String codigoTributacao);

    String getArquivoAtoCotepe1704(int tipo);

    /**
     * Gives an implementation access to the application control; the Epson 09/09 subclass uses it
     * to reach the log.
     */
    PdvControl getPdvControl();

    /**
     * This flag is separate from getConvenioIcms, and the 09/09 printer subclasses override
     * getConvenioIcms, not this flag.
     */
    boolean isConvenio0909();

    void setConvenio0909(boolean convenio0909);

    boolean imprimirQrCode(String qrCode, int tipo);

    boolean carregarQrCode(String qrCode, int tipo);

    String getIEProprietario();

    String getEncodeGeracaoArquivo();

    boolean isAbrirDia();

    /**
     * Single-argument overloads of downloadMF and downloadMFD, chosen by arity, take tipoDownload
     * instead of the date range declared earlier.
     */
    boolean downloadMF(String tipoDownload);

    boolean downloadMFD(String tipoDownload);

    boolean geraAtoCotepe1704PorCoo();

    /**
     * The command to run arrives as an ImpressoraFiscal.ExecutaComando object built by the caller.
     */
    boolean executaComandoVenda(ImpressoraFiscal.ExecutaComando executaComando);

    BigDecimal getValorCupomTentarNovamente();
}
