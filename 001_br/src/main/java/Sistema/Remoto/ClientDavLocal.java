/*
 * Serves DAV requests from the local database through DavHelper and ConsultaDAVHelper. It uses the
 * PdvControl singleton, captured when the object is created, for the session and the fiscal model.
 * The getDav default inherited from ClientDav decides the acréscimo flag and then calls the
 * four-argument getDav here. Only mesclarPreVenda wraps its work in UnicoTransacao.persistir.
 * Failures in mesclarPreVenda and getPrevendasPendentes are logged and returned as null or an
 * empty list instead of being thrown.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;
import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.Operacao.CancelaOperacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import evdemex.dto.pdv.ConsultaDavRequest;
import evdemex.helper.ConsultaDAVHelper;
import evdemex.helper.DavHelper;
import evdemex.pojo.DavPdv;

public class ClientDavLocal implements ClientDav {

    private PdvControl pc = PdvControl.getPdvControl();

    @Override
    public PdvControl getPC() {
        return pc;
    }

    @Override
    public Long mesclarPreVenda(final List<Long> ids) {
        try {
            return UnicoTransacao.persistir(() -> 
                    new DavHelper(pc.getSessao()).mesclarPreVenda(ids));
        } catch (UnicoMensagemUsuarioException ex) {
            // Logging and returning null keeps the ClientDav contract, in which null means the
            // merge failed.
            pc.getLog().escreveErro(CancelaOperacao.IIiiIiiIIiIi(""), ex);
            return null;
        }
    }

    @Override
    public DavPdv getDav(final int tipoDav, final String identificador, 
            final boolean qualquerStatus, final boolean suportaAcrescimoItem)
            throws UnicoMensagemUsuarioException {
        
        return new DavHelper(pc.getSessao()).getDav(tipoDav, identificador, qualquerStatus, 
                suportaAcrescimoItem, pc.getModeloNotaFiscal());
    }

    @Override
    public List<DavPdv> consultarDav(final ConsultaDavRequest request) {
        return new ConsultaDAVHelper().consultar(request);
    }

    @Override
    public List<DavPdv> getPrevendasPendentes(LocalDate data) {
        try {
            return new DavHelper(pc.getSessao()).getPrevendasPendentes(data);
        } catch (UnicoMensagemUsuarioException ex) {
            pc.getLog().escreveErro(MapaTeclado.IIiiIiiIIiIi(""), ex);
            return Collections.emptyList();
        }
    }

}
