package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.math.BigDecimal;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "1600", descricao = "Total das operações com cartão de crédito e/ou débito")
public class Registro1600 extends RegistroSped implements RegistroBloco1 {

	public static final long serialVersionUID = -6802518891449476215L;
	private String codigoParticipante;
	private BigDecimal valorTotalCredito = BigDecimal.ZERO;
	private BigDecimal valorTotalDebito = BigDecimal.ZERO;

	/**
	 * <p>Preencher de acordo com o código de participante constante do registro 0150.</p>
	 * @return the codigoParticipante
	 */
	public String getCodigoParticipante() {
		return codigoParticipante;
	}

	/**
	 * <p>Preencher de acordo com o código de participante constante do registro 0150.</p>
	 * @param codigoParticipante the codigoParticipante to set
	 */
	public void setCodigoParticipante(String codigoParticipante) {
		this.codigoParticipante = codigoParticipante;
	}

	/**
	 * <p>Registrar o total das vendas referentes aos pagamentos com cartão crédito por código de participante do mês.</p>
	 *
	 * @return the valorTotalCredito
	 */
	public BigDecimal getValorTotalCredito() {
		return valorTotalCredito;
	}

	/**
	 * <p>Registrar o total das vendas referentes aos pagamentos com cartão crédito por código de participante do mês.</p>
	 *
	 * @param valorTotalCredito the valorTotalCredito to set
	 */
	public void setValorTotalCredito(BigDecimal valorTotalCredito) {
		this.valorTotalCredito = valorTotalCredito;
	}

	/**
	 * <p>Registrar o total das vendas referentes aos pagamentos com cartão débito por código de participante do mês.</p>
	 *
	 * @return the valorTotalDebito
	 */
	public BigDecimal getValorTotalDebito() {
		if (valorTotalDebito == null) {
			valorTotalDebito = BigDecimal.ZERO;
		}
		return valorTotalDebito;
	}

	/**
	 * <p>Registrar o total das vendas referentes aos pagamentos com cartão débito por código de participante do mês.</p>
	 *
	 * @param valorTotalDebito the valorTotalDebito to set
	 */
	public void setValorTotalDebito(BigDecimal valorTotalDebito) {
		if (valorTotalDebito == null) {
			valorTotalDebito = BigDecimal.ZERO;
		}
		this.valorTotalDebito = valorTotalDebito;
	}

	public void somaTotalCredito(BigDecimal valorTotalCredito) {
		this.valorTotalCredito = this.valorTotalCredito.add(valorTotalCredito);
	}

	public void somaTotalDebito(BigDecimal valorTotalDebito) {
		this.valorTotalDebito = this.valorTotalDebito.add(valorTotalDebito);
	}

	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();

		appendString(builder, getRegistro());
		appendString(builder, getCodigoParticipante());
		appendNumero(builder, getValorTotalCredito(), 2);
		appendNumero(builder, getValorTotalDebito(), 2);

		appendFim(builder);

		return builder.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		if (getValorTotalCredito().compareTo(BigDecimal.ZERO) == 0 && getValorTotalDebito().compareTo(BigDecimal.ZERO) == 0) {
			getExcecoes().add(new SpedException(IcmsCTe.IiIIiiiiiiIiiI(""), getClass(), new StringBuilder()
					.append(Collector.IiIIiiiiiiIiiI(""))
					.append(getCodigoParticipante())
					.append(IcmsCTe.IiIIiiiiiiIiiI("")).toString()));
		}
		return excecoes;
	}

}
