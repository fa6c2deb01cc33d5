/*
 * Holds the taker's identification, RazaoSocial and address for XStream, each field aliased to a
 * tc:-prefixed element name. The class has no alias of its own, so the enclosing field decides its
 * element name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcIdentificacaoTomador;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TcDadosTomador1 {

    /**
     * Uses the shared TcIdentificacaoTomador from the parent package rather than a type with a 1
     * suffix.
     */
    @XStreamAlias("tc:IdentificacaoTomador")
    private TcIdentificacaoTomador IdentificacaoTomador;

    @XStreamAlias("tc:RazaoSocial")
    private String RazaoSocial;

    /**
     * TcEndereco1 also maps its street field to tc:Endereco, so the street is written in a
     * tc:Endereco nested inside this tc:Endereco.
     */
    @XStreamAlias("tc:Endereco")
    private TcEndereco1 Endereco;

    /**
     * @return the identificacaoTomador
     */
    public TcIdentificacaoTomador getIdentificacaoTomador() {
        return this.IdentificacaoTomador;
    }

    /**
     * @param tomador
     *            the identificacaoTomador to set
     */
    public void setIdentificacaoTomador(TcIdentificacaoTomador tomador) {
        this.IdentificacaoTomador = tomador;
    }

    /**
     * @return the razaoSocial
     */
    public String getRazaoSocial() {
        return this.RazaoSocial;
    }

    /**
     * @param razaoSocial
     *            the razaoSocial to set
     */
    public void setRazaoSocial(String razaoSocial) {
        this.RazaoSocial = razaoSocial;
    }

    /**
     * @return the endereco
     */
    public TcEndereco1 getEndereco() {
        return this.Endereco;
    }

    /**
     * @param endereco
     *            the endereco to set
     */
    public void setEndereco(TcEndereco1 endereco) {
        this.Endereco = endereco;
    }

}
