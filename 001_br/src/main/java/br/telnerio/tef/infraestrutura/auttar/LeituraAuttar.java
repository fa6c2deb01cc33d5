/*
 * Turns a prompt's mask into a TefLeitura. The default is free text; a numeric mask gives two
 * decimals, a date mask adds a suffix to the message, and a password mask hides the input.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.enums.TipoLeituraTef;
import br.telnerio.tef.domain.model.TefLeitura;

import java.util.HashSet;
import java.util.Set;

import unnamed.Textos;

public class LeituraAuttar {

    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Set<String> NUMERICOS = new HashSet<>();
    private static final Set<String> DATAS = new HashSet<>();
    private static final Set<String> SENHAS = new HashSet<>();

    static {
        NUMERICOS.add("");

        DATAS.add("");
        DATAS.add("");

        SENHAS.add("");
    }

    public TefLeitura getLeitura(String mensagem, String mascara, int tamanho) {
        TefLeitura leitura = new TefLeitura();
        leitura.setMensagem(mensagem);
        leitura.setTamanho(tamanho);
        leitura.setTipo(TipoLeituraTef.TEXTO);
        // The checks run in order and the first match returns, so a mask found in several sets is
        // treated as numeric first.
        if (NUMERICOS.contains(mascara)) {
            leitura.setTipo(TipoLeituraTef.NUMERICO);
            leitura.setDecimais(2);
            return leitura;
        }
        if (DATAS.contains(mascara)) {
            leitura.setMensagem(mensagem + Textos.decodificar(""));
            return leitura;
        }
        if (SENHAS.contains(mascara)) {
            leitura.setTipo(TipoLeituraTef.SENHA);
        }
        return leitura;
    }
}
