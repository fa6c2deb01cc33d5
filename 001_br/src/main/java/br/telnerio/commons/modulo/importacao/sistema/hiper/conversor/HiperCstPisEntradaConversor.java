/*
 * Maps a free-text description to a String code by lowercasing it and testing for marker
 * substrings in a fixed order; the first test that matches decides the result, text matching none
 * falls to the final else, and input flagged by Util.stringNullOrEmpty returns early.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

public class HiperCstPisEntradaConversor implements InterfaceConversor<String, String> {
    @Override
    public String converterValor(String valor) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(valor)) return BuscaCepApi.IiIIiiiiiiIiiI("");
        // Lowercasing, after Util.removerAcentos, makes the contains tests below case-insensitive.
        valor = Util.removerAcentos(valor).toLowerCase();
        // contains matches anywhere in the text, so "1010" passes the "01" test, and text holding
        // both "01" and "04" is settled here because this test runs first.
        if (valor.contains("01") || valor.contains("02") || valor.contains(BuscaCepApi.IiIIiiiiiiIiiI(""))) {
            return VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("");
        } else if (valor.contains("04")) {
            return BuscaCepApi.IiIIiiiiiiIiiI("");
        } else if (valor.contains(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""))) {
            return BuscaCepApi.IiIIiiiiiiIiiI("");
        } else if (valor.contains(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""))) {
            return BuscaCepApi.IiIIiiiiiiIiiI("");
        } else {
            return VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("");
        }
    }
}
