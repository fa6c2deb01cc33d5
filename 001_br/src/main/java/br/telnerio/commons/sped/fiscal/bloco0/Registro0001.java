/*
 * Writes the record that opens block 0. Its output depends on a single flag telling whether the
 * block holds data: one of two fixed prefixes is chosen, and finalizaLayout completes the line.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.AberturaBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

@RegistroSpedFiscalAnotacao(registro = "0001", descricao = "Abertura do bloco 0")
public class Registro0001 extends RegistroSped implements RegistroBloco0, AberturaBloco {

	public static final long serialVersionUID = -9079609500866525832L;


	public Registro0001(boolean contemInformacoes ) {
		this.contemInformacoes = contemInformacoes;
	}

	/**
	 * Chooses the prefix getLayout emits. It is set by the constructor and can be changed through
	 * the AberturaBloco setter.
	 */
	private boolean contemInformacoes;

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
		// Both branches differ only in the prefix string; the ending from finalizaLayout is
		// shared.
		if (this.getContemInformacoes()) {
			return new StringBuilder()
					.append(AtmTransferReference.IiIIiiiiiiIiiI(""))
					.append(this.finalizaLayout())
					.toString();
		} else {
			return new StringBuilder()
					.append(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
					.append(this.finalizaLayout())
					.toString();
		}
	}

}
