package br.telnerio.commons.domain.regranegocio.notafiscal;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

/**
 * The suppression applies to the whole class, so any switch added here without a default case also
 * escapes that static check, not just the tax calculation switches.
 */
@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	/**
	 * Fields flagged with zerarAtributoNumericoParaRateio are marked for the rateio handling. The
	 * retention, income tax, diferencial de entrada and ID fields further down leave the flag
	 * unset.
	 */
	@AnotacaoItemTributavel(nomeAtributo = "percRedBasePisCofins", zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualReducaoBasePisCofins;

	@AnotacaoItemTributavel(nomeAtributo = "modoCalculoIPI")
	private ModoCalculoIPI modoCalculoIpi;

	@AnotacaoItemTributavel(nomeAtributo = "percentualIPINaoDestacado", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIpiNaoDestacado;

	@AnotacaoItemTributavel(nomeAtributo = "percentualIcmsDiferido", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIcmsDiferido;

	@AnotacaoItemTributavel(nomeAtributo = "icmsDiferido", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsDiferido;

	/**
	 * This is a primitive boolean, so it is false until set and never null. Unlike the diferimento
	 * values beside it, it carries no AnotacaoItemTributavel.
	 */
	private boolean enviarTagsDiferimentoTotal;

	@AnotacaoItemTributavel(nomeAtributo = "baseICMSSTAnterior", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseCalculoIcmsStAnterior;

	@AnotacaoItemTributavel(nomeAtributo = "valorICMSSTAnterior", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsStAnterior;

	@AnotacaoItemTributavel(nomeAtributo = "baseFcpSTAnterior", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseFcpSTAnterior;

	@AnotacaoItemTributavel(nomeAtributo = "valorFcpSTAnterior", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorFcpSTAnterior;

	@AnotacaoItemTributavel(nomeAtributo = "aliquotaFcpSTAnterior", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaFCPSTAnterior;

	@AnotacaoItemTributavel(nomeAtributo = "valorIcmsSubstituto", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsSubstituto;

	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaICMSSTAnterior;

	@AnotacaoItemTributavel(nomeAtributo = "baseSTUFDestino", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseSTUFDestino;

	@AnotacaoItemTributavel(nomeAtributo = "valorSTUFDestino", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorSTUFDestino;

	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualRedBaseIcmsEfetivo;

	/**
	 * This is the only field given an initial value. The others start null and depend on their
	 * getters for a zero.
	 */
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseIcmsEfetivo = BigDecimal.ZERO;

	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIcmsEfetivo;

	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsEfetivo;

	/**
	 * The desoneração motives are plain enum references with no annotation and no default. Null
	 * means no motive was assigned.
	 */
	private MotivoDesoneracaoIcms motivoDesoneracaoIcms;

	private MotivoDesoneracaoPisCofins motivoDesoneracaoPis;

	private MotivoDesoneracaoPisCofins motivoDesoneracaoCofins;

	/**
	 * These String fields map to the attribute names situacaotributaria and tributacao, not to
	 * their Java names. Renaming the fields leaves the mapping unchanged.
	 */
	@AnotacaoItemTributavel(nomeAtributo = "situacaotributaria")
	private String cstServicoProvedoresDiversos;

	@AnotacaoItemTributavel(nomeAtributo = "tributacao")
	private String tributacaoG2k;

	@AnotacaoItemTributavel
	private BigDecimal baseImpostoRenda;

	@AnotacaoItemTributavel(nomeAtributo = "percImpostoRenda")
	private BigDecimal aliquotaImpostoRenda;

	@AnotacaoItemTributavel
	private BigDecimal basePisRetido;

	@AnotacaoItemTributavel
	private BigDecimal baseCofinsRetido;

	@AnotacaoItemTributavel
	private BigDecimal aliquotaPisRetido;

	@AnotacaoItemTributavel
	private BigDecimal aliquotaCofinsRetido;

	@AnotacaoItemTributavel
	private BigDecimal pisRetido;

	@AnotacaoItemTributavel
	private BigDecimal cofinsRetido;

	@AnotacaoItemTributavel
	private BigDecimal valorIcmsDiferencialEntrada;

	@AnotacaoItemTributavel
	private BigDecimal aliquotaIcmsDiferencialEntrada;

	@AnotacaoItemTributavel
	private Long idObservacaoLancamentoFiscal;

	@AnotacaoItemTributavel
	private Long idAjusteDocumentoFiscal;

	@AnotacaoItemTributavel
	private BigDecimal baseIcmsPresumidoNfe;

	public void setMotivoDesoneracaoIcms(final MotivoDesoneracaoIcms motivoDesoneracaoIcms) {
		this.motivoDesoneracaoIcms = motivoDesoneracaoIcms;
	}

	public MotivoDesoneracaoPisCofins getMotivoDesoneracaoPis() {
		return motivoDesoneracaoPis;
	}

	public void setMotivoDesoneracaoPis(final MotivoDesoneracaoPisCofins motivoDesoneracaoPis) {
		this.motivoDesoneracaoPis = motivoDesoneracaoPis;
	}

	public MotivoDesoneracaoPisCofins getMotivoDesoneracaoCofins() {
		return motivoDesoneracaoCofins;
	}

	public void setMotivoDesoneracaoCofins(final MotivoDesoneracaoPisCofins motivoDesoneracaoCofins) {
		this.motivoDesoneracaoCofins = motivoDesoneracaoCofins;
	}

	public ModoCalculoIPI getModoCalculoIpi() {
		return modoCalculoIpi;
	}

	public void setModoCalculoIpi(final ModoCalculoIPI modoCalculoIpi) {
		this.modoCalculoIpi = modoCalculoIpi;
	}

	/**
	 * Lazy default used by most getters here: a null field is replaced by BigDecimal.ZERO and
	 * stored. The first read therefore changes the object, and later direct field reads see zero
	 * too. Callers that go through such a getter never receive null.
	 */
	public BigDecimal getAliquotaIcmsDiferido() {
		if (this.aliquotaIcmsDiferido == null) {
			// BigDecimal.ZERO has scale 0, so equals against a value like 0.00 returns false.
			// Compare these defaults with compareTo or signum.
			this.aliquotaIcmsDiferido = BigDecimal.ZERO;
		}
		return aliquotaIcmsDiferido;
	}

	public void setAliquotaIcmsDiferido(final BigDecimal aliquotaIcmsDiferido) {
		this.aliquotaIcmsDiferido = aliquotaIcmsDiferido;
	}

	public BigDecimal getValorIcmsDiferido() {
		if (this.valorIcmsDiferido == null) {
			this.valorIcmsDiferido = BigDecimal.ZERO;
		}
		return valorIcmsDiferido;
	}

	public void setValorIcmsDiferido(final BigDecimal valorIcmsDiferido) {
		this.valorIcmsDiferido = valorIcmsDiferido;
	}

	public BigDecimal getPercentualRedBaseIcmsEfetivo() {
		if (this.percentualRedBaseIcmsEfetivo == null) {
			this.percentualRedBaseIcmsEfetivo = BigDecimal.ZERO;
		}
		return percentualRedBaseIcmsEfetivo;
	}

	public void setPercentualRedBaseIcmsEfetivo(final BigDecimal percentualRedBaseIcmsEfetivo) {
		this.percentualRedBaseIcmsEfetivo = percentualRedBaseIcmsEfetivo;
	}

	/**
	 * The check is still needed even though the field starts at zero, because setBaseIcmsEfetivo
	 * accepts null and would otherwise let it reach callers.
	 */
	public BigDecimal getBaseIcmsEfetivo() {
		if (this.baseIcmsEfetivo == null) {
			this.baseIcmsEfetivo = BigDecimal.ZERO;
		}
		return baseIcmsEfetivo;
	}

	public void setBaseIcmsEfetivo(final BigDecimal baseIcmsEfetivo) {
		this.baseIcmsEfetivo = baseIcmsEfetivo;
	}

	public BigDecimal getAliquotaIcmsEfetivo() {
		if (this.aliquotaIcmsEfetivo == null) {
			this.aliquotaIcmsEfetivo = BigDecimal.ZERO;
		}
		return aliquotaIcmsEfetivo;
	}

	public void setAliquotaIcmsEfetivo(final BigDecimal aliquotaIcmsEfetivo) {
		this.aliquotaIcmsEfetivo = aliquotaIcmsEfetivo;
	}

	public BigDecimal getValorIcmsEfetivo() {
		if (this.valorIcmsEfetivo == null) {
			this.valorIcmsEfetivo = BigDecimal.ZERO;
		}
		return valorIcmsEfetivo;
	}

	public void setValorIcmsEfetivo(final BigDecimal valorIcmsEfetivo) {
		this.valorIcmsEfetivo = valorIcmsEfetivo;
	}

	/**
	 * Not lazily defaulted because a primitive cannot be null.
	 */
	public boolean isEnviarTagsDiferimentoTotal() {
		return enviarTagsDiferimentoTotal;
	}

	public void setEnviarTagsDiferimentoTotal(final boolean enviarTagsDiferimentoTotal) {
		this.enviarTagsDiferimentoTotal = enviarTagsDiferimentoTotal;
	}

	public String getCstServicoProvedoresDiversos() {
		return cstServicoProvedoresDiversos;
	}

	public void setCstServicoProvedoresDiversos(final String cstServicoProvedoresDiversos) {
		this.cstServicoProvedoresDiversos = cstServicoProvedoresDiversos;
	}

	public String getTributacaoG2k() {
		return tributacaoG2k;
	}

	public void setTributacaoG2k(final String tributacaoG2k) {
		this.tributacaoG2k = tributacaoG2k;
	}

	/**
	 * Returns null when nothing was set, whereas the income tax rate getter below defaults to
	 * zero.
	 */
	public BigDecimal getBaseImpostoRenda() {
		return baseImpostoRenda;
	}

	public void setBaseImpostoRenda(final BigDecimal baseImpostoRenda) {
		this.baseImpostoRenda = baseImpostoRenda;
	}

	public BigDecimal getAliquotaImpostoRenda() {
		if (this.aliquotaImpostoRenda == null) {
			this.aliquotaImpostoRenda = BigDecimal.ZERO;
		}
		return aliquotaImpostoRenda;
	}

	public void setAliquotaImpostoRenda(final BigDecimal aliquotaImpostoRenda) {
		this.aliquotaImpostoRenda = aliquotaImpostoRenda;
	}

	public BigDecimal getAliquotaIpiNaoDestacado() {
		if (this.aliquotaIpiNaoDestacado == null) {
			this.aliquotaIpiNaoDestacado = BigDecimal.ZERO;
		}
		return aliquotaIpiNaoDestacado;
	}

	public void setAliquotaIpiNaoDestacado(final BigDecimal aliquotaIpiNaoDestacado) {
		this.aliquotaIpiNaoDestacado = aliquotaIpiNaoDestacado;
	}

	public BigDecimal getValorIcmsStAnterior() {
		if (this.valorIcmsStAnterior == null) {
			this.valorIcmsStAnterior = BigDecimal.ZERO;
		}
		return valorIcmsStAnterior;
	}

	public void setValorIcmsStAnterior(final BigDecimal valorIcmsStAnterior) {
		this.valorIcmsStAnterior = valorIcmsStAnterior;
	}

	public BigDecimal getBaseFcpSTAnterior() {
		if (this.baseFcpSTAnterior == null) {
			this.baseFcpSTAnterior = BigDecimal.ZERO;
		}
		return baseFcpSTAnterior;
	}

	public void setBaseFcpSTAnterior(final BigDecimal baseFcpSTAnterior) {
		this.baseFcpSTAnterior = baseFcpSTAnterior;
	}

	public BigDecimal getValorFcpSTAnterior() {
		if (this.valorFcpSTAnterior == null) {
			this.valorFcpSTAnterior = BigDecimal.ZERO;
		}
		return valorFcpSTAnterior;
	}

	public void setValorFcpSTAnterior(final BigDecimal valorFcpSTAnterior) {
		this.valorFcpSTAnterior = valorFcpSTAnterior;
	}

	public BigDecimal getBaseCalculoIcmsStAnterior() {
		if (this.baseCalculoIcmsStAnterior == null) {
			this.baseCalculoIcmsStAnterior = BigDecimal.ZERO;
		}
		return baseCalculoIcmsStAnterior;
	}

	public void setBaseCalculoIcmsStAnterior(final BigDecimal baseCalculoIcmsStAnterior) {
		this.baseCalculoIcmsStAnterior = baseCalculoIcmsStAnterior;
	}

	/**
	 * This getter returns null when unset, while the ST base and value getters above return zero.
	 * Any arithmetic that mixes them needs a null check on the rate.
	 */
	public BigDecimal getAliquotaFCPSTAnterior() {
		return aliquotaFCPSTAnterior;
	}

	public void setAliquotaFCPSTAnterior(final BigDecimal aliquotaFCPSTAnterior) {
		this.aliquotaFCPSTAnterior = aliquotaFCPSTAnterior;
	}

	/**
	 * Same as the FCP ST rate: no default, so null is possible.
	 */
	public BigDecimal getAliquotaICMSSTAnterior() {
		return aliquotaICMSSTAnterior;
	}

	public void setAliquotaICMSSTAnterior(final BigDecimal aliquotaICMSSTAnterior) {
		this.aliquotaICMSSTAnterior = aliquotaICMSSTAnterior;
	}

	public BigDecimal getValorIcmsSubstituto() {
		if (this.valorIcmsSubstituto == null) {
			this.valorIcmsSubstituto = BigDecimal.ZERO;
		}
		return valorIcmsSubstituto;
	}

	public void setValorIcmsSubstituto(final BigDecimal valorIcmsSubstituto) {
		this.valorIcmsSubstituto = valorIcmsSubstituto;
	}

	/**
	 * Both ST destination getters return the raw field and can yield null, unlike most BigDecimal
	 * getters in this class.
	 */
	public BigDecimal getBaseSTUFDestino() {
		return baseSTUFDestino;
	}

	public void setBaseSTUFDestino(final BigDecimal baseSTUFDestino) {
		this.baseSTUFDestino = baseSTUFDestino;
	}

	public BigDecimal getValorSTUFDestino() {
		return valorSTUFDestino;
	}

	public void setValorSTUFDestino(final BigDecimal valorSTUFDestino) {
		this.valorSTUFDestino = valorSTUFDestino;
	}

	public BigDecimal getBasePisRetido() {
		if (this.basePisRetido == null) {
			this.basePisRetido = BigDecimal.ZERO;
		}
		return basePisRetido;
	}

	public void setBasePisRetido(final BigDecimal basePisRetido) {
		this.basePisRetido = basePisRetido;
	}

	public BigDecimal getBaseCofinsRetido() {
		if (this.baseCofinsRetido == null) {
			this.baseCofinsRetido = BigDecimal.ZERO;
		}
		return baseCofinsRetido;
	}

	public void setBaseCofinsRetido(final BigDecimal baseCofinsRetido) {
		this.baseCofinsRetido = baseCofinsRetido;
	}

	/**
	 * The retained PIS and COFINS rates have no zero default, while their bases and values do. A
	 * rate multiplied by a base through these getters throws NullPointerException when the rate
	 * was never set.
	 */
	public BigDecimal getAliquotaPisRetido() {
		return aliquotaPisRetido;
	}

	public void setAliquotaPisRetido(final BigDecimal aliquotaPisRetido) {
		this.aliquotaPisRetido = aliquotaPisRetido;
	}

	public BigDecimal getAliquotaCofinsRetido() {
		return aliquotaCofinsRetido;
	}

	public void setAliquotaCofinsRetido(final BigDecimal aliquotaCofinsRetido) {
		this.aliquotaCofinsRetido = aliquotaCofinsRetido;
	}

	public BigDecimal getPisRetido() {
		if (this.pisRetido == null) {
			this.pisRetido = BigDecimal.ZERO;
		}
		return pisRetido;
	}

	public void setPisRetido(final BigDecimal pisRetido) {
		this.pisRetido = pisRetido;
	}

	public BigDecimal getCofinsRetido() {
		if (this.cofinsRetido == null) {
			this.cofinsRetido = BigDecimal.ZERO;
		}
		return cofinsRetido;
	}

	public void setCofinsRetido(final BigDecimal cofinsRetido) {
		this.cofinsRetido = cofinsRetido;
	}

	public BigDecimal getValorIcmsDiferencialEntrada() {
		if (this.valorIcmsDiferencialEntrada == null) {
			this.valorIcmsDiferencialEntrada = BigDecimal.ZERO;
		}
		return valorIcmsDiferencialEntrada;
	}

	public void setValorIcmsDiferencialEntrada(final BigDecimal valorIcmsDiferencialEntrada) {
		this.valorIcmsDiferencialEntrada = valorIcmsDiferencialEntrada;
	}

	public BigDecimal getAliquotaIcmsDiferencialEntrada() {
		if (this.aliquotaIcmsDiferencialEntrada == null) {
			this.aliquotaIcmsDiferencialEntrada = BigDecimal.ZERO;
		}
		return aliquotaIcmsDiferencialEntrada;
	}

	public void setAliquotaIcmsDiferencialEntrada(final BigDecimal aliquotaIcmsDiferencialEntrada) {
		this.aliquotaIcmsDiferencialEntrada = aliquotaIcmsDiferencialEntrada;
	}

	/**
	 * The IDs are Long and stay null when absent. Unboxing one to long without a check throws
	 * NullPointerException.
	 */
	public Long getIdObservacaoLancamentoFiscal() {
		return idObservacaoLancamentoFiscal;
	}

	public void setIdObservacaoLancamentoFiscal(final Long idObservacaoLancamentoFiscal) {
		this.idObservacaoLancamentoFiscal = idObservacaoLancamentoFiscal;
	}

	public Long getIdAjusteDocumentoFiscal() {
		return idAjusteDocumentoFiscal;
	}

	public void setIdAjusteDocumentoFiscal(final Long idAjusteDocumentoFiscal) {
		this.idAjusteDocumentoFiscal = idAjusteDocumentoFiscal;
	}

	public void setPercentualReducaoBasePisCofins(final BigDecimal percentualReducaoBasePisCofins) {
		this.percentualReducaoBasePisCofins = percentualReducaoBasePisCofins;
	}

	/**
	 * No zero default here, even though the field carries the rateio zeroing flag. Expect null
	 * when unset.
	 */
	public BigDecimal getPercentualReducaoBasePisCofins() {
		return percentualReducaoBasePisCofins;
	}

	/**
	 * The fundo de pobreza, desonerado and presumido getters from here down return their fields as
	 * stored, with no null replacement.
	 */
	public BigDecimal getBaseFundoPobrezaST() {
		return baseFundoPobrezaST;
	}

	public void setBaseFundoPobrezaST(final BigDecimal baseFundoPobrezaST) {
		this.baseFundoPobrezaST = baseFundoPobrezaST;
	}

	public BigDecimal getBaseIcmsDesoneradoSemDesconto() {
		return baseIcmsDesoneradoSemDesconto;
	}

	public void setBaseIcmsDesoneradoSemDesconto(final BigDecimal baseIcmsDesoneradoSemDesconto) {
		this.baseIcmsDesoneradoSemDesconto = baseIcmsDesoneradoSemDesconto;
	}

	public BigDecimal getAliquotaIcmsDesoneradoSemDesc() {
		return aliquotaIcmsDesoneradoSemDesc;
	}

	public void setAliquotaIcmsDesoneradoSemDesc(final BigDecimal aliquotaIcmsDesoneradoSemDesc) {
		this.aliquotaIcmsDesoneradoSemDesc = aliquotaIcmsDesoneradoSemDesc;
	}

	public BigDecimal getValorIcmsDesoneradoSemDesconto() {
		return valorIcmsDesoneradoSemDesconto;
	}

	public void setValorIcmsDesoneradoSemDesconto(final BigDecimal valorIcmsDesoneradoSemDesconto) {
		this.valorIcmsDesoneradoSemDesconto = valorIcmsDesoneradoSemDesconto;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsSemDesc() {
		return motivoDesoneracaoIcmsSemDesc;
	}

	public void setMotivoDesoneracaoIcmsSemDesc(final MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc) {
		this.motivoDesoneracaoIcmsSemDesc = motivoDesoneracaoIcmsSemDesc;
	}

	public BigDecimal getBaseIcmsPresumidoNfe() {
		return baseIcmsPresumidoNfe;
	}

	public void setBaseIcmsPresumidoNfe(final BigDecimal baseIcmsPresumidoNfe) {
		this.baseIcmsPresumidoNfe = baseIcmsPresumidoNfe;
	}

	public BigDecimal getAliquotaIcmsPresumidoNfe() {
		return aliquotaIcmsPresumidoNfe;
	}

	public void setAliquotaIcmsPresumidoNfe(final BigDecimal aliquotaIcmsPresumidoNfe) {
		this.aliquotaIcmsPresumidoNfe = aliquotaIcmsPresumidoNfe;
	}

	public BigDecimal getValorIcmsPresumidoNfe() {
		return valorIcmsPresumidoNfe;
	}

	public void setValorIcmsPresumidoNfe(final BigDecimal valorIcmsPresumidoNfe) {
		this.valorIcmsPresumidoNfe = valorIcmsPresumidoNfe;
	}

	/**
	 * An unset reduction reads as zero percent here, so callers cannot tell "not informed" apart
	 * from "no reduction".
	 */
	public BigDecimal getPercentualReducaoBaseCalculoIcms() {
		if (this.percentualReducaoBaseCalculoIcms == null) {
			this.percentualReducaoBaseCalculoIcms = BigDecimal.ZERO;
		}
		return percentualReducaoBaseCalculoIcms;
	}

	public void setPercentualReducaoBaseCalculoIcms(final BigDecimal percentualReducaoBaseCalculoIcms) {
		this.percentualReducaoBaseCalculoIcms = percentualReducaoBaseCalculoIcms;
	}

	public BigDecimal getBaseCalculoIcms() {
		if (this.baseCalculoIcms == null) {
			this.baseCalculoIcms = BigDecimal.ZERO;
		}
		return baseCalculoIcms;
	}

	public void setBaseCalculoIcms(final BigDecimal baseCalculoIcms) {
		this.baseCalculoIcms = baseCalculoIcms;
	}

	public BigDecimal getAliquotaIcms() {
		if (this.aliquotaIcms == null) {
			this.aliquotaIcms = BigDecimal.ZERO;
		}
		return aliquotaIcms;
	}

	public void setAliquotaIcms(final BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	public BigDecimal getValorIcms() {
		if (this.valorIcms == null) {
			this.valorIcms = BigDecimal.ZERO;
		}
		return valorIcms;
	}

	public void setValorIcms(final BigDecimal valorIcms) {
		this.valorIcms = valorIcms;
	}

	/**
	 * Same null-to-zero default as the non-virtual reduction percentage above.
	 */
	public BigDecimal getPercentualReducaoBaseCalculoIcmsVirtual() {
		if (this.percentualReducaoBaseCalculoIcmsVirtual == null) {
			this.percentualReducaoBaseCalculoIcmsVirtual = BigDecimal.ZERO;
		}
		return percentualReducaoBaseCalculoIcmsVirtual;
	}

}
