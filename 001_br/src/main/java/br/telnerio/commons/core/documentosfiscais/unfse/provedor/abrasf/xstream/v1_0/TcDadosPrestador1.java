/*
 * XStream mapping bean for the service provider block of a fiscal service document. The class
 * alias names the element, each field name is used as the child element name, and the tags are
 * case-sensitive, so renaming a field changes the XML. XStream fills and reads the fields directly
 * by reflection, and Java callers use the getters and setters. Nested data is held in
 * TcIdentificacaoPrestador1, TcEndereco1 and TcContato.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcContato;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@SuppressWarnings("all")
@XStreamAlias("DadosPrestador")
public class TcDadosPrestador1 {

    /**
     * XStream skips null fields when it writes XML, so any unset member is missing from the output
     * rather than written as an empty tag.
     */
    private TcIdentificacaoPrestador1 IdentificacaoPrestador;
    private String RazaoSocial;
    private String NomeFantasia;
    private TcEndereco1 Endereco;
    private TcContato Contato;

    public TcIdentificacaoPrestador1 getIdentificacaoPrestador() {
        return IdentificacaoPrestador;
    }

    public void setIdentificacaoPrestador(TcIdentificacaoPrestador1 identificacaoPrestador) {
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

    public TcEndereco1 getEndereco() {
        return Endereco;
    }

    public void setEndereco(TcEndereco1 endereco) {
        Endereco = endereco;
    }

    public TcContato getContato() {
        return Contato;
    }

    public void setContato(TcContato contato) {
        Contato = contato;
    }

}
