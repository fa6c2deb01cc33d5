/*
 * Provides the business rules for dashboard permissions per profile. getPerfilEdicao turns the
 * active entries of the MenuDashBoard enum into a two-level edit tree of groups and their items,
 * and reads each entry's current permission through the DAO. gravar walks that tree after editing
 * and inserts or updates one PermissaoDashBoard row per menu entry. The single instance is shared
 * through PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.TreeNode;
import br.telnerio.commons.dashboard.MenuDashBoard;
import br.telnerio.commons.dashboard.TipoMenuDashBoard;
import br.telnerio.commons.domain.dao.PermissaoDashBoardCommonDAO;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.PermissaoDashBoardEdicao;
import br.telnerio.commons.domain.pojo.dashboard.PermissaoDashBoard;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;

import java.util.List;

public class PermissaoDashBoardCommonRN extends AbstractRegraNegocio<PermissaoDashBoard, PermissaoDashBoardCommonDAO> {
    public PermissaoDashBoardCommonRN() {
        super(new PermissaoDashBoardCommonDAO());
    }

    public PermissaoDashBoardCommonRN(PermissaoDashBoardCommonDAO dao) {
        super(dao);
    }

    public List<PermissaoDashBoard> buscarPorPerfilWeb(Long idPerfil) {
        return getDao().buscarPorPerfilWeb(idPerfil);
    }

    public PermissaoDashBoard buscarPorCodigoDashBoardPerfilWeb(Long idPerfil, String codigoDashBoard) {
        return getDao().buscarPorCodigoDashBoardPerfilWeb(idPerfil, codigoDashBoard);
    }

    /**
     * Builds a fresh tree on every call. Each root is an active non-ITEM menu entry, and
     * incluiFilhos attaches its items beneath it. Every entry costs one DAO lookup for its
     * permission, so the number of queries grows with the size of the enum.
     */
    public PermissaoDashBoardEdicao getPerfilEdicao(Long idPerfil) {
        PermissaoDashBoardEdicao permissaoDashBoardEdicao = new PermissaoDashBoardEdicao();

        // When the TELNERIO module is active, every menu group can appear, including GERENCIAL.
        boolean dashBoardMaster = ModuloManager.getInstance().isAtivo(Modulo.TELNERIO);

        for (MenuDashBoard menuDashBoard : MenuDashBoard.values()) {
            // Without the TELNERIO module, only the GERENCIAL group is dropped. Its children are
            // never reached either, because children are only added under a root.
            if (dashBoardMaster || (!dashBoardMaster && (MenuDashBoard.GERENCIAL.getId() != menuDashBoard.getId()))) {
                // Only active groups ('S') that are not plain items become roots. Items are
                // attached later by id matching.
                if (menuDashBoard.getTipoMenu() != TipoMenuDashBoard.ITEM && menuDashBoard.getAtivo() == 'S') {

                    // The last argument is true when no profile id is given. In that case the
                    // permission is also always ACESSO_NEGADO.
                    PerfilItemEdicao perfilItemEdicao = new PerfilItemEdicao(
                            menuDashBoard.getId(),
                            menuDashBoard.getDescricao(),
                            getPermissaoDashBoard(idPerfil, menuDashBoard.getId()),
                            PerfilItemEdicao.TipoItem.PROGRAMA_MENU, null, (idPerfil == null));

                    TreeNode<PerfilItemEdicao> perfilItem = permissaoDashBoardEdicao.addRoot(perfilItemEdicao);
                    incluiFilhos(idPerfil, permissaoDashBoardEdicao, menuDashBoard, perfilItem);
                }
            }
        }

        return permissaoDashBoardEdicao;
    }

    /**
     * Scans the whole enum again for each root. The tree is therefore only one level deep: items
     * of an item are never visited.
     */
    private void incluiFilhos(Long idPerfil, PermissaoDashBoardEdicao permissaoEdicao, MenuDashBoard menuDashBoard, TreeNode<PerfilItemEdicao> perfilItem) {
        for (MenuDashBoard menuDashBoardFilho : MenuDashBoard.values()) {
            // A child matches when its idgroupItem equals the root's id and it is active. For
            // example, an entry with idgroupItem 3 lands under the root whose id is 3.
            if (menuDashBoardFilho.getIdgroupItem() == menuDashBoard.getId() && menuDashBoardFilho.getAtivo() == 'S') {
                PerfilItemEdicao perfilItemEdicao = new PerfilItemEdicao(
                        menuDashBoardFilho.getId(),
                        menuDashBoardFilho.getDescricao(),
                        getPermissaoDashBoard(idPerfil, menuDashBoardFilho.getId()),
                        PerfilItemEdicao.TipoItem.PROGRAMA_MENU, null, (idPerfil == null));
                // Only entries of type ITEM are attached. The item object above is still built for
                // any other match.
                if (menuDashBoardFilho.getTipoMenu() == TipoMenuDashBoard.ITEM) {
                    permissaoEdicao.addChild(perfilItem, perfilItemEdicao);
                }
            }
        }
    }

    /**
     * Falls back to ACESSO_NEGADO when perfilId is null or when no row exists for that profile and
     * menu. It never returns null unless the stored row holds a null permission.
     */
    private TipoPermissao getPermissaoDashBoard(Long perfilId, int idMenu) {
        TipoPermissao permissao = TipoPermissao.ACESSO_NEGADO;
        if (perfilId != null) {
            PermissaoDashBoard perfilPermissao = getDao().buscarPorIdPerfilMenu(perfilId, idMenu);
            if (perfilPermissao != null) {
                permissao = perfilPermissao.getPermissao();
            }
        }

        return permissao;
    }

    public static PermissaoDashBoardCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PermissaoDashBoardCommonRN.class);
    }

    /**
     * Saving starts at the children of the tree's root node, so the root node itself is never
     * persisted.
     */
    public void gravar(Sessao sessao, Long idPerfil, PermissaoDashBoardEdicao permissaoDashBoardEdicao, boolean alteraPermissao) throws UnicoMensagemUsuarioException {
        gravarFilho(sessao, idPerfil, permissaoDashBoardEdicao.getRoot(), alteraPermissao);
    }

    /**
     * Depth-first walk. Each node is handled before its own children.
     */
    private void gravarFilho(Sessao sessao, Long idPerfil, TreeNode<PerfilItemEdicao> node, boolean alteraPermissao) throws UnicoMensagemUsuarioException {
        for (TreeNode<PerfilItemEdicao> treeNodeFilho : node.children()) {
            // With alteraPermissao set, every node is written whether or not it was edited.
            // Otherwise only nodes flagged as changed are written.
            if (treeNodeFilho.get().isAlterado() || alteraPermissao) {
                PerfilItemEdicao perfilItemEdicao = treeNodeFilho.get();
                if (perfilItemEdicao.getTipo() == PerfilItemEdicao.TipoItem.PROGRAMA_MENU) {
                    // Upserts by profile and menu id (getPrograma holds the menu id set in
                    // getPerfilEdicao). A missing row is inserted and an existing row gets only
                    // its permission changed.
                    PermissaoDashBoard permissao = getDao().buscarPorIdPerfilMenu(idPerfil, perfilItemEdicao.getPrograma());
                    if (permissao == null) {
                        permissao = new PermissaoDashBoard();
                        permissao.setIdperfil(idPerfil);
                        permissao.setPermissao(perfilItemEdicao.getPermissao());
                        permissao.setIdmenu(perfilItemEdicao.getPrograma());
                        incluir(permissao, sessao);
                    } else {
                        permissao.setPermissao(perfilItemEdicao.getPermissao());
                        alterar(permissao, sessao);
                    }
                }
            }

            // Descent happens even when the parent was unchanged, so edited items under untouched
            // groups are still saved.
            if (treeNodeFilho.hasChildren()) {
                gravarFilho(sessao, idPerfil, treeNodeFilho, alteraPermissao);
            }
        }
    }

    public boolean validaAcessoDashBoardPerfilWeb(Long idPerfil) {
        return getDao().validaAcessoDashBoardPerfilWeb(idPerfil);
    }
}
