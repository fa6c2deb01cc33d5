/*
 * Declares a table schema for the Tabela framework. The constructor passes the base class its
 * identifying strings, a true flag and the CADASTROS table type, then sets a one-column primary
 * key and turns on setPodeResetar. The four overrides each register one part of the schema: the
 * column list, one unique key, three foreign keys and one candidate key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class PromocaoHierarquiaTB extends Tabela {

    public PromocaoHierarquiaTB() {
        // The third argument !(!true) evaluates to true. This super call takes five arguments,
        // while the other tables here use the three-argument form.
        super(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""),
                !(!true),
                AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

        this.setChavePrimaria(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), new String[]{
            ""});
        // (-(-1)) != 0 is 1 != 0, so the reset flag is set to true.
        this.setPodeResetar((-(-1)) != 0);
    }

    @Override
    public void adicionaColunas() {
        // notNull and notMostrarGrid are chained on the object that serial returns, so this column
        // is both required and hidden from the grid.
        this.serial("", AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The third argument 91 & 45 works out to 9, because binary 1011011 AND 0101101 gives
        // 0001001.
        this.varChar("", GrupoTotalIbsUF.IiIIiiiiiiIiiI(""),
                (91 & 45));
        // 127 & 30 keeps every bit of 30, so the value passed is 30.
        this.varChar(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), (127 & 30)).notMostrarGrid();
        // dominio columns get their type from a Dominio constant (PRECO6, PERCENTUAL, QUANTIDADE)
        // and take no numeric argument.
        this.dominio("", Dominio.PRECO6, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        this.dominio(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));

        // These three PRECO6 columns are hidden from the grid, while the PRECO6 and PERCENTUAL
        // columns above stay visible.
        this.dominio(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Dominio.PRECO6, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).notMostrarGrid();
        this.dominio(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Dominio.PRECO6, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).notMostrarGrid();
        this.dominio(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Dominio.PRECO6, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")).notMostrarGrid();

        this.bigInt(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        this.bigInt(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        this.dominio(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        this.smallInt(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        this.smallInt(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        this.dominio(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key covers two columns, given as a String array.
        this.addChaveUnica(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), new String[]{
            "", AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")});
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The foreign keys are registered with six, four and four string arguments, and only the
        // last one is configured further.
        this.addChaveEstrangeira(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
                GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), "",
                AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        this.addChaveEstrangeira(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""),
                AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), "");

        // atributos receives 5 >> 1, which is 2.
        this.addChaveEstrangeira(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), "", AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), "")
        .atributos((5 >> 1));
    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key also covers two columns, passed as an array in the same way as the
        // unique key.
        this.addChaveCandidata(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), new String[]{"",
            AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")});
    }
}
