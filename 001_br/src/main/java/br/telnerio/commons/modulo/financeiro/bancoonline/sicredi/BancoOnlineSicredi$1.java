/*
 * Sends a request through the shared UniRest client and reads its reply into TokenSicrediResponse,
 * adding headers taken from one ContaCorrente. The enclosing BancoOnlineSicredi supplies the
 * response class, URL and transmitter, which pass straight to UniRest, along with the account
 * whose API key the request carries. addOtherHeaders keeps the superclass headers and then appends
 * two more.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.token.TokenSicrediResponse;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineSicredi$1
extends UniRest<TokenSicrediResponse> {
    /**
     * Only getChaveAPI is read from this account, so it must be non-null by the time headers are
     * built or addOtherHeaders throws NullPointerException.
     */
    final ContaCorrente conta;

    BancoOnlineSicredi$1(BancoOnlineSicredi bancoOnlineSicredi, Class responseClass, String url, TransmissorUniRest transmissor, ContaCorrente contaCorrente) {
        this.conta = contaCorrente;
        Objects.requireNonNull(bancoOnlineSicredi);
        super(responseClass, url, transmissor);
    }

    @Override
    public void addOtherHeaders(HttpUriRequest httpUriRequest) {
        // Superclass headers go first, and addHeader appends rather than replaces, so nothing set
        // there is overwritten.
        super.addOtherHeaders(httpUriRequest);
        httpUriRequest.addHeader(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), this.conta.getChaveAPI());
        httpUriRequest.addHeader(GnreLoteProcessado.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }
}
