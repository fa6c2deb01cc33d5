/*
 * Defines a TipoTabela.CADASTROS table for the Tabela base in the same form as ExcecaoEstadoTB.
 * The constructor sets up the table and its primary key, adicionaColunas declares fifty-three
 * columns in call order, and adicionaChavesEstrangeiras adds two foreign keys. Most arguments come
 * from IiIIiiiiiiIiiI calls on VolumeTransportadoraNFE or RetornoConsultaCertificado. The columns
 * are mostly text, varChar, numeric and dominio entries; two are marked notNull and three are
 * hidden from the grid.
 */
package br.telnerio.commons.domain.dicionario.integracao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ProdutoAlertaFiscalTB extends Tabela {
    /**
     * The constructor passes the same TipoTabela.CADASTROS kind as ExcecaoEstadoTB.
     * setChavePrimaria runs only after super has received the table's values.
     */
    public ProdutoAlertaFiscalTB() {
        super(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),  TipoTabela.CADASTROS);
        this.setChavePrimaria(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""),"" );
    }

    public void adicionaColunas() {

        // Only this serial column and one text column further down are chained with notNull. This
        // column and the two bigInt columns after it are the only ones hidden from the grid by
        // notMostrarGrid.
        this.serial("", "").notNull().notMostrarGrid();
        this.bigInt(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
        this.bigInt(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // The dominio entries take a shared Dominio constant rather than a size argument.
        // CODIGOPRODUTO is used for these two, NOME_PRODUTO for the next one, and PERCENTUAL for
        // six later columns.
        this.dominio("", Dominio.CODIGOPRODUTO, RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        this.dominio(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        this.dominio(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, "");
        // The varChar lengths in this method are 3, 10, 50, 100 and 255. Each number is passed
        // straight into its own varChar call, so changing one affects only that column.
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 10);
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 10);
        this.bigInt(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.text(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.text(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 10);
        this.text(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.dateTime(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.dateTime(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.text(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        // From here the list runs mostly in alternating groups of PERCENTUAL dominio entries and
        // length-3 varChar columns, with numeric columns added further down.
        this.dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 3);
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 3);
        this.dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 3);
        this.text(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")).notNull();
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 255);
        // All nine numeric columns in this method receive 12 and 2 as their two number arguments,
        // so they share one size setting.
        this.numeric(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 12, 2);
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 50);
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 3);
        this.text(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.text(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 3);
        this.dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 3);
        this.dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 10);
        // Like dateTime and integer, each text column takes only the two helper values and no
        // size.
        this.text(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 3);
        this.numeric(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 12, 2);
        this.numeric(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 12, 2);
        this.numeric(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 12, 2);
        this.numeric(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 12, 2);
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 100);
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 3);
        this.numeric(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 12, 2);
        this.numeric(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 12, 2);
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 100);
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 3);
        this.numeric(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 12, 2);
        this.numeric(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 12, 2);
        // Two length-50 varChar columns and two integer columns close the list. Any column added
        // after them comes last in call order.
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 50);
        this.varChar(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), 50);
        this.integer(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        this.integer(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));

    }

    /**
     * Two foreign keys are added here, one per addChaveEstrangeira call, against one in
     * ExcecaoEstadoTB. The helper classes that supply the first three values alternate in opposite
     * order between the two calls.
     */
    public void adicionaChavesEstrangeiras() {
        this.addChaveEstrangeira(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), "");
        this.addChaveEstrangeira(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), "");
    }
}
