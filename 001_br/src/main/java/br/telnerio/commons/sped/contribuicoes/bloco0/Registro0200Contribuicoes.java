/*
 * Reuses the item-table data of Registro0200 but writes its own field sequence for the
 * contributions file.
 */
package br.telnerio.commons.sped.contribuicoes.bloco0;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco0PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;

@RegistroSpedFiscalAnotacao(registro = "0200", descricao = "Tabela de identificação do item (Produtos e serviços)")
public class Registro0200Contribuicoes extends Registro0200 implements RegistroBloco0PisCofins {

    @Override
    public String getLayout() {
        // A new builder is made on each call, so the returned line holds only this record's
        // current field values.
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendString(builder, getCodigo());
        appendString(builder, getDescricao());
        appendString(builder, getCodigoBarra());
        // An empty string fills the slot after the barcode, which keeps every later field in its
        // position.
        appendString(builder, "");
        appendString(builder, getUnidadeMedida());
        // getTipoProduto() must not be null here, and the id of the type is what gets written.
        appendString(builder, getTipoProduto().getId());
        appendString(builder, getCodigoNCM());
        appendString(builder, getCodigoExcecao());
        appendString(builder, getCodigoGenero());

        appendString(builder, getCodigoServico()); //CODIGO DE SERVIÇO

        // The ICMS rate goes out through appendNumero with 2 decimal places.
        appendNumero(builder, getAliquotaICMS(), 2);

        appendFim(builder);

        return builder.toString();
    }
}
