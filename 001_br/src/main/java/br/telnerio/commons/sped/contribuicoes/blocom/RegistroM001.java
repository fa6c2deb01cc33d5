/*
 * Marks the opening of block M by reusing the block-D opening record under a different annotation,
 * so all handling of the movement flag lives in RegistroD001.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD001;

@RegistroSpedFiscalAnotacao(registro = "M001", descricao = "Abertura bloco M")
public class RegistroM001 extends RegistroD001 implements RegistroBlocoMPisCofins {

	public static final long serialVersionUID = -2883046986504154724L;

	/**
	 * The flag is forwarded unchanged to the parent constructor.
	 */
	public RegistroM001(boolean indMovimento) {
		super(indMovimento);

	}

}
