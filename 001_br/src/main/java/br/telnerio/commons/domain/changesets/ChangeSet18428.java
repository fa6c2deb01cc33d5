/*
 * Change set marked 6.9.1 that creates two tables in executa, each named by a helper call on
 * ProdutoLicencaTelnerioDTO or ProcessaProducao.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;

import evdemex.processa.ProcessaProducao;

@DBChangeset(value = "6.9.1")
public class ChangeSet18428 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The first table is added before the second, which matters if the second refers to the
        // first.
        adicionarTabela(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
        adicionarTabela(ProcessaProducao.IiIIiiiiiiIiiI(""));
    }
}
