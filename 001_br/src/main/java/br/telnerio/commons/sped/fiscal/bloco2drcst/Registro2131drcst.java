/*
 * Holds one 2131 record, which names a referenced document by its key, the issuer's CNPJ, an item
 * number and a quantity, and renders it as one text line. Callers set the four fields, then
 * getLayout writes the record code followed by those fields in a fixed order and ends with
 * appendFim.
 */
package br.telnerio.commons.sped.fiscal.bloco2drcst;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco2drcst;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "2131", descricao = "DOCUMENTO FISCAL (MODELO 55) REFERENCIADO, EMITIDO PELO SUBSTITUTO TRIBUTÁRIO, REFERENTE A ENTRADA DE MERCADORIA ADQUIRIDA DE REMETENTE INDIRETO")
public class Registro2131drcst extends RegistroSped implements RegistroBloco2drcst {

    private String chaveNfeSubstitutoTributario;
    private String cnpjEmitente;
    private int numeroItem;
    /**
     * Starts at zero, so an unset quantity is still passed to appendNumero as a number rather than
     * null.
     */
    private BigDecimal quantidade = BigDecimal.ZERO;

    public String getChaveNfeSubstitutoTributario() {
        return chaveNfeSubstitutoTributario;
    }

    public void setChaveNfeSubstitutoTributario(String chaveNfeSubstitutoTributario) {
        this.chaveNfeSubstitutoTributario = chaveNfeSubstitutoTributario;
    }

    public String getCnpjEmitente() {
        return cnpjEmitente;
    }

    public void setCnpjEmitente(String cnpjEmitente) {
        this.cnpjEmitente = cnpjEmitente;
    }

    public int getNumeroItem() {
        return numeroItem;
    }

    public void setNumeroItem(int numeroItem) {
        this.numeroItem = numeroItem;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    /**
     * The call order is the output field order. The quantity is passed 5, the same value the 2130
     * record passes for its quantities.
     */
    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();

        appendString(sb, getRegistro());
        appendString(sb, getChaveNfeSubstitutoTributario());
        appendCnpj(sb, getCnpjEmitente());
        appendString(sb, getNumeroItem());
        appendNumero(sb, getQuantidade(), 5);

        appendFim(sb);

        return sb.toString();
    }
}
