package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscalConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    public void atualizarNotaFisalPrecoPendente(Sessao sessao, long idNotaFiscal) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(idNotaFiscal)) {
            NotaFiscal notaFiscal = getInstance().buscarPorId(idNotaFiscal);

            List<NotaFiscalItem> listaNotaFiscalItem = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
            notaFiscal.setPrecoPendente(listaNotaFiscalItem.stream().anyMatch(NotaFiscalItem::isPrecoPendente));
			getInstance().alterar(notaFiscal, sessao);
        }
    }

    
    public String getNumeroNotaFiscal(Long idNotaFiscal){
        return getDao().getNumeroNotaFiscal(idNotaFiscal);
    }

    public String validarNotasParaAcertoConsignacao(List<Long> idsNfes) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(idsNfes)) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        if (!isTodasNotasComStatusDeConsignacao(idsNfes)) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        if (!isTodasNotasPertencemAoMesmoFornecedor(idsNfes)) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        return buscarNumerosNotasConsignadasConcluidas(idsNfes);
    }

    public String buscarNumerosNotasConsignadasConcluidas(List<Long> idsNfes) {
        return getDao().buscarNumerosNotasConsignadasConcluidas(idsNfes);
    }

    public boolean isTodasNotasComStatusDeConsignacao(List<Long> idsNfes) {
        return getDao().isTodasNotasComStatusDeConsignacao(idsNfes);
    }

    public boolean isTodasNotasPertencemAoMesmoFornecedor(List<Long> idsNfes) {
        return getDao().isTodasNotasPertencemAoMesmoFornecedor(idsNfes);
    }

    public LocalDate buscarDataPrimeiraEntrada(List<Long> idsNfes) {
        return getDao().buscarDataPrimeiraEntrada(idsNfes);
    }

    public void gerarAcertoConsignacao(Sessao sessao, List<MapResultSet> listaNfEntradaEItensNota, List<Long> idsNfesEscolhida) throws UnicoMensagemUsuarioException {
        // Notas que ainda possuem item com saldo não acertado; estas não são concluídas
        Set<Long> notasComSaldoPendente = new HashSet<>();
        for (MapResultSet notaEItemNota : listaNfEntradaEItensNota) {
            BigDecimal totalDevolvido = notaEItemNota.getBigDecimal(FinalizadorFacade.IiIIiiiiiiIiiI(""));
            BigDecimal totalItem = notaEItemNota.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            BigDecimal totalDevolvidoENegociado = totalDevolvido.add(notaEItemNota.getBigDecimal(FinalizadorFacade.IiIIiiiiiiIiiI("")));
            if (totalItem.compareTo(totalDevolvidoENegociado) > 0) {
                notasComSaldoPendente.addAll((List<Long>) notaEItemNota.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
            }
        }

        Serie serieDefault = SerieRN.getInstance().buscaSerieDefaultNotaFiscal(sessao.getFilial());

        String uf = "";
        Entidade entidade = EntidadeRN.getInstance().buscarPorId((Long) NotaFiscalRN.getInstance().buscarValoresPorID(idsNfesEscolhida.get(0), new String[]{FinalizadorFacade.IiIIiiiiiiIiiI("")}).get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        if (entidade != null) {
            if (entidade.getCliente() == 0) {
                entidade.setCliente(1);
                EntidadeRN.getInstance().alterar(entidade, sessao);
            }
            Estado estado = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
            if (estado != null) {
                uf = estado.getCodigo();
            }
        }

        String estadoOrigem = "";
        Estado estado = EstadoRN.getInstance().buscarPorId(sessao.getFilial().getIdEstado());
        if (estado != null) {
            estadoOrigem = estado.getCodigo();
        }

        List<MapResultSet> itensComSaldo = listaNfEntradaEItensNota.stream()
                .filter(itemNf -> !Util.bigDecimalNullOrZero(itemNf.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))))
                .collect(Collectors.toList());
        if (!Util.listNullOrEmpty(itensComSaldo)) {
            NaturezaOperacao naturezaOperacaoDefault = NaturezaOperacaoRN.getInstance().buscarCfopAcertoConsignacaoEntrada(sessao.getFilial(), TipoMovimento.SAIDA, estadoOrigem, uf, TipoCfopConsignacaoEntrada.DEVOLUCAO_SIMBOLICA);
            if (naturezaOperacaoDefault == null) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }

            Map<Integer, Object> referenciados = new HashMap<>();
            referenciados.put(2, idsNfesEscolhida);

            GeradorNotaFiscal notaFiscalGeradora = new GeradorNotaFiscal(entidade, null, null, null, null, TipoNotaFiscal.SAIDA, null, 2, 2, 2, TipoEmissaoNotaFiscal.PROPRIA, sessao.getIdFilial(), serieDefault, null, null, null, naturezaOperacaoDefault.getId(), null, null, null, referenciados);
            notaFiscalGeradora.adicionaNotasReferenciadas(idsNfesEscolhida);
            for (MapResultSet itemComSaldo : itensComSaldo) {
                BigDecimal saldoDevolucaoSimbolica = (BigDecimal) itemComSaldo.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
                adicionaItemAcertoConsignacao(itemComSaldo, notaFiscalGeradora, saldoDevolucaoSimbolica, naturezaOperacaoDefault);
            }
            gravarNotaFiscal(0, notaFiscalGeradora.getNotaFiscal(), sessao);
        }

        List<MapResultSet> itensSemSaldo = listaNfEntradaEItensNota.stream()
                .filter(itemNf -> !Util.bigDecimalNullOrZero(itemNf.getBigDecimal(FinalizadorFacade.IiIIiiiiiiIiiI(""))))
                .collect(Collectors.toList());
        if (!Util.listNullOrEmpty(itensSemSaldo)) {

            NaturezaOperacao naturezaOperacaoDefault = NaturezaOperacaoRN.getInstance().buscarCfopAcertoConsignacaoEntrada(sessao.getFilial(), TipoMovimento.SAIDA, estadoOrigem, uf, TipoCfopConsignacaoEntrada.DEVOLUCAO);
            if (naturezaOperacaoDefault == null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }

            Map<Integer, Object> referenciados = new HashMap<>();
            referenciados.put(2, idsNfesEscolhida);

            GeradorNotaFiscal notaFiscalGeradora = new GeradorNotaFiscal(entidade, null, null, null, null, TipoNotaFiscal.SAIDA, null, 2, 2, 2, TipoEmissaoNotaFiscal.PROPRIA, sessao.getIdFilial(), serieDefault, null, null, null, naturezaOperacaoDefault.getId(), null, null, null, referenciados);
            notaFiscalGeradora.adicionaNotasReferenciadas(idsNfesEscolhida);
            for (MapResultSet itemSemSaldo : itensSemSaldo) {
                BigDecimal saldoDevolucao = (BigDecimal) itemSemSaldo.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                adicionaItemAcertoConsignacao(itemSemSaldo, notaFiscalGeradora, saldoDevolucao, naturezaOperacaoDefault);
            }
            gravarNotaFiscal(0, notaFiscalGeradora.getNotaFiscal(), sessao);

        }


        for (Long idNfConsignadaEscolhida : idsNfesEscolhida) {
            if (!notasComSaldoPendente.contains(idNfConsignadaEscolhida)) {
                getDao().atualizaStatusConsignacaoEntrada(sessao, StatusNotaFiscalConsignacaoEntrada.CONCLUIDA, idNfConsignadaEscolhida);
            }
        }
    }

    private void adicionaItemAcertoConsignacao(MapResultSet itemNf, GeradorNotaFiscal notaFiscalGeradora, BigDecimal saldoDevolucaoSimbolica, NaturezaOperacao naturezaOperacaoDefault) throws UnicoMensagemUsuarioException {

        Produto produto = ProdutoRN.getInstance().buscarPorId((Long) itemNf.get(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        BigDecimal valor = (BigDecimal) itemNf.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        Long idEntidade = (Long) itemNf.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
        Long idEntidadeEndereco = (Long) itemNf.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        BigDecimal percentualDesconto = (BigDecimal) itemNf.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
        List rastreabilidades = (List) itemNf.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        String variacao = VariacaoRN.getInstance().mapToString((Map) itemNf.get(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        List produtoSerie = (List) itemNf.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        BigDecimal percentualTributo = (BigDecimal) itemNf.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));

        BigDecimal valorDesconto = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(percentualDesconto)) {
            valorDesconto = Util.valorDesconto(valor.multiply(saldoDevolucaoSimbolica).setScale(2, RoundingMode.HALF_EVEN), percentualDesconto, 2);
        }
        notaFiscalGeradora.adicionarItem(produto, saldoDevolucaoSimbolica, valor, null, null, idEntidade, idEntidadeEndereco, valorDesconto, percentualDesconto, null, null, null, TipoKit.SEM_KIT.getId(), null, produtoSerie, percentualTributo, null, null, false, 0L, 0, variacao, false, null, rastreabilidades, null, naturezaOperacaoDefault.getId(), null);
    }

    public List<NotaFiscal> buscarNotasFiscalAutoCompleteMDFEWeb(Long cnpjFilial, int tipo, String texto, Long idEntidadeEndereco) {
        return getDao().buscarNotasFiscalAutoCompleteMDFEWeb(cnpjFilial, tipo, texto, idEntidadeEndereco);
    }
    
    public List<NotaFiscal> buscarNotasFiscalAutoCompleteGNREWeb(Long cnpjFilial, int tipo, String texto, Long idEntidadeEndereco, boolean saida) {
        return getDao().buscarNotasFiscalAutoCompleteGNREWeb(cnpjFilial, tipo, texto, idEntidadeEndereco, saida);
    }

    public List<NotaFiscal> buscarNotasFiscalAutoCompleteExportacaoWeb(int tipo, String texto, Long idEntidadeEndereco) {
        return getDao().buscarNotasFiscalAutoCompleteExportacaoWeb(tipo, texto, idEntidadeEndereco);
    }

    public List<NotaFiscal> buscarNotasFiscalAutoCompleteTerceirosWeb(int tipo, String texto, Long idEntidadeEndereco) {
        return getDao().buscarNotasFiscalAutoCompleteTerceirosWeb(tipo, texto, idEntidadeEndereco);
    }

    public List<NotaFiscal> buscarNotasFiscalAutoCompleteEntradaWeb(int tipo, String texto, Long idEntidadeEndereco) {
        return getDao().buscarNotasFiscalAutoCompleteEntradaWeb(tipo, texto, idEntidadeEndereco);
    }

    public Long buscarIdPorChaveNfeEmissaoPropria(String chaveNfe) {
        return getDao().buscarIdPorChaveNfeEmissaoPropria(chaveNfe);
    }

    public List<Map<String, Object>> buscarListaComCbsPorFiliais(List<Long> idsFiliais, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, List<FinalidadeEmissaoNfeCFOP> finalidadesDevolucao, LocalDate dataInicial, LocalDate dataFinal) {
        if (Util.listNullOrEmpty(idsFiliais)) {
            return new ArrayList<>();
        }
        List<Integer> idsFinalidadesDevolucao = finalidadesDevolucao.stream().map(FinalidadeEmissaoNfeCFOP::getId).collect(Collectors.toList());
        Long[] filiaisArray = idsFiliais.toArray(new Long[0]);
        return getDao().buscarListaComCbsPorFiliais(filiaisArray, tipoNotaFiscal, tipoEmissaoNotaFiscal, dataInicial, dataFinal)
                .stream().filter(notaFiscal -> {
                    if (notaFiscal.get(FinalizadorFacade.IiIIiiiiiiIiiI("")) instanceof Number
                            && idsFinalidadesDevolucao.contains(((Number) notaFiscal.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))).intValue())) {
                        return false;
                    }
                    return true;
                }).collect(Collectors.toList());
    }

    public List<Map<String, Object>> buscarListaPorFinalidadesComCbs(List<Long> idsFiliais, List<FinalidadeEmissaoNfeCFOP> finalidadesDevolucao, LocalDate dataInicial, LocalDate dataFinal) {
        if (Util.listNullOrEmpty(idsFiliais) || Util.listNullOrEmpty(finalidadesDevolucao)) {
            return new ArrayList<>();
        }

        Long[] filiaisArray = idsFiliais.toArray(new Long[0]);
        Integer[] idsFinalidadesArray = finalidadesDevolucao.stream().map(FinalidadeEmissaoNfeCFOP::getId).toArray(Integer[]::new);

        return getDao().buscarListaPorFinalidadesComCbs(filiaisArray, idsFinalidadesArray, dataInicial, dataFinal);
    }

    public Long buscarIdPorChaveNfeTerceiros(String chaveNfe) {
        return getDao().buscarIdPorChaveNfeTerceiros(chaveNfe);
    }

    public Map<String, Long> buscarIdsPorChavesNfeEmissaoPropria(List<String> chavesNfe) {
        return buscarIdsPorChavesNfe(chavesNfe, TipoEmissaoNotaFiscal.PROPRIA);
    }

    private int getTamanhoLoteChaves() {
        return 1000;
    }

    public Map<String, Long> buscarIdsPorChavesNfeTerceiros(List<String> chavesNfe) {
        return buscarIdsPorChavesNfe(chavesNfe, TipoEmissaoNotaFiscal.TERCEIROS);
    }
}
