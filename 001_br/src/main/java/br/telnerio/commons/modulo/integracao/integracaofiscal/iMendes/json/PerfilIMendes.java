/*
 * Holds a tax profile as public fields with getters and setters. It has a list of state codes, a
 * CFOP, a list of integer caracTrib codes, an int finalidade, and several string flags. Like
 * EmitenteIMendes, it also carries a static decode that undoes a two-key XOR, here with its own
 * pair of key values, and a helper that only casts an Object to String.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import java.util.List;

public class PerfilIMendes {

    public List<String> uf;
    public String cfop;
    /**
     * Holds boxed Integers, so the list itself or any element can be null, and unboxing a null
     * element throws NullPointerException.
     */
    public List<Integer> caracTrib;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int finalidade;
    public String simplesN;
    public String origem;
    public String substICMS;
    public String prodZFM;

    public List<String> getUf() {
        return uf;
    }

    public void setUf(List<String> uf) {
        this.uf = uf;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public List<Integer> getCaracTrib() {
        return caracTrib;
    }

    public void setCaracTrib(List<Integer> caracTrib) {
        this.caracTrib = caracTrib;
    }

    public int getFinalidade() {
        return finalidade;
    }

    public void setFinalidade(int finalidade) {
        this.finalidade = finalidade;
    }

    public String getSimplesN() {
        return simplesN;
    }

    public void setSimplesN(String simplesN) {
        this.simplesN = simplesN;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public String getSubstICMS() {
        return substICMS;
    }

    public void setSubstICMS(String substICMS) {
        this.substICMS = substICMS;
    }

    public String getProdZFM() {
        return prodZFM;
    }

    public void setProdZFM(String prodZFM) {
        this.prodZFM = prodZFM;
    }

    /**
     * Decodifica uma string ofuscada, aplicando XOR com duas chaves
     * alternadas do ultimo caractere para o primeiro.
     *
     * @param entrada String ofuscada
     * @return String decodificada
     */
    public static String decode(Object entrada) {
        // A null argument throws NullPointerException and a non-String throws ClassCastException.
        // An empty input returns an empty string.
        String in = (String)entrada;
        int length = in.length();

        char [] out = new char [length];
        int pula = 113;

        int x = 43;
        // Runs from the last index toward 0, using x on the last character, pula on the one before
        // it, and so on. For length 4, indexes 3 and 1 get x and indexes 2 and 0 get pula. The
        // break below ends odd lengths after index 0.
        for (int i = length - 1; i >= 0; ) {
            out[i] = (char) (in.charAt(i) ^ x);
            i--;
            if (i < 0) {
                break;
            }
            out[i] = (char) (in.charAt(i) ^ pula);
            i--;
        }

        return new String(out);
    }


    /**
     * Only casts the argument to String. Null passes through unchanged and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
