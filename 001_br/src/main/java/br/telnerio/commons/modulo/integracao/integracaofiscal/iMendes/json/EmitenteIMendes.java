/*
 * Holds issuer data as public fields, each with a getter and setter, so callers can use either
 * form. The ints amb and crt read 0 until set. The class also carries static helpers: decode
 * undoes a two-key XOR, and three other methods only cast an Object to String.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

public class EmitenteIMendes {

    public int amb;
    public String cnpj;
    public int crt;
    public String regimeTrib;
    public String uf;
    public String cnae;
    public String regimeEspecial;
    public String substICMS;
    public String interdependente;

    public int getAmb() {
        return amb;
    }

    public void setAmb(int amb) {
        this.amb = amb;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public int getCrt() {
        return crt;
    }

    public void setCrt(int crt) {
        this.crt = crt;
    }

    public String getRegimeTrib() {
        return regimeTrib;
    }

    public void setRegimeTrib(String regimeTrib) {
        this.regimeTrib = regimeTrib;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getCnae() {
        return cnae;
    }

    public void setCnae(String cnae) {
        this.cnae = cnae;
    }

    public String getRegimeEspecial() {
        return regimeEspecial;
    }

    public void setRegimeEspecial(String regimeEspecial) {
        this.regimeEspecial = regimeEspecial;
    }

    public String getSubstICMS() {
        return substICMS;
    }

    public void setSubstICMS(String substICMS) {
        this.substICMS = substICMS;
    }

    public String getInterdependente() {
        return interdependente;
    }

    public void setInterdependente(String interdependente) {
        this.interdependente = interdependente;
    }

    /**
     * Decodifica uma string ofuscada, aplicando XOR com duas chaves
     * alternadas do ultimo caractere para o primeiro.
     *
     * @param entrada String ofuscada
     * @return String decodificada
     */
    public static String decode(Object entrada) {
        // The cast and the length() call mean a null argument throws NullPointerException and a
        // non-String throws ClassCastException, while an empty string gives an empty result.
        String in = (String)entrada;
        int length = in.length();

        char [] out = new char [length];
        int pula = 19;
        int x = 66;
        // Each pass handles two characters. The last index always takes x and the one before it
        // takes pula, so the key used at index 0 depends on whether the length is odd or even. For
        // length 3, index 2 gets x, 1 gets pula and 0 gets x. For length 2, index 1 gets x and 0
        // gets pula. XOR undoes itself, so running the output through the same keys returns the
        // input.
        for (int i = length - 1; i >= 0; ) {
            out[i] = (char) (in.charAt(i) ^ x);
            i--;
            // For an odd length, index 0 is filled in the first half of the last pass, and this
            // exit stops the loop before charAt(-1) would throw.
            if (i < 0) {
                break;
            }
            out[i] = (char) (in.charAt(i) ^ pula);
            i--;
        }

        return new String(out);
    }

    /**
     * Returns the argument cast to String. Null comes back as null and any other type throws
     * ClassCastException. obterTexto and textoEmitente below do exactly the same.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String textoEmitente(Object texto) {
        return (String) texto;
    }
}
