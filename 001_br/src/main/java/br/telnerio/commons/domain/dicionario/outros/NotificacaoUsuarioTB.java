/*
 * Defines a table on Tabela, typed NAO_UTILIZADO_NO_CONCENTRADOR. The constructor sets the names
 * and the primary key. adicionaColunas declares eight columns, among them a 64-length varchar, two
 * datetimes, a plain smallint and a smallint associated with TipoNotificacaoSimples.
 * adicionaChavesEstrangeiras adds one foreign key and attaches a description to it through
 * descricao.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoNotificacaoSimples;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.microterminal.ConexaoTerminal;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

public class NotificacaoUsuarioTB extends Tabela {

    public NotificacaoUsuarioTB() {
        super(
                ConexaoTerminal.IiIIiiiiiiIiiI(""),
                TransmissorBlocoX.IiIIiiiiiiIiiI(""),
                TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR
        );
        setChavePrimaria(ConexaoTerminal.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", TransmissorBlocoX.IiIIiiiiiiIiiI("")).notNull();
        // The varchar here is capped at 64 characters, a much tighter limit than the text column
        // two declarations below.
        varChar(ConexaoTerminal.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""), 64);
        dateTime(ConexaoTerminal.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        text(ConexaoTerminal.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        smallInt(ConexaoTerminal.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        dateTime(ConexaoTerminal.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        // classeEnum links this column to TipoNotificacaoSimples, while the smallint declared two
        // lines earlier has no such link.
        smallInt(ConexaoTerminal.IiIIiiiiiiIiiI(""), 
                        TransmissorBlocoX.IiIIiiiiiiIiiI("")).classeEnum(TipoNotificacaoSimples.class);
        bigInt(ConexaoTerminal.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Unlike the foreign key in BackupAgendadoTB and ConfiguracaoTB, this one chains descricao
        // onto the returned key, giving it a description string resolved by the same helper.
        addChaveEstrangeira(ConexaoTerminal.IiIIiiiiiiIiiI(""), 
                TransmissorBlocoX.IiIIiiiiiiIiiI(""), "", "")
                .descricao(ConexaoTerminal.IiIIiiiiiiIiiI(""));
    }

}
