/*
 * Holds one account's settings as a flat bean: holder and banking data, boleto layout and printing
 * options, charge amounts and day counts, integration credentials, and collections edited together
 * with the account. Every accessor reads or writes its field directly, with no validation,
 * conversion or copying, so nulls, negative numbers and shared arrays or lists pass through
 * unchanged. Eight fields carry the @BDTransient marker: tipoChavePIX and the seven lists at the
 * end. Primitive fields start at false or 0 on a new instance, and every object field starts at
 * null.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoValidacaoArquivoRetorno;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoImagemUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoEmissaoDistribuicaoBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoInstrucaoUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoIdentificacaoBeneficiarioClienteUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.util.List;

/**
 * Extends AbstractPojo and overrides its id accessors, so code that handles AbstractPojo reads and
 * writes this account's key through getId and setId.
 */
public class ContaCorrente extends AbstractPojo {

	/**
	 * Java serialization looks this constant up by name and compares it when reading an instance
	 * back. Leaving it at 1L keeps the declared version the same when fields are added or removed.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so a newly built account reports null here until setId assigns a key.
	 */
	private Long id;

	/**
	 * Primitive boolean flags such as this one default to false, so a flag that was never set
	 * cannot be told apart from an explicit false.
	 */
	private boolean aceite;
	/**
	 * agencia and agenciaDV are separate strings with no format check and no link between them.
	 * Because they are text, leading zeros are kept exactly as given.
	 */
	private String agencia;
	private String agenciaDV;
	private boolean caixa;
	private boolean calcularEncargosFinanceiros;
	private String caminhoImagemBoleto;
	/**
	 * certificado and certificadoBase64 are independent fields. Setting one leaves the other as it
	 * was, so callers decide which one holds the current value.
	 */
	private String certificado;
	private String certificadoBase64;
	/**
	 * chaveAPI through clientSecret, and tokenTemporario further down, are plain String values
	 * stored and returned exactly as passed in.
	 */
	private String chaveAPI;
	private String chavePIX;
	private String chavePrivada;
	private String chavePublica;
	private String clientId;
	private String clientSecret;
	/**
	 * Kept as text, so punctuation and leading zeros survive. No CPF or CNPJ validation happens in
	 * this class.
	 */
	private String cnpjCpfTitular;
	/**
	 * Named by its fully qualified type instead of an import. It lives in the same cobranca
	 * package as the other imported boleto types.
	 */
	private br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa codificacaoArquivoRemessa;
	private String codigoCedente;
	private String codigoCedenteDV;
	/**
	 * There are three codigoInstrucao fields here and four instrucao texts below. This class does
	 * not pair them by index or keep them in step.
	 */
	private String codigoInstrucao1;
	private String codigoInstrucao2;
	private String codigoInstrucao3;
	private String codigoOperacao;
	private String contaDV;
	/**
	 * desconsideraDomingo and desconsideraSabado are independent flags, and both are false on a
	 * new account.
	 */
	private boolean desconsideraDomingo;
	private boolean desconsideraSabado;
	/**
	 * This and the other BigDecimal amounts (jurosEncargos, multaEncargos, valorAcrescimo) start
	 * null, not zero. Code that does arithmetic on an unset amount gets a NullPointerException
	 * unless it supplies a default first.
	 */
	private BigDecimal descontoAntecipacao;
	private String descricao;
	/**
	 * The dias* day counts are primitive ints. They start at 0 and accept any int, including
	 * negatives, because no range is enforced.
	 */
	private int diasDesconsiderarDesconto;
	private int diasDesconsiderarJuros;
	private int diasDesconsiderarMulta;
	private int diasIgnorarProcessamento;
	private int diasLimitePagamento;
	private int diasProtesto;
	/**
	 * distribuicaoBoleto and emissaoBoleto are free strings. geracaoNossoNumero below uses the
	 * TipoEmissaoDistribuicaoBoleto enum, so only that field is limited to declared constants.
	 */
	private String distribuicaoBoleto;
	private String emissaoBoleto;
	private TipoEmissaoDistribuicaoBoleto geracaoNossoNumero;
	/**
	 * The id-prefixed Long fields from here through idbanco are boxed and stay null until set.
	 * Unboxing an unset one into a long throws NullPointerException.
	 */
	private Long idCertificadoIntegracao;
	private Long idCidade;
	private Long idContaContabilIntegracao;
	private Long idConveniado;
	private Long idEntidadeAdquirente;
	private Long idFilial;
	/**
	 * The field is spelled with a lowercase b, so its accessors are getIdbanco and setIdbanco.
	 * Callers and any name-based property mapping must use that exact spelling.
	 */
	private Long idbanco;
	/**
	 * Raw image bytes, stored separately from caminhoImagemBoleto. Neither field is derived from
	 * the other.
	 */
	private byte[] imagemBoleto;
	/**
	 * Defaults to false, so a freshly built account is not inactive unless a caller sets this
	 * flag.
	 */
	private boolean inativo;
	private String instrucao1;
	private String instrucao2;
	private String instrucao3;
	private String instrucao4;
	/**
	 * A null jurosEncargos or multaEncargos means no value was set. It is not the same as
	 * BigDecimal.ZERO.
	 */
	private BigDecimal jurosEncargos;
	private String layoutArquivoRemessa;
	private String layoutArquivoRetorno;
	private LocalImpressaoImagemUBoleto localImpressaoImagemUBoleto;
	private LocalImpressaoInstrucaoUBoleto localImpressaoInstrucaoUBoleto;
	private String localPagamentoBoleto;
	private BigDecimal multaEncargos;
	private boolean naoGerarMensagemJuros;
	private boolean naoGerarMensagemMulta;
	private String nomeTitular;
	/**
	 * Boxed, so it reads null until a caller sets it. This class never advances the sequence;
	 * callers must compute the next value and write it back.
	 */
	private Long nossonumeroseq;
	private String numeroBeneficiarioBoleto;
	private String numeroConta;
	private String numeroVersaoLayoutArquivo;
	private String numeroVersaoLayoutLote;
	private String postoBeneficiario;
	private boolean receberPixPdv;
	private boolean redimensionarImagemBoleto;
	private boolean registrarBoletoAoImprimir;
	/**
	 * Starts at 0 and is never incremented here. A file generator reads it, raises it and stores
	 * it with setSequenciaRemessa; past Integer.MAX_VALUE an int addition wraps to a negative
	 * number.
	 */
	private int sequenciaRemessa;
	/**
	 * Reuses the TipoAmbiente enum from the fiscal documents package, and stays null until set.
	 */
	private TipoAmbiente tipoAmbienteIntegracao;
	@BDTransient
	private TipoChavePIX tipoChavePIX;
	/**
	 * tipoIdentificacaoBeneficiario is a free string, while tipoIdentificacaoCliente below is
	 * typed with the TipoIdentificacaoBeneficiarioClienteUBoleto enum.
	 */
	private String tipoIdentificacaoBeneficiario;
	private TipoIdentificacaoBeneficiarioClienteUBoleto tipoIdentificacaoCliente;
	private TipoImpressaoUBoleto tipoImpressaoUBoleto;
	/**
	 * Boxed Integer, unlike the int diasProtesto. An unset tipoProtesto reads null, while an unset
	 * diasProtesto reads 0.
	 */
	private Integer tipoProtesto;
	private TipoValidacaoArquivoRetorno tipoValidacaoArquivoRetorno;
	private String tokenTemporario;
	private BigDecimal valorAcrescimo;

	/**
	 * Returns null for an account that has not been given a key yet.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Boolean getters use the is prefix, the JavaBeans form for primitive boolean, so
	 * property-based tools see the name aceite.
	 */
	public boolean isAceite() {
		return aceite;
	}

	public void setAceite(boolean aceite) {
		this.aceite = aceite;
	}

	public String getAgencia() {
		return agencia;
	}

	/**
	 * Stores the value as given, including null or blank text, with no trimming.
	 */
	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	public String getAgenciaDV() {
		return agenciaDV;
	}

	public void setAgenciaDV(String agenciaDV) {
		this.agenciaDV = agenciaDV;
	}

	public boolean isCaixa() {
		return caixa;
	}

	public void setCaixa(boolean caixa) {
		this.caixa = caixa;
	}

	public boolean isCalcularEncargosFinanceiros() {
		return calcularEncargosFinanceiros;
	}

	public void setCalcularEncargosFinanceiros(boolean calcularEncargosFinanceiros) {
		this.calcularEncargosFinanceiros = calcularEncargosFinanceiros;
	}

	public String getCaminhoImagemBoleto() {
		return caminhoImagemBoleto;
	}

	public void setCaminhoImagemBoleto(String caminhoImagemBoleto) {
		this.caminhoImagemBoleto = caminhoImagemBoleto;
	}

	public String getCertificado() {
		return certificado;
	}

	public void setCertificado(String certificado) {
		this.certificado = certificado;
	}

	public String getCertificadoBase64() {
		return certificadoBase64;
	}

	public void setCertificadoBase64(String certificadoBase64) {
		this.certificadoBase64 = certificadoBase64;
	}

	public String getChaveAPI() {
		return chaveAPI;
	}

	public void setChaveAPI(String chaveAPI) {
		this.chaveAPI = chaveAPI;
	}

	/**
	 * Returns the key text only. Its type is kept separately in tipoChavePIX, and nothing here
	 * derives one from the other.
	 */
	public String getChavePIX() {
		return chavePIX;
	}

	public void setChavePIX(String chavePIX) {
		this.chavePIX = chavePIX;
	}

	public String getChavePrivada() {
		return chavePrivada;
	}

	public void setChavePrivada(String chavePrivada) {
		this.chavePrivada = chavePrivada;
	}

	public String getChavePublica() {
		return chavePublica;
	}

	public void setChavePublica(String chavePublica) {
		this.chavePublica = chavePublica;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getCnpjCpfTitular() {
		return cnpjCpfTitular;
	}

	public void setCnpjCpfTitular(String cnpjCpfTitular) {
		this.cnpjCpfTitular = cnpjCpfTitular;
	}

	public br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa getCodificacaoArquivoRemessa() {
		return codificacaoArquivoRemessa;
	}

	public void setCodificacaoArquivoRemessa(br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa codificacaoArquivoRemessa) {
		this.codificacaoArquivoRemessa = codificacaoArquivoRemessa;
	}

	public String getCodigoCedente() {
		return codigoCedente;
	}

	public void setCodigoCedente(String codigoCedente) {
		this.codigoCedente = codigoCedente;
	}

	public String getCodigoCedenteDV() {
		return codigoCedenteDV;
	}

	public void setCodigoCedenteDV(String codigoCedenteDV) {
		this.codigoCedenteDV = codigoCedenteDV;
	}

	public String getCodigoInstrucao1() {
		return codigoInstrucao1;
	}

	public void setCodigoInstrucao1(String codigoInstrucao1) {
		this.codigoInstrucao1 = codigoInstrucao1;
	}

	public String getCodigoInstrucao2() {
		return codigoInstrucao2;
	}

	public void setCodigoInstrucao2(String codigoInstrucao2) {
		this.codigoInstrucao2 = codigoInstrucao2;
	}

	public String getCodigoInstrucao3() {
		return codigoInstrucao3;
	}

	public void setCodigoInstrucao3(String codigoInstrucao3) {
		this.codigoInstrucao3 = codigoInstrucao3;
	}

	public String getCodigoOperacao() {
		return codigoOperacao;
	}

	public void setCodigoOperacao(String codigoOperacao) {
		this.codigoOperacao = codigoOperacao;
	}

	public String getContaDV() {
		return contaDV;
	}

	public void setContaDV(String contaDV) {
		this.contaDV = contaDV;
	}

	public boolean isDesconsideraDomingo() {
		return desconsideraDomingo;
	}

	public void setDesconsideraDomingo(boolean desconsideraDomingo) {
		this.desconsideraDomingo = desconsideraDomingo;
	}

	public boolean isDesconsideraSabado() {
		return desconsideraSabado;
	}

	public void setDesconsideraSabado(boolean desconsideraSabado) {
		this.desconsideraSabado = desconsideraSabado;
	}

	/**
	 * Returns the stored BigDecimal object. Because BigDecimal is immutable, a caller cannot
	 * change the stored amount through the returned reference.
	 */
	public BigDecimal getDescontoAntecipacao() {
		return descontoAntecipacao;
	}

	public void setDescontoAntecipacao(BigDecimal descontoAntecipacao) {
		this.descontoAntecipacao = descontoAntecipacao;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Returns 0 when the count was never set, which looks the same as an explicit zero.
	 */
	public int getDiasDesconsiderarDesconto() {
		return diasDesconsiderarDesconto;
	}

	public void setDiasDesconsiderarDesconto(int diasDesconsiderarDesconto) {
		this.diasDesconsiderarDesconto = diasDesconsiderarDesconto;
	}

	public int getDiasDesconsiderarJuros() {
		return diasDesconsiderarJuros;
	}

	public void setDiasDesconsiderarJuros(int diasDesconsiderarJuros) {
		this.diasDesconsiderarJuros = diasDesconsiderarJuros;
	}

	public int getDiasDesconsiderarMulta() {
		return diasDesconsiderarMulta;
	}

	public void setDiasDesconsiderarMulta(int diasDesconsiderarMulta) {
		this.diasDesconsiderarMulta = diasDesconsiderarMulta;
	}

	public int getDiasIgnorarProcessamento() {
		return diasIgnorarProcessamento;
	}

	public void setDiasIgnorarProcessamento(int diasIgnorarProcessamento) {
		this.diasIgnorarProcessamento = diasIgnorarProcessamento;
	}

	public int getDiasLimitePagamento() {
		return diasLimitePagamento;
	}

	public void setDiasLimitePagamento(int diasLimitePagamento) {
		this.diasLimitePagamento = diasLimitePagamento;
	}

	public int getDiasProtesto() {
		return diasProtesto;
	}

	public void setDiasProtesto(int diasProtesto) {
		this.diasProtesto = diasProtesto;
	}

	public String getDistribuicaoBoleto() {
		return distribuicaoBoleto;
	}

	public void setDistribuicaoBoleto(String distribuicaoBoleto) {
		this.distribuicaoBoleto = distribuicaoBoleto;
	}

	public String getEmissaoBoleto() {
		return emissaoBoleto;
	}

	public void setEmissaoBoleto(String emissaoBoleto) {
		this.emissaoBoleto = emissaoBoleto;
	}

	public TipoEmissaoDistribuicaoBoleto getGeracaoNossoNumero() {
		return geracaoNossoNumero;
	}

	public void setGeracaoNossoNumero(TipoEmissaoDistribuicaoBoleto geracaoNossoNumero) {
		this.geracaoNossoNumero = geracaoNossoNumero;
	}

	public Long getIdCertificadoIntegracao() {
		return idCertificadoIntegracao;
	}

	public void setIdCertificadoIntegracao(Long idCertificadoIntegracao) {
		this.idCertificadoIntegracao = idCertificadoIntegracao;
	}

	public Long getIdCidade() {
		return idCidade;
	}

	public void setIdCidade(Long idCidade) {
		this.idCidade = idCidade;
	}

	public Long getIdContaContabilIntegracao() {
		return idContaContabilIntegracao;
	}

	public void setIdContaContabilIntegracao(Long idContaContabilIntegracao) {
		this.idContaContabilIntegracao = idContaContabilIntegracao;
	}

	public Long getIdConveniado() {
		return idConveniado;
	}

	public void setIdConveniado(Long idConveniado) {
		this.idConveniado = idConveniado;
	}

	public Long getIdEntidadeAdquirente() {
		return idEntidadeAdquirente;
	}

	public void setIdEntidadeAdquirente(Long idEntidadeAdquirente) {
		this.idEntidadeAdquirente = idEntidadeAdquirente;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	/**
	 * Reads the field spelled idbanco; see the field for the required spelling.
	 */
	public Long getIdbanco() {
		return idbanco;
	}

	public void setIdbanco(Long idbanco) {
		this.idbanco = idbanco;
	}

	/**
	 * Returns the internal array itself, not a copy. Writing into the returned array changes this
	 * account's image.
	 */
	public byte[] getImagemBoleto() {
		return imagemBoleto;
	}

	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show up
	 * here. Passing null clears the image.
	 */
	public void setImagemBoleto(byte[] imagemBoleto) {
		this.imagemBoleto = imagemBoleto;
	}

	/**
	 * Reads false on a new account, so lists that filter on this flag include new accounts by
	 * default.
	 */
	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public String getInstrucao1() {
		return instrucao1;
	}

	public void setInstrucao1(String instrucao1) {
		this.instrucao1 = instrucao1;
	}

	public String getInstrucao2() {
		return instrucao2;
	}

	public void setInstrucao2(String instrucao2) {
		this.instrucao2 = instrucao2;
	}

	public String getInstrucao3() {
		return instrucao3;
	}

	public void setInstrucao3(String instrucao3) {
		this.instrucao3 = instrucao3;
	}

	public String getInstrucao4() {
		return instrucao4;
	}

	public void setInstrucao4(String instrucao4) {
		this.instrucao4 = instrucao4;
	}

	public BigDecimal getJurosEncargos() {
		return jurosEncargos;
	}

	public void setJurosEncargos(BigDecimal jurosEncargos) {
		this.jurosEncargos = jurosEncargos;
	}

	public String getLayoutArquivoRemessa() {
		return layoutArquivoRemessa;
	}

	public void setLayoutArquivoRemessa(String layoutArquivoRemessa) {
		this.layoutArquivoRemessa = layoutArquivoRemessa;
	}

	public String getLayoutArquivoRetorno() {
		return layoutArquivoRetorno;
	}

	public void setLayoutArquivoRetorno(String layoutArquivoRetorno) {
		this.layoutArquivoRetorno = layoutArquivoRetorno;
	}

	public LocalImpressaoImagemUBoleto getLocalImpressaoImagemUBoleto() {
		return localImpressaoImagemUBoleto;
	}

	public void setLocalImpressaoImagemUBoleto(LocalImpressaoImagemUBoleto localImpressaoImagemUBoleto) {
		this.localImpressaoImagemUBoleto = localImpressaoImagemUBoleto;
	}

	public LocalImpressaoInstrucaoUBoleto getLocalImpressaoInstrucaoUBoleto() {
		return localImpressaoInstrucaoUBoleto;
	}

	public void setLocalImpressaoInstrucaoUBoleto(LocalImpressaoInstrucaoUBoleto localImpressaoInstrucaoUBoleto) {
		this.localImpressaoInstrucaoUBoleto = localImpressaoInstrucaoUBoleto;
	}

	public String getLocalPagamentoBoleto() {
		return localPagamentoBoleto;
	}

	public void setLocalPagamentoBoleto(String localPagamentoBoleto) {
		this.localPagamentoBoleto = localPagamentoBoleto;
	}

	public BigDecimal getMultaEncargos() {
		return multaEncargos;
	}

	public void setMultaEncargos(BigDecimal multaEncargos) {
		this.multaEncargos = multaEncargos;
	}

	public boolean isNaoGerarMensagemJuros() {
		return naoGerarMensagemJuros;
	}

	public void setNaoGerarMensagemJuros(boolean naoGerarMensagemJuros) {
		this.naoGerarMensagemJuros = naoGerarMensagemJuros;
	}

	public boolean isNaoGerarMensagemMulta() {
		return naoGerarMensagemMulta;
	}

	public void setNaoGerarMensagemMulta(boolean naoGerarMensagemMulta) {
		this.naoGerarMensagemMulta = naoGerarMensagemMulta;
	}

	public String getNomeTitular() {
		return nomeTitular;
	}

	public void setNomeTitular(String nomeTitular) {
		this.nomeTitular = nomeTitular;
	}

	/**
	 * May return null, so check it before unboxing or adding to it.
	 */
	public Long getNossonumeroseq() {
		return nossonumeroseq;
	}

	/**
	 * Overwrites the stored value without comparing it to the previous one, so a lower number is
	 * accepted.
	 */
	public void setNossonumeroseq(Long nossonumeroseq) {
		this.nossonumeroseq = nossonumeroseq;
	}

	public String getNumeroBeneficiarioBoleto() {
		return numeroBeneficiarioBoleto;
	}

	public void setNumeroBeneficiarioBoleto(String numeroBeneficiarioBoleto) {
		this.numeroBeneficiarioBoleto = numeroBeneficiarioBoleto;
	}

	public String getNumeroConta() {
		return numeroConta;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public String getNumeroVersaoLayoutArquivo() {
		return numeroVersaoLayoutArquivo;
	}

	public void setNumeroVersaoLayoutArquivo(String numeroVersaoLayoutArquivo) {
		this.numeroVersaoLayoutArquivo = numeroVersaoLayoutArquivo;
	}

	public String getNumeroVersaoLayoutLote() {
		return numeroVersaoLayoutLote;
	}

	public void setNumeroVersaoLayoutLote(String numeroVersaoLayoutLote) {
		this.numeroVersaoLayoutLote = numeroVersaoLayoutLote;
	}

	public String getPostoBeneficiario() {
		return postoBeneficiario;
	}

	public void setPostoBeneficiario(String postoBeneficiario) {
		this.postoBeneficiario = postoBeneficiario;
	}

	public boolean isReceberPixPdv() {
		return receberPixPdv;
	}

	public void setReceberPixPdv(boolean receberPixPdv) {
		this.receberPixPdv = receberPixPdv;
	}

	public boolean isRedimensionarImagemBoleto() {
		return redimensionarImagemBoleto;
	}

	public void setRedimensionarImagemBoleto(boolean redimensionarImagemBoleto) {
		this.redimensionarImagemBoleto = redimensionarImagemBoleto;
	}

	public boolean isRegistrarBoletoAoImprimir() {
		return registrarBoletoAoImprimir;
	}

	public void setRegistrarBoletoAoImprimir(boolean registrarBoletoAoImprimir) {
		this.registrarBoletoAoImprimir = registrarBoletoAoImprimir;
	}

	/**
	 * Returns 0 on a new account that was never loaded or set.
	 */
	public int getSequenciaRemessa() {
		return sequenciaRemessa;
	}

	/**
	 * Accepts any int, including values lower than the current one or negative.
	 */
	public void setSequenciaRemessa(int sequenciaRemessa) {
		this.sequenciaRemessa = sequenciaRemessa;
	}

	public TipoAmbiente getTipoAmbienteIntegracao() {
		return tipoAmbienteIntegracao;
	}

	public void setTipoAmbienteIntegracao(TipoAmbiente tipoAmbienteIntegracao) {
		this.tipoAmbienteIntegracao = tipoAmbienteIntegracao;
	}

	/**
	 * Returns null until set, independently of whether chavePIX holds a value.
	 */
	public TipoChavePIX getTipoChavePIX() {
		return tipoChavePIX;
	}

	public void setTipoChavePIX(TipoChavePIX tipoChavePIX) {
		this.tipoChavePIX = tipoChavePIX;
	}

	public String getTipoIdentificacaoBeneficiario() {
		return tipoIdentificacaoBeneficiario;
	}

	public void setTipoIdentificacaoBeneficiario(String tipoIdentificacaoBeneficiario) {
		this.tipoIdentificacaoBeneficiario = tipoIdentificacaoBeneficiario;
	}

	public TipoIdentificacaoBeneficiarioClienteUBoleto getTipoIdentificacaoCliente() {
		return tipoIdentificacaoCliente;
	}

	public void setTipoIdentificacaoCliente(TipoIdentificacaoBeneficiarioClienteUBoleto tipoIdentificacaoCliente) {
		this.tipoIdentificacaoCliente = tipoIdentificacaoCliente;
	}

	public TipoImpressaoUBoleto getTipoImpressaoUBoleto() {
		return tipoImpressaoUBoleto;
	}

	public void setTipoImpressaoUBoleto(TipoImpressaoUBoleto tipoImpressaoUBoleto) {
		this.tipoImpressaoUBoleto = tipoImpressaoUBoleto;
	}

	/**
	 * May return null. Unboxing the result into an int without a check throws
	 * NullPointerException.
	 */
	public Integer getTipoProtesto() {
		return tipoProtesto;
	}

	public void setTipoProtesto(Integer tipoProtesto) {
		this.tipoProtesto = tipoProtesto;
	}

	public TipoValidacaoArquivoRetorno getTipoValidacaoArquivoRetorno() {
		return tipoValidacaoArquivoRetorno;
	}

	public void setTipoValidacaoArquivoRetorno(TipoValidacaoArquivoRetorno tipoValidacaoArquivoRetorno) {
		this.tipoValidacaoArquivoRetorno = tipoValidacaoArquivoRetorno;
	}

	public String getTokenTemporario() {
		return tokenTemporario;
	}

	public void setTokenTemporario(String tokenTemporario) {
		this.tokenTemporario = tokenTemporario;
	}

	public BigDecimal getValorAcrescimo() {
		return valorAcrescimo;
	}

	public void setValorAcrescimo(BigDecimal valorAcrescimo) {
		this.valorAcrescimo = valorAcrescimo;
	}

	// Listas da cobranca editadas com a conta (gravadas pela regra de negocio da conta)
	@BDTransient
	private List<ParametroCobranca> parametrosCobranca;
	/**
	 * Holds the current carteira entries. listaCarteirasIncluidas and listaCarteirasInativadas are
	 * separate references, so nothing here stops one entry from appearing in several of these
	 * lists.
	 */
	@BDTransient
	private List<ContaCorrenteCarteira> contaCorrenteCarteira;
	/**
	 * Holds the current ação entries. listaAcoesIncluidas and listaAcoesExcluidas below are kept
	 * apart from this list and from each other.
	 */
	@BDTransient
	private List<ContaCorrenteAcaoCobranca> contaCorrenteAcaoCobranca;
	/**
	 * Starts null like every list here, so a caller that tracks additions must create it before
	 * adding entries.
	 */
	@BDTransient
	private List<ContaCorrenteAcaoCobranca> listaAcoesIncluidas;
	/**
	 * Independent of listaAcoesIncluidas, and not cleared when that list changes.
	 */
	@BDTransient
	private List<ContaCorrenteAcaoCobranca> listaAcoesExcluidas;
	/**
	 * New carteiras go in this separate list. Adding an entry here does not add it to
	 * contaCorrenteCarteira.
	 */
	@BDTransient
	private List<ContaCorrenteCarteira> listaCarteirasIncluidas;
	/**
	 * Starts null. Setting inativo on an entry and adding that entry here are separate steps;
	 * neither one triggers the other.
	 */
	@BDTransient
	private List<ContaCorrenteCarteira> listaCarteirasInativadas;

	/**
	 * Returns the stored list reference, which is null if it was never set. Callers must check for
	 * null before iterating, and any changes they make land in this account's list.
	 */
	public List<ParametroCobranca> getParametrosCobranca() {
		return parametrosCobranca;
	}

	/**
	 * Stores the caller's list reference without copying it, so the caller and this account share
	 * one list.
	 */
	public void setParametrosCobranca(List<ParametroCobranca> parametrosCobranca) {
		this.parametrosCobranca = parametrosCobranca;
	}

	/**
	 * Returns the same list object that was set, not a copy.
	 */
	public List<ContaCorrenteCarteira> getContaCorrenteCarteira() {
		return contaCorrenteCarteira;
	}

	/**
	 * Replacing this list does not touch listaCarteirasIncluidas or listaCarteirasInativadas.
	 */
	public void setContaCorrenteCarteira(List<ContaCorrenteCarteira> contaCorrenteCarteira) {
		this.contaCorrenteCarteira = contaCorrenteCarteira;
	}

	/**
	 * Returns the same list object that was set, or null.
	 */
	public List<ContaCorrenteAcaoCobranca> getContaCorrenteAcaoCobranca() {
		return contaCorrenteAcaoCobranca;
	}

	public void setContaCorrenteAcaoCobranca(List<ContaCorrenteAcaoCobranca> contaCorrenteAcaoCobranca) {
		this.contaCorrenteAcaoCobranca = contaCorrenteAcaoCobranca;
	}

	/**
	 * Returns the shared reference, so appending to the result records the addition directly on
	 * this account.
	 */
	public List<ContaCorrenteAcaoCobranca> getListaAcoesIncluidas() {
		return listaAcoesIncluidas;
	}

	public void setListaAcoesIncluidas(List<ContaCorrenteAcaoCobranca> listaAcoesIncluidas) {
		this.listaAcoesIncluidas = listaAcoesIncluidas;
	}

	/**
	 * Returns the shared reference, or null if never set.
	 */
	public List<ContaCorrenteAcaoCobranca> getListaAcoesExcluidas() {
		return listaAcoesExcluidas;
	}

	public void setListaAcoesExcluidas(List<ContaCorrenteAcaoCobranca> listaAcoesExcluidas) {
		this.listaAcoesExcluidas = listaAcoesExcluidas;
	}

	/**
	 * Returns the shared list of carteiras named as included, or null.
	 */
	public List<ContaCorrenteCarteira> getListaCarteirasIncluidas() {
		return listaCarteirasIncluidas;
	}

	public void setListaCarteirasIncluidas(List<ContaCorrenteCarteira> listaCarteirasIncluidas) {
		this.listaCarteirasIncluidas = listaCarteirasIncluidas;
	}

	/**
	 * Returns the shared list of carteiras named as inactivated, or null.
	 */
	public List<ContaCorrenteCarteira> getListaCarteirasInativadas() {
		return listaCarteirasInativadas;
	}

	/**
	 * Keeps the caller's reference as given; null is accepted.
	 */
	public void setListaCarteirasInativadas(List<ContaCorrenteCarteira> listaCarteirasInativadas) {
		this.listaCarteirasInativadas = listaCarteirasInativadas;
	}
}
