/*
 * Maps the infCteSub group. It holds the key of the CT-e being replaced, an optional reference to
 * an annulment CT-e, the tomaICMS group and a flag telling whether the tomador changed. All values
 * are read and written through XStream aliases. The flag passes through a converter between its
 * integer XML text and a Boolean.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBooleanIntConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class InformacaoCTeSubstituicao {

    @XStreamAlias("chCte")
    private String chaveCteOriginal;
    @XStreamAlias("refCteAnu")
    private String chaveCteAnulacao;
    @XStreamAlias("tomaICMS")
    private TomadorICMSSubstituicao tomadorSubstituicao;
    /**
     * XStreamBooleanIntConverter converts the integer text of indAlteraToma to and from Boolean.
     * The field stays null when the element is absent.
     */
    @XStreamConverter(XStreamBooleanIntConverter.class)
    @XStreamAlias("indAlteraToma")
    private Boolean tomadorAlterado;

    public InformacaoCTeSubstituicao() {
    }

    public String getChaveCteAnulacao() {
        return chaveCteAnulacao;
    }

    public void setChaveCteAnulacao(String chaveCteAnulacao) {
        this.chaveCteAnulacao = chaveCteAnulacao;
    }

    public String getChaveCteOriginal() {
        return chaveCteOriginal;
    }

    public void setChaveCteOriginal(String chaveCteOriginal) {
        this.chaveCteOriginal = chaveCteOriginal;
    }

    public TomadorICMSSubstituicao getTomadorSubstituicao() {
        return tomadorSubstituicao;
    }

    public void setTomadorSubstituicao(TomadorICMSSubstituicao tomadorSubstituicao) {
        this.tomadorSubstituicao = tomadorSubstituicao;
    }

    /**
     * Returns the boxed Boolean, so the result may be null. Using it directly in a condition
     * unboxes it and throws NullPointerException when indAlteraToma was absent.
     */
    public Boolean isTomadorAlterado() {
        return tomadorAlterado;
    }

    public void setTomadorAlterado(Boolean tomadorAlterado) {
        this.tomadorAlterado = tomadorAlterado;
    }
}
