/*
 * Finds the discount a client gets on a product, falling back from a discount on that exact
 * product to one on the product's group. The lookup runs through the DAO, through ProdutoCommonRN
 * for a few product fields, and through HierarquiaGrupoProdutoCommonRN to match group codes. A
 * null result means no discount was found.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.domain.dao.EntidadeDescontoCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;

import java.util.List;
import java.util.Map;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class EntidadeDescontoCommonRN extends AbstractRegraNegocio<EntidadeDesconto, EntidadeDescontoCommonDAO> {

    public EntidadeDescontoCommonRN() {
        this(new EntidadeDescontoCommonDAO());
    }

    public EntidadeDescontoCommonRN(EntidadeDescontoCommonDAO dao) {
        super(dao);
    }

    /**
     * A null client or product is rejected with UnicoException before the work is delegated to the
     * id-based overload.
     */
    public EntidadeDesconto buscaDescontoProduto(Entidade cliente, Produto produto) {
        if (cliente == null) throw new UnicoException(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
        if (produto == null) throw new UnicoException(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
        return buscaDescontoProduto(cliente.getId(), produto.getId());
    }

    /**
     * A discount on the exact product wins. Otherwise, and only when the registration type is
     * PRODUTO, a discount on the product's group is tried. Failing that, the client's group
     * discounts are scanned for the group whose code is the longest prefix of the product's code.
     */
    public EntidadeDesconto buscaDescontoProduto(Long idCliente, Long idProduto) {
        EntidadeDesconto desconto = getDao().buscaDescontoPorProduto(idCliente, idProduto);

        if (desconto == null) {
            // Loads only three product fields, by id, into a map keyed by the requested names; the
            // registration type, group id and code used below are all read from this map.
            Map produtoCad = ProdutoCommonRN.getInstance().buscarValoresPorID(idProduto, new String[] {InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")});
            TipoRegistroProduto tipoRegistro = EnumUtils.getPorId(TipoRegistroProduto.class, produtoCad.get(ImportadorXmlNfce.IiIIiiiiiiIiiI("")));

            if (TipoRegistroProduto.PRODUTO.equals(tipoRegistro)) {
                // Tentar buscar pelo grupo do produto
                desconto = getDao().buscaDescontoPorGrupo(idCliente, (Long) produtoCad.get(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")));
                if (desconto == null) {
                    String codigoEst = (String) produtoCad.get(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));

                    List<EntidadeDesconto> descontosProdutos = getDao().buscaDescontoPorGrupoPorCliente(idCliente);

                    if (descontosProdutos != null) {
                        // tam holds the length of the best matching code so far, and only a
                        // strictly longer prefix replaces it, so on equal lengths the earlier list
                        // entry stays. Example: for product code 010203 with groups 01 and 0102,
                        // both match, and 0102 wins because its length of 4 beats 2.
                        int tam = 0;
                        for (EntidadeDesconto descontoProd : descontosProdutos) {
                            Hierarquia gruEst = HierarquiaGrupoProdutoCommonRN.getInstance().buscarPorId(descontoProd.getIdGrupo());

                            if (gruEst != null && codigoEst.startsWith(gruEst.getCodigo())) {
                                if (gruEst.getCodigo().length() > tam) {
                                    desconto = descontoProd;
                                    tam = gruEst.getCodigo().length();
                                }
                            }
                        }
                    }
                }
            }
        }

        return desconto;
    }

    public EntidadeDesconto buscaDescontoPorProduto(Long idCliente, Long idProduto){
        return getDao().buscaDescontoPorProduto(idCliente, idProduto);
    }

    public static EntidadeDescontoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeDescontoCommonRN.class);
    }
}
