/*
 * Makes one adicionarColuna call under @DBChangeset("6.12.19"), with a TotTribTinus value first
 * and a ParametrosSFTPRecursosExternos value second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;

@DBChangeset("6.12.19")
public class Changeset353752 extends AbstractChangeSet
{
    /**
     * super() is written out here, but Java would make the same call implicitly.
     */
    public Changeset353752(){super();}

    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        adicionarColuna(TotTribTinus.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
    }
}
