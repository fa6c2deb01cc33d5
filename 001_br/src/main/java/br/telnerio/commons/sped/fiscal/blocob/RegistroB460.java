package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.sped.fiscal.IndicadorObrigacao;
import br.telnerio.commons.sped.fiscal.IndicadorOrigemProcesso;
import br.telnerio.commons.sped.fiscal.IndicadorTipoDeducao;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

import java.math.BigDecimal;

/**
 * Representa o Registro de Deduções do ISS
 * 
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "B460", descricao = "DEDUÇÕES DO ISS")
public class RegistroB460 extends RegistroSped implements RegistroBlocoB {

	/**
	 * Fields start null and no constructor fills them, so any field left unset reaches getLayout
	 * as null.
	 */
	private IndicadorTipoDeducao indicadorDeducao;
	private BigDecimal valorDeducao;
	private String numeroProcesso;
	private IndicadorOrigemProcesso origemProcesso;
	private String descricaoProcesso;
	private String codigoObservacao;
	/**
	 * This field, its getter and its setter spell the name with the letter ç, so callers must use
	 * that exact spelling, while the type IndicadorObrigacao does not.
	 */
	private IndicadorObrigacao indicadorObrigação;

	/**
	 * @return the indicadorDeducao
	 */
	public IndicadorTipoDeducao getIndicadorDeducao() {
		return indicadorDeducao;
	}

	/**
	 * @param indicadorDeducao
	 *            the indicadorDeducao to set
	 */
	public void setIndicadorDeducao(IndicadorTipoDeducao indicadorDeducao) {
		this.indicadorDeducao = indicadorDeducao;
	}

	/**
	 * @return the valorDeducao
	 */
	public BigDecimal getValorDeducao() {
		return valorDeducao;
	}

	/**
	 * @param valorDeducao
	 *            the valorDeducao to set
	 */
	public void setValorDeducao(BigDecimal valorDeducao) {
		this.valorDeducao = valorDeducao;
	}

	/**
	 * @return the numeroProcesso
	 */
	public String getNumeroProcesso() {
		return numeroProcesso;
	}

	/**
	 * @param numeroProcesso
	 *            the numeroProcesso to set
	 */
	public void setNumeroProcesso(String numeroProcesso) {
		this.numeroProcesso = numeroProcesso;
	}

	/**
	 * @return the origemProcesso
	 */
	public IndicadorOrigemProcesso getOrigemProcesso() {
		return origemProcesso;
	}

	/**
	 * @param origemProcesso
	 *            the origemProcesso to set
	 */
	public void setOrigemProcesso(IndicadorOrigemProcesso origemProcesso) {
		this.origemProcesso = origemProcesso;
	}

	/**
	 * @return the descricaoProcesso
	 */
	public String getDescricaoProcesso() {
		return descricaoProcesso;
	}

	/**
	 * @param descricaoProcesso
	 *            the descricaoProcesso to set
	 */
	public void setDescricaoProcesso(String descricaoProcesso) {
		this.descricaoProcesso = descricaoProcesso;
	}

	/**
	 * @return the codigoObservacao
	 */
	public String getCodigoObservacao() {
		return codigoObservacao;
	}

	/**
	 * @param codigoObservacao
	 *            the codigoObservacao to set
	 */
	public void setCodigoObservacao(String codigoObservacao) {
		this.codigoObservacao = codigoObservacao;
	}

	/**
	 * @return the indicadorObrigação
	 */
	public IndicadorObrigacao getIndicadorObrigação() {
		return indicadorObrigação;
	}

	/**
	 * @param indicadorObrigação
	 *            the indicadorObrigação to set
	 */
	public void setIndicadorObrigação(IndicadorObrigacao indicadorObrigação) {
		this.indicadorObrigação = indicadorObrigação;
	}

	@Override
	public String getLayout() {
		RegistroB460 reg = this;
		StringBuilder builder = new StringBuilder();

		// The append calls run in this order, so the line order fixes the field order of the B460
		// line, and moving a call moves that field in the output.
		reg.appendString(builder, reg.getRegistro());
		reg.appendEnum(builder, reg.getIndicadorDeducao());
		// valorDeducao is the only amount in this record and the only field passed through
		// appendNumero, with 2 as its last argument.
		reg.appendNumero(builder, reg.getValorDeducao(), 2);
		reg.appendString(builder, reg.getNumeroProcesso());
		reg.appendString(builder, reg.getOrigemProcesso());
		reg.appendString(builder, reg.getDescricaoProcesso());
		reg.appendString(builder, reg.getCodigoObservacao());
		reg.appendEnum(builder, reg.getIndicadorObrigação());
		reg.appendFim(builder);

		return builder.toString();
	}

}
