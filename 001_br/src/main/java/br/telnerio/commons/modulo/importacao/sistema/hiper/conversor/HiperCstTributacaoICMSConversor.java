/*
 * Normalises a tax description and tests it against groups of marker substrings in a fixed order,
 * returning a String; input flagged by Util.stringNullOrEmpty returns an empty string straight
 * away. Each test uses contains, so a marker matches anywhere in the text.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.conversor;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;

public class HiperCstTributacaoICMSConversor implements InterfaceConversor<String, String> {
    @Override
    public String converterValor(String valor) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(valor)) return "";
        // Lowercasing after Util.removerAcentos means the markers are matched without regard to
        // case.
        valor = Util.removerAcentos(valor).toLowerCase();
        // Tested before the later groups, so text that also contains their markers still takes
        // this branch's result.
        if (valor.contains(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")) || valor.contains(Parametros.IiIIiiiiiiIiiI(""))) {
            return FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");
        } else if (valor.contains(Parametros.IiIIiiiiiiIiiI("")) || valor.contains(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))
                || valor.contains(Parametros.IiIIiiiiiiIiiI(""))|| valor.contains(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))
                || valor.contains(Parametros.IiIIiiiiiiIiiI(""))|| valor.contains(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))
                || valor.contains(Parametros.IiIIiiiiiiIiiI(""))|| valor.contains(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))) {
        } else if (valor.contains(Parametros.IiIIiiiiiiIiiI(""))|| valor.contains(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))
                || valor.contains(Parametros.IiIIiiiiiiIiiI(""))|| valor.contains(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))) {
        } else {
            return "";
        }

        return "";
    }
}
