/*
 * Builds the search grid for requisitions. It defines three columns, adds a default reference and
 * restricts rows to the current session's branch.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.dao.RequisicaoCommonDAO;
import br.telnerio.commons.domain.pojo.Requisicao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

import java.util.ArrayList;
import java.util.List;

public class RequisicaoCommonRN extends AbstractRegraNegocio<Requisicao, RequisicaoCommonDAO> {

    public RequisicaoCommonRN() {
        this(new RequisicaoCommonDAO());
    }

    public RequisicaoCommonRN(RequisicaoCommonDAO dao) {
        super(dao);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        // The numeric arguments of the next two columns both evaluate to 50 (0x7a & 0x37 and 0x72
        // & 0x3f). The last flag, 5 >> 2 != 0, evaluates to true.
        colunas.add(new ColunaSQL("", FechamentoPdvParam.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 0x7a & 0x37, true));
        colunas.add(new ColunaSQL(FechamentoPdvParam.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 0x72 & 0x3f, 5 >> 2 != 0));

        GridControler grid = new GridControler(sessao, this, colunas);

        grid.addReferenciaDefault(new Referencia(FechamentoPdvParam.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        // The default condition filters by the session's branch id, so the session must have a
        // branch set.
        grid.addCodicaoDefault(new Condicao(FechamentoPdvParam.IiIIiiiiiiIiiI(""), Operador.IGUAL , sessao.getFilial().getId()));
        return grid;
    }

    public static RequisicaoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoCommonRN.class);
    }
}
