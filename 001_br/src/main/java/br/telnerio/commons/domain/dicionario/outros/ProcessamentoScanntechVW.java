/*
 * Describes a Visao subclass by overriding three of its hooks. adicionaColunas declares typed
 * columns through the inherited builder calls, adicionaChavesEstrangeiras declares four foreign
 * keys, and getSQL supplies the query text. Every table, column and query value comes from the
 * IiIIiiiiiiIiiI helpers of LancamentoBB and CupomFiscalReferenciadoNFE rather than from literals
 * in this class.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;

public class ProcessamentoScanntechVW extends Visao {

    /**
     * The superclass receives two values built by the IiIIiiiiiiIiiI helpers, and they are built
     * again on each construction.
     */
    public ProcessamentoScanntechVW(){
        super(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaColunas() {
        // Only this serial column gets chained constraints: it is not null and hidden from the
        // grid. The rest have no chained calls apart from the two enum bindings below.
        serial("", "").notNull().notMostrarGrid();
        bigInt(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")
        );
        // classeEnum binds this small-integer column to the TipoProcessamentoScanntech enum class.
        smallInt(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")
        ).classeEnum(TipoProcessamentoScanntech.class);
        text(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")
        );
        // The same kind of binding, here to StatusTransacaoScanntech. The smallInt columns after
        // it have no enum class.
        smallInt(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")
        ).classeEnum(StatusTransacaoScanntech.class);
        smallInt(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")
        );
        date(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")
        );
        bigInt(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")
        );
        dateTime(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")
        );
        smallInt(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")
        );
        text(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")
        );
        text(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")
        );
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // 1 ^ 3 is binary 01 XOR 11 = 10, which is 2. The other keys pass 5 >> 1 = 2, -(-2) = 2
        // and 1 ^ 3 = 2, so all four foreign keys get the same atributos value.
        addChaveEstrangeira(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), "", "").atributos(
                        1 ^ 3);
        addChaveEstrangeira(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""),
                LancamentoBB.IiIIiiiiiiIiiI(""), "").atributos(5 >> 1);
        // Unlike the other three keys, this one passes the CupomFiscalReferenciadoNFE value first
        // and the LancamentoBB value second.
        addChaveEstrangeira(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""),
                LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), "").atributos(
                        -(-2));
        addChaveEstrangeira(LancamentoBB.IiIIiiiiiiIiiI(""),
                CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""),
                LancamentoBB.IiIIiiiiiiIiiI(""), "").atributos(1 ^ 3);

    }

    @Override
    public String getSQL() {
        // The query text is returned straight from the helper call. Nothing in this class checks
        // it against the columns declared in adicionaColunas.
        return CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("");
    }
}
