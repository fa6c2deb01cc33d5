/*
 * Business rules for PdvConfLocalGo records, configuration kept per branch and per PDV number. The
 * instance comes from PoolRegraNegocio, and the DAO is PdvConfLocalGoDAO. getGrid lists the
 * records of the session's branch in a default order. The lookup of a record and of a single
 * string value by branch and PDV number go straight to the DAO.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.uniplusgo.PdvConfLocalGo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.uniplusgo.dao.PdvConfLocalGoDAO;

import java.util.ArrayList;
import java.util.List;

public class PdvConfLocalGoRN extends AbstractRegraNegocio<PdvConfLocalGo, PdvConfLocalGoDAO> {

    /**
     * Public, so that objects can be built directly as well as taken from the pool through
     * getInstance.
     */
    public PdvConfLocalGoRN() {
        super(new PdvConfLocalGoDAO());
    }

    public static PdvConfLocalGoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PdvConfLocalGoRN.class);
    }

    /**
     * Builds five columns, the first with an empty name and title. The last two carry widths 50
     * and 100 with their flag set to true. An equality condition on the session's branch id limits
     * the rows to that branch, and a default ordering is set. Column names come from helper calls.
     */
    @Override
    public GridControler getGrid(Sessao pSessao) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", ""));
        colunas.add(new ColunaSQL(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), "", Integer.valueOf(50), true));
        colunas.add(new ColunaSQL(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), GnreGuiaProcessado.IiIIiiiiiiIiiI(""), Integer.valueOf(100), true));
        GridControler gc = new GridControler(pSessao, this, colunas);
        gc.addCondicao(new Condicao(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, pSessao.getIdFilial()));
        gc.setOrdemDefault(new Ordem(GnreGuiaProcessado.IiIIiiiiiiIiiI("")));
        return gc;
    }

    /**
     * Returns what the DAO finds for the pair of branch id and PDV number. No fallback to
     * branch-wide values happens here.
     */
    public PdvConfLocalGo buscarPorFilialPdv(Long pIdFilial, Integer pNumeroPDV) {
        return getDao().buscarPorFilialPdv(pIdFilial, pNumeroPDV);
    }

    /**
     * Unlike PdvConfGlobalRN.getString, which falls back to ConfiguracaoPdvRN on null, this passes
     * the DAO result back unchanged.
     */
    public String getString(String key, String pValorPadrao, Long pIdFilial, Integer pNumeroPDV){
        return getDao().getString(key,pValorPadrao,pIdFilial, pNumeroPDV);
    }

}
