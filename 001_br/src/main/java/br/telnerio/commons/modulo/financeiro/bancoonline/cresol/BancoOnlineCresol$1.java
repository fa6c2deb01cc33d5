/*
 * Specializes UniRest by attaching two extra headers to each outgoing request. The caller passes
 * the full Authorization value as bearer, plus a value for a header whose name comes from
 * GrupoTotalIbsCbs. The constructor throws NullPointerException when the outer instance is null.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineCresol$1 extends UniRest {

    final String bearer;
    final String accept;

    BancoOnlineCresol$1(BancoOnlineCresol outer, Class responseType, String url, TransmissorUniRest transmissor, String bearer, String accept) {
        super(responseType, url, transmissor);
        Objects.requireNonNull(outer);
        this.bearer = bearer;
        this.accept = accept;
    }

    @Override
    public void addOtherHeaders(HttpUriRequest request) {
        // The base headers go first, then the two added here. Since addHeader appends rather than
        // replaces, a header of the same name set by the base class is kept as well.
        super.addOtherHeaders(request);
        request.addHeader("Authorization", this.bearer);
        request.addHeader(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), this.accept);
    }
}
