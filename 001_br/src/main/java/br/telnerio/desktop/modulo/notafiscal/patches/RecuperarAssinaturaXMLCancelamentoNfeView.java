/*
 * A note-query window, built on AbstractTelaConsultaNota, that lists notes of emission type
 * PROPRIA and recovers the cancellation signature of each marked note. Pressing the button shows a
 * wait cursor and loads the NfeManagerView singleton's business layer. It then calls recuperarXML
 * inside a transaction, commits and shows a message. A UnicoMensagemUsuarioException rolls the
 * transaction back and is passed to tratarErro.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.AbstractTelaConsultaNota;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.util.List;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class RecuperarAssinaturaXMLCancelamentoNfeView extends AbstractTelaConsultaNota {

    private UnicoButton botaoRecuperar;

    public RecuperarAssinaturaXMLCancelamentoNfeView() {
        super(PainelMensagemHTML.IIiiIiiiiIIii(""));
        addButtonAcao(getBotaoRecuperar());
    }

    private UnicoButton getBotaoRecuperar() {
        if (botaoRecuperar == null) {
            botaoRecuperar = new UnicoButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoRecuperar.setText(PainelMensagemHTML.IIiiIiiiiIIii(""));
            botaoRecuperar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The wait cursor is reset after the try/catch, on both the success path and
                    // the handled-exception path.
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    try {
                        NfeManagerView nfeManagerView = NfeManagerView.getInstance();
                        // carregarNfeManagerRN runs before the transaction begins, so that the
                        // singleton has its business layer ready for recuperarXML.
                        nfeManagerView.carregarNfeManagerRN();

                        ConnectionSql.inicioTransacao();
                        recuperarXML();
                        ConnectionSql.commit();

                        MensagemSistema.showMensagemInformacao(LogCampoTab.IIiiIiiiiIIii(""),
                                PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
                    } catch (UnicoMensagemUsuarioException ex) {
                        // Rolling back here undoes whatever the loop had done for earlier notes
                        // before one of them failed.
                        ConnectionSql.rollback();
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                    setCursor(Cursor.getDefaultCursor());
                }
            });

        }
        return botaoRecuperar;
    }

    /**
     * With no marked notes, this throws before touching NfeManagerView. Otherwise it processes the
     * ids one by one in list order, and a failure stops the remaining ones.
     */
    final void recuperarXML() throws UnicoMensagemUsuarioException {
        List<Long> notasSelecionadas = buscaNotasSelecionadas();
        if (notasSelecionadas.isEmpty()) {
            throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
        }
        for (Long notaSelecionada : notasSelecionadas) {
            NfeManagerView.getInstance().recuperarAssinaturaCancelamentoNfe(notaSelecionada);
        }
    }

    /**
     * Fixes the emission type to PROPRIA and passes the code 5 to the same patch grid query used
     * elsewhere.
     */
    @Override
    public GridControler getGridControler(LocalDate dataInicial, LocalDate dataFinal) {
        return NotaFiscalRN.getInstance().getGridNotaFiscalPatch(Contexto.getInstance().getSessao(), 5,
                dataInicial, dataFinal, TipoEmissaoNotaFiscal.PROPRIA);
    }
}
