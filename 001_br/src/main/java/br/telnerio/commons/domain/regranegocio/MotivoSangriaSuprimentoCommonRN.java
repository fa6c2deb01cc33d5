/*
 * Business rules for MotivoSangriaSuprimento records, backed by MotivoSangriaSuprimentoCommonDAO.
 * The only addition to the base class is a four-column grid definition. Shared instances are taken
 * from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.domain.dao.MotivoSangriaSuprimentoCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

import java.util.ArrayList;
import java.util.List;

public class MotivoSangriaSuprimentoCommonRN
        extends
        AbstractRegraNegocio<MotivoSangriaSuprimento, MotivoSangriaSuprimentoCommonDAO> {

    /**
     * The no-argument constructor makes its own DAO, while the other accepts one from the caller.
     */
    public MotivoSangriaSuprimentoCommonRN() {
        super(new MotivoSangriaSuprimentoCommonDAO());
    }

    public MotivoSangriaSuprimentoCommonRN(
            MotivoSangriaSuprimentoCommonDAO dao) {
        super(dao);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // Columns in display order: the first gets 0 and false, and the rest get 30, 100 and 100
        // with true. The last two are built from identical calls.
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        colunas.add(new ColunaSQL("", Formula.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 30, true));
        colunas.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(Formula.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 100, true));

        return new GridControler<>(sessao, this, colunas);
    }


    /**
     * Looks up the pooled instance instead of constructing one.
     */
    public static MotivoSangriaSuprimentoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MotivoSangriaSuprimentoCommonRN.class);
    }

}
