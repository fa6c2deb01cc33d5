/*
 * Holds one account's periodic balance detail (I155) and turns it into a single output line or a
 * list of validation errors. Callers fill the fields through the setters. getLayout then emits the
 * record name followed by account, cost center, opening balance and its movement type, debits,
 * credits, and closing balance and its movement type, in that fixed order, using helpers inherited
 * from RegistroSpedContabil. validarRegistro checks the required fields and adds one exception per
 * missing value to the inherited exception list instead of stopping at the first.
 */
package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

import java.math.BigDecimal;
import java.util.List;

import evlarix.pojo.ContainerContaRest;

@RegistroSpedContabilAnotacao(registro = "I155", descricao = "Detalhe dos saldos periódicos")
public class RegistroI155 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI {

	public static final long serialVersionUID = 6322621201454024714L;

	private String codigoConta;

	/**
	 * Cost center code; validarRegistro does not check it, and it is passed to appendString as is,
	 * even when null.
	 */
	private String codigoCusto;

	/**
	 * Opening balance; required by validarRegistro and written by appendNumero with 2 as its last
	 * argument, like the other three amounts.
	 */
	private BigDecimal valorSaldoInicial;

    /**
     * Movement type paired with the opening balance; validarRegistro does not check it, and
     * getLayout writes an empty string in its place when it is null.
     */
    private TipoMovimentoContabil tipoMovimentoInicial;

	private BigDecimal valorDebito;

	private BigDecimal valorCredito;

	private BigDecimal valorSaldoFinal;

    /**
     * Movement type paired with the closing balance; unchecked and written the same way as the
     * opening one.
     */
    private TipoMovimentoContabil tipoMovimentoFinal;

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public String getCodigoCusto() {
		return codigoCusto;
	}

	public void setCodigoCusto(String codigoCusto) {
		this.codigoCusto = codigoCusto;
	}

	public BigDecimal getValorSaldoInicial() {
		return valorSaldoInicial;
	}

	public void setValorSaldoInicial(BigDecimal valorSaldoInicial) {
		this.valorSaldoInicial = valorSaldoInicial;
	}

	public TipoMovimentoContabil getTipoMovimentoInicial() {
		return tipoMovimentoInicial;
	}

	public void setTipoMovimentoInicial(TipoMovimentoContabil tipoMovimentoInicial) {
		this.tipoMovimentoInicial = tipoMovimentoInicial;
	}

	public BigDecimal getValorDebito() {
		return valorDebito;
	}

	public void setValorDebito(BigDecimal valorDebito) {
		this.valorDebito = valorDebito;
	}

	public BigDecimal getValorCredito() {
		return valorCredito;
	}

	public void setValorCredito(BigDecimal valorCredito) {
		this.valorCredito = valorCredito;
	}

	public BigDecimal getValorSaldoFinal() {
		return valorSaldoFinal;
	}

	public void setValorSaldoFinal(BigDecimal valorSaldoFinal) {
		this.valorSaldoFinal = valorSaldoFinal;
	}

	public TipoMovimentoContabil getTipoMovimentoFinal() {
		return tipoMovimentoFinal;
	}

	public void setTipoMovimentoFinal(TipoMovimentoContabil tipoMovimentoFinal) {
		this.tipoMovimentoFinal = tipoMovimentoFinal;
	}

	@Override
	public String getLayout() {
		// The order of these calls is the column order of the record; inserting, removing or
		// swapping one shifts every later column.
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		appendString(builder, getCodigoConta());
		appendString(builder, getCodigoCusto());
		appendNumero(builder, getValorSaldoInicial(), 2);
		// A null type still writes an empty field rather than skipping it, so the debit, credit
		// and closing columns keep their positions.
		appendString(builder, getTipoMovimentoInicial() != null ? getTipoMovimentoInicial().getId() : "");
		appendNumero(builder, getValorDebito(), 2);
		appendNumero(builder, getValorCredito(), 2);
		appendNumero(builder, getValorSaldoFinal(), 2);
		appendString(builder, getTipoMovimentoFinal() != null ? getTipoMovimentoFinal().getId() : "");
		appendFim(builder);

		return builder.toString();
	}

	/**
	 * Each null required field adds one SpedContabilException that wraps a second one carrying
	 * this class; with the account and all four amounts null, one call adds five entries. The
	 * result is the inherited excecoes field.
	 */
	@Override
	public List<SpedContabilException> validarRegistro() throws SpedContabilException {

		// Only null counts as missing here; an empty account code passes this check.
		if (getCodigoConta() == null) {
			getExcecoes()
					.add(new SpedContabilException(FlexUtil.IiIIiiiiiiIiiI((""))
							, new SpedContabilException(ContainerContaRest.IiIIiiiiiiIiiI(""), getClass(), FlexUtil.IiIIiiiiiiIiiI(""))));
		}

		if (getValorSaldoInicial() == null) {
			getExcecoes().add(new SpedContabilException(ContainerContaRest.IiIIiiiiiiIiiI("")
					, new SpedContabilException(FlexUtil.IiIIiiiiiiIiiI("")
					, getClass(), ContainerContaRest.IiIIiiiiiiIiiI(""))));
		}

		if (getValorDebito() == null) {
			getExcecoes().add(new SpedContabilException(FlexUtil.IiIIiiiiiiIiiI("")
					, new SpedContabilException(ContainerContaRest.IiIIiiiiiiIiiI("")
					, getClass(), FlexUtil.IiIIiiiiiiIiiI(""))));
		}

		if (getValorCredito() == null) {
			getExcecoes().add(new SpedContabilException(ContainerContaRest.IiIIiiiiiiIiiI("")
					, new SpedContabilException(FlexUtil.IiIIiiiiiiIiiI("")
					, getClass(), ContainerContaRest.IiIIiiiiiiIiiI(""))));
		}

		if (getValorSaldoFinal() == null) {
			getExcecoes().add(new SpedContabilException(FlexUtil.IiIIiiiiiiIiiI("")
					, new SpedContabilException(ContainerContaRest.IiIIiiiiiiIiiI("")
					, getClass(), FlexUtil.IiIIiiiiiiIiiI(""))));
		}

		return excecoes;
	}

}
