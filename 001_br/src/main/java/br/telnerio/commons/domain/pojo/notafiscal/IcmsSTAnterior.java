package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;

/**
 * ICMS ST figures, including FCP ST and destination repasse values. Every BigDecimal getter
 * returns ZERO instead of null.
 */
public class IcmsSTAnterior extends AbstractPojoSimplificado {

	// Percentual utilizado para montar a base de substituicao
	private BigDecimal percentualMVAST;

	// Percentual utilizado para calcular icms st
	private BigDecimal percentualIcmsST;

	// Redução de base de calculo do icms st
	private BigDecimal percentualReducaoIcmsST;

	/**
	 * baseIcmsSt and baseIcmsStGravada are separate fields, and nothing in this class keeps them
	 * in step.
	 */
	private BigDecimal baseIcmsSt;

	private BigDecimal valorIcmsSt;

	private BigDecimal percentualFcpST;

	private BigDecimal baseFcpST;

	private BigDecimal valorFcpST;

	private BigDecimal valorIcmsProprio;

	private BigDecimal valorFcpInterno;

	/**
	 * Primitive flags default to false and need no null handling.
	 */
	private boolean icmsSTAnterior;

	private boolean icmsSTDestacado;

	private BigDecimal valorTotal;

	private BigDecimal baseIcmsStGravada;

	private BigDecimal valorBaseStDestinoRepasse;

	private BigDecimal valorIcmsStDestinoRepasse;

	/**
	 * @return the percentualMVAST
	 */
	public BigDecimal getPercentualMVAST() {
		// On first read a null field is replaced by ZERO and stored, so a getter never returns
		// null but can write the field. A value set to null reads back as ZERO, so "never set" and
		// "set to null" look the same from outside.
		if (percentualMVAST == null) {
			this.percentualMVAST = BigDecimal.ZERO;
		}
		return percentualMVAST;
	}

	/**
	 * @param percetualMVAST
	 *            the percentualMVAST to set
	 */
	public void setPercentualMVAST(BigDecimal percetualMVAST) {
		this.percentualMVAST = percetualMVAST;
	}

	/**
	 * @return the percentualIcmsST
	 */
	public BigDecimal getPercentualIcmsST() {
		if (percentualIcmsST == null) {
			this.percentualIcmsST = BigDecimal.ZERO;
		}
		return percentualIcmsST;
	}

	/**
	 * @param percentualIcmsST
	 *            the percentualIcmsST to set
	 */
	public void setPercentualIcmsST(BigDecimal percentualIcmsST) {
		this.percentualIcmsST = percentualIcmsST;
	}

	/**
	 * @return the percentualReducaoIcmsST
	 */
	public BigDecimal getPercentualReducaoIcmsST() {
		if (percentualReducaoIcmsST == null) {
			this.percentualReducaoIcmsST = BigDecimal.ZERO;
		}
		return percentualReducaoIcmsST;
	}

	/**
	 * @param percentualReducaoIcmsST
	 *            the percentualReducaoIcmsST to set
	 */
	public void setPercentualReducaoIcmsST(BigDecimal percentualReducaoIcmsST) {
		this.percentualReducaoIcmsST = percentualReducaoIcmsST;
	}

	/**
	 * @return the baseIcmsSt
	 */
	public BigDecimal getBaseIcmsSt() {
		if (baseIcmsSt == null) {
			this.baseIcmsSt = BigDecimal.ZERO;
		}
		return baseIcmsSt;
	}

	/**
	 * @param baseIcmsSt
	 *            the baseIcmsSt to set
	 */
	public void setBaseIcmsSt(BigDecimal baseIcmsSt) {
		this.baseIcmsSt = baseIcmsSt;
	}

	/**
	 * @return the valorIcmsSt
	 */
	public BigDecimal getValorIcmsSt() {
		if (valorIcmsSt == null) {
			this.valorIcmsSt = BigDecimal.ZERO;
		}
		return valorIcmsSt;
	}

	/**
	 * @param valorIcmsST
	 *            the valorIcmsSt to set
	 */
	public void setValorIcmsSt(BigDecimal valorIcmsST) {
		this.valorIcmsSt = valorIcmsST;
	}

	/**
	 * @return the percentualFcpST
	 */
	public BigDecimal getPercentualFcpST() {
		if (percentualFcpST == null) {
			this.percentualFcpST = BigDecimal.ZERO;
		}
		return percentualFcpST;
	}

	/**
	 * @param percentualFcpST
	 *            the percentualFcpST to set
	 */
	public void setPercentualFcpST(BigDecimal percentualFcpST) {
		this.percentualFcpST = percentualFcpST;
	}

	/**
	 * @return the baseFcpST
	 */
	public BigDecimal getBaseFcpST() {
		if (baseFcpST == null) {
			this.baseFcpST = BigDecimal.ZERO;
		}
		return baseFcpST;
	}

	/**
	 * @param baseFcpST
	 *            the baseFcpST to set
	 */
	public void setBaseFcpST(BigDecimal baseFcpST) {
		this.baseFcpST = baseFcpST;
	}

	/**
	 * @return the valorFcpST
	 */
	public BigDecimal getValorFcpST() {
		if (valorFcpST == null) {
			this.valorFcpST = BigDecimal.ZERO;
		}
		return valorFcpST;
	}

	/**
	 * @param valorFcpST
	 *            the valorFcpST to set
	 */
	public void setValorFcpST(BigDecimal valorFcpST) {
		this.valorFcpST = valorFcpST;
	}

	/**
	 * @return the valorIcmsProprio
	 */
	public BigDecimal getValorIcmsProprio() {
		if (valorIcmsProprio == null) {
			this.valorIcmsProprio = BigDecimal.ZERO;
		}
		return valorIcmsProprio;
	}

	/**
	 * @param valorIcmsProprio
	 *            the valorIcmsProprio to set
	 */
	public void setValorIcmsProprio(BigDecimal valorIcmsProprio) {
		this.valorIcmsProprio = valorIcmsProprio;
	}

	/**
	 * @return the icmsSTAnterior
	 */
	public boolean isIcmsSTAnterior() {
		return icmsSTAnterior;
	}

	/**
	 * @param icmsSTAnterior
	 *            the icmsSTAnterior to set
	 */
	public void setIcmsSTAnterior(boolean icmsSTAnterior) {
		this.icmsSTAnterior = icmsSTAnterior;
	}

	/**
	 * @return the icmsSTDestacado
	 */
	public boolean isIcmsSTDestacado() {
		return icmsSTDestacado;
	}

	/**
	 * @param icmsSTDestacado
	 *            the icmsSTDestacado to set
	 */
	public void setIcmsSTDestacado(boolean icmsSTDestacado) {
		this.icmsSTDestacado = icmsSTDestacado;
	}

	/**
	 * @return the valorFcpInterno
	 */
	public BigDecimal getValorFcpInterno() {
		if (valorFcpInterno == null) {
			this.valorFcpInterno = BigDecimal.ZERO;
		}
		return valorFcpInterno;
	}

	/**
	 * @param valorFcpInterno
	 *            the valorFcpInterno to set
	 */
	public void setValorFcpInterno(BigDecimal valorFcpInterno) {
		this.valorFcpInterno = valorFcpInterno;
	}

	/**
	 * @return the valorTotal
	 */
	public BigDecimal getValorTotal() {
		if (valorTotal == null) {
			this.valorTotal = BigDecimal.ZERO;
		}
		return valorTotal;
	}

	/**
	 * @param valorTotal
	 *            the valorTotal to set
	 */
	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	/**
	 * @return the baseIcmsStGravada
	 */
	public BigDecimal getBaseIcmsStGravada() {
		if (baseIcmsStGravada == null) {
			this.baseIcmsStGravada = BigDecimal.ZERO;
		}
		return baseIcmsStGravada;
	}

	/**
	 * @param baseIcmsStGravada
	 *            the baseIcmsStGravada to set
	 */
	public void setBaseIcmsStGravada(BigDecimal baseIcmsStGravada) {
		this.baseIcmsStGravada = baseIcmsStGravada;
	}

	/**
	 * Follows the same null-to-ZERO rule as the other getters.
	 */
	public BigDecimal getValorBaseStDestinoRepasse() {
		if (valorBaseStDestinoRepasse == null) {
			this.valorBaseStDestinoRepasse = BigDecimal.ZERO;
		}
		return valorBaseStDestinoRepasse;
	}

	public void setValorBaseStDestinoRepasse(BigDecimal valorBaseStDestinoRepasse) {
		this.valorBaseStDestinoRepasse = valorBaseStDestinoRepasse;
	}

	/**
	 * @return the valorIcmsStDestinoRepasse
	 */
	public BigDecimal getValorIcmsStDestinoRepasse() {
		if (valorIcmsStDestinoRepasse == null) {
			this.valorIcmsStDestinoRepasse = BigDecimal.ZERO;
		}
		return valorIcmsStDestinoRepasse;
	}

	/**
	 * @param valorIcmsStDestinoRepasse
	 *            the valorIcmsStDestinoRepasse to set
	 */
	public void setValorIcmsStDestinoRepasse(BigDecimal valorIcmsStDestinoRepasse) {
		this.valorIcmsStDestinoRepasse = valorIcmsStDestinoRepasse;
	}

	/**
	 * Reads through the getters, so neither value passed to Util is ever null, and an unset field
	 * arrives as ZERO. Returns true when either base or value is not null-or-zero per Util. For
	 * example, base 100.00 with value 0 gives true, and both unset gives false.
	 */
	public boolean possuiCalculoIcmsSt() {
		if (Util.bigDecimalNullOrZero(getBaseIcmsSt()) && Util.bigDecimalNullOrZero(getValorIcmsSt())) {
			return false;
		} else {
			return true;
		}
	}

}
