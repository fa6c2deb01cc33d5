/*
 * Session event presenting a menu with a title and two string lists, opcoes and retornos; its kind
 * is always MENU.
 */
package br.telnerio.tef.domain.sessao;

import java.util.Collections;
import java.util.List;

public class TefEventoMenu extends TefEvento {
    private final String titulo;
    private final List<String> opcoes;
    private final List<String> retornos;

    public TefEventoMenu(String titulo, List<String> opcoes, List<String> retornos) {
        this.titulo = titulo;
        // Both lists are read-only views of the caller's lists rather than copies, and a null list
        // throws NullPointerException.
        this.opcoes = Collections.unmodifiableList(opcoes);
        this.retornos = Collections.unmodifiableList(retornos);
    }

    @Override
    public Tipo getTipo() {
        return Tipo.MENU;
    }

    public String getTitulo() {
        return titulo;
    }

    public List<String> getOpcoes() {
        return opcoes;
    }

    public List<String> getRetornos() {
        return retornos;
    }
}
