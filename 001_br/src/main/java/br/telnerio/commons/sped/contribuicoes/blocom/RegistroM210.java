/*
 * Details one PIS/PASEP contribution for a social-contribution code as an M210 line. Amounts are
 * filled by setters or accumulated by soma methods. getLayout then writes them together with
 * derived values: the contribution computed from quantity or base and rate, the base after
 * adjustment, and the period contribution. When is2019() is true, the adjusted base replaces the
 * raw base in the rate calculation and three extra columns appear in the output. The M211, M215
 * and M220 children and the numeric id are carried for callers and are not written by getLayout.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.contribuicoes.interfaces.InterfaceCumulatividadePisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "M210", descricao = "Detalhamento da contribuição para o Pis/Pasep do período")
public class RegistroM210 extends RegistroSped implements RegistroBlocoMPisCofins, InterfaceCumulatividadePisCofins {

    private String codigoContribuicaoSocialApurada;
    private Long idContribuicaoSocialApurada;
    /**
     * Amounts start at zero so soma calls can accumulate without a prior set. The rates start null
     * and are read only through the null-or-zero checks or the layout helpers.
     */
    private BigDecimal valorReceitaBruta = BigDecimal.ZERO;
    private BigDecimal valorBaseCalculoContribuicao = BigDecimal.ZERO;
    private BigDecimal aliquota;
    private BigDecimal quantidadeBaseCalculo = BigDecimal.ZERO;
    private BigDecimal aliquotaQuantidade;
    private BigDecimal valorContribuicaoSocialApurada = BigDecimal.ZERO;
    /**
     * This plural pair is summed by soma methods and acts on the computed contribution in
     * getValorContribuicaoPeriodo.
     */
    private BigDecimal valorAjustesAcrescimos = BigDecimal.ZERO;
    private BigDecimal valorAjustesReducao = BigDecimal.ZERO;
    private BigDecimal valorContribuicaoDiferirPeriodo = BigDecimal.ZERO;
    private BigDecimal valorContribuicaoDiferidaAnterior = BigDecimal.ZERO;
    /**
     * This singular pair is set directly and acts on the calculation base in
     * getBaseCalculoAposAjuste, a different stage from the plural pair above.
     */
    private BigDecimal valorAjusteAcrescimo = BigDecimal.ZERO;
    private BigDecimal valorAjusteReducao = BigDecimal.ZERO;
    private RegistroM211 m211;
    private List<RegistroM220> registroM220 = new ArrayList<RegistroM220>();
    private List<RegistroM215> registroM215 = new ArrayList<>();

    /**
     * Overrides an interface method, so the code can be read through the interface type as well.
     */
    @Override
    public String getCodigoContribuicaoSocialApurada() {
        return codigoContribuicaoSocialApurada;
    }

    public void setCodigoContribuicaoSocialApurada(String codigoContribuicaoSocialApurada) {
        this.codigoContribuicaoSocialApurada = codigoContribuicaoSocialApurada;
    }

    public BigDecimal getValorReceitaBruta() {
        return valorReceitaBruta;
    }

    public void setValorReceitaBruta(BigDecimal valorReceitaBruta) {
        this.valorReceitaBruta = valorReceitaBruta;
    }

    /**
     * Adds to the gross revenue, while setValorReceitaBruta replaces it. Calls with 200 and 300
     * leave 500.
     */
    public void somaValorReceitaBruta(BigDecimal valorReceitaBruta) {
        this.valorReceitaBruta = this.valorReceitaBruta.add(valorReceitaBruta);
    }

    public BigDecimal getValorBaseCalculoContribuicao() {
        return valorBaseCalculoContribuicao;
    }

    public void setValorBaseCalculoContribuicao(BigDecimal valorBaseCalculoContribuicao) {
        this.valorBaseCalculoContribuicao = valorBaseCalculoContribuicao;
    }

    public void somaValorBaseCalculoContribuicao(BigDecimal valorBaseCalculoContribuicao) {

        this.valorBaseCalculoContribuicao = this.valorBaseCalculoContribuicao.add(valorBaseCalculoContribuicao);
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getQuantidadeBaseCalculo() {
        return quantidadeBaseCalculo;
    }

    public void setQuantidadeBaseCalculo(BigDecimal quantidadeBaseCalculo) {
        this.quantidadeBaseCalculo = quantidadeBaseCalculo;
    }

    public void somaQuantidadeBaseCalculo(BigDecimal quantidadeBaseCalculo) {
        this.quantidadeBaseCalculo = this.quantidadeBaseCalculo.add(quantidadeBaseCalculo);
    }

    public BigDecimal getAliquotaQuantidade() {
        return aliquotaQuantidade;
    }

    public void setAliquotaQuantidade(BigDecimal aliquotaQuantidade) {
        this.aliquotaQuantidade = aliquotaQuantidade;
    }

    public BigDecimal getValorContribuicaoSocialApurada() {
        // Quantidade x alíquota por quantidade tem prioridade; depois base x alíquota percentual
        if (!Util.bigDecimalNullOrZero(this.getQuantidadeBaseCalculo()) && !Util.bigDecimalNullOrZero(this.getAliquotaQuantidade())) {
            // The product is returned without rounding: a quantity of 1000 times a rate of 0.0123
            // gives 12.3000, which keeps the rate's scale of 4.
            BigDecimal produto = this.getQuantidadeBaseCalculo().multiply(this.getAliquotaQuantidade());
            return produto;
        }

        // Reached only when the quantity pair is not used. The base, taken after adjustment when
        // is2019() is true, goes to Util.valorDesconto with the rate and 2.
        if (!Util.bigDecimalNullOrZero(this.getValorBaseCalculoContribuicao()) && !Util.bigDecimalNullOrZero(this.getAliquota())) {
            return Util.valorDesconto(is2019() ? this.getBaseCalculoAposAjuste() : this.getValorBaseCalculoContribuicao(), this.getAliquota(), 2);
        }
        // This is the fallback when neither pair passes its checks: the value built by
        // setValorContribuicaoSocialApurada or somaValorContribuicaoSocialApurada. Once quantity
        // and rate, or base and rate, are filled, those calls have no effect on the result.
        return valorContribuicaoSocialApurada;
    }

    public void setValorContribuicaoSocialApurada(BigDecimal valorContribuicaoSocialApurada) {
        this.valorContribuicaoSocialApurada = valorContribuicaoSocialApurada;
    }

    public void somaValorContribuicaoSocialApurada(BigDecimal valorContribuicaoSocialApurada) {
        this.valorContribuicaoSocialApurada = this.valorContribuicaoSocialApurada.add(valorContribuicaoSocialApurada);
    }

    public BigDecimal getValorAjustesAcrescimos() {
        return valorAjustesAcrescimos;
    }

    public void somaValorAjustesAcrescimos(BigDecimal valorAjustesAcrescimos) {
        this.valorAjustesAcrescimos = this.valorAjustesAcrescimos.add(valorAjustesAcrescimos);
    }

    public BigDecimal getValorAjustesReducao() {
        return valorAjustesReducao;
    }

    public void somaValorAjustesReducao(BigDecimal valorAjustesReducao) {
        this.valorAjustesReducao = this.valorAjustesReducao.add(valorAjustesReducao);
    }

    public BigDecimal getValorContribuicaoDiferirPeriodo() {
        return valorContribuicaoDiferirPeriodo;
    }

    public void setValorContribuicaoDiferirPeriodo(BigDecimal valorContribuicaoDiferirPeriodo) {
        this.valorContribuicaoDiferirPeriodo = valorContribuicaoDiferirPeriodo;
    }

    public BigDecimal getValorContribuicaoDiferidaAnterior() {
        return valorContribuicaoDiferidaAnterior;
    }

    public void setValorContribuicaoDiferidaAnterior(BigDecimal valorContribuicaoDiferidaAnterior) {
        this.valorContribuicaoDiferidaAnterior = valorContribuicaoDiferidaAnterior;
    }

    public BigDecimal getValorContribuicaoPeriodo() {
        // Takes the computed contribution plus the summed increases, minus the summed reductions
        // and the amount deferred this period, plus the amount deferred earlier: 100 + 10 - 5 - 20
        // + 3 = 88. It calls the computed getter, so it follows the same priority.
        return this.getValorContribuicaoSocialApurada().add(this.getValorAjustesAcrescimos()).subtract(this.getValorAjustesReducao()).subtract(this.getValorContribuicaoDiferirPeriodo()).add(this.getValorContribuicaoDiferidaAnterior());
    }

    public RegistroM211 getM211() {
        return m211;
    }

    public void setM211(RegistroM211 m211) {
        this.m211 = m211;
    }

    public Long getIdContribuicaoSocialApurada() {
        return this.idContribuicaoSocialApurada;
    }

    public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
        this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
    }

    public List<RegistroM220> getRegistroM220() {
        // A null passed to setRegistroM220 is replaced by a new empty list on the next read, so
        // callers always get a list to add to.
        if (registroM220 == null) {
            registroM220 = new ArrayList<>();
        }
        return registroM220;
    }

    public void setRegistroM220(List<RegistroM220> registroM220) {
        this.registroM220 = registroM220;
    }

    public BigDecimal getValorAjusteAcrescimo() {
        return valorAjusteAcrescimo;
    }

    public void setValorAjusteAcrescimo(BigDecimal valorAjusteAcrescimo) {
        this.valorAjusteAcrescimo = valorAjusteAcrescimo;
    }

    public BigDecimal getValorAjusteReducao() {
        return valorAjusteReducao;
    }

    public void setValorAjusteReducao(BigDecimal valorAjusteReducao) {
        this.valorAjusteReducao = valorAjusteReducao;
    }


    public BigDecimal getBaseCalculoAposAjuste() {
        // Adds the set increase to the base and subtracts the set reduction, e.g. 1000 + 50 - 20 =
        // 1030. A null from either setter makes this throw NullPointerException.
        return this.getValorBaseCalculoContribuicao().add(this.getValorAjusteAcrescimo())
                .subtract(this.getValorAjusteReducao());
    }

    /**
     * Returns the list created with the object, so callers add M215 children to it directly.
     * Unlike getRegistroM220, there is no null guard.
     */
    public List<RegistroM215> getRegistroM215() {
        return registroM215;
    }

    @Override
    public String getLayout() {

        appendString(getSb(), this.getRegistro());
        appendString(getSb(), this.getCodigoContribuicaoSocialApurada());
        appendNumero(getSb(), this.getValorReceitaBruta(), 2);
        appendNumero(getSb(), this.getValorBaseCalculoContribuicao(), 2);
        // These three columns exist only when is2019() is true, placed between the base and the
        // rate, so that flag shifts every later column.
        if (is2019()) {
            appendNumero(getSb(), this.getValorAjusteAcrescimo(), 2);
            appendNumero(getSb(), this.getValorAjusteReducao(), 2);
            appendNumero(getSb(), this.getBaseCalculoAposAjuste(), 2);
        }
        // Rates go through appendNumeroEmBranco with 4 as the last argument, the quantity through
        // appendNumero with 3, and money amounts with 2.
        appendNumeroEmBranco(getSb(), this.getAliquota(), 4);

        appendNumero(getSb(), this.getQuantidadeBaseCalculo(), 3);
        appendNumeroEmBranco(getSb(), this.getAliquotaQuantidade(), 4);
        // Both contribution columns are recomputed here from the current fields, so every amount
        // and rate must be final before getLayout runs.
        appendNumero(getSb(), this.getValorContribuicaoSocialApurada(), 2);
        appendNumero(getSb(), this.getValorAjustesAcrescimos(), 2);
        appendNumero(getSb(), this.getValorAjustesReducao(), 2);
        appendNumero(getSb(), this.getValorContribuicaoDiferirPeriodo(), 2);
        appendNumero(getSb(), this.getValorContribuicaoDiferidaAnterior(), 2);
        appendNumero(getSb(), this.getValorContribuicaoPeriodo(), 2);

        appendFim(getSb());
        return getSb().toString();
    }

}
