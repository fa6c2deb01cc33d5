/*
 * Looks up, deletes and lists CaixaEmail rows. Single lookups go through the inherited buscarPor,
 * and deletion goes through excluir with the caller's Sessao. The combo select built by
 * getSelectCombo is either used directly or run by getComboWeb, which maps each row to a
 * lightweight CaixaEmail.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.CaixaEmail;

import java.util.List;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class CaixaEmailDAO extends AbstractDAO<CaixaEmail> {

    /**
     * Requires both the filial id and the exact address to match; buscarPor yields a single
     * CaixaEmail.
     */
    public CaixaEmail buscarPorEmailIdFilial(Long idFilial, String emailPesquisado) {
        return buscarPor(
                new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
                new Condicao(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), Operador.IGUAL, emailPesquisado)
        );
    }

    public void excluirPorIdUsuario(Sessao sessao, Long idUsuario) {
        excluir(sessao, new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
    }

    public CaixaEmail buscarPorIdUsuario(Long idUsuario) {
        return buscarPor(new Condicao(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
    }

    public USelect getSelectCombo(Sessao sessao) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

        // Without a session the select has no filter and lists every mailbox. With a session it
        // keeps rows where one column equals the session's filial id or another is null, and where
        // a further column is also null. sessao.getFilial() must not be null here, since its id is
        // read directly.
        if (sessao != null) {
            uSelect.add(new Referencia(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI("")));
            uSelect.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
            uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
            uSelect.add(new Condicao(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
            uSelect.add(new Condicao(OperadorLogico.OU));
            uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
            uSelect.add(new Condicao(OperadorLogico.E));
            uSelect.add(new Condicao(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        return uSelect;
    }

    /**
     * Reads result position 1 as the id and position 2 as text; position 2 fills both descricao
     * and emailPadrao, so the two fields always hold the same value.
     */
    public List<CaixaEmail> getComboWeb(Sessao sessao) {
        return new Sql(getSelectCombo(sessao)).executaQuery(sql -> {
            CaixaEmail caixaEmail = new CaixaEmail();
            caixaEmail.setId(sql.getLong(1));
            caixaEmail.setDescricao(sql.getString(2));
            caixaEmail.setEmailPadrao(sql.getString(2));
            return caixaEmail;
        });
    }
}
