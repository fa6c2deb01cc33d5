package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import evlarix.integracao.anotaai.json.Response;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {

    private TipoCalculoCusto tipoCusto;
	
    // Adds the returned-movement cost as a sub-select column, unless the current cost is used
    private void addColunaCustoMovimentoDevolucao(USelect consulta) {

        if (tipoCusto.isAtual())
            return;
        
        USelect subConsulta = new USelect(Response.IiIIiiiiiiIiiI(""), "");
        subConsulta.add(new ColunaSQL(getColunaCustoMovimentoEstoque(), ""));
        subConsulta.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        subConsulta.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        subConsulta.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        subConsulta.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        subConsulta.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3));
        subConsulta.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subConsulta.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Response.IiIIiiiiiiIiiI("")));
        subConsulta.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Response.IiIIiiiiiiIiiI("")));

        subConsulta.setLimit(1);

        consulta.add(new ColunaSQL(subConsulta));
    }
        
    /**
     * Retorna a coluna de custo do movimento de estoque conforme o tipo de custo
     * 
     * @return nome da coluna de custo
     */
    private String getColunaCustoMovimentoEstoque() {
        switch (this.tipoCusto) {
            case CUSTO_MEDIO:
                return ImpostoNFE.IiIIiiiiiiIiiI("");
            case CUSTO_REFERENCIA:
                return Response.IiIIiiiiiiIiiI("");
            default:
                return ImpostoNFE.IiIIiiiiiiIiiI("");
        }
    }
}
