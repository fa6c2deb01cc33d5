/*
 * Represents one det item of a simplified CT-e: the start and end municipalities of a leg, its
 * service and receivable amounts, and the cost components, NF-e entries and previous documents
 * tied to it. CTeXMLSimplificado flattens the components and NF-e lists of all items into single
 * lists. The three list getters create an empty ArrayList on first call when XStream left the
 * field null. They therefore never return null, and callers can add to them directly.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ComponenteCTe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias(value = "det")
public class DetalheEntregaCTeSimplificado {

    /**
     * nItem is read as an attribute of det; being a primitive int, it stays 0 when the attribute
     * is absent.
     */
    @XStreamAsAttribute
    @XStreamAlias(value = "nItem")
    private int numeroItem;

    @XStreamAlias(value = "cMunIni")
    private String codigoMunicipioInicio;

    @XStreamAlias(value = "xMunIni")
    private String nomeMunicipioInicio;

    @XStreamAlias(value = "cMunFim")
    private String codigoMunicipioFim;

    @XStreamAlias(value = "xMunFim")
    private String nomeMunicipioFim;

    /**
     * vPrest and vRec are BigDecimal, so the amounts are held as exact decimals rather than binary
     * floating point.
     */
    @XStreamAlias(value = "vPrest")
    private BigDecimal valorPrestacao;

    @XStreamAlias(value = "vRec")
    private BigDecimal valorReceber;

    /**
     * Implicit collections: each Comp, infNFe and infDocAnt element appears directly under det
     * with no wrapper element.
     */
    @XStreamImplicit(itemFieldName = "Comp")
    private List<ComponenteCTe> componentes;

    @XStreamImplicit(itemFieldName = "infNFe")
    private List<InformacaoNFeCTeSimplificado> nfes;

    @XStreamImplicit(itemFieldName = "infDocAnt")
    private List<DocumentoAnteriorCTeSimplificado> documentosAnteriores;

    public int getNumeroItem() {
        return numeroItem;
    }

    public void setNumeroItem(int numeroItem) {
        this.numeroItem = numeroItem;
    }

    public String getCodigoMunicipioInicio() {
        return codigoMunicipioInicio;
    }

    public void setCodigoMunicipioInicio(String codigoMunicipioInicio) {
        this.codigoMunicipioInicio = codigoMunicipioInicio;
    }

    public String getNomeMunicipioInicio() {
        return nomeMunicipioInicio;
    }

    public void setNomeMunicipioInicio(String nomeMunicipioInicio) {
        this.nomeMunicipioInicio = nomeMunicipioInicio;
    }

    public String getCodigoMunicipioFim() {
        return codigoMunicipioFim;
    }

    public void setCodigoMunicipioFim(String codigoMunicipioFim) {
        this.codigoMunicipioFim = codigoMunicipioFim;
    }

    public String getNomeMunicipioFim() {
        return nomeMunicipioFim;
    }

    public void setNomeMunicipioFim(String nomeMunicipioFim) {
        this.nomeMunicipioFim = nomeMunicipioFim;
    }

    public BigDecimal getValorPrestacao() {
        return valorPrestacao;
    }

    public void setValorPrestacao(BigDecimal valorPrestacao) {
        this.valorPrestacao = valorPrestacao;
    }

    public BigDecimal getValorReceber() {
        return valorReceber;
    }

    public void setValorReceber(BigDecimal valorReceber) {
        this.valorReceber = valorReceber;
    }

    public List<ComponenteCTe> getComponentes() {
        // The new list is stored back in the field, so entries added through the returned list
        // stay in the item. This also keeps the flatMap in CTeXMLSimplificado away from null.
        if (componentes == null) {
            componentes = new ArrayList<>();
        }

        return componentes;
    }

    /**
     * Null is accepted here; the next getComponentes call replaces it with an empty list.
     */
    public void setComponentes(List<ComponenteCTe> componentes) {
        this.componentes = componentes;
    }

    public List<InformacaoNFeCTeSimplificado> getNfes() {
        if (nfes == null) {
            nfes = new ArrayList<>();
        }
        return nfes;
    }

    public void setNfes(List<InformacaoNFeCTeSimplificado> nfes) {
        this.nfes = nfes;
    }

    public List<DocumentoAnteriorCTeSimplificado> getDocumentosAnteriores() {

        if (documentosAnteriores == null) {
            documentosAnteriores = new ArrayList<>();
        }

        return documentosAnteriores;
    }

    public void setDocumentosAnteriores(List<DocumentoAnteriorCTeSimplificado> documentosAnteriores) {
        this.documentosAnteriores = documentosAnteriores;
    }
}
