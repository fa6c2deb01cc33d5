/*
 * Holds one detail line of a COFINS adjustment and renders it through getLayout in a fixed field
 * order. The fields are the adjustment value, CST, base, rate, date and the text fields. An
 * instance is attached to a RegistroM620 through setRegistroM625 and still produces its own line
 * separately from that parent.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "M625", descricao = "Detalhamento dos Ajustes")
public class RegistroM625  extends RegistroSped implements RegistroBlocoMPisCofins {

    /**
     * Nothing here ties valorAjustes to base and aliquota, so any computed value must be worked
     * out and set by the caller.
     */
    private BigDecimal valorAjustes;
    private CstPisCofins cst;
    private BigDecimal base;
    private BigDecimal aliquota;
    private LocalDate data;
    private String descricao;
    private String conta;
    private String informacaoComplementar;

    public BigDecimal getValorAjustes() {
        return valorAjustes;
    }

    public void setValorAjustes(BigDecimal valorAjustes) {
        this.valorAjustes = valorAjustes;
    }

    public CstPisCofins getCst() {
        return cst;
    }

    public void setCst(CstPisCofins cst) {
        this.cst = cst;
    }

    public BigDecimal getBase() {
        return base;
    }

    public void setBase(BigDecimal base) {
        this.base = base;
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

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getInformacaoComplementar() {
        return informacaoComplementar;
    }

    public void setInformacaoComplementar(String informacaoComplementar) {
        this.informacaoComplementar = informacaoComplementar;
    }


    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendNumero(getSb(), getValorAjustes(), 2);
        // A null CST is written as an empty string instead of calling getId on null.
        appendString(getSb(), getCst()!=null?getCst().getId():"");
        // The base uses precision 2 and the rate on the next line uses precision 4. For example, a
        // base of 1000 at a rate of 7.6 is passed as 1000 with 2 and 7.6 with 4, and appendNumero
        // does the formatting.
        appendNumero(getSb(), getBase(), 2);
        appendNumero(getSb(), getAliquota(), 4);
        appendData(getSb(), getData());
        appendString(getSb(), getDescricao());
        appendString(getSb(), getConta());
        appendString(getSb(), getInformacaoComplementar());
        appendFim(getSb());
        return getSb().toString();
    }

}
