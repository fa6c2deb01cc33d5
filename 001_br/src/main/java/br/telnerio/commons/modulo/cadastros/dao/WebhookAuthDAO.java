/*
 * Finds the WebhookAuth matching a UUID string, returning null when no row matches.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.WebhookAuth;

public class WebhookAuthDAO extends AbstractDAO<WebhookAuth> {

    public WebhookAuth buscarPorUUID(String uuid) {
        // Loads every matching row and keeps the first, so with duplicate UUIDs the list order
        // decides the result.
        return this.buscarLista(new Condicao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuid)).stream().findFirst().orElse(null);
    }
}
