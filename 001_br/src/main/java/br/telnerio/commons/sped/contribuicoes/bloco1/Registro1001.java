/*
 * Opens block 1 of the contributions file, reusing the contains-information flag of Registro0001.
 * getLayout uses that flag to choose between two fixed prefixes, each from a helper call.
 */
package br.telnerio.commons.sped.contribuicoes.bloco1;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco1PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0001;

@RegistroSpedFiscalAnotacao(registro = "1001", descricao = "Abertura do bloco 1")
public class Registro1001 extends Registro0001 implements RegistroBloco1PisCofins {

    public static final long serialVersionUID = -834169547305540877L;

    public Registro1001(boolean contemInformacoes) {
        super(contemInformacoes);
    }

    @Override
    public String getLayout() {
        // Both branches add finalizaLayout() after the prefix, so the flag set in the constructor
        // is the only thing that changes the output.
        if (getContemInformacoes())
            return InformacoesDesconto.IiIIiiiiiiIiiI("") + finalizaLayout();

        return BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("") + finalizaLayout();
    }
}
