/*
 * Request naming the tab numbers to check, adding an Integer list to the fields inherited from
 * QuiosqueRequest; the list starts empty rather than null.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa;

import br.telnerio.commons.modulo.uniplusgo.dto.QuiosqueRequest;

import java.util.ArrayList;
import java.util.List;

public class ConferenciaComandasRequest extends QuiosqueRequest {

    private List<Integer> comandas = new ArrayList<Integer>();

    public List<Integer> getComandas() { return comandas; }
    public void setComandas(List<Integer> comandas) { this.comandas = comandas; }
}
