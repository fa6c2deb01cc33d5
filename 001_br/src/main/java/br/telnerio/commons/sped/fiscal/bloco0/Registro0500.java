/*
 * Holds one chart-of-accounts entry, as the annotation describes it, and renders it as a single
 * record line through getLayout. Callers fill the fields with the setters and then call getLayout.
 * getLayout reads the fields back in a fixed sequence: the record code, the inclusion or change
 * date, the two account enums, the level, the account code and the account name. All of them are
 * written with the append helpers inherited from RegistroSped, the same path the other records in
 * this package use.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "0500",
        descricao = "PLANO DE CONTAS CONTÁBEIS")
public class Registro0500 extends RegistroSped implements RegistroBloco0 {
    private LocalDate dataInclusaoAlteracao;
    private NaturezaContaContabil naturezaConta;
    private TipoContaContabil tipoContaContabil;
    /**
     * The level is an Integer but is written with appendString, the same helper used for the text
     * fields.
     */
    private Integer nivel;
    private String codigoConta;
    private String nomeConta;

    public LocalDate getDataInclusaoAlteracao() {
        return dataInclusaoAlteracao;
    }

    public void setDataInclusaoAlteracao(LocalDate dataInclusaoAlteracao) {
        this.dataInclusaoAlteracao = dataInclusaoAlteracao;
    }

    public NaturezaContaContabil getNaturezaConta() {
        return naturezaConta;
    }

    public void setNaturezaConta(NaturezaContaContabil naturezaConta) {
        this.naturezaConta = naturezaConta;
    }

    public TipoContaContabil getTipoContaContabil() {
        return tipoContaContabil;
    }

    public void setTipoContaContabil(TipoContaContabil tipoContaContabil) {
        this.tipoContaContabil = tipoContaContabil;
    }

    public Integer getNivel() {
        return nivel;
    }

    public void setNivel(Integer nivel) {
        this.nivel = nivel;
    }

    public String getCodigoConta() {
        return codigoConta;
    }

    public void setCodigoConta(String codigoConta) {
        this.codigoConta = codigoConta;
    }

    public String getNomeConta() {
        return nomeConta;
    }

    public void setNomeConta(String nomeConta) {
        this.nomeConta = nomeConta;
    }

    /**
     * The order of these append calls alone sets the column order, not the order of the field
     * declarations. appendFim comes after every field, so any new field must be inserted before
     * it.
     */
    @Override
    public String getLayout(){
        Registro0500 campoObj= this;
        StringBuilder builder = new StringBuilder();
        campoObj.appendString(builder, campoObj.getRegistro());
        campoObj.appendData(builder, campoObj.getDataInclusaoAlteracao());
        campoObj.appendEnum(builder, campoObj.getNaturezaConta());
        campoObj.appendEnum(builder, campoObj.getTipoContaContabil());
        campoObj.appendString(builder, campoObj.getNivel());
        campoObj.appendString(builder, campoObj.getCodigoConta());
        campoObj.appendString(builder, campoObj.getNomeConta());
        campoObj.appendFim(builder);
        return builder.toString();
    }

}
