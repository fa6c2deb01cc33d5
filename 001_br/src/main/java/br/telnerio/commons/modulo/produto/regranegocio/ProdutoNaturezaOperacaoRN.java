/*
 * Finds CFOP ids for products and supports maintenance of their nature-of-operation rows. The
 * first buscarCfop asks the DAO by product, branch, nature type, destination and movement. When
 * that lookup returns nothing, it falls back to a Produto property read by name through BeanUtil.
 * The second buscarCfop derives the movement, ICMS taxpayer flag, destination and nature type from
 * invoice data before the same kind of DAO lookup. cfopJaCadastrada tests two rows for the same
 * key, and getGrid builds the listing grid.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoNaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.ProdutoNaturezaOperacaoDAO;

import java.util.ArrayList;
import java.util.List;

import evlarix.microterminal.ListagemItemConta;

public class ProdutoNaturezaOperacaoRN extends AbstractRegraNegocio<ProdutoNaturezaOperacao, ProdutoNaturezaOperacaoDAO> {
    public static ProdutoNaturezaOperacaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoNaturezaOperacaoRN.class);
    }

    public ProdutoNaturezaOperacaoRN() {
        super(new ProdutoNaturezaOperacaoDAO());
    }

    /**
     * Lets the caller supply the DAO; the no-arg constructor creates its own.
     */
    public ProdutoNaturezaOperacaoRN(ProdutoNaturezaOperacaoDAO dao) {
        super(dao);
    }

    public List<ProdutoNaturezaOperacao> buscarListaPorIdProduto(Long idProduto) {
        return this.getDao().buscarListaPorIdProduto(idProduto);
    }

    /**
     * Passes produto.getId() before idFilial to the DAO, an order unlike this method's own; a null
     * produto fails here. Only a null or zero DAO result triggers the fallbacks below.
     */
    public Long buscarCfop(Long idFilial, Produto produto, TipoMovimento tipoMoviemnto, EnumSimNao contribuinteICMS, LocalDestinoOperacaoNFE localDestinoOperacaoNFE, TipoNaturezaOperacaoProduto tipoNaturezaOperacaoProduto) {
        Long idCfop = this.getDao().buscarCfop(produto.getId(), idFilial, tipoNaturezaOperacaoProduto, localDestinoOperacaoNFE, tipoMoviemnto, contribuinteICMS);
        if (Util.longNullOuZero(idCfop)) {
            // For PERDAS the fallback is the product's own loss-control CFOP, which can itself be
            // null.
            if (TipoNaturezaOperacaoProduto.PERDAS.equals(tipoNaturezaOperacaoProduto)) {
                idCfop = produto.getIdCfopControlePerda();
            } else {
                // Sem CFOP cadastrada: usa o campo padrao do produto montado pelo nome
                String sufixoCfop = TipoMovimento.SAIDA.equals(tipoMoviemnto) ? "" : "";
                // Default destination suffix: one value for INTERNA and another for any other
                // destination. The last else branch below overrides it.
                String sufixoDestino = LocalDestinoOperacaoNFE.INTERNA.equals(localDestinoOperacaoNFE) ? ListagemItemConta.IiIIiiiiiiIiiI("") : InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("");
                String sufixoTipo = "";
                Produto bean;
                // TRANSFERENCIA and DEVOLUCAO keep the destination suffix chosen above and add
                // their own type suffix. All three branches read from the same produto.
                if (TipoNaturezaOperacaoProduto.TRANSFERENCIA.equals(tipoNaturezaOperacaoProduto)) {
                    sufixoTipo = ListagemItemConta.IiIIiiiiiiIiiI("");
                    bean = produto;
                } else if (TipoNaturezaOperacaoProduto.DEVOLUCAO.equals(tipoNaturezaOperacaoProduto)) {
                    sufixoTipo = InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("");
                    bean = produto;
                } else {
                    // Other nature types, such as VENDA_COMPRA, add no type suffix, and their
                    // destination suffix is recomputed: empty for INTERNA.
                    sufixoDestino = LocalDestinoOperacaoNFE.INTERNA.equals(localDestinoOperacaoNFE) ? "" : ListagemItemConta.IiIIiiiiiiIiiI("");
                    bean = produto;
                }

                // The property name is a fixed prefix followed by the movement, type and
                // destination suffixes, in that order. The value read is cast to Long, so a
                // property of another type raises ClassCastException.
                String fieldCfop = InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("") + sufixoCfop + sufixoTipo + sufixoDestino;
                idCfop = (Long) BeanUtil.get(bean, fieldCfop, new Object[0]);
            }
        }

        return idCfop;
    }

    /**
     * Has no fallback, unlike the other overload: the DAO result is returned as it is. ufDestino
     * and filial must be non-null.
     */
    public Long buscarCfop(Long idNaturezaoperacao, String ufDestino, String ufEmpresa, boolean saida, int tipoOperacao, FinalidadeEmissaoNfeCFOP finalidadeEmissao, TipoContribuinte tipoContribuinte, Filial filial) {
        TipoMovimento tipoMoviemnto = saida ? TipoMovimento.SAIDA : TipoMovimento.ENTRADA;
        // A null tipoContribuinte is treated as an ICMS taxpayer (SIM).
        EnumSimNao contribuinteICMS = tipoContribuinte != null ? tipoContribuinte.getContribuinteICMS() : EnumSimNao.SIM;
        LocalDestinoOperacaoNFE localDestinoOperacaoNFE;
        // Equal UFs, ignoring case, give INTERNA, so "sp" against "SP" is internal. Otherwise a
        // fixed code, compared case-sensitively, gives EXTERIOR, and anything else gives
        // INTERESTADUAL.
        if (ufDestino.equalsIgnoreCase(ufEmpresa)) {
            localDestinoOperacaoNFE = LocalDestinoOperacaoNFE.INTERNA;
        } else if (ListagemItemConta.IiIIiiiiiiIiiI("").equals(ufDestino)) {
            localDestinoOperacaoNFE = LocalDestinoOperacaoNFE.EXTERIOR;
        } else {
            localDestinoOperacaoNFE = LocalDestinoOperacaoNFE.INTERESTADUAL;
        }

        TipoNaturezaOperacaoProduto tipoNaturezaOperacaoProduto;
        // tipoOperacao 12 gives TRANSFERENCIA even when the finalidade is a return. Otherwise
        // tipoOperacao 3, DEVOLUCAO_COMPRA or DEVOLUCAO_VENDA gives DEVOLUCAO, and anything else
        // gives VENDA_COMPRA. Example: tipoOperacao 5 with DEVOLUCAO_VENDA yields DEVOLUCAO.
        if (tipoOperacao == 12) {
            tipoNaturezaOperacaoProduto = TipoNaturezaOperacaoProduto.TRANSFERENCIA;
        } else if (tipoOperacao != 3 && !FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.equals(finalidadeEmissao) && !FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.equals(finalidadeEmissao)) {
            tipoNaturezaOperacaoProduto = TipoNaturezaOperacaoProduto.VENDA_COMPRA;
        } else {
            tipoNaturezaOperacaoProduto = TipoNaturezaOperacaoProduto.DEVOLUCAO;
        }

        return this.getDao().buscarCfop(idNaturezaoperacao, filial.getId(), tipoNaturezaOperacaoProduto, localDestinoOperacaoNFE, tipoMoviemnto, contribuinteICMS);
    }

    public void excluirListaPorProduto(Sessao sessao, Long idProduto) {
        this.getDao().excluirListaPorProduto(sessao, idProduto);
    }

    /**
     * Rows clash when branch, tipo, destino and movimento are equal and the ICMS taxpayer flags
     * are equal or both null. Those four fields are dereferenced on operacaoCadastrada, so they
     * must be non-null there. Example: the same branch and keys, with flags null and SIM, do not
     * clash.
     */
    public boolean cfopJaCadastrada(ProdutoNaturezaOperacao cfop, ProdutoNaturezaOperacao operacaoCadastrada) {
        boolean contribuinteIgual = operacaoCadastrada.getContribuinteICMS() == null && cfop.getContribuinteICMS() == null || operacaoCadastrada.getContribuinteICMS() != null && operacaoCadastrada.getContribuinteICMS().equals(cfop.getContribuinteICMS());
        return operacaoCadastrada.getIdFilial().equals(cfop.getIdFilial()) && operacaoCadastrada.getTipo().equals(cfop.getTipo()) && operacaoCadastrada.getDestino().equals(cfop.getDestino()) && operacaoCadastrada.getMovimento().equals(cfop.getMovimento()) && contribuinteIgual;
    }

    /**
     * Lists eight columns, four of which hand an enum class to ColunaSQL. The controller gets one
     * fixed equality condition against 0 before it is returned.
     */
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), "", 0, false));
        colunas.add(new ColunaSQL(ListagemItemConta.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), 90, true));
        colunas.add(new ColunaSQL(ListagemItemConta.IiIIiiiiiiIiiI(""), "", 90, true));
        colunas.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), 0, true, TipoNaturezaOperacaoProduto.class));
        colunas.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), 0, true, EnumSimNao.class));
        colunas.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), 0, true, LocalDestinoOperacaoNFE.class));
        colunas.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), 0, true, TipoMovimento.class));
        colunas.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), 90, true));
        GridControler controler = new GridControler(sessao, this, colunas, false);
        controler.addCondicao(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        return controler;
    }
}
