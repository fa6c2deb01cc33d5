/*
 * Changeset marked 6.12.71 whose executa makes one adicionarIndice call, with a first name built
 * by FlexUtil's static helper and a second by EnderecoSimples's. No existeIndice check comes
 * before it.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.FlexUtil;

@DBChangeset(value = "6.12.71")
public class Changeset423340 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarIndice(FlexUtil.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
    }
}
