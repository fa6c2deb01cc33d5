/*
 * Holds the DadosIntermediario element: the identification block followed by RazaoSocial, each as
 * a child element named like its field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosIntermediario")
public class TcDadosIntermediario2 {

    /**
     * XStream writes fields in declaration order, so moving this declaration below RazaoSocial
     * changes the element order in the output.
     */
    private TcIdentificacaoIntermediario2 IdentificacaoIntermediario;

    private String RazaoSocial;

	public TcIdentificacaoIntermediario2 getIdentificacaoIntermediario() {
		return IdentificacaoIntermediario;
	}

	public void setIdentificacaoIntermediario( TcIdentificacaoIntermediario2 identificacaoIntermediario ) {
		this.IdentificacaoIntermediario = identificacaoIntermediario;
	}

	public String getRazaoSocial() {
		return RazaoSocial;
	}

	public void setRazaoSocial( String razaoSocial ) {
		this.RazaoSocial = razaoSocial;
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
