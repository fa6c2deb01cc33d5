/*
 * Business rules for stock adjustment reasons: validation, code numbering, a seeded reason with
 * code -1, and the list, grid and combo views. getProximoCodigo hands out codes above 50.
 * alterarMotivoAjusteBaseDemo uses it to renumber the reasons the DAO reports as incorrect and
 * updates stock movements to match. criaMotivoAjusteSaldoInicialCustoMedio can run repeatedly
 * because it first looks up code -1 and creates the reason only when it is missing.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MotivoAjusteEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.MovimentacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.ValorizacaoMotivoAjusteEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.estoque.dao.MotivoAjusteEstoqueDAO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MotivoAjusteEstoqueCommonRN extends AbstractRegraNegocio<MotivoAjusteEstoque, MotivoAjusteEstoqueCommonDAO> {

    public MotivoAjusteEstoqueCommonRN() {
        super(new MotivoAjusteEstoqueCommonDAO());
    }

    public MotivoAjusteEstoqueCommonRN(MotivoAjusteEstoqueCommonDAO dao) {
        super(dao);
    }

    public static MotivoAjusteEstoqueCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MotivoAjusteEstoqueCommonRN.class);
    }

    @Override
    public void validarObjeto(int operacao, MotivoAjusteEstoque objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
        // For every operation code except 2, a reason cannot be set to generate K280 when its
        // movement type is SOMENTE_VALOR.
        if (operacao != 2 && objeto.isGerarK280() && MovimentacaoMotivoAjusteEstoque.SOMENTE_VALOR.equals(objeto.getMovimentacao())) {
            throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        }
    }

    public MotivoAjusteEstoque buscarPorCodigo(int key) {
        return getDao().buscarPorCodigo(key);
    }

    /**
     * Each reason listed by the DAO gets a fresh code and is saved with alterar before the next
     * getProximoCodigo call. That call therefore sees the code just assigned whenever the DAO
     * reads saved data. Only the new code is then passed to MovimentoEstoqueCommonRN, and ids that
     * no longer load are skipped.
     */
    public void alterarMotivoAjusteBaseDemo(Sessao sessao) throws UnicoMensagemUsuarioException {
        LogSistema.escreve(Log.INFO, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), false, true);
        List<Long> ids = getDao().getIdsMotivosIncorretos();
        Iterator iterator = ids.iterator();

        while (iterator.hasNext()) {
            Long id = (Long) iterator.next();
            MotivoAjusteEstoque obj = buscarPorId(id);
            if (obj != null) {
                obj.setCodigo(getProximoCodigo());
                alterar(obj, sessao);
                MovimentoEstoqueCommonRN.getInstance().alterarMovimentoMotivoDemo(obj.getCodigo());
            }
        }

    }

    /**
     * Codes up to 50 are never returned. A last code of 12 gives 51, a last code of 50 also gives
     * 51 through the addition, and 73 gives 74.
     */
    public int getProximoCodigo() {
        int ultimoCodigo = getDao().getUltimoCodigo();
        if (ultimoCodigo < 50) {
            return 51;
        }
        return ultimoCodigo + 1;
    }

    /**
     * Builds the reason with code -1 only when no reason with that code exists, otherwise writing
     * nothing. That reason is an entry that moves quantity and value at the typed cost and counts
     * toward the average-cost base.
     */
    public void criaMotivoAjusteSaldoInicialCustoMedio(Sessao sessao) throws UnicoMensagemUsuarioException {
        List<MotivoAjusteEstoque> motivosCriar = new ArrayList<MotivoAjusteEstoque>();
        MotivoAjusteEstoque m = buscarPorCodigo(-1);
        if (m == null) {
            LogSistema.escreve(Log.INFO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), false, true);
            MotivoAjusteEstoque obj = new MotivoAjusteEstoque();
            obj.setCodigo(-1);
            obj.setDescricao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            obj.setOperacao(OperacaoMotivoAjusteEstoque.ENTRADA);
            obj.setMovimentacao(MovimentacaoMotivoAjusteEstoque.QUANTIDADE_E_VALOR);
            obj.setValorizacao(ValorizacaoMotivoAjusteEstoque.CUSTO_DIGITADO);
            obj.setBaseCalculoCustoMedio(true);
            motivosCriar.add(obj);
        }

        // The list is empty when the reason already existed, so gravarLista runs only after a new
        // reason was built.
        if (!Util.listNullOrEmpty(motivosCriar)) {
            gravarLista(0, motivosCriar, sessao);
        }
    }

    /**
     * Overrides the inherited list so reasons come back ordered by code.
     */
    @Override
    public List<MotivoAjusteEstoque> buscarLista() {
        return getDao().buscarListaOrdenadaPorCodigo();
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // The first column has width 0 and a false flag, unlike the five that follow at width 50
        // with true.
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        colunas.add(new ColunaSQL("", DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 50, true));
        return new GridControler(sessao, this, colunas);
    }

    /**
     * Passes the adjustment operation type to the DAO, unlike getCombo, which passes nothing.
     */
    public UnicoComboboxControler getSelectCombo(Sessao sessao, OperacaoMotivoAjusteEstoque tipoAjuste) {
        return new UnicoComboboxControler(getDao().getSelectCombo(sessao, tipoAjuste));
    }

    public List<MotivoAjusteEstoque> getDadosAsyncSelectWeb(Sessao sessao, OperacaoMotivoAjusteEstoque tipoAjuste) {
        return getDao().getDadosAsyncSelectWeb(sessao, tipoAjuste);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // Casts the DAO to the estoque module's MotivoAjusteEstoqueDAO to reach its no-argument
        // getSelectCombo. The DAO held must be of that type for the cast to succeed.
        return new UnicoComboboxControler(((MotivoAjusteEstoqueDAO) getDao()).getSelectCombo());
    }
}
