/*
 * Defines a CADASTROS table whose texts come from obterTexto("") calls on CabecalhoGinfes and
 * NCMTIPI. It overrides the Tabela hooks for columns, a unique key and a candidate key, each key
 * taking one name plus an empty literal.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TabelaFinanciamentoTB extends Tabela {

    public TabelaFinanciamentoTB() {
        super(CabecalhoGinfes.obterTexto(""), NCMTIPI.obterTexto(""), TipoTabela.CADASTROS);
        setChavePrimaria(CabecalhoGinfes.obterTexto(""),"");
    }

    @Override
    public void adicionaColunas() {
        // notMostrarGrid is chained after notNull on the serial column, so both settings apply to
        // it.
        serial("", NCMTIPI.obterTexto("")).notNull().notMostrarGrid();
        varChar("", CabecalhoGinfes.obterTexto(""), 94 & 0x27);
        varChar(NCMTIPI.obterTexto(""), CabecalhoGinfes.obterTexto(""), 61 & 0x6A);
        smallInt(NCMTIPI.obterTexto(""), CabecalhoGinfes.obterTexto("")).classeEnum(EnumSimNao.class);
        smallInt(NCMTIPI.obterTexto(""), CabecalhoGinfes.obterTexto(""));
        // Precision 93 & 0x2E is 12, with scale 2.
        numeric(NCMTIPI.obterTexto(""), CabecalhoGinfes.obterTexto(""), 93 & 0x2E, 2);
        varChar(NCMTIPI.obterTexto(""), CabecalhoGinfes.obterTexto(""), 78 & 0x37);
        smallInt(NCMTIPI.obterTexto(""), CabecalhoGinfes.obterTexto("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(NCMTIPI.obterTexto(""),"");
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(CabecalhoGinfes.obterTexto(""),"");
    }

}
