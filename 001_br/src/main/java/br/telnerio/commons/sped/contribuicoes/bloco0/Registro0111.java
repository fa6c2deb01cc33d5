/*
 * Accumulates four gross-revenue amounts by category and writes them, plus their sum, as one
 * record line. Callers add amounts through the soma methods, each of which replaces its BigDecimal
 * field with the running sum. getReceitaBrutaTotal adds the four current values on every call, and
 * each percentage getter divides one category by that total. The percentages are computed on
 * demand and are not part of the getLayout output.
 */
package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.math.RoundingMode;

@RegistroSpedFiscalAnotacao(registro = "0111", descricao = "TABELA DE RECEITA BRUTA MENSAL PARA FINS DE RATEIO DE CRÉDITOS COMUNS")
public class Registro0111 extends RegistroSped implements RegistroBloco0PisCofins {

    public static final long serialVersionUID = -8032332261785909892L;
    /**
     * The share is multiplied by this before dividing, so the division rounds the final percentage
     * to two places instead of rounding the fraction first.
     */
    private final BigDecimal CEM = new BigDecimal("100");
    /**
     * Each amount starts at zero, so the first soma call adds to a number rather than to null.
     */
    private BigDecimal receitaBrutaNaoCumulativaTributadaMercadoInterno = BigDecimal.ZERO;
    private BigDecimal receitaBrutaNaoCumulativaNaoTributadaMercadoInterno = BigDecimal.ZERO;
    private BigDecimal receitaBrutaNaoCumulativaExportacao = BigDecimal.ZERO;
    private BigDecimal receitaBrutaCumulativa = BigDecimal.ZERO;

    /**
     * @return the receitaBrutaNaoCumulativaTributadaMercadoInterno
     */
    public BigDecimal getReceitaBrutaNaoCumulativaTributadaMercadoInterno() {
        return receitaBrutaNaoCumulativaTributadaMercadoInterno;
    }

    /**
     * @param valor valor a somar
     */
    public void somaReceitaBrutaNaoCumulativaTributadaMercadoInterno(BigDecimal valor) {
        // BigDecimal is immutable, so the sum has to be reassigned. Repeated calls accumulate:
        // adding 100.00 and then 50.50 leaves 150.50.
        this.receitaBrutaNaoCumulativaTributadaMercadoInterno = this.receitaBrutaNaoCumulativaTributadaMercadoInterno.add(valor);
    }

    /**
     * @return the receitaBrutaNaoCumulativaNaoTributadaMercadoInterno
     */
    public BigDecimal getReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno() {
        return receitaBrutaNaoCumulativaNaoTributadaMercadoInterno;
    }

    /**
     * @param valor valor a somar
     */
    public void somaReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno(BigDecimal valor) {
        this.receitaBrutaNaoCumulativaNaoTributadaMercadoInterno = this.receitaBrutaNaoCumulativaNaoTributadaMercadoInterno.add(valor);
    }

    /**
     * @return the receitaBrutaNaoCumulativaExportacao
     */
    public BigDecimal getReceitaBrutaNaoCumulativaExportacao() {
        return receitaBrutaNaoCumulativaExportacao;
    }

    /**
     * @param valor valor a somar
     */
    public void somaReceitaBrutaNaoCumulativaExportacao(BigDecimal valor) {
        this.receitaBrutaNaoCumulativaExportacao = this.receitaBrutaNaoCumulativaExportacao.add(valor);
    }

    /**
     * @return the receitaBrutaCumulativa
     */
    public BigDecimal getReceitaBrutaCumulativa() {
        return receitaBrutaCumulativa;
    }

    /**
     * @param valor valor a somar à receitaBrutaCumulativa
     */
    public void somaReceitaBrutaCumulativa(BigDecimal valor) {
        this.receitaBrutaCumulativa = this.receitaBrutaCumulativa.add(valor);
    }

    /**
     * The total is recomputed from the four fields on each call rather than stored, so it reflects
     * every soma call made so far.
     */
    public BigDecimal getReceitaBrutaTotal() {
        return this.getReceitaBrutaNaoCumulativaTributadaMercadoInterno()
                .add(this.getReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno())
                .add(this.getReceitaBrutaNaoCumulativaExportacao())
                .add(this.getReceitaBrutaCumulativa());
    }

    public BigDecimal getPercentualReceitaBrutaCumulativa() {
        // The guard covers a zero total, where divide would throw ArithmeticException, and also a
        // negative total; both cases return zero.
        if (getReceitaBrutaTotal().compareTo(BigDecimal.ZERO) > 0) {
            // Example: a cumulativa of 250 out of a total of 1000 gives 250*100/1000 = 25.00.
            // HALF_EVEN sends exact halves to the even digit, so 1 of 800 gives 0.125, which
            // becomes 0.12, while 3 of 800 gives 0.375, which becomes 0.38. Because each share is
            // rounded on its own, the four percentages need not add up to 100: three equal parts
            // give 33.33 each, 99.99 in all.
            return getReceitaBrutaCumulativa().multiply(CEM).divide(getReceitaBrutaTotal(), 2, RoundingMode.HALF_EVEN);
        } else {
            return BigDecimal.ZERO;
        }
    }

    public BigDecimal getPercentualReceitaBrutaNaoCumulativaExportacao() {
        if (getReceitaBrutaTotal().compareTo(BigDecimal.ZERO) > 0) {
            return getReceitaBrutaNaoCumulativaExportacao().multiply(CEM).divide(getReceitaBrutaTotal(), 2, RoundingMode.HALF_EVEN);
        } else {
            return BigDecimal.ZERO;
        }
    }

    public BigDecimal getPercentualReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno() {
        if (getReceitaBrutaTotal().compareTo(BigDecimal.ZERO) > 0) {
            return getReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno().multiply(CEM).divide(getReceitaBrutaTotal(), 2, RoundingMode.HALF_EVEN);
        } else {
            return BigDecimal.ZERO;
        }
    }

    public BigDecimal getPercentualReceitaBrutaNaoCumulativaTributadaMercadoInterno() {
        if (getReceitaBrutaTotal().compareTo(BigDecimal.ZERO) > 0) {
            return getReceitaBrutaNaoCumulativaTributadaMercadoInterno().multiply(CEM).divide(getReceitaBrutaTotal(), 2, RoundingMode.HALF_EVEN);
        } else {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public String getLayout() {
        this.appendString(this.getSb(), this.getRegistro());
        // Each amount is written with two decimals, with the total last. Since the total is the
        // live sum, it matches the four amounts written before it.
        this.appendNumero(this.getSb(), this.getReceitaBrutaNaoCumulativaTributadaMercadoInterno(), 2);
        this.appendNumero(this.getSb(), this.getReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno(), 2);
        this.appendNumero(this.getSb(), this.getReceitaBrutaNaoCumulativaExportacao(), 2);
        this.appendNumero(this.getSb(), this.getReceitaBrutaCumulativa(), 2);
        this.appendNumero(this.getSb(), this.getReceitaBrutaTotal(), 2);
        this.appendFim(this.getSb());

        return this.getSb().toString();
    }
}
