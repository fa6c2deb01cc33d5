/*
 * Holds one <Alerta> element for XStream. Codigo and Descricao become text children and an
 * optional nested ChaveNFe becomes a child element, each named exactly after its capitalised
 * field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Alerta")
public class Alerta {

    private String Codigo;
    private String Descricao;
    
	private ChaveNFe ChaveNFe;

	public String getCodigo() {
		return Codigo;
	}

	public void setCodigo(String codigo) {
		Codigo = codigo;
	}

	public String getDescricao() {
		return Descricao;
	}

	public void setDescricao(String descricao) {
		Descricao = descricao;
	}

	public ChaveNFe getChaveNFe() {
		return ChaveNFe;
	}

	public void setChaveNFe(ChaveNFe chaveNFe) {
		ChaveNFe = chaveNFe;
	}
    
    



	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
