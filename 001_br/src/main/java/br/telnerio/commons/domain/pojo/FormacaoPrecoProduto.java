/*
 * Plain data holder for one price row, keyed by id, idProduto and idFilial with a current preco,
 * two timestamps and the id of the last applied price. Most of the remaining fields are
 * @Deprecated cost, tax, margin and markdown values, each with a matching deprecated getter and
 * setter. The class has no logic beyond field access, except five getters that turn a null field
 * into BigDecimal.ZERO or an empty string. Two of those getters also write the zero back into the
 * field, so a read can change the instance. Instances share no state with each other, and no call
 * order is required.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.Audit;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

@Audit(isGravarAuditoria = false)
public class FormacaoPrecoProduto extends AbstractPojo {

    /**
     * If the class is Serializable through AbstractPojo, Java serialization checks this value, and
     * changing it makes streams written with the old value fail to deserialize.
     */
    public static final long serialVersionUID = -8416050320265407052L;

    /**
     * Backs the overridden getId and setId; stays null until one of them assigns it, because
     * neither constructor sets it.
     */
    private Long id;
    private Long idProduto;
    private Long idFilial;
    /**
     * Starts at BigDecimal.ZERO, so a fresh instance reports a zero price rather than null;
     * setPreco and the two-argument constructor still store whatever they receive, null included.
     */
    private BigDecimal preco = BigDecimal.ZERO;
    /**
     * The two LocalDateTime fields keep the time of day, unlike the deprecated LocalDate fields
     * further down, which hold only a date.
     */
    private LocalDateTime dataImpEtiquetaPreco;
    private LocalDateTime dataAlteracaoPreco;
    /**
     * A plain Long reference with no initializer, so it reads null until a setter runs; nothing in
     * this class checks it against id or idProduto.
     */
    private Long idUltimoPrecoProdutoAplicado;
    @BDTransient
    private String filial;
    @BDTransient
    private String nomeFilial;

    @Deprecated
    private BigDecimal precoOriginal;

    @Deprecated
    @BDTransient
    private LocalDate dataProgramacaoPreco;

    @Deprecated
    private BigDecimal precoCusto = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal precoUltimaCompra = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal ultimoDescontoNotaEntrada = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal valorFreteOutrasDespesas = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal icmsEntrada = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal percentualFcpEntrada = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal reducaoIcmsEntrada = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal diferidoIcmsEntrada = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal ipiUltimaNota = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal baseIpiUltimaNota = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal icmsStEntrada = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal fcpStEntrada = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal outrosImpostosCusto = BigDecimal.ZERO;
    
    @Deprecated
    private BigDecimal valorLancamentoSpedCusto = BigDecimal.ZERO;
    
    @Deprecated
    private BigDecimal valorLancamentoSpedCustoDebito = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal valorIcmsDiferencialEntrada = BigDecimal.ZERO;
    
    @Deprecated
    private BigDecimal aliquotaIcmsDiferencialEntrada = BigDecimal.ZERO;

    /**
     * valorVendor has no initializer, so it is null on a fresh instance and getValorVendor returns
     * that null; arithmetic on it needs a null check first.
     */
    @Deprecated
    private BigDecimal valorVendor;

    /**
     * The two enum fields, origemCusto and modoCalculoPreco, default to null, and their getters
     * return null until they are set.
     */
    @Deprecated
    private OrigemCusto origemCusto;

    @Deprecated
    private String custoAlteradoPor;

    @Deprecated
    private LocalDate dataPrecoCusto;

    @Deprecated
    private LocalDate dataUltimaCompra;

    @Deprecated
    private LocalDate dataUltimaComposicaoPreco;

    @Deprecated
    private BigDecimal custoMedio = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal valorFreteConhecimento = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal icmsConhecimento = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal baseIcmsConhecimento = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal basePisCofinsConhecimento = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal pisConhecimento = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal cofinsConhecimento = BigDecimal.ZERO;

    /**
     * These four ST fields start null, unlike their ZERO-initialised neighbours, and their getters
     * do no substitution; for example, a new instance returns null from getUltimoValorICMSST but
     * ZERO from getIcmsStEntrada.
     */
    @Deprecated
    private BigDecimal ultimaBaseICMSST;

    @Deprecated
    private BigDecimal ultimoValorICMSST;

    @Deprecated
    private BigDecimal ultimaBaseFcpST;

    @Deprecated
    private BigDecimal ultimoValorFcpST;

    /**
     * A primitive int, so it reads 0 on a new instance and can never be null, unlike the
     * BigDecimal fields around it.
     */
    @Deprecated
    private int tipoValorCustoFormPrecoVenda;

    @Deprecated
    private ModoCalculoPreco modoCalculoPreco;

    @Deprecated
    private BigDecimal icmsSaida = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal aliquotaReducaoIcmsNfceSat = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal custoIndireto = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal outrosImpostosPreco = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal comissao = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal lucroBruto = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal percentualLucroAjustado = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal percentualMarkup = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal percentualMarkupAjustado = BigDecimal.ZERO;

    /**
     * Starts at ZERO, and its getter also resets a stored null to ZERO, so reads through the
     * getter never return null.
     */
    @Deprecated
    private BigDecimal aliquotaPisCofinsEntradaPreco = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal basePisCofinsEntradaPreco = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal aliquotaPisCofinsSaidaPreco = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal percentualIpiSaida = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal percentualOutrosValoresCusto = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal percentualFreteOutrasDespesas = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal percentualPrecoMinimoVenda = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal precoMinimoVenda = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal rebaixa = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal saldoEstoqueRebaixa = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal valorTotalRebaixa = BigDecimal.ZERO;

    /**
     * Starts as an empty string rather than null, and getObservacaoRebaixa substitutes the same
     * value when a null has been stored.
     */
    @Deprecated
    private String observacaoRebaixa = "";

    @Deprecated
    private Long idMotivoRebaixa;

    @Deprecated
    private BigDecimal custoAquisicao = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal pontoEquilibrio = BigDecimal.ZERO;

    @Deprecated
    private BigDecimal cmvAtual = BigDecimal.ZERO;
    
    /**
     * A primitive boolean, so it is false on every new instance until setImportacaoDadosR2D2
     * changes it.
     */
    @BDTransient
    private boolean importacaoDadosR2D2;

    /**
     * Leaves every field at its declared default: the ids, dates and enums are null, preco and the
     * ZERO-initialised amounts are zero, tipoValorCustoFormPrecoVenda is 0 and the boolean flag is
     * false.
     */
    public FormacaoPrecoProduto() {}

    /**
     * Sets only idFilial and preco; id and idProduto stay null. For example, new
     * FormacaoPrecoProduto(3L, new BigDecimal("9.90")) gives getPreco() 9.90, getCustoMedio() ZERO
     * and getValorVendor() null. Passing a null preco replaces the ZERO default with null.
     */
    public FormacaoPrecoProduto(Long idFilial, BigDecimal preco) {
        this.idFilial = idFilial;
        this.preco = preco;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    /**
     * Returns the stored reference unchanged; it is null only when a caller has stored null
     * through setPreco or the constructor.
     */
    public BigDecimal getPreco() {
        return preco;
    }

    /**
     * No scale, rounding or sign check is applied, so the value is kept exactly as passed.
     */
    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    @Deprecated
    public BigDecimal getPrecoOriginal() {
        return precoOriginal;
    }

    @Deprecated
    public void setPrecoOriginal(BigDecimal precoOriginal) {
        this.precoOriginal = precoOriginal;
    }

    public String getFilial() {
        return filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    public String getNomeFilial() {
        return nomeFilial;
    }

    public void setNomeFilial(String nomeFilial) {
        this.nomeFilial = nomeFilial;
    }

    @Deprecated
    public BigDecimal getPrecoCusto() {
        return precoCusto;
    }

    @Deprecated
    public void setPrecoCusto(BigDecimal precoCusto) {
        this.precoCusto = precoCusto;
    }

    @Deprecated
    public BigDecimal getValorFreteOutrasDespesas() {
        return valorFreteOutrasDespesas;
    }

    @Deprecated
    public void setValorFreteOutrasDespesas(BigDecimal valorFreteOutrasDesepesas) {
        this.valorFreteOutrasDespesas = valorFreteOutrasDesepesas;
    }

    @Deprecated
    public BigDecimal getIcmsEntrada() {
        return icmsEntrada;
    }

    @Deprecated
    public void setIcmsEntrada(BigDecimal icmsEntrada) {
        this.icmsEntrada = icmsEntrada;
    }

    @Deprecated
    public BigDecimal getPercentualFcpEntrada() {
        return percentualFcpEntrada;
    }

    @Deprecated
    public void setPercentualFcpEntrada(BigDecimal percentualFcpEntrada) {
        this.percentualFcpEntrada = percentualFcpEntrada;
    }

    @Deprecated
    public BigDecimal getReducaoIcmsEntrada() {
        return reducaoIcmsEntrada;
    }

    @Deprecated
    public void setReducaoIcmsEntrada(BigDecimal reducaoIcmsEntrada) {
        this.reducaoIcmsEntrada = reducaoIcmsEntrada;
    }

    @Deprecated
    public BigDecimal getIcmsSaida() {
        return icmsSaida;
    }

    @Deprecated
    public void setIcmsSaida(BigDecimal icmsSaida) {
        this.icmsSaida = icmsSaida;
    }

    @Deprecated
    public BigDecimal getIpiUltimaNota() {
        return ipiUltimaNota;
    }

    @Deprecated
    public void setIpiUltimaNota(BigDecimal ipiUltimaNota) {
        this.ipiUltimaNota = ipiUltimaNota;
    }

    @Deprecated
    public BigDecimal getBaseIpiUltimaNota() {
        return baseIpiUltimaNota;
    }

    @Deprecated
    public void setBaseIpiUltimaNota(BigDecimal baseIpiUltimaNota) {
        this.baseIpiUltimaNota = baseIpiUltimaNota;
    }

    @Deprecated
    public BigDecimal getIcmsStEntrada() {
        return icmsStEntrada;
    }

    @Deprecated
    public void setIcmsStEntrada(BigDecimal icmsStEntrada) {
        this.icmsStEntrada = icmsStEntrada;
    }

    @Deprecated
    public BigDecimal getOutrosImpostosCusto() {
        return outrosImpostosCusto;
    }

    @Deprecated
    public void setOutrosImpostosCusto(BigDecimal outrosImpostosCusto) {
        this.outrosImpostosCusto = outrosImpostosCusto;
    }

    @Deprecated
    public BigDecimal getValorIcmsDiferencialEntrada() {
        return valorIcmsDiferencialEntrada;
    }

    @Deprecated
    public void setValorIcmsDiferencialEntrada(BigDecimal valorIcmsDiferencialEntrada) {
        this.valorIcmsDiferencialEntrada = valorIcmsDiferencialEntrada;
    }

    @Deprecated
    public BigDecimal getAliquotaIcmsDiferencialEntrada() {
        return aliquotaIcmsDiferencialEntrada;
    }

    @Deprecated
    public void setAliquotaIcmsDiferencialEntrada(BigDecimal aliquotaIcmsDiferencialEntrada) {
        this.aliquotaIcmsDiferencialEntrada = aliquotaIcmsDiferencialEntrada;
    }

    @Deprecated
    public BigDecimal getValorVendor() {
        return valorVendor;
    }

    @Deprecated
    public void setValorVendor(BigDecimal valorVendor) {
        this.valorVendor = valorVendor;
    }

    @Deprecated
    public BigDecimal getCustoIndireto() {
        return custoIndireto;
    }

    @Deprecated
    public void setCustoIndireto(BigDecimal custoIndireto) {
        this.custoIndireto = custoIndireto;
    }

    @Deprecated
    public BigDecimal getOutrosImpostosPreco() {
        return outrosImpostosPreco;
    }

    @Deprecated
    public void setOutrosImpostosPreco(BigDecimal outrosImpostosPreco) {
        this.outrosImpostosPreco = outrosImpostosPreco;
    }

    @Deprecated
    public BigDecimal getComissao() {
        return comissao;
    }

    @Deprecated
    public void setComissao(BigDecimal comissao) {
        this.comissao = comissao;
    }

    @Deprecated
    public BigDecimal getLucroBruto() {
        return lucroBruto;
    }

    @Deprecated
    public void setLucroBruto(BigDecimal lucroBruto) {
        this.lucroBruto = lucroBruto;
    }

    /**
     * Returns the primitive directly, so callers get 0 rather than null when nothing was set.
     */
    @Deprecated
    public int getTipoValorCustoFormPrecoVenda() {
        return tipoValorCustoFormPrecoVenda;
    }

    @Deprecated
    public void setTipoValorCustoFormPrecoVenda(int tipoValorCustoFormPrecoVenda) {
        this.tipoValorCustoFormPrecoVenda = tipoValorCustoFormPrecoVenda;
    }

    @Deprecated
    public ModoCalculoPreco getModoCalculoPreco() {
        return modoCalculoPreco;
    }

    @Deprecated
    public void setModoCalculoPreco(ModoCalculoPreco modoCalculoPreco) {
        this.modoCalculoPreco = modoCalculoPreco;
    }

    @Deprecated
    public BigDecimal getPercentualMarkup() {
        return percentualMarkup;
    }

    @Deprecated
    public void setPercentualMarkup(BigDecimal percentualMarkup) {
        this.percentualMarkup = percentualMarkup;
    }

    /**
     * Replaces a null field with BigDecimal.ZERO and stores it before returning. After one call
     * the field itself is ZERO, so any code that later reads the instance's state sees zero where
     * a null had been set.
     */
    @Deprecated
    public BigDecimal getAliquotaPisCofinsEntradaPreco() {
        if (aliquotaPisCofinsEntradaPreco == null) {
            aliquotaPisCofinsEntradaPreco = BigDecimal.ZERO;
        }
        return aliquotaPisCofinsEntradaPreco;
    }

    /**
     * Accepts null without complaint; the next getAliquotaPisCofinsEntradaPreco call turns that
     * null into ZERO and keeps it.
     */
    @Deprecated
    public void setAliquotaPisCofinsEntradaPreco(BigDecimal aliquotaPisCofinsEntradaPreco) {
        this.aliquotaPisCofinsEntradaPreco = aliquotaPisCofinsEntradaPreco;
    }

    @Deprecated
    public BigDecimal getAliquotaPisCofinsSaidaPreco() {
        return aliquotaPisCofinsSaidaPreco;
    }

    @Deprecated
    public void setAliquotaPisCofinsSaidaPreco(BigDecimal aliquotaPisCofinsSaidaPreco) {
        this.aliquotaPisCofinsSaidaPreco = aliquotaPisCofinsSaidaPreco;
    }

    @Deprecated
    public BigDecimal getPercentualIpiSaida() {
        return percentualIpiSaida;
    }

    @Deprecated
    public void setPercentualIpiSaida(BigDecimal percentualIpiSaida) {
        this.percentualIpiSaida = percentualIpiSaida;
    }

    @Deprecated
    public BigDecimal getPrecoUltimaCompra() {
        return precoUltimaCompra;
    }

    @Deprecated
    public void setPrecoUltimaCompra(BigDecimal precoUltimaCompra) {
        this.precoUltimaCompra = precoUltimaCompra;
    }

    @Deprecated
    public BigDecimal getPercentualOutrosValoresCusto() {
        return percentualOutrosValoresCusto;
    }

    @Deprecated
    public void setPercentualOutrosValoresCusto(BigDecimal percentualOutrosValoresCusto) {
        this.percentualOutrosValoresCusto = percentualOutrosValoresCusto;
    }

    @Deprecated
    public BigDecimal getPercentualPrecoMinimoVenda() {
        return percentualPrecoMinimoVenda;
    }

    @Deprecated
    public void setPercentualPrecoMinimoVenda(BigDecimal percentualPrecoMinimoVenda) {
        this.percentualPrecoMinimoVenda = percentualPrecoMinimoVenda;
    }

    @Deprecated
    public BigDecimal getPrecoMinimoVenda() {
        return precoMinimoVenda;
    }

    @Deprecated
    public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
        this.precoMinimoVenda = precoMinimoVenda;
    }

    @Deprecated
    public BigDecimal getPercentualFreteOutrasDespesas() {
        return percentualFreteOutrasDespesas;
    }

    @Deprecated
    public void setPercentualFreteOutrasDespesas(BigDecimal percentualFreteOutrasDespesas) {
        this.percentualFreteOutrasDespesas = percentualFreteOutrasDespesas;
    }

    @Deprecated
    public BigDecimal getUltimoDescontoNotaEntrada() {
        return ultimoDescontoNotaEntrada;
    }

    @Deprecated
    public void setUltimoDescontoNotaEntrada(BigDecimal ultimoDescontoNotaEntrada) {
        this.ultimoDescontoNotaEntrada = ultimoDescontoNotaEntrada;
    }

    @Deprecated
    public BigDecimal getPercentualMarkupAjustado() {
        return percentualMarkupAjustado;
    }

    @Deprecated
    public void setPercentualMarkupAjustado(BigDecimal percentualMarkupAjustado) {
        this.percentualMarkupAjustado = percentualMarkupAjustado;
    }

    @Deprecated
    public BigDecimal getPercentualLucroAjustado() {
        return percentualLucroAjustado;
    }

    @Deprecated
    public void setPercentualLucroAjustado(BigDecimal percentualLucroAjustado) {
        this.percentualLucroAjustado = percentualLucroAjustado;
    }

    @Deprecated
    public OrigemCusto getOrigemCusto() {
        return origemCusto;
    }

    @Deprecated
    public void setOrigemCusto(OrigemCusto origemCusto) {
        this.origemCusto = origemCusto;
    }

    @Deprecated
    public String getCustoAlteradoPor() {
        return custoAlteradoPor;
    }

    @Deprecated
    public void setCustoAlteradoPor(String custoAlteradoPor) {
        this.custoAlteradoPor = custoAlteradoPor;
    }

    @Deprecated
    public LocalDate getDataPrecoCusto() {
        return dataPrecoCusto;
    }

    @Deprecated
    public void setDataPrecoCusto(LocalDate dataPrecoCusto) {
        this.dataPrecoCusto = dataPrecoCusto;
    }

    @Deprecated
    public LocalDate getDataUltimaCompra() {
        return dataUltimaCompra;
    }

    @Deprecated
    public void setDataUltimaCompra(LocalDate dataUltimaCompra) {
        this.dataUltimaCompra = dataUltimaCompra;
    }

    @Deprecated
    public LocalDate getDataUltimaComposicaoPreco() {
        return dataUltimaComposicaoPreco;
    }

    @Deprecated
    public void setDataUltimaComposicaoPreco(LocalDate dataUltimaComposicaoPreco) {
        this.dataUltimaComposicaoPreco = dataUltimaComposicaoPreco;
    }

    @Deprecated
    public BigDecimal getCustoMedio() {
        return custoMedio;
    }

    @Deprecated
    public void setCustoMedio(BigDecimal custoMedio) {
        this.custoMedio = custoMedio;
    }

    @Deprecated
    public BigDecimal getValorFreteConhecimento() {
        return valorFreteConhecimento;
    }

    @Deprecated
    public void setValorFreteConhecimento(BigDecimal valorFreteConhecimento) {
        this.valorFreteConhecimento = valorFreteConhecimento;
    }

    @Deprecated
    public BigDecimal getIcmsConhecimento() {
        return icmsConhecimento;
    }

    @Deprecated
    public void setIcmsConhecimento(BigDecimal icmsConhecimento) {
        this.icmsConhecimento = icmsConhecimento;
    }

    @Deprecated
    public BigDecimal getBaseIcmsConhecimento() {
        return baseIcmsConhecimento;
    }

    @Deprecated
    public void setBaseIcmsConhecimento(BigDecimal baseIcmsConhecimento) {
        this.baseIcmsConhecimento = baseIcmsConhecimento;
    }

    @Deprecated
    public BigDecimal getBasePisCofinsConhecimento() {
        return basePisCofinsConhecimento;
    }

    @Deprecated
    public void setBasePisCofinsConhecimento(BigDecimal basePisCofinsConhecimento) {
        this.basePisCofinsConhecimento = basePisCofinsConhecimento;
    }

    @Deprecated
    public BigDecimal getPisConhecimento() {
        return pisConhecimento;
    }

    @Deprecated
    public void setPisConhecimento(BigDecimal pisConhecimento) {
        this.pisConhecimento = pisConhecimento;
    }

    @Deprecated
    public BigDecimal getCofinsConhecimento() {
        return cofinsConhecimento;
    }

    @Deprecated
    public void setCofinsConhecimento(BigDecimal cofinsConhecimento) {
        this.cofinsConhecimento = cofinsConhecimento;
    }

    @Deprecated
    public BigDecimal getUltimaBaseICMSST() {
        return ultimaBaseICMSST;
    }

    @Deprecated
    public void setUltimaBaseICMSST(BigDecimal ultimaBaseICMSST) {
        this.ultimaBaseICMSST = ultimaBaseICMSST;
    }

    @Deprecated
    public BigDecimal getUltimoValorICMSST() {
        return ultimoValorICMSST;
    }

    @Deprecated
    public void setUltimoValorICMSST(BigDecimal ultimoValorICMSST) {
        this.ultimoValorICMSST = ultimoValorICMSST;
    }

	public LocalDateTime getDataImpEtiquetaPreco() {
		return dataImpEtiquetaPreco;
	}

	/**
	 * No ordering is enforced between this timestamp and dataAlteracaoPreco: either may be null,
	 * or earlier than the other.
	 */
	public void setDataImpEtiquetaPreco(LocalDateTime dataImpEtiquetaPreco) {
		this.dataImpEtiquetaPreco = dataImpEtiquetaPreco;
	}

	public LocalDateTime getDataAlteracaoPreco() {
		return dataAlteracaoPreco;
	}

	/**
	 * Stored as given, and setPreco does not touch it, so callers that change preco must update
	 * this timestamp themselves if they want it to follow.
	 */
	public void setDataAlteracaoPreco(LocalDateTime dataAlteracaoPreco) {
		this.dataAlteracaoPreco = dataAlteracaoPreco;
	}

	public Long getIdUltimoPrecoProdutoAplicado() {
		return idUltimoPrecoProdutoAplicado;
	}

	/**
	 * Accepts any Long, including null, without checking it against other ids in this object.
	 */
	public void setIdUltimoPrecoProdutoAplicado(Long idUltimoPrecoProdutoAplicado) {
		this.idUltimoPrecoProdutoAplicado = idUltimoPrecoProdutoAplicado;
	}

    @Deprecated
	public LocalDate getDataProgramacaoPreco() {
		return dataProgramacaoPreco;
	}

    @Deprecated
	public void setDataProgramacaoPreco(LocalDate dataProgramacaoPreco) {
		this.dataProgramacaoPreco = dataProgramacaoPreco;
	}

    /**
     * Returns the field as stored, so a null set through the setter comes back as null here. This
     * differs from getValorLancamentoSpedCustoDebito, which turns null into ZERO.
     */
    @Deprecated
	public BigDecimal getValorLancamentoSpedCusto() {
		return valorLancamentoSpedCusto;
	}

    @Deprecated
	public void setValorLancamentoSpedCusto(BigDecimal lancamentoSpedCusto) {
		this.valorLancamentoSpedCusto = lancamentoSpedCusto;
	}

    /**
     * Like getAliquotaPisCofinsEntradaPreco, this writes ZERO back into the field when it finds
     * null. Calling the getter therefore changes the instance, for example before the object is
     * copied or saved.
     */
    @Deprecated
	public BigDecimal getValorLancamentoSpedCustoDebito() {
		if (valorLancamentoSpedCustoDebito == null) {
			valorLancamentoSpedCustoDebito = BigDecimal.ZERO;
		}
		return valorLancamentoSpedCustoDebito;
	}

    @Deprecated
	public void setValorLancamentoSpedCustoDebito(BigDecimal lancamentoSpedCustoDebito) {
		this.valorLancamentoSpedCustoDebito = lancamentoSpedCustoDebito;
	}

    @Deprecated
	public BigDecimal getDiferidoIcmsEntrada() {
		return diferidoIcmsEntrada;
	}

    @Deprecated
	public void setDiferidoIcmsEntrada(BigDecimal diferidoIcmsEntrada) {
		this.diferidoIcmsEntrada = diferidoIcmsEntrada;
	}

    @Deprecated
	public BigDecimal getBasePisCofinsEntradaPreco() {
		return basePisCofinsEntradaPreco;
	}

    @Deprecated
	public void setBasePisCofinsEntradaPreco(BigDecimal basePisCofinsEntradaPreco) {
		this.basePisCofinsEntradaPreco = basePisCofinsEntradaPreco;
	}

    @Deprecated
	public BigDecimal getFcpStEntrada() {
		return fcpStEntrada;
	}

    @Deprecated
	public void setFcpStEntrada(BigDecimal fcpStEntrada) {
		this.fcpStEntrada = fcpStEntrada;
	}

	@Deprecated
	public BigDecimal getUltimaBaseFcpST() {
		return ultimaBaseFcpST;
	}

	@Deprecated
	public void setUltimaBaseFcpST(BigDecimal ultimaBaseFcpST) {
		this.ultimaBaseFcpST = ultimaBaseFcpST;
	}

	@Deprecated
	public BigDecimal getUltimoValorFcpST() {
		return ultimoValorFcpST;
	}

	@Deprecated
	public void setUltimoValorFcpST(BigDecimal ultimoValorFcpST) {
		this.ultimoValorFcpST = ultimoValorFcpST;
	}

	@Deprecated
	public BigDecimal getRebaixa() {
		return rebaixa;
	}

	@Deprecated
	public void setRebaixa(BigDecimal rebaixa) {
		this.rebaixa = rebaixa;
	}

	/**
	 * Returns ZERO for a null field but leaves the field null. This differs from the write-back
	 * getters above, so code that reads saldoEstoqueRebaixa directly still sees null.
	 */
	@Deprecated
	public BigDecimal getSaldoEstoqueRebaixa() {
		if (saldoEstoqueRebaixa == null) {
			return BigDecimal.ZERO;
		}
		return saldoEstoqueRebaixa;
	}

	@Deprecated
	public void setSaldoEstoqueRebaixa(BigDecimal saldoEstoqueRebaixa) {
		this.saldoEstoqueRebaixa = saldoEstoqueRebaixa;
	}

	/**
	 * Same rule as getSaldoEstoqueRebaixa: the caller gets ZERO in place of null, and the stored
	 * field is not changed.
	 */
	@Deprecated
	public BigDecimal getValorTotalRebaixa() {
		if (valorTotalRebaixa == null) {
			return BigDecimal.ZERO;
		}
		return valorTotalRebaixa;
	}

	@Deprecated
	public void setValorTotalRebaixa(BigDecimal valorTotalRebaixa) {
		this.valorTotalRebaixa = valorTotalRebaixa;
	}

	/**
	 * Substitutes an empty string for a null field without storing it, so the field keeps the null
	 * set through setObservacaoRebaixa.
	 */
	@Deprecated
	public String getObservacaoRebaixa() {
		if (observacaoRebaixa == null) {
			return "";
		}
		return observacaoRebaixa;
	}

	@Deprecated
	public void setObservacaoRebaixa(String observacaoRebaixa) {
		this.observacaoRebaixa = observacaoRebaixa;
	}

	/**
	 * Has no default and no substitution, so this returns null until setIdMotivoRebaixa stores a
	 * value.
	 */
	@Deprecated
	public Long getIdMotivoRebaixa() {
		return idMotivoRebaixa;
	}

	@Deprecated
	public void setIdMotivoRebaixa(Long idMotivoRebaixa) {
		this.idMotivoRebaixa = idMotivoRebaixa;
	}

	@Deprecated
	public BigDecimal getAliquotaReducaoIcmsNfceSat() {
		return aliquotaReducaoIcmsNfceSat;
	}

	@Deprecated
	public void setAliquotaReducaoIcmsNfceSat(BigDecimal aliquotaReducaoIcmsNfceSat) {
		this.aliquotaReducaoIcmsNfceSat = aliquotaReducaoIcmsNfceSat;
	}

	/**
	 * custoAquisicao, pontoEquilibrio and cmvAtual all start at ZERO, but their setters accept
	 * null and their getters then return that null unchanged.
	 */
	@Deprecated
	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	@Deprecated
	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	@Deprecated
	public BigDecimal getPontoEquilibrio() {
		return pontoEquilibrio;
	}

	@Deprecated
	public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
		this.pontoEquilibrio = pontoEquilibrio;
	}

	@Deprecated
	public BigDecimal getCmvAtual() {
		return cmvAtual;
	}

	@Deprecated
	public void setCmvAtual(BigDecimal cmvAtual) {
		this.cmvAtual = cmvAtual;
	}

    /**
     * Uses the is-prefix because the field is a primitive boolean; it is false unless set.
     */
    public boolean isImportacaoDadosR2D2() {
        return importacaoDadosR2D2;
    }

    /**
     * Changes only this flag; no other field in the class is read or updated when it flips.
     */
    public void setImportacaoDadosR2D2(boolean importacaoDadosR2D2) {
        this.importacaoDadosR2D2 = importacaoDadosR2D2;
    }

}
