/*
 * Keeps a stock log of returnable containers per branch, each record tied to a product, a quantity
 * and a status. A record is created open and adds a stock movement; closing it later adds a second
 * movement and, if only part of the quantity was settled, opens a new record for the remainder;
 * reversing it marks it reversed and cancels its movements. Every write method first calls
 * verificaInicioTransacao and then hands the record and a stock movement to MovimentoEstoqueRN
 * with the same origin code -25. getGrid builds the filtered listing, and two lookups delegate to
 * the DAO.
 */
package br.telnerio.commons.modulo.estoque.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.estoque.StatusVasilhame;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.estoque.dao.VasilhameDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VasilhameRN extends AbstractRegraNegocio<Vasilhame, VasilhameDAO> {

    /**
     * Shared instance returned by getInstance; the public constructor still allows separate
     * instances, each with its own VasilhameDAO.
     */
    private static final VasilhameRN instance = new VasilhameRN();

    public static VasilhameRN getInstance() {
        return instance;
    }

    public VasilhameRN() {
        super(new VasilhameDAO());
    }

    /**
     * Builds the listing from a fixed column list, then adds default conditions: the session
     * branch always, and each filter only when it is set. filtroPeriodo itself must not be null,
     * since its dates are read directly; a null date inside it just skips that bound.
     */
    public GridControler getGrid(Sessao sessao, UnicoPeriodoModel filtroPeriodo, StatusVasilhame filtroStatus, Long filtroProduto) {

        VasilhameRN rn = this;

        List<ColunaSQL> listaColunasSql = new ArrayList<ColunaSQL>();
        listaColunasSql.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        listaColunasSql.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        listaColunasSql.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
        listaColunasSql.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));

        // The four-argument columns carry a width of 90, 100 or 200 and a true flag; the
        // six-argument ones also take a one-item string array.
        listaColunasSql.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 90, true));

        listaColunasSql.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 90, true));

        listaColunasSql.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 90, true,
                new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
        listaColunasSql.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 200, true,
                new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
        listaColunasSql.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 90, true));
        listaColunasSql.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), 100, true,
                new String[] { TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") }));
        listaColunasSql.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 90, true));
        listaColunasSql.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 90, true));
        listaColunasSql.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), 100, true,
                new String[] { TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") }));
        listaColunasSql.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 90, true));

        GridControler controler = new GridControler(sessao, rn, listaColunasSql);
        controler.addCodicaoDefault(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));

        if (filtroPeriodo.getDataInicial() != null) {
            controler.addCodicaoDefault(new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, filtroPeriodo.getDataInicial()));
        }

        if (filtroPeriodo.getDataFinal() != null) {
            controler.addCodicaoDefault(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, filtroPeriodo.getDataFinal()));
        }
        if (filtroStatus != null) {
            // The status filter compares the enum's numeric id as an int, so filtroStatus.getId()
            // must not be null.
            controler.addCodicaoDefault(new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtroStatus.getId().intValue()));
        }
        if (filtroProduto != null) {
            controler.addCodicaoDefault(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, filtroProduto));
        }

        controler.setOrdemDefault(new Ordem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));

        return controler;
    }

    /**
     * Fills in branch, date, time, entering user and ABERTO status from the session and clock,
     * assigns a UUID when none was given, saves the record and then posts its stock movement. The
     * caller must set idProduto and quantidade beforehand.
     */
    public void incluirVasilhame(Vasilhame vasilhame, Sessao sessao) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();

        LocalDateTime dataHora = DataHoraFactory.getDataHora();

        Produto produto = ProdutoRN.getInstance().buscarPorId(vasilhame.getIdProduto());
        // Stock value is quantity times current product price, rounded half-even to cents: 3 ×
        // 2.335 = 7.005 becomes 7.00, while 3 × 2.345 = 7.035 becomes 7.04.
        BigDecimal valorEstoque = vasilhame.getQuantidade().multiply(produto.getPreco()).setScale(2, RoundingMode.HALF_EVEN);

        vasilhame.setIdFilial(sessao.getIdFilial());
        vasilhame.setData(dataHora.toLocalDate());
        vasilhame.setDataHora(dataHora);
        vasilhame.setIdUsuarioEntrada(sessao.getIdUsuario());
        vasilhame.setStatus(StatusVasilhame.ABERTO);

        // A UUID supplied by the caller is kept, so it can later be found through buscarPorUuid.
        if (vasilhame.getUuid() == null) {
            vasilhame.setUuid(UUID.randomUUID());
        }

        incluir(vasilhame, sessao);

        // The movement reads vasilhame.getId(), so it must come after incluir and the id must be
        // set by then.
        MovimentoEstoqueRN.getInstance().movimenta(sessao, false, sessao.getIdFilial().longValue(), vasilhame.getDataHora(), vasilhame.getIdProduto().longValue(), 0,
                -25, vasilhame.getQuantidade(), valorEstoque, vasilhame.getId().longValue(), 0, "", null, null, BigDecimal.ONE);
    }

    /**
     * Reloads the record by id, closes it with the closing user, date, time and observation, saves
     * it and posts a movement with the flag true where incluirVasilhame passes false. Returns the
     * new open record for any unsettled remainder, otherwise null.
     */
    public Vasilhame baixarVasilhame(Long id, BigDecimal quanitdadeBaixa, String observacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();

        Vasilhame vasilhame = buscarPorId(id);

        LocalDateTime dataHora = DataHoraFactory.getDataHora();

        Produto produto = ProdutoRN.getInstance().buscarPorId(vasilhame.getIdProduto());
        // The value here uses the record's full stored quantity, not quanitdadeBaixa.
        BigDecimal valorEstoque = vasilhame.getQuantidade().multiply(produto.getPreco()).setScale(2, RoundingMode.HALF_EVEN);

        vasilhame.setStatus(StatusVasilhame.FECHADO);
        vasilhame.setIdUsuarioBaixa(sessao.getIdUsuario());
        vasilhame.setDataBaixa(dataHora.toLocalDate());
        vasilhame.setDataHoraBaixa(dataHora);
        vasilhame.setOrigem(-25);
        vasilhame.setObservacao(observacao);

        alterar(vasilhame, sessao);

        MovimentoEstoqueRN.getInstance().movimenta(sessao, true, sessao.getIdFilial().longValue(), vasilhame.getDataHora(), vasilhame.getIdProduto().longValue(), 0, -25,
                vasilhame.getQuantidade(), valorEstoque, vasilhame.getId().longValue(), 0, "", null, null, BigDecimal.ONE);

        // saldo não baixado gera um novo vasilhame em aberto
        BigDecimal quantidadeRest = vasilhame.getQuantidade().subtract(quanitdadeBaixa);

        if (quantidadeRest.compareTo(BigDecimal.ZERO) > 0) {
            Vasilhame vasilhRest = new Vasilhame();
            vasilhRest.setIdProduto(vasilhame.getIdProduto());
            // The remainder points back to the closed record through idVasilhameOrigem; going
            // through incluirVasilhame gives it its own branch, timestamps, ABERTO status, UUID
            // and stock movement.
            vasilhRest.setIdVasilhameOrigem(vasilhame.getId());
            vasilhRest.setQuantidade(quantidadeRest);

            incluirVasilhame(vasilhRest, sessao);
            return vasilhRest;
        }

        return null;
    }

    /**
     * Works on the object passed in without reloading it: sets ESTORNADO with the user, date and
     * time of the reversal, saves it, then cancels the stock movements posted under this record's
     * id with origin -25. getId() must be non-null for the cancel call.
     */
    public void estornarVasilhame(Vasilhame vasilhame, Sessao sessao) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();

        LocalDateTime dataHora = DataHoraFactory.getDataHora();

        vasilhame.setStatus(StatusVasilhame.ESTORNADO);
        vasilhame.setIdUsuarioBaixa(sessao.getIdUsuario());
        vasilhame.setDataBaixa(dataHora.toLocalDate());
        vasilhame.setDataHoraBaixa(dataHora);

        alterar(vasilhame, sessao);

        MovimentoEstoqueRN.getInstance().cancela(sessao, vasilhame.getId(), false, new Integer[] { -25 });
    }

    /**
     * Plain DAO lookup by the UUID assigned in incluirVasilhame or supplied by the caller.
     */
    public Vasilhame buscarPorUuid(UUID uuid) {
        return getDao().buscarPorUuid(uuid);
    }

    /**
     * Plain DAO lookup keyed by the given origin value.
     */
    public Vasilhame buscarPorTicketOrigem(Long ticketOrigem) {
        return getDao().buscarPorTicketOrigem(ticketOrigem);
    }

}
