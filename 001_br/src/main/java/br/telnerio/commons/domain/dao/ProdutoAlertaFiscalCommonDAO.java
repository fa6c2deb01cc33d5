/*
 * Lists the ProdutoAlertaFiscal rows linked to one fiscal alert. It filters by equality on the
 * column named by GoWebHelper.decodificar through AbstractDAO.buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.alertafiscal.ProdutoAlertaFiscal;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import java.util.List;

public class ProdutoAlertaFiscalCommonDAO extends AbstractDAO<ProdutoAlertaFiscal> {

    public List<ProdutoAlertaFiscal> buscarListaPorAlertaFiscal(Long idAlertaFiscal) {
        return buscarLista(new Condicao(GoWebHelper.decodificar(""), Operador.IGUAL, idAlertaFiscal));
    }
}
