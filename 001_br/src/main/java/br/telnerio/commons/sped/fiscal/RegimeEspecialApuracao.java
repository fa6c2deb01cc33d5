package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;

import java.math.BigDecimal;

/**
 * Classe utilitária para apuração do regime especial de ICMS.
 */
public class RegimeEspecialApuracao extends AbstractPojoSimplificado {

    /** Valor dos débitos transferidos pelo fornecedor */
    private BigDecimal debitosTransferidos = BigDecimal.ZERO;

    /**
     * Valor das saídas para contribuinte cadastrado no mesmo estado - CFOP 5xxx
     */
    private BigDecimal baseEstadual = BigDecimal.ZERO;

    /**
     * Valor das saídas para contribuinte de outro estado (inter estadual) - demais CFOPs
     */
    private BigDecimal baseInterestadual = BigDecimal.ZERO;

    /** Base total de saídas (interna + interestadual) */
    private BigDecimal baseTotal = BigDecimal.ZERO;

    /**
     * Alíquota de ICMS para estadual interna. Usada para todas as operações quando igual à alíquota interestadual.
     */
    private BigDecimal aliquotaEstadual;

    /** Alíquota de ICMS interestadual (para outros estados) */
    private BigDecimal aliquotaInterestadual;
 
    /** Takes each rate from the first item processed of its kind (internal or interstate). */
    public RegimeEspecialApuracao() {
        this(null, null);
    }

    public RegimeEspecialApuracao(BigDecimal aliquotaEstadual, BigDecimal aliquotaInterestadual) {
    	super();
        this.aliquotaEstadual = aliquotaEstadual;
        this.aliquotaInterestadual = aliquotaInterestadual;
    }

    public BigDecimal getDebitosTransferidos() {
        return debitosTransferidos;
    }

    public void setDebitosTransferidos(BigDecimal debitosTransferidos) {
        this.debitosTransferidos = debitosTransferidos;
    }

    public BigDecimal getBaseEstadual() {
        return baseEstadual;
    }

    public void setBaseEstadual(BigDecimal baseEstadual) {
        this.baseEstadual = baseEstadual;
    }

    public BigDecimal getBaseInterestadual() {
        return baseInterestadual;
    }

    public void setBaseInterestadual(BigDecimal baseInterestadual) {
        this.baseInterestadual = baseInterestadual;
    }

    public BigDecimal getBaseTotal() {
        return baseTotal;
    }

    public void setBaseTotal(BigDecimal baseTotal) {
        this.baseTotal = baseTotal;
    }

    public BigDecimal getAliquotaEstadual() {
        return aliquotaEstadual;
    }

    public void setAliquotaEstadual(BigDecimal aliquotaEstadual) {
        this.aliquotaEstadual = aliquotaEstadual;
    }

    public BigDecimal getAliquotaInterestadual() {
        return aliquotaInterestadual;
    }

    public void setAliquotaInterestadual(BigDecimal aliquotaInterestadual) {
        this.aliquotaInterestadual = aliquotaInterestadual;
    }

    public BigDecimal getValorIcmsARecolher() {
    	if(isAliquotaUnica()) {
    		return Util.valorDesconto(baseTotal, aliquotaEstadual, 2);
    	} else {
    		return getValorIcmsEstadual().add(getValorIcmsInterestadual());
		}
    }

    public boolean isAliquotaUnica() {
    	// Only one kind of operation took place: its rate stands for both.
    	if (this.aliquotaEstadual == null) {
    		this.aliquotaEstadual = this.aliquotaInterestadual != null ? this.aliquotaInterestadual : BigDecimal.ZERO;
    	}
    	if (this.aliquotaInterestadual == null) {
    		this.aliquotaInterestadual = this.aliquotaEstadual;
    	}
    	if (this.aliquotaEstadual.compareTo(this.aliquotaInterestadual) == 0) {
            return true;
        }
		return false;
	}

	private BigDecimal getValorIcmsInterestadual() {
        return Util.valorDesconto(baseInterestadual, aliquotaInterestadual, 2);
    }

    private BigDecimal getValorIcmsEstadual() {
        return Util.valorDesconto(baseEstadual, aliquotaEstadual, 2);
    }

    public BigDecimal getValorAjusteCredito() {
        return this.getDebitosTransferidos().subtract(this.getValorIcmsARecolher());
    }

    /**
     * Processa um item de nota fiscal para apuração dos valores do regime especial.
     *
     * @param registro item da nota fiscal
     */
    public void processarItem(RegistroC170 registro) {
        this.debitosTransferidos = this.debitosTransferidos.add(registro.getValorICMS());

        this.baseTotal = this.baseTotal.add(registro.getValorTotalItemNotaFiscal());

        if (registro.getCodigoCfop().startsWith("5")) {
            // CFOP iniciado em 5 - mesmo estado
            this.baseEstadual = this.baseEstadual.add(registro.getValorTotalItemNotaFiscal());
            if (this.aliquotaEstadual == null) {
                this.aliquotaEstadual = registro.getAliquotaICMS();
            }
        } else {
            // demais CFOPs - outros estados
            this.baseInterestadual = this.baseInterestadual.add(registro.getValorTotalItemNotaFiscal());
            if (this.aliquotaInterestadual == null) {
                this.aliquotaInterestadual = registro.getAliquotaICMS();
            }
        }
    }
}
