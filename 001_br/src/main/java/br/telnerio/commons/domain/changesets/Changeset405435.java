/*
 * Changeset tagged 6.12.31 through @DBChangeset. Its only schema step alters one column, and both
 * arguments to alterarColuna come from IiIIiiiiiiIiiI calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

@DBChangeset("6.12.31")
public class Changeset405435
    extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
		// executa overrides the AbstractChangeSet hook, and this class adds no executarPatch step.
		alterarColuna(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
    }
}
