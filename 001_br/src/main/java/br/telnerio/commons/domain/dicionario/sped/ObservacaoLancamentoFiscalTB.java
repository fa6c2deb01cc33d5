/*
 * Defines a CADASTROS table with a serial key, a varchar of 6, a text column and a smallint mapped
 * to an enum, and publishes it through the table API. The constructor sets the API description and
 * the primary key, and the hooks add one unique key and one candidate key.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBaseCalculoObservacoesFiscais;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

import evlarix.integracao.anotaai.json.Item;

@SuppressWarnings("serial")
public class ObservacaoLancamentoFiscalTB extends Tabela {

    public ObservacaoLancamentoFiscalTB() {
        super(Item.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setDescricaoTabelaApi(Item.IiIIiiiiiiIiiI(""));
        setChavePrimaria(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", Item.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        varChar("", ProdutoClienteFGF.IiIIiiiiiiIiiI(""), 6).notNull(); 
        text(Item.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI("")).notNull(); 
        // classeEnum ties the stored smallint to TipoBaseCalculoObservacoesFiscais values; this is
        // the only column that may be null.
        smallInt(Item.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI("")).classeEnum(TipoBaseCalculoObservacoesFiscais.class);
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(Item.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), "");
    }
    

    /**
     * Publication is switched on unconditionally, with no check on any column or setting.
     */
    @Override
    protected void adicionaPublicaApi() {
        setPublicaApi(true);
    }
}
