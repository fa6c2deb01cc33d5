/*
 * Extends the transport-document transaction. After the superclass save, it finds the NotaFiscal
 * with the document's access key in the session's branch and stores that nota's id as the
 * document's transport-document id. It then sets the document to XML_IMPORTADO and saves it with
 * the same session.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.DocumentoFiscalFornecedorRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.modulo.conhecimento.ww.ConhecimentoTransporteTransacao;

class DocumentoFiscalFornecedorWW$4
extends ConhecimentoTransporteTransacao {
    final DocumentoFiscalFornecedor doc;
    final DocumentoFiscalFornecedorWW documentoFiscalFornecedorWW;

    DocumentoFiscalFornecedorWW$4(DocumentoFiscalFornecedorWW documentoFiscalFornecedorWW, String id, String nome, ConhecimentoEntradaNota conhecimentoEntradaNota, DocumentoFiscalFornecedor doc) {
        super(id, nome, conhecimentoEntradaNota);
        this.doc = doc;
        this.documentoFiscalFornecedorWW = documentoFiscalFornecedorWW;
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        // If the superclass save throws, the document is neither linked nor updated.
        super.grava(sessao);
        NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorChaveNFe(this.doc.getChaveAcesso(), sessao.getIdFilial());
        // With no matching nota, the previous link is kept, but the status below still becomes
        // XML_IMPORTADO.
        if (notaFiscal != null) {
            this.doc.setIdConhecimentoTransporte(notaFiscal.getId());
        }
        this.doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO);
        DocumentoFiscalFornecedorRN.getInstance().alterar(this.doc, sessao);
    }
}
