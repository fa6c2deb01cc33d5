/*
 * Turns a source text into a BigDecimal. If the accent-stripped, lower-cased text contains a
 * helper-supplied marker, only its digits are kept and parsed as a whole number. Otherwise, or
 * when the text is null or empty, the result is zero.
 */
package br.telnerio.commons.modulo.importacao.sistema.g5.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;

import java.math.BigDecimal;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class G5PercentualCMSConversor implements InterfaceConversor<BigDecimal, String> {

    @Override
    public BigDecimal converterValor(String valor) throws UnicoMensagemUsuarioException {
        return !Util.stringNullOrEmpty(valor)
                && Util.removerAcentos(valor).toLowerCase().contains(CancelarArquivoResult.IiIIiiiiiiIiiI(""))
                ? new BigDecimal(Util.string2int(Util.apenasNumeros(Util.removerAcentos(valor).toLowerCase())))
                : BigDecimal.ZERO;
    }
}
