package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.conciliacaorecebimento.IntegracaoConciliacaoRecebimento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.dao.ConciliacaoRecebimentoDAO;

import com.google.common.collect.Lists;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConciliacaoRecebimentoRN extends AbstractRegraNegocio<ConciliacaoRecebimento, ConciliacaoRecebimentoDAO> {
    public void removerRegistros(Sessao sessao, LocalDate dataInicio, LocalDate dataFinal) {
        List<ConciliacaoRecebimento> registros = getDao().buscarRegistrosPorData(dataInicio, dataFinal, null, Collections.singletonList(sessao.getIdFilial()), null);

        if (Util.listNullOrEmpty(registros))
            return;

        var idsConciliacao = registros.stream().map(ConciliacaoRecebimento::getId).collect(Collectors.toList());

        var idsTitulos = registros.stream().map(ConciliacaoRecebimento::getIdFinanceiro).filter(i -> !Util.longNullOuZero(i)).collect(Collectors.toList());
        var idsMovimentacoes = registros.stream().map(ConciliacaoRecebimento::getIdContaCorrenteLancamento).filter(i -> !Util.longNullOuZero(i)).collect(Collectors.toList());

        List<String> idsVendasConciliadora = new ArrayList<>();
        for (var x : registros) {
            if (!Util.longNullOuZero(x.getIdFinanceiro()))
                idsVendasConciliadora.add(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + x.getIdFinanceiro());
            else if (!Util.longNullOuZero(x.getIdContaCorrenteLancamento()))
                idsVendasConciliadora.add(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + x.getIdContaCorrenteLancamento());
        }

        if (!Util.listNullOrEmpty(idsTitulos)) {
            SqlNativo removerTitulos = new SqlNativo(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + DataHoraFactory.getValorMillisParaSqlNativo() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + Util.list2String(idsTitulos, CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")) + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            removerTitulos.executaUpdate(true);
            removerTitulos.close();
        }

        if (!Util.listNullOrEmpty(idsMovimentacoes)) {
            SqlNativo removerMovimentacoes = new SqlNativo(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + DataHoraFactory.getValorMillisParaSqlNativo() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + Util.list2String(idsMovimentacoes, CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")) + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            removerMovimentacoes.executaUpdate(true);
            removerMovimentacoes.close();
        }

        SqlNativo removerRegistrosConciliacao = new SqlNativo(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + Util.list2String(idsConciliacao, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        removerRegistrosConciliacao.executaUpdate(true);
        removerRegistrosConciliacao.close();

        excluirVendasNaConciliadora(sessao, idsVendasConciliadora);
    }

    private void excluirVendasNaConciliadora(Sessao sessao, List<String> idsVendas) {
        Logger logger = LoggerFactory.getLogger(ConciliacaoRecebimentoRN.class);

        if (Util.listNullOrEmpty(idsVendas))
            return;

        try {
            var integracao = new IntegracaoConciliacaoRecebimento(sessao);
            if (!integracao.suportaEnvio())
                return;

            // Envia as exclusões em lotes de 300 vendas
            for (var ids : Lists.partition(idsVendas, 300)) {
                var retorno = integracao.excluirVendasSistema(ids);
                if (retorno != null && !retorno.isSucesso()) {
                    logger.warn(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ids.size(), retorno.getMensagem());
                }
            }
        } catch (Throwable ex) {
            logger.warn(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), ex);
        }
    }
}
