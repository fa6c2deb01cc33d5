/*
 * Declares a changeset tagged 6.11.89, the highest 6.11 tag among these changesets, whose executa
 * makes one adicionarTabela call and then ten adicionarColuna calls. The table call takes its only
 * argument from TransmissorBlocoX. Every column call takes its first argument from
 * PDVControlFacade and its second from TransmissorBlocoX.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

@DBChangeset("6.11.89")
public class ChangeSet37831 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // Runs before every adicionarColuna call below, and if it throws, executa exits without
        // making any of the column calls.
        adicionarTabela(TransmissorBlocoX.decodificar(""));
        // The ten calls run in source order, and each one evaluates its own pair of decodificar
        // lookups; a throw from any call skips the rest.
        adicionarColuna(PDVControlFacade.decodificar(""), TransmissorBlocoX.decodificar(""));
        adicionarColuna(PDVControlFacade.decodificar(""), TransmissorBlocoX.decodificar(""));
        adicionarColuna(PDVControlFacade.decodificar(""), TransmissorBlocoX.decodificar(""));
        adicionarColuna(PDVControlFacade.decodificar(""), TransmissorBlocoX.decodificar(""));
        adicionarColuna(PDVControlFacade.decodificar(""), TransmissorBlocoX.decodificar(""));
        adicionarColuna(PDVControlFacade.decodificar(""), TransmissorBlocoX.decodificar(""));
        adicionarColuna(PDVControlFacade.decodificar(""), TransmissorBlocoX.decodificar(""));
        adicionarColuna(PDVControlFacade.decodificar(""), TransmissorBlocoX.decodificar(""));
        adicionarColuna(PDVControlFacade.decodificar(""), TransmissorBlocoX.decodificar(""));
        adicionarColuna(PDVControlFacade.decodificar(""), TransmissorBlocoX.decodificar(""));

    }

}
