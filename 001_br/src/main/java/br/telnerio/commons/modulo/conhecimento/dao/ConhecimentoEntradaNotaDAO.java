/*
 * Reads and deletes the links between incoming transport documents and invoices, by invoice id, by
 * document id, or by both. Each method builds equality Condicao objects and hands them to the
 * inherited excluir, buscarLista or buscarPor. The column names come from the decoder calls.
 */
package br.telnerio.commons.modulo.conhecimento.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ConhecimentoEntradaNotaCommonDAO;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.util.ArrayList;
import java.util.List;

public class ConhecimentoEntradaNotaDAO extends ConhecimentoEntradaNotaCommonDAO
{

    public ConhecimentoEntradaNotaDAO()
    {
    }

    /**
     * Deletes every link row whose invoice column equals idNotaFiscal, inside the given session.
     * It uses the same column call as buscarListaPorIdNotaFiscal, so both act on the same field.
     */
    public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal)
    {
        excluir(sessao, new Condicao[] {
            new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal)
        });
    }

    /**
     * Single-condition query on the document column; unlike excluir, no session is passed.
     */
    public List<ConhecimentoEntradaNota> buscarListaPorIdConhecimento(Long conhecimentoId)
    {
        return buscarLista(new Condicao[] {
            new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, conhecimentoId)
        });
    }

    public List<ConhecimentoEntradaNota> buscarListaPorIdNotaFiscal(Long idNotaFiscal)
    {
        return buscarLista(new Condicao[] {
            new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal)
        });
    }

    /**
     * Both conditions go into one buscarPor call, so a row must match the document id and the
     * invoice id together. The raw list becomes a two-element Condicao[], and the result is cast
     * to ConhecimentoEntradaNota.
     */
    public ConhecimentoEntradaNota buscarConhecimentoEntradaNota(Long conhecimentoId, Long idNotaFiscal)
    {
        List listCon = new ArrayList();
        listCon.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, conhecimentoId));
        listCon.add(new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
        return (ConhecimentoEntradaNota)buscarPor((Condicao[])listCon.toArray(new Condicao[listCon.size()]));
    }
}
