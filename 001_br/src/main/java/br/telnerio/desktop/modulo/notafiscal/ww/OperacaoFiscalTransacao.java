/*
 * Edit window for an OperacaoFiscal, using an OperacaoFiscalView as its form and OperacaoFiscalRN
 * as its business rules, and marked printable. When the object is read from the form, the rows of
 * the view's rules table are attached as the operation's regras. After an id is bound, mode 0
 * defaults the emission purpose to NORMAL, and the legacy tax components are refreshed in every
 * mode. Closing and saving both fail with a user message while a child window of this transaction
 * is still open.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;

public class OperacaoFiscalTransacao extends JanelaTransacao<OperacaoFiscalView> {

    public OperacaoFiscalTransacao(final String id, final String acao) {

        super(id, acao);
        this.setTransacaoImprimivel(true);
        this.setFormPanel(new OperacaoFiscalView());
        this.setRegraNegocio(OperacaoFiscalRN.getInstance());

    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {

        // The operation's regras become whatever the rules table currently holds as its source
        // list.
        final OperacaoFiscal operacaoFiscal = (OperacaoFiscal) super.getObjeto();

        operacaoFiscal.setRegras(this.getFormPanel()
                                     .getTableRegras()
                                     .getFonteDados());

        return operacaoFiscal;
    }

  @Override
  public void setIdBinding(final Object id) throws UnicoMensagemUsuarioException {

    super.setIdBinding(id);

    // Only mode 0 defaults the combo; other modes leave it as super.setIdBinding set it.
    if (this.getModo() == 0) {

      this.getFormPanel()
          .getComboFinalidadeEmissao()
          .setValor(FinalidadeEmissaoNfeCFOP.NORMAL);
    }

    // Runs in every mode, after binding, with a null argument.
    this.getFormPanel().atualizarComponentesTributosLegados(null);
  }




    @Override
    public void fechar() throws UnicoMensagemUsuarioException {
        // Checked before super.fechar, so an open child window stops the close with an exception
        // before any closing work starts.
        this.verificaJanelaRegraTributariaAberta();
        super.fechar();
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Same check before the inherited save validation, so the save is refused while a child
        // window is open.
        this.verificaJanelaRegraTributariaAberta();
        super.verificaGravar();
    }

    private void verificaJanelaRegraTributariaAberta() throws UnicoMensagemUsuarioException {
        // Whether a child window is open is looked up by this transaction's id.
        if (TrabalharComFrame.temJanelaFilhaAberta(this.getId())) {
            final String titulo = ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("");
            final String detalhe = ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("");
            throw new UnicoMensagemUsuarioException(titulo, detalhe);

        }

    }
}
