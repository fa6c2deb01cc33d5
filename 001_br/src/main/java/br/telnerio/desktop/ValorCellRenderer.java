package br.telnerio.desktop;

import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;

/**
 * 
 * Renderizador de valores BigDecimal, com as casas decimais definidas pelo produto ou por uma coluna.
 *
 */
public class ValorCellRenderer extends BigDecimalCellRenderer {
    public static final long serialVersionUID = 5730592015522378737L;
    private Long idProduto;
    private String idColunaCasasDecimais;
    // indica se deve buscar o valor de casas decimais do bean.
    private boolean buscarObjeto;

    /**
     * Quando o render tiver que pegar as casas decimais a partir de um id do produto.
     * 
     * @param precisao Quantidade de casas decimais a ser utilizadas.
     * @param idProduto Identificador do produto.
     */
    public ValorCellRenderer(final int precisao, final Long idProduto) {
        super(precisao);
        this.idProduto = idProduto;
    }

    public ValorCellRenderer(final int precisao, final String idColunaCasasDecimais) {
        super(precisao);
        this.idColunaCasasDecimais = idColunaCasasDecimais;
    }

    public ValorCellRenderer(final int precisao, final String idColunaCasasDecimais, final boolean buscarObjeto) {
        super(precisao);
        this.idColunaCasasDecimais = idColunaCasasDecimais;
        this.buscarObjeto = buscarObjeto;
    }

    public ValorCellRenderer() {
        super();
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        if (value != null && (value instanceof BigDecimal)) {
            BigDecimal bigValor = (BigDecimal) value;
            int quantidadeCasas = 2;
            if (idProduto != null) {
                quantidadeCasas = ProdutoCommonRN.getInstance().getCasasDecimais(idProduto);
            } else {
                if (!Util.stringNullOrEmpty(idColunaCasasDecimais)) {
                    if (buscarObjeto && table instanceof UnicoTable) {
                        quantidadeCasas = (Integer) BeanUtil.get(((UnicoTable) table).getFonteDados().get(row), this.idColunaCasasDecimais, new Object[0]);
                    } else {
                        // regra para pegar o valor atual na linha.
                        final Integer n = Util.string2Integer(Util.all2Atring(table.getValueAt(row, table.getColumnModel().getColumnIndex(idColunaCasasDecimais))));
                        if (n != null && n.intValue() != 0) {
                            quantidadeCasas = n.intValue();
                        } else {
                            quantidadeCasas = 0;
                        }
                    }
                }
            }
            value = bigValor.setScale(quantidadeCasas, BigDecimal.ROUND_HALF_EVEN);
        } else {
            // valores que não são BigDecimal são exibidos vazios
            value = null;
        }

        final Object retorno = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        return (Component) retorno;
    }

}
