/*
 * Holds one K265 record (an item code with its consumed and returned quantities) and renders it to
 * one layout line through getLayout. A K260 keeps these records in its registrosK265 map, and they
 * hold no children themselves.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import java.math.BigDecimal;

/***
 *
 * Bloco K
 *
 * REPROCESSAMENTO/REPARO – MERCADORIAS CONSUMIDAS E/OU RETORNADAS
 *
 */
@RegistroSpedFiscalAnotacao(registro = "K265", descricao = "REPROCESSAMENTO/REPARO – MERCADORIAS CONSUMIDAS E/OU RETORNADAS")
public class RegistroK265  extends RegistroSped implements RegistroBlocoK {

    private String codigoItem;
    private BigDecimal quantidadeConsumida;
    private BigDecimal quantidadeRetornada;

    public String getCodigoItem() {
        return codigoItem;
    }

    public void setCodigoItem(String codigoItem) {
        this.codigoItem = codigoItem;
    }

    public BigDecimal getQuantidadeConsumida() {
        return quantidadeConsumida;
    }

    public void setQuantidadeConsumida(BigDecimal quantidadeConsumida) {
        this.quantidadeConsumida = quantidadeConsumida;
    }

    public BigDecimal getQuantidadeRetornada() {
        return quantidadeRetornada;
    }

    public void setQuantidadeRetornada(BigDecimal quantidadeRetornada) {
        this.quantidadeRetornada = quantidadeRetornada;
    }

    /**
     * Writes record code, item code, consumed quantity, then returned quantity. Both quantities
     * use appendNumero with 3 as the last argument, and no null or zero handling happens here,
     * unlike in K280.
     */
    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendString(builder, getCodigoItem());
        appendNumero(builder, getQuantidadeConsumida(), 3);
        appendNumero(builder, getQuantidadeRetornada(), 3);
        appendFim(builder);
        return builder.toString();
    }


}
