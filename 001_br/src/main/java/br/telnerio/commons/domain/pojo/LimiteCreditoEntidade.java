/*
 * Represents a credit limit and the debts charged against it, and works out the credit still
 * available. The limit and both debt amounts start at zero, so a new instance reports zero
 * available. A value set through setLimiteDisponivel overrides the computed figure. The parent
 * limit and its flag are stored but are not read by any calculation here.
 */
package br.telnerio.commons.domain.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.math.BigDecimal;

public class LimiteCreditoEntidade implements Serializable {
	
	public static final long serialVersionUID = 6141133998103335035L;
	
	private BigDecimal limiteCredito = BigDecimal.ZERO;
	private BigDecimal divida = BigDecimal.ZERO;
	private BigDecimal dividaDependentes = BigDecimal.ZERO;
	private boolean liberarAtrasos;
	/**
	 * Null means the figure is computed from the limit and the debts. There is no getter, so this
	 * value is read only through getLimiteCreditoDisponivel.
	 */
	private BigDecimal limiteDisponivel;
	private LimiteCreditoEntidade limiteCreditoPai;
	private boolean usarLImiteCreidoPai;

    public LimiteCreditoEntidade() {
        
    }

	public BigDecimal getLimiteCredito() {
		return limiteCredito;
	}
	public void setLimiteCredito(BigDecimal limiteCredito) {
		this.limiteCredito = limiteCredito;
	}
	
	public BigDecimal getDivida() {
		return divida;
	}

	public void setDivida(BigDecimal divida) {
		this.divida = divida;
	}

    public BigDecimal getDividaDependentes() {
        return dividaDependentes;
    }

    public void setDividaDependentes(BigDecimal dividaDependentes) {
        this.dividaDependentes = dividaDependentes;
    }

	public boolean isLiberarAtrasos() {
		return liberarAtrasos;
	}
	public void setLiberarAtrasos(boolean liberarAtrasos) {
		this.liberarAtrasos = liberarAtrasos;
	}
	
	public void setLimiteDisponivel(BigDecimal limiteDisponivel) {
	    this.limiteDisponivel = limiteDisponivel;
    }

	public LimiteCreditoEntidade getLimiteCreditoPai() {
        return limiteCreditoPai;
    }
    public void setLimiteCreditoPai(LimiteCreditoEntidade limiteCreditoPai) {
        this.limiteCreditoPai = limiteCreditoPai;
    }
    public boolean isUsarLImiteCreidoPai() {
        return usarLImiteCreidoPai;
    }
    public void setUsarLImiteCreidoPai(boolean usarLImiteCreidoPai) {
        this.usarLImiteCreidoPai = usarLImiteCreidoPai;
    }
    

    /**
     * Adds the entity's own debt to its dependents' debt, and setting either to null makes this
     * throw NullPointerException. JsonIgnore keeps this derived value out of Jackson output.
     */
    @JsonIgnore
    public BigDecimal getDividaTotal() {
        return this.getDivida().add(this.getDividaDependentes());
    }

    /**
     * Example: a limit of 1000, a debt of 300 and dependents' debt of 200 give 500. The result can
     * go negative: a limit of 100 with a debt of 150 gives -50.
     */
    @JsonIgnore
    public BigDecimal getLimiteCreditoDisponivel() {
        if (this.limiteDisponivel != null) {
            return this.limiteDisponivel;
        }
        return this.getLimiteCredito().subtract(this.getDividaTotal());
	}
}
