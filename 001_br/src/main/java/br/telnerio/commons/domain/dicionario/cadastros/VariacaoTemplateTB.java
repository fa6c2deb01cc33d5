/*
 * Declares a registration table with five columns and one candidate key. The constructor fixes the
 * table's identity, type and primary key and enables reset. adicionaColunas lists the columns, and
 * adicionaChaveCandidata adds a key whose column values must be unique.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

public class VariacaoTemplateTB extends Tabela {

    public VariacaoTemplateTB() {
        // This constructor form takes no boolean argument, unlike the one VariacaoTB uses.
        super(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[]{""});
        // -(-1) is 1, so resetting is enabled.
        setPodeResetar(-(-1) != 0);
    }

    @Override
    public void adicionaColunas() {
        // The serial key column is not null and is also hidden from the grid.
        serial("", RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        integer(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).notMostrarGrid();
        integer(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // 0x1f & 0x7e is 0x1e, so the third argument is 30.
        varChar(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 0x1f & 0x7e);
    }
    
    @Override
    public void adicionaChaveCandidata() {
        // The candidate key covers the column names in the array.
        addChaveCandidata(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), new String[]{""});
    }
}
