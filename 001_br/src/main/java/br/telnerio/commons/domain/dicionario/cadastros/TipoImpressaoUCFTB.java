/*
 * Defines a resettable CADASTROS table on Tabela with a serial key, a non-null bigInt column and
 * one varChar column, plus a single unique key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;

public class TipoImpressaoUCFTB extends Tabela {

    public TipoImpressaoUCFTB() {
        super(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
        // -(-1) != 0 is true, so the reset flag is set.
        setPodeResetar(-(-1) != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("", PautaPrecoUtil.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Unlike the bigInt columns in the other tables here, this one is chained with notNull.
        bigInt("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")).notNull();
        // 0x5d2 & 0x7b2d leaves only bit 8 set, which gives 256.
        varChar(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), 0x5d2 & 0x7b2d);
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "");
    }
}
