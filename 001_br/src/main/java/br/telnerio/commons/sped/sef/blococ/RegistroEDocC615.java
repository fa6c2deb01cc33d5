package br.telnerio.commons.sped.sef.blococ;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoC;

import java.math.BigDecimal;
import java.util.List;

@RegistroSefAnotacao(registro = "C615", descricao = "COMPLEMENTO DO ITEM ISS")
public class RegistroEDocC615 extends RegistroSef implements RegistroSefBlocoC {

	public static final long	serialVersionUID	= -2483536136288519216L;

	/**
	 * Valor da base de cálculo do ISS
	 */
	private BigDecimal	baseIss				= BigDecimal.ZERO;

	/**
	 * Alíquota aplicada no cálculo do ISS
	 */
	private BigDecimal	aliquotaIss			= BigDecimal.ZERO;

	/**
	 * Valor do ISS
	 */
	private BigDecimal	valorIss			= BigDecimal.ZERO;

	/**
	 * Valor isento de ISS
	 */
	private BigDecimal	isentaIss			= BigDecimal.ZERO;

	/**
	 * Valor não tributado pelo ISS
	 */
	private BigDecimal	naoTributadaIss		= BigDecimal.ZERO;

	/**
	 * @return the baseIss
	 */
	public BigDecimal getBaseIss() {
		return baseIss;
	}

	/**
	 * @param baseIss
	 *            the baseIss to set
	 */
	public void setBaseIss(BigDecimal baseIss) {
		this.baseIss = baseIss;
	}

	/**
	 * @return the valorIss
	 */
	public BigDecimal getValorIss() {
		return valorIss;
	}

	/**
	 * @param valorIss
	 *            the valorIss to set
	 */
	public void setValorIss(BigDecimal valorIss) {
		this.valorIss = valorIss;
	}

	/**
	 * @return the aliquotaIss
	 */
	public BigDecimal getAliquotaIss() {
		return aliquotaIss;
	}

	/**
	 * @param aliquotaIss
	 *            the aliquotaIss to set
	 */
	public void setAliquotaIss(BigDecimal aliquotaIss) {
		this.aliquotaIss = aliquotaIss;
	}

	/**
	 * @return the isentaIss
	 */
	public BigDecimal getIsentaIss() {
		return isentaIss;
	}

	/**
	 * @param isentaIss
	 *            the isentaIss to set
	 */
	public void setIsentaIss(BigDecimal isentaIss) {
		this.isentaIss = isentaIss;
	}

	/**
	 * @return the naoTributadaIss
	 */
	public BigDecimal getNaoTributadaIss() {
		return naoTributadaIss;
	}

	/**
	 * @param naoTributadaIss
	 *            the naoTributadaIss to set
	 */
	public void setNaoTributadaIss(BigDecimal naoTributadaIss) {
		this.naoTributadaIss = naoTributadaIss;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendNumero(getSb(), getBaseIss(), 2);
		appendNumero(getSb(), getAliquotaIss(), 2);
		appendNumero(getSb(), getValorIss(), 2);
		appendNumero(getSb(), getIsentaIss(), 2);
		appendNumero(getSb(), getNaoTributadaIss(), 2);
		appendFim(getSb());

		return getSb().toString();
	}

	@Override
	public List<SefException> validarRegistro() throws SefException {
		return excecoes;
	}

}
