/*
 * Writes the D730 analytical line that summarizes one CFOP of a D700 NFCom invoice. It matches the
 * D590 layout except that no ICMS substitution base or value is written. That leaves four amounts
 * after the ICMS rate instead of six, followed by one blank field.
 */
package br.telnerio.commons.sped.fiscal.blocod;

import br.telnerio.commons.sped.fiscal.RegistroAnaliticoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;

@RegistroSpedFiscalAnotacao(registro = "D730", descricao = "REGISTRO ANALÍTICO NOTA FISCAL FATURA ELETRÔNICA DE SERVIÇOS DE COMUNICAÇÃO – NFCom (CÓDIGO 62)")
public class RegistroD730 extends RegistroAnaliticoDocumentoFiscal implements RegistroBlocoD {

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
        appendNumero(stb, getValorReducaoBaseICMS(), 2);
        appendString(stb, "");
        appendFim(stb);
        return stb.toString();
    }
}
