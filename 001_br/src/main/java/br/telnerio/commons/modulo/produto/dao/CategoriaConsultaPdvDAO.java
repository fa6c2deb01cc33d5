/*
 * Loads CategoriaConsultaPdv records through the inherited buscarLista, keeping only rows where
 * one column equals 0, and returns them ordered by codigo.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CategoriaConsultaPdv;

import java.util.Comparator;
import java.util.List;

import evlarix.microterminal.ConexaoTerminal;

public class CategoriaConsultaPdvDAO extends AbstractDAO<CategoriaConsultaPdv> {

    public List<CategoriaConsultaPdv> buscarListaAtivos() {
        List<CategoriaConsultaPdv> listaCategoriasConsultaPdv = buscarLista(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        // Sorts in place by ascending getCodigo, so buscarLista must return a modifiable list. A
        // null codigo makes Comparator.comparing throw NullPointerException.
        listaCategoriasConsultaPdv.sort(Comparator.comparing(CategoriaConsultaPdv::getCodigo));

        return listaCategoriasConsultaPdv;
    }
}
