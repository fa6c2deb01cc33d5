/*
 * Adds up PIS/COFINS amounts for one CST group: gross total, the two bases and the two tax values.
 * An instance either starts with all amounts at zero, or is loaded from one F100 record or one tax
 * assessment item. Other instances are then folded into it with accumulator(). get() hands back
 * the same instance every time rather than a new one.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF100;

import java.math.BigDecimal;
import java.util.function.Supplier;

/**
 * Objeto usado para totalização de valores por CST de PIS/COFINS.
 * Pode ser usado como um Supplier implementando o método get() e os valores
 * de outra instância podem ser somados por meio de accumulator().
 */
public class ConsolidacaoPorCstPisCofins extends AbstractPojoSimplificado implements Supplier<ConsolidacaoPorCstPisCofins> {
    private TipoMovimento tipoMovimento;
    private String cst;
    /**
     * Amounts start at zero so that accumulator() can add into an instance made with the no-arg
     * constructor. The loading constructors overwrite them with whatever their source returns,
     * including null.
     */
    private BigDecimal total = BigDecimal.ZERO;
    private BigDecimal basePis = BigDecimal.ZERO;
    private BigDecimal baseCofins = BigDecimal.ZERO;
    private BigDecimal pis = BigDecimal.ZERO;
    private BigDecimal cofins = BigDecimal.ZERO;

    public ConsolidacaoPorCstPisCofins() {
        super();
    }

    public ConsolidacaoPorCstPisCofins(RegistroF100 registroF100) {
        super();
        // Operations flagged as receita count as SAIDA. Every other operation counts as ENTRADA.
        this.tipoMovimento = registroF100.getOperacaoGeradoraContribuicao().isReceita() ?
                TipoMovimento.SAIDA : TipoMovimento.ENTRADA;
        // Only the PIS CST is read. If it is missing, the group key becomes an empty string rather
        // than null.
        this.cst = registroF100.getCstPis() != null ? registroF100.getCstPis().getId() : "";
        this.total = registroF100.getValorOperacao();
        this.basePis = registroF100.getValorBasePis();
        this.baseCofins = registroF100.getValorBaseCofins();
        this.pis = registroF100.getValorPis();
        this.cofins = registroF100.getValorCofins();
    }

    public ConsolidacaoPorCstPisCofins(ApuracaoImpostoItemRelatorio apuracaoImpostoItemRelatorio) {
        super();
        this.tipoMovimento = TipoMovimento.getTipoMovimentoPorCFOP(apuracaoImpostoItemRelatorio.getCodigoCfop());
        this.cst = apuracaoImpostoItemRelatorio.getCstPis() != null ? apuracaoImpostoItemRelatorio.getCstPis().getId() : "";
        // The gross value becomes the total, and the single PIS/COFINS base fills both basePis and
        // baseCofins.
        this.total = apuracaoImpostoItemRelatorio.getValorBruto();
        this.basePis = apuracaoImpostoItemRelatorio.getBasePisCofins();
        this.baseCofins = apuracaoImpostoItemRelatorio.getBasePisCofins();
        this.pis = apuracaoImpostoItemRelatorio.getPis();
        this.cofins = apuracaoImpostoItemRelatorio.getCofins();
    }

    public TipoMovimento getTipoMovimento() {
        // When the type is unset it defaults to SAIDA and is stored, so the field is no longer
        // null after the first call.
        if (this.tipoMovimento == null) {
            this.tipoMovimento =  TipoMovimento.SAIDA;
        }
        return tipoMovimento;
    }

    public void setTipoMovimento(TipoMovimento tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getBasePis() {
        return basePis;
    }

    public void setBasePis(BigDecimal basePis) {
        this.basePis = basePis;
    }

    public BigDecimal getBaseCofins() {
        return baseCofins;
    }

    public void setBaseCofins(BigDecimal baseCofins) {
        this.baseCofins = baseCofins;
    }

    public BigDecimal getPis() {
        return pis;
    }

    public void setPis(BigDecimal pis) {
        this.pis = pis;
    }

    public BigDecimal getCofins() {
        return cofins;
    }

    public void setCofins(BigDecimal cofins) {
        this.cofins = cofins;
    }

    @Override
    public ConsolidacaoPorCstPisCofins get() {
        return this;
    }

    /**
     * Adds the five amounts of the other instance into this one and leaves the other unchanged.
     * tipoMovimento and cst are neither compared nor merged, so callers must only join instances
     * of the same group. Example: totals 100.00 and 50.50 become 150.50. A null amount on either
     * side throws NullPointerException.
     */
    public void accumulator(ConsolidacaoPorCstPisCofins otherConsolidacaoPorCstPisCofins) {
        this.total = total.add(otherConsolidacaoPorCstPisCofins.getTotal());
        this.basePis = basePis.add(otherConsolidacaoPorCstPisCofins.getBasePis());
        this.baseCofins = baseCofins.add(otherConsolidacaoPorCstPisCofins.getBaseCofins());
        this.pis = pis.add(otherConsolidacaoPorCstPisCofins.getPis());
        this.cofins = cofins.add(otherConsolidacaoPorCstPisCofins.getCofins());
    }

}
