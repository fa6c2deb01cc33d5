/*
 * Holds the values of one COFINS base-of-calculation adjustment and turns them into one text line
 * through getLayout. That line starts with the record code from getRegistro and is followed by
 * nine fields in a fixed order. Callers fill the fields through the setters before asking for the
 * layout. The append helpers and the builder returned by getSb come from RegistroSped.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.domain.pojo.fiscal.AjusteBaseCalculoContribuicoes;
import br.telnerio.commons.sped.contribuicoes.TipoAjuste;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "M615", descricao = "Ajustes da Base de Cálculo da COFINS Apurada")
public class RegistroM615 extends RegistroSped implements RegistroBlocoMPisCofins {

    /**
     * Enum-typed fields in this record are passed whole to appendEnum in getLayout, whereas the
     * sibling records convert their enums to strings with getId themselves.
     */
    private TipoAjuste tipoAjuste;//1 Código
    private BigDecimal valorAjusteDeBaseCalculo;//2 Valor
    private AjusteBaseCalculoContribuicoes codigoAjuste;//3 Código de ajuste para base de cálculo
    private String numeroProcesso;//4
    private String descricaoAjuste;//5
    private LocalDate dataAjuste;//6
    private String codigoConta;//7
    /**
     * The cnpj goes through appendCnpj rather than appendString, so any formatting that helper
     * applies affects only this field.
     */
    private String cnpj;//8
    private String informacaoComplementar;//9

    public TipoAjuste getTipoAjuste() {
        return this.tipoAjuste;
    }

    public void setTipoAjuste(TipoAjuste tipoAjuste) {
        this.tipoAjuste = tipoAjuste;
    }

    public BigDecimal getValorAjusteDeBaseCalculo() {
        return this.valorAjusteDeBaseCalculo;
    }

    public void setValorAjusteDeBaseCalculo(BigDecimal valorAjusteDeBaseCalculo) {
        this.valorAjusteDeBaseCalculo = valorAjusteDeBaseCalculo;
    }

    public AjusteBaseCalculoContribuicoes getCodigoAjuste() {
        return this.codigoAjuste;
    }

    public void setCodigoAjuste(AjusteBaseCalculoContribuicoes codigoAjuste) {
        this.codigoAjuste = codigoAjuste;
    }

    public String getNumeroProcesso() {
        return this.numeroProcesso;
    }

    public void setNumeroProcesso(String numeroProcesso) {
        this.numeroProcesso = numeroProcesso;
    }

    public String getDescricaoAjuste() {
        return this.descricaoAjuste;
    }

    public void setDescricaoAjuste(String descricaoAjuste) {
        this.descricaoAjuste = descricaoAjuste;
    }

    public LocalDate getDataAjuste() {
        return this.dataAjuste;
    }

    public void setDataAjuste(LocalDate dataAjuste) {
        this.dataAjuste = dataAjuste;
    }

    public String getCodigoConta() {
        return this.codigoConta;
    }

    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
    }

    public String getCnpj() {
        return this.cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getInformacaoComplementar() {
        return this.informacaoComplementar;
    }

    public void setInformacaoComplementar(String informacaoComplementar) {
        this.informacaoComplementar = informacaoComplementar;
    }

    /**
     * The order of the append calls is the order of fields in the output line and follows the
     * numbered field comments, so moving a call shifts every later field. Every call writes to the
     * builder from getSb, and appendFim runs only after the last field, before the string is
     * taken.
     */
    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());//0
        appendEnum(getSb(), getTipoAjuste());//1
        // The amount is requested with two decimal places, for example 1234.5 passed with
        // precision 2; rounding and padding are left to appendNumero.
        appendNumero(getSb(), getValorAjusteDeBaseCalculo(), 2);//2
        appendEnum(getSb(), getCodigoAjuste());//3
        appendString(getSb(), getNumeroProcesso());//4
        appendString(getSb(), getDescricaoAjuste());//5
        appendData(getSb(), getDataAjuste());//6
        appendString(getSb(), getCodigoConta());//7
        appendCnpj(getSb(), getCnpj());//8
        appendString(getSb(), getInformacaoComplementar());//9
        appendFim(getSb());
        return getSb().toString();
    }

}
