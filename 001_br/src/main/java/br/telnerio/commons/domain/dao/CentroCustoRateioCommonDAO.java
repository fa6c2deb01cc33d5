/*
 * Loads and queries CentroCustoRateio rows and gives each loaded row a text label for its cost
 * centre. getObjeto looks the centre up through CentroCustoCommonRN, formats its long code with
 * the mask for its level and company configuration, then stores the combined text. Lookups and
 * deletes by lancamento use OrigemRateioCentroCusto to choose the column that holds the lancamento
 * id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.ConfiguracaoCentroCusto;
import br.telnerio.commons.domain.regranegocio.CentroCustoCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCentroCustoCommonRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.Token;

public class CentroCustoRateioCommonDAO extends AbstractDAO<CentroCustoRateio> {

    @Override
    protected CentroCustoRateio getObjeto(Sql sql){
        CentroCustoRateio centroCustoRateio = super.getObjeto(sql);

        // The centre is fetched by id for every row loaded. When it is not found, the label is
        // left unset.
        CentroCusto centroCusto = CentroCustoCommonRN.getInstance().buscarPorId(centroCustoRateio.getIdCentroCusto());
        if(centroCusto != null) {
            ConfiguracaoCentroCusto configuracao = ConfiguracaoCentroCustoCommonRN.getInstance().buscaConfiguracao(centroCusto.getIdEmpresa());
            String mascara = CentroCustoRN.getInstance().getMascara(centroCusto.getNivelCentro(), configuracao);
            String centroCustoFormatado = Util.formatarString(centroCusto.getCodigoExtenso(), mascara);
            // The label is codigoReduzido, a separator, the formatted code, a space and the
            // description. For codigoReduzido 12, formatted code 1.01 and description Vendas, it
            // reads 12, the separator, then 1.01 Vendas.
            centroCustoRateio.setCentroCusto(new StringBuilder(centroCusto.getCodigoReduzido())
                    .append(Token.IiIIiiiiiiIiiI(""))
                    .append(centroCustoFormatado)
                    .append(new StringBuilder()
                            .insert(0, " ")
                            .append(centroCusto.getDescricao()).toString()).toString());
        }
        return centroCustoRateio;
    }

    public List<CentroCustoRateio> buscaRateiosPorCentroCusto(Long idCentroCusto) {
        return buscarLista(new Condicao(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCentroCusto));
    }

    /**
     * The origin supplies both the column compared with idLancamento and the value of origem, so
     * equal ids from different origins are kept apart.
     */
    public List<CentroCustoRateio> buscaRateiosLancamentos(OrigemRateioCentroCusto origemRateioCentroCusto, Long idLancamento) {
        return buscarLista(new Condicao(origemRateioCentroCusto.getAtributo(), Operador.IGUAL, idLancamento)
                ,new Condicao("origem", Operador.IGUAL, origemRateioCentroCusto.getId().intValue()));
    }

    /**
     * Deletes by the origin's column and idLancamento only; no origem condition is added here.
     */
    public void excluirRateios(Sessao sessao, OrigemRateioCentroCusto origemRateioCentroCusto, Long idLancamento) {
        excluir(sessao, new Condicao(origemRateioCentroCusto.getAtributo(), Operador.IGUAL, idLancamento));
    }

}
