/*
 * Reuses the ImportarXmlNfe2 screen to re-import the stored XML of an existing
 * DocumentoFiscalFornecedor. It relabels the save button. On save, it validates the tax criticisms
 * and reprocesses the document's own XML. It attaches the handled criticisms and writes the
 * changes through ImportacaoXmlNotaFiscalRN. It then marks the document LIBERACAO_PENDENTE, stores
 * it and refreshes the owning window.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecedor;
import br.telnerio.commons.modulo.notafiscal.regranegocio.DocumentoFiscalFornecedorRN;
import br.telnerio.commons.modulo.produto.regranegocio.ImportacaoXmlNotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;

class DocumentoFiscalFornecedorWW$3
extends ImportarXmlNfe2 {
    /**
     * Supplies the stored XML and access key used in grava, and has its situation changed there.
     */
    final DocumentoFiscalFornecedor doc;
    final DocumentoFiscalFornecedorWW documentoFiscalFornecedorWW;

    DocumentoFiscalFornecedorWW$3(DocumentoFiscalFornecedorWW documentoFiscalFornecedorWW, String titulo, byte[] arquivoXml, TipoImportacaoXML tipoImportacao, DocumentoFiscalFornecedor doc) throws UnicoMensagemUsuarioException {
        super(titulo, arquivoXml, tipoImportacao);
        this.doc = doc;
        this.documentoFiscalFornecedorWW = documentoFiscalFornecedorWW;
    }

    @Override
    public UnicoButton getBtnGravar() {
        // Takes the button the superclass built and only replaces its label.
        UnicoButton btnGravar = super.getBtnGravar();
        btnGravar.setText(ControleFactory.IIiiIiiiiIIii(""));
        return btnGravar;
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Runs first; if it throws, none of the processing or saving below happens.
        this.getFormPanel().getPanelImportarXmlTributacaoNfe().validaCriticas();
        // Always reprocesses as PADRAO from the document's stored XML, whatever import type the
        // constructor received.
        this.getFormPanel().processarArquivo(TipoImportacaoXML.PADRAO, this.doc.getArquivoXml(), this.getFormPanel().getProcessadorXmlEntrada().getNfeImportadoXml(), false);
        // Fetched after processarArquivo, so it is the processor's result from that run.
        DocumentoNFeImportadoXML documentoNFeImportadoXML = this.getFormPanel().getProcessadorXmlEntrada().getNfeImportadoXml();
        documentoNFeImportadoXML.setListaCriticasImpostos(this.getFormPanel().getPanelImportarXmlTributacaoNfe().getCriticasTratadas());
        ImportacaoXmlNotaFiscalRN.getInstance().gravarAlteracoes(sessao, false, this.doc.getChaveAcesso(), documentoNFeImportadoXML, this.doc.getArquivoXml());
        // Status changes only once the import changes were written without an exception.
        this.doc.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor.LIBERACAO_PENDENTE);
        DocumentoFiscalFornecedorRN.getInstance().alterar(this.doc, Contexto.getInstance().getSessao());
        // Same refresh pair the close listeners use, so the list shows the new status.
        this.documentoFiscalFornecedorWW.atualizarUltimoMilisConsultado();
        this.documentoFiscalFornecedorWW.atualizaTabela();
    }
}
