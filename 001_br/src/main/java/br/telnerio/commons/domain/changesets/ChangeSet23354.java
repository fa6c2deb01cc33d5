/*
 * Database changeset tagged 6.9.108 whose schema step is empty and whose patch step works on
 * configuration records. It loads the records returned for key 243 and, for any branch id that has
 * no key 244 record, inserts one that carries the same value. The patch stops early when no user
 * is returned, and every insert goes through the session read before the loop.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;

import java.util.ArrayList;
import java.util.List;

@DBChangeset("6.9.108")
public class ChangeSet23354 extends AbstractChangeSet {

    /**
     * No schema changes are made here; all of the work is in executarPatch.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {

    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {

        // When buscaUsuarioAleatoriamente returns null, the patch returns before it reads or
        // writes any configuration.
        final UsuarioCommonRN usuarioRN = UsuarioCommonRN.getInstance();
        if (usuarioRN.buscaUsuarioAleatoriamente() == null)
            return;

        // This session is passed to each incluir call below.
        final Sessao sessao = SessaoUtil.getSessao();

        final List<Configuracao> configuracoes;
        final List<Integer> chaves = new ArrayList<Integer>();

        chaves.add(243);

        configuracoes = ConfiguracaoCommonRN.getInstance().buscarLista(chaves);


        // Copies the value of key 243 into key 244 for each branch that lacks it
        if (!Util.listNullOrEmpty(configuracoes)) {
            for (Configuracao cfg : configuracoes) {
                // Because of this lookup by key and branch id, running the patch again inserts
                // nothing for branches that already hold key 244.
                if (ConfiguracaoCommonRN.getInstance().buscarPorChave(
                        244,
                        cfg.getIdFilial()) == null) {

                    Configuracao cfg2 = new Configuracao();
                    cfg2.setChave(244);
                    cfg2.setDescricao(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
                    cfg2.setIdFilial(cfg.getIdFilial());
                    cfg2.setValor(cfg.getValor());
                    ConfiguracaoCommonRN.getInstance().incluir(cfg2, sessao);
                }
            }
        }


    }


}
