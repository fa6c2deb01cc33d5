/*
 * Records an audit trail of product cost and price events and shows it as a grid. Each public
 * event method calls gerarLog with a fixed TipoGestaoCustoPrecoLog, filling either the price id or
 * the cost id and leaving the other null. gerarLog stamps the current time and the session user,
 * then persists the entry through incluir. getGrid lists entries filtered by whichever ids are
 * non-zero, and the excluir methods remove all entries for one cost or one price through the DAO.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GestaoCustoPrecoLog;
import br.telnerio.commons.domain.pojo.enuns.TipoGestaoCustoPrecoLog;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.GestaoCustoPrecoLogDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class GestaoCustoPrecoLogRN extends AbstractRegraNegocio<GestaoCustoPrecoLog, GestaoCustoPrecoLogDAO> {

    public GestaoCustoPrecoLogRN(){
        // The default constructor creates its own DAO; the other constructor takes one from the
        // caller.
        super(new GestaoCustoPrecoLogDAO());
    }

    public GestaoCustoPrecoLogRN(GestaoCustoPrecoLogDAO dao){
        super(dao);
    }

    /**
     * Each call builds a new column list and a new grid, so filters and ordering do not carry over
     * between calls.
     */
    public GridControler<GestaoCustoPrecoLogRN> getGrid(Sessao sessao, Long idPrecoProduto, Long idCustoProduto) {
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();

        colunas.add(new ColunaSQL("", "", 0, false));
        colunas.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), "", 0, false,
                new String[] {TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), "", 0, false,
                new String[]{TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), 30, true));
        colunas.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
                TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 50, true,
                new String[]{GeraRegistroPafNfce.IiIIiiiiiiIiiI("")}));

        colunas.add(new ColunaSQL("", TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 30, true));
        colunas.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 250, true));

        GridControler grid = new GridControler(sessao, this, colunas);

        // Null and zero ids both mean no filter, so passing neither id lists every entry, and
        // passing both requires an entry to match both.
        if (!Util.longNullOuZero(idPrecoProduto)) {
            grid.addCondicao(new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrecoProduto));
        }

        if (!Util.longNullOuZero(idCustoProduto)) {
            grid.addCondicao(new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCustoProduto));
        }

        grid.addOrdemDefault(new Ordem(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true));
        return grid;
    }

    /**
     * Returns the shared instance kept by PoolRegraNegocio instead of building a new one.
     */
    public static GestaoCustoPrecoLogRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(GestaoCustoPrecoLogRN.class);
    }

    /**
     * Price-side events store the price id, leave the cost id null and write no observation.
     */
    public void criarPrecificacao(Sessao sessao, Long idPrecoProduto, BigDecimal preco) throws UnicoMensagemUsuarioException {
        gerarLog(sessao, idPrecoProduto, null, TipoGestaoCustoPrecoLog.PRECIFICACAO_CRIADA, preco, null);
    }

    public void liberarPrecificacao(Sessao sessao, Long idPrecoProduto, BigDecimal preco) throws UnicoMensagemUsuarioException {
        gerarLog(sessao, idPrecoProduto, null, TipoGestaoCustoPrecoLog.PRECIFICACAO_LIBERADA, preco, null);
    }

    public void alterarPrecificacao(Sessao sessao, Long idPrecoProduto, BigDecimal preco) throws UnicoMensagemUsuarioException {
        gerarLog(sessao, idPrecoProduto, null, TipoGestaoCustoPrecoLog.PRECIFICACAO_ALTERADA, preco, null);
    }

    /**
     * Removal events log a zero value, and despite the method names the id is stored as the price
     * id, with the cost id null. custoRemovido keeps the caller's observation, while the variant
     * below stores an empty string instead of null.
     */
    public void custoRemovido(Sessao sessao, Long idPrecoProduto, String observacao) throws UnicoMensagemUsuarioException{
        gerarLog(sessao, idPrecoProduto, null, TipoGestaoCustoPrecoLog.CUSTO_DELETADO, BigDecimal.ZERO, observacao);
    }

    public void custoRemovidoDurantePrecificacao(Sessao sessao, Long idPrecoProduto) throws UnicoMensagemUsuarioException{
        gerarLog(sessao, idPrecoProduto, null, TipoGestaoCustoPrecoLog.CUSTO_DELETADO_PRECIFICACAO, BigDecimal.ZERO,  "");
    }

    /**
     * Cost-side events store the cost id and leave the price id null, so filtering the grid by
     * price id will not find them.
     */
    public void criarCusto(Sessao sessao, Long idCustoProduto, BigDecimal custo) throws UnicoMensagemUsuarioException {
        gerarLog(sessao, null, idCustoProduto, TipoGestaoCustoPrecoLog.CUSTO_CRIADO, custo, null);
    }

    public void alterarCusto(Sessao sessao, Long idCustoProduto, BigDecimal custo) throws UnicoMensagemUsuarioException {
        gerarLog(sessao, null, idCustoProduto, TipoGestaoCustoPrecoLog.CUSTO_ALTERADO, custo, null);
    }

    public void alterarCustoMedio(Sessao sessao, Long idCustoProduto, BigDecimal valor) throws UnicoMensagemUsuarioException {
        gerarLog(sessao, null, idCustoProduto, TipoGestaoCustoPrecoLog.CUSTO_MEDIO_ALTERADO, valor, null);
    }
    /**
     * Public so callers can log any type directly. sessao must be non-null because its user id is
     * read, and any UnicoMensagemUsuarioException from incluir reaches the caller.
     */
    public void gerarLog(Sessao sessao,
                         Long idPrecoProduto,
                         Long idCustoProduto,
                         TipoGestaoCustoPrecoLog tipo,
                         BigDecimal valor,
                         String observacao) throws UnicoMensagemUsuarioException {
        GestaoCustoPrecoLog log = new GestaoCustoPrecoLog();
        log.setIdPrecoProduto(idPrecoProduto);
        log.setIdCustoProduto(idCustoProduto);
        // The timestamp comes from DataHoraFactory at the moment of logging, not from the caller.
        log.setDataHora(DataHoraFactory.getDataHora());
        log.setIdUsuario(sessao.getIdUsuario());
        log.setTipo(tipo);
        log.setValor(valor);
        log.setObservacao(observacao);
        incluir(log, sessao);
    }

    /**
     * Bulk deletions go straight to the DAO and return nothing, so the caller cannot tell how many
     * entries were removed.
     */
    public void excluirPorCusto(Long idCustoProduto){
        getDao().excluirPorCusto(idCustoProduto);
    }

    public void excluirPorPreco(Long idPrecoProduto){
        getDao().excluirPorPreco(idPrecoProduto);
    }
}
