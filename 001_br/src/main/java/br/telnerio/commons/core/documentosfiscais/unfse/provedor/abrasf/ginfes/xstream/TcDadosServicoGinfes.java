/*
 * Service details written by XStream as DadosServico, with every field, including the nested
 * values object, emitted as a tipos-prefixed element. All fields except Valores are strings, so
 * the service list item, CNAE and municipality codes are written exactly as set, with no
 * validation or formatting here.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosServico")
public class TcDadosServicoGinfes {

    /**
     * Nested object whose own fields decide the child elements written inside tipos:Valores.
     */
    @XStreamAlias("tipos:Valores")
    private TcValoresGinfes Valores;

    @XStreamAlias("tipos:ItemListaServico")
    private String ItemListaServico;

    @XStreamAlias("tipos:CodigoCnae")
    private String CodigoCnae;

    @XStreamAlias("tipos:CodigoTributacaoMunicipio")
    private String CodigoTributacaoMunicipio;

    @XStreamAlias("tipos:Discriminacao")
    private String Discriminacao;

    @XStreamAlias("tipos:CodigoMunicipio")
    private String CodigoMunicipio;

    public TcValoresGinfes getValores() {
        return Valores;
    }

    public void setValores(TcValoresGinfes valores) {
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

    /**
     * Uses this. where the other setters do not, with the same effect, because the parameter name
     * differs from the field only in case.
     */
    public void setCodigoCnae(String codigoCnae) {
        this.CodigoCnae = codigoCnae;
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

}
