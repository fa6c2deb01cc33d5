/*
 * Looks up production records (RegistroProducao) through the AbstractDAO helpers, filtering by the
 * branch, by the id of the note, operation or order a record came from, or by a code. The two
 * sequenciador overrides supply the condition list and reference list that AbstractDAO asks for,
 * scoping them to the session's branch. Most lookups hand one or two equality conditions to
 * buscarPor. buscaCodigoRegistroProducaoAbertoNotaFiscal builds its own USelect and reads a single
 * column from the first row it returns.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusRegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

import java.util.ArrayList;
import java.util.List;

public class RegistroProducaoDAO extends AbstractDAO<RegistroProducao> {

    /**
     * Scopes the sequencer to the branch of the current session with one equality condition on
     * sessao.getFilial().getId(), so neither sessao nor its filial may be null.
     */
    @Override
    public List<Condicao> getCondicoesSequenciador(Sessao sessao) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        return condicoes;
    }

    /**
     * Builds a new list on each call holding a single reference, so a caller that changes the
     * returned list does not affect later calls.
     */
    @Override
    public List<Referencia> getReferenciasSequenciador() {
        List<Referencia> referencias = new ArrayList<>();
        referencias.add(new Referencia(ClientPinbankURL.IiIIiiiiiiIiiI("")));
        return referencias;
    }

    /**
     * Delegates to buscarPor with one equality condition on the note id; AbstractDAO decides what
     * comes back when no row matches.
     */
    public RegistroProducao buscarRegistroProducaoOriginadoNotaFiscal(Long idNotaFiscal) {
        return buscarPor(new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }

    public RegistroProducao buscarRegistroProducaoOriginadoOperacao(Long idOperacao) {
        return buscarPor(new Condicao(ClientPinbankURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
    }

    public RegistroProducao buscarRegistroProducaoOriginadoPedidoDav(Long idPedidoDav) {
        return buscarPor(new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoDav));
    }

    /**
     * Returns the code of an open record tied to the given note. It returns an empty string when
     * the id is null or zero or when no open record matches, and it reads only the first row when
     * several match.
     */
    public String buscaCodigoRegistroProducaoAbertoNotaFiscal(Long idNotaFiscal) {
        String codigo = "";
        // Guard: a null or zero id returns the empty default without building or running any
        // query.
        if (!Util.longNullOuZero(idNotaFiscal)) {
            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL(""));
            // Both references are added to the select before the two conditions below, which
            // filter on the note id and on the open status.
            select.add(new Referencia(ClientPinbankURL.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ClientPinbankURL.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ClientPinbankURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
            // The status is compared as the int value of StatusRegistroProducao.ABERTO's id, so
            // records in any other status are left out.
            select.add(new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusRegistroProducao.ABERTO.getId().intValue()));
            Sql sql = new Sql(select);
            sql.executaQuery();
            if (sql.next()) {
                codigo = sql.getString("");
            }
            sql.close();
        }

        return codigo;
    }

    /**
     * Requires both the code and the branch id to match, so the same code registered under another
     * branch is not returned.
     */
    public RegistroProducao buscarPorCodigoIdFilial(String codigo, Long idFilial) {
        return buscarPor(new Condicao("", Operador.IGUAL, codigo),
            new Condicao(ClientPinbankURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

    }

}
