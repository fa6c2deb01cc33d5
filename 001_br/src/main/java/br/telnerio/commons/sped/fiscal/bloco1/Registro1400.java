/*
 * Accumulates a monthly value for a codigoProduto and codigoMunicipio pair and renders the running
 * total as one line.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "1400",
        descricao = "Informação sobre valores agregados")
public class Registro1400 extends RegistroSped implements RegistroBloco1 {

    private String codigoProduto;
    private String codigoMunicipio;
    /**
     * Starts at ZERO, so the first somaValorMensal call adds to a number instead of null. There is
     * no setter; the value can only be accumulated.
     */
    private BigDecimal valorMensal = BigDecimal.ZERO;

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(String codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public BigDecimal getValorMensal() {
        return valorMensal;
    }

    /**
     * BigDecimal is immutable, so the field is replaced with the sum. For example, adding 10.50
     * and then 4.25 to the initial zero leaves 14.75. A null argument makes BigDecimal.add throw
     * NullPointerException.
     */
    public void somaValorMensal(BigDecimal valor) {
        this.valorMensal = this.valorMensal.add(valor);
    }

    @Override
    public String getLayout() {
        Registro1400 registro = this;
        StringBuilder builder = new StringBuilder();
        registro.appendString(builder, registro.getRegistro());
        registro.appendString(builder, registro.getCodigoProduto());
        registro.appendString(builder, registro.getCodigoMunicipio());
        registro.appendNumero(builder, registro.getValorMensal(), 2);
        registro.appendFim(builder);
        return builder.toString();
    }
}
