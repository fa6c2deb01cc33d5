/*
 * Carries a preview of what inactivating a stock location would affect: a destination location,
 * the affected users with their logged-in flag, and a logged-in count, as plain data with no
 * computation.
 */
package br.telnerio.commons.domain.pojo;

import java.util.ArrayList;
import java.util.List;

public class PreviaInativacaoLocalEstoqueDTO {

    private String localDestino;
    /**
     * Starts as an empty list, so getUsuarios is non-null by default; the getter hands out this
     * same list, and setUsuarios may replace it, even with null.
     */
    private List<UsuarioAfetado> usuarios = new ArrayList<>();
    /**
     * Stored on its own: nothing here recomputes it from the logado flags in usuarios, so it
     * matches them only if the caller sets it so.
     */
    private int totalLogados;

    public String getLocalDestino() { return localDestino; }
    public void setLocalDestino(String localDestino) { this.localDestino = localDestino; }

    public List<UsuarioAfetado> getUsuarios() { return usuarios; }
    public void setUsuarios(List<UsuarioAfetado> usuarios) { this.usuarios = usuarios; }

    public int getTotalLogados() { return totalLogados; }
    public void setTotalLogados(int totalLogados) { this.totalLogados = totalLogados; }

    public static class UsuarioAfetado {
        private String nome;
        private boolean logado;

        public UsuarioAfetado() {}
        public UsuarioAfetado(String nome, boolean logado) {
            this.nome = nome;
            this.logado = logado;
        }

        public String getNome() { return nome; }
        public void setNome(String nome) { this.nome = nome; }

        public boolean isLogado() { return logado; }
        public void setLogado(boolean logado) { this.logado = logado; }
    }
}
