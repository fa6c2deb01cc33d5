/*
 * Writes the D590 analytical line that summarizes one CFOP of a D500 invoice. The fields come in a
 * fixed order: code, tax situation, CFOP, ICMS rate, then six amounts, each with two decimals, and
 * a final blank field.
 */
package br.telnerio.commons.sped.fiscal.blocod;

import br.telnerio.commons.sped.fiscal.RegistroAnaliticoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;

@RegistroSpedFiscalAnotacao(registro = "D590", descricao = "Registro analítico Nota Fiscal de serviço de comunicação e telecomunicação")
public class RegistroD590 extends RegistroAnaliticoDocumentoFiscal implements RegistroBlocoD {

    public static final long serialVersionUID = -3717936889323150555L;

    @Override
    public String getLayout() {
        StringBuilder stb = new StringBuilder();

        appendString(stb, getRegistro());
        appendString(stb, getSituacaoTributaria());
        appendString(stb, getCfop());
        appendNumero(stb, getAliquotaICMS(), 2);
        appendNumero(stb, getValorTotal(), 2);
        appendNumero(stb, getValorBaseICMS(), 2);
        appendNumero(stb, getValorICMS(), 2);
        appendNumero(stb, getValorBaseICMSSubstituicao(), 2);
        appendNumero(stb, getValorICMSSubstituicao(), 2);
        appendNumero(stb, getValorReducaoBaseICMS(), 2);
        // The last field is always left blank; removing this call would shorten the line by one
        // field.
        appendString(stb, "");
        appendFim(stb);
        return stb.toString();
    }
}
