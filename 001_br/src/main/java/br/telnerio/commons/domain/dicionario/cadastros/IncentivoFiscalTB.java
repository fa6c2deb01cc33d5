/*
 * Declares a CADASTROS table with a serial column and one 40-character text column, and attaches a
 * listener that acts after each action on the table. In afterAction the listener asks SGBDManager
 * whether a named table exists in the database, and only then calls
 * IncentivoFiscalCommonRN.popular. The before-action and update hooks are empty, so nothing runs
 * there.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.TabelaListener;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.IncentivoFiscalCommonRN;

public class IncentivoFiscalTB extends Tabela {

    public IncentivoFiscalTB() {
        super(PagamentoSelfParking.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        setChavePrimaria(PagamentoSelfParking.IiIIiiiiiiIiiI(""), "");
        // The expression 0x00000005 == 0x00000005 is always true, so reset is allowed just as with
        // a literal true.
        setPodeResetar(0x00000005 == 0x00000005);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is required and hidden from the grid by notMostrarGrid.
        serial("", CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), 40);

    }

    @Override
    protected void adicionaTabelaListener() {
        // Registers an anonymous TabelaListener in which only afterAction holds logic.
        setTabelaListener(new TabelaListener() {

            @Override
            public void beforeAction(Tabela tabela, int codigoAcao) throws UnicoMensagemUsuarioException {

            }

            @Override
            public void afterAction(Tabela tabela, int codigoAcao) throws UnicoMensagemUsuarioException {
                // Skips the call when the database lacks the checked table, so popular is not
                // reached before that table exists.
                if (SGBDManager.getInstance()
                        .existeTabela(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""))) {
                    // Passes null as the argument; how popular treats null is decided inside
                    // IncentivoFiscalCommonRN.
                    IncentivoFiscalCommonRN.getInstance().popular(null);
                }
            }

            @Override
            public void beforeUpdateAction(Tabela tabela, int codigoAcao) throws UnicoMensagemUsuarioException {

            }

            @Override
            public void afterUpdateAction(Tabela tabela, int codigoAcao) throws UnicoMensagemUsuarioException {

            }
        });
    }
}
