/*
 * Shows ProdutoCarga rows in a simplified listing that works in one of two modes. With a non-zero
 * load id, products are fetched by that id and the print button opens a MontagemCargaView for the
 * load. With a null or zero id, rows are built from the CargaItem list given to the constructor
 * and the print button is removed. Data is loaded once in the constructor, and one column gets a
 * decimal renderer whose scale follows each value.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.pojo.vendas.ProdutoCarga;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.ProdutoCargaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.expedicao.relatorio.MontagemCargaView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.JanelaTrabalharComSimplificada;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.table.TableCellRenderer;

public class ProdutoCargaWW
        extends JanelaTrabalharComSimplificada<ProdutoCarga, ProdutoCargaRN> {
    private final Long idCarga;
    private final List<CargaItem> itens;

    /**
     * Passes a null load id, so this constructor always uses the item-list mode without printing.
     */
    public ProdutoCargaWW(String titulo, List<CargaItem> itens, String complemento) {
        this(titulo, null, complemento, itens);
    }

    public ProdutoCargaWW(String titulo, Long idCarga, String complemento, List<CargaItem> itens) {
        // The separator and complement are added to the title only when the complement is not null
        // or empty.
        super(titulo, ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + (!Util.stringNullOrEmpty(complemento) ? FilialItem.IIiiIiiiiIIii("") + complemento : ""));
        this.idCarga = idCarga;
        this.itens = itens;
        // Util.longNullOuZero treats null and 0 the same way, so an idCarga of 0 also removes the
        // print button.
        if (!Util.longNullOuZero(idCarga)) {
            getBotaoImprimir().setText(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        } else {
            removerBotaoImpressao();
        }
        try {
            // An error during the first load is shown to the user instead of thrown, so the window
            // is still built.
            atualizarDados();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    @Override
    protected void atualizarDados()
            throws UnicoMensagemUsuarioException {
        // The same id test as the constructor picks the source. When an id is present, the item
        // list is ignored and null is passed as the second argument.
        popularTable(!Util.longNullOuZero(this.idCarga) ? new ProdutoCargaRN().buscarProdutos(this.idCarga, null) :

                new ProdutoCargaRN().buscarProdutos(this.itens));
    }

    @Override
    protected TableCellRenderer getCellRenderer(int linha, int coluna) {
        BigDecimalCellRenderer renderer = null;
        // Only the column that getIndexColuna("") resolves gets a custom renderer; this method
        // returns null for every other column.
        if (coluna == getTablePanel().getTablePojo().getIndexColuna("")) {
            renderer = new BigDecimalCellRenderer(0) {
                @Override
                protected int getEscalaFixa(BigDecimal valor) {
                    // The displayed scale is taken from each value's own decimal places instead of
                    // the 0 given to the constructor.
                    return Util.getCasasDecimais(valor);
                }
            };
        }
        return renderer;
    }

    @Override
    protected void imprimir()
            throws UnicoMensagemUsuarioException {
        Carga carga;
        // If CargaRN finds no load for the id, nothing is opened.
        if ((carga = CargaRN.getInstance().buscarPorId(this.idCarga)) != null) {
            TrabalharComFrame.addDocument(new MontagemCargaView(carga.getId(), carga.getCodigo()));
        }
    }
}
