/*
 * Correlates an item with an atomic item it contains and the quantity contained. getLayout renders
 * those two fields after the record code, with the quantity at six decimal places. Instances live
 * in the codigosComercializados map of Registro0200, which is filled through its getter.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "0221", descricao = "CORRELAÇÃO ENTRE CÓDIGOS DE ITENS COMERCIALIZADOS")
public class Registro0221 extends RegistroSped implements RegistroBloco0 {

    /**
     * Code of the contained item; it is written as given, with no normalization or check.
     */
    private String codigoItemAtomico;
    private BigDecimal quantidade;

    public String getCodigoItemAtomico() {
        return codigoItemAtomico;
    }

    public void setCodigoItemAtomico(String codigoItemAtomico) {
        this.codigoItemAtomico = codigoItemAtomico;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    @Override
    public String getLayout() {
        StringBuilder layout = new StringBuilder();

        appendString(layout, getRegistro());  //REG
        appendString(layout, getCodigoItemAtomico());  //COD_ITEM_ATOMICO
        appendNumero(layout, getQuantidade(), 6);    //QTD_CONTIDA

        appendFim(layout);
        return layout.toString();
    }

}
