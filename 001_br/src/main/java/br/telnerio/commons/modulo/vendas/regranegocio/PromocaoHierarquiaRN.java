/*
 * Business rules for a promotion's hierarchy entries: builds a grid limited to one promotion and
 * forwards a promotion-and-product lookup to PromocaoHierarquiaDAO. getInstance returns the
 * PoolRegraNegocio instance, and getDao narrows the DAO given in the constructor so the lookup can
 * reach its specific query.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.PromocaoHierarquia;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PromocaoHierarquiaCommonRN;
import br.telnerio.commons.modulo.vendas.dao.PromocaoHierarquiaDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.OAuth2Client;
import evdemex.helper.ConsultaContaHelper;

public class PromocaoHierarquiaRN extends PromocaoHierarquiaCommonRN {

    public PromocaoHierarquiaRN() {
        super(new PromocaoHierarquiaDAO());
    }

    public GridControler getGrid(Sessao sessao, Long idPromocao) {
        // Five column definitions, handed to GridControler in this order.
        List<ColunaSQL> colunasGridPromocaoHierarquia = new ArrayList<>();
        colunasGridPromocaoHierarquia.add(new ColunaSQL("", OAuth2Client.IiIIiiiiiiIiiI(""), 0, false));
        colunasGridPromocaoHierarquia.add(new ColunaSQL(ConsultaContaHelper.IiIIiiiiiiIiiI(""), OAuth2Client.IiIIiiiiiiIiiI(""), 0, false));
        colunasGridPromocaoHierarquia.add(new ColunaSQL(ConsultaContaHelper.IiIIiiiiiiIiiI(""), OAuth2Client.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 40, true,
                new String[]{OAuth2Client.IiIIiiiiiiIiiI("")}));
        colunasGridPromocaoHierarquia.add(new ColunaSQL("", ConsultaContaHelper.IiIIiiiiiiIiiI(""), 40, true));
        colunasGridPromocaoHierarquia.add(new ColunaSQL(OAuth2Client.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 50, true));
        // Raw GridControler, so callers get no type argument, unlike the supplier grid.
        GridControler gridPromocaoHierarquia = new GridControler(sessao, this, colunasGridPromocaoHierarquia);
        // This default reference is given a single name, where the product and supplier grids give
        // two.
        gridPromocaoHierarquia.addReferenciaDefault(new Referencia(OAuth2Client.IiIIiiiiiiIiiI("")));
        // Restricts rows to the promotion whose id is idPromocao.
        gridPromocaoHierarquia.addCodicaoDefault(new Condicao(ConsultaContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
        return gridPromocaoHierarquia;
    }

    public PromocaoHierarquia buscaPorHierarquiaPromocao(Long idPromocao, Long idProduto) {
        // Looks up the entry for one promotion and product pair, passing the ids in the order
        // received.
        return getDao().buscaPorHierarquiaPromocao(idPromocao, idProduto);
    }

    public static PromocaoHierarquiaRN getInstance(){
        // Returns the pooled instance instead of creating one.
        return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoHierarquiaRN.class);
    }

    @Override
    public PromocaoHierarquiaDAO getDao() {
        // The cast matches the PromocaoHierarquiaDAO created in the constructor.
        return (PromocaoHierarquiaDAO)super.getDao();
    }

}
