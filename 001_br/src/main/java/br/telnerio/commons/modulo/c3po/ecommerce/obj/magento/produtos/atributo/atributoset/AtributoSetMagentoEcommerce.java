/*
 * Holds one attribute group entry of an attribute set, with its three ids and name bound by
 * Jackson from snake_case JSON keys and kept as strings. A static helper turns an encoded string
 * back into text. It XORs each character with a character of the calling frame's class and method
 * name and with one of two fixed masks, so its output depends on where it is called from.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.atributo.atributoset;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AtributoSetMagentoEcommerce {
    @JsonProperty(value = "attribute_group_id")
    private String codigoAtributoGrupo;
    @JsonProperty(value = "attribute_group_name")
    private String nomeAtributoGrupo;
    @JsonProperty(value = "attribute_set_id")
    private String codigoAtributoSet;


    public String getCodigoAtributoGrupo() {
        return this.codigoAtributoGrupo;
    }

    public void setCodigoAtributoGrupo(String codigoAtributoGrupo) {
        this.codigoAtributoGrupo = codigoAtributoGrupo;
    }


    public String getNomeAtributoGrupo() {
        return this.nomeAtributoGrupo;
    }

    public void setNomeAtributoGrupo(String nomeAtributoGrupo) {
        this.nomeAtributoGrupo = nomeAtributoGrupo;
    }


    public String getCodigoAtributoSet() {
        return this.codigoAtributoSet;
    }

    public void setCodigoAtributoSet(String codigoAtributoSet) {
        this.codigoAtributoSet = codigoAtributoSet;
    }

    // Decodes a string XOR-ed with the caller's class name and method name
    public static String decodificar(Object entrada) {
        String x = ((String) entrada);
        // Index 5 & 3 is 1, the frame of the method that called decodificar, so moving a call into
        // another method or class changes the key and the result.
        StackTraceElement stackTrack = new LinkageError().getStackTrace()[5 & 3];
        String signature = new StringBuffer(stackTrack.getMethodName()).insert((3 ^ 3), stackTrack.getClassName()).toString();
        // sLen is the last index of the signature, and both cursors start at the end and walk
        // backward.
        int sLen = (signature.length() - (-(-1))), sPos = (sLen), xLen;
        char[] out = new char[x.length()];
        xLen = (x.length() - (-(-1)));
        final int m = ((-(-3)) << (-(-3))) ^ (-(-5));
        final int o = ((-(-3)) ^ (-(-5))) << (-(-4)) ^ (-(-3));
        // Characters are taken in pairs from the end: the later one uses mask o and the earlier
        // one mask m, both against the same signature character, then sPos steps back and wraps to
        // the end when it drops below zero; an empty input skips the loop and returns an empty
        // string.
        for (; xLen >= 0; --xLen) {
            out[xLen] = (char) (o ^ (x.charAt(xLen) ^ signature.charAt(sPos)));
            if (--xLen < 0) break;
            out[xLen] = (char) (m ^ (x.charAt(xLen) ^ signature.charAt(sPos)));
            if (--sPos < (3 ^ 3)) sPos = (sLen);
        }
        return new String(out);
    }
}
