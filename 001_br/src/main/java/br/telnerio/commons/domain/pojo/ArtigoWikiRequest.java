/*
 * Mutable request bean carrying two enum selectors, a lookup string, a description and an optional
 * article id, each read and written only through plain accessors. It also holds a static helper
 * that turns a coded string back into text. The helper uses a key built from the stack frame of
 * whoever calls it.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoConsultaArtigoWiki;
import br.telnerio.commons.domain.pojo.enuns.TipoSistemaArtigoWiki;

public class ArtigoWikiRequest {

    private TipoSistemaArtigoWiki tipoSistema;
    private TipoConsultaArtigoWiki tipoConsulta;
    private String chaveConsulta;
    private String descricao;
    /**
     * Long rather than long, so it stays null until set.
     */
    private Long idArtigoWiki;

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

    public Long getIdArtigoWiki() {
        return idArtigoWiki;
    }

    public void setIdArtigoWiki(Long idArtigoWiki) {
        this.idArtigoWiki = idArtigoWiki;
    }


    /**
     * Decodes a string by XOR with the caller's method name followed by its class name.
     */
    public static String decrypt(Object target) {
        // Index 1 of a freshly created throwable's stack trace is the frame that called this
        // method, so the key depends on the calling method and class; calling it through an extra
        // wrapper would change the key.
        StackTraceElement caller = (new LinkageError()).getStackTrace()[1];
        // insert(0, ...) puts the method name before the class name.
        String wallet = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
        int last = wallet.length() - 1;
        // A non-String argument fails here with ClassCastException; a null one fails at length()
        // below; an empty string skips the loop and returns "".
        String enigma = (String) target;
        char[] take = new char[enigma.length()];
        int way = last;
        int now = take.length - 1;
        // Walks from the last char to the first, two chars per key char, moving the key index down
        // after each pair; for a 3-char input and key "ab": index 2 uses 'b' and 10, index 1 uses
        // 'b' and 4, index 0 uses 'a' and 10.
        while (now >= 0) {
            take[now] = (char) (10 ^ (enigma.charAt(now) ^ wallet.charAt(way)));
            now--;
            // Stops odd-length input before the second step reads index -1.
            if (now < 0)
                break;
            take[now] = (char) (4 ^ (enigma.charAt(now) ^ wallet.charAt(way)));
            now--;
            way--;
            // Wraps the key index back to its last char when the input is longer than twice the
            // key.
            if (way < 0) {
                way = last;
            }
        }
        return new String(take);
    }


}
