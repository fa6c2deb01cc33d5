/*
 * Loads PontoImpressaoRaizFolha link rows and fills in their display descriptions.
 * buscarPorCodigoRaiz filters by the root code. getObjeto enriches each mapped row by looking up
 * its folha point through PontoImpressaoFolhaRN and its print type through TipoImpressaoUCFRN,
 * which means two extra lookups per row.
 */
package br.telnerio.commons.modulo.evlarix.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.PontoImpressaoRaizFolha;
import br.telnerio.commons.domain.pojo.TipoImpressaoUCF;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoFolhaRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.TipoImpressaoUCFRN;

import java.util.ArrayList;
import java.util.List;

public class PontoImpressaoRaizFolhaDAO extends AbstractDAO<PontoImpressaoRaizFolha> {

    public List<PontoImpressaoRaizFolha> buscarPorCodigoRaiz(Long codigoRaiz) {
        // A null root code yields a fresh empty list without querying.
        if (codigoRaiz == null) {
            return new ArrayList<PontoImpressaoRaizFolha>();
        }
        return buscarLista(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoRaiz));
    }

    @Override
    protected PontoImpressaoRaizFolha getObjeto(Sql sql) {
        PontoImpressaoRaizFolha folha = super.getObjeto(sql);
        PontoImpressao pontoImpressao = PontoImpressaoFolhaRN.getInstance().buscarPorCodigo(folha.getCodigoFolha());
        // Each description is set only when its lookup finds a record; otherwise the field keeps
        // whatever the base mapping left in it.
        if (pontoImpressao != null) {
            folha.setDescricaoPontoImpressao(pontoImpressao.getDescricao());
        }
        TipoImpressaoUCF tipoImpressao = TipoImpressaoUCFRN.getInstance().buscarPorCodigo(folha.getCodigoTipoImpressao());
        if (tipoImpressao != null) {
            folha.setDescricaoTipoImpressao(tipoImpressao.getDescricao());
        }

        return folha;
    }

}
