/*
 * A pending-transaction record for Scope with no fields of its own: decoding stores nothing, and
 * the file name is whatever the inherited join returns for null.
 */
package br.telnerio.tef.infraestrutura.scope;

import br.telnerio.tef.domain.model.TefTransacaoPendente;

class ScopeTransacaoPendente extends TefTransacaoPendente {

    @Override
    public String getNomeArquivo() {
        return join((String[]) null);
    }

    @Override
    protected void decodeArray(String[] params, int idx) {
        // NÃO POSSUI
    }

}
