/*
 * Reads and deletes ConferenciaDocumentoDetalhe records for conferences. Lookups by document use
 * the field name the DocumentoConferidoInterface reports together with the document's id, so one
 * method serves every document kind. The list and delete methods key on a conference id and
 * delegate to the inherited buscarLista and excluirLista.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoDetalhe;
import br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao;

import java.util.List;

import evdemex.servidor.service.BlocoxServiceURL;

public class ConferenciaDocumentoDetalheDAO extends AbstractDAO<ConferenciaDocumentoDetalhe> {

    public Long buscarIdConferenciaPorDocumento(DocumentoConferidoInterface documento) {
        return buscarIdConferenciaPorCampo(documento.getNomeCampoConferencia(), documento.getId());
    }

    /**
     * campo is used both as a selected column and in the filter, so it must name a column of
     * getTabela(); executaValorQuery yields a single value rather than a list.
     */
    public Long buscarIdConferenciaPorCampo(String campo, Long valor) {
        USelect USelect = new USelect(getTabela());
        USelect.add(new ColunaSQL(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("")));
        USelect.add(new ColunaSQL(campo));
        USelect.add(new Condicao(campo, Operador.IGUAL, valor));
        return new Sql(USelect).executaValorQuery(r -> r.getLong(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
    }

    /**
     * Returns the full entity through the inherited buscarPor, matching the same field and id as
     * the id-only lookup above.
     */
    public ConferenciaDocumentoDetalhe buscarConferenciaPorDocumento(DocumentoConferidoInterface documento) {
        return buscarPor(new Condicao(documento.getNomeCampoConferencia(), Operador.IGUAL, documento.getId()));
    }

    public List<ConferenciaDocumentoDetalhe> buscarDetalhesPorConferenciaDocumento(Long idConferencia) {
        return buscarLista(new Condicao(BlocoxServiceURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConferencia));
    }

    /**
     * Deletes every detail row matching the conference id, using the caller's Sessao rather than
     * opening its own.
     */
    public void excluirDetalhesPorConferenciaDocumento(Sessao sessao, Long idConferencia) {
        excluirLista(sessao, new Condicao(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConferencia));
    }

}
