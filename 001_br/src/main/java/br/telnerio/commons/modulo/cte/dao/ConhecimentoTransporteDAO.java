/*
 * Reads transport documents in ways the inherited common DAO does not. Single-condition lookups
 * delegate to the inherited buscarLista and buscarPor. The count and the autocomplete build a
 * USelect by hand, run it through Sql and read the rows back. Clauses are added in sequence:
 * columns, then joins with their conditions, then filters, orderings and the limit. No state is
 * kept between calls, and every method starts a fresh query.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.dao.ConhecimentoTransporteCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

import java.util.Arrays;
import java.util.List;

public class ConhecimentoTransporteDAO extends ConhecimentoTransporteCommonDAO {

    /**
     * Returns every row whose column equals id, as a list from buscarLista.
     */
    public List<ConhecimentoTransporte> buscarConhecimentosPorNfseGeradaDeComplementoViagem(Long id) {
        return buscarLista(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    /**
     * Returns one document that matches the origin id and has a type among tipoCte. The varargs
     * array is wrapped by Arrays.asList and passed to CONTIDO_EM as a collection, so each extra
     * type widens the match.
     */
    public ConhecimentoTransporte buscarPorIdConhecimentoOrigem(Long idConhecimentoOrigem,
            TipoCte... tipoCte) {
        return buscarPor(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                idConhecimentoOrigem), new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM, Arrays.asList(tipoCte)));
    }

    /**
     * Finds one document by exact match on the given access key string.
     */
    public ConhecimentoTransporte buscarPorChaveAcesso(String chave) {
        return buscarPor(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave));
    }

    /**
     * Counts documents of type COMPLEMENTO_VALORES that are tied to idConhecimento through two
     * joins. The loop keeps the last integer it reads, so a single COUNT row gives that row's
     * value. If no row comes back, total keeps its starting 0 rather than null.
     */
    public Integer countConhecimentosComplementares(Long idConhecimento) {
        Integer total = 0;

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[0]));
        select.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI(""),
                CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI(""),
                CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                idConhecimento));
        select.add(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                TipoCte.COMPLEMENTO_VALORES.getId()));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            total = sql.getInt("");
        }
        sql.close();

        return total;
    }

    /**
     * Builds the autocomplete list for one company. The list is limited to the accepted statuses,
     * optionally narrowed by a document id or a search text, sorted, and capped at limite rows.
     */
    public List<ConhecimentoTransporte> buscarConhecimentosAutoCompleteMDFEWeb(Long idEmpresa,
            int limite, String textoBusca, Long idConhecimento) {
        USelect select = new USelect(getTabela());

        // @formatter:off
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ColunaParametro.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));

        // Join.
        select.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
        // Restricts results to idEmpresa; this is the only company filter in the query.
        select.add(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        select.add(new Referencia(ColunaParametro.IiIIiiiiiiIiiI("")));
        // @formatter:on

        // Considera apenas conhecimentos autorizados ou emitidos em contingência.
        select.add(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] {
                StatusConhecimento.CTE_AUTORIZADA.getId(),
                StatusConhecimento.CTE_EMITIDA_CONTINGENCIA_EPEC.getId(),
                StatusConhecimento.CTE_EMITIDA_CONTINGENCIA_FSDA.getId(),
                StatusConhecimento.CTE_EMITIDA_CONTINGENCIA_SVC.getId() }));

        // Condições de busca.
        if (!Util.longNullOuZero(idConhecimento)) {
            select.add(new Condicao("", Operador.IGUAL, idConhecimento));
        } else if (!Util.stringNullOrEmpty(textoBusca)) {
            // The explicit E and the parentheses keep the OR between the two CONTEM tests inside
            // one group. Without them, a match on the second column could bypass the company and
            // status filters.
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""),
                    Operador.CONTEM, textoBusca));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTEM,
                    textoBusca));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        select.add(new Ordem(ColunaParametro.IiIIiiiiiiIiiI(""), true));
        select.add(new Referencia(Funcao.TO_NUMBER,
                CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
                ColunaParametro.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Ordem(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), false));

        // A limite of 0 means no limit; any other value, including a negative one, is passed to
        // setLimit as it is.
        if (limite != 0) {
            select.setLimit(limite);
        }

        // Each row becomes a ConhecimentoTransporte with only id, number, series, emission time,
        // total value, access key and destination city filled in. Every other field stays unset.
        return new Sql(select).executaQuery(sql -> {
            ConhecimentoTransporte conhecimento = new ConhecimentoTransporte();
            conhecimento.setId(sql.getLong(""));
            conhecimento.setNumeroConhecimento(sql.getString(ColunaParametro.IiIIiiiiiiIiiI("")));
            conhecimento.setSerie(sql.getString(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
            conhecimento.setDataHoraEmissao(sql.getDateTime(ColunaParametro.IiIIiiiiiiIiiI("")));
            conhecimento.setValorTotalPrestacaoServicos(sql
                    .getBigDecimal(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
            conhecimento.setChaveAcesso(sql.getString(ColunaParametro.IiIIiiiiiiIiiI("")));
            conhecimento.setIdCidadeDestino(sql.getLong(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
            return conhecimento;
        });
    }
}
