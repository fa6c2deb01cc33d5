/*
 * Describes a financial-type database table to the Tabela model. The constructor fixes the table's
 * names, its type TipoTabela.FINANCEIRO and its primary key, and the three overridden hooks list
 * the table's columns, foreign keys and indices. The hooks only register definitions through
 * inherited Tabela methods; nothing here reads or writes rows. setPodeResetar(true) marks the
 * table as resettable for whatever Tabela logic checks that flag.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutoImagemEcommerceTrayCommerce;

public class EventoFinanceiroDestinoTB extends Tabela {

    public EventoFinanceiroDestinoTB() {
        super(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        // The key column array has exactly one element, so the primary key covers a single column.
        setChavePrimaria(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {

        // Nine columns are declared here. Only this serial column is marked notNull, so every
        // other column in this table accepts null.
        serial("", ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).notNull();
        bigInt(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        date("", RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
        // Read as SQL NUMERIC precision 12 and scale 2, this allows at most 10 digits before the
        // decimal point and 2 after it, so the largest value is 9999999999.99.
        numeric("", ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 12, 2);
        text(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        bigInt(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        bigInt(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        bigInt(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        bigInt(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Six foreign keys are registered. The first three calls pass six arguments and the last
        // three pass four. Only the final two chain atributos(3) on the returned key, so that
        // setting applies to those two keys and no others.
        this.addChaveEstrangeira(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), "", ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
        this.addChaveEstrangeira(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), "", RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        this.addChaveEstrangeira(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), "", ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
        this.addChaveEstrangeira(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), "");
        this.addChaveEstrangeira(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).atributos(3);
        this.addChaveEstrangeira(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), "").atributos(3);
    }

    @Override
    public void adicionaIndices() {
        // Each of the three indices gets a one-element column array, so every index here covers a
        // single column.
        this.addIndice(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new String[]{RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")});
        this.addIndice(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new String[]{RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")});
        this.addIndice(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new String[]{RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")});
    }
}
