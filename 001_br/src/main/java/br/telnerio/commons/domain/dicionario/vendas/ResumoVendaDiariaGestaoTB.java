/*
 * Defines a second sales-type table in the same way as the first. The constructor passes strings
 * built by IiIIiiiiiiIiiI, TipoTabela.VENDAS, a one-column primary key and the reset flag to
 * Tabela. Three methods then add its columns, a four-column unique key and two foreign keys. Here
 * GnreLoteProcessado and ImpostoNFE supply the identifier strings.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ResumoVendaDiariaGestaoTB extends Tabela {
    public ResumoVendaDiariaGestaoTB() {
        super(GnreLoteProcessado.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        this.setChavePrimaria(GnreLoteProcessado.IiIIiiiiiiIiiI(""),
                              new String[] { "" });
        this.setPodeResetar(true);
    }

    public void adicionaColunas() {
        // As in the other table, only the serial column and the two bigInt columns are marked
        // notNull().
        this.serial("", "").notNull();
        this.bigInt(ImpostoNFE.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")).notNull();
        this.bigInt(ImpostoNFE.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")).notNull();
        this.integer(ImpostoNFE.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
        // This date column has an empty literal as its first argument; every other column here,
        // apart from the serial one, builds both of its arguments with IiIIiiiiiiIiiI.
        this.date("", ImpostoNFE.IiIIiiiiiiIiiI(""));
        // Two QUANTIDADE and two PRECO6 dominio columns end the list and take their types from
        // those Dominio constants.
        this.dominio(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     ImpostoNFE.IiIIiiiiiiIiiI(""));
        this.dominio(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE,
                     ImpostoNFE.IiIIiiiiiiIiiI(""));
        this.dominio(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     ImpostoNFE.IiIIiiiiiiIiiI(""));
        this.dominio(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                     ImpostoNFE.IiIIiiiiiiIiiI(""));
    }

    /**
     * The array holds four entries, so rows may not repeat all four values together.
     */
    public void adicionaChavesUnicas() {
        this.addChaveUnica(GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] {
                           ImpostoNFE.IiIIiiiiiiIiiI(""), "", GnreLoteProcessado.IiIIiiiiiiIiiI(""),
                           ImpostoNFE.IiIIiiiiiiIiiI("") });
    }

    /**
     * Follows the other table's pattern: two foreign keys whose calls differ only in the third
     * argument.
     */
    public void adicionaChavesEstrangeiras() {
        this.addChaveEstrangeira(GnreLoteProcessado.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), "",
                                 "");
        this.addChaveEstrangeira(GnreLoteProcessado.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""),
                                 "");
    }
}
