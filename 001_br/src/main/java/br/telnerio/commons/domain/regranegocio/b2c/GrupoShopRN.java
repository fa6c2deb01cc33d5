/*
 * Business rules for the shop's hierarchical groups, where each level adds six characters to the
 * parent's code. A code of six characters is a top-level group, and a code of twelve or more has a
 * parent whose code drops the last six. The tree and combo-box controllers build their hierarchy
 * from the codigo column alone. buscarGrupoShopComPai walks the same rule upward to assemble the
 * chain of parent groups, and permiteMoverGrupo blocks moving any group that has child groups.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.tree.TreeComboBoxControler;
import br.telnerio.commons.core.tree.TreeControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.b2c.GrupoShopDAO;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Definição de regras de negocio da classe <b>GrupoShop</b>.<br>
 * Obrigatório a extensão {@link HierarquiaRN}<br>
 *
 * @see GrupoShop
 * @see HierarquiaRN
 *
 */
public class GrupoShopRN extends HierarquiaRN<GrupoShop, GrupoShopDAO> {

    public GrupoShopRN() {
        super(new GrupoShopDAO());
    }

    public static GrupoShopRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoShopRN.class);
    }

    @Override
    public TreeControler getTreeController(Sessao sessao) {
        final GrupoShopRN regra = this;
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3 & 4, (3 & 4) != 0));
        colunas.add(new ColunaSQL("codigo", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 3 ^ 3, (3 ^ 3) != 0));
        colunas.add(new ColunaSQL(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 450, (9 & 7) != 0));

        return new TreeControler(sessao, regra, colunas) {

            @Override
            protected boolean isPrincipal(Object[] linha) {
                // Only the six-character code length decides that a row is top-level; a
                // twelve-character code returns false.
                if (linha[getIndexColunaSQL("codigo")].toString().length() == 6) {
                    return (-2 ^ -3) != 0;
                } else {
                    return false;
                }
            }

            @Override
            protected boolean isFilhoDe(Object[] linhaFilho, Object[] linhaPai) {
                String codigoFilho = linhaFilho[getIndexColunaSQL("codigo")].toString();
                String codigoPai = linhaPai[getIndexColunaSQL("codigo")].toString();
                // Returns true when the second row's code is the first row's code plus exactly six
                // characters, e.g. "000001" and "000001000002"; equal codes or a twelve-character
                // gap return false.
                if (codigoPai.startsWith(codigoFilho)
                        && codigoPai.length() == codigoFilho.length() + 6) {
                    return (7 ^ 2) != 0;
                } else {
                    return false;
                }
            }

        };
    }

    @Override
    public TreeComboBoxControler getTreeComboBoxController(final Sessao sessao) {
        final GrupoShopRN regra = this;
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3 & 4, (3 & 4) != 0));
        colunas.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 450, (3 & 5) != 0));
        colunas.add(new ColunaSQL("codigo", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 3 & 4, (3 & 4) != 0));

        // Builds the combo-box variant with the same code-length rules as the tree controller
        // above, ordered by codigo by default.
        TreeComboBoxControler controler = new TreeComboBoxControler(regra, colunas, "", DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")) {

            @Override
            protected boolean isPrincipal(Object[] linha) {
                if (linha[getIndexColunaSQL("codigo")].toString().length() == 6) {
                    return (-1 ^ -2) != 0;
                } else {
                    return false;
                }
            }

            @Override
            protected boolean isFilhoDe(Object[] linhaFilho, Object[] linhaPai) {
                String codigoFilho = linhaFilho[getIndexColunaSQL("codigo")].toString();
                String codigoPai = linhaPai[getIndexColunaSQL("codigo")].toString();
                if (codigoPai.startsWith(codigoFilho)
                        && codigoPai.length() == codigoFilho.length() + 6) {
                    return (5 ^ 4) != 0;
                } else {
                    return false;
                }
            }

        };
        controler.setOrdemDefault(new Ordem("codigo"));

        return controler;
    }

    /**
     *
     * Monta o grupo com todos os pais
     *
     * @param idGrupo: id do grupo a ser buscado
     * @return o objeto GrupoShop com os seus grupos pai.
     */
    public GrupoShop buscarGrupoShopComPai(Long idGrupo) {
        // Returns null when no group has this id.
        GrupoShop grupoFilho = getDao().buscarPorId(idGrupo);
        // Codes shorter than twelve characters are top-level, which ends the recursion.
        if (grupoFilho != null && grupoFilho.getCodigo().length() >= 12) {

            // Drops the last level, so "000001000003" gives "000001".
            String codigoPai = grupoFilho.getCodigo().substring(0, grupoFilho.getCodigo().length() - 6);

            GrupoShop grupoPai = getDao().buscarPorCodigo(codigoPai);
            if (grupoPai != null) {
                // Recurses on the parent, so the result carries a chain of parents up to the
                // top-level group; a missing parent code ends the chain early.
                grupoFilho.setGrupoShopPai(buscarGrupoShopComPai(grupoPai.getId()));
            }
        }

        return grupoFilho;
    }

    @Override
    public void permiteMoverGrupo(Hierarquia hierarquia) throws UnicoMensagemUsuarioException {
        // Any child returned, with the flag true, makes the move fail; only groups without
        // children may be moved.
        List<GrupoShop> grupos = buscarFilhas(hierarquia.getId(), true);
        if (!Util.listNullOrEmpty(grupos)) {
            throw new UnicoMensagemUsuarioException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        }
    }
}
