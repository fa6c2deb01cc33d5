/*
 * Defines a NOTAS_FISCAIS table with a serial key column and bigint, smallint, varchar and text
 * columns, plus three foreign keys. The constructor sets the identifiers and primary key and
 * allows reset. adicionaColunas and adicionaChavesEstrangeiras register the columns and keys in
 * the order they are written. Each column call returns an object, so options such as notNull or
 * classeEnum can be chained onto it.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoResponsavelSeguro;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;

public class ManifestoSeguroTB extends Tabela {

    public ManifestoSeguroTB() {
        super(ProductBatch.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(ProductBatch.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {

        serial("", "").notNull();
        bigInt(Endereco.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));
        // This smallint column is bound to the TipoResponsavelSeguro enum through classeEnum,
        // which is chained onto the column that smallInt returns.
        smallInt(Endereco.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(TipoResponsavelSeguro.class);
        bigInt(Endereco.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));
        // The three varchar columns here are capped at 60, 18 and 20 characters. A value of 21
        // characters fits only the first column.
        varChar(Endereco.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 60);
        varChar(Endereco.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 18);
        varChar(Endereco.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 20);
        // The text column is given no length, unlike the varchar columns above it.
        text(Endereco.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));
        bigInt(Endereco.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {

        addChaveEstrangeira(Endereco.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), "");
        // Only this one of the three foreign keys gets a descricao, which is chained onto the key
        // returned by addChaveEstrangeira.
        addChaveEstrangeira(ProductBatch.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), "")
                .descricao(Endereco.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ProductBatch.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), "");

    }

}
