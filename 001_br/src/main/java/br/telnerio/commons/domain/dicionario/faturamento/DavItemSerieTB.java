/*
 * Describes a VENDAS table with a hidden serial key, a bigInt and a 40-character varChar. It
 * declares one foreign key and one index, and the reset flag is on.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

public class DavItemSerieTB extends Tabela {

    public DavItemSerieTB() {
        super(InformacaoSuplementarMDFE.texto(""), ResultadoSicoob.texto(""), TipoTabela.VENDAS);
        setChavePrimaria(InformacaoSuplementarMDFE.texto(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial key is not null and is kept out of the grid by notMostrarGrid.
        serial("", ResultadoSicoob.texto("")).notNull().notMostrarGrid();
        bigInt(InformacaoSuplementarMDFE.texto(""), ResultadoSicoob.texto(""));
        // The text column is capped at 40 characters.
        varChar(InformacaoSuplementarMDFE.texto(""), ResultadoSicoob.texto(""), 40);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(InformacaoSuplementarMDFE.texto(""), ResultadoSicoob.texto(""), InformacaoSuplementarMDFE.texto(""), "");
    }

    @Override
    public void adicionaIndices() {
        addIndice(ResultadoSicoob.texto(""), InformacaoSuplementarMDFE.texto(""));
    }
}
