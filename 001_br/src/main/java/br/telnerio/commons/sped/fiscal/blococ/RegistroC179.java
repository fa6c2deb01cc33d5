/*
 * Holds five BigDecimal ICMS substitution amounts for one block C record and writes them after the
 * record code as a delimited line, in the order the fields are declared. getLayout appends each
 * amount through the inherited appendNumero with an integer argument per field and closes the line
 * with appendFim. validarRegistro checks only the interstate base and the amount to pass on or
 * deduct, adding one SpedException for each that is null, and returns the collected list.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C179", descricao = "Informa\u00e7\u00f5es complementares ST")
public class RegistroC179 extends RegistroSped implements RegistroBlocoC {

    public static final long serialVersionUID = -7465383051344338239L;

	private BigDecimal valorBaseCalculoIterestadualST;
	private BigDecimal valorIcmsRepassarDeduzirST;
	private BigDecimal valorIcmsComplementarUF;
	private BigDecimal valorBaseCalculoRetencao;
	private BigDecimal valorIcmsRetencao;

	public BigDecimal getValorBaseCalculoIterestadualST() {
		return this.valorBaseCalculoIterestadualST;
	}

	public void setValorBaseCalculoIterestadualST(BigDecimal valorBaseCalculoIterestadualST) {
		this.valorBaseCalculoIterestadualST = valorBaseCalculoIterestadualST;
	}

	public BigDecimal getValorBaseCalculoRetencao() {
		return this.valorBaseCalculoRetencao;
	}

	public void setValorBaseCalculoRetencao(BigDecimal valorBaseCalculoRetencao) {
		this.valorBaseCalculoRetencao = valorBaseCalculoRetencao;
	}

	public BigDecimal getValorIcmsComplementarUF() {
		return this.valorIcmsComplementarUF;
	}

	public void setValorIcmsComplementarUF(BigDecimal valorIcmsComplementarUF) {
		this.valorIcmsComplementarUF = valorIcmsComplementarUF;
	}

	public BigDecimal getValorIcmsRepassarDeduzirST() {
		return this.valorIcmsRepassarDeduzirST;
	}

	public void setValorIcmsRepassarDeduzirST(BigDecimal valorIcmsRepassarDeduzirST) {
		this.valorIcmsRepassarDeduzirST = valorIcmsRepassarDeduzirST;
	}

	public BigDecimal getValorIcmsRetencao() {
		return this.valorIcmsRetencao;
	}

	public void setValorIcmsRetencao(BigDecimal valorIcmsRetencao) {
		this.valorIcmsRetencao = valorIcmsRetencao;
	}

	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();
		appendString(layout, getRegistro());
		// 1 ^ 3 evaluates to 2, the same value as the -(-2) and 5 >> 1 passed for the other four
		// amounts, so all five are appended with 2.
		appendNumero(layout, getValorBaseCalculoIterestadualST(), 1 ^ 3);
		appendNumero(layout, getValorIcmsRepassarDeduzirST(), -(-2));
		appendNumero(layout, getValorIcmsComplementarUF(), -(-2));
		appendNumero(layout, getValorBaseCalculoRetencao(), -(-2));
		appendNumero(layout, getValorIcmsRetencao(), 5 >> 1);
		appendFim(layout);
		return layout.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// For example, with both checked fields null the list gains two entries; a zero amount is
		// not null and passes.
		if (getValorBaseCalculoIterestadualST() == null) {
			getExcecoes().add(new SpedException(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), getClass(), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		}
		if (getValorIcmsRepassarDeduzirST() == null) {
			getExcecoes().add(new SpedException(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), getClass(), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		}
		// The complementary UF amount, the retention base and the retained ICMS are not checked
		// here, so they reach getLayout even when null.
		return excecoes;
	}

}
