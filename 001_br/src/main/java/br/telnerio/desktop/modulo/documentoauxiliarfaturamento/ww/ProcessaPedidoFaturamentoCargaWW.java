/*
 * Invoicing screen limited to the orders of one carga. The constructor takes the order ids and the
 * carga items, and reads the carga id from the first item. The items of every order are fetched
 * once into a map keyed by order id, and selecting an order row shows its list from that map. When
 * a generated nota is closed, atualizaTabela reloads the carga's order ids from CargaDocumentoRN.
 * It then either closes the window or limits the grid to those ids before the superclass refresh.
 * There is no filter panel and orders cannot be altered.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PedidoItemProcessamento;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFaturamentoPedido;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaDocumentoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;
import br.telnerio.desktop.view.FiltroProcessaPedidos;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class ProcessaPedidoFaturamentoCargaWW extends AbstractProcessaPedidoFaturamentoWW {

    /**
     * Carga items passed with the order ids to PedidoRN when the item map is first built.
     */
    private final List<CargaItem> itensCarga;
    private final Long idCarga;
    private List<Long> idsPedidosFiltro;
    private Map<Long, List<PedidoItemProcessamento>> mapItens;

    public ProcessaPedidoFaturamentoCargaWW(List<Long> idsPedido, List<CargaItem> itensCarga, String alias) {
        super(idsPedido, GerenciadorBackup.IIiiIiiiiIIii("") + alias);
        this.itensCarga = itensCarga;
        // The list must be non-empty, since get(0) fails on an empty list. Only the first item's
        // carga id is read, so all items are taken as belonging to that one carga.
        this.idCarga = itensCarga.get(0).getIdCarga();
        // Starts as the constructor's order list and is replaced by the ids read in
        // atualizaTabela.
        idsPedidosFiltro = idsPedido;
    }

    @Override
    protected void carregarItens() {
        if (isLinhaSelecionada()) {
            // Looks up the selected row's order id in the cached map; an id missing from the map
            // gives null as the data source.
            getTableItens().setFonteDados(getMapItens().get(getValorFromLinhaSelecionadaLong("")));
            getTableItens().fireTableDataChanged();
        }
    }

    public Map<Long, List<PedidoItemProcessamento>> getMapItens() {
        // Built on first use from whatever idsPedidosFiltro holds at that moment; later calls
        // return the same map without querying again.
        if (mapItens == null) {
            mapItens = PedidoRN.getInstance().buscarListaItensParaFaturarPedido(idsPedidosFiltro, itensCarga);
        }

        return mapItens;
    }

    /**
     * Left empty because getPanelFiltro returns null here, so there are no filter fields to read.
     */
    @Override
    protected void aplicaFiltro() {
    }

    @Override
    protected void gerarNotaFiscal(List<Long> idsPedidos, Long idOperacao, TipoFaturamentoPedido tipoFaturamentoPedido) throws UnicoMensagemUsuarioException {
        // The MEI flag is true only when the chosen type is MEI, and a null type gives false. The
        // carga id goes along with the selected orders.
        DocumentComponent nota = NotaFiscalTransacao2.gerarNotaFiscalCarga(Contexto.getInstance().getSessao(), null, idsPedidos, idCarga, idOperacao, TipoFaturamentoPedido.MEI.equals(tipoFaturamentoPedido));
        // When no nota document comes back, no listener is added and the table is not refreshed.
        if (nota != null) {
            nota.addDocumentComponentListener(new DocumentComponentAdapter() {
                @Override
                public void documentComponentClosed(DocumentComponentEvent documentComponentEvent) {

                    atualizaTabela();

                }
            });

        }
    }


    @Override
    public void atualizaTabela() {
        // Re-reading the order ids from the carga keeps the grid to the orders that still belong
        // to it after a nota is issued.
        this.idsPedidosFiltro = CargaDocumentoRN.getInstance().buscarListaIdPedidos(idCarga);
        // Clears the item table first, so items of the previously selected order do not stay
        // visible on either branch.
        this.getTableItens().setFonteDados(new ArrayList<>());
        this.getTableItens().fireTableDataChanged();
        // With no orders left, or no grid controller to filter, the window closes; an error while
        // closing is handed to UnicoTratamentoExcecao instead of being thrown.
        if (Util.listNullOrEmpty(idsPedidosFiltro) || this.getTablePanel().getGridControler() == null) {
            try {
                fechar();
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        } else {
            // Replaces all grid conditions with a single CONTIDO_EM condition over the ids; for
            // ids [10, 12] the grid keeps just those two orders.
            this.getTablePanel().getGridControler().setCondicoes(Collections.singletonList(new Condicao("", Operador.CONTIDO_EM, idsPedidosFiltro.toArray(new Long[0]))));
            super.atualizaTabela();
        }
    }

    @Override
    protected java.util.List<UnicoTableModelTwoColuna> getColunasItens() {
        java.util.List<UnicoTableModelTwoColuna> listaColunas = new java.util.ArrayList<UnicoTableModelTwoColuna>();

        listaColunas.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), ""));
        listaColunas.add(new UnicoTableModelTwoColuna("", GerenciadorBackup.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));
        listaColunas.add(new UnicoTableModelTwoColuna("", PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(3), 0));
        listaColunas.add(new UnicoTableModelTwoColuna("", PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(3), 0));
        listaColunas.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));
        listaColunas.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));
        listaColunas.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("")));
        return listaColunas;
    }

    @Override
    public FiltroProcessaPedidos getPanelFiltro() {
        // No filter panel for the carga screen; aplicaFiltro is empty to match.
        return null;
    }

    @Override
    public boolean permiteAlterarPedido() {
        // Orders cannot be changed from the carga screen.
        return false;
    }

    @Override
    protected List<Long> importarPedidosEmLote(List<Long> idsPedidos) throws UnicoMensagemUsuarioException {
        // Passes the carga id to the batch import, where the default screen passes null.
        return NotaFiscalRN.getInstance().importarPedidosEmLote(Contexto.getInstance().getSessao(), idsPedidos, idCarga);
    }
}
