package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN
{

    private void alterarDadosCartaoNf(List<FinanceiroDado> dados, TipoPOS tipo, AdministradoraCartao administradora, BandeiraCartao bandeira, Sessao sessao, Long idTipoDocumento, List<Long> idDestinosIgnorarAux)
            throws UnicoMensagemUsuarioException
    {
        Map<Long, LocalDate> datasVencimento = new HashMap<>();
        Set<Long> idNotaFiscal = new HashSet<>();
        List<FinanceiroDado> collect = dados
                .stream().filter(d -> d.getTipoOrigem().intValue() != 1).collect(Collectors.toList());
        int totalParcelas = 1;
        for (FinanceiroDado dado : collect)
        {
            if (tipo == null)
            {
                tipo = TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(dado.getTipoDocumento().getAcao().getId()) ? TipoPOS.DEBITO : TipoPOS.CREDITO;
            }
            if (dado.getTipoOrigem().intValue() == 2)
            {
                idNotaFiscal.add(dado.getIdOrigem());
            }
            EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorId(dado.getEvento());
            FinanceiroDado fd = evento.getListaDestinos().stream().filter(dado1 -> dado1.getId().equals(dado.getId())).findFirst().orElse(null);
            totalParcelas = fd != null && fd.getParcela() != null && fd.getParcela() > 1 ? fd.getParcela().intValue() : 1;
            datasVencimento.put(dado.getId(),
                    montaVencimentoPorCartao(administradora, bandeira, evento.getListaDestinos().size() > 1, tipo, dado.getEmissao(), sessao.getFilial(), totalParcelas));
        }
        List<Long> notasComTaxasAlteradas = new ArrayList<>();
        Map descricaoTaxa = new HashMap<>();
        for (Long idNota : idNotaFiscal)
        {
            List<NotaFiscalDocumentoFinanceiro> listaNf = NotaFiscalDocumentoFinanceiroRN.getInstance().buscarListaPorIdNotaFiscal(idNota);
            if (!Util.listNullOrEmpty(listaNf))
            {
                for (NotaFiscalDocumentoFinanceiro notaFiscalDocumentoFinanceiro : listaNf)
                {
                    if (notaFiscalDocumentoFinanceiro.getTipoPOS() != null)
                    {
                        if(isTaxasDiferentesNotaFiscal(bandeira, administradora, notaFiscalDocumentoFinanceiro,descricaoTaxa,sessao.getIdFilial(),tipo)){
                            if(!notasComTaxasAlteradas.contains(idNota)){
                                notasComTaxasAlteradas.add(idNota);
                            }
                        }
                        if (collect.stream().anyMatch(dado -> dado.getDocumento().startsWith(notaFiscalDocumentoFinanceiro.getAutorizacaoPOS()))){
                            notaFiscalDocumentoFinanceiro.setIdAdministradoraPOS(administradora.getId());
                            notaFiscalDocumentoFinanceiro.setIdBandeiraPOS(bandeira != null ? bandeira.getId() : 0L);
                            notaFiscalDocumentoFinanceiro.setTipoPOS(tipo);
                            notaFiscalDocumentoFinanceiro.setTipoPagamentoPOS(tipo.getId().equals(TipoPOS.DEBITO.getId()) ? TipoPagamentoPOS.AVISTA : TipoPagamentoPOS.APRAZO);
                            NotaFiscalDocumentoFinanceiroRN.getInstance().alterar(notaFiscalDocumentoFinanceiro, sessao);
                        }
                    }
                }
            }
        }
        for (FinanceiroDado dado : collect)
        {
            FinanceiroDado financeiroDadoAnterior = (FinanceiroDado) dado.clonar();
            if (administradora != null)
            {
                dado.setIdEntidade(administradora.getIdEntidade());
                dado.setIdAdministradora(administradora.getId());
            }
            if (bandeira != null)
            {
                dado.setIdBandeira(bandeira.getId());
            }
            if (datasVencimento.containsKey(dado.getId()))
            {
                dado.setVencimento(datasVencimento.get(dado.getId()));
                if (!Util.longNullOuZero(idTipoDocumento))
                {
                    dado.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumento));
                }
            }
            if(dado.getTipoOrigem().intValue() == 2 && notasComTaxasAlteradas.contains(dado.getIdOrigem())){
                BigDecimal taxaCartaoNotaFiscal = getTaxaCartaoNotaFiscal(bandeira, administradora, totalParcelas, sessao.getIdFilial(), tipo);
                dado.setTaxaCartao(Util.valorDesconto(dado.getValor(), taxaCartaoNotaFiscal, 2));
                dado.setPercentualTaxaTransacao(taxaCartaoNotaFiscal);
                alterarTaxaCartaoDocumento(sessao, dado, idDestinosIgnorarAux);
            }
            else{
                alterar(dado, sessao);
            }
            if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro())
                GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 1, financeiroDadoAnterior, dado);
        }
    }



    private Integer buscaParcelaDocumentosCartoesPdv(FinanceiroDado d)
    {
        List<AdministradoraBandeiraDocumento> documentosDaVenda = separaVendasPorCartoes(d.getEvento()).stream().sorted(Comparator.comparing(AdministradoraBandeiraDocumento::getNumeroVenda)).collect(Collectors.toList());
        Integer venda = documentosDaVenda.stream().filter(doc -> d.getId().equals(doc.getFinanceiroDado().getId())).map(AdministradoraBandeiraDocumento::getNumeroVenda).findFirst().orElse(1);
        Integer parcela = 0;
        List<FinanceiroDado> documentosIguais = documentosDaVenda.stream().filter(doc -> doc.getNumeroVenda().equals(venda)).map(AdministradoraBandeiraDocumento::getFinanceiroDado).collect(Collectors.toList());
        for (FinanceiroDado documento : documentosIguais.stream().sorted(Comparator.comparing(FinanceiroDado::getId)).collect(Collectors.toList()))
        {
            Integer parcelaAux = parcela;
            parcela = parcela + 1;
            if (documento.getId().equals(d.getId()))
                return parcela;
        }
        return parcela;
    }

    private void alterarDadosCartaoPdv(Sessao sessao, List<FinanceiroDado> dados, AdministradoraCartao administradora, BandeiraCartao bandeira, List<Long> idDestinosIgnorarAux,
                                       TipoPOS tipo, Long idTipoDocumento)
            throws UnicoMensagemUsuarioException
    {
        Long idAdministradora = administradora != null ? administradora.getId() : null;
        Long idBandeira = bandeira != null ? bandeira.getId() : null;
        Map<Long, LocalDate> datasVencimento = new HashMap<>();
        Map<Long, Pagamento> pagamentos = new HashMap<>();
        List<FinanceiroDado> collect = dados.stream().filter(
                        d -> d.getTipoOrigem().intValue() == 1).sorted(Comparator.comparing(FinanceiroDado::getId))
                .collect(Collectors.toList());
        for (FinanceiroDado dado : collect)
        {
            Optional<Pagamento> optPagamento = PagamentoRN.getInstance().buscarListaPorOperacao(dado.getIdOrigem())
                    .stream().filter(p -> dado.getDocumento().startsWith(p.getDocumento()))
                    .findFirst();
            if (!optPagamento.isPresent())
            {
                throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("") + dado.getDocumento());
            }
            if (tipo == null)
            {
                tipo = TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(dado.getTipoDocumento().getAcao().getId()) ? TipoPOS.DEBITO : TipoPOS.CREDITO;
            }
            Integer numeroParcela = buscaParcelaDocumentosCartoesPdv(dado);
            LocalDate vencimento = montaVencimentoPorCartao(administradora, bandeira, optPagamento.get().getTotalParcelas() > 1, tipo, dado.getEmissao(), sessao.getFilial(),
                    numeroParcela == 0 ? 1 : numeroParcela);
            datasVencimento.put(dado.getId(), vencimento);
            int formaTef = TipoFormaPagamentoTef.DEBITO.getId();
            if (tipo.getId().equals(TipoPOS.CREDITO.getId()))
            {
                formaTef = TipoFormaPagamentoTef.CREDITO.getId();
            }
            Pagamento p = optPagamento.get();
            p.setDataVencimento(datasVencimento.getOrDefault(dado.getId(), p.getDataVencimento()));
            p.setNomeBandeira(bandeira != null ? bandeira.getNome() : null);
            p.setCodigoBandeira(bandeira != null ? bandeira.getCodigo() : null);
            p.setNomeRede(administradora != null ? administradora.getNome() : null);
            p.setRede(administradora != null ? administradora.getCodigo() : null);

            p.setTefFormaPagamento(formaTef);

            PagamentoRN.getInstance().alterar(p, sessao);
            pagamentos.put(dado.getId(), p);
        }
        for (FinanceiroDado d : collect)
        {
            if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro())
            {
                FinanceiroDado financeiroDadoAnterior = (FinanceiroDado) d.clonar();
                GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 1, financeiroDadoAnterior, d);
            }
            d.setVencimento(datasVencimento.getOrDefault(d.getId(), d.getVencimento()));
            if (!Util.longNullOuZero(idTipoDocumento))
            {
                d.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumento));
            }
            d.setIdAdministradora(idAdministradora);
            d.setIdBandeira(idBandeira);
            if (administradora != null)
            {
                d.setIdEntidade(administradora.getIdEntidade());
            }
            BigDecimal taxaCartao = getTaxaPdv(d.getIdFilial(), administradora, bandeira, pagamentos.get(d.getId()));
            d.setTaxaCartao(Util.valorDesconto(d.getValor(), taxaCartao, 2));
            d.setPercentualTaxaTransacao(taxaCartao);
            alterar(d, sessao);
        }
        for(FinanceiroDado d:collect){
            if(!idDestinosIgnorarAux.contains(d.getEvento())){
                alterarTaxaCartaoDocumento(sessao, d, idDestinosIgnorarAux);
            }
        }
    }

    private void alterarTaxaCartaoDocumento(Sessao sessao, FinanceiroDado d, List<Long> idDestinosIgnorarAux) throws UnicoMensagemUsuarioException {
        List<EventoFinanceiro> eventosDestino = EventoFinanceiroCommonRN.getInstance().buscarListaEventos(d.getIdOrigem(), d.getTipoOrigem());
        if (!Util.listNullOrEmpty(eventosDestino))
        {
            for (EventoFinanceiro e : eventosDestino)
            {
                // cada evento é validado uma única vez; os já verificados ficam registrados na lista
                if(!idDestinosIgnorarAux.contains(e.getId())){
                    FinanceiroDado doc = EventoFinanceiroCommonRN.getInstance().buscarDocumentoQueImpedeEstorno(e, true, false, sessao);
                    if (doc != null)
                    {
                        throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("") + d.getDocumento()
                                + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + getMotivoDocumentoJaBaixado(d, doc) + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                    }
                    idDestinosIgnorarAux.add(e.getId());
                }
                this.gravar(1, d, sessao);
                for (FinanceiroDado finDestino : e.getListaDestinos())
                {
                    if (finDestino.getId().equals(d.getId()))
                    {
                        finDestino.setTaxaCartao(d.getTaxaCartao());
                        finDestino.setPercentualTaxaTransacao(d.getPercentualTaxaTransacao());
                        finDestino.setSaldo(d.getSaldo());
                        break;
                    }
                }
            }
        }
    }

}
