/*
 * Request asking for the check of a single table, identified by a boxed number that is null when
 * absent.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa;

import br.telnerio.commons.modulo.uniplusgo.dto.QuiosqueRequest;

public class ConferenciaMesaRequest extends QuiosqueRequest {

    private Integer mesa;

    public Integer getMesa() { return mesa; }
    public void setMesa(Integer mesa) { this.mesa = mesa; }
}
