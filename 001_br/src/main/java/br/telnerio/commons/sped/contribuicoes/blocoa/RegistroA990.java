/*
 * Writes the closing line of a block as the record code followed by a line count. The count is
 * supplied by the caller through the constructor or setNumeroLinhas and is never computed here.
 */
package br.telnerio.commons.sped.contribuicoes.blocoa;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoAPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.FechamentoBloco;

@RegistroSpedFiscalAnotacao(registro="A990", descricao="Encerramento do Bloco A")
public class RegistroA990 extends RegistroSped implements RegistroBlocoAPisCofins, FechamentoBloco  {
	public static final long serialVersionUID = 1956425417141867424L;

	private int NumeroLinhas;


	public RegistroA990(int NumeroLinhas)
	{
		this.NumeroLinhas = NumeroLinhas;
	}

	@Override
	public int getNumeroLinhas() {
		return NumeroLinhas;
	}

	@Override
	public void setNumeroLinhas(int NumeroLinhas) {
		this.NumeroLinhas = NumeroLinhas;
	}
	
	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		// Emitted exactly as stored. A count that is never updated after construction is written
		// with its constructor value.
		appendString(getSb(), getNumeroLinhas());
		appendFim(getSb());
		return getSb().toString();
	}
	
}
