/*
 * Builds a per-user table of program access from the menu and answers lookups by program id. Both
 * public builders grant ACESSO_LIBERADO to every menu item that is not type 3 and is released for
 * the session. The private overload then narrows that map. Administrators keep it as it is. Other
 * users get their profile's stored permission for ids already in the map, plus four default ids. A
 * null user yields null. getPermissao checks module, feature or property gates for a few ids
 * before reading the map, and treats any absent id as ACESSO_NEGADO.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.Permissao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.regranegocio.PermissaoCommonRN;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Permissoes {

    /**
     * Program id to access type, filled once by the factories; no shown code changes it after
     * construction.
     */
    private Map<Integer, TipoPermissao> permissoes;

    private Permissoes(Map<Integer, TipoPermissao> permissoes) {
        this.permissoes = permissoes;
    }

    public static Permissoes getPermissoesUsuario(Sessao sessao) {
        Map<Integer, TipoPermissao> permissoes = new HashMap<>();
        for (ItemMenu itemMenu : UnicoMenu.getInstance().getListaMenu()) {
            // menu items of type 3 get no permission entry
            if (itemMenu.getTipo() != 3 && itemMenu.isItemMenuLiberado(sessao)) {
                permissoes.put(itemMenu.getId(), TipoPermissao.ACESSO_LIBERADO);
            }
        }
        return getPermissoesUsuario(sessao.getUsuario(), permissoes);
    }

    /**
     * Mutates the caller's map in place and wraps that same map, so the returned object shares it.
     */
    private static Permissoes getPermissoesUsuario(Usuario usuario, Map<Integer, TipoPermissao> permissoesAtivas) {
        boolean isAdmin = usuario != null && usuario.isAdministrador();
        if (isAdmin) {
            return new Permissoes(permissoesAtivas);
        } else if (usuario != null) {
            List<Permissao> permissoes = PermissaoCommonRN.getInstance().buscarListaPorIdPerfil(usuario.getIdPerfil());
            for (Permissao permissao : permissoes) {
                // Profile entries only override ids the menu already granted, so a profile
                // permission cannot open a program the menu did not release.
                if (permissoesAtivas.containsKey(permissao.getPrograma())) {
                    permissoesAtivas.put(permissao.getPrograma(), permissao.getPermissao());
                }
            }
            // Runs after the profile loop, so ids 1, 19, 5001 and 5002 end up ACESSO_LIBERADO even
            // if the profile said otherwise or the menu lacked them; the administrator branch
            // skips this step.
            permissoesAtivas.putAll(getPermissoesDefault());
            return new Permissoes(permissoesAtivas);
        }
        // Callers must handle null when the session has no user.
        return null;
    }

    private static Map<Integer, TipoPermissao> getPermissoesDefault() {
        Map<Integer, TipoPermissao> map = new HashMap<Integer, TipoPermissao>();
        map.put(1, TipoPermissao.ACESSO_LIBERADO);
        map.put(19, TipoPermissao.ACESSO_LIBERADO);
        map.put(5001, TipoPermissao.ACESSO_LIBERADO);
        map.put(5002, TipoPermissao.ACESSO_LIBERADO);

        return map;
    }

    /**
     * A failing gate returns ACESSO_NEGADO whatever the map holds; for example, id 66 with
     * LOCAL_ESTOQUE inactive is denied even when mapped to ACESSO_LIBERADO. A passing gate falls
     * through to the map lookup.
     */
    public TipoPermissao getPermissao(int idPrograma) {

        if (idPrograma == 7) {
            if (!ModuloManager.getInstance().isAtivo(Modulo.SERVICO)) {
                return TipoPermissao.ACESSO_NEGADO;
            }
        } else if (idPrograma == 66) {
            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                return TipoPermissao.ACESSO_NEGADO;
            }
        } else if (idPrograma == 312 || idPrograma == 313) {
            // Reads the branch from the current Contexto session, not the session the table was
            // built from.
            if (!PropriedadeRN.getInstance().isProgramacaoReajustePreco(Contexto.getInstance().getSessao().getFilial())) {
                return TipoPermissao.ACESSO_NEGADO;
            }
        } else if (idPrograma == 1323) {
            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO)) {
                return TipoPermissao.ACESSO_NEGADO;
            }
        }

        TipoPermissao tipoPermissao = permissoes.get(idPrograma);
        if (tipoPermissao == null) {
            tipoPermissao = TipoPermissao.ACESSO_NEGADO;
        }
        return tipoPermissao;
    }

    /**
     * Same flow as the desktop builder, but the menu comes from a UnicoMenuMobile created for this
     * session on each call.
     */
    public static Permissoes getPermissoesUsuarioMobile(Sessao sessao) {
        Map<Integer, TipoPermissao> permissoes = new HashMap<>();
        for (ItemMenu itemMenu : new UnicoMenuMobile(sessao).getListaMenu()) {
            // menu items of type 3 get no permission entry
            if (itemMenu.getTipo() != 3 && itemMenu.isItemMenuLiberado(sessao)) {
                permissoes.put(itemMenu.getId(), TipoPermissao.ACESSO_LIBERADO);
            }
        }
        return getPermissoesUsuario(sessao.getUsuario(), permissoes);
    }
}
