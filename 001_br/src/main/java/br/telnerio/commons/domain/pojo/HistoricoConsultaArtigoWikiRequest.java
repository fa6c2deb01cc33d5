/*
 * Carries the system type, query type, query key and description for a wiki-article lookup. It
 * also offers two static helpers that turn an Object into a String. decodeString rebuilds the text
 * char by char, while IiIIiiiiiiIiiI only casts.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoConsultaArtigoWiki;
import br.telnerio.commons.domain.pojo.enuns.TipoSistemaArtigoWiki;

public class HistoricoConsultaArtigoWikiRequest {
    
    private TipoSistemaArtigoWiki   tipoSistema;
    private TipoConsultaArtigoWiki  tipoConsulta;
    private String                  chaveConsulta;
    /**
     * Public, unlike its siblings, so callers can change it directly as well as through the
     * accessors.
     */
    public String                   descricao;
    
    
    public TipoSistemaArtigoWiki getTipoSistema() {
        return tipoSistema;
    }
    
    public void setTipoSistema(TipoSistemaArtigoWiki tipoSistema) {
        this.tipoSistema = tipoSistema;
    }
    
    public TipoConsultaArtigoWiki getTipoConsulta() {
        return tipoConsulta;
    }
    
    public void setTipoConsulta(TipoConsultaArtigoWiki tipoConsulta) {
        this.tipoConsulta = tipoConsulta;
    }
    
    public String getChaveConsulta() {
        return chaveConsulta;
    }
    
    public void setChaveConsulta(String chaveConsulta) {
        this.chaveConsulta = chaveConsulta;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
    
    /**
     * Casts value to String, so a non-String argument throws ClassCastException and null fails at
     * length(). The output has the same length as the input, and an empty input gives an empty
     * string. For length 3, index 2 uses chaveUltimo, index 1 uses chavePenultimo and index 0 uses
     * chaveUltimo again.
     */
    public static String decodeString(Object value) {
        String str = (String)value;
        int length = str.length();
        char[] arrChar = new char[length];
        
        // XOR with alternating keys, starting from the last character
        int chaveUltimo = 109;
        int chavePenultimo = 12;
        
        int indice = length - 1;
        while (indice >= 0) {
            arrChar[indice] = (char) (str.charAt(indice) ^ chaveUltimo);
            indice--;
            // For odd lengths the first character is reached by the first step of a pass, so the
            // loop must stop here before indexing -1.
            if (indice < 0) {
                break;
            }
            arrChar[indice] = (char) (str.charAt(indice) ^ chavePenultimo);
            indice--;
        }
        return new String(arrChar);
    }
    

    /**
     * Only casts the argument, with no change to the text, and fails the same way on non-String
     * input.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
