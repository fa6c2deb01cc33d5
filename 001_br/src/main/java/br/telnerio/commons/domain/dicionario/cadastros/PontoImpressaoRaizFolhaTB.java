/*
 * Describes a CADASTROS table with reset enabled. The constructor passes one identifier from an
 * IiIIiiiiiiIiiI call and a literal empty string as its second argument, then sets the primary
 * key. adicionaColunas registers a hidden serial column plus three bigInt columns, and
 * adicionaChavesEstrangeiras adds three foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

public class PontoImpressaoRaizFolhaTB extends Tabela {

    public PontoImpressaoRaizFolhaTB() {
        super(EnderecoSimples.IiIIiiiiiiIiiI(""), "", TipoTabela.CADASTROS);
        setChavePrimaria(EmbalagemController.IiIIiiiiiiIiiI(""), "");
        // !(false) is true, so reset is enabled.
        setPodeResetar(!(false));
    }

    @Override
    public void adicionaColunas() {
        serial("", EnderecoSimples.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The first two bigInt columns are notNull; the third accepts nulls.
        bigInt(EmbalagemController.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI("")).notNull();
        bigInt(EmbalagemController.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI("")).notNull();
        bigInt(EmbalagemController.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(EmbalagemController.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(EnderecoSimples.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""), "");
        // Repeats the argument expressions of the first key call.
        addChaveEstrangeira(EmbalagemController.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""), "");

    }
}
