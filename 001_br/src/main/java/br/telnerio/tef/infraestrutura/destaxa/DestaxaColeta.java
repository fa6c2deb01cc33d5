/*
 * Holds the fields of one prompt read from a DestaxaResult map. Message, type, option and key each
 * come from a primary key with a fallback key. The mask comes from a single key. Every field
 * defaults to an empty string and is fixed once constructed.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.utils.EnchantedMap;

import unnamed.IIIiIiiiIi;

class DestaxaColeta {
    private String mensagem;
    private String tipo;
    private String opcao;
    private String mascara;
    private String chave;

    public DestaxaColeta(final EnchantedMap<String> map) {
        mensagem = get(map, IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""), "");
        tipo = get(map, IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""), "");
        opcao = get(map, IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""), "");
        chave = get(map, IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""), "");
        mascara = map.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
    }

    /**
     * The primary key wins and the alternative only supplies the default, so a map holding just
     * the alternative key still returns that key's value.
     */
    private String get(final EnchantedMap<String> map, final String chave, final String chaveAlternativa, final String valorPadrao) {
        return map.getString(chave, map.getString(chaveAlternativa, valorPadrao));
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getTipo() {
        return tipo;
    }

    public String getOpcao() {
        return opcao;
    }

    public String getChave() {
        return chave;
    }

    public String getMascara() {
        return mascara;
    }
}
