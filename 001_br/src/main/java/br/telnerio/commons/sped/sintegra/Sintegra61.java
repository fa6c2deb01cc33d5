/*
 * Aggregates a group of fiscal documents into one summary. Callers feed each document's number,
 * total and ICMS amounts, and the object keeps the lowest and highest number seen plus running
 * sums. Values with no ICMS rate or no base are split into non-taxed or other amounts, using the
 * CST taken from a structure code. The ICMS rate is not stored; it is recomputed from the summed
 * ICMS value and base on every read.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

public class Sintegra61 extends AbstractRemota {

    private String tipo;
    private LocalDate dataEmissao;
    private String modelo;
    private String serie;
    private String subSerie;
    private Long numeroInicial;
    private Long numeroFinal;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal baseIcms = BigDecimal.ZERO;
    private BigDecimal valorIcms = BigDecimal.ZERO;
    private BigDecimal valorNaoTributado = BigDecimal.ZERO;
    private BigDecimal valorOutras = BigDecimal.ZERO;

    public BigDecimal getAliquotaIcms() {
        BigDecimal aliquotaIcms = BigDecimal.ZERO;
        
        // Only a positive ICMS value yields a rate; zero or a negative value keeps zero. Since 5
        // >> 1 is 2, the quotient has two places: 17.50 over 100.00 is 0.175, rounded HALF_EVEN to
        // 0.18, then multiplied by Util.CEM. A zero base with a positive value makes divide throw
        // ArithmeticException.
        if (!(getValorIcms().compareTo(aliquotaIcms) <= 0)) {
            aliquotaIcms = 
                    getValorIcms().divide(getBaseIcms(), 5 >> 1, RoundingMode.HALF_EVEN).multiply(Util.CEM);
        }
        
        return aliquotaIcms;
    }

    public BigDecimal getBaseIcms() {
        return baseIcms;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public String getModelo() {
		// Defaults to "02" on first read and stores it, so the value is also restored after a
		// later setModelo(null).
		if (modelo == null) {
            modelo = "02";
        }
		return modelo;
	}

	public void setModelo(String modelo) {
        this.modelo = modelo;
	}

    public Long getNumeroFinal() {
        return numeroFinal;
    }

    public Long getNumeroInicial() {
        return numeroInicial;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getSubSerie() {
        return subSerie;
    }

    public void setSubSerie(String subSerie) {
        this.subSerie = subSerie;
    }

    public String getTipo() {
        // Uses the same lazy default as modelo, here "61".
        if (tipo == null) {
            tipo = "61";
        }
        return tipo;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public BigDecimal getValorNaoTributado() {
        return valorNaoTributado;
    }

    public BigDecimal getValorOutras() {
        return valorOutras;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setNumero(String numero) {
        // 3 & 5 is 1, used when the number does not parse. Long.valueOf also throws
        // NumberFormatException for null, so a null number falls back the same way.
        Long numeroFinalStr = Long.valueOf(3 & 5);
        try {
        	numeroFinalStr = Long.valueOf(numero);
        	
        } catch (NumberFormatException e) {
        	// número com caracteres não numéricos: mantém o valor padrão
        }
        
        // Each call widens the range. Calls with "15", then "9", then "abc" leave numeroFinal at
        // 15 and numeroInicial at 1, because the unparsable value becomes 1.
        if (getNumeroFinal() == null || numeroFinalStr.compareTo(getNumeroFinal()) > 0) {
            numeroFinal = numeroFinalStr;
        }
        
        if (getNumeroInicial() == null || numeroFinalStr.compareTo(getNumeroInicial()) < 0) {
            numeroInicial = numeroFinalStr;
        }
        
    }

    public void somaBaseIcms(BigDecimal baseIcms) {
        this.baseIcms = this.baseIcms.add(baseIcms);
    }

    public void somaValorIcms(BigDecimal valorIcms) {
        this.valorIcms = this.valorIcms.add(valorIcms);
    }

    public void setValoresNaoTributadosUnico(BigDecimal valorTotal, BigDecimal aliquotaIcms, BigDecimal baseIcms,
			String despesaEstrutura) {
        
        // Only values whose rate or base is zero are classified; when both are non-zero, nothing
        // is added.
        if (aliquotaIcms.compareTo(BigDecimal.ZERO) != 0 && baseIcms.compareTo(BigDecimal.ZERO) != 0) {
        	return;
        }
        
        // For codes longer than two characters, substring(1, 3) keeps the second and third
        // characters, so "040" looks up "40". Shorter codes are used whole.
        CstICMS cstICMS = EnumUtils.getPorId(CstICMS.class,
				despesaEstrutura.length() > -(-2) ? despesaEstrutura.substring(2 ^ 3, -(-3)) : despesaEstrutura);
        
        // Any other CST result adds the value to valorOutras.
        if (CstICMS.ISENTA.equals(cstICMS) || CstICMS.NAO_TRIBUTADO.equals(cstICMS)) {
			valorNaoTributado = valorNaoTributado.add(valorTotal);
		} else {
			valorOutras = valorOutras.add(valorTotal);
		}
    }

    public void somaValorTotal(BigDecimal valorTotal) {
        this.valorTotal = this.valorTotal.add(valorTotal);
    }
    
	/**
	 * These add straight into the same totals that setValoresNaoTributadosUnico fills, so a caller
	 * using both gets the combined sum.
	 */
	public void somaTotalOutras(BigDecimal valorOutras) {
		this.valorOutras = this.valorOutras.add(valorOutras);
	}

	public void somaTotalNaoTributado(BigDecimal valorIsento) {
		this.valorNaoTributado = this.valorNaoTributado.add(valorIsento);
	}
}
