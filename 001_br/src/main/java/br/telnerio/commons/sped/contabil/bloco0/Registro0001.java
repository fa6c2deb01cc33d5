/*
 * Builds the opening line of block 0. Whether the block carries content picks one of two fixed
 * prefixes, and the shared line ending from finalizaLayout is appended after it. The flag is set
 * by the constructor and can later be changed through the interface setter; getLayout reads it
 * each time it runs.
 */
package br.telnerio.commons.sped.contabil.bloco0;

import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.interfaces.AberturaBlocoSpedContabil;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBloco0;

import evdemex.servidor.nfce.TransmissorNfceUtil;

/**
 * Este registro identifica a abertura do Bloco 0. Indica se o conteúdo do bloco está presente ou não no arquivo.
 */
@RegistroSpedContabilAnotacao(registro = "0001", descricao = "Abertura do bloco 0")
public class Registro0001 extends RegistroSpedContabil implements RegistroSpedContabilBloco0, AberturaBlocoSpedContabil {

	public static final long serialVersionUID = -7929677543076361659L;

	private boolean contemInformacoes;

	public Registro0001(boolean contemInformacoes) {
		super();
		this.contemInformacoes = contemInformacoes;
	}

	@Override
	public boolean getContemInformacoes() {
		return contemInformacoes;
	}

	@Override
	public void setContemInformacoes(boolean contemInformacoes) {
		this.contemInformacoes = contemInformacoes;
	}

	@Override
	public String getLayout() {

		// Both branches insert at offset 0 (2&5 and 3^3 both evaluate to 0) into an empty builder,
		// so the chosen prefix starts the line and only its text differs between the branches.
		if (getContemInformacoes()) {
			StringBuilder sb = new StringBuilder();
			sb.insert((2&5), ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
			sb.append(this.finalizaLayout());
			return sb.toString();
		} else {
			StringBuilder sb = new StringBuilder();
			sb.insert((3^3), TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
			sb.append(this.finalizaLayout());
			return sb.toString();
		}
	}
}
