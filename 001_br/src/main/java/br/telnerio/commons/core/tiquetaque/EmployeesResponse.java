/*
 * Maps the employee listing response: metadata, a set of navigation links and the Employee items.
 * It builds on the shared UniRestResponse base that the UniRest client is typed against, and
 * TiqueTaqueMain filters _items by department.
 */
package br.telnerio.commons.core.tiquetaque;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;

public class EmployeesResponse extends UniRestResponse {

    private Meta _meta;
    private Links _links;

    private List<Employee> _items;

    public Meta get_meta() {
        return _meta;
    }

    public void set_meta(Meta _meta) {
        this._meta = _meta;
    }

    public Links get_links() {
        return _links;
    }

    public void set_links(Links _links) {
        this._links = _links;
    }

    public List<Employee> get_items() {
        return _items;
    }

    public void set_items(List<Employee> _items) {
        this._items = _items;
    }

    /**
     * Supplies the same fixed text for every response, regardless of its fields.
     */
    @Override
    public String getMensagemUsuario() {
        return "";
    }
}
