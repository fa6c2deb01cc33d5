/*
 * Carries one adjustment to the PIS/Pasep calculation base for an M215 line and turns it into
 * text. There is no constructor, so every field is null until the caller sets it. getLayout is the
 * only method with logic. It writes the record code and then the nine fields to the builder from
 * RegistroSped, and picks a helper for each kind of value: enums, the amount, the date and the
 * CNPJ each have their own append helper.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.domain.pojo.fiscal.AjusteBaseCalculoContribuicoes;
import br.telnerio.commons.sped.contribuicoes.TipoAjuste;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "M215", descricao = "Ajustes da Base de Cálculo da Contribuição para o PIS/Pasep Apurada")
public class RegistroM215 extends RegistroSped implements RegistroBlocoMPisCofins {

    private TipoAjuste tipoAjuste;

    /**
     * getLayout writes this with two decimal places.
     */
    private BigDecimal valorAjusteDeBaseCalculo;

    /**
     * Written through appendEnum, the same way as tipoAjuste, and not through a getId lookup.
     */
    private AjusteBaseCalculoContribuicoes codigoAjuste;

    private String numeroProcesso;

    private String descricaoAjuste;

    private LocalDate dataAjuste;

    private String codigoConta;

    /**
     * Passed to appendCnpj, not appendString, so that helper controls how it is formatted.
     */
    private String cnpj;

    private String informacaoComplementar;

    public TipoAjuste getTipoAjuste() {
        return tipoAjuste;
    }

    public void setTipoAjuste(TipoAjuste tipoAjuste) {
        this.tipoAjuste = tipoAjuste;
    }

    public BigDecimal getValorAjusteDeBaseCalculo() {
        return valorAjusteDeBaseCalculo;
    }

    public void setValorAjusteDeBaseCalculo(BigDecimal valorAjusteDeBaseCalculo) {
        this.valorAjusteDeBaseCalculo = valorAjusteDeBaseCalculo;
    }

    public AjusteBaseCalculoContribuicoes getCodigoAjuste() {
        return codigoAjuste;
    }

    public void setCodigoAjuste(AjusteBaseCalculoContribuicoes codigoAjuste) {
        this.codigoAjuste = codigoAjuste;
    }

    public String getNumeroProcesso() {
        return numeroProcesso;
    }

    public void setNumeroProcesso(String numeroProcesso) {
        this.numeroProcesso = numeroProcesso;
    }

    public String getDescricaoAjuste() {
        return descricaoAjuste;
    }

    public void setDescricaoAjuste(String descricaoAjuste) {
        this.descricaoAjuste = descricaoAjuste;
    }

    public LocalDate getDataAjuste() {
        return dataAjuste;
    }

    public void setDataAjuste(LocalDate dataAjuste) {
        this.dataAjuste = dataAjuste;
    }

    public String getCodigoConta() {
        return codigoConta;
    }

    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getInformacaoComplementar() {
        return informacaoComplementar;
    }

    public void setInformacaoComplementar(String informacaoComplementar) {
        this.informacaoComplementar = informacaoComplementar;
    }

    /**
     * The order of the calls below sets where each field sits in the output line. To add or move a
     * field, change this sequence. Null values are passed to the helpers unchanged, and the
     * helpers decide how a missing value is written.
     */
    @Override
    public String getLayout() {
        appendString(this.getSb(), this.getRegistro());
        appendEnum(this.getSb(), this.getTipoAjuste());
        appendNumero(this.getSb(), this.getValorAjusteDeBaseCalculo(), 2);
        appendEnum(this.getSb(), this.getCodigoAjuste());
        appendString(this.getSb(), this.getNumeroProcesso());
        appendString(this.getSb(), this.getDescricaoAjuste());
        appendData(this.getSb(), this.getDataAjuste());
        appendString(this.getSb(), this.getCodigoConta());
        appendCnpj(this.getSb(), this.getCnpj());
        appendString(this.getSb(), this.getInformacaoComplementar());

        // appendFim has to come after the last field and before toString, so whatever it adds ends
        // the line that is returned.
        appendFim(this.getSb());
        return this.getSb().toString();
    }

}
