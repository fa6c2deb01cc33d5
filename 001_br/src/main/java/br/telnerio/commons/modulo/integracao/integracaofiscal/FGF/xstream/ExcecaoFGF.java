/*
 * Maps an <Excecao> error response to a single Erro text.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/*
 * <Excecao> 
 * <Erro>NCM inválida: 87169</Erro>
 * </Excecao>
 * */

@XStreamAlias("Excecao")
public class ExcecaoFGF {

	/**
	 * XStream matches the capitalized field name against the <Erro> element.
	 */
	private String Erro;
	
	public ExcecaoFGF(){
	}

	public String getErro() {
		return Erro;
	}

	public void setErro(String erro) {
		Erro = erro;
	}
}
