/*
 * Holds one fixed-asset credit line for block F and writes it as a text line in getLayout. One tax
 * code and one base serve both PIS and COFINS, so those two values are written twice, while the
 * rates and amounts stay separate for each tax. Fields 16 and 17 are always written empty, and the
 * rest follow the numbered positions in the field comments.
 */
package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IdentificacaoBemPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorOrigemBem;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorUtilizacaoBem;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "F120", descricao = "BENS INCORPORADOS AO ATIVO IMOBILIZADO - OPERAÇÕES GERADORAS DE CRÉDITOS COM BASE NOS ENCARGOS DE DEPRECIAÇÃO E AMORTIZAÇÃO")
public class RegistroF120 extends RegistroSped  implements RegistroBlocoFPisCofins {

	/*02*/
	private String baseCalculoCredito;

	/*03*/
	private IdentificacaoBemPisCofins identificacaoBem;

	/*04*/
	private IndicadorOrigemBem origemBemPisCofins;

	/*05*/
	private IndicadorUtilizacaoBem utilizacaoBem;

	/*06*/
	private BigDecimal valorOperacao;

	/*07*/
	private BigDecimal valorExclusao;

	/*08 e 12*/
	private CstPisCofins cst;

	/*09 e 13*/
	private BigDecimal baseCalculo;

	/*10*/
	private BigDecimal aliquotaPis;

	/*11*/
	private BigDecimal valorPis;

	/*14*/
	private BigDecimal aliquotaCofins;

	/*15*/
	private BigDecimal valorCofins;

	/*18*/
	private String descricao;


	public String getBaseCalculoCredito() {
		return baseCalculoCredito;
	}

	public void setBaseCalculoCredito(String baseCalculoCredito) {
		this.baseCalculoCredito = baseCalculoCredito;
	}

	public IdentificacaoBemPisCofins getIdentificacaoBem() {
		return identificacaoBem;
	}

	public void setIdentificacaoBem(IdentificacaoBemPisCofins identificacaoBem) {
		this.identificacaoBem = identificacaoBem;
	}

	public IndicadorOrigemBem getOrigemBemPisCofins() {
		return origemBemPisCofins;
	}

	public void setOrigemBemPisCofins(IndicadorOrigemBem origemBemPisCofins) {
		this.origemBemPisCofins = origemBemPisCofins;
	}

	public IndicadorUtilizacaoBem getUtilizacaoBem() {
		return utilizacaoBem;
	}

	public void setUtilizacaoBem(IndicadorUtilizacaoBem utilizacaoBem) {
		this.utilizacaoBem = utilizacaoBem;
	}

	public BigDecimal getValorOperacao() {
		return valorOperacao;
	}

	public void setValorOperacao(BigDecimal valorOperacao) {
		this.valorOperacao = valorOperacao;
	}

	public BigDecimal getValorExclusao() {
		return valorExclusao;
	}

	public void setValorExclusao(BigDecimal valorExclusao) {
		this.valorExclusao = valorExclusao;
	}

	public CstPisCofins getCst() {
		return cst;
	}

	public void setCst(CstPisCofins cst) {
		this.cst = cst;
	}

	public BigDecimal getBaseCalculo() {
		return baseCalculo;
	}

	public void setBaseCalculo(BigDecimal baseCalculo) {
		this.baseCalculo = baseCalculo;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getValorPis() {
		return valorPis;
	}

	public void setValorPis(BigDecimal valorPis) {
		this.valorPis = valorPis;
	}

	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getValorCofins() {
		return valorCofins;
	}

	public void setValorCofins(BigDecimal valorCofins) {
		this.valorCofins = valorCofins;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Unlike RegistroF100, numbers here go through appendNumero without a decimal-places argument,
	 * so their formatting is left to that one-argument form.
	 */
	@Override
	public String getLayout() {
		appendString(getSb(), this.getRegistro());
		appendString(getSb(), this.getBaseCalculoCredito());
		// The asset identification is written through its getCodigoSped value instead of
		// appendEnum, and a null identification writes an empty field instead of throwing.
		appendString(getSb(), this.getIdentificacaoBem() != null ? this.getIdentificacaoBem().getCodigoSped() : "");
		appendEnum(getSb(), this.getOrigemBemPisCofins());
		appendEnum(getSb(), this.getUtilizacaoBem());
		appendNumero(getSb(), this.getValorOperacao());
		appendNumero(getSb(), this.getValorExclusao());
		// Fields 08 to 11 form the PIS group: the shared CST and base, then the PIS rate and
		// amount.
		appendEnum(getSb(), this.getCst());
		appendNumero(getSb(), this.getBaseCalculo());
		appendNumero(getSb(), this.getAliquotaPis());
		appendNumero(getSb(), this.getValorPis());
		// Fields 12 to 15 repeat the same CST and base for COFINS, so changing either property
		// changes both taxes' output.
		appendEnum(getSb(), this.getCst());
		appendNumero(getSb(), this.getBaseCalculo());
		appendNumero(getSb(), this.getAliquotaCofins());
		appendNumero(getSb(), this.getValorCofins());
		// Fields 16 and 17 have no backing property and are written empty, which keeps the
		// description at position 18.
		appendString(getSb(), "");
		appendString(getSb(), "");
		appendString(getSb(), this.getDescricao());
		appendFim(getSb());
		return getSb().toString();
	}
}
