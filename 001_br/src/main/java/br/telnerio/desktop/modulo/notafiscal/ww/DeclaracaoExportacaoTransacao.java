/*
 * Transaction window for editing one export declaration: the constructor wires the view and
 * DeclaracaoExportacaoRN and marks the window printable. When the object is built, mode 0 stamps
 * the current branch id, and every mode copies the table of export notes into it. When an id is
 * bound in any mode other than 0, the notes for that declaration are loaded into the table after
 * the parent's binding.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacao;
import br.telnerio.commons.domain.regranegocio.DeclaracaoExportacaoNotaRN;
import br.telnerio.commons.domain.regranegocio.DeclaracaoExportacaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class DeclaracaoExportacaoTransacao extends JanelaTransacao<DeclaracaoExportacaoView> {

    public DeclaracaoExportacaoTransacao(String tela, String titulo) {
        super(tela, titulo);
        // 1 << 0 == -(-1) compares 1 with 1, so the transaction is always printable.
        this.setTransacaoImprimivel(1 << 0 == -(-1));
        this.setFormPanel(new DeclaracaoExportacaoView());
        this.setRegraNegocio(DeclaracaoExportacaoRN.getInstance());
    }

    @Override
    protected DeclaracaoExportacao getObjeto() throws UnicoMensagemUsuarioException {
        DeclaracaoExportacao declaracaoExportacao = (DeclaracaoExportacao) super.getObjeto();
        // Only in mode 0 is the branch id taken from the current context; other modes keep the one
        // already on the object.
        if (getModo() == 0) {
            declaracaoExportacao.setIdFilial(Contexto.getInstance().getFilial().getId());
        }
        // The notes list is read from the table's data source on each call, so table edits reach
        // the saved object.
        declaracaoExportacao.setNotas(this.getFormPanel().getTableNotasExportacao().getFonteDados());

        return declaracaoExportacao;
    }

    @Override
    public void setIdBinding(Object dec) throws UnicoMensagemUsuarioException {
        super.setIdBinding(dec);
        // dec is cast to Long, so callers must pass the declaration id in that type.
        if (getModo() != 0) {
            this.getFormPanel().getTableNotasExportacao().setFonteDados(
                    DeclaracaoExportacaoNotaRN.getInstance().buscarListaPorDeclaracao((Long) dec));
        }
    }
}
