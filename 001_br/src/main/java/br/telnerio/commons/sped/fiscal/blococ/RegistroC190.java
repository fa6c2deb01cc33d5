/*
 * Formats one analytical line of a fiscal document. getLayout writes the register code, the tax
 * situation and the CFOP as text, then eight amounts with two decimals each, then an empty field,
 * then the line end. It does this through the append helpers inherited from the parent, and the
 * values come from the parent's getters. The C191 child held here is only stored and returned;
 * getLayout does not write it.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroAnaliticoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

@RegistroSpedFiscalAnotacao(registro="C190", descricao="Registro analitico do documento (Cod. 01, 1B, 04 e 55)")
public class RegistroC190 extends RegistroAnaliticoDocumentoFiscal implements RegistroBlocoC
{

	private RegistroC191 registroC191;

	public RegistroC191 getRegistroC191() {
		return registroC191;
	}

	public void setRegistroC191(RegistroC191 registroC191) {
		this.registroC191 = registroC191;
	}

	@Override
	public String getLayout()
	{
		RegistroC190 registro = this;

		StringBuilder layout = new StringBuilder();
		registro.appendString(layout, registro.getRegistro());
		registro.appendString(layout, registro.getSituacaoTributaria());
		registro.appendString(layout, registro.getCfop());
		registro.appendNumero(layout, registro.getAliquotaICMS(), 2);
		registro.appendNumero(layout, registro.getValorTotal(), 2);
		registro.appendNumero(layout, registro.getValorBaseICMS(), 2);
		registro.appendNumero(layout, registro.getValorICMS(), 2);
		registro.appendNumero(layout, registro.getValorBaseICMSSubstituicao(), 2);
		registro.appendNumero(layout, registro.getValorICMSSubstituicao(), 2);
		registro.appendNumero(layout, registro.getValorReducaoBaseICMS(), 2);
		registro.appendNumero(layout, registro.getValorIPI(), 2);
		// Adds an empty value after the IPI amount, so the line ends with that blank field before
		// appendFim closes it.
		registro.appendString(layout, "");
		registro.appendFim(layout);
		return layout.toString();
	}
}
