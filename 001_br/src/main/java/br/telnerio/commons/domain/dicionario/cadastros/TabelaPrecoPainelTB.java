/*
 * Defines a resettable cadastro table with a serial key and three optional text columns of lengths
 * 30, 40 and 255. It overrides no key or listener hooks.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

public class TabelaPrecoPainelTB extends Tabela {
    public TabelaPrecoPainelTB() {
        super(IProvedorSMS.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(IProvedorSMS.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", AbstractRegraNegocio.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // None of the three varChars calls notNull, so each of them may be empty.
        varChar("", IProvedorSMS.IiIIiiiiiiIiiI(""), 30);
        varChar(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 40);
        varChar(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), 255);
    }
}
