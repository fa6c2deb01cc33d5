/*
 * Service-order data access built on AbstractDAO, with the table name taken from getTabela. One
 * method fills in the last-technician column in bulk with native SQL, and gets the event table's
 * name from the event DAO. The other methods run USelect queries through Sql, and each query is
 * opened with executaQuery, read with next and closed before the next one starts. The
 * default-configuration method runs many LIMIT 1 queries purely as existence probes. Each probe
 * turns one flag of the returned configuration on or off, and the method may also insert an Extras
 * record.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.Objeto;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.enuns.QuantidadeCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoConfOrdemServico;
import br.telnerio.commons.domain.regranegocio.ExtrasCommonRN;
import br.telnerio.commons.domain.regranegocio.ObjetoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;

/**
 * Declares no fields of its own, so each method works only from its arguments, the session and the
 * database.
 */
public class OrdemServicoCommonDAO extends AbstractDAO<OrdemServico> {

    /**
     * Service orders without a last technician that have events take the technician of their latest event.
     */
    public void atualizarCampoUltimoTecnicoExisteEvento(Sessao sessao) {
        // Both table names come from each DAO's getTabela, so the statement follows whatever
        // tables those classes map.
        String tabela = getTabela();
        String eventos = new OrdemServicoEventoCommonDAO().getTabela();
        // The correlated subquery orders an order's events by data descending and then id
        // descending, skipping events with no technician. For example, events (data D, id 5, tech
        // 7) and (data D, id 9, tech 3) set the technician to 3. The exists clause limits the
        // update to orders with at least one such event, so an updated row never receives null.
        // Orders that already have a technician are left untouched.
        SqlNativo.executaComandoSql(new StringBuilder().append("update ").append(tabela)
                .append(" set idultimotecnico = (select e.idtecnicode from ").append(eventos)
                .append(" e where e.idordemservico = ").append(tabela).append(".id and e.idtecnicode is not null order by e.data desc, e.id desc limit 1)")
                .append(" where idultimotecnico is null and exists (select 1 from ").append(eventos)
                .append(" e where e.idordemservico = ").append(tabela).append(".id and e.idtecnicode is not null)").toString());
    }

    /**
     * Returns whatever buscarPor yields for a single equality condition against the given id,
     * which is passed into the condition as received.
     */
    public OrdemServico buscarPorCodigo(Long idOs) {
        return buscarPor(new Condicao("", Operador.IGUAL, idOs));
    }

    /**
     * Builds a configuration for the session's branch from what that branch's existing service
     * orders already use. The configuration is returned without being saved here, but an Extras
     * record may be inserted along the way.
     */
    public ConfiguracaoOrdemServico getConfiguracaoOrdemServicoDefault(Sessao sessao) throws UnicoMensagemUsuarioException {
        ConfiguracaoOrdemServico configuracaoOrdemServico = new ConfiguracaoOrdemServico();

        boolean variavelSim = true;

        // This branch id is also the value that every probe below filters on.
        configuracaoOrdemServico.setIdFilial(sessao.getIdFilial());
        configuracaoOrdemServico.setUsarFotos(variavelSim);
        // This true is later overwritten by the entry/exit time probe, so the final value depends
        // only on that query.
        configuracaoOrdemServico.setUsarDataHoraEntradaSaida(variavelSim);
        configuracaoOrdemServico.setMostrarCamposFinalizarItem(variavelSim);

        // Property 232 of the branch decides how the object type is chosen: only the value 1
        // forces PRODUTO, and any other value falls through to the object probe.
        int tipoObjetoAssistencia = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 232);

        if (tipoObjetoAssistencia == 1) {
            configuracaoOrdemServico.setTipoObjeto(TipoObjetoConfOrdemServico.PRODUTO);
            configuracaoOrdemServico.setDescricao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
        } else {
            // When buscarObjetoDiversos returns null, the type becomes NENHUM with an empty
            // description and no query runs.
            Objeto objeto = ObjetoCommonRN.getInstance().buscarObjetoDiversos();
            if (objeto != null) {
                USelect select = new USelect(getTabela());
                select.add(new ColunaSQL(""));
                select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
                select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
                select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0L));
                // Orders pointing at the object returned above are excluded, so only orders tied
                // to some other, non-zero object make the type OBJETO.
                select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, objeto.getId()));
                select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
                select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
                // Only existence matters, so one row is enough, and next() below reports whether
                // it was found.
                select.setLimit(1);

                Sql sql = new Sql(select);
                sql.executaQuery();
                boolean rt = sql.next();
                // The result of next() is saved before closing, and each Sql is closed before the
                // next one is opened, so no two queries are held open at once.
                sql.close();

                if (rt) {
                    configuracaoOrdemServico.setTipoObjeto(TipoObjetoConfOrdemServico.OBJETO);
                    configuracaoOrdemServico.setDescricao(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
                } else {
                    configuracaoOrdemServico.setTipoObjeto(TipoObjetoConfOrdemServico.NENHUM);
                    configuracaoOrdemServico.setDescricao("");
                }
            } else {
                configuracaoOrdemServico.setTipoObjeto(TipoObjetoConfOrdemServico.NENHUM);
                configuracaoOrdemServico.setDescricao("");
            }
        }

        // Campo de Garantia
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        // Unlike the probes that test for a non-null value, this one needs an exact value of 1.
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        select.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();
        boolean rt = sql.next();
        sql.close();

        // Every probe follows the same rule: true when at least one order of the branch meets the
        // conditions, and false on an empty result.
        configuracaoOrdemServico.setUsarGarantia(rt);

        // Campo de atendimento
        select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        select.setLimit(1);

        sql = new Sql(select);
        sql.executaQuery();
        rt = sql.next();
        sql.close();

        configuracaoOrdemServico.setUsarAtendimento(rt);

        // Campo area
        select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        // Zero is excluded alongside null, so orders holding 0 here do not turn the area flag on.
        select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0L));
        select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        select.setLimit(1);

        sql = new Sql(select);
        sql.executaQuery();
        rt = sql.next();
        sql.close();

        configuracaoOrdemServico.setUsarArea(rt);

        // Campo prioridade
        select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        // As with area, both null and 0 count as unused for priority.
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0L));
        select.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        select.setLimit(1);

        sql = new Sql(select);
        sql.executaQuery();
        rt = sql.next();
        sql.close();

        configuracaoOrdemServico.setUsarPrioridade(rt);

        // Campo tipo problema
        select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0L));
        select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        select.setLimit(1);

        sql = new Sql(select);
        sql.executaQuery();
        rt = sql.next();
        sql.close();

        configuracaoOrdemServico.setUsarTipoProblema(rt);

        // Campo caracteristicas adicionais produto
        select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        // An empty string counts as absent here, the same as null.
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        select.setLimit(1);

        sql = new Sql(select);
        sql.executaQuery();
        rt = sql.next();
        sql.close();
        configuracaoOrdemServico.setUsarCaracteristicas(rt);

        // Campo data hora entrada saida
        select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        // The parentheses group the two IS NOT NULL tests, so the OR applies only between them and
        // the branch filter still restricts every match.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        select.setLimit(1);

        sql = new Sql(select);
        sql.executaQuery();
        rt = sql.next();
        sql.close();
        // This replaces the true set at the start of the method, even when the query finds no row.
        configuracaoOrdemServico.setUsarDataHoraEntradaSaida(rt);

        // Descrição serviços
        select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        // These conditions are joined with explicit E and OU tokens: the branch filter AND either
        // of two pairs, each needing a value that is both non-null and non-empty.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(DadoFrancesaItau.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.setLimit(1);

        sql = new Sql(select);
        sql.executaQuery();
        rt = sql.next();
        sql.close();
        configuracaoOrdemServico.setUsarDescricaoServicos(rt);

        /* Se houver campos extras cadastrados, os valores sao replicados
         para a tabela de campo extra da configuracao.
         */
        Extras extra = ExtrasCommonRN.getInstance().buscarPorNomeTabela(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
        // Only when the Extras record is found does the method write anything: a new Extras under
        // the configuration's extra-field table is filled and then inserted.
        if (extra != null) {
            Extras extraNovo = new Extras();
            int i = 1;
            extraNovo.setNometabela(ConfiguracaoOrdemServicoRN.getInstance().getTabelaCampoExtra(sessao.getIdFilial()));
            // Copies three numbered properties per index, from 1 up to the product field count
            // inclusive; a count of 3 gives suffixes 1, 2 and 3, so nine copies.
            for (i = 1; i <= QuantidadeCampoExtra.PRODUTO.getQuantidade(); i++) {
                BeanUtil.set(extraNovo,
                        DadoFrancesaItau.IiIIiiiiiiIiiI("") + i,
                        BeanUtil.get(extra, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("") + i));
                BeanUtil.set(extraNovo,
                        DadoFrancesaItau.IiIIiiiiiiIiiI("") + i,
                        BeanUtil.get(extra, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("") + i));
                // This copy passes an empty argument array to BeanUtil.get, unlike the two copies
                // above.
                BeanUtil.set(extraNovo,
                        DadoFrancesaItau.IiIIiiiiiiIiiI("") + i,
                        BeanUtil.get(extra, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("") + i, new Object[0]));
            }

            // incluir runs on every call that finds the Extras record, not once per branch.
            ExtrasCommonRN.getInstance().incluir(extraNovo, sessao);
        }

        return configuracaoOrdemServico;
    }

    /**
     * Verifica se a ordem de servico passada como parametro foi impressa em ECF.
     */
    public boolean isImpressoEmEcf(Long idOs) {
        boolean rt = false;

        // Looks up the order by id and reads one integer column; any value above zero means the
        // order was printed.
        USelect select = new USelect(getTabela());
        select.add(new Referencia(""));
        select.add(new ColunaSQL(DadoFrancesaItau.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.IGUAL, idOs));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // When no row matches, rt stays false, so an unknown or null id reads as not printed.
        if (sql.next()) {
            rt = sql.getInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")) > 0;
        }
        // The integer is read before close, so the result does not depend on the closed statement.
        sql.close();
        return rt;
    }
}
