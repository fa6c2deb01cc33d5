/*
 * Runs the edit window for a Carga, pairing a CargaView with the CargaRN rule and adding two
 * action buttons. When a record is bound outside mode 0, setIdBinding loads its documents with
 * their items and sorts them by id. In conferencia windows it also attaches each item's
 * divergence, then fills the documents table. getObjeto reads the documents back from that table
 * into the Carga. Both buttons flatten the table's documents into one item list and open a new
 * document window with it, so they depend on setIdBinding or user edits having filled the table.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusCarga;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoCommonRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.expedicao.relatorio.MontagemCargaView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

public class CargaTransacao extends JanelaTransacao<CargaView> {

    private UnicoButton botaoProdutosCarga;
    private UnicoButton botaoMontagemCarga;

    /**
     * Fixed at construction. It decides whether setIdBinding joins divergences onto the items, and
     * the anonymous CargaView reports the same value.
     */
    private final boolean isConferencia;

    /**
     * Divergences supplied by the caller, shared with the view. They are read only when
     * isConferencia is true.
     */
    private final List<ConferenciaDocumentoItemDivergencia> divergencias;

    public CargaTransacao(String id, String titulo, boolean isConferencia, boolean isVisualizacao,
                          List<ConferenciaDocumentoItemDivergencia> divergencias) {
        super(id, titulo);

        this.isConferencia = isConferencia;
        this.divergencias = divergencias;
        // The anonymous subclass exposes the constructor's flag and list to the view, so the
        // view's cell editor sees them through isConferencia and getDivergencies.
        setFormPanel(new CargaView(isVisualizacao) {
            @Override
            public boolean isConferencia() {
                return isConferencia;
            }

            @Override
            public List<ConferenciaDocumentoItemDivergencia> getDivergencias() {
                return divergencias;
            }
        });
        setRegraNegocio(CargaRN.getInstance());
        // Created through the lazy getters, so later getter calls return these same button
        // instances.
        super.addButtonAcao(getBotaoProdutosCarga());
        super.addButtonAcao(getBotaoMontagemCarga());
    }

    @Override
    public void setIdBinding(Object object) throws UnicoMensagemUsuarioException {
        super.setIdBinding(object);

        // In mode 0 no record exists yet, so only the date is set to today. Every other mode loads
        // the documents of the id that was bound.
        if (getModo() == 0) {
            getFormPanel().getEditData().setLocalDate(DataHoraFactory.getData());
        } else {
            // Outside mode 0 the bound object must be a Long; any other type fails this cast.
            Long idCarga = (Long) object;
            List<CargaDocumento> documentos = CargaDocumentoCommonRN.getInstance().buscarListaPorIdCargaComItens(idCarga);

            // Documents are sorted by id so the table lists them in a stable order, the same order
            // getObjeto uses.
            documentos.sort((cargaDocumento, t1) -> Util.compararObjetos(cargaDocumento.getId(), t1.getId()));

            if (isConferencia) {
                // Divergences without a CargaItem are dropped. If two divergences point to the
                // same item id, Collectors.toMap throws IllegalStateException.
                Map<Long, ConferenciaDocumentoItemDivergencia> mapa = this.divergencias
                        .stream()
                        .filter(divergencia -> Objects.nonNull(divergencia.getCargaItem()))
                        .collect(Collectors.toMap(divergencia -> divergencia.getCargaItem().getId(),
                                Function.identity()));

                // Every item gets the divergence matching its id, or null when there is none, so
                // an earlier conferencia value is overwritten.
                documentos
                        .stream()
                        .flatMap((doc) -> doc.getItens().stream())
                        .forEach(item -> item.setConferencia(mapa.get(item.getId())));
            }
            // The data source is replaced first and listeners are notified afterwards. The filter
            // model is then rebuilt from the new rows.
            getFormPanel().getTableDocumentos().setFonteDados(documentos);
            getFormPanel().getTableDocumentos().fireTableDataChanged();
            this.getFormPanel().populaModelFiltro();
        }

        if (getModo() == 4) {
            // Deferred to the event queue, so the tables are enabled only after the work already
            // queued by the current event has run.
            SwingUtilities.invokeLater(() -> {
                getFormPanel().getTableDocumentos().setEnabled(true);
                getFormPanel().getTableItens().setEnabled(true);
            });
        }

        // In mode 2 the products button is disabled, while the assembly button stays available.
        if (getModo() == 2) {
            getBotaoProdutosCarga().setEnabled(false);
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        Carga carga = (Carga) super.getObjeto();

        // Only in modes 0 and 1 does the Carga take the current filial and the table's documents.
        // The list returned by getFonteDados is sorted in place before it is assigned.
        if (getModo() == 0 || getModo() == 1) {
            carga.setIdFilial(Contexto.getInstance().getFilial().getId());
            List<CargaDocumento> documentos = getFormPanel().getTableDocumentos().getFonteDados();
            documentos.sort((cargaDocumento, t1) -> Util.compararObjetos(cargaDocumento.getId(), t1.getId()));
            carga.setDocumentos(documentos);
        }

        // Mode 0 also marks the new Carga as StatusCarga.ABERTA.
        if (getModo() == 0) {
            carga.setStatus(StatusCarga.ABERTA);
        }
        return carga;
    }

    public UnicoButton getBotaoProdutosCarga() {
        if (botaoProdutosCarga == null) {
            botaoProdutosCarga = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""),
                    PainelMensagemHTML.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.POSTO_TRABALHO);
            // F7 triggers the same action as clicking the button.
            configuraTeclaAtalho(KeyEvent.VK_F7, botaoProdutosCarga.getActionPerformed());
            botaoProdutosCarga.addActionListener((ActionEvent evt) -> {
                // Collects every item of every document in the table into one list, keeping
                // document order.
                List<CargaItem> itens = getFormPanel().getTableDocumentos().getFonteDados()
                        .stream()
                        .map(CargaDocumento::getItens)
                        .flatMap(Collection::stream)
                        .collect(Collectors.toList());

                // With no items the button does nothing and opens no window.
                if (Util.listNullOrEmpty(itens)) {
                    return;
                }

                try {
                    // getObjeto is called for the codigo, so in modes 0 and 1 it also reassigns
                    // the filial and the sorted documents. A missing codigo gives an empty title.
                    String titulo = getObjeto().getCodigo() != null
                            ? getObjeto().getCodigo().toString()
                            : "";
                    // Any UnicoMensagemUsuarioException raised while building the object is handed
                    // to UnicoTratamentoExcecao, and no window opens.
                    TrabalharComFrame.addDocument(new ProdutoCargaWW(null, itens, titulo));
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoProdutosCarga;
    }

    public UnicoButton getBotaoMontagemCarga() {
        if (botaoMontagemCarga == null) {
            botaoMontagemCarga = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""),
                    PainelMensagemHTML.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.IMPRIMIR);
            // F8 triggers the assembly action, which follows the same item and title steps as the
            // products button.
            configuraTeclaAtalho(KeyEvent.VK_F8, botaoMontagemCarga.getActionPerformed());
            botaoMontagemCarga.addActionListener((ActionEvent evt) -> {
                List<CargaItem> itens = getFormPanel().getTableDocumentos().getFonteDados()
                        .stream()
                        .map(CargaDocumento::getItens)
                        .flatMap(Collection::stream)
                        .collect(Collectors.toList());

                if (Util.listNullOrEmpty(itens)) {
                    return;
                }

                try {
                    String tituloMontagem = getObjeto().getCodigo() != null
                            ? getObjeto().getCodigo().toString()
                            : "";
                    // The long value of the route combo is also passed, together with the title
                    // and the flattened items.
                    TrabalharComFrame.addDocument(new MontagemCargaView(tituloMontagem, itens, getFormPanel().getComboRota().getValorLong()));
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoMontagemCarga;
    }
}
