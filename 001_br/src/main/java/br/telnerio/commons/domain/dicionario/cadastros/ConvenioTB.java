/*
 * Table model for TipoTabela.CADASTROS whose overrides declare a notNull serial column and two
 * varChar columns, and register one candidate key rather than foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

public class ConvenioTB extends Tabela {

    public ConvenioTB(){
        super(ResponseVariacao.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ResponseVariacao.IiIIiiiiiiIiiI(""), "");
    }
    
    @Override
    public void adicionaColunas() {
        serial("", InformacaoProtocolo.IiIIiiiiiiIiiI("")).notNull();
        // The last argument is the varChar size: 14 characters here and 40 for the next column.
        varChar("", ResponseVariacao.IiIIiiiiiiIiiI(""), 14);
        varChar(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), 40);
    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key is built from a computed name and an empty second argument.
        addChaveCandidata(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "");
    }

}
