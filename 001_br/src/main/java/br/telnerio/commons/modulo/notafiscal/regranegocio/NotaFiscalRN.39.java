package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEmissaoRegimeEspecial;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    public List<Coluna> getColunaGridCustomizavelNotaFiscalWW2(TipoNotaFiscal tipoNotaFiscal) {
        List<Coluna> listaColuna = new ArrayList<>();
        listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 10, FinalizadorFacade.IiIIiiiiiiIiiI("")));

        if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
            listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.DATETIME, 100, FinalizadorFacade.IiIIiiiiiiIiiI("")));
            listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 100, FinalizadorFacade.IiIIiiiiiiIiiI("")));
            listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, 2, FinalizadorFacade.IiIIiiiiiiIiiI("")));
            listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 20, FinalizadorFacade.IiIIiiiiiiIiiI("")));
        }
        return listaColuna;
    }

    public List<Coluna> getColunaGridCustomizavelConhecimentoTransporteWW() {
        List<Coluna> listaColuna = new ArrayList<>();

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_CONHECIMENTO_ENTRADA)) {
            listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.DATE, FinalizadorFacade.IiIIiiiiiiIiiI("")));
        }
        listaColuna.add(new Coluna(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 200, FinalizadorFacade.IiIIiiiiiiIiiI("")));


        return listaColuna;
    }

    public String buscarNotaFiscalEstornoCreditoRegimeEspecial(Long idFilial, LocalDate dataInicial, TipoEmissaoRegimeEspecial tipoEmissao) {
        return getDao().buscarNotaFiscalEstornoCreditoRegimeEspecial(idFilial, dataInicial, tipoEmissao);
    }

    public List<MapResultSet> buscaNotasFiscaisConciliacao(Long idFilial, LocalDate dataInicial, LocalDate dataFinal) {
        return getDao().buscaNotasFiscaisConciliacao(idFilial, dataInicial, dataFinal);
    }

    public String buscarInformacaoAdicionalReducaoBeneficioPisCofins(Filial filial, LocalDate dataVigenciaMinima, List<Produto> listaProduto) {
        boolean possuiReducaoBeneficio = false;
        if (!filial.isSimplesNacional() && dataVigenciaMinima.isBefore(DataHoraFactory.of(2027, 1, 1)) && !Util.listNullOrEmpty(listaProduto)) {

            possuiReducaoBeneficio = listaProduto.stream().anyMatch(p -> !Util.bigDecimalNullOrZero(p.getAliquotaPisRedBeneficio()) || !Util.bigDecimalNullOrZero(p.getAliquotaCofinsRedBeneficio()));
            if (!possuiReducaoBeneficio) {
                // Sem redução nos produtos: verifica as alíquotas cadastradas nos NCMs
                Long[] idNcmArray = listaProduto.stream().map(Produto::getIdNcm).filter(Objects::nonNull).distinct().toArray(Long[]::new);
                possuiReducaoBeneficio = NcmRN.getInstance().buscarValoresPorIDs(idNcmArray, new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("") }).stream().anyMatch(ncm -> !Util.bigDecimalNullOrZero(ncm.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))) || !Util.bigDecimalNullOrZero(ncm.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))));
            }
        }

        if (possuiReducaoBeneficio) {
            return getMensagemReducaoBeneficioPisCofins();
        }
        return null;
    }

    public String getMensagemReducaoBeneficioPisCofins() {
        return EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
    }

    private void _lambda$buscarIdsPorChavesNfe$0(TipoEmissaoNotaFiscal tipoEmissao, Map idsPorChave, List chaves) {
        getDao().buscarIdsPorChavesNfe((String[]) chaves.toArray(new String[0]), tipoEmissao).forEach(registro -> {
            Map linha = registro;
            idsPorChave.put((String) linha.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), ((Number) linha.get("")).longValue());
        });
    }

    private boolean _lambda$criarVerificadorUltimaNotaPorSerie$0(Map maiorNumeroPorSerie, NotaFiscal notaFiscal) {
        // O maior número é buscado uma única vez por filial e série
        String chave = notaFiscal.getIdFilial() + FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getIdSerie();
        return isUltimaNotaEmitida(notaFiscal, (Integer) maiorNumeroPorSerie.computeIfAbsent(chave,
                (Function<String, Integer>) chaveSerie -> _lambda$criarVerificadorUltimaNotaPorSerie$1(notaFiscal, chaveSerie)));
    }

    private Integer _lambda$criarVerificadorUltimaNotaPorSerie$1(NotaFiscal notaFiscal, String chaveSerie) {
        return buscarMaiorNumeroNotaSerie(notaFiscal.getIdFilial(), notaFiscal.getIdSerie());
    }

    private void _lambda$buscarListaRastreabilidade$0(List listaNotaFiscal, NotaFiscalDocumentoReferenciado referenciado) {
        NotaFiscal notaFiscal = getDao().buscarPorId(referenciado.getIdNotaFiscal());
        if (notaFiscal != null) {
            listaNotaFiscal.add(notaFiscal);
        }
    }

    private boolean _lambda$getLotesVendaConsignacao$0(NotaFiscalItem itemReferencia, BigDecimal quantidadeLotes, NotaFiscalItem item) {
        if (itemReferencia.getId() != null) {
            return itemReferencia.getId().equals(item.getId());
        }
        return item.getIdProduto().equals(itemReferencia.getIdProduto())
                && getQuantidadeLotes(item.getLotes()).compareTo(quantidadeLotes) == 0;
    }
}
