/*
 * Business rules for NFC-e operations, built on AbstractRegraNegocio over OperacaoNfceCommonDAO.
 * The inherited include, alter and delete operations are overridden to throw, so this class does
 * not write operations itself. getGrid assembles a checkbox grid over the OperacaoNfceVW view,
 * limited to the session's branch and narrowed by optional date, environment and status filters.
 * It also attaches the customizable payment column that getColunaCustomizavelOperacaoNFCe
 * describes. The remaining methods delegate to the DAO, and the document-number lookups normalize
 * the number first. The class is abstract, so a subclass supplies the DAO through the protected
 * constructor.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.OperacaoNfceCommonDAO;
import br.telnerio.commons.domain.dicionario.paf.OperacaoNfceVW;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import br.telnerio.commons.modulo.pdv.PagamentoOperacaoCustomizavel;
import br.telnerio.commons.modulo.pdv.dao.ColunaCustomizavelPagamentoNFCe;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class OperacaoNfceCommonRN extends AbstractRegraNegocio<Operacao, OperacaoNfceCommonDAO> {

    /**
     * Only subclasses can call this, and each must pass the DAO that every lookup below delegates
     * to.
     */
    protected OperacaoNfceCommonRN(OperacaoNfceCommonDAO dao) {
        super(dao);
    }

    @Override
    public Long incluir(Operacao objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Always throws, so callers get a user-facing exception instead of an insert; the second
        // message part ends with OperacaoRN.class, which Java renders as "class " plus that
        // class's full name. alterar and excluir throw the same way.
        throw new UnicoMensagemUsuarioException(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + OperacaoRN.class);
    }

    @Override
    public void alterar(Operacao objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
        throw new UnicoMensagemUsuarioException(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+OperacaoRN.class);
    }


    @Override
    public void excluir(Operacao objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
        throw new UnicoMensagemUsuarioException(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + OperacaoRN.class);
    }

    /**
     * Builds a fresh list holding one column, keyed by the id and description of
     * PagamentoOperacaoCustomizavel.PAGAMENTO. getGrid uses the same constant for the customizable
     * column it attaches, so both refer to the same payment column.
     */
    public List<Coluna> getColunaCustomizavelOperacaoNFCe() {
        List<Coluna> colunas = new ArrayList<>();
        Coluna coluna;

        coluna = new Coluna(PagamentoOperacaoCustomizavel.PAGAMENTO.getId(), TipoDadoBase.CHARACTER_VARYING, PagamentoOperacaoCustomizavel.PAGAMENTO.getDescricao());
        coluna.setVirtual(true);
        colunas.add(coluna);

        return colunas;
    }

    /**
     * Builds the grid in a fixed order: the column list, then the controller, then sort orders,
     * then filters, then the custom payment column. The mandatory filter is the branch; every
     * other parameter adds a filter only when it is not null.
     */
    public GridControler<OperacaoNfceCommonRN> getGrid(Sessao sessao, LocalDate dataInicio, LocalDate dataFim, TipoAmbienteNfe tipoAmbienteNfe, StatusNfce[] status) {
        List<ColunaSQL> colunas = new ArrayList<>();

        colunas.add(new ColunaSQL(""));
        colunas.add(new ColunaSQL("", FechamentoCancelamento.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL("", PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 60, true));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 75, true));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 290, true));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 130, true));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 190, true));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 180, true));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 110, true));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 75, true));
        colunas.add(new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 90, true));

        // Kept in its own variable because it needs setNaoAlterarValorEnum(true) before being
        // added, which makes it the last fixed column after the fifteen added above.
        ColunaSQL naoAlterarStatus = new ColunaSQL(FechamentoCancelamento.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        naoAlterarStatus.setNaoAlterarValorEnum(true);
        colunas.add(naoAlterarStatus);

        // The controller is built over a GridControleVisaoRN that wraps the OperacaoNfceVW view,
        // not over this rule class.
        GridControler controler = new GridControler<>(sessao, new GridControleVisaoRN(new OperacaoNfceVW()), colunas, FechamentoCancelamento.IiIIiiiiiiIiiI(""), true);
        controler.setUsarCheckbox(true);

        controler.addOrdem(new Ordem(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), true));
        controler.addOrdem(new Ordem(FechamentoCancelamento.IiIIiiiiiiIiiI(""), true));
        controler.addOrdem(new Ordem(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), true));

        // Added unconditionally, so the grid only lists rows whose branch equals
        // sessao.getCodigoFilial().
        controler.addCondicao(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getCodigoFilial()));

        // The date bounds are independent and inclusive. A null bound leaves that side open, so
        // passing only dataFim lists everything up to and including that day.
        if (dataInicio != null) {
            controler.addCondicao(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        }

        if (dataFim != null) {
            controler.addCondicao(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        }

        if (tipoAmbienteNfe != null) {
            // The environment is compared by its numeric id, converted with intValue().
            controler.addCondicao(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoAmbienteNfe.getId().intValue()));
        }

        // A null array adds no status filter. Otherwise each StatusNfce is mapped to its id,
        // keeping the array's order, and rows must match one of those ids through CONTIDO_EM.
        if (status != null) {
            Integer[] ids = Arrays.stream(status).map(StatusNfce::getId).toArray(Integer[]::new);

            controler.addCondicao(new Condicao(FechamentoCancelamento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids));
        }

        // Attaches the payment column under PagamentoOperacaoCustomizavel.PAGAMENTO, the same key
        // used by getColunaCustomizavelOperacaoNFCe.
        controler.addColunaCustomizavel(new ColunaCustomizavelPagamentoNFCe(sessao,
                 PagamentoOperacaoCustomizavel.PAGAMENTO));

        return controler;
    }

    public Operacao buscarPorNumeroDocumento(final String codigoFilial, final String modelo, final String numero, TipoAmbienteNfe tipoAmbienteNfe) {
        // The number goes through Util.zeroEsquerda with width 8 before the DAO query, so callers
        // can pass it in its short form.
        return getDao().buscarPorNumeroDocumento(codigoFilial, modelo, Util.zeroEsquerda(numero, 8), tipoAmbienteNfe);
    }

    public List<Operacao> buscarListaPorNumeroDocumento(final String codigoFilial, final String modelo, final String numero, TipoAmbienteNfe tipoAmbienteNfe) {
        // Uses the same eight-wide normalization as buscarPorNumeroDocumento, but returns every
        // matching operation instead of one.
        return getDao().buscarListaPorNumeroDocumento(codigoFilial, modelo, Util.zeroEsquerda(numero, 8), tipoAmbienteNfe);
    }

    public boolean isSerieUtilizada(final String serie, final String modeloNotaFiscal, TipoAmbienteNfe tipoAmbienteNfe) {
        return getDao().isSerieUtilizada(serie, modeloNotaFiscal, tipoAmbienteNfe);
    }

    public List<Operacao> buscarOperacaoParaExclusaoPatch(final Sessao sessao, final LocalDate dataInicio, final LocalDate dataFim, final TipoAmbienteNfe tipoAmbienteNfe, final StatusNfce nfce[]) {
        // Passes the whole session and the status array to the DAO unchanged; the filtering
        // happens there.
        return getDao().buscarOperacaoParaExclusaoPatch(sessao, dataInicio, dataFim, tipoAmbienteNfe, nfce);
    }
}
