/*
 * Details one adjustment for an M225 line: amount, tax situation code, base, rate, reference date,
 * description, account and extra information. All fields start as null and the caller sets them.
 * Nothing here works out one value from another, so the adjustment amount is not checked against
 * base times rate. getLayout writes the record code and then these eight fields, in that order, to
 * the builder from RegistroSped.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "M225", descricao = "Detalhamento dos Ajustes")
public class RegistroM225 extends RegistroSped implements RegistroBlocoMPisCofins {

    /**
     * Valor dos ajustes.
     */
    private BigDecimal valorAjustes;

    /**
     * Written through getId, or as an empty field when it is null.
     */
    private CstPisCofins cst;

    private BigDecimal base;

    /**
     * The only value here written with scale argument 4; the amounts use 2.
     */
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

    /**
     * Each append call adds one field after the one before, so the order of the calls is the order
     * of the fields in the line. Reordering these calls moves every field that follows.
     */
    @Override
    public String getLayout() {

        // REG - Texto fixo contendo “M225”
        appendString(this.getSb(), this.getRegistro());
        // Valor dos ajustes
        appendNumero(this.getSb(), this.getValorAjustes(), 2);
        // CST_PIS - Código da Situação Tributária
        appendString(this.getSb(), this.getCst() != null ? this.getCst().getId() : "");
        // VL_BC_PIS - Valor da base de cálculo
        appendNumero(this.getSb(), this.getBase(), 2);
        // ALIQ_PIS - Percentual da alíquota
        appendNumero(this.getSb(), this.getAliquota(), 4);
        // Data de referência dos valores
        appendData(this.getSb(), this.getData());
        // Descrição sucinta do ajuste
        appendString(this.getSb(), this.getDescricao());
        // COD_CTA - Código/descrição da conta analítica contábil debitada/creditada
        appendString(this.getSb(), this.getConta());
        // INFO_COMPL - Descrição resumida das informações complementares
        appendString(this.getSb(), this.getInformacaoComplementar());

        // Called once, after the ninth field, so the line ends there. The shared builder's content
        // is then returned.
        appendFim(this.getSb());
        return this.getSb().toString();
    }

}
