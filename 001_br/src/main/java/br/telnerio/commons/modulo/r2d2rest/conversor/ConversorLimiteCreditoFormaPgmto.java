/*
 * Maps credit-limit-per-payment-method entities to their REST form, one object at a time or a
 * whole collection, with the collection method delegating each element to the single-object
 * mapper; the class also holds a character transform driven by two fixed values and two helpers
 * that return their argument as a String.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class ConversorLimiteCreditoFormaPgmto {

    public static List<LimiteCreditoFormaPgmtoREST> getListaLimiteCreditoFormaPgmtoRest(
    Collection<LimiteCreditoFormaPgmto> lcfpList) {

        // The list keeps the iteration order of the given collection; a null collection or a null
        // element fails with NullPointerException.
        return lcfpList.stream().map(ConversorLimiteCreditoFormaPgmto::getLimiteCreditoFormaPgmtoRest)
            .collect(Collectors.toList());

    }

    public static LimiteCreditoFormaPgmtoREST getLimiteCreditoFormaPgmtoRest(
    LimiteCreditoFormaPgmto limiteCreditoFormaPgmto) {

        LimiteCreditoFormaPgmto lcfp = limiteCreditoFormaPgmto;

        LimiteCreditoFormaPgmtoREST limiteCreditoFormaPgmtoREST = new LimiteCreditoFormaPgmtoREST();
        // The entity's own id goes into idRepresentada; the other fields copy to the same-named
        // properties, with the special-release flag read through isLiberacaoEspecial.
        limiteCreditoFormaPgmtoREST.setIdRepresentada(lcfp.getId());
        limiteCreditoFormaPgmtoREST.setIdCliente(lcfp.getIdCliente());
        limiteCreditoFormaPgmtoREST.setIdFormaPgmto(lcfp.getIdFormaPgmto());
        limiteCreditoFormaPgmtoREST.setFormaPgmto(lcfp.getFormaPgmto());
        limiteCreditoFormaPgmtoREST.setDataInclusao(lcfp.getDataInclusao());
        limiteCreditoFormaPgmtoREST.setValorLimiteCredito(lcfp.getValorLimiteCredito());
        limiteCreditoFormaPgmtoREST.setValorLimiteCreditoEspecial(lcfp.getValorLimiteCreditoEspecial());
        limiteCreditoFormaPgmtoREST.setLiberacaoEspecial(lcfp.isLiberacaoEspecial());
        limiteCreditoFormaPgmtoREST.setDataLiberacaoEspecialInicial(lcfp.getDataLiberacaoEspecialInicial());
        limiteCreditoFormaPgmtoREST.setDataLiberacaoEspecialFinal(lcfp.getDataLiberacaoEspecialFinal());
        limiteCreditoFormaPgmtoREST.setCreditoDisponivel(lcfp.getCreditoDisponivel());
        limiteCreditoFormaPgmtoREST.setDivida(lcfp.getDivida());
        return limiteCreditoFormaPgmtoREST;

    }

    /**
     * Walks from the last character backward, XORing the last with 55, the one before with 63, and
     * so on alternating; since XOR undoes itself, running the output through again returns the
     * input. Empty input gives an empty string, and a non-String argument throws
     * ClassCastException.
     */
    static public String IiIIiiiiiiIiiI(final Object s) {
        String test1 = (String) s;
        int l = test1.length();
        char[] strign = new char[l];
        int p = l - 1;

        // percorre do fim para o início, alternando duas chaves fixas
        while (p >= 0) {
            strign[p] = (char) (test1.charAt(p) ^ 55);
            p--;
            if (p < 0) {
                break;
            }
            strign[p] = (char) (test1.charAt(p) ^ 63);
            p--;
        }
        String testeComparacao = new String(strign);
        return testeComparacao;
    }

    public static String decifra(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }

}
