/*
 * Business rules for warehouse requisitions. It builds a requester grid and changes a
 * requisition's status, moving stock for its items when needed. getGridRequerente sets up columns
 * and two default references, then filters by the session's branch through a default condition and
 * by the session's user through a normal condition. alterarStatus loads the requisition, saves the
 * new status, and only for ATENDIDO or ESTORNADO passes the requisition's items to
 * RequisicaoAlmoxarifadoItemRN.movimentarEstoque.
 */
package br.telnerio.commons.modulo.almoxarifado.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoAlmoxarifado;
import br.telnerio.commons.domain.pojo.estoque.RequisicaoAlmoxarifado;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RequisicaoAlmoxarifadoCommonRN;
import br.telnerio.commons.modulo.almoxarifado.dao.RequisicaoAlmoxarifadoDAO;

import java.util.ArrayList;
import java.util.List;

public class RequisicaoAlmoxarifadoRN extends RequisicaoAlmoxarifadoCommonRN {

    public RequisicaoAlmoxarifadoRN() {
        // getDao depends on the superclass receiving a RequisicaoAlmoxarifadoDAO here.
        super(new RequisicaoAlmoxarifadoDAO());
    }

    public static RequisicaoAlmoxarifadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoAlmoxarifadoRN.class);
    }

    public GridControler getGridRequerente(final Sessao sessao) {
        RequisicaoAlmoxarifadoRN rn = this;
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), 40, true));
        colunas.add(new ColunaSQL(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "", ValoresCbsIPM.IiIIiiiiiiIiiI(""), 200, true,
                new String[]{GrupoIBSMunicipio.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 100, true,
                new String[]{GrupoIBSMunicipio.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 100, true,
                new String[]{GrupoIBSMunicipio.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), 50, true));
        // Columns are gathered first because the grid takes them at construction, together with
        // this rule object.
        GridControler grc = new GridControler(sessao, rn, colunas);
        // Both default references are added in sequence before any condition.
        grc.addReferenciaDefault(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
        grc.addReferenciaDefault(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
        // The branch filter uses addCodicaoDefault and the user filter uses addCondicao, so each
        // row must match both the session's branch id and user id.
        grc.addCodicaoDefault(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        grc.addCondicao(new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getUsuario().getId()));
        return grc;
    }

    public void alterarStatus(final Sessao sessao, final Long id, final StatusRequisicaoAlmoxarifado status) throws UnicoMensagemUsuarioException {
        RequisicaoAlmoxarifado req;
        // A null or zero id returns without any lookup, save or stock change; with id 0 the method
        // does nothing and throws nothing.
        if (!Util.longNullOuZero(id)) {
            req = buscarPorId(id);
            req.setStatus(status);
            // The new status is saved before the stock step. If saving throws, stock is never
            // moved.
            super.alterar(req, sessao);
            // Atender ou estornar a requisição movimenta o estoque dos seus itens
            if(status == StatusRequisicaoAlmoxarifado.ATENDIDO || status == StatusRequisicaoAlmoxarifado.ESTORNADO) {
                // The item list is fetched by the same requisition id that is also passed to
                // movimentarEstoque. Statuses other than the two tested here change only the
                // requisition.
                RequisicaoAlmoxarifadoItemRN.getInstance().movimentarEstoque(sessao,
                        RequisicaoAlmoxarifadoItemRN.getInstance().buscarListaPorIdRequisicaoAlmoxarifado(id), id);
            }
        }
    }

    @Override
    public RequisicaoAlmoxarifadoDAO getDao() {
        // The cast holds because the constructor passed a RequisicaoAlmoxarifadoDAO to the
        // superclass.
        return (RequisicaoAlmoxarifadoDAO) super.getDao();
    }

}
