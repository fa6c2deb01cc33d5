/*
 * Builds GarconRest objects from user rows plus the permission flags of one SessaoComanda, and
 * also holds small string helpers. decodeTexto reverses a per-character XOR, while IiIIiiiiiiIiiI
 * and decifra only cast their argument to String.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.sistema.SessaoComanda;
import br.telnerio.commons.core.util.MapResultSet;

import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.GarconRest;

public class ConversorGarconREST {

    /**
     * There is no null check, so a null list throws NullPointerException, while an empty one gives
     * an empty list. The same session goes to every row.
     */
    public static List<GarconRest> getGarconREST(List<MapResultSet> listagarcom, SessaoComanda sessaoComanda) {
        List<GarconRest> listaGarcon = new ArrayList();
        for (MapResultSet mrs : listagarcom) {
            listaGarcon.add(getGarconREST(mrs, sessaoComanda));
        }
        return listaGarcon;
    }

    public static GarconRest getGarconREST(MapResultSet mrs, SessaoComanda sessaoComanda) {
        GarconRest g = new GarconRest();

        g.setIdUsuario((Long) mrs.get(TcItemServico.IiIIiiiiiiIiiI("")));
        g.setCodigoUsuario((String) mrs.get(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")));
        g.setNomeUsuario((String) mrs.get(TcItemServico.IiIIiiiiiiIiiI("")));
        // These three flags come from the session, not the row, so every waiter converted in one
        // call carries the same values.
        g.setSupervisor(sessaoComanda.isSupervisor());
        g.setPermiteMesa(sessaoComanda.isPermiteMesa());
        g.setPermiteComanda(sessaoComanda.isPermiteComanda());

        return g;
    }

    /**
     * Returns a new string of the same length in which each char is XORed with one of two keys.
     * arg must be a non-null String, or the cast or the length call throws.
     */
    public static String decodeTexto(Object arg) {
        final int MAGIC = (5 << 4) ^ ((3 ^ 5) << 1);

        String stringFinal = (String) arg;
        int tamAtual = stringFinal.length();

        char[] chars = new char[tamAtual];
        // Keys alternate from the last char backwards: the last char uses parOffset, the one
        // before it uses imparOffset, and so on. For a 3-char input, indexes 2 and 0 use parOffset
        // and index 1 uses imparOffset.
        final int parOffset = ((2 ^ 5) << 4) ^ 3;
        final int imparOffset = (1 << 1) ^ 1;

        // percorre do fim para o início, alternando as duas chaves de XOR
        int count = tamAtual - 1;
        while (count >= 0) {
            int index = count--;
            char caracter = stringFinal.charAt(index);
            chars[index] = ((char) (caracter ^ parOffset));
            // For an odd length, stops after the first key so the loop does not read index -1.
            if (count < 0) {
                break;
            }
            index = count--;
            caracter = stringFinal.charAt(index);
            chars[index] = ((char) (caracter ^ imparOffset));
        }

        String valor = new String(chars);
        return valor;
    }

    /**
     * Returns the argument unchanged as a String. A non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Behaves exactly like IiIIiiiiiiIiiI: a plain cast with no transformation.
     */
    public static String decifra(Object texto) {
        return (String) texto;
    }
}
