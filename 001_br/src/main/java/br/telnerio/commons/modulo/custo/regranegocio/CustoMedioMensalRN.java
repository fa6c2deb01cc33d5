package br.telnerio.commons.modulo.custo.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensal;
import br.telnerio.commons.domain.regranegocio.CustoMedioMensalCommonRN;
import br.telnerio.commons.domain.regranegocio.FechamentoEstoqueRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.PeriodoContabilRN;
import br.telnerio.commons.modulo.custo.dao.CustoMedioMensalDAO;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;

public class CustoMedioMensalRN extends CustoMedioMensalCommonRN {

    // Propriedade com a data do custo medio inicial
    private static final int PROPRIEDADE_DATA_CUSTO_MEDIO_INICIAL = 367;

    public CustoMedioMensalRN() {
        super(new CustoMedioMensalDAO());
    }

    /**
     * Verifica se existe algum registro pendente de calculo de custo medio
     *
     * @param idEmpresa
     * @param ano
     * @param mes
     *
     * @return
     */
    public boolean isExisteRegistrosPendentesDeCalculo(Long idEmpresa, String ano, MesFiscal mes) {
        return !Util.listNullOrEmpty(getDao().getRegistrosPendentes(idEmpresa, ano, mes));
    }

    /**
     * Verifica se o calculo de custo medio do mes pode ser reaberto e o reabre
     *
     * @param sessao
     * @param registro
     * @throws UnicoMensagemUsuarioException
     */
    public void reabrirCalculo(Sessao sessao, CustoMedioMensal registro) throws UnicoMensagemUsuarioException {
        // Pega data inicial do periodo contabil selecionado
        LocalDate dataInicioCalculoRegistro = DataHoraFactory.of(
                Integer.parseInt(registro.getAno()),
                registro.getMes().getId(),
                1);

        // Pega mes fiscal a partir da data
        MesFiscal mesFiscalDataInicioCalculoRegistro = EnumUtils.getPorId(
                MesFiscal.class,
                dataInicioCalculoRegistro.getMonthValue());

        // Data inicial do calculo seguinte
        LocalDate proximaDataInicial = dataInicioCalculoRegistro.plusMonths(1);
        MesFiscal proximoMesFiscal = EnumUtils.getPorId(MesFiscal.class, proximaDataInicial.getMonthValue());

        // Verifica se o dia de re-abertura do calculo de custo medio não esta após o um fechamento de estoque
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMENTO_ESTOQUE)) {
            FechamentoEstoqueRN.getInstance().validarFechamentoPorEmpresa(
                    registro.getIdEmpresa(), dataInicioCalculoRegistro);
        }

        // Verifica se o custo médio mensal do mes seguinte ja foi concluido
        CustoMedioMensal registroMesSeguinte = buscaPorAnoMesTipoEstoque(registro.getIdEmpresa(),
                                                                         String.valueOf(proximaDataInicial.getYear()),
                                                                         proximoMesFiscal,
                                                                         registro.getTipoEstoque());

        if (registroMesSeguinte != null && registroMesSeguinte.getSituacao() == SituacaoCustoMedio.CONCLUIDO) {
            throw new UnicoMensagemUsuarioException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
                    InstrucoesBanrisul.IiIIiiiiiiIiiI("") +
                    proximoMesFiscal.getDescricao() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        }

        // Mes de reabertura não poderá estar bloqueado por outro modulo
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PERIODO_CONTABIL) &&
                !PeriodoContabilRN.getInstance().isPeriodoEstoqueFechado(String.valueOf(dataInicioCalculoRegistro.getYear()),
                                                                         String.valueOf(mesFiscalDataInicioCalculoRegistro.getId()))) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""),
                                                    ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + ModuloSistemaPeriodoContabil.ESTOQUE.getDescricao() +
                                                            InstrucoesBanrisul.IiIIiiiiiiIiiI("") + mesFiscalDataInicioCalculoRegistro
                                                            .getDescricao() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        }

        // Data não poderá ser anterior a data inicial informada no parametro
        if (!isDataValidaCustoMedioMensal(sessao, dataInicioCalculoRegistro)) {
            throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""),
                                                    ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        }


        registro.setDataUltimaAbertura(DataHoraFactory.getDataHora());
        registro.setIdUsuarioAbertura(sessao.getIdUsuario());
        registro.setSituacao(SituacaoCustoMedio.PENDENTE);

        gravar(1, registro, sessao);
    }

    /**
     * Verifica se é possivel realizar o calculo de custo medio para o mes informado
     * <p/>
     * - O mes anterior não pode estar pendente de calculo de Custo Medio
     *
     * @param sessao
     * @param registro
     * @throws UnicoMensagemUsuarioException se o registro não pode ser calculado
     */
    public void verificaCalculoCustoMedio(Sessao sessao, CustoMedioMensal registro)
            throws UnicoMensagemUsuarioException {
        // Pega data inicial do periodo contabil selecionado
        LocalDate dataInicioCalculoRegistro = DataHoraFactory.of(
                Integer.parseInt(registro.getAno()),
                registro.getMes().getId(),
                1);

        // Pega mes fiscal a partir da data
        MesFiscal mesFiscalDataInicioCalculoRegistro = EnumUtils.getPorId(
                MesFiscal.class,
                dataInicioCalculoRegistro.getMonthValue());

        // Data inicial do calculo anterior
        LocalDate dataInicioCalculoAnterior = dataInicioCalculoRegistro.minusMonths(1);

        MesFiscal mesFiscalDataInicioCalculoAnterior = EnumUtils.getPorId(
                MesFiscal.class,
                dataInicioCalculoAnterior.getMonthValue());

        // Verifica se o dia de re-abertura do calculo de custo medio não esta após o um fechamento de estoque
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMENTO_ESTOQUE)) {
            FechamentoEstoqueRN.getInstance().validarFechamentoPorEmpresa(
                    registro.getIdEmpresa(), dataInicioCalculoRegistro);
        }

        // Verifica se o custo médio anterior ainda nao foi calculado
        CustoMedioMensal registroAnterior = buscaPorAnoMesTipoEstoque(registro.getIdEmpresa(),
                                                                      String.valueOf(dataInicioCalculoAnterior
                                                                              .getYear()),
                                                                      mesFiscalDataInicioCalculoAnterior,
                                                                      registro.getTipoEstoque());

        if (registroAnterior != null) {
            if (registroAnterior.getSituacao() == SituacaoCustoMedio.PENDENTE) {
                MesFiscal mesFiscalAtual = EnumUtils.getPorId(MesFiscal.class,
                                                              dataInicioCalculoRegistro.getMonthValue());
                throw new UnicoMensagemUsuarioException(InstrucoesBanrisul.IiIIiiiiiiIiiI(""),
                                                        ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + mesFiscalDataInicioCalculoAnterior
                                                                .getDescricao() +
                                                                InstrucoesBanrisul.IiIIiiiiiiIiiI("") +
                                                                mesFiscalAtual
                                                                        .getDescricao());
            }

            //pega o periodo contabil do  mes anterior
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PERIODO_CONTABIL) &&
                    !PeriodoContabilRN.getInstance().isPeriodoEstoqueFechado(
                            String.valueOf(dataInicioCalculoAnterior.getYear()),
                            String.valueOf(mesFiscalDataInicioCalculoAnterior.getId()))) {
                throw new UnicoMensagemUsuarioException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
                                                        InstrucoesBanrisul.IiIIiiiiiiIiiI("") + ModuloSistemaPeriodoContabil.ESTOQUE.getDescricao()
                                                                + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")
                                                                + mesFiscalDataInicioCalculoAnterior
                                                                .getDescricao() + InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
            }
        }

        // Mes de calculo não poderá estar bloqueado por outro modulo
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PERIODO_CONTABIL) &&
                !PeriodoContabilRN.getInstance().isPeriodoEstoqueFechado(String.valueOf(dataInicioCalculoRegistro.getYear()),
                                                                         String.valueOf(mesFiscalDataInicioCalculoRegistro.getId()))) {
            throw new UnicoMensagemUsuarioException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
                                                    InstrucoesBanrisul.IiIIiiiiiiIiiI("") + ModuloSistemaPeriodoContabil.ESTOQUE.getDescricao() +
                                                            ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") +
                                                            mesFiscalDataInicioCalculoRegistro
                                                                    .getDescricao() + InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        }

        // Data inicial do calculo não poderá ser anterior a data inicial informada no parametro
        if (!isDataValidaCustoMedioMensal(sessao, dataInicioCalculoRegistro)) {
            throw new UnicoMensagemUsuarioException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
                                                    InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Registra um calculo de custo medio mensal referente a data informada
     *
     * @param sessao
     * @param data
     * @param listaAjusteEstoqueItens
     * @param obs
     * @throws UnicoMensagemUsuarioException
     */
    public void registraCustoMedioMensal(Sessao sessao, LocalDate data, List<AjusteEstoqueItem> listaAjusteEstoqueItens,
                                         String obs)
            throws UnicoMensagemUsuarioException {
        // Salva o registro de calculo de custo medio para o tipo produto e id empresa
        List<TipoProduto> listaTiposProdutos = new ArrayList<>();

        for (AjusteEstoqueItem ajusteEstoqueItem : listaAjusteEstoqueItens) {
            final Produto produto = ProdutoRN.getInstance().buscarPorId(ajusteEstoqueItem.getIdProduto());
            if (!listaTiposProdutos.contains(produto.getTipoProduto())) {

                final TipoEstoque tipoEstoque = TipoEstoque.getTipoEstoque(produto.getTipoProduto());
                if (tipoEstoque != null) {
                    registraCalculoCustoMedioMensal(sessao, sessao.getFilial().getIdEmpresa(),
                                                    data, tipoEstoque, obs);
                }
                listaTiposProdutos.add(produto.getTipoProduto());
            }
        }
    }

    public void atualizaRegistro(Sessao sessao, CustoMedioMensal registro) throws UnicoMensagemUsuarioException {
        registro.setSituacao(SituacaoCustoMedio.CONCLUIDO);
        registro.setIdUsuarioUltimoCalculo(sessao.getIdUsuario());
        registro.setDataUltimoCalculo(DataHoraFactory.getDataHora());
        gravar(1, registro, sessao);
    }

    public static CustoMedioMensalRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CustoMedioMensalRN.class);
    }

    @Override
    public CustoMedioMensalDAO getDao() {
        return (CustoMedioMensalDAO) super.getDao();
    }

    public boolean isCustoMedioInicializado(Filial filial, TipoEstoque tipoEstoque) {
        LocalDate dataCustoMedioInicial = PropriedadeRN.getInstance()
                                                       .getPropriedadeDate(filial,
                                                                           PROPRIEDADE_DATA_CUSTO_MEDIO_INICIAL);
        if (dataCustoMedioInicial != null) {
            CustoMedioMensal custoMedioMensal = buscaPorAnoMesTipoEstoque(
                    filial.getIdEmpresa(),
                    String.valueOf(dataCustoMedioInicial.getYear()),
                    EnumUtils.getPorId(MesFiscal.class, dataCustoMedioInicial.getMonthValue()),
                    tipoEstoque);

            return custoMedioMensal != null;
        }

        return true;
    }

    /**
     * Cria os registros de calculo de custo medio mensal a partir do mes do custo medio inicial ate o mes atual,
     * parando no primeiro mes que ja possua registro.
     *
     * @param sessao
     * @param tipoEstoque
     * @throws UnicoMensagemUsuarioException
     */
    public void verificaInicializacaoRegistroCustoMedio(Sessao sessao, TipoEstoque tipoEstoque)
            throws UnicoMensagemUsuarioException {
        LocalDate dataAtual = DataHoraFactory.getData();

        // Pega ultima data do mes atual
        LocalDate dataFinalIteracao = DataHoraFactory.of(dataAtual.getYear(), dataAtual.getMonthValue(),
                                                   dataAtual.getMonth().length(Year.isLeap(dataAtual.getYear())));

        LocalDate dataCustoMedioInicial = PropriedadeRN.getInstance()
                .getPropriedadeDate(sessao.getFilial(),
                                                    PROPRIEDADE_DATA_CUSTO_MEDIO_INICIAL);
        if (dataCustoMedioInicial != null) {
            // Datas referentes ao registro
            // data inicial
            LocalDate dataInicialCalculoRegistro = dataCustoMedioInicial;

            // data final
            LocalDate dataFinalCalculoRegistro = dataInicialCalculoRegistro;

            // Itera os meses ate encontrar um registro existente
            while (dataInicialCalculoRegistro.isBefore(dataFinalIteracao)) {
                // Verifica registro
                if (verificaRegistroInicializacao(sessao, dataFinalCalculoRegistro, tipoEstoque)) {
                    return;
                }

                dataInicialCalculoRegistro = dataFinalCalculoRegistro.plusMonths(1);
                dataFinalCalculoRegistro = dataInicialCalculoRegistro;
            }
        }
    }

    /**
     * Cria o registro de calculo de custo medio mensal, ja concluido, para o mes da data informada caso ele ainda
     * nao exista.
     *
     * @param sessao
     * @param data
     * @param tipoEstoque
     * @return true se o registro ja existia
     * @throws UnicoMensagemUsuarioException
     */
    private boolean verificaRegistroInicializacao(Sessao sessao, LocalDate data, TipoEstoque tipoEstoque)
            throws UnicoMensagemUsuarioException {
        String ano = String.valueOf(data.getYear());
        MesFiscal mes = EnumUtils.getPorId(MesFiscal.class, data.getMonthValue());

        CustoMedioMensal custoMedioMensal = buscaPorAnoMesTipoEstoque(sessao.getFilial().getIdEmpresa(), ano, mes,
                                                                      tipoEstoque);

        if (custoMedioMensal != null) {
            return true;
        }

        // Cria registro
        custoMedioMensal = new CustoMedioMensal();
        custoMedioMensal.setIdEmpresa(sessao.getFilial().getIdEmpresa());
        custoMedioMensal.setIdUsuarioAbertura(sessao.getIdUsuario());
        custoMedioMensal.setDataUltimaAbertura(DataHoraFactory.getDataHora());
        custoMedioMensal.setObservacoes(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        custoMedioMensal.setAno(ano);
        custoMedioMensal.setMes(mes);
        custoMedioMensal.setTipoEstoque(tipoEstoque);
        custoMedioMensal.setSituacao(SituacaoCustoMedio.CONCLUIDO);

        incluir(custoMedioMensal, sessao);

        return false;
    }

    /**
     * Realiza a atualizacão do registro de custo médio mensal de acordo com as empresas. Os registros pendentes sem
     * empresa sao replicados para cada empresa.
     *
     * @param sessao
     * @param tipoEstoque
     * @throws UnicoMensagemUsuarioException
     */
    public void populaEmpresaRegistro(Sessao sessao, TipoEstoque tipoEstoque)
            throws UnicoMensagemUsuarioException {
        List<CustoMedioMensal> listaRegistrosPendentesSemEmpresa = getDao()
                .getRegistrosPendentesSemEmpresa(tipoEstoque);

        if (!Util.listNullOrEmpty(listaRegistrosPendentesSemEmpresa)) {
            List<Long> idsEmpresas = EmpresaRN.getInstance().getIdsEmpresas();

            for (CustoMedioMensal custoMedioMensal : listaRegistrosPendentesSemEmpresa) {
                // Salva todas as empresas
                for (Long idEmpresa : idsEmpresas) {
                    CustoMedioMensal registro = new CustoMedioMensal();
                    registro.setIdEmpresa(idEmpresa);
                    registro.setIdUsuarioAbertura(custoMedioMensal.getIdUsuarioAbertura());
                    registro.setDataUltimaAbertura(custoMedioMensal.getDataUltimaAbertura());
                    registro.setIdUsuarioUltimoCalculo(custoMedioMensal.getIdUsuarioUltimoCalculo());
                    registro.setDataUltimoCalculo(custoMedioMensal.getDataUltimoCalculo());
                    registro.setObservacoes(custoMedioMensal.getObservacoes());
                    registro.setAno(custoMedioMensal.getAno());
                    registro.setMes(custoMedioMensal.getMes());
                    registro.setTipoEstoque(custoMedioMensal.getTipoEstoque());
                    registro.setSituacao(custoMedioMensal.getSituacao());

                    incluir(registro, sessao);
                }
            }

            gravarLista(2, listaRegistrosPendentesSemEmpresa, sessao);
        }
    }

    public List<CustoMedioMensal> buscarListaRegistrosPorEmpresaCustoMedioDiario() {
        return getDao().buscarListaRegistrosPorEmpresaCustoMedioDiario();
    }

}
