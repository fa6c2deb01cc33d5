/*
 * Maps the forma_pagamento XML element to an int payment type and a nested ParcelasIPM element. It
 * also holds static helpers that turn an Object into a String, one of them by XORing each
 * character with one of two alternating constants.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("forma_pagamento")
public class FormaPagamentoIPM {

    /**
     * As a primitive this is 0 when never set, and it is still serialized, unlike a null reference
     * field.
     */
    private int tipo_pagamento;
    private ParcelasIPM parcelas;


    public int getTipo_pagamento() {
        return tipo_pagamento;
    }

    public void setTipo_pagamento(int tipo_pagamento) {
        this.tipo_pagamento = tipo_pagamento;
    }

    public ParcelasIPM getParcelas() {
        return parcelas;
    }

    public void setParcelas(ParcelasIPM parcelas) {
        this.parcelas = parcelas;
    }

    // XOR-decodes a string from its end, alternating between two keys
    public static java.lang.String decodeString(java.lang.Object v) {
        // A null argument throws NullPointerException at the length call, and a non-String throws
        // ClassCastException here.
        java.lang.String s = (java.lang.String) v;

        int l = s.length();
        char[] d = new char[l];
        int k = 118;
        int i = l - 1;
        int e = 85;
        while (i >= 0) {
            d[i] = (char) (s.charAt(i) ^ e);
            i--;
            // This break ends an odd-length string on an e step: length 3 gives index 2 with e,
            // index 1 with k and index 0 with e.
            if (i < 0) break;
            d[i] = (char) (s.charAt(i) ^ k);
            i--;
        }
        return new java.lang.String(d);
    }

    /**
     * Returns the same object cast to String, with its characters unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String textoForma(Object texto) {
        return (String) texto;
    }
}
