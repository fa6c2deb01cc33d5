/*
 * Holds one M115 record line, a detail of an adjustment to the PIS/PASEP credit, and renders it as
 * text through the layout helpers inherited from RegistroSped. The two amounts start at zero and
 * change only through their soma methods, so several contributions can be added into one record
 * before getLayout is called. The other fields are plain set values.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "M115", descricao = "DETALHAMENTO DOS AJUSTES DO CRÉDITO DE PIS/PASEP APURADO")
public class RegistroM115 extends RegistroSped implements RegistroBlocoMPisCofins {

    private BigDecimal valorReduzidoAcrescido = BigDecimal.ZERO;
    private CstPisCofins cst;
    private BigDecimal valorBaseCalculo = BigDecimal.ZERO;
    private BigDecimal aliquota;
    private LocalDate data;
    private String codigoConta;

    public BigDecimal getValorReduzidoAcrescido() {
        return valorReduzidoAcrescido;
    }

    /**
     * Adds to the running total, so adding 10.00 and then 5.50 leaves 15.50. A null argument
     * throws NullPointerException from BigDecimal.add.
     */
    public void somaValorReduzidoAcrescido(BigDecimal valorReduzidoAcrescido) {
        this.valorReduzidoAcrescido = this.valorReduzidoAcrescido.add(valorReduzidoAcrescido);
    }

    public CstPisCofins getCst() {
        return cst;
    }

    public void setCst(CstPisCofins cst) {
        this.cst = cst;
    }

    public BigDecimal getValorBaseCalculo() {
        return valorBaseCalculo;
    }

    public void somaValorBaseCalculo(BigDecimal valorBaseCalculo) {
        this.valorBaseCalculo = this.valorBaseCalculo.add(valorBaseCalculo);
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public String getCodigoConta() {
        return codigoConta;
    }

    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
    }

    @Override
    public String getLayout() {
        // Fields are written in this fixed order onto the builder from getSb. The builder is then
        // closed with appendFim and its text is returned as the line.
        appendString(getSb(), this.getRegistro());
        appendNumero(getSb(), this.getValorReduzidoAcrescido());
        appendEnum(getSb(), this.getCst());
        appendNumero(getSb(), this.getValorBaseCalculo());
        appendNumero(getSb(), this.getAliquota());
        appendData(getSb(), this.getData());
        // Empty values hold the places of columns this class does not fill, so the account code
        // and the last column stay in position.
        appendString(getSb(), "");
        appendString(getSb(), this.getCodigoConta());
        appendString(getSb(), "");

        appendFim(getSb());
        return getSb().toString();
    }


}
