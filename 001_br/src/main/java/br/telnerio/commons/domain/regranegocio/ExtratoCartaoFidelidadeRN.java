/*
 * Builds a loyalty-card statement from operations returned by OperacaoRN and records or cancels
 * manual point adjustments. carregarDados rewrites each non-cancelled row in place according to
 * its TipoOperacao and returns the same list. incluirAcerto builds a new Operacao of type
 * ACERTO_CARTAO_FIDELIDADE and hands it to OperacaoRN.incluir. cancelarAcerto flags such an
 * operation as cancelled and saves it through OperacaoRN.alterar.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoEstadoMercadoLivre;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Iterator;
import java.util.List;

import evlarix.integracao.abrahao.json.ItemResult;

public class ExtratoCartaoFidelidadeRN extends AbstractRegraNegocioSimplificada
{
    public List<MapResultSet> carregarDados(Entidade cliente, UnicoPeriodoModel unicoPeriodoModel)
    {
        // Uses the entity's code as the client key, so cliente must not be null.
        return this.carregarDados(cliente.getCodigo(), unicoPeriodoModel);
    }

    public List<MapResultSet> carregarDados(String cliente, UnicoPeriodoModel unicoPeriodoModel)
    {
        List<MapResultSet> list = OperacaoRN.getInstance().getExtratoCartaoFidelidade(cliente, unicoPeriodoModel);
        for (Iterator<MapResultSet> localIterator = list.iterator(); localIterator.hasNext(); )
        {
            MapResultSet dados = (MapResultSet) localIterator.next();
            // 3 & 4 is 0, so the default is false and a row without this key counts as not
            // cancelled; cancelled rows stay in the returned list untouched.
            boolean cancelado = dados.getOrDefault(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), (3 & 4) != 0);
            if (cancelado) continue;
            // Each row reaching this point needs a type id that EnumUtils.getPorId resolves and an
            // Integer points value. The else branch calls getDescricao on the type, and the cast
            // unboxes the points.
            TipoOperacao tipoOperacao = (TipoOperacao) EnumUtils.getPorId(TipoOperacao.class, dados.get(ItemResult.IiIIiiiiiiIiiI("")));
            int cartaoFidelidadePontos = (Integer) dados.get(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""));
            String serie = (String) dados.get(ItemResult.IiIIiiiiiiIiiI(""));
            String numero = (String) dados.get(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""));
            if (TipoOperacao.ACERTO_CARTAO_FIDELIDADE.equals(tipoOperacao))
            {
                dados.put(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), "");
                dados.put(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), ItemResult.IiIIiiiiiiIiiI(""));
            }
            else
            {
                // Points above zero are shown as the number, so 15 gives "15". Otherwise serie and
                // numero are joined, so "A" and "12" give "A12": inserting at index 3 & 4, which
                // is 0, into an empty builder and appending "" add nothing else.
                dados.put(ItemResult.IiIIiiiiiiIiiI(""), cartaoFidelidadePontos > 0 ? String.valueOf(cartaoFidelidadePontos) : new StringBuilder().insert(3 & 4, serie).append("").append(numero).toString());
                dados.put(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), tipoOperacao.getDescricao());
            }
            // Every non-cancelled row also gets the enum itself and a flag that is true only for
            // RESGATE_CARTAO_FIDELIDADE.
            dados.put(ItemResult.IiIIiiiiiiIiiI(""), tipoOperacao);
            dados.put(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.equals(tipoOperacao));
        }

        return list;
    }

    public void incluirAcerto(String cliente, LocalDate data, BigDecimal quantidade, Sessao sessao) throws UnicoMensagemUsuarioException
    {
        if (data == null)
            throw new UnicoMensagemUsuarioException(ItemResult.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""));
        // Only the current time of day is taken and joined to the given date, so an adjustment
        // dated earlier keeps today's clock time.
        LocalTime horaFinal = DataHoraFactory.getDataHora().toLocalTime();

        Operacao operacao = new Operacao();
        operacao.setData(data);
        // 2 & 5 is 0, so the adjustment is stored as not cancelled, with CCF and COO of 0, an
        // empty ECF series and zero net value.
        int cancelado = 2 & 5;
        int semNumero = 2 & 5;
        operacao.setHoraFinal(data.atTime(horaFinal));
        operacao.setTipo(TipoOperacao.ACERTO_CARTAO_FIDELIDADE);
        operacao.setCartaoFidelidadePontos(quantidade);
        operacao.setCliente(cliente);
        operacao.setFilial(sessao.getFilial().getCodigo());
        operacao.setEmpresa(sessao.getFilial().getCodigo());
        operacao.setHistorico(ItemResult.IiIIiiiiiiIiiI(""));
        operacao.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
        operacao.setStatusProcessamento(StatusProcessamento.PROCESSADO);
        operacao.setEcfSerie("");
        operacao.setCcfgnf(semNumero);
        operacao.setCoo(semNumero);
        operacao.setCancelado(cancelado != 0);
        operacao.setValorLiquido(BigDecimal.ZERO);

        OperacaoRN.getInstance().incluir(operacao, sessao);
    }

    public void cancelarAcerto(Long id, Sessao sessao) throws UnicoMensagemUsuarioException
    {
        // An unknown id is ignored silently; only an existing operation of another type raises the
        // user message.
        Operacao operacao = OperacaoRN.getInstance().buscarPorId(id);
        if (operacao != null)
        {
            if (operacao.getTipo() == TipoOperacao.ACERTO_CARTAO_FIDELIDADE)
            {
                // 3 & 5 is 1, so the operation is flagged as cancelled, stamped with the current
                // date-time and the session user's code, and saved through alterar rather than
                // removed.
                int cancelado = 3 & 5;
                operacao.setCancelado(cancelado != 0);
                operacao.setCanceladoData(DataHoraFactory.getDataHora());
                operacao.setCanceladoUsuario(sessao.getUsuario().getCodigo());

                OperacaoRN.getInstance().alterar(operacao, sessao);
            }
            else
                throw new UnicoMensagemUsuarioException(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), ItemResult.IiIIiiiiiiIiiI(""));
        }
    }

}
