/*
 * Declares what a sales panel offers its callers: refreshing totals and numbering, manual-sale
 * mode, moving through the receipt, writing and changing items, temporary item discounts, the
 * balance and the default image.
 */
package Sistema.View;

import Sistema.Componentes.DateInput;
import Sistema.Componentes.TextInput;
import Sistema.Model.DetalheItem;
import java.math.BigDecimal;

public interface IPainelVenda {

    void atualizaTotais();

    void setVendaManual(boolean vendaManual);

    void atualizaNumero();

    boolean isVendaManual();

    void reset();

    void scroll();

    void moveCupomParaCima();

    void moveCupomParaBaixo();

    void aplicarDescontoTemporario(Long idItem, BigDecimal desconto);

    void alterarItem(DetalheItem detalhe, String origem);

    void escreveItem(DetalheItem detalheItem, int tipo);

    void limparDescontoTemporario();

    void escreveUltimoItem(String s);

    /**
     * These four getters hand out the date, order number, series and sub-series inputs so callers
     * can read or fill them directly.
     */
    DateInput getTextData();

    TextInput getTextNumeroOrdem();

    TextInput getTextSerie();

    TextInput getTextSubSerie();

    void exibirImagemDefault();

    void setSaldo(BigDecimal valorSaldo);
}
