/*
 * Supplies a virtual, filterable grid column whose value is computed by the
 * PROMOCAO_VIGENTE_POR_FILIAL SQL function, scoped to the session's current branch.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoEstadoMercadoLivre;

public class ColunaCustomizavelPromocaoVigente extends ColunaCustomizavelGrid {

    public ColunaCustomizavelPromocaoVigente(Sessao sessao) {
        super(sessao, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {
        ColunaSQL colunaVigente = new ColunaSQL(Funcao.PROMOCAO_VIGENTE_POR_FILIAL, RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""));
        // The branch id is read from the session each time the column is generated, not at
        // construction. The array order sets the order of the function's parameters.
        colunaVigente.setParametrosFuncao(new Object[]{RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), this.getSessao().getIdFilial()});
        colunaVigente.setVirtual(true);
        colunaVigente.setPermitiFiltrarColunaCustomizavel(true);

        return colunaVigente;
    }

}
