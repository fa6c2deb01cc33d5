/*
 * Adds one column in executa. executarPatch calls NarracaoAudioPadraoRN.sincronizarComJar only
 * when FilialCommonRN reports existing records. When there are none, it writes a log line under
 * Log.UPDATEDB instead.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.narracao.regranegocio.NarracaoAudioPadraoRN;

@DBChangeset("7.0.25")
public class Changeset460852
        extends AbstractChangeSet
{
    @Override
    public void executa()
            throws UnicoMensagemUsuarioException
    {
        adicionarColuna(InutilizarInfisc.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch()
            throws UnicoMensagemUsuarioException
    {
        // When possuiRegistros is false, the synchronization is skipped and the patch still
        // returns normally, without an exception.
        if (!FilialCommonRN.getInstance().possuiRegistros())
        {
            LogSistema.escreve(Log.UPDATEDB, InutilizarInfisc.IiIIiiiiiiIiiI(""));
            return;
        }
        // Passes null, false and a session made by Sessao.createSessao() just for this call.
        NarracaoAudioPadraoRN.getInstance().sincronizarComJar(null, false, Sessao.createSessao());
    }
}
