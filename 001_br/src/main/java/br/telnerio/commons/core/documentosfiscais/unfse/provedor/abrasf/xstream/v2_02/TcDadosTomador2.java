/*
 * Holds the DadosTomador element: IdentificacaoTomador, NifTomador, RazaoSocial, an Endereco
 * block, an EnderecoExterior block and Contato. Each field maps to a child element of the same
 * name, and null fields are left out when marshalling.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcContato;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosTomador")
public class TcDadosTomador2 {

    /**
     * This field uses the shared TcIdentificacaoTomador from the parent xstream package, while
     * both address types come from this package.
     */
    private TcIdentificacaoTomador IdentificacaoTomador;

    /**
     * NifTomador is declared second, so when it is set its element comes right after
     * IdentificacaoTomador, even though its accessors sit at the end of the class.
     */
    private String NifTomador;

    private String RazaoSocial;

    private TcEndereco2 Endereco;

    /**
     * Endereco and EnderecoExterior are independent fields. Nothing here stops both from being
     * set, and each non-null one is written as its own element.
     */
    private TcEnderecoExterior2 EnderecoExterior;

    private TcContato Contato;

	public TcIdentificacaoTomador getIdentificacaoTomador() {
        return IdentificacaoTomador;
    }

    public void setIdentificacaoTomador(
            TcIdentificacaoTomador identificacaoTomador) {
        IdentificacaoTomador = identificacaoTomador;
    }

    public String getRazaoSocial() {
        return RazaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        RazaoSocial = razaoSocial;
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

	public TcEnderecoExterior2 getEnderecoExterior() {
		return EnderecoExterior;
	}

	public void setEnderecoExterior( TcEnderecoExterior2 enderecoExterior ) {
		this.EnderecoExterior = enderecoExterior;
	}

	public String getNifTomador() {
		return NifTomador;
	}

	public void setNifTomador( String nifTomador ) {
		this.NifTomador = nifTomador;
	}

}
