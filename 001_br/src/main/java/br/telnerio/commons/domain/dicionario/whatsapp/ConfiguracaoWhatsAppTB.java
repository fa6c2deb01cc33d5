/*
 * Defines a table in the OUTRAS category with a required serial key, an integration type stored as
 * a TipoIntegracaoWhatsAppEnum small integer, two text columns and a plain small integer.
 */
package br.telnerio.commons.domain.dicionario.whatsapp;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.whatsapp.TipoIntegracaoWhatsAppEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

import evdemex.OAuth2Client;

public class ConfiguracaoWhatsAppTB extends Tabela {

    public ConfiguracaoWhatsAppTB() {
        super(OAuth2Client.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(OAuth2Client.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial key stays visible in the grid, because notMostrarGrid is not applied to it.
        serial("", DescontosItau.IiIIiiiiiiIiiI("")).notNull();
        smallInt(OAuth2Client.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoIntegracaoWhatsAppEnum.class);
        // The two text columns are capped at 60 and 20 characters.
        varChar(OAuth2Client.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), 60);
        varChar(OAuth2Client.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), 20);
        smallInt(OAuth2Client.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""));
    }
}
