/*
 * Reads and deletes an entity's contact records and builds selection queries over them. Each row
 * loaded through getObjeto gets its contact type description filled in through
 * TipoContatoCommonRN. Lookups filter by entity or supplier id and can be limited to contacts
 * flagged with EnumSimNao.SIM. getSelectCombo returns a USelect that has not been run, and the
 * caller executes it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.crm.EntidadeContato;
import br.telnerio.commons.domain.pojo.crm.TipoContato;
import br.telnerio.commons.domain.regranegocio.TipoContatoCommonRN;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

import java.util.List;
import java.util.Map;

public class EntidadeContatoCommonDAO extends AbstractDAO<EntidadeContato> {

    public List<EntidadeContato> buscaListaPorEntidade(Long idEntidade) {
        return buscarLista(new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

    public List<EntidadeContato> buscaListaPorEntidadeComCotacao(Long idEntidade) {
        // The flag column is compared with SIM's id as an int, so only contacts marked yes are
        // returned together with the entity match.
        return buscarLista(
                new Condicao(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade),
                new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue())
        );
    }

    public List<EntidadeContato> buscaListaPorFornecedorComCotacaoFiltrandoEntidadeExistente(Long idFornecedor, List<Long> idsEntidades) {
        // Filters by supplier id and the SIM flag, then excludes rows whose value is in
        // idsEntidades; a null list throws before the query is built.
        return buscarLista(
                new Condicao(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor),
                new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()),
                new Condicao("", Operador.NAO_CONTIDO_EM, idsEntidades.toArray(new Long[0]))
        );
    }

    public void excluirPorEntidade(Sessao sessao, Long idEntidade) {
        excluir(sessao, new Condicao(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

    public USelect getSelectCombo(Long idEntidadePai) {
        // Builds, but does not run, a select on this DAO's table that is ordered by one column and
        // limited to the parent entity, with two columns and a Referencia.
        return new USelect(
                this.getTabela(),
                new Ordem(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")),
                new Condicao(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidadePai),
                new ColunaSQL("", ""),
                new ColunaSQL(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("")),
                new Referencia(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""))
                );
    }

    @Override
    protected EntidadeContato getObjeto(Sql sql) {
        // The base class fills the row first, so getIdTipoContato is already set when the type
        // lookup below runs.
        final EntidadeContato objeto = super.getObjeto(sql);

        // This costs one extra lookup per loaded row; if the type is not found, the description
        // stays as the base loader left it.
        TipoContato tipoContato = TipoContatoCommonRN.getInstance().buscarPorId(objeto.getIdTipoContato());
        if (tipoContato != null) {
            objeto.setDescricaoTipoContato(tipoContato.getDescricao());
        }

        return objeto;
    }

    @Override
    public Map<Long, Object> buscarMapaIdPojoCampo(String campo, Ordem ordem, Condicao... condicoes) {
        return super.buscarMapaIdPojoCampo(campo, ordem, condicoes);
    }
}
