/*
 * Declares a changeset tagged 7.0.24, unlike the 6.12.x values used by the others in this package.
 * Its executa step makes two adicionarColuna calls with arguments from ConciliacaoApuracaoCbs and
 * ConsultarNfseRpsResultSimpliss.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

@DBChangeset(value = "7.0.24")
public class Changeset446595 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        // Both calls run unconditionally and in this order.
        adicionarColuna(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        adicionarColuna(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));
    }
}
