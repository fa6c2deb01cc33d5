/*
 * Holds one error entry from a batch response (code, description and complement) and builds a
 * single user-facing message from those three parts.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.util.Util;

public class ErroLoteProvedoresResponse {

	public String codigo;
	public String descricao;
	public String complemento;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	/**
	 * The description and complement are joined with Util.lineSeparator, which is added only when
	 * the description part is not empty. The code is then put in front, followed by the text from
	 * Serial.IiIIiiiiiiIiiI(""), unless the code is null or empty. Example: codigo "E1", descricao
	 * "A" and complemento "B" give "E1", then the Serial text, then "A", the separator and "B".
	 */
	public String getDescricaoUsuario() {
		ErroLoteProvedoresResponse self = this;
		String m = "";
		if ( self.getDescricao() != null ) {
			m = self.getDescricao();
		}

		if ( self.getComplemento() != null ) {
			// 3 ^3, 3 >>2 and 0 ^0 all evaluate to 0, so every insert here places its text at the
			// start of an empty builder.
			m = new StringBuilder(3 ^3).insert( 3 ^3 , m )
.append((	Util.stringNullOrEmpty(m) ? "" : Util.lineSeparator)).append( self.getComplemento()).toString();
		}

		return new StringBuilder(3 >>2).insert( 3 >>2 , ( (Util.stringNullOrEmpty(self.getCodigo()) ) ? "" : new StringBuilder(3 ^3).insert( 0 ^0 , self.getCodigo()).append((	Serial.IiIIiiiiiiIiiI("") )).toString())).append( m ).toString();

	}

}
