/*
 * Defines a table in the CONTABILIDADE category. The constructor sets the identifier, label and
 * key. adicionaColunas adds seven columns: a serial hidden from the grid, two required dates, a
 * four-character column bound to TipoCalculoCusto, two smallInt columns and a bigInt that is also
 * hidden from the grid. The class does not override adicionaChavesEstrangeiras.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

public class InventarioSintegraTB extends Tabela
{
    public InventarioSintegraTB() {
        super(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""), TipoTabela.CONTABILIDADE);
        setChavePrimaria(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        // Both dates are notNull, so a row needs both values to be stored.
        date(QrCodePixItau.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).notNull();
        date(QrCodePixItau.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).notNull();
        // Limited to four characters and bound through classeEnum to TipoCalculoCusto.
        varChar(QrCodePixItau.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), 4).classeEnum(TipoCalculoCusto.class);
        smallInt(QrCodePixItau.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        // Kept out of the grid with notMostrarGrid, like the serial column.
        bigInt(QrCodePixItau.IiIIiiiiiiIiiI(""), "").notMostrarGrid();
        smallInt(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""));
    }
}
