/*
 * Lists every MenuDashBoard constant as a map of its properties. For each enum value it copies the
 * getter results into a new inner map, then stores that inner map in an outer map keyed by the
 * inner map's own text form.
 */
package br.telnerio.commons.dashboard;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;

import java.util.HashMap;
import java.util.Map;

public class MenuDashBoardRN {
    /**
     * Raw HashMaps are filled here and returned under the generic return type. Callers get one
     * entry per menu unless two inner maps print the same text, in which case the later menu
     * replaces the earlier.
     */
    public Map<String, Map<String, Object>> listaEnumMap() {
        Map lista = new HashMap();
        MenuDashBoard[] menus = MenuDashBoard.values();
        for (MenuDashBoard menu : menus) {
            Map linha = new HashMap();
            linha.put("", menu.getId());
            linha.put(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), menu.getPrefixo());
            linha.put(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), menu.getDescricao());
            linha.put(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), menu.getIcone());
            linha.put(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), menu.getReferencia());
            linha.put(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), menu.getOpcao());
            linha.put(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), menu.getIdgroupItem());
            linha.put(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), menu.getOrdem());
            linha.put(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), menu.getAtivo());
            // getTipoMenu() is dereferenced directly, so every MenuDashBoard constant must have a
            // non-null menu type or this throws a NullPointerException.
            linha.put(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), menu.getTipoMenu().toString());
            // The key is taken only after all puts, so it reflects the full row of values for this
            // menu.
            lista.put(linha.toString(), linha);
        }
        return lista;
    }
}
