package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

/**
 * Holds the amounts allocated from one conhecimento (idConhecimentoEntrada) to one invoice item
 * (idNotaFiscalItem): an allocation base, freight, ICMS, PIS and COFINS, plus their bases.
 * isRateioAlterado tells whether another instance carries different tax amounts, and
 * atualizarRateio copies every amount from it. A caller can use the two together, copying only
 * when something changed, while keeping this instance's ids.
 */
public class RateioConhecimentoItemNota extends AbstractPojo {

	public static final long serialVersionUID = 3751045048176380745L;

	private Long id;
	private Long idConhecimentoEntrada;
	private Long idNotaFiscalItem;
	/**
	 * Every amount starts at zero rather than null, so a new instance compares without error in
	 * isRateioAlterado. The setters still accept null.
	 */
	private BigDecimal baseRateio = BigDecimal.ZERO;
	private BigDecimal freteConhecimento = BigDecimal.ZERO;
	private BigDecimal icmsConhecimento = BigDecimal.ZERO;
	private BigDecimal baseIcmsConhecimento = BigDecimal.ZERO;
	private BigDecimal basePisCofinsConhecimento = BigDecimal.ZERO;
	private BigDecimal pisConhecimento = BigDecimal.ZERO;
	private BigDecimal cofinsConhecimento = BigDecimal.ZERO;

	public RateioConhecimentoItemNota() {
		super();
	}

	/**
	 * Only the ids and the allocation base are set here. Freight and tax amounts stay zero until
	 * their setters run.
	 */
	public RateioConhecimentoItemNota(Long idConhecimento, Long idNotaItem, BigDecimal baseRateio) {
		super();
		this.idConhecimentoEntrada = idConhecimento;
		this.idNotaFiscalItem = idNotaItem;
		this.baseRateio = baseRateio;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdConhecimentoEntrada() {
		return idConhecimentoEntrada;
	}

	public void setIdConhecimentoEntrada(Long idConhecimentoEntrada) {
		this.idConhecimentoEntrada = idConhecimentoEntrada;
	}

	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

	public BigDecimal getBaseRateio() {
		return baseRateio;
	}

	public void setBaseRateio(BigDecimal baseRateio) {
		this.baseRateio = baseRateio;
	}

	public BigDecimal getFreteConhecimento() {
		return freteConhecimento;
	}

	public void setFreteConhecimento(BigDecimal vFreteConhecimento) {
		this.freteConhecimento = vFreteConhecimento;
	}

	public BigDecimal getIcmsConhecimento() {
		return icmsConhecimento;
	}

	public void setIcmsConhecimento(BigDecimal valorIcmsConhecimento) {
		this.icmsConhecimento = valorIcmsConhecimento;
	}

	public BigDecimal getBaseIcmsConhecimento() {
		return baseIcmsConhecimento;
	}

	public void setBaseIcmsConhecimento(BigDecimal baseIcmsConhecimento) {
		this.baseIcmsConhecimento = baseIcmsConhecimento;
	}

	public BigDecimal getBasePisCofinsConhecimento() {
		return basePisCofinsConhecimento;
	}

	public void setBasePisCofinsConhecimento(BigDecimal basePisCofinsConhecimento) {
		this.basePisCofinsConhecimento = basePisCofinsConhecimento;
	}

	public BigDecimal getPisConhecimento() {
		return pisConhecimento;
	}

	public void setPisConhecimento(BigDecimal vaPisConhecimento) {
		this.pisConhecimento = vaPisConhecimento;
	}

	public BigDecimal getCofinsConhecimento() {
		return cofinsConhecimento;
	}

	public void setCofinsConhecimento(BigDecimal vCofinsConhecimento) {
		this.cofinsConhecimento = vCofinsConhecimento;
	}
	
	/**
	 * compareTo ignores scale, so 10.0 and 10.00 count as unchanged. Only freight, ICMS, PIS and
	 * COFINS are compared, so a change limited to baseRateio or the tax bases returns false.
	 */
	public boolean isRateioAlterado(RateioConhecimentoItemNota rateio) {
		
		RateioConhecimentoItemNota rateioEntrada = rateio;
		RateioConhecimentoItemNota rateioAtal = this;
		
		if (rateioAtal.freteConhecimento.compareTo(rateioEntrada.getFreteConhecimento()) == 0 && 
				rateioAtal.icmsConhecimento.compareTo(rateioEntrada.getIcmsConhecimento()) == 0 &&
				rateioAtal.pisConhecimento.compareTo(rateioEntrada.getPisConhecimento()) == 0 &&
				rateioAtal.cofinsConhecimento.compareTo(rateioEntrada.getCofinsConhecimento()) == 0) {
			
			return false;
			
		}
		
		return true;
	}
	
	/**
	 * Copies all seven amounts, the bases included, but never id, idConhecimentoEntrada or
	 * idNotaFiscalItem. The BigDecimal references are shared with the argument.
	 */
	public void atualizarRateio(RateioConhecimentoItemNota rateio) {
		
		RateioConhecimentoItemNota rateioEntrada = rateio;
		RateioConhecimentoItemNota rateioAtal = this;
		
		rateioAtal.baseRateio = rateioEntrada.getBaseRateio();
		rateioAtal.freteConhecimento = rateioEntrada.getFreteConhecimento();
		rateioAtal.icmsConhecimento = rateioEntrada.getIcmsConhecimento();
		rateioAtal.baseIcmsConhecimento = rateioEntrada.getBaseIcmsConhecimento();
		rateioAtal.basePisCofinsConhecimento = rateioEntrada.getBasePisCofinsConhecimento();
		rateioAtal.pisConhecimento = rateioEntrada.getPisConhecimento();
		rateioAtal.cofinsConhecimento = rateioEntrada.getCofinsConhecimento();
		
	}
	
}
