/*
 * Edits the observations attached to one note's fiscal entry and saves them through
 * NotaFiscalObsLancamentoFiscalRN. The constructor builds the view for the given note id and
 * model, sets the business rule, relabels the save button and turns off the transaction on save.
 * grava then sends every row of the view's observation table, keyed by the stored note id.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalObsLancamentoFiscalRN;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class NotaFiscalObsLancamentoFiscalTransacao extends JanelaTransacao<NotaFiscalObsLancamentoFiscalView>
{
    private final Long idNotaFiscal;

    public NotaFiscalObsLancamentoFiscalTransacao(final String id,
                                                  final Long idNotaFiscal,
                                                  final ModeloNotaFiscal modeloNotaFiscal) throws UnicoMensagemUsuarioException
    {
        super(null, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));

        // Turned off so that the whole save is left to atualizarObservacoesPorNotaFiscal.
        this.setUsarTransacaoAoGravar(false);
        this.idNotaFiscal = idNotaFiscal;

        this.setFormPanel(new NotaFiscalObsLancamentoFiscalView(this.idNotaFiscal, modeloNotaFiscal));
        this.setRegraNegocio(NotaFiscalObsLancamentoFiscalRN.getInstance());
        this.getBtnGravar().setText(ItemFiltro.IIiiIiiiiIIii(""));
        this.setIdBinding(null);
    }

    @Override
    protected void grava(final Sessao sessao) throws UnicoMensagemUsuarioException
    {
        // The full row list of the table is sent, not only the rows that were edited.
        final List observacoes = getFormPanel().getTableObservacao().getFonteDados();
        NotaFiscalObsLancamentoFiscalRN.getInstance().atualizarObservacoesPorNotaFiscal(sessao, idNotaFiscal, observacoes);
    }

    @Override
    public int getModo()
    {
        // Returns mode 1 in every case, whatever state the window is in.
        return 1;
    }
}
