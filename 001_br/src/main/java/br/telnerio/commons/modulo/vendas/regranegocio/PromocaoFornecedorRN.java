/*
 * Business rules for a promotion's supplier entries: builds a grid limited to one promotion,
 * forwards lookups to PromocaoFornecedorDAO, and rejects a promotion when one of its suppliers
 * already belongs to another active promotion for the same branch. Instances come from
 * PoolRegraNegocio through getInstance, and every query reaches the DAO through the narrowed
 * getDao. The supplier check runs in two stages, first the DAO and then PromocaoFilialRN, and it
 * reads the supplier entity through EntidadeRN only to build the error message.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFornecedor;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PromocaoFornecedorCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.vendas.dao.PromocaoFornecedorDAO;

import java.util.ArrayList;
import java.util.List;

public class PromocaoFornecedorRN extends PromocaoFornecedorCommonRN {

    public PromocaoFornecedorRN() {
        // The DAO passed here is what getDao casts back to PromocaoFornecedorDAO, so it must stay
        // of that type.
        super(new PromocaoFornecedorDAO());
    }

    public static PromocaoFornecedorRN getInstance() {
        // Returns the instance held by PoolRegraNegocio for this class; callers use this rather
        // than the constructor.
        return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoFornecedorRN.class);
    }

    public GridControler<PromocaoFornecedorRN> getGrid(Sessao sessao, Long idPromocao) {
        // Column definitions, handed to GridControler in the order they are added.
        List<ColunaSQL> colunasGrid = new ArrayList<>();
        colunasGrid.add(new ColunaSQL("", LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), 0, false));
        colunasGrid.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), 0, false));
        colunasGrid.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 100, true, new String[]{LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")}));
        colunasGrid.add(new ColunaSQL("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 40, true));
        colunasGrid.add(new ColunaSQL(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 50, true));
        GridControler<PromocaoFornecedorRN> gridPromocaoFornecedor = new GridControler<PromocaoFornecedorRN>(sessao, this, colunasGrid);
        gridPromocaoFornecedor.addReferenciaDefault(new Referencia(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
        // Default condition keeps only rows whose promotion id equals idPromocao, so the grid
        // lists the suppliers of one promotion.
        gridPromocaoFornecedor.addCodicaoDefault(new Condicao(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
        return gridPromocaoFornecedor;
    }

    public List<PromocaoFornecedor> buscarPorIdPromocao(Long idPromocao) {
        return this.getDao().buscarPorIdPromocao(idPromocao);
    }

    public PromocaoFornecedor buscaPorPromocaoFornecedor(Long idPromocao, Long idFornecedor) {
        return this.getDao().buscaPorPromocaoFornecedor(idPromocao, idFornecedor);
    }

    @Override
    public PromocaoFornecedorDAO getDao() {
        // Narrows the stored DAO so callers reach the supplier-specific queries without casting.
        return (PromocaoFornecedorDAO)super.getDao();
    }

    public List<PromocaoFornecedor> buscarListaFornecedorPorIdPromocao(Long idPromocao) {
        return this.getDao().buscarListaFornecedorPorIdPromocao(idPromocao);
    }

    public void validaFornecedoresPromocao(Promocao promocao) throws UnicoMensagemUsuarioException {
        // A null or empty supplier list passes without running any query.
        if (!Util.listNullOrEmpty(promocao.getFornecedoresPromocao())) {
            for (PromocaoFornecedor fornecedor : promocao.getFornecedoresPromocao()) {
                final String promocoes;
                // Assigns and tests in one step: a null or empty result means this supplier has no
                // conflicting promotion, and any other value is the text naming the conflicts.
                if (!Util.stringNullOrEmpty(promocoes = this.buscarFornecedorEmOutraPromocaoAtiva(fornecedor.getIdFornecedor(), promocao))) {
                    // The entity is loaded only when there is a conflict, to put the supplier's
                    // name in the message; the throw ends the loop at the first conflicting
                    // supplier.
                    final Entidade nomeFornecedor = EntidadeRN.getInstance().buscarPorId(fornecedor.getIdFornecedor());
                    throw new UnicoMensagemUsuarioException(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).append(nomeFornecedor.getNome()).append(LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")).append(promocoes).append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).toString());
                }
            }
        }
    }

    private String buscarFornecedorEmOutraPromocaoAtiva(final Long idFornecedor, final Promocao promocao) {
        // First stage: the DAO returns ids of other active promotions that already include this
        // supplier, relative to the given promotion.
        final List<Long> promocoesMesmoFornecedor = this.getDao().buscarFornecedorEmOutrasPromocoesAtiva(idFornecedor, promocao);
        // Second stage: PromocaoFilialRN narrows those ids to promotions registered for the same
        // branch as this one and returns the text that goes into the error message.
        return PromocaoFilialRN.getInstance().buscarOutraPromocaoCadastradaParaMesmaFilial(promocao, promocoesMesmoFornecedor);
    }

    public List<PromocaoFornecedor> buscaPromocaoPorFornecedorMobile() {
        return getDao().buscaPromocaoPorFornecedorMobile();
    }
}
