/*
 * Builds a CADASTROS table on top of AbstractTributacaoEstadoTB. The parent's columns come first,
 * one required bigInt column follows, and five foreign keys link the table to other tables.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

public class GrupoProdutoTributacaoEstadoTB extends AbstractTributacaoEstadoTB {

    public GrupoProdutoTributacaoEstadoTB() {
        // The false flag and the literal go straight to AbstractTributacaoEstadoTB, and that class
        // decides what they control.
        super(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), false, "", TipoTabela.CADASTROS);
        setChavePrimaria(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Running the parent's column setup first puts its columns ahead of the added one. Without
        // this call, only the bigInt below would be added here.
        super.adicionaColunas();
        bigInt(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI("")).notNull();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""), "");
        // Only this last key gets a descricao, which is set on the object that addChaveEstrangeira
        // returns.
        addChaveEstrangeira(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DadosOperacaoCiot.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), "").descricao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
    }
}
