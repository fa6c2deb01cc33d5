/*
 * Holds one chart-of-accounts entry: date of inclusion or change, account nature, account type,
 * level, code, name, referential account and establishment CNPJ. It turns that entry into a text
 * line for block 0 of the contributions file. The setters only store values. getLayout reads them
 * back through the getters in a fixed order, so field order in the output follows the order of the
 * append calls, not the order of declaration.
 */
package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "0500", descricao = "Plano de Contas Contábeis")
public class Registro0500 extends RegistroSped implements RegistroBloco0PisCofins {

    private LocalDate dataInclusaoAlteracao;
    /**
     * Account nature as an enum; appendEnum turns it into the text written to the line.
     */
    private NaturezaContaContabil naturezaConta;
    private TipoContaContabil tipoContaContabil;
    /**
     * Boxed Integer, so the level can be left unset until filled in.
     */
    private Integer nivel;
    private String codigoConta;
    private String nomeConta;
    private String planoContasReferencial;
    private String cnpjEstabelecimento;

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

    public String getPlanoContasReferencial() {
        return planoContasReferencial;
    }

    public void setPlanoContasReferencial(String planoContasReferencial) {
        this.planoContasReferencial = planoContasReferencial;
    }

    public String getCnpjEstabelecimento() {
        return cnpjEstabelecimento;
    }

    public void setCnpjEstabelecimento(String cnpjEstabelecimento) {
        this.cnpjEstabelecimento = cnpjEstabelecimento;
    }

    @Override
    public String getLayout() {
        // A local builder is made on each call, so repeated calls give the same line for the same
        // field values.
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        // The date uses appendData, while both enum fields go through appendEnum; whatever each
        // helper does with null is the behavior here.
        appendData(builder, getDataInclusaoAlteracao());
        appendEnum(builder, getNaturezaConta());
        appendEnum(builder, getTipoContaContabil());
        // The Integer level is passed to appendString rather than appendNumero, so no
        // decimal-place count is applied to it.
        appendString(builder, getNivel());
        appendString(builder, getCodigoConta());
        appendString(builder, getNomeConta());
        appendString(builder, getPlanoContasReferencial());
        // The CNPJ is written as plain text with appendString here; Registro1050 uses appendCnpj
        // instead.
        appendString(builder, getCnpjEstabelecimento());
        appendFim(builder);

        return builder.toString();
    }
}
