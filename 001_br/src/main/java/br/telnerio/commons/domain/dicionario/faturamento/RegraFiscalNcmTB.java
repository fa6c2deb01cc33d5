/*
 * Declares a fiscal-rule table in the NOTAS_FISCAIS group with two varChar columns, capped at 8
 * and 3 characters. These sit next to a hidden serial column and a required bigInt. The
 * constructor sets identity, primary key and reset permission. The other hooks add one described
 * foreign key and one index, all named through static helper calls.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class RegraFiscalNcmTB extends Tabela {

    public RegraFiscalNcmTB() {
        super(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), "");
        // Enables reset for this table through the inherited setter.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", LogManager.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI("")).notNull();
        // Limit 8, the widest text column in these fiscal-rule tables.
        varChar(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), 8);
        // A second, shorter text column with a limit of 3; neither varChar has notNull chained, so
        // both stay optional.
        varChar(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), 3);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // descricao is applied to the builder that addChaveEstrangeira returns.
        addChaveEstrangeira(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""),
                TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), "").descricao(LogManager.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaIndices() {
        addIndice(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    }
}
