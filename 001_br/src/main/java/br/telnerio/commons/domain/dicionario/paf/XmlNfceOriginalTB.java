/*
 * Defines a PAF_ECF table with a non-null serial column, a non-null bigInt column and a bytea
 * column, and passes true to setPodeResetar in its constructor.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

public class XmlNfceOriginalTB extends Tabela {
    public XmlNfceOriginalTB(){
        super(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                TransmissaoNfceServidor.IiIIiiiiiiIiiI(""),
                TipoTabela.PAF_ECF);
        setChavePrimaria(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "");
        // (2 ^ 3) is 1, so the argument is 1 != 0, which is true.
        setPodeResetar((2 ^ 3) != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("", TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).notNull();

        // Only this bigInt column and the serial column above carry notNull; the bytea column does
        // not.
        bigInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).notNull();
        bytea(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
    }
}
