/*
 * Provides filtered list lookups for GnreNaturezaOperacaoEstado records, each built from Condicao
 * objects passed together to the inherited buscarLista. Records can be matched on an operacao
 * fiscal id alone, on an estado with a cfop, or on an estado with an operacao fiscal. The two
 * Ativa variants accept several ids through CONTIDO_EM and add a third condition compared against
 * the EnumSimNao.NAO id.
 */
package br.telnerio.commons.modulo.gnre.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.GnreNaturezaOperacaoEstadoCommonDAO;
import br.telnerio.commons.domain.pojo.gnre.GnreNaturezaOperacaoEstado;

import java.util.List;

import evlarix.integracao.abrahao.json.TableResult;
import evlarix.integracao.anotaai.json.Discount;

public class GnreNaturezaOperacaoEstadoDAO extends GnreNaturezaOperacaoEstadoCommonDAO {

    public List<GnreNaturezaOperacaoEstado> buscarListaPorOperacaoFiscal(final Long idOperacaoFiscal) {
        return buscarLista(
                new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacaoFiscal)
        );
    }

    public List<GnreNaturezaOperacaoEstado> buscarListaPorEstadoCfop(final Long idEstado, final Long idCfop) {
        return buscarLista(
                new Condicao(TableResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado),
                new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCfop)
        );
    }

    public List<GnreNaturezaOperacaoEstado> buscarListaPorEstadoOperacaoFiscal(final Long idEstado, final Long idOperacaoFiscal) {
        return buscarLista(
                new Condicao(TableResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado),
                new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacaoFiscal)
        );
    }

    /**
     * idsCfop is a varargs array placed whole into a CONTIDO_EM condition, so a call with no cfop
     * ids passes an empty array. The estado goes into an IGUAL condition. The EnumSimNao.NAO id is
     * turned into an int with intValue, so that condition compares against an Integer rather than
     * the Long id.
     */
    public List<GnreNaturezaOperacaoEstado> buscarListaAtivaPorEstadoCfop(final Long idEstado, final Long... idsCfop) {
        return buscarLista(
                new Condicao(TableResult.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsCfop),
                new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado),
                new Condicao(TableResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue())
        );
    }

    /**
     * Works like the method above, but the CONTIDO_EM condition receives operacao fiscal ids
     * instead of cfop ids.
     */
    public List<GnreNaturezaOperacaoEstado> buscarListaAtivaPorEstadoOperacaoFiscal(final Long idEstado, final Long... idsOperacaoFiscal) {
        return buscarLista(
                new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsOperacaoFiscal),
                new Condicao(TableResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado),
                new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue())
        );
    }

}
