/*
 * Read-only dialog listing the baixa records of one RetiradaItem. The constructor computes the
 * title through getTitulo, which also sets the static isHistoricoRetirada flag, and then calls
 * populaTable. That flag decides which columns the table gets and whether reversed records are
 * dropped. populaTable picks the source document and loads the records through
 * RetiradaItemBaixaRN. getTrataDadosBaixa then adds scaled quantities and user names before the
 * list reaches the lazily built table, whose renderer colours the status column.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaSituacao;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRetirada;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItem;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItemBaixa;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RetiradaItemBaixaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;

import com.google.api.client.util.ArrayMap;

import java.awt.Component;
import java.awt.Dimension;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;

public class JanelaProdutoConsultaRetiradaBaixa extends UnicoDialog {


    private UnicoTable<RetiradaItemBaixa> tableProdutoRetiradaBaixa;
    /**
     * Static, so it is shared by every instance. getTitulo sets it inside the super call, before
     * populaTable first builds the table and getColunasTableModel reads it.
     */
    private static boolean isHistoricoRetirada;

    JanelaProdutoConsultaRetiradaBaixa(RetiradaItem retIetm, TipoRetiradaSituacao situacao) {
        super(getTitulo(situacao));
        populaTable(retIetm);

    }

    private static String getTitulo(TipoRetiradaSituacao retiradaSituacao) {
        // Only RETIRADO turns history mode on; equals is called on the argument, so a null
        // situacao fails here.
        isHistoricoRetirada = retiradaSituacao.equals(TipoRetiradaSituacao.RETIRADO);
        return TemaFactory.IIiiIiiiiIIii("");

    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel formPanel = new UnicoFormPanel();
        UnicoForm informacoesForm = new UnicoForm();
        UnicoTableBotoesPanel botoesPanel = new UnicoTableBotoesPanel();
        botoesPanel.setTable(getTableDocumentos());
        botoesPanel.setPreferredSize(new Dimension(800, 200));
        formPanel.add(ContasPagarReceberDAO.IIiiIiiiiIIii(""), informacoesForm);
        formPanel.add(TemaFactory.IIiiIiiiiIIii(""), botoesPanel);
        return formPanel;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList();
        colunas.add(new UnicoTableModelTwoColuna("", ContasPagarReceberDAO.IIiiIiiiiIIii(""), 60, new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), 60, new DateCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), 100));
        if (isHistoricoRetirada) {
            colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), 30));
            colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), 100));
            colunas.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), 60, new LocalDateTimeCellRenderer()));
        }
        return colunas;
    }

    public UnicoTable<RetiradaItemBaixa> getTableDocumentos() {
        if (tableProdutoRetiradaBaixa == null) {
            tableProdutoRetiradaBaixa = new UnicoTable<RetiradaItemBaixa>(getColunasTableModel()) {

                @Override
                public Component prepareRenderer(final TableCellRenderer renderer, final int rowIndex, final int vColIndex) {
                    Component component = super.prepareRenderer(renderer, rowIndex, vColIndex);
                    RetiradaItemBaixa objeto;
                    // Colore a coluna de status conforme a situação da baixa
                    if (vColIndex == 3 && (objeto = getObjeto(rowIndex)) != null) {
                        // RETIRADA rows turn green and ESTORNADA rows gray; any other status, or a
                        // row with no object, keeps the colour from super.prepareRenderer.
                        if (StatusRetirada.RETIRADA.equals(objeto.getStatus())) {
                            component.setBackground(UnicoPaletaCor.GREEN.getCor());
                            return component;
                        } else if (StatusRetirada.ESTORNADA.equals(objeto.getStatus())) {
                            component.setBackground(UnicoPaletaCor.GRAY.getCor());
                        }
                    }
                    return component;
                }
            };
            // 3 >> 2 is 0, which is ListSelectionModel.SINGLE_SELECTION, so only one row can be
            // selected at a time.
            tableProdutoRetiradaBaixa.setSelectionMode(3 >> 2);
            // 3 & 4 is 0, so this passes false and columns cannot be reordered by dragging the
            // header.
            tableProdutoRetiradaBaixa.getTableHeader().setReorderingAllowed((3 & 4) != 0);

        }
        return tableProdutoRetiradaBaixa;
    }

    /**
     * The nota fiscal item id wins when it is neither null nor zero; otherwise the PDV item id is
     * used. When both are null or zero, nothing is queried, and a null or empty result also leaves
     * the table untouched.
     */
    private void populaTable(RetiradaItem retiradaItem) {
        Long idItem = null;
        TipoRetiradaDocumento origem = null;
        if (!Util.longNullOuZero(retiradaItem.getIdNotaFiscalItem())) {
            idItem = retiradaItem.getIdNotaFiscalItem();
            origem = TipoRetiradaDocumento.NOTA_FISCAL;
        } else if (!Util.longNullOuZero(retiradaItem.getIdItem())) {
            idItem = retiradaItem.getIdItem();
            origem = TipoRetiradaDocumento.PDV;
        }
        if (!Util.longNullOuZero(idItem)) {
            List<RetiradaItemBaixa> lista = RetiradaItemBaixaRN.getInstance().getBuscarListaBaixaPorIdItem(idItem, origem);
            if (!Util.listNullOrEmpty(lista)) {
                getTrataDadosBaixa(lista);
                getTableDocumentos().setFonteDados(lista);
                getTableDocumentos().fireTableDataChanged();
            }
        }
    }

    /**
     * The maps cache lookups for this call only, so a repeated product, unit or user is fetched
     * once. Outside history mode, ESTORNADA records are removed from the list itself before the
     * loop.
     */
    private void getTrataDadosBaixa(List<RetiradaItemBaixa> lista) {
        Map<Long, String> usuarios = new ArrayMap();
        Map<Long, Produto> produtos = new ArrayMap();
        Map<String, Unidademedida> unidadesdemedida = new ArrayMap();
        if (!isHistoricoRetirada) {
            lista.removeIf(registro -> StatusRetirada.ESTORNADA.equals(registro.getStatus()));
        }
        for (RetiradaItemBaixa itemBaixa : lista) {
            Produto produto = produtos.get(itemBaixa.getIdProduto());
            if (produto == null) {
                produto = ProdutoRN.getInstance().buscarPorId(itemBaixa.getIdProduto());
                produtos.put(itemBaixa.getIdProduto(), produto);
            }
            Unidademedida unidademedida = unidadesdemedida.get(produto.getUnidadeMedida());
            if (unidademedida == null) {
                unidademedida = UnidademedidaRN.getInstance().buscarPorCodigo(produto.getUnidadeMedida());
                unidadesdemedida.put(produto.getUnidadeMedida(), unidademedida);
            }
            // HALF_EVEN with the unit's decimal places: with 2 places, 2.345 becomes 2.34 and
            // 2.355 becomes 2.36.
            itemBaixa.setQuantidade(itemBaixa.getQuantidade().setScale(unidademedida.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN));

            if (!Util.longNullOuZero(itemBaixa.getIdUsuario())) {
                itemBaixa.setNomeUsuario(buscaNomeUsuario(itemBaixa.getIdUsuario(), usuarios));
            }
            // Unlike the operator id above, the reversal user id also skips negative values.
            if (!Util.longNullOuZeroOuNegativo(itemBaixa.getIdUsuarioEstorno())) {
                itemBaixa.setNomeUsuarioEstorno(buscaNomeUsuario(itemBaixa.getIdUsuarioEstorno(), usuarios));
            }

        }


    }

    /**
     * A cached null or empty name counts as a miss and is fetched again. UsuarioRN returns a map
     * of the requested fields, and the one field asked for is converted with toString and cached
     * under the id.
     */
    private String buscaNomeUsuario(Long idUsuario, Map<Long, String> usuarios) {
        String nomeUsuario = usuarios.get(idUsuario);
        if (Util.stringNullOrEmpty(nomeUsuario)) {
            nomeUsuario = UsuarioRN.getInstance().buscarValoresPorID(idUsuario, new String[]{TemaFactory.IIiiIiiiiIIii("")}).get(ContasPagarReceberDAO.IIiiIiiiiIIii("")).toString();
            usuarios.put(idUsuario, nomeUsuario);
        }
        return nomeUsuario;
    }
}
