/*
 * Writes one analytical D190 line from the tax totals held by RegistroAnaliticoDocumentoFiscal.
 * RegistroD100 keeps these objects in its string-keyed cfopsD190 map.
 */
package br.telnerio.commons.sped.fiscal.blocod;

import br.telnerio.commons.sped.fiscal.RegistroAnaliticoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;

/**
 * Registro D190: Registro Analítico 07-08-8B-09-10-11-26-27-57.
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "D190", descricao = "Registro Analítico 07-08-8B-09-10-11-26-27-57")
public class RegistroD190 extends RegistroAnaliticoDocumentoFiscal implements RegistroBlocoD {

	public static final long serialVersionUID = 6475061555304867387L;

	/**
	 * Writes the record code, CST and CFOP, then the rate and four amounts, each with 2 decimals.
	 * It ends with an empty COD_OBS, because this class holds no observation code.
	 */
	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		appendString(sb, getSituacaoTributaria());
		appendString(sb, getCfop());
		appendNumero(sb, getAliquotaICMS(), 2);
		appendNumero(sb, getValorTotal(), 2);
		appendNumero(sb, getValorBaseICMS(), 2);
		appendNumero(sb, getValorICMS(), 2);
		appendNumero(sb, getValorReducaoBaseICMS(), 2);
		appendString(sb, ""); // COD_OBS
		appendFim(sb);
		return sb.toString();
	}
}
