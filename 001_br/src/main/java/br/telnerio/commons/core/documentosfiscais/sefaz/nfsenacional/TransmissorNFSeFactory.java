/*
 * Picks the NFS-e transmitter for a branch: a remote one when TransmissorFactory.isRemoto says the
 * branch is remote, otherwise a local one that also receives the file storage.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.IFileStorage;
import br.telnerio.commons.domain.pojo.Filial;

public class TransmissorNFSeFactory extends TransmissorFactory {

    public static TransmissorNFSe getTransmissorNFSe(Filial filial, IFileStorage fileStorage) throws UnicoMensagemUsuarioException {
        // Only the local transmitter gets fileStorage; the remote one is built from the branch
        // alone.
        if (TransmissorFactory.isRemoto(filial)) {
            return new TransmissorNFSeRemoto(filial);
        } else {
            return new TransmissorNFSeLocal(filial, fileStorage);
        }
    }

}
