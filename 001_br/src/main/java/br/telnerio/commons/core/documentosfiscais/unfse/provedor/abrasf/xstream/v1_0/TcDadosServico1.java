/*
 * XStream mapping bean for the service data block: a nested TcValores1, several code and
 * description strings, and a repeated list of TcItemServico. The field names are the XML tag names
 * and XStream reads and writes them by reflection. The codes are held as strings, so their text
 * passes through unchanged and is never parsed or validated here.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@SuppressWarnings("all")
@XStreamAlias("DadosServico")
public class TcDadosServico1 {

    private TcValores1 Valores;
    private String ItemListaServico;
    private String CodigoCnae;
    private String CodigoTributacaoMunicipio;
    private String Discriminacao;
    private String CodigoMunicipio;
    /**
     * Because the collection is implicit, each item is written as its own ItensServico element
     * directly inside this element, with no wrapper. On reading, XStream collects every
     * ItensServico sibling into this list.
     */
    @XStreamImplicit(itemFieldName = "ItensServico")
    private List<TcItemServico> ItensServico;

    public TcValores1 getValores() {
        return Valores;
    }

    public void setValores(TcValores1 valores) {
        Valores = valores;
    }

    public String getItemListaServico() {
        return ItemListaServico;
    }

    public void setItemListaServico(String itemListaServico) {
        ItemListaServico = itemListaServico;
    }

    public String getCodigoCnae() {
        return CodigoCnae;
    }

    public void setCodigoCnae(String codigoCnae) {
        CodigoCnae = codigoCnae;
    }

    public String getCodigoTributacaoMunicipio() {
        return CodigoTributacaoMunicipio;
    }

    public void setCodigoTributacaoMunicipio(String codigoTributacaoMunicipio) {
        CodigoTributacaoMunicipio = codigoTributacaoMunicipio;
    }

    public String getDiscriminacao() {
        return Discriminacao;
    }

    public void setDiscriminacao(String discriminacao) {
        Discriminacao = discriminacao;
    }

    public String getCodigoMunicipio() {
        return CodigoMunicipio;
    }

    public void setCodigoMunicipio(String codigoMunicipio) {
        CodigoMunicipio = codigoMunicipio;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change what is
     * serialised.
     */
    public List<TcItemServico> getItensServico() {
        return ItensServico;
    }

    public void setItensServico(List<TcItemServico> itensServico) {
        ItensServico = itensServico;
    }

}
