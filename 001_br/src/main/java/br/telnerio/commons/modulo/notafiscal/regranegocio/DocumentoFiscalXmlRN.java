/*
 * Stores fiscal document XML for later export, at most once per event, origin type and origin id.
 * gravarDocumento checks a licensing feature flag and then looks up an existing row through the
 * DAO. It inserts a new row only when none is found. buscarDocumentosNaoExportados returns the
 * pending rows from the same DAO. A shared instance is kept, and inserts go through it.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.DocumentoFiscalXml;
import br.telnerio.commons.domain.pojo.enuns.EventoDocumentoFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoOrigemDocumentoFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.DocumentoFiscalXmlDAO;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

public class DocumentoFiscalXmlRN extends AbstractRegraNegocio<DocumentoFiscalXml, DocumentoFiscalXmlDAO> {

    /**
     * Shared instance; the public constructor still lets callers build separate instances, each
     * with its own DAO.
     */
    private static final DocumentoFiscalXmlRN instance = new DocumentoFiscalXmlRN();

    public static DocumentoFiscalXmlRN getInstance() {
        return instance;
    }

    public DocumentoFiscalXmlRN() {
        super(new DocumentoFiscalXmlDAO());
    }

    /**
     * Delegates straight to the DAO, which applies the filtering on company ids and the row limit.
     */
    public List<DocumentoFiscalXml> buscarDocumentosNaoExportados(List<Long> idsEmpresas, int limit) {
        return (getDao()).buscarDocumentosNaoExportados(idsEmpresas, limit);
    }

    public void gravarDocumento(Sessao sessao, 
                                EventoDocumentoFiscal evento,
                                TipoOrigemDocumentoFiscal origemDoc, 
                                Long idOrigemDoc, 
                                String chave, 
                                Integer seqEvento, 
                                byte[] xml, 
                                LocalDateTime dtEmissao, 
                                BigDecimal valorDoct) throws UnicoMensagemUsuarioException {
        
        // Returns silently, with no error, when the export feature is off or there is no XML to
        // store.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EXPORTAR_DOCUMENTO_XML)
                || xml == null) {
            return;
        }
        
        // An existing record for this event, origin and origin id wins: a later call with a
        // different key, XML or value leaves it unchanged.
        DocumentoFiscalXml documentoFiscal = getDao().buscarPorEventoOrigemIdOrigem(evento, origemDoc, idOrigemDoc);
        
        if (documentoFiscal == null) {
            documentoFiscal = new DocumentoFiscalXml();
            documentoFiscal.setEvento(evento);
            documentoFiscal.setOrigem(origemDoc);
            documentoFiscal.setIdOrigem(idOrigemDoc);
            documentoFiscal.setChave(chave);
            documentoFiscal.setSequenciaEvento(seqEvento);
            // The branch id comes from the session, not from the arguments.
            documentoFiscal.setIdFilial(sessao.getIdFilial());
            documentoFiscal.setXml(xml);
            documentoFiscal.setEmissao(dtEmissao);
            documentoFiscal.setValor(valorDoct);
            
            // The insert runs through the shared instance rather than through this one.
            getInstance().incluir(documentoFiscal, sessao);
        }
    }
    
}
