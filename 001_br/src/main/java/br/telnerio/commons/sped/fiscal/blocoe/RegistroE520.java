package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "E520", descricao = "")
public class RegistroE520 extends RegistroSped implements RegistroBlocoE {

    public static final long serialVersionUID = 5656356521989309918L;

    private BigDecimal saldoCredorAnterior = BigDecimal.ZERO; // Valor total do saldo credor do período anterior

    private BigDecimal totalDebitos = BigDecimal.ZERO; // Valor total dos débitos por saídas com débito do imposto

    private BigDecimal totalCreditos = BigDecimal.ZERO; // Valor total dos créditos por entradas com o IPI
    private BigDecimal outrosDebitos = BigDecimal.ZERO; // Valor total de outros débitos
    private BigDecimal outrosCreditos = BigDecimal.ZERO; // Valor total dos outros créditos

    private List<RegistroE530> ajustes = new ArrayList<RegistroE530>();

    /**
     * @return the saldoCredorAnterior
     */
    public BigDecimal getSaldoCredorAnterior() {
        return saldoCredorAnterior;
    }

    /**
     * @param saldoCredorAnterior
     *            the value to add to saldoCredorAnterior
     */
    public void somaSaldoCredorAnterior(BigDecimal saldoCredorAnterior) {
        this.saldoCredorAnterior = this.saldoCredorAnterior.add(saldoCredorAnterior);
    }

    /**
     * @return the totalDebitos
     */
    public BigDecimal getTotalDebitos() {
        return totalDebitos;
    }

    /**
     * @param totalDebitos
     *            the value to add to totalDebitos
     */
    public void somaTotalDebitos(BigDecimal totalDebitos) {
        this.totalDebitos = this.totalDebitos.add(totalDebitos);
    }

    /**
     * @return the totalCreditos
     */
    public BigDecimal getTotalCreditos() {
        return totalCreditos;
    }

    /**
     * @param totalCreditos
     *            the value to add to totalCreditos
     */
    public void somaTotalCreditos(BigDecimal totalCreditos) {
        this.totalCreditos = this.totalCreditos.add(totalCreditos);
    }

    /**
     * @return the outrosDebitos
     */
    public BigDecimal getOutrosDebitos() {
        return outrosDebitos;
    }

    /**
     * @param outrosDebitos
     *            the value to add to outrosDebitos
     */
    public void somaOutrosDebitos(BigDecimal outrosDebitos) {
        this.outrosDebitos = this.outrosDebitos.add(outrosDebitos);
    }

    /**
     * @return the outrosCreditos
     */
    public BigDecimal getOutrosCreditos() {
        return outrosCreditos;
    }

    /**
     * @param outrosCreditos
     *            the value to add to outrosCreditos
     */
    public void somaOutrosCreditos(BigDecimal outrosCreditos) {
        this.outrosCreditos = this.outrosCreditos.add(outrosCreditos);
    }

    public BigDecimal getSaldoCredorATransportar() {
        BigDecimal valor = this.getTotalDebitos().add(this.getOutrosDebitos());
        valor = this.getTotalCreditos().add(this.getOutrosCreditos()).add(this.getSaldoCredorAnterior()).subtract(valor);
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            return valor;
        } else {
            return BigDecimal.ZERO;
        }
    }

    // Valor do saldo devedor a recolher
    private BigDecimal getSaldoDevedor() {
        BigDecimal valor = this.getTotalDebitos().add(this.getOutrosDebitos());
        valor = valor.subtract(this.getTotalCreditos().add(this.getOutrosCreditos()).add(this.getSaldoCredorAnterior()));
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            return valor;
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * @return the ajustes
     */
    public List<RegistroE530> getAjustes() {
        return ajustes;
    }

    /**
     * @param ajustes
     *            the ajustes to set
     */
    public void setAjustes(List<RegistroE530> ajustes) {
        this.ajustes = ajustes;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        this.appendString(sb, this.getRegistro());
        this.appendNumero(sb, this.getSaldoCredorAnterior(), 2);
        this.appendNumero(sb, this.getTotalDebitos(), 2);
        this.appendNumero(sb, this.getTotalCreditos(), 2);
        this.appendNumero(sb, this.getOutrosDebitos(), 2);
        this.appendNumero(sb, this.getOutrosCreditos(), 2);
        this.appendNumero(sb, this.getSaldoCredorATransportar(), 2);
        this.appendNumero(sb, this.getSaldoDevedor(), 2);
        this.appendFim(sb);
        return sb.toString();
    }

}
