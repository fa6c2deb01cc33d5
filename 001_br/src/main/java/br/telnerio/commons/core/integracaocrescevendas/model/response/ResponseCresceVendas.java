/*
 * Error envelope for responses, holding a list of error entries. It can check whether an error
 * code is present or fetch the first entry with that code. Both lookups compare codes with
 * Integer.equals and read the list directly.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.response;

import java.util.List;

public class ResponseCresceVendas {

    private List<ErroResponseCresceVendas> errors;

    public List<ErroResponseCresceVendas> getErrors() {
        return errors;
    }

    public void setErrors(List<ErroResponseCresceVendas> errors) {
        this.errors = errors;
    }

    /**
     * Integer.equals compares values, so a code of 500 matches an entry whose code is 500. A null
     * codigo matches nothing and returns false. A null errors list, or an entry with a null code,
     * throws NullPointerException.
     */
    public boolean contemErro(Integer codigo) {
        return this.errors.stream()
                .anyMatch(e -> e.getCode().equals(codigo));
    }

    /**
     * Returns the first entry in list order when several share the code, and null when none
     * matches. It has the same NullPointerException cases as contemErro.
     */
    public ErroResponseCresceVendas getErro(Integer erro) {
        return this.errors.stream()
                .filter(e -> e.getCode().equals(erro))
                .findFirst().orElse(null);
    }
}
