package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "E510", descricao = "")
public class RegistroE510 extends RegistroSped implements RegistroBlocoE {

    public static final long serialVersionUID = -1215055393890712111L;

    private String cfop; // Código Fiscal de Operação e Prestação
    private CstIPI cst; // Código da Situação Tributária do IPI
    private BigDecimal valorContabil = BigDecimal.ZERO; // Valor contábil das operações
    private BigDecimal valorBase = BigDecimal.ZERO; // Valor da base de cálculo do IPI
    private BigDecimal valorIpi = BigDecimal.ZERO; // Valor do IPI creditado/debitado

    /**
     * @return the cfop
     */
    public String getCfop() {
        return cfop;
    }

    /**
     * @param cfop
     *            the cfop to set
     */
    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    /**
     * @return the cst
     */
    public CstIPI getCst() {
        return cst;
    }

    /**
     * @param cst
     *            the cst to set
     */
    public void setCst(CstIPI cst) {
        this.cst = cst;
    }

    /**
     * @return the valorContabil
     */
    public BigDecimal getValorContabil() {
        return valorContabil;
    }

    /**
     * @param valorContabil
     *            the value to add to valorContabil
     */
    public void somaValorContabil(BigDecimal valorContabil) {
        this.valorContabil = this.valorContabil.add(valorContabil);
    }

    /**
     * @return the valorBase
     */
    public BigDecimal getValorBase() {
        return valorBase;
    }

    /**
     * @param valorBase
     *            the value to add to valorBase
     */
    public void somaValorBase(BigDecimal valorBase) {
        this.valorBase = this.valorBase.add(valorBase);
    }

    /**
     * @return the valorIpi
     */
    public BigDecimal getValorIpi() {
        return valorIpi;
    }

    /**
     * @param valorIpi
     *            the value to add to valorIpi
     */
    public void somaValorIpi(BigDecimal valorIpi) {
        this.valorIpi = this.valorIpi.add(valorIpi);
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        this.appendString(sb, this.getRegistro());
        this.appendString(sb, this.getCfop());
        this.appendString(sb, this.getCst() != null ? this.getCst().getId() : "");
        this.appendNumero(sb, this.getValorContabil(), 2);
        this.appendNumero(sb, this.getValorBase(), 2);
        this.appendNumero(sb, this.getValorIpi(), 2);
        this.appendFim(sb);
        return sb.toString();
    }

}
