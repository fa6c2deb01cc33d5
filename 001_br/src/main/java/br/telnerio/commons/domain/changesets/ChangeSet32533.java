/*
 * Defines the change set tagged 6.10.64, whose executa makes twenty-four adicionarColuna calls in
 * a fixed order. Twenty-two of them take both arguments from IiIIiiiiiiIiiI on
 * RetornoImpressaoRpsNfse and FiltroGridWrapper, and the two in the middle pass an empty literal
 * as the first argument instead. The class keeps no state, and all of its work happens inside the
 * one executa call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;

@DBChangeset("6.10.64")
public class ChangeSet32533 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Sixteen calls with the same source text run here, and each one computes its own
        // arguments just before it is called. Merge or drop any of them only if you know the
        // static helpers return the same value every time.
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        // These two calls differ from the calls around them. The first argument is the empty
        // literal and only one computed value is passed, taken here from RetornoImpressaoRpsNfse
        // and on the next line from FiltroGridWrapper.
        adicionarColuna("", RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
        adicionarColuna("", FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        // Six more calls with the first pairing follow. Because executa catches nothing, an
        // exception from any earlier call means none of these run.
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        adicionarColuna(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
    }

}
