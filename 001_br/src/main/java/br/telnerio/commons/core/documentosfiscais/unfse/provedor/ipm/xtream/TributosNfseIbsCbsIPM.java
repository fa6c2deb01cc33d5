/*
 * Maps the XStream element trib, which holds a single gIBSCBS group, and adds a static text
 * decoder whose key comes from the calling method and class, so the same input decodes differently
 * depending on where it is called from.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "trib")
public class TributosNfseIbsCbsIPM
{

    @XStreamAlias(value = "gIBSCBS")
    private NfseGrupoIbsCbsIPM grupoIbsCbs;

    public NfseGrupoIbsCbsIPM getGrupoIbsCbs()
    {
        return grupoIbsCbs;
    }

    public void setGrupoIbsCbs(final NfseGrupoIbsCbsIPM grupoIbsCbs)
    {
        this.grupoIbsCbs = grupoIbsCbs;
    }

    // XOR decoding keyed by the calling method and class names
    static public String decodeText(final Object arg1)
    {

        // Index 1 of a fresh stack trace is the caller of decodeText, so moving a call into
        // another method or class changes the key and therefore the output.
        StackTraceElement element = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(element.getMethodName()).append(element.getClassName()).toString();

        final int lastKeyPos = key.length() - 1;
        int keyPos = lastKeyPos;
        final String text = (String) arg1;
        final char[] cipher = new char[text.length()];
        int i = text.length() - 1;
        // Walking from the end, the key position steps back only after each pair of characters and
        // wraps to the last key character; with a three-character text and a two-character key,
        // index 2 uses key[1] with 68, index 1 uses key[1] with 95, and index 0 uses key[0] with
        // 68.
        while (i >= 0) {
            cipher[i] = (char) (68 ^ (text.charAt(i) ^ key.charAt(keyPos)));
            i--;
            if (i < 0)
                break;
            cipher[i] = (char) (95 ^ (text.charAt(i) ^ key.charAt(keyPos)));
            i--;
            keyPos--;
            if (keyPos < 0)
                keyPos = lastKeyPos;
        }

        return new String(cipher) ;
    }
}
