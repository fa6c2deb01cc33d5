/*
 * Changeset tagged 6.11.8 whose executa adds nothing. Its work is one command built in
 * executarPatch from four text fragments interleaved with three ids: one functionality and two
 * modules.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

@DBChangeset("6.11.8")
public class ChangeSet35012 extends AbstractChangeSet {


    /**
     * Left empty, so this changeset's executa step adds no columns.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // The command is assembled in a fixed order: fragment, GESTAO_CUSTO_PRECO id, fragment,
        // CUSTO id, fragment, PRECO id, fragment. Ids are appended as text with no separators, so
        // moving one append moves that id to another place in the command.
        SqlNativo.executaComandoSql(new StringBuilder(CargaFilialHelper.IiIIiiiiiiIiiI(""))
                .append(Funcionalidade.GESTAO_CUSTO_PRECO.getId())
                .append(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""))
                .append(Modulo.CUSTO.getId())
                .append(CargaFilialHelper.IiIIiiiiiiIiiI(""))
                .append(Modulo.PRECO.getId())
                .append(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""))
                .toString());
    }
}
