/*
 * Schema update registered under version "6.10.77" whose only step is adding a single column
 * through the AbstractChangeSet helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;

@DBChangeset("6.10.77")
public class Changeset33415 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both arguments come from static IiIIiiiiiiIiiI calls rather than literal names.
        adicionarColuna(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
    }
}
