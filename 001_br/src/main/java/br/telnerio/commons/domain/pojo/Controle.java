/*
 * Holds one record of control and bookkeeping values as plain mutable properties: numeric
 * counters, version and build strings, dates and timestamps of last runs or sends, one-shot
 * boolean markers, device identification strings and a few enum settings. Nearly every accessor
 * reads or writes its field directly with no validation, so callers own all range and consistency
 * checks. A few accessors do more: the security-policy getter fills in BAIXA when unset, a boolean
 * view is derived from the utilizarSiteNovo string, trust-store bytes are copied in and out, and
 * the promotional-image directory goes through a length helper. No method requires another to run
 * first.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.NivelPoliticaSeguranca;
import br.telnerio.commons.domain.pojo.enuns.TipoTratamentoErroAtualizacao;
import br.telnerio.commons.domain.pojo.enuns.TypeIpAccess;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Annotated with NoCache from the project's sql package, and extends AbstractPojo, which declares
 * the getId and setId methods overridden further down.
 */
@NoCache
public class Controle extends AbstractPojo {
    /**
     * If instances are serialized through the supertype, Java serialization compares this value on
     * read, so changing it makes previously written instances fail to deserialize.
     */
    public static final long serialVersionUID = 2345066192056516663L;

    /**
     * Boxed, so a freshly constructed instance holds null here until setId runs. Compare ids with
     * equals rather than ==, because boxed Long identity only coincides with value inside the
     * small cached range.
     */
    private Long id;

    /**
     * This field, like the other LocalDate, LocalDateTime and String fields, holds an immutable
     * value, so returning it straight from a getter cannot let a caller alter this object's state.
     */
    private LocalDateTime ultimaCarga;

    /**
     * The int counters and every other primitive field start at 0 or false on construction. A
     * stored 0 or false cannot be told apart from a value that was never set.
     */
    private int contadorDocumentoReceber;
    private int contadorDocumentoPagar;
    private int versaoDB;
    private int contadorTefDiscado;
    private LocalDate dataAtualizacao1;
    /**
     * The boxed Long counters start as null. A call like setContadorProduto(getContadorProduto() +
     * 1) unboxes the result, so it throws NullPointerException while the value is still null.
     */
    private Long contadorEntidade;
    private Long contadorProduto;
    private Long contadorServico;
    private Long contadorReplicadorLog;

    private LocalDate ultimaChamadaWsIsItOk;

    private String versao1;
    private LocalDate dataVersao;
    /**
     * This field is separate from tamanhoUltimoBackup, declared further down. Each has its own
     * accessor pair, and setting one never updates the other.
     */
    private Long tamanhoUltimoBackup2;

    private boolean apagaTabelasColunasNaoUsadas;

    public boolean isApagaTabelasColunasNaoUsadas() {
        return apagaTabelasColunasNaoUsadas;
    }

    public void setApagaTabelasColunasNaoUsadas(boolean apagaTabelasColunasNaoUsadas) {
        this.apagaTabelasColunasNaoUsadas = apagaTabelasColunasNaoUsadas;
    }

    private LocalDateTime dataUltimoBackup;

    private String mensagemAtrasoPLUS;
    private String mensagemVencidoPLUS;
    private String textoContratoPLUS;
    private LocalDate dataAceiteContratoPLUS;

    private LocalDate ultimaDataMovimentoValidada;

    private boolean usuarioAdminViuContratoPLUS;

    private Long idUsuarioAceiteContratoPLUS;

    /**
     * Boxed and null until set, so code that derives the next order code from it must handle null
     * separately from zero.
     */
    private Long ultimoCodigoOrdemServico;

    private String numeroECF;

    private String mfAdicional;

    private String tipoECF;

    private String marcaECF;

    private String modeloECF;

    private LocalDateTime dataHoraEstoque;

    /**
     * This is a primitive long, so an unset value reads as 0 rather than null.
     */
    private long hashcontrolepaf;

    private String versaoPafECF;

    private int versaoDbPlugin;

    private boolean naoMostrarOQueHaDeNovo;

    private LocalDate marcouNaoMostrarOQueHaDeNovo;

    private boolean atualizouNFe3;

    private boolean atualizouNFe4;

    private boolean populouEan;

    private String cancelamentoNfce;

    private int ctrlpafecf;

    private int chavesEstrangeiras;

    private boolean unificouOrigemFinanceiro;

    private String buildAtual;

    private boolean atualizandoBase;

    /**
     * Boxed, so null here is distinct from 0. Nothing in this class fills it in.
     */
    private Long millisPropriedadeAlterada;

    private boolean exibiuMsgEvlarixVariacao;

    private LocalDate ultimaDataAcessoServidorPdv;

    private boolean exibiuMsgRetencaoPisCofins;

    private boolean execCorrecaoTipoDocumento;

    private boolean gravouApuracaoImpostoSef;

    private LocalDate dataImportacaoBase;

    /**
     * An int with no bounds check. Incrementing past Integer.MAX_VALUE wraps silently to a
     * negative number, and the setter stores whatever it is given.
     */
    private int ultimoTicketRefeicao;

    private boolean execCorDocumentoDependente;

    private boolean execCorSaldoVariacao;

    private boolean servidorPdvSecundario;

    private boolean realizouMovimentoEstoque;

    private boolean execCriptSenhas;

    private String utilizarSiteNovo;

    private Long idUltimoChequeRetirado;

    private boolean atualizouTipoDocumentoCartao;

    private boolean changesetUtilizado;

    private String uuidCacheWeb;

    private int dashboardInit;

    private String buildSistema;

    /**
     * Unlike politicaSeguranca, this enum gets no default. getTratamentoErroAtualizacao returns
     * null until a value is set, and a switch on that null result throws NullPointerException.
     */
    private TipoTratamentoErroAtualizacao tratamentoErroAtualizacao;

    private LocalDate dataUltimoVacuumFull;

    private boolean exibirMsgFalhaConexaoYoda;

    private boolean atualizandoRecursosExternos;

    /**
     * An int whose setter applies no range check, so zero or negative minute counts are stored
     * exactly as given.
     */
    private int gestaoNfeMinutos;

    private boolean gerarTrustStore;

    /**
     * Reached only through accessors that clone, so the array held here is never the same object a
     * caller passed in or received.
     */
    private byte[] trustStore;

    private String versaoPafNfce;

    private boolean atualizouExtrasTelnerio;

    private NivelPoliticaSeguranca politicaSeguranca;

    /**
     * No default is applied, so getTipoAcessoIp returns null until setTipoAcessoIp assigns a
     * value.
     */
    private TypeIpAccess tipoAcessoIp;

    private boolean dataHora;

    private boolean razaoSocial;

    private boolean exclusaoAuditoria;

    private boolean considerarTamanhoMenorErro;
    /**
     * Starts at 0. Nothing in this class restricts it to positive values.
     */
    private int diasBackup;

    /**
     * The field and both of its accessors carry Deprecated, so every use compiles with a
     * deprecation warning. The value is still stored and returned normally.
     */
    @Deprecated
    private boolean permiteAcessoRemoto;

    /**
     * The field itself is not marked Deprecated, but its getter and setter are. Callers therefore
     * get warnings, while the stored value behaves like any other Long and is null until set.
     */
    private Long idPerfilAcessoRemoto;

    private Long tamanhoUltimoBackup;

    private LocalDateTime ultimoEnvioProdutoMercafacil;
    private LocalDateTime ultimoEnvioOperadorMercafacil;
    private String ultimoDirImgPromocional;

    private LocalDateTime ultimoEnvioProdutoIfood;


    private boolean gravouConfiguracaoSistema;


    private boolean satServidorSecundario;

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which clears the id. Nothing stops an id that was already assigned from being
     * replaced.
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public int getContadorDocumentoPagar() {
        return contadorDocumentoPagar;
    }

    public void setContadorDocumentoPagar(int contadorDocumentoPagar) {
        this.contadorDocumentoPagar = contadorDocumentoPagar;
    }

    public int getContadorDocumentoReceber() {
        return contadorDocumentoReceber;
    }

    public void setContadorDocumentoReceber(int contadorDocumentoReceber) {
        this.contadorDocumentoReceber = contadorDocumentoReceber;
    }

    public Long getContadorEntidade() {
        return contadorEntidade;
    }

    public void setContadorEntidade(Long contadorEntidade) {
        this.contadorEntidade = contadorEntidade;
    }

    public Long getContadorProduto() {
        return contadorProduto;
    }

    public void setContadorProduto(Long contadorProduto) {
        this.contadorProduto = contadorProduto;
    }

    public Long getContadorServico() {
        return contadorServico;
    }

    public void setContadorServico(Long contadorServico) {
        this.contadorServico = contadorServico;
    }

    public int getContadorTefDiscado() {
        return contadorTefDiscado;
    }

    public void setContadorTefDiscado(int contadorTefDiscado) {
        this.contadorTefDiscado = contadorTefDiscado;
    }

    public LocalDate getDataAtualizacao1() {
        return dataAtualizacao1;
    }

    public void setDataAtualizacao1(LocalDate dataAtualizacao1) {
        this.dataAtualizacao1 = dataAtualizacao1;
    }

    public LocalDate getDataVersao() {
        return dataVersao;
    }

    public void setDataVersao(LocalDate dataVersao) {
        this.dataVersao = dataVersao;
    }

    public LocalDateTime getUltimaCarga() {
        return ultimaCarga;
    }

    public void setUltimaCarga(LocalDateTime ultimaCarga) {
        this.ultimaCarga = ultimaCarga;
    }

    public String getVersao1() {
        return versao1;
    }

    public void setVersao1(String versao1) {
        this.versao1 = versao1;
    }

    public int getVersaoDB() {
        return versaoDB;
    }

    public void setVersaoDB(int versaoDB) {
        this.versaoDB = versaoDB;
    }

    public LocalDateTime getDataUltimoBackup() {
        return dataUltimoBackup;
    }

    public void setDataUltimoBackup(LocalDateTime dataUltimoBackup) {
        this.dataUltimoBackup = dataUltimoBackup;
    }

    public String getMensagemAtrasoPLUS() {
        return mensagemAtrasoPLUS;
    }

    public void setMensagemAtrasoPLUS(String mensagemAtrasoPLUS) {
        this.mensagemAtrasoPLUS = mensagemAtrasoPLUS;
    }

    public String getMensagemVencidoPLUS() {
        return mensagemVencidoPLUS;
    }

    public void setMensagemVencidoPLUS(String mensagemVencidoPLUS) {
        this.mensagemVencidoPLUS = mensagemVencidoPLUS;
    }

    public String getTextoContratoPLUS() {
        return textoContratoPLUS;
    }

    public void setTextoContratoPLUS(String textoContratoPLUS) {
        this.textoContratoPLUS = textoContratoPLUS;
    }

    public boolean isUsuarioAdminViuContratoPLUS() {
        return usuarioAdminViuContratoPLUS;
    }

    /**
     * The parameter ends in Plus while the field ends in PLUS, so the bare field name on the left
     * still reaches the field. Renaming the parameter to exactly match the field without adding
     * this would assign the parameter to itself and leave the field unchanged.
     */
    public void setUsuarioAdminViuContratoPLUS(boolean usuarioAdminViuContratoPlus) {
        usuarioAdminViuContratoPLUS = usuarioAdminViuContratoPlus;
    }

    public LocalDate getUltimaChamadaWsIsItOk() {
        return ultimaChamadaWsIsItOk;
    }

    public void setUltimaChamadaWsIsItOk(LocalDate ultimaChamadaWsIsItOk) {
        this.ultimaChamadaWsIsItOk = ultimaChamadaWsIsItOk;
    }

    public Long getIdUsuarioAceiteContratoPLUS() {
        return idUsuarioAceiteContratoPLUS;
    }

    public void setIdUsuarioAceiteContratoPLUS(Long idUsuarioAceiteContratoPLUS) {
        this.idUsuarioAceiteContratoPLUS = idUsuarioAceiteContratoPLUS;
    }

    public LocalDate getDataAceiteContratoPLUS() {
        return dataAceiteContratoPLUS;
    }

    public void setDataAceiteContratoPLUS(LocalDate dataAceiteContratoPLUS) {
        this.dataAceiteContratoPLUS = dataAceiteContratoPLUS;
    }

    public Long getUltimoCodigoOrdemServico() {
        return ultimoCodigoOrdemServico;
    }

    public void setUltimoCodigoOrdemServico(Long ultimoCodigoOrdemServico) {
        this.ultimoCodigoOrdemServico = ultimoCodigoOrdemServico;
    }

    public String getNumeroECF() {
        return numeroECF;
    }

    public void setNumeroECF(String numeroECF) {
        this.numeroECF = numeroECF;
    }

    public String getMfAdicional() {
        return mfAdicional;
    }

    public void setMfAdicional(String mfAdicional) {
        this.mfAdicional = mfAdicional;
    }

    public String getTipoECF() {
        return tipoECF;
    }

    public void setTipoECF(String tipoECF) {
        this.tipoECF = tipoECF;
    }

    public String getMarcaECF() {
        return marcaECF;
    }

    public void setMarcaECF(String marcaECF) {
        this.marcaECF = marcaECF;
    }

    public String getModeloECF() {
        return modeloECF;
    }

    public void setModeloECF(String modeloECF) {
        this.modeloECF = modeloECF;
    }

    public LocalDateTime getDataHoraEstoque() {
        return dataHoraEstoque;
    }

    public void setDataHoraEstoque(LocalDateTime dataHoraEstoque) {
        this.dataHoraEstoque = dataHoraEstoque;
    }

    /**
     * Returns the primitive directly, so callers receive 0 for an instance where
     * setHashcontrolepaf was never called.
     */
    public long getHashcontrolepaf() {
        return hashcontrolepaf;
    }

    public void setHashcontrolepaf(long hashcontrolepaf) {
        this.hashcontrolepaf = hashcontrolepaf;
    }

    public String getVersaoPafECF() {
        return versaoPafECF;
    }

    public void setVersaoPafECF(String versaoPafECF) {
        this.versaoPafECF = versaoPafECF;
    }

    public Long getContadorReplicadorLog() {
        return contadorReplicadorLog;
    }

    public void setContadorReplicadorLog(Long contadorReplicadorLog) {
        this.contadorReplicadorLog = contadorReplicadorLog;
    }

    public int getVersaoDbPlugin() {
        return versaoDbPlugin;
    }

    public void setVersaoDbPlugin(int versaoDbPlugin) {
        this.versaoDbPlugin = versaoDbPlugin;
    }

    public boolean isNaoMostrarOQueHaDeNovo() {
        return naoMostrarOQueHaDeNovo;
    }

    public void setNaoMostrarOQueHaDeNovo(boolean naoMostrarOQueHaDeNovo) {
        this.naoMostrarOQueHaDeNovo = naoMostrarOQueHaDeNovo;
    }

    public LocalDate getMarcouNaoMostrarOQueHaDeNovo() {
        return marcouNaoMostrarOQueHaDeNovo;
    }

    /**
     * As in setUsuarioAdminViuContratoPLUS, the parameter name differs from the field, which is
     * why the assignment works without a this prefix.
     */
    public void setMarcouNaoMostrarOQueHaDeNovo(LocalDate quandoMarcouNaoMostrar) {
        marcouNaoMostrarOQueHaDeNovo = quandoMarcouNaoMostrar;
    }

    public boolean isAtualizouNFe3() {
        return atualizouNFe3;
    }

    public void setAtualizouNFe3(boolean atualizouNFe3) {
        this.atualizouNFe3 = atualizouNFe3;
    }

    public boolean isAtualizouNFe4() {
        return atualizouNFe4;
    }

    public void setAtualizouNFe4(boolean atualizouNFe4) {
        this.atualizouNFe4 = atualizouNFe4;
    }

    public boolean isPopulouEan() {
        return populouEan;
    }

    public void setPopulouEan(boolean populouEan) {
        this.populouEan = populouEan;
    }

    public String getCancelamentoNfce() {
        return cancelamentoNfce;
    }

    public void setCancelamentoNfce(String cancelamentoNfce) {
        this.cancelamentoNfce = cancelamentoNfce;
    }

    public int getCtrlpafecf() {
        return ctrlpafecf;
    }

    public void setCtrlpafecf(int ctrlpafecf) {
        this.ctrlpafecf = ctrlpafecf;
    }

    public Long getTamanhoUltimoBackup() {
        return tamanhoUltimoBackup;
    }

    public void setTamanhoUltimoBackup(Long tamanhoUltimoBackup) {
        this.tamanhoUltimoBackup = tamanhoUltimoBackup;
    }

    public LocalDate getUltimaDataMovimentoValidada() {
        return ultimaDataMovimentoValidada;
    }

    public void setUltimaDataMovimentoValidada(LocalDate ultimaDataMovimentoValidada) {
        this.ultimaDataMovimentoValidada = ultimaDataMovimentoValidada;
    }

    public int getChavesEstrangeiras() {
        return chavesEstrangeiras;
    }

    public void setChavesEstrangeiras(int chavesEstrangeiras) {
        this.chavesEstrangeiras = chavesEstrangeiras;
    }

    public boolean isUnificouOrigemFinanceiro() {
        return unificouOrigemFinanceiro;
    }

    public void setUnificouOrigemFinanceiro(boolean unificouOrigemFinanceiro) {
        this.unificouOrigemFinanceiro = unificouOrigemFinanceiro;
    }

    public String getBuildAtual() {
        return buildAtual;
    }

    public void setBuildAtual(String buildAtual) {
        this.buildAtual = buildAtual;
    }

    public boolean isAtualizandoBase() {
        return atualizandoBase;
    }

    public void setAtualizandoBase(boolean atualizandoBase) {
        this.atualizandoBase = atualizandoBase;
    }

    public Long getMillisPropriedadeAlterada() {
        return millisPropriedadeAlterada;
    }

    public void setMillisPropriedadeAlterada(Long millisPropriedadeAlterada) {
        this.millisPropriedadeAlterada = millisPropriedadeAlterada;
    }

    public boolean isExibiuMsgEvlarixVariacao() {
        return exibiuMsgEvlarixVariacao;
    }

    public void setExibiuMsgEvlarixVariacao(boolean exibiuMsgEvlarixVariacao) {
        this.exibiuMsgEvlarixVariacao = exibiuMsgEvlarixVariacao;
    }

    public LocalDate getUltimaDataAcessoServidorPdv() {
        return ultimaDataAcessoServidorPdv;
    }

    public void setUltimaDataAcessoServidorPdv(LocalDate ultimaDataAcessoServidorPdv) {
        this.ultimaDataAcessoServidorPdv = ultimaDataAcessoServidorPdv;
    }

    public boolean isExibiuMsgRetencaoPisCofins() {
        return exibiuMsgRetencaoPisCofins;
    }

    public void setExibiuMsgRetencaoPisCofins(boolean exibiuMsgRetencaoPisCofins) {
        this.exibiuMsgRetencaoPisCofins = exibiuMsgRetencaoPisCofins;
    }

    public boolean isExecCorrecaoTipoDocumento() {
        return execCorrecaoTipoDocumento;
    }

    public void setExecCorrecaoTipoDocumento(boolean execCorrecaoTipoDocumento) {
        this.execCorrecaoTipoDocumento = execCorrecaoTipoDocumento;
    }

    public boolean isGravouApuracaoImpostoSef() {
        return gravouApuracaoImpostoSef;
    }

    public void setGravouApuracaoImpostoSef(boolean gravouApuracaoImpostoSef) {
        this.gravouApuracaoImpostoSef = gravouApuracaoImpostoSef;
    }

    public LocalDate getDataImportacaoBase() {
        return dataImportacaoBase;
    }

    public void setDataImportacaoBase(LocalDate dataImportacaoBase) {
        this.dataImportacaoBase = dataImportacaoBase;
    }

    public int getUltimoTicketRefeicao() {
        return ultimoTicketRefeicao;
    }

    public void setUltimoTicketRefeicao(int ultimoTicketRefeicao) {
        this.ultimoTicketRefeicao = ultimoTicketRefeicao;
    }

    public boolean isExecCorDocumentoDependente() {
        return execCorDocumentoDependente;
    }

    public void setExecCorDocumentoDependente(boolean execCorDocumentoDependente) {
        this.execCorDocumentoDependente = execCorDocumentoDependente;
    }

    public boolean isExecCorSaldoVariacao() {
        return execCorSaldoVariacao;
    }

    public void setExecCorSaldoVariacao(boolean execCorSaldoVariacao) {
        this.execCorSaldoVariacao = execCorSaldoVariacao;
    }

    public boolean isServidorPdvSecundario() {
        return servidorPdvSecundario;
    }

    public void setServidorPdvSecundario(boolean servidorPdvSecundario) {
        this.servidorPdvSecundario = servidorPdvSecundario;
    }

    public boolean isRealizouMovimentoEstoque() {
        return realizouMovimentoEstoque;
    }

    public void setRealizouMovimentoEstoque(boolean realizouMovimentoEstoque) {
        this.realizouMovimentoEstoque = realizouMovimentoEstoque;
    }

    public boolean isExecCriptSenhas() {
        return execCriptSenhas;
    }

    public void setExecCriptSenhas(boolean execCriptSenhas) {
        this.execCriptSenhas = execCriptSenhas;
    }

    /**
     * Returns the raw string. isUtilizarSiteNovo below reads the same field as a boolean, so both
     * views change together whenever this setter runs.
     */
    public String getUtilizarSiteNovo() {
        return utilizarSiteNovo;
    }

    public void setUtilizarSiteNovo(String utilizarSiteNovo) {
        this.utilizarSiteNovo = utilizarSiteNovo;
    }

    /**
     * True only when the text is exactly 1; ignoring case has no effect on a digit. The null check
     * runs first, so a missing value yields false instead of NullPointerException. For example, 1
     * gives true, while 0, 01, " 1" and null all give false.
     */
    public boolean isUtilizarSiteNovo() {
        return utilizarSiteNovo != null && utilizarSiteNovo.equalsIgnoreCase("1");
    }

    public Long getIdUltimoChequeRetirado() {
        return idUltimoChequeRetirado;
    }

    public void setIdUltimoChequeRetirado(Long idUltimoChequeRetirado) {
        this.idUltimoChequeRetirado = idUltimoChequeRetirado;
    }

    public boolean isAtualizouTipoDocumentoCartao() {
        return atualizouTipoDocumentoCartao;
    }

    public void setAtualizouTipoDocumentoCartao(boolean atualizouTipoDocumentoCartao) {
        this.atualizouTipoDocumentoCartao = atualizouTipoDocumentoCartao;
    }

    public boolean isChangesetUtilizado() {
        return changesetUtilizado;
    }

    public void setChangesetUtilizado(boolean changesetUtilizado) {
        this.changesetUtilizado = changesetUtilizado;
    }

    public String getUuidCacheWeb() {
        return uuidCacheWeb;
    }

    public void setUuidCacheWeb(String uuidCacheWeb) {
        this.uuidCacheWeb = uuidCacheWeb;
    }

    public int getDashboardInit() {
        return dashboardInit;
    }

    public void setDashboardInit(int dashboardInit) {
        this.dashboardInit = dashboardInit;
    }

    public String getBuildSistema() {
        return buildSistema;
    }

    public void setBuildSistema(String buildSistema) {
        this.buildSistema = buildSistema;
    }

    public TipoTratamentoErroAtualizacao getTratamentoErroAtualizacao() {
        return tratamentoErroAtualizacao;
    }

    public void setTratamentoErroAtualizacao(TipoTratamentoErroAtualizacao tratamentoErroAtualizacao) {
        this.tratamentoErroAtualizacao = tratamentoErroAtualizacao;
    }

    public LocalDate getDataUltimoVacuumFull() {
        return dataUltimoVacuumFull;
    }

    public void setDataUltimoVacuumFull(LocalDate dataUltimoVacuumFull) {
        this.dataUltimoVacuumFull = dataUltimoVacuumFull;
    }

    public boolean isExibirMsgFalhaConexaoYoda() {
        return exibirMsgFalhaConexaoYoda;
    }

    public void setExibirMsgFalhaConexaoYoda(boolean exibirMsgFalhaConexaoYoda) {
        this.exibirMsgFalhaConexaoYoda = exibirMsgFalhaConexaoYoda;
    }

    public boolean isAtualizandoRecursosExternos() {
        return atualizandoRecursosExternos;
    }

    public void setAtualizandoRecursosExternos(boolean atualizandoRecursosExternos) {
        this.atualizandoRecursosExternos = atualizandoRecursosExternos;
    }

    /**
     * Defaults lazily. A null field is replaced with BAIXA and that value is stored, so this
     * getter changes the instance on its first read. For example, on a new instance the call
     * returns BAIXA and the field now holds BAIXA. After setPoliticaSeguranca(null), the next read
     * stores and returns BAIXA again. Anything that reads the field without this getter can still
     * see null.
     */
    public NivelPoliticaSeguranca getPoliticaSeguranca() {
        if (politicaSeguranca == null) {
            politicaSeguranca = NivelPoliticaSeguranca.BAIXA;
        }
        return politicaSeguranca;
    }

    /**
     * Accepts null without complaint. The null stays in the field until the getter next runs and
     * turns it into BAIXA.
     */
    public void setPoliticaSeguranca(NivelPoliticaSeguranca politicaSeguranca) {
        this.politicaSeguranca = politicaSeguranca;
    }

    public TypeIpAccess getTipoAcessoIp() {
        return tipoAcessoIp;
    }

    public void setTipoAcessoIp(TypeIpAccess tipoAcessoIp) {
        this.tipoAcessoIp = tipoAcessoIp;
    }

    @Deprecated
    public boolean isPermiteAcessoRemoto() {
        return permiteAcessoRemoto;
    }

    @Deprecated
    public void setPermiteAcessoRemoto(boolean permiteAcessoRemoto) {
        this.permiteAcessoRemoto = permiteAcessoRemoto;
    }

    @Deprecated
    public Long getIdPerfilAcessoRemoto() {
        return idPerfilAcessoRemoto;
    }

    @Deprecated
    public void setIdPerfilAcessoRemoto(Long idPerfilAcessoRemoto) {
        this.idPerfilAcessoRemoto = idPerfilAcessoRemoto;
    }

    public int getGestaoNfeMinutos() {
        return gestaoNfeMinutos;
    }

    public void setGestaoNfeMinutos(int gestaoNfeMinutos) {
        this.gestaoNfeMinutos = gestaoNfeMinutos;
    }

    public String getVersaoPafNfce() {
        return versaoPafNfce;
    }

    public void setVersaoPafNfce(String versaoPafNfce) {
        this.versaoPafNfce = versaoPafNfce;
    }

    public Long getTamanhoUltimoBackup2() {
        return tamanhoUltimoBackup2;
    }

    public void setTamanhoUltimoBackup2(Long tamanhoUltimoBackup2) {
        this.tamanhoUltimoBackup2 = tamanhoUltimoBackup2;
    }

    public boolean isGerarTrustStore() {
        return gerarTrustStore;
    }

    public void setGerarTrustStore(boolean gerarTrustStore) {
        this.gerarTrustStore = gerarTrustStore;
    }

    /**
     * Returns a fresh copy on each call, so callers may modify the result without touching the
     * stored bytes. Two calls never return the same array object, and each call allocates a
     * full-length copy. A null field returns null.
     */
    public byte[] getTrustStore() {
        return trustStore != null ? trustStore.clone() : null;
    }

    /**
     * Copies the argument, so later changes the caller makes to its own array do not reach this
     * instance. Passing null clears the stored bytes.
     */
    public void setTrustStore(byte[] trustStore) {
        this.trustStore = trustStore != null ? trustStore.clone() : null;
    }

    public LocalDateTime getUltimoEnvioProdutoMercafacil() {
        return ultimoEnvioProdutoMercafacil;
    }

    public void setUltimoEnvioProdutoMercafacil(LocalDateTime ultimoEnvioProdutoMercafacil) {
        this.ultimoEnvioProdutoMercafacil = ultimoEnvioProdutoMercafacil;
    }

    public LocalDateTime getUltimoEnvioOperadorMercafacil() {
        return ultimoEnvioOperadorMercafacil;
    }

    public void setUltimoEnvioOperadorMercafacil(LocalDateTime ultimoEnvioOperadorMercafacil) {
        this.ultimoEnvioOperadorMercafacil = ultimoEnvioOperadorMercafacil;
    }

    public String getUltimoDirImgPromocional() {
        return ultimoDirImgPromocional;
    }

    /**
     * Stores the result of Util.substringSePossivel with a limit of 255 rather than the argument
     * itself. A later get may therefore return a value different from the one passed, and what
     * happens on null is decided by that helper.
     */
    public void setUltimoDirImgPromocional(String ultimoDirImgPromocional) {
        // limited to 255 characters
        this.ultimoDirImgPromocional = Util.substringSePossivel(ultimoDirImgPromocional, 255);
    }

    public boolean isAtualizouExtrasTelnerio() {
        return atualizouExtrasTelnerio;
    }

    public void setAtualizouExtrasTelnerio(boolean atualizouExtrasTelnerio) {
        this.atualizouExtrasTelnerio = atualizouExtrasTelnerio;
    }

    public LocalDateTime getUltimoEnvioProdutoIfood() {
        return ultimoEnvioProdutoIfood;
    }

    public void setUltimoEnvioProdutoIfood(LocalDateTime ultimoEnvioProdutoIfood) {
        this.ultimoEnvioProdutoIfood = ultimoEnvioProdutoIfood;
    }

    public boolean isGravouConfiguracaoSistema() {
        return gravouConfiguracaoSistema;
    }

    /**
     * The parameter name differs from the field, but the assignment uses this, so it writes
     * gravouConfiguracaoSistema as usual.
     */
    public void setGravouConfiguracaoSistema(boolean atualizouPrimeiraConfiguracaoSistema) {
        this.gravouConfiguracaoSistema = atualizouPrimeiraConfiguracaoSistema;
    }

    public boolean isDataHora() {
        return dataHora;
    }

    public void setDataHora(boolean dataHora) {
        this.dataHora = dataHora;
    }

    public boolean isRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(boolean razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public boolean isExclusaoAuditoria() {
        return exclusaoAuditoria;
    }

    public void setExclusaoAuditoria(boolean exclusaoAuditoria) {
        this.exclusaoAuditoria = exclusaoAuditoria;
    }

    public boolean isConsiderarTamanhoMenorErro() {
        return considerarTamanhoMenorErro;
    }

    public void setConsiderarTamanhoMenorErro(boolean considerarTamanhoMenorErro) {
        this.considerarTamanhoMenorErro = considerarTamanhoMenorErro;
    }

    /**
     * Returned exactly as stored, so 0 means either an explicit zero or a value that was never
     * set.
     */
    public int getDiasBackup() {
        return diasBackup;
    }

    public void setDiasBackup(int diasBackup) {
        this.diasBackup = diasBackup;
    }

    public boolean isSatServidorSecundario() {
        return satServidorSecundario;
    }

    public void setSatServidorSecundario(boolean satServidorSecundario) {
        this.satServidorSecundario = satServidorSecundario;
    }
}
