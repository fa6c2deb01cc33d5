package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

/**
 * Holds ICMS, ICMS-ST, Funrural, incentive and approximate-tax values. In AnotacaoItemTributavel,
 * nomeAtributo can differ from the field name, e.g. aliquotaIcmsSt is annotated as
 * percentualIcmsSubstituicao, so renaming a field does not rename its annotated attribute. The
 * FindBugs suppression covers the whole class, so no switch here is flagged for lacking a default.
 */
@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	@AnotacaoItemTributavel(nomeAtributo = "icmsDestino", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsDestino;
	@AnotacaoItemTributavel(nomeAtributo = "icmsRemetente", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsRemetente;

	@AnotacaoItemTributavel(nomeAtributo = "baseCalculoIcmsDifal", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseCalculoIcmsDifal;

	@AnotacaoItemTributavel(nomeAtributo = "icmsFundoPobreza", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsFundoPobreza;
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualIcmsFundoPobrezaST;
	@AnotacaoItemTributavel(nomeAtributo = "icmsFundoPobrezaST", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsFundoPobrezaST;

	@AnotacaoItemTributavel(nomeAtributo = "percentualIcmsSubstituicao", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIcmsSt;
	@AnotacaoItemTributavel(nomeAtributo = "percReducaoIcmsSubstituicao", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaReducaoIcmsSt;
	@AnotacaoItemTributavel(nomeAtributo = "modalidadeIcmsSt")
	private ModalidadeDeterminacaoBcIcmsSt modalidadeBaseCalculoIcmsSt;
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private ModalidadeDeterminacaoBcIcmsSt modalidadeBaseCalculoIcmsStOriginal;
	@AnotacaoItemTributavel(nomeAtributo = "margemValorAdicionado", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorMVAPauta;
	@AnotacaoItemTributavel(nomeAtributo = "percentualReducaoMVA", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaReducaoMVA;
	@AnotacaoItemTributavel(nomeAtributo = "cargaTributariaMedia", zerarAtributoNumericoParaRateio = true)
	private BigDecimal cargaTributariaMedia;
	@AnotacaoItemTributavel(nomeAtributo = "baseIcmsSubstituicao", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseCalculoIcmsSt;
    @AnotacaoItemTributavel(nomeAtributo = "baseIcmsSTPresumido", zerarAtributoNumericoParaRateio = true)
    private BigDecimal baseIcmsSTPresumido;
    @AnotacaoItemTributavel(nomeAtributo = "aliquotaIcmsSTPresumido", zerarAtributoNumericoParaRateio = true)
    private BigDecimal aliquotaIcmsSTPresumido;
    @AnotacaoItemTributavel(nomeAtributo = "valorIcmsSTPresumido", zerarAtributoNumericoParaRateio = true)
    private BigDecimal valorIcmsSTPresumido;
	@AnotacaoItemTributavel(nomeAtributo = "icmsSubstituicao", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsSt;

	@AnotacaoItemTributavel(nomeAtributo = "percentualFunrural", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaFunrural;
	@AnotacaoItemTributavel(nomeAtributo = "funrural", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorFunrural;

	/**
	 * The approximate-tax fields carry no zerarAtributoNumericoParaRateio flag, unlike the ICMS
	 * and Funrural values above; keep that difference when adding a field to either group.
	 */
	@AnotacaoItemTributavel(nomeAtributo = "percImpostoAproximado")
	private BigDecimal aliquotaImpostoAproximado;
	@AnotacaoItemTributavel(nomeAtributo = "baseImpostoAproximado")
	private BigDecimal baseCalculoImpostoAproximado;
	@AnotacaoItemTributavel(nomeAtributo = "impostoAproximado")
	private BigDecimal valorImpostoAproximado;
	/**
	 * chaveIbpt and fonteIbpt have no AnotacaoItemTributavel, and their getters return null when
	 * unset.
	 */
	private String chaveIbpt;
	private String fonteIbpt;

	@AnotacaoItemTributavel(nomeAtributo = "percImpostoAproximadoMunicipal")
	private BigDecimal aliquotaImpostoAproximadoMunicipal;
	@AnotacaoItemTributavel(nomeAtributo = "impostoAproximadoMunicipal")
	private BigDecimal valorImpostoAproximadoMunicipal;

	@AnotacaoItemTributavel(nomeAtributo = "percImpostoAproximadoEstadual")
	private BigDecimal aliquotaImpostoAproximadoEstadual;
	@AnotacaoItemTributavel(nomeAtributo = "impostoAproximadoEstadual")
	private BigDecimal valorImpostoAproximadoEstadual;

	/**
	 * Unlike most BigDecimal getters in this class, this one and those for valorIcmsRemetente,
	 * valorIcmsFundoPobreza and baseCalculoIcmsDifal return the field as stored, so callers must
	 * handle null.
	 */
	public BigDecimal getValorIcmsDestino() {
		return valorIcmsDestino;
	}

	public void setValorIcmsDestino(final BigDecimal valorIcmsDestino) {
		this.valorIcmsDestino = valorIcmsDestino;
	}

	public BigDecimal getValorIcmsRemetente() {
		return valorIcmsRemetente;
	}

	public void setValorIcmsRemetente(final BigDecimal valorIcmsRemetente) {
		this.valorIcmsRemetente = valorIcmsRemetente;
	}

	public BigDecimal getValorIcmsFundoPobreza() {
		return valorIcmsFundoPobreza;
	}

	public void setValorIcmsFundoPobreza(final BigDecimal valorIcmsFundoPobreza) {
		this.valorIcmsFundoPobreza = valorIcmsFundoPobreza;
	}

	public BigDecimal getBaseCalculoIcmsDifal() {
		return baseCalculoIcmsDifal;
	}

	public void setBaseCalculoIcmsDifal(final BigDecimal baseCalculoIcmsDifal) {
		this.baseCalculoIcmsDifal = baseCalculoIcmsDifal;
	}

	/**
	 * Like most getters here, this replaces a null field with BigDecimal.ZERO and stores it, so
	 * reading changes state. After one get the field is no longer null, and a
	 * setAliquotaIcmsSt(null) turns back into zero on the next get. The zero has scale 0, so test
	 * it with compareTo, not equals; BigDecimal.ZERO.equals(new BigDecimal("0.00")) is false.
	 */
	public BigDecimal getAliquotaIcmsSt() {
		if (aliquotaIcmsSt == null) {
			aliquotaIcmsSt = BigDecimal.ZERO;
		}
		return aliquotaIcmsSt;
	}

	public void setAliquotaIcmsSt(final BigDecimal aliquotaIcmsSt) {
		this.aliquotaIcmsSt = aliquotaIcmsSt;
	}

	public BigDecimal getAliquotaReducaoIcmsSt() {
		if (aliquotaReducaoIcmsSt == null) {
			aliquotaReducaoIcmsSt = BigDecimal.ZERO;
		}
		return aliquotaReducaoIcmsSt;
	}

	public void setAliquotaReducaoIcmsSt(final BigDecimal aliquotaReducaoIcmsSt) {
		this.aliquotaReducaoIcmsSt = aliquotaReducaoIcmsSt;
	}

	/**
	 * May return null; only the original modality below falls back to a default.
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBaseCalculoIcmsSt() {
		return modalidadeBaseCalculoIcmsSt;
	}

	public void setModalidadeBaseCalculoIcmsSt(final ModalidadeDeterminacaoBcIcmsSt modalidadeBaseCalculoIcmsSt) {
		this.modalidadeBaseCalculoIcmsSt = modalidadeBaseCalculoIcmsSt;
	}

	/**
	 * Falls back to MARGEM_VALOR_AGREGADO when unset and keeps it, so this never returns null. Its
	 * field sets vincularItemTributavel = false, unlike the current modality, which is annotated
	 * as modalidadeIcmsSt.
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBaseCalculoIcmsStOriginal() {
		if (modalidadeBaseCalculoIcmsStOriginal == null) {
			modalidadeBaseCalculoIcmsStOriginal = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO;
		}
		return modalidadeBaseCalculoIcmsStOriginal;
	}

	public void setModalidadeBaseCalculoIcmsStOriginal(final ModalidadeDeterminacaoBcIcmsSt modalidadeBaseCalculoIcmsStOriginal) {
		this.modalidadeBaseCalculoIcmsStOriginal = modalidadeBaseCalculoIcmsStOriginal;
	}

	public BigDecimal getValorMVAPauta() {
		if (valorMVAPauta == null) {
			valorMVAPauta = BigDecimal.ZERO;
		}
		return valorMVAPauta;
	}

	public void setValorMVAPauta(final BigDecimal valorMVAPauta) {
		this.valorMVAPauta = valorMVAPauta;
	}

	public BigDecimal getAliquotaReducaoMVA() {
		if (aliquotaReducaoMVA == null) {
			aliquotaReducaoMVA = BigDecimal.ZERO;
		}
		return aliquotaReducaoMVA;
	}

	public void setAliquotaReducaoMVA(final BigDecimal aliquotaReducaoMVA) {
		this.aliquotaReducaoMVA = aliquotaReducaoMVA;
	}

	public BigDecimal getCargaTributariaMedia() {
		if (cargaTributariaMedia == null) {
			cargaTributariaMedia = BigDecimal.ZERO;
		}
		return cargaTributariaMedia;
	}

	public void setCargaTributariaMedia(final BigDecimal cargaTributariaMedia) {
		this.cargaTributariaMedia = cargaTributariaMedia;
	}

	public BigDecimal getBaseCalculoIcmsSt() {
		if (baseCalculoIcmsSt == null) {
			baseCalculoIcmsSt = BigDecimal.ZERO;
		}
		return baseCalculoIcmsSt;
	}

	public void setBaseCalculoIcmsSt(final BigDecimal baseCalculoIcmsSt) {
		this.baseCalculoIcmsSt = baseCalculoIcmsSt;
	}

    public BigDecimal getBaseIcmsSTPresumido() {
        if (baseIcmsSTPresumido == null) {
            baseIcmsSTPresumido = BigDecimal.ZERO;
        }
        return baseIcmsSTPresumido;
    }

    public void setBaseIcmsSTPresumido(final BigDecimal baseIcmsSTPresumido) {
        this.baseIcmsSTPresumido = baseIcmsSTPresumido;
    }

    public BigDecimal getAliquotaIcmsSTPresumido() {
        if (aliquotaIcmsSTPresumido == null) {
            aliquotaIcmsSTPresumido = BigDecimal.ZERO;
        }
        return aliquotaIcmsSTPresumido;
    }

    public void setAliquotaIcmsSTPresumido(final BigDecimal aliquotaIcmsSTPresumido) {
        this.aliquotaIcmsSTPresumido = aliquotaIcmsSTPresumido;
    }

    public BigDecimal getValorIcmsSTPresumido() {
        if (valorIcmsSTPresumido == null) {
            valorIcmsSTPresumido = BigDecimal.ZERO;
        }
        return valorIcmsSTPresumido;
    }

    public void setValorIcmsSTPresumido(final BigDecimal valorIcmsSTPresumido) {
        this.valorIcmsSTPresumido = valorIcmsSTPresumido;
    }

	public void setPercentualIcmsFundoPobrezaST(final BigDecimal percentualIcmsFundoPobrezaST) {
		this.percentualIcmsFundoPobrezaST = percentualIcmsFundoPobrezaST;
	}

	public BigDecimal getValorIcmsFundoPobrezaST() {
		if (valorIcmsFundoPobrezaST == null) {
			valorIcmsFundoPobrezaST = BigDecimal.ZERO;
		}
		return valorIcmsFundoPobrezaST;
	}

	public void setValorIcmsFundoPobrezaST(final BigDecimal valorIcmsFundoPobrezaST) {
		this.valorIcmsFundoPobrezaST = valorIcmsFundoPobrezaST;
	}
	
	/**
	 * Reads the field directly, unlike somaTotalItem, so the base must already be non-null. Call
	 * getBaseCalculoIcmsSt or setBaseCalculoIcmsSt first, or this throws NullPointerException. A
	 * null valor also throws.
	 */
	public void somaBaseCalculoIcmsSt(final BigDecimal valor) {
		baseCalculoIcmsSt = baseCalculoIcmsSt.add(valor);
	}

	/**
	 * Has the same non-null precondition as somaBaseCalculoIcmsSt. There is no floor, so a base of
	 * 100 reduced by 150 is stored as -50.
	 */
	public void diminuiBaseCalculoIcmsSt(final BigDecimal valor) {
		baseCalculoIcmsSt = baseCalculoIcmsSt.subtract(valor);
	}

	public BigDecimal getValorIcmsSt() {
		if (valorIcmsSt == null) {
			valorIcmsSt = BigDecimal.ZERO;
		}
		return valorIcmsSt;
	}

	public void setValorIcmsSt(final BigDecimal valorIcmsSt) {
		this.valorIcmsSt = valorIcmsSt;
	}

	public BigDecimal getAliquotaFunrural() {
		if (aliquotaFunrural == null) {
			aliquotaFunrural = BigDecimal.ZERO;
		}
		return aliquotaFunrural;
	}

	public void setAliquotaFunrural(final BigDecimal aliquotaFunrural) {
		this.aliquotaFunrural = aliquotaFunrural;
	}

	public BigDecimal getValorFunrural() {
		if (valorFunrural == null) {
			valorFunrural = BigDecimal.ZERO;
		}
		return valorFunrural;
	}

	public void setValorFunrural(final BigDecimal valorFunrural) {
		this.valorFunrural = valorFunrural;
	}

	public BigDecimal getAliquotaImpostoAproximado() {
		if (aliquotaImpostoAproximado == null) {
			aliquotaImpostoAproximado = BigDecimal.ZERO;
		}
		return aliquotaImpostoAproximado;
	}

	public void setAliquotaImpostoAproximado(final BigDecimal aliquotaImpostoAproximado) {
		this.aliquotaImpostoAproximado = aliquotaImpostoAproximado;
	}

	public BigDecimal getBaseCalculoImpostoAproximado() {
		if (baseCalculoImpostoAproximado == null) {
			baseCalculoImpostoAproximado = BigDecimal.ZERO;
		}
		return baseCalculoImpostoAproximado;
	}

	public void setBaseCalculoImpostoAproximado(final BigDecimal baseCalculoImpostoAproximado) {
		this.baseCalculoImpostoAproximado = baseCalculoImpostoAproximado;
	}

	public BigDecimal getValorImpostoAproximado() {
		if (valorImpostoAproximado == null) {
			valorImpostoAproximado = BigDecimal.ZERO;
		}
		return valorImpostoAproximado;
	}

	public String getChaveIbpt() {
		return chaveIbpt;
	}

	public void setChaveIbpt(final String chaveIbpt) {
		this.chaveIbpt = chaveIbpt;
	}

	public String getFonteIbpt() {
		return fonteIbpt;
	}

	public void setFonteIbpt(final String fonteIbpt) {
		this.fonteIbpt = fonteIbpt;
	}

	public BigDecimal getAliquotaImpostoAproximadoMunicipal() {
		if (aliquotaImpostoAproximadoMunicipal == null) {
			aliquotaImpostoAproximadoMunicipal = BigDecimal.ZERO;
		}
		return aliquotaImpostoAproximadoMunicipal;
	}

	public void setAliquotaImpostoAproximadoMunicipal(final BigDecimal aliquotaImpostoAproximadoMunicipal) {
		this.aliquotaImpostoAproximadoMunicipal = aliquotaImpostoAproximadoMunicipal;
	}

	public BigDecimal getValorImpostoAproximadoMunicipal() {
		if (valorImpostoAproximadoMunicipal == null) {
			valorImpostoAproximadoMunicipal = BigDecimal.ZERO;
		}
		return valorImpostoAproximadoMunicipal;
	}

	public void setValorImpostoAproximadoMunicipal(final BigDecimal valorImpostoAproximadoMunicipal) {
		this.valorImpostoAproximadoMunicipal = valorImpostoAproximadoMunicipal;
	}

	public BigDecimal getAliquotaImpostoAproximadoEstadual() {
		if (aliquotaImpostoAproximadoEstadual == null) {
			aliquotaImpostoAproximadoEstadual = BigDecimal.ZERO;
		}
		return aliquotaImpostoAproximadoEstadual;
	}

	public void setAliquotaImpostoAproximadoEstadual(final BigDecimal aliquotaImpostoAproximadoEstadual) {
		this.aliquotaImpostoAproximadoEstadual = aliquotaImpostoAproximadoEstadual;
	}

	public BigDecimal getValorImpostoAproximadoEstadual() {
		if (valorImpostoAproximadoEstadual == null) {
			valorImpostoAproximadoEstadual = BigDecimal.ZERO;
		}
		return valorImpostoAproximadoEstadual;
	}

	public void setValorImpostoAproximadoEstadual(final BigDecimal valorImpostoAproximadoEstadual) {
		this.valorImpostoAproximadoEstadual = valorImpostoAproximadoEstadual;
	}

	public BigDecimal getAliquotaImpostoAproximadoFederal() {
		if (aliquotaImpostoAproximadoFederal == null) {
			aliquotaImpostoAproximadoFederal = BigDecimal.ZERO;
		}
		return aliquotaImpostoAproximadoFederal;
	}

	public void setAliquotaImpostoAproximadoFederal(final BigDecimal aliquotaImpostoAproximadoFederal) {
		this.aliquotaImpostoAproximadoFederal = aliquotaImpostoAproximadoFederal;
	}

	public BigDecimal getValorImpostoAproximadoFederal() {
		if (valorImpostoAproximadoFederal == null) {
			valorImpostoAproximadoFederal = BigDecimal.ZERO;
		}
		return valorImpostoAproximadoFederal;
	}

	public void setValorImpostoAproximadoFederal(final BigDecimal valorImpostoAproximadoFederal) {
		this.valorImpostoAproximadoFederal = valorImpostoAproximadoFederal;
	}

	public void setValorImpostoAproximado(final BigDecimal valorImpostoAproximado) {
		this.valorImpostoAproximado = valorImpostoAproximado;
	}

	public BigDecimal getTotalItem() {
		if (totalItem == null) {
			totalItem = BigDecimal.ZERO;
		}
		return totalItem;
	}

	public void setTotalItem(final BigDecimal totalItem) {
		this.totalItem = totalItem;
	}

	/**
	 * Goes through getTotalItem, so a null total starts from zero. Starting from null,
	 * somaTotalItem(10) then subtraiTotalItem(3) leaves 7. A null valor throws
	 * NullPointerException.
	 */
	public void somaTotalItem(final BigDecimal valor) {
		totalItem = getTotalItem().add(valor);
	}

	/**
	 * There is no floor, so the total may become negative.
	 */
	public void subtraiTotalItem(final BigDecimal valor) {
		totalItem = getTotalItem().subtract(valor);
	}

	public BigDecimal getAliquotaIcmsAproveitamento() {
		if (aliquotaIcmsAproveitamento == null) {
			aliquotaIcmsAproveitamento = BigDecimal.ZERO;
		}
		return aliquotaIcmsAproveitamento;
	}

	public void setAliquotaIcmsAproveitamento(final BigDecimal aliquotaIcmsAproveitamento) {
		this.aliquotaIcmsAproveitamento = aliquotaIcmsAproveitamento;
	}

	public BigDecimal getValorIcmsAproveitamento() {
		if (valorIcmsAproveitamento == null) {
			valorIcmsAproveitamento = BigDecimal.ZERO;
		}
		return valorIcmsAproveitamento;
	}

	public void setValorIcmsAproveitamento(final BigDecimal valorIcmsAproveitamento) {
		this.valorIcmsAproveitamento = valorIcmsAproveitamento;
	}

	public BigDecimal getValorImpostosIncentivados() {
		if (valorImpostosIncentivados == null) {
			valorImpostosIncentivados = BigDecimal.ZERO;
		}
		return valorImpostosIncentivados;
	}

	public void setValorImpostosIncentivados(final BigDecimal valorImpostosIncentivados) {
		this.valorImpostosIncentivados = valorImpostosIncentivados;
	}

	public BigDecimal getValorPisIncentivado() {
		if (valorPisIncentivado == null) {
			valorPisIncentivado = BigDecimal.ZERO;
		}
		return valorPisIncentivado;
	}

	public void setValorPisIncentivado(final BigDecimal valorPisIncentivado) {
		this.valorPisIncentivado = valorPisIncentivado;
	}

	public BigDecimal getValorCofinsIncentivado() {
		if (valorCofinsIncentivado == null) {
			valorCofinsIncentivado = BigDecimal.ZERO;
		}
		return valorCofinsIncentivado;
	}

	public void setValorCofinsIncentivado(final BigDecimal valorCofinsIncentivado) {
		this.valorCofinsIncentivado = valorCofinsIncentivado;
	}

	public BigDecimal getValorIcmsIncentivado() {
		if (valorIcmsIncentivado == null) {
			valorIcmsIncentivado = BigDecimal.ZERO;
		}
		return valorIcmsIncentivado;
	}

	public void setValorIcmsIncentivado(final BigDecimal valorIcmsIncentivado) {
		this.valorIcmsIncentivado = valorIcmsIncentivado;
	}

	public BigDecimal getAliquotaPisIncentivado() {
		if (aliquotaPisIncentivado == null) {
			aliquotaPisIncentivado = BigDecimal.ZERO;
		}
		return aliquotaPisIncentivado;
	}

	public void setAliquotaPisIncentivado(final BigDecimal aliquotaPisIncentivado) {
		this.aliquotaPisIncentivado = aliquotaPisIncentivado;
	}

	public BigDecimal getAliquotaCofinsIncentivado() {
		if (aliquotaCofinsIncentivado == null) {
			aliquotaCofinsIncentivado = BigDecimal.ZERO;
		}
		return aliquotaCofinsIncentivado;
	}

	public void setAliquotaCofinsIncentivado(final BigDecimal aliquotaCofinsIncentivado) {
		this.aliquotaCofinsIncentivado = aliquotaCofinsIncentivado;
	}

	public BigDecimal getAliquotaIcmsIncentivado() {
		if (aliquotaIcmsIncentivado == null) {
			aliquotaIcmsIncentivado = BigDecimal.ZERO;
		}
		return aliquotaIcmsIncentivado;
	}

	public void setAliquotaIcmsIncentivado(final BigDecimal aliquotaIcmsIncentivado) {
		this.aliquotaIcmsIncentivado = aliquotaIcmsIncentivado;
	}

	/**
	 * There is no default; this returns null when no reason was set.
	 */
	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
		return motivoDesoneracaoIcms;
	}

}
