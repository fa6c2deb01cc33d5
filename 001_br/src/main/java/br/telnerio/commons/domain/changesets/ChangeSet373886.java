/*
 * Registers the database changeset tagged 6.12.40 through DBChangeset. Its executa step makes one
 * adicionarColuna call, inherited from AbstractChangeSet, and does nothing else.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

@DBChangeset("6.12.40")
public class ChangeSet373886 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both arguments are strings returned by IiIIiiiiiiIiiI, each called on a different class,
        // and they are passed straight through.
        adicionarColuna(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("\uE5B7"), RetornoIPM.IiIIiiiiiiIiiI("\uE5CA"));
    }
}
