/*
 * Holds the CIAP totals for one period of block G and renders them as one line. Dates and most
 * amounts are filled through setters, but the opening balance is built up through
 * somaSaldoInicial. getLayout then reads every getter in a fixed order, hands each value to the
 * inherited append helpers and ends with appendFim. All amounts start at zero, so getLayout passes
 * zero rather than null for any amount that was never set.
 */
package br.telnerio.commons.sped.fiscal.blocog;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoG;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "G110", descricao="ICMS - ATIVO PERMANENTE - CIAP")
public class RegistroG110 extends RegistroSped implements RegistroBlocoG {
    
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    /**
     * Starts at zero because somaSaldoInicial adds to it; a null start would make the first add
     * throw.
     */
    private BigDecimal saldoInicial = BigDecimal.ZERO;
    private BigDecimal somaParcelas = BigDecimal.ZERO;
    private BigDecimal saidaTributadaEExportacao = BigDecimal.ZERO;
    private BigDecimal totalSaidas = BigDecimal.ZERO;
    private BigDecimal outrosCreditos = BigDecimal.ZERO;
    private BigDecimal indiceParticipacao = BigDecimal.ZERO;
    private BigDecimal icmsApropriado = BigDecimal.ZERO;
    
    public RegistroG110() {
        super();
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public BigDecimal getSaldoInicial() {
        return saldoInicial;
    }

    /**
     * Accumulates rather than replaces: calling it with 100.00 and then 50.25 leaves 150.25. A
     * null argument makes BigDecimal.add throw NullPointerException.
     */
    public void somaSaldoInicial(BigDecimal saldoInicial) {
        this.saldoInicial = this.saldoInicial.add(saldoInicial);
    }

    public BigDecimal getSomaParcelas() {
        return somaParcelas;
    }

    public void setSomaParcelas(BigDecimal somaParcelas) {
        this.somaParcelas = somaParcelas;
    }

    public BigDecimal getSaidaTributadaEExportacao() {
        return saidaTributadaEExportacao;
    }

    public void setSaidaTributadaEExportacao(BigDecimal saidaTributadaEExportacao) {
        this.saidaTributadaEExportacao = saidaTributadaEExportacao;
    }

    public BigDecimal getTotalSaidas() {
        return totalSaidas;
    }

    public void setTotalSaidas(BigDecimal totalSaidas) {
        this.totalSaidas = totalSaidas;
    }

    public BigDecimal getOutrosCreditos() {
        return outrosCreditos;
    }

    public void setOutrosCreditos(BigDecimal outrosCreditos) {
        this.outrosCreditos = outrosCreditos;
    }

    public BigDecimal getIndiceParticipacao() {
        return indiceParticipacao;
    }

    public void setIndiceParticipacao(BigDecimal indiceParticipacao) {
        this.indiceParticipacao = indiceParticipacao;
    }

    public BigDecimal getIcmsApropriado() {
        return icmsApropriado;
    }

    public void setIcmsApropriado(BigDecimal icmsApropriado) {
        this.icmsApropriado = icmsApropriado;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        // Both dates come right after the record code, and a null date is handed to appendData as
        // it is.
        appendData(sb, getDataInicial());
        appendData(sb, getDataFinal());
        // Output order differs from field order: the participation index and the appropriated ICMS
        // come before outrosCreditos, which is written last. Reordering these calls shifts the
        // columns in the line.
        appendNumero(sb, getSaldoInicial());
        appendNumero(sb, getSomaParcelas()); 
        appendNumero(sb, getSaidaTributadaEExportacao());
        appendNumero(sb, getTotalSaidas()); 
        appendNumero(sb, getIndiceParticipacao()); 
        appendNumero(sb, getIcmsApropriado());
        appendNumero(sb, getOutrosCreditos());
        appendFim(sb);
        return sb.toString();
    }

}
