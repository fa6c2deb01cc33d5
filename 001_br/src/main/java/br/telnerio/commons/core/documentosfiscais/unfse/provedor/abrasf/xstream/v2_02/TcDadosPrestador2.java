/*
 * Holds the DadosPrestador element: identification, RazaoSocial, NomeFantasia, Endereco and
 * Contato. When XStream marshals this class, each non-null field becomes a child element of the
 * same name and each null field is left out.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcContato;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosPrestador")
public class TcDadosPrestador2 {

    /**
     * Element order follows declaration order: IdentificacaoPrestador, RazaoSocial, NomeFantasia,
     * Endereco, then Contato.
     */
    private TcIdentificacaoPrestador2 IdentificacaoPrestador;

    private String RazaoSocial;

    private String NomeFantasia;

    private TcEndereco2 Endereco;

    /**
     * This field uses the shared TcContato from the parent xstream package, while Endereco uses
     * this package's TcEndereco2.
     */
    private TcContato Contato;

    public TcIdentificacaoPrestador2 getIdentificacaoPrestador() {
        return IdentificacaoPrestador;
    }

    public void setIdentificacaoPrestador(
            TcIdentificacaoPrestador2 identificacaoPrestador) {
        IdentificacaoPrestador = identificacaoPrestador;
    }

    public String getRazaoSocial() {
        return RazaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        RazaoSocial = razaoSocial;
    }

    public String getNomeFantasia() {
        return NomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        NomeFantasia = nomeFantasia;
    }

    public TcEndereco2 getEndereco() {
        return Endereco;
    }

    public void setEndereco(TcEndereco2 endereco) {
        Endereco = endereco;
    }

    public TcContato getContato() {
        return Contato;
    }

    public void setContato(TcContato contato) {
        Contato = contato;
    }

}
