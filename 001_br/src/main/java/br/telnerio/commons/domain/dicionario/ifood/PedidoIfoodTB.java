/*
 * Declares a sixteen-column table as a Tabela subclass: the constructor sets the table kind OUTRAS
 * and the primary key, adicionaColunas builds the columns in call order, and adicionaChavesUnicas
 * registers one unique key. Two smallInt columns are bound to enum classes through classeEnum,
 * StatusPedidoIfood and TipoPedidoEvlarix.
 */
package br.telnerio.commons.domain.dicionario.ifood;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoRetornoEventoMDFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.pojo.StatusPedidoIfood;

public class PedidoIfoodTB extends Tabela {

    public PedidoIfoodTB() {
        super(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS);
        setChavePrimaria(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), "");

    }

    @Override
    public void adicionaColunas() {
        serial("", InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), 40);
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), 16);
        // This smallInt is the only enum-bound column that is also marked notNull; the
        // TipoPedidoEvlarix column further down has no notNull.
        smallInt(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusPedidoIfood.class).notNull();

        dateTime("", ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")).notNull();
        // The 12 and 2 follow SQL NUMERIC precision and scale: 12 digits in all with 2 after the
        // point, so the largest value is 9999999999.99.
        numeric("", InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), 12, 2).notNull();
        text(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""));
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), 60);
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), 40);
        bigInt(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""));

        // The other smallInt columns, here and below, carry no classeEnum, so only two of the five
        // smallInt columns are tied to enum classes.
        smallInt(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoPedidoEvlarix.class);
        smallInt(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""));
        dateTime(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""));
        smallInt(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""));
        text(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""));
        smallInt(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesUnicas() {
        // Registers the table's single unique key from two values supplied by the two helper
        // classes.
        addChaveUnica(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""));
    }
}
