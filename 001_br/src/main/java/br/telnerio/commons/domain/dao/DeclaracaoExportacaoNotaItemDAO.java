/*
 * Reads export declaration note items, either by invoice through an explicit column select or by
 * declaration note through the inherited buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacaoNotaItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

import java.util.List;

import evlarix.integracao.anotaai.json.Discount;

public class DeclaracaoExportacaoNotaItemDAO extends AbstractDAO<DeclaracaoExportacaoNotaItem> {

    public List<DeclaracaoExportacaoNotaItem> buscarListaPorNotaFiscal(Long pIdNotaFiscal) {
        // Selects five chosen columns, one given with a third argument. It links one Referencia
        // and filters on the invoice id. The rows go to maps and then to
        // DeclaracaoExportacaoNotaItem objects.
        USelect select = new USelect(Discount.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Discount.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdNotaFiscal));
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
    }

    /**
     * Returns every item whose declaration note column equals pIdExportacaoNota.
     */
    public List<DeclaracaoExportacaoNotaItem> buscarItensPorDeclaracaoNota(Long pIdExportacaoNota) {
        return buscarLista(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdExportacaoNota));

    }
}
