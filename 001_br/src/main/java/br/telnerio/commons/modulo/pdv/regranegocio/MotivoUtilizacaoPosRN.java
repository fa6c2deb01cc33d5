/*
 * Business rules for MotivoUtilizacaoPos records. The MotivoUtilizacaoPosDAO built in the
 * constructor goes to the superclass and is reached through getDao. Here it serves the check for
 * whether any motive exists and the grid that lists the records. One instance is built when the
 * class loads and handed out by getInstance, though the public constructor can still build more.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.pafecf.MotivoUtilizacaoPos;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.MotivoUtilizacaoPosDAO;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.util.ArrayList;
import java.util.List;

import evdemex.InicializacaoPDVUtil;

public class MotivoUtilizacaoPosRN extends AbstractRegraNegocio<MotivoUtilizacaoPos, MotivoUtilizacaoPosDAO> {

    /**
     * Created eagerly at class load, so every getInstance call returns this same object and its
     * single DAO.
     */
    private static final MotivoUtilizacaoPosRN instance = new MotivoUtilizacaoPosRN();

    public static MotivoUtilizacaoPosRN getInstance() {
        return instance;
    }

    public MotivoUtilizacaoPosRN() {
        super(new MotivoUtilizacaoPosDAO());
    }

    /**
     * The query runs entirely in the DAO; this layer adds no filtering by session or branch.
     */
    public boolean existeMotivoCadastrado() {
        return getDao().existeMotivoCadastrado();
    }

    /**
     * Two columns whose titles come from helper calls. The first has width 0 and its flag set to
     * false, while the second has width 100 and its flag set to true.
     */
    @Override
    public GridControler getGrid(Sessao pSessao) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Integer.valueOf(0), false));
        colunas.add(new ColunaSQL(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Integer.valueOf(100), true));
        GridControler gc = new GridControler(pSessao, this, colunas);
        return gc;
    }

}
