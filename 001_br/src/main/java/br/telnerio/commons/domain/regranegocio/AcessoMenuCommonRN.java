/*
 * Keeps a per-program access ranking that is looked up by program id alone, not by user. Each call
 * either creates the program's AcessoMenu row or raises its ranking by one.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.AcessoMenuCommonDAO;
import br.telnerio.commons.domain.pojo.AcessoMenu;

public class AcessoMenuCommonRN extends AbstractRegraNegocio<AcessoMenu, AcessoMenuCommonDAO> {

    public AcessoMenuCommonRN() {
        super(new AcessoMenuCommonDAO());
    }

    public void rankearPrograma(Sessao sessao, int idPrograma) throws UnicoMensagemUsuarioException {
        AcessoMenu acessoMenu = getDao().buscarPorIdPrograma(idPrograma);

        if (acessoMenu == null) {
            // 5 & 3 is 101 & 011 in binary, giving 1, so a program's first recorded access starts
            // at ranking 1.
            acessoMenu = new AcessoMenu(idPrograma, 5 & 3);
            incluir(acessoMenu, sessao);
        } else {
            // -(-1) is 1, so this adds one to the stored ranking before saving with alterar.
            acessoMenu.setRanking(Integer.sum(acessoMenu.getRanking(), -(-1)));
            alterar(acessoMenu, sessao);
        }
    }

    public static AcessoMenuCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AcessoMenuCommonRN.class);
    }
}
