/*
 * Tracks which menu programs each user opens so the most used can be listed. rankearPrograma finds
 * or creates the user's AcessoMenuUsuario row for a program and adds to its ranking. It then also
 * raises the program-wide count in AcessoMenuCommonRN, but only when the smart-menu check passes.
 * adicionarMenusDefault seeds a fixed starter set built by getDefaults, while the DAO runs the
 * listing queries and the ranking resets.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.AcessoMenuUsuarioCommonDAO;
import br.telnerio.commons.domain.pojo.AcessoMenuUsuario;

import java.util.ArrayList;
import java.util.List;

public class AcessoMenuUsuarioCommonRN extends AbstractRegraNegocio<AcessoMenuUsuario, AcessoMenuUsuarioCommonDAO> {

    public AcessoMenuUsuarioCommonRN() {
        super(new AcessoMenuUsuarioCommonDAO());
    }

    /**
     * Both listing queries are passed unchanged to the DAO, which decides the ordering and how the
     * limit applies.
     */
    public List<AcessoMenuUsuario> buscarMaisUsados(Long idUsuario, int limiteRegistros) {
        return getDao().buscarMaisUsados(idUsuario, limiteRegistros);
    }

    public List<AcessoMenuUsuario> buscarAcessosComLimite(Long idUsuario, int limiteAcessos) {
        return getDao().buscarAcessosComLimite(idUsuario, limiteAcessos);
    }

    public List<AcessoMenuUsuario> getDefaults(Sessao sessao) {
        // Fifteen entries are built, each marked true and bound to the session user. Ranks run
        // from 15 down to 1 in list order, so the first program, 2, outranks the last, 402.
        List<AcessoMenuUsuario> defaultList = new ArrayList<>();

        // Acesso de menus default para todos os usuários.
        defaultList.add(new AcessoMenuUsuario(2, true, 15, sessao.getIdUsuario()));
        defaultList.add(new AcessoMenuUsuario(3, true, 14, sessao.getIdUsuario()));
        defaultList.add(new AcessoMenuUsuario(6, true, 13, sessao.getIdUsuario()));

        defaultList.add(new AcessoMenuUsuario(702, true, 12, sessao.getIdUsuario()));
        defaultList.add(new AcessoMenuUsuario(104, true, 11, sessao.getIdUsuario()));
        defaultList.add(new AcessoMenuUsuario(103, true, 10, sessao.getIdUsuario()));
        defaultList.add(new AcessoMenuUsuario(126, true, 9, sessao.getIdUsuario()));
        defaultList.add(new AcessoMenuUsuario(111, true, 8, sessao.getIdUsuario()));

        defaultList.add(new AcessoMenuUsuario(102, true, 7, sessao.getIdUsuario()));

        defaultList.add(new AcessoMenuUsuario(203, true, 6, sessao.getIdUsuario()));
        defaultList.add(new AcessoMenuUsuario(202, true, 5, sessao.getIdUsuario()));
        defaultList.add(new AcessoMenuUsuario(433, true, 4, sessao.getIdUsuario()));
        defaultList.add(new AcessoMenuUsuario(434, true, 3, sessao.getIdUsuario()));
        defaultList.add(new AcessoMenuUsuario(403, true, 2, sessao.getIdUsuario()));
        defaultList.add(new AcessoMenuUsuario(402, true, 1, sessao.getIdUsuario()));

        return defaultList;
    }

    public void adicionarMenusDefault(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Each default is looked up by program and session user and inserted only if missing, so
        // an existing row keeps its accumulated ranking and repeat calls add nothing.
        List<AcessoMenuUsuario> defaultList = getDefaults(sessao);

        for (AcessoMenuUsuario acessoMenuUsuario : defaultList) {
            AcessoMenuUsuario acessoMenu = getDao().buscarPorIdPrograma(acessoMenuUsuario.getIdPrograma(), sessao.getIdUsuario());

            if (acessoMenu == null) {
                incluir(acessoMenuUsuario, sessao);
            }
        }
    }

    public void resetarRankingPorUsuario(Sessao sessao) throws UnicoMensagemUsuarioException {
        getDao().resetarRankingPorUsuario(sessao);
    }

    public void resetarRankingTodosUsuarios() throws UnicoMensagemUsuarioException {
        getDao().resetarRankingTodosUsuarios();
    }

    public void rankearPrograma(Sessao sessao, int idPrograma) throws UnicoMensagemUsuarioException {
        // A single access counts as one.
        rankearPrograma(sessao, idPrograma, 1);
    }

    public void rankearPrograma(Sessao sessao, int idPrograma, int qtdAcessos) throws UnicoMensagemUsuarioException {
        // When this check fails the call does nothing: neither the user row nor the program-wide
        // count is touched.
        if (isUtilizarMenuInteligente(sessao)) {
            AcessoMenuUsuario usuario = getDao().buscarPorIdPrograma(idPrograma, sessao.getIdUsuario());

            if (usuario == null) {
                // A new row is marked false, unlike the defaults, and starts at qtdAcessos. With 3
                // accesses on an existing ranking of 7, the else branch stores 10.
                usuario = new AcessoMenuUsuario(idPrograma, false, qtdAcessos, sessao.getIdUsuario());
                incluir(usuario, sessao);
            } else {
                usuario.setRanking(Integer.sum(usuario.getRanking(), qtdAcessos));
                alterar(usuario, sessao);
            }

            // The program-wide ranking rises by one per call whatever qtdAcessos is, so the
            // example above adds 3 to the user's ranking but only 1 overall.
            AcessoMenuCommonRN.getInstance().rankearPrograma(sessao, idPrograma);
        }
    }

    public static AcessoMenuUsuarioCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AcessoMenuUsuarioCommonRN.class);
    }

    public boolean isUtilizarMenuInteligente(Sessao sessao) {
        // Both the licensed MENU_INTELIGENTE functionality and boolean property 445 of the
        // session's filial must be true. Because of the short-circuit, the property is not read
        // when the functionality is inactive.
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MENU_INTELIGENTE) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 445);
    }
}
