/*
 * Fetches the WhatsApp configuration through the inherited buscarPor, passing 1 and no conditions.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.pojo.whatsapp.ConfiguracaoWhatsApp;

public class ConfiguracaoWhatsAppDAO extends AbstractDAO<ConfiguracaoWhatsApp> {
    public ConfiguracaoWhatsApp buscaConfiguracao() {
        return buscarPor(1, new Condicao[0]);
    }
}
