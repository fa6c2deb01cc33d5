/*
 * Defines a CADASTROS Tabela with a one-column primary key and five columns: a not-null serial, a
 * bigInt, two text columns and a date-time. It adds a single foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

import evlarix.integracao.food99.json.OtherFee;

public class MensagemUsuarioTB extends Tabela {

    public MensagemUsuarioTB() {
        super(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        String nomeChave = ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
        // -(-1) is 1 and 2 & 5 is 0, so the single key column goes in slot 0.
        String[] colunasChave = new String[-(-1)];
        colunasChave[2 & 5] = "";
        setChavePrimaria(nomeChave, colunasChave);
    }

    @Override
    public void adicionaColunas() {
        serial("", OtherFee.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""));
        text(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
        text(OtherFee.IiIIiiiiiiIiiI(""), "");
        dateTime(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This is the table's only foreign key; no index or unique key is added.
        addChaveEstrangeira(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                OtherFee.IiIIiiiiiiIiiI(""), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
    }

}
