/*
 * Holds a CSRT identifier and code chosen from the first two characters of an access key and the
 * environment, and derives a Base64 digest of the code followed by that key. The constructor calls
 * processarPorEstado, which sets id and csrt only for a matching key prefix and a production or
 * homologation environment. Otherwise both stay null and getHashCSRT returns null. The hash is
 * computed on first request and cached.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import java.security.MessageDigest;
import java.util.Base64;

public class CsrtDFe {
    private String id;

    private String csrt;

    private String hashCSRT;

    /**
     * The digest input ends with this key, so it must be the same key that chose the CSRT.
     */
    private final String chaveAcesso;


    public CsrtDFe(String chaveAcesso, TipoAmbienteNfe ambiente){
        this.chaveAcesso = chaveAcesso;
        processarPorEstado(chaveAcesso, ambiente);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCsrt() {
        return this.csrt;
    }

    public String getHashCSRT() {
        // Nothing is computed without a code. A failed attempt leaves the cache null, so the next
        // call tries again.
        if(this.hashCSRT == null && this.getCsrt() != null) {
            try {
                // Offset 3 & 4 is 0, so the code comes first and the key is appended. getBytes
                // uses the platform default charset.
                this.hashCSRT = Base64.getEncoder().encodeToString(MessageDigest.getInstance(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")).digest(new StringBuilder().insert(3 & 4, this.getCsrt()).append(this.chaveAcesso).toString().getBytes()));
            } catch (Throwable e) {
                // Any failure, such as an unknown algorithm name, yields null.
                this.hashCSRT = null;
            }
        }

        return this.hashCSRT;
    }

    // Define idCSRT e CSRT conforme a UF da chave de acesso e o ambiente
    private void processarPorEstado(String chaveAcesso, TipoAmbienteNfe tipoAmbiente) {
        // 2 & 5 is 0 and 5 >> 1 is 2, so this compares the key's first two characters. A null key
        // or one shorter than two characters throws here.
        if(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("").equals(chaveAcesso.substring(2 & 5, 5 >> 1))) {
           // Any other environment, including null, leaves id and csrt unset.
           if(TipoAmbienteNfe.HOMOLOGACAO.equals(tipoAmbiente)) {
               this.id = "";
               this.csrt =  "";
           } else if (TipoAmbienteNfe.PRODUCAO.equals(tipoAmbiente)) {
               this.id = "";
               this.csrt = "";
           }
        }
    }

    // Decodifica o texto aplicando XOR alternado a partir do último caractere
    public static String decodificarTexto(Object texto){
        String chaveDecifrar = (String) texto;
        char[] decodedChar = new char[chaveDecifrar.length()];
        int y = -(-5) << -(-4) ^ (3 & 5) << (3 & 5);
        int x = -(-3) << -(-3) ^ (-(-3) ^ -(-5));
        int z;
        // 2 ^ 3 is 1, so decoding starts at the last character. For an empty input the loop never
        // runs and an empty string is returned.
        for(z = chaveDecifrar.length() - (2 ^ 3);z >=0;) {
            decodedChar[z] = (char) (chaveDecifrar.charAt(z--) ^ x);
            // Two characters are used per pass. This break stops an odd-length input once index 0
            // is written.
            if(z < 0) break;
            decodedChar[z] = (char) (chaveDecifrar.charAt(z--) ^ y);
        }

        return new String(decodedChar);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String valor(Object texto) {
        return (String) texto;
    }
}
