/*
 * Reads and deletes note rows tied either to a transport document or to a delivery. getObjeto
 * post-processes each row the base class maps: it fills a text description of the model and, when
 * stored XML bytes exist, their string form. Deletion is either by a single document id or by a
 * list of ids.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteNota;

import java.util.List;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class ConhecimentoTransporteNotaCommonDAO extends AbstractDAO<ConhecimentoTransporteNota> {

    /**
     * Returns every note whose compared column equals idConhecimento.
     */
    public List<ConhecimentoTransporteNota> buscaListaPorConhecimento(Long idConhecimento) {
        return buscarLista(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL ,idConhecimento));
    }

    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento) {
        excluir(sessao, new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL,idConhecimento));
    }

    @Override
    protected ConhecimentoTransporteNota getObjeto(Sql sql) {
        ConhecimentoTransporteNota nota;

        // A null from the base mapping is returned as is, without enrichment.
        if ((nota = super.getObjeto(sql)) != null) {
            // descricaoModelo is simply the model's toString, kept as a ready display value.
            nota.setDescricaoModelo(nota.getModelo().toString());

            // XML text is produced only when bytes were stored; otherwise xml stays as mapped.
            if (nota.getArquivoXml() != null) {
                nota.setXml(Util.byteArrayToString(nota.getArquivoXml()));
            }
        }

        return nota;
    }

    public List<ConhecimentoTransporteNota> buscarNotasPorEntrega(Long idEntrega) {
        return buscarLista(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntrega));
    }

    public void excluirNotasPorEntrega(Sessao sessao, List<Long> ids) {
        // CONTIDO_EM matches any id in the array built from the list. The list must not be null,
        // because toArray is called on it.
        excluir(sessao, new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));
    }
}
