/*
 * Defines a PAF_ECF-category table as a Tabela subclass. The constructor gives the parent two
 * names and the category and sets the primary key, and adicionaColunas registers the columns in
 * order through the parent's typed builders. No resettable flag, keys or indices are declared
 * here.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ProdutoItemWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class FilaPdvTB extends Tabela {

    public FilaPdvTB() {
        super(ProdutoItemWeb.IiIIiiiiiiIiiI(""),
              X509Data.IiIIiiiiiiIiiI(""),
              TipoTabela.PAF_ECF);

        this.setChavePrimaria(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // Only this serial column gets notNull; none of the later columns chain it, so their
        // nullability is whatever the parent's builders default to.
        serial("", "").notNull();
        bigInt(X509Data.IiIIiiiiiiIiiI(""), "");
        bigInt(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "");
        smallInt(X509Data.IiIIiiiiiiIiiI(""), "");
        bytea(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "");
        bigInt(X509Data.IiIIiiiiiiIiiI(""), "");
        smallInt(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "");
        integer(X509Data.IiIIiiiiiiIiiI(""), "");
        bigInt(ProdutoItemWeb.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
    }

}
