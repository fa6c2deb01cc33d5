package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "1601", descricao = "OPERAÇÕES COM INSTRUMENTOS DE PAGAMENTOS\n" +
		"ELETRÔNICOS (VÁLIDO A PARTIR DE 01/01/2022)")
public class Registro1601 extends RegistroSped implements RegistroBloco1 {

	private String codigoInstituicao;
	private String codigoIntermediador;
	private BigDecimal valorBrutoVendasICMS = BigDecimal.ZERO;
	private BigDecimal valorBrutoVendasISS = BigDecimal.ZERO;
	private BigDecimal valorOutros = BigDecimal.ZERO;

	public Registro1601(String codigoInstituicao, String codigoIntermediador) {
		super();
		this.codigoInstituicao = codigoInstituicao;
		this.codigoIntermediador = codigoIntermediador;
	}

	/**
	 * <p>Preencher de acordo com o código de participante constante
	 * do registro 0150 correspondente à instituição Provedora do IIEPA.
	 * Caso a instituição Provedora não seja participante para o FISCO,
	 * preencher com Código Sequencial para Provedora – “CSP1”.
	 * </p>
	 *
	 * @return the codigoInstituicao
	 */
	public String getCodigoInstituicao() {
		if (codigoInstituicao == null) {
			codigoInstituicao = "";
		}
		return codigoInstituicao;
	}

	/**
	 * <p>Preencher de acordo com o código de participante constante
	 * do registro 0150 correspondente à instituição Provedora do IIEPA.
	 * Caso a instituição Provedora não seja participante para o FISCO,
	 * preencher com Código Sequencial para Provedora – “CSP1”.
	 * </p>
	 *
	 * @param codigoInstituicao the codigoInstituicao to set
	 */
	public void setCodigoInstituicao(String codigoInstituicao) {
		this.codigoInstituicao = codigoInstituicao;
	}

	/**
	 * <p>Preencher de acordo com o código de participante constante
	 * do registro 0150 correspondente ao intermediador do IIEPA.
	 * Caso não haja intermediador ou o intermediador não seja
	 * participante para o FISCO, preencher com Código Sequencial
	 * para Intermediador – “CSI1”.
	 * </p>
	 *
	 * @return the codigoIntermediador
	 */
	public String getCodigoIntermediador() {
		if (codigoIntermediador == null) {
			codigoIntermediador = "";
		}
		return codigoIntermediador;
	}

	/**
	 * <p>Preencher de acordo com o código de participante constante
	 * do registro 0150 correspondente ao intermediador do IIEPA.
	 * Caso não haja intermediador ou o intermediador não seja
	 * participante para o FISCO, preencher com Código Sequencial
	 * para Intermediador – “CSI1”.
	 * </p>
	 *
	 * @param codigoIntermediador the codigoIntermediador to set
	 */
	public void setCodigoIntermediador(String codigoIntermediador) {
		this.codigoIntermediador = codigoIntermediador;
	}

	/**
	 * <p>Somatória do período do valor bruto das operações sujeitas ao ICMS,
	 * com a utilização de qualquer IIEPA.</p>
	 *
	 * @return the valorBrutoVendasICMS
	 */
	public BigDecimal getValorBrutoVendasICMS() {
		return valorBrutoVendasICMS;
	}

	public Registro1601 somaValorBrutoVendasICMS(BigDecimal valorBrutoVendasICMS) {
		this.valorBrutoVendasICMS = this.valorBrutoVendasICMS.add(valorBrutoVendasICMS);
		return this;
	}

	/**
	 * <p>Somatória do período do valor bruto das operações sujeitas ao ISS,
	 * com a utilização de qualquer IIEPA.
	 * </p>
	 *
	 * @return the valorBrutoVendasISS
	 */
	public BigDecimal getValorBrutoVendasISS() {
		return valorBrutoVendasISS;
	}

	public Registro1601 somaValorBrutoVendasISS(BigDecimal valorBrutoVendasISS) {
		this.valorBrutoVendasISS = this.valorBrutoVendasISS.add(valorBrutoVendasISS);
		return this;
	}

	/**
	 * <p>Somatória do período do valor bruto das demais operações,
	 * com a utilização de qualquer IIEPA.
	 * </p>
	 *
	 * @return the valorOutros
	 */
	public BigDecimal getValorOutros() {
		return valorOutros;
	}

	public Registro1601 somaValorOutros(BigDecimal valorOutros) {
		this.valorOutros = this.valorOutros.add(valorOutros);
		return this;
	}

	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		appendString(builder, getCodigoInstituicao());
		appendString(builder, getCodigoIntermediador());
		appendNumero(builder, getValorBrutoVendasICMS(), 2);
		appendNumero(builder, getValorBrutoVendasISS(), 2);
		appendNumero(builder, getValorOutros(), 2);
		appendFim(builder);
		return builder.toString();
	}

}
