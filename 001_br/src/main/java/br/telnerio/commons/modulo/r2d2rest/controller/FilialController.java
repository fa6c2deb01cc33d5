/*
 * Converts the branches FilialRN loads into FilialREST beans, one per entry and in the same order.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.FilialREST;

import java.util.ArrayList;
import java.util.List;

public class FilialController {

    /**
     * Filiais cadastradas, no formato enviado ao aplicativo móvel.
     */
    public List<FilialREST> getFilialList() {
        List<FilialREST> filiais = new ArrayList<>();
        List<Filial> lista = FilialRN.getInstance().buscarLista();
        // A null list from FilialRN yields an empty result instead of null, so callers can iterate
        // without a check.
        if (lista != null) {
            for (Filial filial : lista) {
                filiais.add(new FilialREST(filial));
            }
        }
        return filiais;
    }
}
