/*
 * Holds one payment entry as mutable state reached through plain getters and setters: amounts,
 * installment numbering, card-transaction ids and network names, ecf/coo/ccf fields, bank-account
 * data, wallet and Pix fields, and assorted ids. Behaviour is limited to three things. Several
 * getters hide null behind a default value without storing it. getTipoFormaPagementoTef turns the
 * numeric TEF form into an enum constant. equals and hashCode compare only id on top of whatever
 * AbstractPojo already compares. Boolean flags are primitives and default to false, while every
 * other field starts null until a setter runs.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Objects;
import java.util.UUID;

public class Pagamento extends AbstractPojo {

	/**
	 * This is the only field compared by equals and hashed by hashCode. Its accessors override
	 * AbstractPojo's, so base-class code that calls getId sees this value.
	 */
	private Long id;

	private Long idOperacao;

	/**
	 * A boxed counter with no default, so getContador returns null until it is set, unlike
	 * grupoFinalizador and tefFormaPagamento, whose getters fall back to 0.
	 */
	private Integer contador;

	private Integer finalizador;

	private String nomeFinalizador;

	/**
	 * May stay null; only getValorTotal substitutes BigDecimal.ZERO, so code reading the field
	 * directly still sees null.
	 */
	private BigDecimal valorTotal;

	/**
	 * Set independently of numeroParcela and valorParcela; nothing here checks that numeroParcela
	 * lies within totalParcelas or that the installment amounts add up to valorTotal.
	 */
	private Integer totalParcelas;

	private Integer numeroParcela;

	private BigDecimal valorParcela;

	private String documento;

	private String autorizacao;

	private String rede;

	private Integer tefFormaPagamento;

	private Integer tefParcelamento;

	private LocalDate dataVencimento;

	/**
	 * A primitive, so false until set; gnfVinculado is a separate nullable Integer, and neither
	 * setter touches or checks the other.
	 */
	private boolean vinculado;

	private Integer gnf;

	private Integer gnfVinculado;

	/**
	 * A free-form String, unlike dataTransacaoTef, which holds only a LocalDate. The deprecation
	 * mark sits on the field, and getTefDataHora and setTefDataHora still read and write it.
	 */
	@Deprecated
	private String tefDataHora;

	private String nomeRede;

	private String nomeBandeira;

	/**
	 * Null is allowed here; getTroco reports it as ZERO without writing that back.
	 */
	private BigDecimal troco;

	private String ecfSerie;

	private String ecfMfAdicional;

	private String ecfModelo;

	private Integer ecfProprietario;

	private Integer coo;

	private Integer ccf;

	/**
	 * hash (Long) and hash2 (String) are stored exactly as given; no method in this class computes
	 * either of them from the other fields.
	 */
	private Long hash;

	private String hash2;

	/**
	 * Returned as stored, so callers may receive null, unlike the monetary fields whose getters
	 * default to ZERO.
	 */
	private BigDecimal cartaoFidelidadePontos;

	private Integer motivoLiberacao;

	private String usuarioLiberacao;

	private String banco;

	private String agencia;

	private String contaCorrente;

	private String emitente;

	private String cpfCnpj;

	private String indicadorEstorno;

	/**
	 * Has no ZERO default in its getter, so a payment that was never reversed reports null here
	 * rather than 0.
	 */
	private BigDecimal valorEstorno;

	private String codigoBandeira;

	/**
	 * A primitive flag that defaults to false; nothing in this class sets it, so it changes only
	 * through setContabilizouMeioPagamentos.
	 */
	private boolean contabilizouMeioPagamentos;

	private String cnpjRede;

    /**
     * Not generated here and not part of equals or hashCode, so two payments with different uuids
     * but the same id still compare equal when AbstractPojo's check agrees.
     */
    private UUID uuid;

    private String codigoBinCartao;
    
    private Integer grupoFinalizador;

    private boolean pagoAposEmitirCupom;
    
    private IntegracaoTef integracaoTef;
    
    @BDTransient 
    private AdministradoraCartao admCartao;

    @BDTransient
    private Long idCondicaoPagamento;
    
    private String carteiraDigital;
    
    private String provedorPix;
    
    /**
     * Typed as an enum, while carteiraDigital is a plain String; the two are set separately, and
     * no code here keeps them consistent.
     */
    private IntegradorCarteiraDigital integradorCarteiraDigital;
    
    private boolean aprovadoPorSenha;
    
    private Long idContaCorrente;

    /**
     * Returned as stored with no ZERO default, unlike desconto and acrescimo.
     */
    private BigDecimal dotzResgatados;

    private String cliente;

	private String documentoContraVale;

	private String ultimosDigitosBin;
    
    private String txId;

	/**
	 * desconto and acrescimo may both be null in the field; their getters report null as ZERO.
	 */
	private BigDecimal desconto;

	private BigDecimal acrescimo;

	/**
	 * nsu, nsuHost and nsuOriginal are three independent strings; setting one leaves the other two
	 * unchanged.
	 */
	private String nsu;

	private String nsuHost;

	private String nsuOriginal;

	/**
	 * Holds only a date, so any time of day for the transaction can live only in tefDataHora.
	 */
	private LocalDate dataTransacaoTef;
  
    private String motivoPagamentoPOS;
    
    private String end2End;

    private Long idPosIntegrado;

    private String smartPosTransactionCode;

    private String smartPosTransactionId;

    private String comprovanteTef;
    
    /**
     * Set only through its setter; it is not derived from finalizador or grupoFinalizador.
     */
    @BDTransient
    private TipoDocumentoFinalizador tipoDocumentoFinalizador;
    
    /**
     * Nullable like the other Long ids; it is independent of idContaCorrente and the
     * banco/agencia/contaCorrente strings.
     */
    private Long idBancoPagamentoPix;

	/**
     * @return the cnpjRede
     */
    public String getCnpjRede() {
        return cnpjRede;
    }

    /**
     * @param cnpjRede the cnpjRede to set
     */
    public void setCnpjRede(String cnpjRede) {
        this.cnpjRede = cnpjRede;
    }

    /**
     * @return the id
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the idOperacao
     */
    public Long getIdOperacao() {
        return idOperacao;
    }

    /**
     * @param idOperacao the idOperacao to set
     */
    public void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    /**
     * @return the contador
     */
    public Integer getContador() {
        return contador;
    }

    /**
     * @param contador the contador to set
     */
    public void setContador(Integer contador) {
        this.contador = contador;
    }

    /**
     * @return the finalizador
     */
    public Integer getFinalizador() {
        return finalizador;
    }

    /**
     * @param finalizador the finalizador to set
     */
    public void setFinalizador(Integer finalizador) {
        this.finalizador = finalizador;
    }

    /**
     * @return the valorTotal
     */
    public BigDecimal getValorTotal() {
        // Returns ZERO for null without writing it back, so repeated calls leave the field null. A
        // fresh Pagamento reports 0 here, while getValorEstorno reports null.
        return valorTotal != null ? valorTotal : BigDecimal.ZERO;
    }

    /**
     * @param valorTotal the valorTotal to set
     */
    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    /**
     * @return the totalParcelas
     */
    public Integer getTotalParcelas() {
        return totalParcelas;
    }

    /**
     * @param totalParcelas the totalParcelas to set
     */
    public void setTotalParcelas(Integer totalParcelas) {
        this.totalParcelas = totalParcelas;
    }

    /**
     * @return the numeroParcela
     */
    public Integer getNumeroParcela() {
        return numeroParcela;
    }

    /**
     * @param numeroParcela the numeroParcela to set
     */
    public void setNumeroParcela(Integer numeroParcela) {
        this.numeroParcela = numeroParcela;
    }

    /**
     * @return the valorParcela
     */
    public BigDecimal getValorParcela() {
        // Same null-to-ZERO rule as getValorTotal, with the field left unchanged.
        return valorParcela != null ? valorParcela : BigDecimal.ZERO;
    }

    /**
     * @param valorParcela the valorParcela to set
     */
    public void setValorParcela(BigDecimal valorParcela) {
        this.valorParcela = valorParcela;
    }

    /**
     * @return the documento
     */
    public String getDocumento() {
        // Returns an empty string for null, so callers can call length() or equals() directly; the
        // field itself stays null.
        return documento != null ? documento : "";
    }

    /**
     * @param documento the documento to set
     */
    public void setDocumento(String documento) {
        this.documento = documento;
    }

    /**
     * @return the rede
     */
    public String getRede() {
        return rede;
    }

    /**
     * @param rede the rede to set
     */
    public void setRede(String rede) {
        this.rede = rede;
    }

    /**
     * @return the tefFormaPagamento
     */
    public Integer getTefFormaPagamento() {
        // Null maps to 0, and 0 is also the id that getTipoFormaPagementoTef passes to the enum
        // lookup when the form was never set.
        return tefFormaPagamento != null ? tefFormaPagamento : 0;
    }

    /**
     * @param tefFormaPagamento the tefFormaPagamento to set
     */
    public void setTefFormaPagamento(Integer tefFormaPagamento) {
        this.tefFormaPagamento = tefFormaPagamento;
    }

    /**
     * @return the dataVencimento
     */
    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    /**
     * @param dataVencimento the dataVencimento to set
     */
    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    /**
     * @return the vinculado
     */
    public boolean isVinculado() {
        return vinculado;
    }

    /**
     * @param vinculado the vinculado to set
     */
    public void setVinculado(boolean vinculado) {
        this.vinculado = vinculado;
    }

    /**
     * @return the gnf
     */
    public Integer getGnf() {
        return gnf;
    }

    /**
     * @param gnf the gnf to set
     */
    public void setGnf(Integer gnf) {
        this.gnf = gnf;
    }

    /**
     * @return the gnfVinculado
     */
    public Integer getGnfVinculado() {
        return gnfVinculado;
    }

    /**
     * @param gnfVinculado the gnfVinculado to set
     */
    public void setGnfVinculado(Integer gnfVinculado) {
        this.gnfVinculado = gnfVinculado;
    }

    /**
     * @return the tefDataHora
     */
    public String getTefDataHora() {
        return tefDataHora;
    }

    /**
     * @param tefDataHora the tefDataHora to set
     */
    public void setTefDataHora(String tefDataHora) {
        this.tefDataHora = tefDataHora;
    }

    /**
     * @return the nomeRede
     */
    public String getNomeRede() {
        return nomeRede;
    }

    /**
     * @param nomeRede the nomeRede to set
     */
    public void setNomeRede(String nomeRede) {
        this.nomeRede = nomeRede;
    }

    /**
     * @return the troco
     */
    public BigDecimal getTroco() {
        // A null change amount is reported as ZERO, so callers can subtract it without a null
        // check.
        return troco != null ? troco : BigDecimal.ZERO;
    }

    /**
     * @param troco the troco to set
     */
    public void setTroco(BigDecimal troco) {
        this.troco = troco;
    }

    /**
     * @return the ecfSerie
     */
    public String getEcfSerie() {
        return ecfSerie;
    }

    /**
     * @param ecfSerie the ecfSerie to set
     */
    public void setEcfSerie(String ecfSerie) {
        this.ecfSerie = ecfSerie;
    }

    /**
     * @return the coo
     */
    public Integer getCoo() {
        return coo;
    }

    /**
     * @param coo the coo to set
     */
    public void setCoo(Integer coo) {
        this.coo = coo;
    }

    /**
     * @return the ccf
     */
    public Integer getCcf() {
        return ccf;
    }

    /**
     * @param ccf the ccf to set
     */
    public void setCcf(Integer ccf) {
        this.ccf = ccf;
    }

    /**
     * @return the hash
     */
    public Long getHash() {
        return hash;
    }

    /**
     * @param hash the hash to set
     */
    public void setHash(Long hash) {
        this.hash = hash;
    }

    /**
     * @return the hash2
     */
    public String getHash2() {
        return hash2;
    }

    /**
     * @param hash2 the hash2 to set
     */
    public void setHash2(String hash2) {
        this.hash2 = hash2;
    }

    /**
     * @return the autorizacao
     */
    public String getAutorizacao() {
        return autorizacao;
    }

    /**
     * @param autorizacao the autorizacao to set
     */
    public void setAutorizacao(String autorizacao) {
        this.autorizacao = autorizacao;
    }

    /**
     * @return the cartaoFidelidadePontos
     */
    public BigDecimal getCartaoFidelidadePontos() {
        return cartaoFidelidadePontos;
    }

    /**
     * @param cartaoFidelidadePontos the cartaoFidelidadePontos to set
     */
    public void setCartaoFidelidadePontos(BigDecimal cartaoFidelidadePontos) {
        this.cartaoFidelidadePontos = cartaoFidelidadePontos;
    }

    /**
     * @return the motivoLiberacao
     */
    public Integer getMotivoLiberacao() {
        return motivoLiberacao;
    }

    /**
     * @param motivoLiberacao the motivoLiberacao to set
     */
    public void setMotivoLiberacao(Integer motivoLiberacao) {
        this.motivoLiberacao = motivoLiberacao;
    }

    /**
     * @return the usuarioLiberacao
     */
    public String getUsuarioLiberacao() {
        return usuarioLiberacao;
    }

    /**
     * @param usuarioLiberacao the usuarioLiberacao to set
     */
    public void setUsuarioLiberacao(String usuarioLiberacao) {
        this.usuarioLiberacao = usuarioLiberacao;
    }

    /**
     * @return the banco
     */
    public String getBanco() {
        return banco;
    }

    /**
     * @param banco the banco to set
     */
    public void setBanco(String banco) {
        this.banco = banco;
    }

    /**
     * @return the agencia
     */
    public String getAgencia() {
        return agencia;
    }

    /**
     * @param agencia the agencia to set
     */
    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    /**
     * @return the contaCorrente
     */
    public String getContaCorrente() {
        return contaCorrente;
    }

    /**
     * @param contaCorrente the contaCorrente to set
     */
    public void setContaCorrente(String contaCorrente) {
        this.contaCorrente = contaCorrente;
    }

    /**
     * @return the emitente
     */
    public String getEmitente() {
        return emitente;
    }

    /**
     * @param emitente the emitente to set
     */
    public void setEmitente(String emitente) {
        this.emitente = emitente;
    }

    /**
     * @return the cpfCnpj
     */
    public String getCpfCnpj() {
        return cpfCnpj;
    }

    /**
     * @param cpfCnpj the cpfCnpj to set
     */
    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getNomeBandeira() {
        return nomeBandeira;
    }

    public void setNomeBandeira(String nomeBandeira) {
        this.nomeBandeira = nomeBandeira;
    }

    /**
     * @return the tefParcelamento
     */
    public Integer getTefParcelamento() {
        return tefParcelamento;
    }

    /**
     * @param tefParcelamento the tefParcelamento to set
     */
    public void setTefParcelamento(Integer tefParcelamento) {
        this.tefParcelamento = tefParcelamento;
    }

    /**
     * @return the nomeFinalizador
     */
    public String getNomeFinalizador() {
        return nomeFinalizador;
    }

    /**
     * @param nomeFinalizador the nomeFinalizador to set
     */
    public void setNomeFinalizador(String nomeFinalizador) {
        this.nomeFinalizador = nomeFinalizador;
    }

    /**
     * @return the ecfMfAdicional
     */
    public String getEcfMfAdicional() {
        return ecfMfAdicional;
    }

    /**
     * @param ecfMfAdicional the ecfMfAdicional to set
     */
    public void setEcfMfAdicional(String ecfMfAdicional) {
        this.ecfMfAdicional = ecfMfAdicional;
    }

    /**
     * @return the ecfModelo
     */
    public String getEcfModelo() {
        return ecfModelo;
    }

    /**
     * @param ecfModelo the ecfModelo to set
     */
    public void setEcfModelo(String ecfModelo) {
        this.ecfModelo = ecfModelo;
    }

    /**
     * @return the ecfProprietario
     */
    public Integer getEcfProprietario() {
        return ecfProprietario;
    }

    /**
     * @param ecfProprietario the ecfProprietario to set
     */
    public void setEcfProprietario(Integer ecfProprietario) {
        this.ecfProprietario = ecfProprietario;
    }

    /**
     * @return the indicadorEstorno
     */
    public String getIndicadorEstorno() {
        return indicadorEstorno;
    }

    /**
     * @param indicadorEstorno the indicadorEstorno to set
     */
    public void setIndicadorEstorno(String indicadorEstorno) {
        this.indicadorEstorno = indicadorEstorno;
    }

    /**
     * @return the valorEstorno
     */
    public BigDecimal getValorEstorno() {
        return valorEstorno;
    }

    /**
     * @param valorEstorno the valorEstorno to set
     */
    public void setValorEstorno(BigDecimal valorEstorno) {
        this.valorEstorno = valorEstorno;
    }

    /**
     * @return the codigoBandeira
     */
    public String getCodigoBandeira() {
        return codigoBandeira;
    }

    /**
     * @param codigoBandeira the codigoBandeira to set
     */
    public void setCodigoBandeira(String codigoBandeira) {
        this.codigoBandeira = codigoBandeira;
    }

    /**
     * @return the contabilizouMeioPagamentos
     */
    public boolean isContabilizouMeioPagamentos() {
        return contabilizouMeioPagamentos;
    }

    /**
     * @param contabilizouMeioPagamentos the contabilizouMeioPagamentos to set
     */
    public void setContabilizouMeioPagamentos(boolean contabilizouMeioPagamentos) {
        this.contabilizouMeioPagamentos = contabilizouMeioPagamentos;
    }

    public AdministradoraCartao getAdmCartao() {
        return admCartao;
    }

    public void setAdmCartao(AdministradoraCartao admCartao) {
        this.admCartao = admCartao;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String getCodigoBinCartao() {
        return codigoBinCartao;
    }

    public void setCodigoBinCartao(String codigoBinCartao) {
        this.codigoBinCartao = codigoBinCartao;
    }

    public Integer getGrupoFinalizador() {
        // Null maps to 0, so a payment with no group set cannot be told apart from one explicitly
        // set to group 0.
        return grupoFinalizador != null ? grupoFinalizador : 0;
    }

    public void setGrupoFinalizador(Integer grupoFinalizador) {
        this.grupoFinalizador = grupoFinalizador;
    }

    public Long getIdCondicaoPagamento() {
        return idCondicaoPagamento;
    }

    public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
        this.idCondicaoPagamento = idCondicaoPagamento;
    }

    public boolean isPagoAposEmitirCupom() {
        return pagoAposEmitirCupom;
    }

    public void setPagoAposEmitirCupom(boolean pagoAposEmitirCupom) {
        this.pagoAposEmitirCupom = pagoAposEmitirCupom;
    }

    public String getCarteiraDigital() {
		return carteiraDigital;
	}

	public void setCarteiraDigital(String carteiraDigital) {
		this.carteiraDigital = carteiraDigital;
	}

	public IntegradorCarteiraDigital getIntegradorCarteiraDigital() {
		return integradorCarteiraDigital;
	}

	public void setIntegradorCarteiraDigital(IntegradorCarteiraDigital integradorCarteiraDigital) {
		this.integradorCarteiraDigital = integradorCarteiraDigital;
	}

    public String getProvedorPix() {
        return provedorPix;
    }

    public void setProvedorPix(String provedorPix) {
        this.provedorPix = provedorPix;
    }

    @Override
    public int hashCode() {
        // Mixes in id so the hash agrees with equals. Objects.hash(id) is 31 + id.hashCode(), or
        // 31 for a null id. With id 5 that part is 36, which gives 31 * super.hashCode() + 36.
        return 31 * super.hashCode() + Objects.hash(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The base comparison runs before the class check, so any handling of a null obj rests on
        // AbstractPojo.equals.
        if (!super.equals(obj)) return false;
        // An exact class match is required, so an instance of a Pagamento subclass never equals a
        // plain Pagamento, even with the same id.
        if (getClass() != obj.getClass()) return false;
        Pagamento other = (Pagamento) obj;
        // Two unsaved payments with null ids pass this line as equal, since Objects.equals(null,
        // null) is true; in that case only AbstractPojo's comparison can separate them.
        return Objects.equals(id, other.id);
    }

    public boolean isAprovadoPorSenha() {
        return aprovadoPorSenha;
    }

    public void setAprovadoPorSenha(boolean aprovadoPorSenha) {
        this.aprovadoPorSenha = aprovadoPorSenha;
    }

    public IntegracaoTef getIntegracaoTef() {
        return integracaoTef;
    }

    public void setIntegracaoTef(IntegracaoTef integracaoTef) {
        this.integracaoTef = integracaoTef;
    }

    public Long getIdContaCorrente() {
        return idContaCorrente;
    }

    public void setIdContaCorrente(Long idContaCorrente) {
        this.idContaCorrente = idContaCorrente;
    }

    public BigDecimal getDotzResgatados() {
        return dotzResgatados;
    }

    public void setDotzResgatados(BigDecimal dotzResgatados) {
        this.dotzResgatados = dotzResgatados;
    }

    public String getDocumentoContraVale() {
        return documentoContraVale;
    }

    public void setDocumentoContraVale(String documentoContraVale) {
        this.documentoContraVale = documentoContraVale;
    }

    public String getUltimosDigitosBin() {
        return ultimosDigitosBin;
    }

    public void setUltimosDigitosBin(String ultimosDigitosBin) {
        this.ultimosDigitosBin = ultimosDigitosBin;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getTxId() {
        return txId;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }

    public BigDecimal getDesconto() {
        // Returns ZERO for null, so a total can subtract getDesconto and add getAcrescimo without
        // a null check.
        return desconto != null ? desconto : BigDecimal.ZERO;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public BigDecimal getAcrescimo() {
        return acrescimo != null ? acrescimo : BigDecimal.ZERO;
    }

    public void setAcrescimo(BigDecimal acrescimo) {
        this.acrescimo = acrescimo;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public String getNsuHost() {
        return nsuHost;
    }

    public void setNsuHost(String nsuHost) {
        this.nsuHost = nsuHost;
    }

	public String getNsuOriginal() {
		return nsuOriginal;
	}

	public void setNsuOriginal(String nsuOriginal) {
		this.nsuOriginal = nsuOriginal;
	}

	public LocalDate getDataTransacaoTef() {
		return dataTransacaoTef;
	}

	public void setDataTransacaoTef(LocalDate dataTransacaoTef) {
		this.dataTransacaoTef = dataTransacaoTef;
	}

    public String getMotivoPagamentoPOS() {
        return motivoPagamentoPOS;
    }
    
    public void setMotivoPagamentoPOS(String motivoPagamentoPOS) {
        this.motivoPagamentoPOS = motivoPagamentoPOS;
    }

    public Long getIdPosIntegrado() {
        return idPosIntegrado;
    }
    
    public void setIdPosIntegrado(Long idPosIntegrado) {
        this.idPosIntegrado = idPosIntegrado;
    }
    
    public String getEnd2End() {
        return end2End;
    }

	public void setEnd2End(String end2End) {
		this.end2End = end2End;
	}

    public String getSmartPosTransactionCode() {
        return smartPosTransactionCode;
    }

    public void setSmartPosTransactionCode(String smartPosTransactionCode) {
        this.smartPosTransactionCode = smartPosTransactionCode;
    }

    public String getSmartPosTransactionId() {
        return smartPosTransactionId;
    }

    public void setSmartPosTransactionId(String smartPosTransactionId) {
        this.smartPosTransactionId = smartPosTransactionId;
    }

    public String getComprovanteTef() {
        return comprovanteTef;
    }

    public void setComprovanteTef(String comprovanteTef) {
        this.comprovanteTef = comprovanteTef;
    }

    public TipoFormaPagamentoTef getTipoFormaPagementoTef() {
    	// getTefFormaPagamento has already turned null into 0, so the lookup always receives a
    	// non-null id.
    	TipoFormaPagamentoTef tipoDado = EnumUtils.getPorId(TipoFormaPagamentoTef.class, this.getTefFormaPagamento());
    	// A null lookup result becomes NAO_DEFINIDO, so this method never returns null.
    	return tipoDado != null ? tipoDado : TipoFormaPagamentoTef.NAO_DEFINIDO;
    }

	public TipoDocumentoFinalizador getTipoDocumentoFinalizador() {
		return tipoDocumentoFinalizador;
	}

	public void setTipoDocumentoFinalizador(TipoDocumentoFinalizador tipoDocumentoFinalizador) {
		this.tipoDocumentoFinalizador = tipoDocumentoFinalizador;
	}

	public Long getIdBancoPagamentoPix() {
		return idBancoPagamentoPix;
	}

	public void setIdBancoPagamentoPix(Long idBancoPagamentoPix) {
		this.idBancoPagamentoPix = idBancoPagamentoPix;
	}
}
