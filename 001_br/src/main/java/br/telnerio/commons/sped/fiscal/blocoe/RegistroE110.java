/*
 * Accumulates the ICMS assessment totals for a period and renders them as one line. Callers feed
 * values through the soma* methods, through somaValorAjuste with an adjustment code, or through
 * atualizaValoresE111 with a child adjustment record. Each of these adds to a running total, while
 * the set* methods replace a total instead. getValorSaldoApurado derives the balance from those
 * totals, and getValorICMSRecolher, getSaldoCredorATransportar and getLayout all build on it. The
 * child adjustment list, the additional-info list and the benefit map are held for the caller but
 * are not written by getLayout.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blococ.AgrupadorBeneficioFiscalRS;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "E110", descricao = "Apuracao do ICMS")
public class RegistroE110 extends RegistroSped implements RegistroBlocoE {

	/**
	 * Every total starts at zero so the soma* methods can add without a null check. The trailing
	 * numbers are field positions; positions 11, 13, 14 and 16 are not stored but derived in
	 * getLayout.
	 */
	private BigDecimal valorTotalDebitos = BigDecimal.ZERO; // 2

	private BigDecimal valorAjusteDebitos = BigDecimal.ZERO; // 3

	private BigDecimal valorTotalAjusteDebitos = BigDecimal.ZERO; // 4

	private BigDecimal valorEstornoCreditos = BigDecimal.ZERO; // 5

	private BigDecimal valorTotalCreditos = BigDecimal.ZERO; // 6

	private BigDecimal valorAjusteCreditos = BigDecimal.ZERO; // 7

	private BigDecimal valorTotalAjusteCreditos = BigDecimal.ZERO; // 8

	private BigDecimal valorEstornoDebitos = BigDecimal.ZERO; // 9

	private BigDecimal valorSaldoCredorAnterior = BigDecimal.ZERO; // 10

	private BigDecimal valorTotalDeducoes = BigDecimal.ZERO; // 12

	private BigDecimal valorDebitoExtraApuracao = BigDecimal.ZERO; // 15

	private List<RegistroE111> ajustes;

	private List<RegistroE115> informacoesAdicionais;
	
	/**
	 * Keyed by the benefit code concatenated with the CFOP, so repeated calls for the same pair
	 * add into one E115 instead of creating duplicates. This map is kept apart from
	 * informacoesAdicionais.
	 */
	private final Map<String, RegistroE115> informacoesAdicionaisBeneficiosRS = new HashMap<>();

	public RegistroE110() {

	}

	public BigDecimal getValorAjusteCreditos() {
		return valorAjusteCreditos;
	}
	
	/**
	 * Adds the argument to the running total. BigDecimal.add throws NullPointerException on a null
	 * argument, and the same holds for every soma* method.
	 */
	public void somaValorAjusteCreditos(BigDecimal valorAjusteCreditos) {
		this.valorAjusteCreditos = this.valorAjusteCreditos.add(valorAjusteCreditos);
	}

	public BigDecimal getValorAjusteDebitos() {
		return valorAjusteDebitos;
	}
	
	public void somaValorAjusteDebitos(BigDecimal valorAjusteDebitos) {
		this.valorAjusteDebitos = this.valorAjusteDebitos.add(valorAjusteDebitos);
	}

	public BigDecimal getValorDebitoExtraApuracao() {
		return valorDebitoExtraApuracao;
	}

	public void somaValorDebitoExtraApuracao(BigDecimal valorDebitoExtraApuracao) {
		this.valorDebitoExtraApuracao = this.valorDebitoExtraApuracao.add(valorDebitoExtraApuracao);
	}

	public BigDecimal getValorEstornoCreditos() {
		return valorEstornoCreditos;
	}
	
	public void somaValorEstornoCreditos(BigDecimal valorEstornoCreditos) {
		this.valorEstornoCreditos = this.valorEstornoCreditos.add(valorEstornoCreditos);
	}

	public BigDecimal getValorEstornoDebitos() {
		return valorEstornoDebitos;
	}
	
	public void somaValorTotalDeducoes(BigDecimal valorTotalDeducoes) {
		this.valorTotalDeducoes = this.valorTotalDeducoes.add(valorTotalDeducoes);
	}
	
	public void somaValorEstornoDebitos(BigDecimal valorEstornoDebitos) {
		this.valorEstornoDebitos = this.valorEstornoDebitos.add(valorEstornoDebitos);
	}
	
	/**
	 * The amount payable is the computed balance minus deductions: a balance of 1000.00 with
	 * deductions of 150.00 gives 850.00. It goes negative when deductions exceed the balance.
	 */
	public BigDecimal getValorICMSRecolher() {
		return getValorSaldoApurado().subtract(getValorTotalDeducoes());
		
	}

	/**
	 * Subtracts the credit-side sum from the debit-side sum. Example: debits 1000 + debit
	 * adjustments 50 + other debit adjustments 20 + credit reversals 30 = 1100, against credits
	 * 800 + credit adjustments 0 + other credit adjustments 100 + debit reversals 0 + previous
	 * credit balance 300 = 1200, which gives -100. A negative result is a credit balance.
	 */
	public BigDecimal getValorSaldoApurado() {
		BigDecimal parte1 = 
		this.getValorTotalDebitos()
		.add(this.getValorAjusteDebitos())
		.add(this.getValorTotalAjusteDebitos())
		.add(this.getValorEstornoCreditos());
		
		BigDecimal parte2 = 
		this.getValorTotalCreditos()
		.add(this.getValorAjusteCreditos())
		.add(this.getValorTotalAjusteCreditos())
		.add(this.getValorEstornoDebitos())
		.add(this.getValorSaldoCredorAnterior());
		
		return parte1.subtract(parte2);
	}

	public BigDecimal getValorSaldoCredorAnterior() {
		return valorSaldoCredorAnterior;
	}

	public void somaValorSaldoCredorAnterior(BigDecimal valorSaldoCredorAnterior) {
		this.valorSaldoCredorAnterior = this.valorSaldoCredorAnterior.add(valorSaldoCredorAnterior);
	}

	public BigDecimal getValorTotalAjusteCreditos() {
		return valorTotalAjusteCreditos;
	}

	public void somaValorTotalAjusteCreditos(BigDecimal valorTotalAjusteCreditos) {
		this.valorTotalAjusteCreditos = this.valorTotalAjusteCreditos.add(valorTotalAjusteCreditos);
	}

	public BigDecimal getValorTotalAjusteDebitos() {
		return valorTotalAjusteDebitos;
	}

	public void somaValorTotalAjusteDebitos(BigDecimal valorTotalAjusteDebitos) {
		this.valorTotalAjusteDebitos = this.valorTotalAjusteDebitos.add(valorTotalAjusteDebitos);
	}

	public BigDecimal getValorTotalCreditos() {
		return valorTotalCreditos;
	}

	/**
	 * Replaces the total rather than adding to it, so calling it after soma* discards the earlier
	 * sums. Passing null makes later additions and getValorSaldoApurado throw.
	 */
	public void setValorTotalCreditos(BigDecimal valorTotalCreditos) {
		this.valorTotalCreditos = valorTotalCreditos;
	}

	public void somaValorTotalCreditos(BigDecimal valorTotalCreditos) {
		this.valorTotalCreditos = this.valorTotalCreditos.add(valorTotalCreditos);
	}

	public BigDecimal getValorTotalDebitos() {
		return valorTotalDebitos;
	}

	public void setValorTotalDebitos(BigDecimal valorTotalDebitos) {
		this.valorTotalDebitos = valorTotalDebitos;
	}

	public void somaValorTotalDebitos(BigDecimal valorTotalDebitos) {
		this.valorTotalDebitos = this.valorTotalDebitos.add(valorTotalDebitos);
	}

	public BigDecimal getValorTotalDeducoes() {
		return valorTotalDeducoes;
	}

	public void setValorTotalDeducoes(BigDecimal valorTotalDeducoes) {
		this.valorTotalDeducoes = valorTotalDeducoes;
	}

	/**
	 * Created lazily so callers can add to the returned list directly. setAjustes can replace it,
	 * even with null, and the next get turns null back into an empty list.
	 */
	public List<RegistroE111> getAjustes() {
		if (ajustes == null) {
			ajustes = new ArrayList<>();
		}

		return ajustes;
	}

	public void setAjustes(List<RegistroE111> ajustes) {
		this.ajustes = ajustes;
	}
	
	/**
	 * Positive only when the balance is negative: a balance of -100 yields 100, while 0 or any
	 * positive balance yields zero.
	 */
	public BigDecimal getSaldoCredorATransportar() {
		BigDecimal saldoApurado = getValorSaldoApurado();
		if (saldoApurado.compareTo(BigDecimal.ZERO) >= 0) {
			return BigDecimal.ZERO;
		}

		return saldoApurado.abs();
	}

	public List<RegistroE115> getInformacoesAdicionais() {
		if (informacoesAdicionais == null) {
			informacoesAdicionais = new ArrayList<>();
		}

		return informacoesAdicionais;
	}

	public void setInformacoesAdicionais(List<RegistroE115> informacoesAdicionais) {
		this.informacoesAdicionais = informacoesAdicionais;
	}

	public Map<String, RegistroE115> getInformacoesAdicionaisBeneficiosRS() {
		return informacoesAdicionaisBeneficiosRS;
	}
	
	/**
	 * For each grouping, finds or creates the E115 for its benefit code and CFOP and adds the
	 * grouping's value, so values that share a pair are summed. An empty list changes nothing.
	 */
	public void adicionaBeneficioFiscalRS(List<AgrupadorBeneficioFiscalRS> agrupadorBeneficios) {
		for (AgrupadorBeneficioFiscalRS agrupadorBeneficioFiscalRS : agrupadorBeneficios) { 
			RegistroE115 registroE115 = informacoesAdicionaisBeneficiosRS.
					computeIfAbsent((new StringBuilder()).append(agrupadorBeneficioFiscalRS.getCodigoBeneficio())
							.append(agrupadorBeneficioFiscalRS.getCfop()).toString(),
							__ -> new RegistroE115(agrupadorBeneficioFiscalRS.getCodigoBeneficio(),
									agrupadorBeneficioFiscalRS.getCfop()));
			
			registroE115.somaValor(agrupadorBeneficioFiscalRS.getValor());
		}
	}
	
	/**
	 * Routes the value by comparing the code with four TipoAjusteApuracao ids. A code that matches
	 * none is silently ignored, and a null code throws NullPointerException.
	 */
	public void somaValorAjuste(String codigoAjuste, BigDecimal valorAjuste) {
		if (codigoAjuste.equals(TipoAjusteApuracao.ESTORNO_CREDITOS.getId())) {
			somaValorEstornoCreditos(valorAjuste);
		} else if (codigoAjuste.equals(TipoAjusteApuracao.ESTORNO_DEBITOS.getId())) {
			somaValorEstornoDebitos(valorAjuste);
		} else if (codigoAjuste.equals(TipoAjusteApuracao.OUTROS_CREDITOS.getId())) {
			somaValorTotalAjusteCreditos(valorAjuste);
		} else if (codigoAjuste.equals(TipoAjusteApuracao.OUTROS_DEBITOS.getId())) {
			somaValorTotalAjusteDebitos(valorAjuste);
		}
	}

	/**
	 * Uses the type derived from the child record's adjustment code. Type 0, returned when the
	 * code or value is unusable, matches no case and leaves every total unchanged.
	 * valorAjusteDebitos and valorAjusteCreditos are never touched here.
	 */
	public void atualizaValoresE111(RegistroE111 registro) {
		BigDecimal valorAjuste = registro.getValorAjuste();
		switch (registro.getTipoValorE116()) {
		case RegistroE111.AJUSTE_DEBITOS:
			somaValorTotalAjusteDebitos(valorAjuste);
			break;
		case RegistroE111.ESTORNO_CREDITOS:
			somaValorEstornoCreditos(valorAjuste);
			break;
		case RegistroE111.AJUSTE_CREDITOS:
			somaValorTotalAjusteCreditos(valorAjuste);
			break;
		case RegistroE111.ESTORNO_DEBITOS:
			somaValorEstornoDebitos(valorAjuste);
			break;
		case RegistroE111.DEDUCAO:
			somaValorTotalDeducoes(valorAjuste);
			break;
		case RegistroE111.DEBITO_EXTRA_APURACAO:
			somaValorDebitoExtraApuracao(valorAjuste);
			break;
		}
	}
	
	@Override
	public String getLayout() {
		// The balance is computed once up front; the branch below uses it to choose which of
		// fields 11 to 14 carry values.
		BigDecimal saldoApurado = getValorSaldoApurado();
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		appendNumero(builder, getValorTotalDebitos(), 2);
		appendNumero(builder, getValorAjusteDebitos(), 2);
		appendNumero(builder, getValorTotalAjusteDebitos(), 2);
		appendNumero(builder, getValorEstornoCreditos(), 2);
		appendNumero(builder, getValorTotalCreditos(), 2);
		appendNumero(builder, getValorAjusteCreditos(), 2);
		appendNumero(builder, getValorTotalAjusteCreditos(), 2);
		appendNumero(builder, getValorEstornoDebitos(), 2);
		appendNumero(builder, getValorSaldoCredorAnterior(), 2);
		// With a balance of 850 and deductions of 150 this writes 850, 150, 700 and 0. With a
		// balance of -100 it writes 0, 0, 0 and 100, matching getSaldoCredorATransportar.
		if (saldoApurado.compareTo(BigDecimal.ZERO) >= 0) {
			appendNumero(builder, saldoApurado, 2);
			appendNumero(builder, getValorTotalDeducoes(), 2);
			appendNumero(builder, getValorICMSRecolher(), 2);
			appendNumero(builder, BigDecimal.ZERO, 2);
		} else {
			appendNumero(builder, BigDecimal.ZERO, 2);
			appendNumero(builder, BigDecimal.ZERO, 2);
			appendNumero(builder, BigDecimal.ZERO, 2);
			appendNumero(builder, saldoApurado.abs(), 2);
		}
		
		// Extra-assessment debits go last as field 15, whatever the sign of the balance.
		appendNumero(builder, getValorDebitoExtraApuracao(), 2);
		appendFim(builder);

		return builder.toString();
	}

}
