/*
 * Block 0 opening record: it writes its code and a single flag that says whether the block has
 * content.
 */
package br.telnerio.commons.sped.sedifsn.bloco0;

import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco0;

@RegistroSedifSnAnotacao(registro = "0001", descricao = "ABERTURA DO BLOCO 0")
public class Registro0001 extends RegistroSedifSn implements RegistroSedifSnBloco0 {

	private boolean possuiConteudo;

	public boolean isPossuiConteudo() {
		return possuiConteudo;
	}

	public void setPossuiConteudo(final boolean possuiConteudo) {
		this.possuiConteudo = possuiConteudo;
	}

	/**
	 * The flag is fixed at construction; the setter can change it before getLayout is called.
	 */
	public Registro0001(final boolean possuiConteudo) {
		super();
		this.possuiConteudo = possuiConteudo;
	}
	
	@Override
	public String getLayout() {
		final StringBuilder str = new StringBuilder();
		appendString(str, getRegistro());
		// The flag is inverted against the usual reading: "0" means the block has content, "1"
		// means it is empty.
		appendString(str, isPossuiConteudo() ? "0" : "1");
		appendFim(str);
		return str.toString();
	}

}
