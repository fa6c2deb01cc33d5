/*
 * Business rules for BonificacaoDestino records: the class binds a BonificacaoDestinoDAO when it
 * is constructed, describes the grid used to list these records, and forwards three lookups to
 * that DAO. getGrid builds a fixed list of ColunaSQL entries and wraps it with the session in a
 * GridControler. It then attaches a default Referencia and an equality-to-zero Condicao. The
 * lookup methods do no checking of their own, so whatever argument arrives, null or empty
 * included, reaches the DAO unchanged, and the DAO's result is returned directly.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.BonificacaoDestino;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;
import br.telnerio.commons.modulo.produto.dao.BonificacaoDestinoDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BonificacaoDestinoRN extends AbstractRegraNegocio<BonificacaoDestino, BonificacaoDestinoDAO> {

    /**
     * Each construction creates a new DAO and passes it to the AbstractRegraNegocio constructor.
     * The lookup methods below reach that DAO through getDao().
     */
    public BonificacaoDestinoRN() {
        super(new BonificacaoDestinoDAO());
    }

    /**
     * Looks the instance up in PoolRegraNegocio by class object instead of calling the constructor
     * directly. Whether an instance is created or reused is decided by the pool.
     */
    public static BonificacaoDestinoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(BonificacaoDestinoRN.class);
    }

    @Override
    public GridControler<BonificacaoDestinoRN> getGrid(Sessao sessao) {
        // The list keeps insertion order and GridControler receives it in that order, so moving an
        // entry changes its position relative to every other column.
        List<ColunaSQL> colunas = new ArrayList<>();
        // This is the only entry built with the four-argument constructor: numeric argument 0,
        // flag false, and no string array.
        colunas.add(new ColunaSQL("", PedidoEvento.IiIIiiiiiiIiiI(""), 0, false));
        // This entry and the next four all pass numeric argument 1 with flag false. Together with
        // the first entry they are the only entries whose flag is false; every later entry passes
        // true with a numeric argument from 10 to 180.
        colunas.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), "", 1, false, new String[]{RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "", 1, false, new String[]{PedidoEvento.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), "", 1, false, new String[]{RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "", 1, false, new String[]{PedidoEvento.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 1, false, new String[]{PedidoEvento.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", "", RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 20, true, new String[]{PedidoEvento.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 30, true, new String[]{PedidoEvento.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", "", RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 20, true, new String[]{PedidoEvento.IiIIiiiiiiIiiI("")}));
        // This entry and the next three pass two strings in their array, while every other
        // six-argument entry passes one.
        colunas.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 40, true, new String[]{PedidoEvento.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), 10, true, new String[]{RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "", 50, true, new String[]{PedidoEvento.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), 180, true, new String[]{RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 50, true, new String[]{PedidoEvento.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 50, true, new String[]{PedidoEvento.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 50, true, new String[]{PedidoEvento.IiIIiiiiiiIiiI("")}));
        // The default reference and the condition are added to this GridControler after it is
        // built from the columns, so they belong to the grid object and not to the column list.
        GridControler<BonificacaoDestinoRN> retorno = new GridControler<BonificacaoDestinoRN>(sessao, this, colunas);
        retorno.addReferenciaDefault(new Referencia(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
        // Adds an IGUAL condition whose value is the boxed Long 0, so a row satisfies it only when
        // the named column equals zero.
        retorno.addCondicao(new Condicao( PedidoEvento.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0)));
        return retorno;
    }

    /**
     * Passes idBonificacao unchanged to the DAO method of the same name.
     */
    public List<BonificacaoDestino> buscarListaPorIdBonificacao(Long idBonificacao) {
        return getDao().buscarListaPorIdBonificacao(idBonificacao);
    }

    /**
     * Returns a single Long from the DAO for the given idPedidoCustos, with no default applied
     * here if the DAO finds nothing.
     */
    public Long buscarBonificacaoPorIdCusto(Long idPedidoCustos) {
        return getDao().buscarBonificacaoPorIdCusto(idPedidoCustos);
    }

    /**
     * Forwards the whole id list in one call and returns the DAO's HashMap keyed by Long with
     * BigDecimal values; an empty or null list goes through as given.
     */
    public HashMap<Long, BigDecimal> buscarMapValorBonificacoesPorCustos(List<Long> listaIdsCustos) {
        return getDao().buscarMapValorBonificacoesPorCustos(listaIdsCustos);
    }
}
