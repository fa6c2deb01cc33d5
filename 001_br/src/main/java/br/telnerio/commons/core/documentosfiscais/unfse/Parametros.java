/*
 * Named-parameter bag backed by a HashMap from a name to any value. Values go in one at a time
 * through setParametro or all at once through setMapa. getString reads a value back as text and
 * throws a user-facing exception when the name is absent. getMapa returns the internal map itself,
 * so changes made through it affect later lookups.
 */
package br.telnerio.commons.core.documentosfiscais.unfse;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

//TODO CONSIDERAR IMPLEMENTACAO DE DADOS, CASOS COMO QR CODE ETC, TALVEZ SEJA NECESSÁRIA ISSO PARA DADOS COMPLEXOS
public class Parametros implements Serializable {

    private Map<String, Object> mapa = new HashMap<>();

    public void setParametro(String nomeParametro, Object valor) throws UnicoMensagemUsuarioException {
        // A repeated name replaces the earlier value.
        mapa.put(nomeParametro, valor);
    }

    public String getString(String nomeParametro) throws UnicoMensagemUsuarioException {
        String result = null;

        if (mapa.containsKey(nomeParametro) ){
            result =  mapa.get(nomeParametro).toString();
        } else {
            // 3 >> 2 evaluates to 0, so the message starts with the first fixed text, followed by
            // the missing parameter name and then a closing fixed text.
            throw new UnicoMensagemUsuarioException(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
                    new StringBuilder().insert(3 >> 2, DRECustosOperacionais.IiIIiiiiiiIiiI("")).append(nomeParametro).append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).toString());
        }

        return result;

    }

    public Map<String, Object> getMapa() {
        return mapa;
    }

    public void setMapa(Map<String, Object> mapa) {
        this.mapa = mapa;
    }

    // Decodifica o texto do último caractere para o primeiro, alternando duas chaves XOR
    public static String IiIIiiiiiiIiiI(Object textoCriptografado) {
        // The argument must be a String, or the cast throws ClassCastException.
        String texto = (String) textoCriptografado;
        int tamanho = texto.length();
        char[] chs = new char[tamanho];
        int chaveImpar = 11;
        int chavePar = 62;

        // The walk starts at the last index, so a character's key depends on its distance from the
        // end. With length 5, indexes 4, 2 and 0 use chaveImpar and indexes 3 and 1 use chavePar.
        int i = tamanho - 1;
        while (i >= 0) {
            chs[i] = (char) (texto.charAt(i) ^ chaveImpar);
            i--;
            if (i < 0) {
                break;
            }
            chs[i] = (char) (texto.charAt(i) ^ chavePar);
            i--;
        }
        return new String(chs);
    }


    /**
     * Only casts the argument and returns the same String reference unchanged.
     */
    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
