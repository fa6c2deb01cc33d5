/*
 * Extends the note consultation screen with a delete action for own-issued fiscal notes in a
 * chosen date range. Clicking the delete button runs the lazily built actionExcluir, which asks
 * for confirmation when notes are selected and then calls excluirNotas. That method opens a SQL
 * transaction, removes correction letters of homologation notes, cancels each note with the
 * EXCLUIR action and commits. It then reloads the table and returns whether the commit was
 * reached.
 */
package br.telnerio.desktop.modulo.arquivomorto.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.AbstractTelaConsultaNota;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.util.List;

import javax.swing.AbstractAction;

public class ExclusaoNotaFiscalHomologacaoView extends AbstractTelaConsultaNota {

    public static final long serialVersionUID = 326815472063802565L;

    private ActionListener actionExcluir;
    private UnicoButton botaoExcluir;

    public ExclusaoNotaFiscalHomologacaoView() {
        super(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        initComponents();
    }

    private void initComponents() {
        addButtonAcao(getBotaoExcluir());
    }

    @Override
    public GridControler getGridControler(LocalDate dataInicial, LocalDate dataFinal) {
        // Builds the grid from the given dates, limited to notes of emission type PROPRIA.
        return NotaFiscalRN.getInstance().getGridNotaFiscalPatch(
                Contexto.getInstance().getSessao(),
                0,
                dataInicial,
                dataFinal,
                TipoEmissaoNotaFiscal.PROPRIA);
    }

    public UnicoButton getBotaoExcluir() {
        // Created once; the listener it receives is the same shared instance returned by
        // getActionExcluir.
        if (botaoExcluir == null) {
            botaoExcluir = new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluir.setText(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
            botaoExcluir.addActionListener(getActionExcluir());
        }
        return botaoExcluir;
    }

    public ActionListener getActionExcluir() {
        if (actionExcluir == null) {
            actionExcluir = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // Nothing happens when no note is selected. A dialog result of 0 runs the
                    // deletion, and any other answer leaves result false. The information message
                    // is shown only when excluirNotas reports success.
                    boolean result = false;
                    if (buscaNotasSelecionadas().size() > 0) {
                        if (MensagemSistema.showMensagemPerguntaYESNO(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii("")) == 0) {
                            result = excluirNotas();
                        }
                        if (result) {
                            MensagemSistema.showMensagemInformacao(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
                        }
                    }
                }
            };
        }
        return actionExcluir;
    }

    final boolean excluirNotas() {
        // Returns true only when every selected note was processed and the commit ran. A
        // UnicoMensagemUsuarioException on any note stops the loop, is shown to the user and
        // yields false.
        boolean result = false;
        try {
            ConnectionSql.inicioTransacao();

            // The selection is fetched again here, so it reflects the table at the moment of
            // deletion; each entry is expected to be a Long id.
            for (Object selecionada : buscaNotasSelecionadas()) {
                Long id = (Long) selecionada;

                NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(id);

                // Correction letters are deleted first, and only for notes flagged as having them
                // and stored with the homologation environment id; other notes go straight to
                // cancellation.
                if (nf.isPossuiCartaCorrecao() && nf.getTipoAmbienteNfe().equals(TipoAmbienteNfe.HOMOLOGACAO.getId())) {
                    List<CartaCorrecao> l = CartaCorrecaoRN.getInstance().buscarListaPorIdNotaFiscal(id);
                    for (CartaCorrecao cartaCorrecao : l) {
                        CartaCorrecaoRN.getInstance().excluir(cartaCorrecao, Contexto.getInstance().getSessao());
                    }
                }

                NotaFiscalRN.getInstance().cancelaNotaFiscal(
                        Contexto.getInstance().getSessao(),
                        id,
                        TipoAcaoExcluir.EXCLUIR,
                        true);
            }
            ConnectionSql.commit();
            result = true;
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
        // Runs both after success and after a handled error, so the grid reloads either way.
        atualizaTable();
        return result;
    }
}
