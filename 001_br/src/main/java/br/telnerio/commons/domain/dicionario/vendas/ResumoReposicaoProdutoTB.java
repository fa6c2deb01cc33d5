/*
 * Defines a sales-type database table by extending Tabela. The constructor hands Tabela two
 * strings built by IiIIiiiiiiIiiI, the type TipoTabela.VENDAS, a one-column primary key and the
 * reset flag. Three methods then fill in the table: adicionaColunas declares the columns,
 * adicionaChavesUnicas adds one unique key over three columns, and adicionaChavesEstrangeiras adds
 * two foreign keys. No identifier is spelled out in this code: each one comes from an
 * IiIIiiiiiiIiiI call on VariacaoHelper or DocumentoFiscalEletronicoReferenciado, or is an empty
 * literal.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.VariacaoHelper;

public class ResumoReposicaoProdutoTB extends Tabela {
    /**
     * Registers the table with the sales type and sets its primary key from a key string and a
     * one-element array, so the primary key covers a single column.
     */
    public ResumoReposicaoProdutoTB() {
        super(VariacaoHelper.IiIIiiiiiiIiiI(""),
              DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        this.setChavePrimaria(VariacaoHelper.IiIIiiiiiiIiiI(""),
                              new String[] { "" });
        // Passing true turns on the reset flag that Tabela keeps for this table; passing false
        // would turn it off.
        this.setPodeResetar(true);
    }

    /**
     * Declares each column through Tabela's builder calls. Each call takes two identifier strings.
     * The column type comes from the method called (serial, bigInt, integer, date or numeric), or,
     * for dominio, from the Dominio constant passed in.
     */
    public void adicionaColunas() {
        // Only this serial column and the two bigInt columns after it chain notNull(); no later
        // call in this method does.
        this.serial("", "").notNull();
        this.bigInt(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI("")).notNull();
        this.bigInt(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI("")).notNull();
        this.integer(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.date(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.integer(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""));
        // Every dominio column takes its type from Dominio.QUANTIDADE or Dominio.PRECO6. All
        // columns that pass the same constant therefore share one type definition instead of each
        // stating its own size.
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.integer(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        // Plain integer and date columns are mixed in among the dominio ones here; none of them
        // has a Dominio or a size argument.
        this.integer(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.integer(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.integer(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.date(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.date(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        // Unlike the dominio columns, these numeric columns give their size as the literals 12 and
        // 2. Changing that size means editing each of the four numeric calls in this method.
        this.numeric(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""), 12, 2);
        this.numeric(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""), 12, 2);
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.numeric(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""), 12, 2);
        this.numeric(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                  VariacaoHelper.IiIIiiiiiiIiiI(""), 12, 2);
        // The method ends with two more QUANTIDADE columns; new columns are added by further
        // builder calls in this method.
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
        this.dominio(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     VariacaoHelper.IiIIiiiiiiIiiI(""));
    }

    /**
     * The array lists three columns that together form one unique key, so no two rows may hold the
     * same values in all three. If a column named here is renamed in adicionaColunas, it must be
     * renamed here as well.
     */
    public void adicionaChavesUnicas() {
        this.addChaveUnica(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new String[] {
                           VariacaoHelper.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                           VariacaoHelper.IiIIiiiiiiIiiI("") });
    }

    /**
     * Adds the table's two foreign keys with four-argument addChaveEstrangeira calls. The two
     * calls differ only in their third argument: an empty literal in the first and a helper-built
     * string in the second.
     */
    public void adicionaChavesEstrangeiras() {
        this.addChaveEstrangeira(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                                 VariacaoHelper.IiIIiiiiiiIiiI(""), "", "");
        this.addChaveEstrangeira(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                                 VariacaoHelper.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                                 "");
    }
}
