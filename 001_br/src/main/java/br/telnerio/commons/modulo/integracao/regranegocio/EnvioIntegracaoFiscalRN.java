package br.telnerio.commons.modulo.integracao.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.integracao.OrigemEnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.ResultadoEnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.StatusRetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.EnvioIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.EnvioProdutoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.ResumoEnviosIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.dao.EnvioIntegracaoFiscalDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Regras para logs de envios de produtos para integração fiscal.
 */
public class EnvioIntegracaoFiscalRN
        extends AbstractRegraNegocio<EnvioIntegracaoFiscal, EnvioIntegracaoFiscalDAO> {

    public EnvioIntegracaoFiscalRN() {
        super(new EnvioIntegracaoFiscalDAO());
    }

    public static EnvioIntegracaoFiscalRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EnvioIntegracaoFiscalRN.class);
    }

    public RetornoIntegracaoFiscal incluirConsultaTributacao(final Sessao sessao,
                                                             final List<Produto> produtos) throws UnicoMensagemUsuarioException {
        return incluirConsultaTributacao(sessao, produtos, null);
    }

    public RetornoIntegracaoFiscal incluirConsultaTributacao(final Sessao sessao,
                                                             final List<Produto> produtos,
                                                             final ListenerProgresso listenerProgresso) throws UnicoMensagemUsuarioException {
        final UnicoIntegracaoFiscal integracaoFiscal = new UnicoIntegracaoFiscal(sessao, listenerProgresso);

        // Gera log de envio com o tipo da integração fiscal atualmente habilitada.
        // É criado apenas um log que poderá ser relacionado com todos os produtos consultados.
        final EnvioIntegracaoFiscal envioIntegracaoFiscal = new EnvioIntegracaoFiscal();
        envioIntegracaoFiscal.setCodigo(String.valueOf(getCodigoUnicoLong(sessao)));
        envioIntegracaoFiscal.setDataHora(DataHoraFactory.getDataHora());
        envioIntegracaoFiscal.setIdFilial(sessao.getIdFilial());
        envioIntegracaoFiscal.setIdUsuario(sessao.getIdUsuario());
        envioIntegracaoFiscal.setTipoIntegracaoFiscal(integracaoFiscal.getTipoIntegracaoFiscal());
        envioIntegracaoFiscal.setOrigem(OrigemEnvioIntegracaoFiscal.CONSULTA_TRIBUTACAO);
        incluir(envioIntegracaoFiscal, sessao);

        // Caso sejam passados produtos específicos, consulta somente eles. Caso contrário, consulta todos.
        if (!Util.listNullOrEmpty(produtos)) {
            return EnvioIntegracaoFiscalProdutoRN.getInstance()
                    .incluirProdutosConsulta(sessao, integracaoFiscal, envioIntegracaoFiscal, produtos);

        } else {
            return integracaoFiscal.consultarTodosProdutos(sessao);
        }
    }

    /**
     * Grava o log de um envio ao integrador fiscal, com as informações sobre os produtos envolvidos e o resultado
     * obtido (aceito, parcial, recusado ou falha).
     *
     * @param sessao                   a sessão logada.
     * @param tipoIntegracaoFiscal     o tipo da integração fiscal usada.
     * @param origemEnvioIntegracaoFiscal a ação que gerou o envio.
     * @param idsProduto              os identificadores dos produtos enviados. Nulo ou lista vazia indicam uma ação
     *                                 sobre a filial apenas.
     * @param dataHora                 a data/hora do início do envio.
     * @param retornoIntegracaoFiscal  o retorno obtido do integrador.
     * @param excecao                 a exceção que pode ser lançada ao executar o envio. Esta exceção pode indicar
     *                                 uma falha no ambiente (indisponibilidade de serviço, falta de parâmetros...) ou
     *                                 uma consulta cancelada pelo usuário.
     */
    public void registrarEnvio(final Sessao sessao, final TipoIntegracaoFiscal tipoIntegracaoFiscal,
                               final OrigemEnvioIntegracaoFiscal origemEnvioIntegracaoFiscal,
                               final List<Long> idsProduto, final LocalDateTime dataHora,
                               final RetornoIntegracaoFiscal retornoIntegracaoFiscal,
                               final Exception excecao) throws UnicoMensagemUsuarioException {
        final List<Long> idsDistintos = idsProduto == null
                ? new ArrayList<>()
                : idsProduto.stream().distinct().collect(Collectors.toList());

        final Set<Long> idsAceitos;
        if (excecao != null || idsDistintos.isEmpty()) {
            idsAceitos = new HashSet<>();

        } else {
            idsAceitos = getDao().buscarIdsProdutosAceitosDesde(idsDistintos, dataHora);
        }

        final EnvioIntegracaoFiscal envioIntegracaoFiscal = new EnvioIntegracaoFiscal();
        envioIntegracaoFiscal.setCodigo(String.valueOf(getCodigoUnicoLong(sessao)));
        envioIntegracaoFiscal.setDataHora(dataHora);
        envioIntegracaoFiscal.setIdFilial(sessao.getIdFilial());
        envioIntegracaoFiscal.setIdUsuario(sessao.getIdUsuario());
        envioIntegracaoFiscal.setTipoIntegracaoFiscal(tipoIntegracaoFiscal);
        envioIntegracaoFiscal.setOrigem(origemEnvioIntegracaoFiscal);
        envioIntegracaoFiscal.setResultado(getResultado(idsDistintos, idsAceitos, retornoIntegracaoFiscal, excecao));
        envioIntegracaoFiscal.setMensagem(Util.substringSePossivel(getMensagem(retornoIntegracaoFiscal, excecao),
                getTamanhoMensagem()));
        incluir(envioIntegracaoFiscal, sessao);

        if (!idsDistintos.isEmpty()) {
            getDao().incluirProdutosEnvio(envioIntegracaoFiscal.getId(), idsDistintos, idsAceitos);
        }
    }

    /**
     * Identifica o resultado da consulta.
     */
    private ResultadoEnvioIntegracaoFiscal getResultado(final List<Long> idsProduto,
                                                        final Set<Long> idsAceitos,
                                                        final RetornoIntegracaoFiscal retornoIntegracaoFiscal,
                                                        final Exception excecao) {
        if (excecao != null) {
            // Consulta foi cancelada pelo usuário ou não foi possível executar.
            return ResultadoEnvioIntegracaoFiscal.FALHA;
        }

        if (idsProduto.isEmpty()) {
            // Se foi uma ação geral da filial, o resultado é aceito ou recusado, dependendo do retorno.
            if (retornoIntegracaoFiscal != null && StatusRetornoIntegracaoFiscal.ERRO.equals(retornoIntegracaoFiscal.getStatus())) {
                return ResultadoEnvioIntegracaoFiscal.RECUSADO;
            }

            return ResultadoEnvioIntegracaoFiscal.ACEITO;
        }

        // Verifica o resultado dos produtos consultados.
        if (idsAceitos.isEmpty()) {
            return ResultadoEnvioIntegracaoFiscal.RECUSADO;
        }

        if (idsAceitos.size() < idsProduto.size()) {
            return ResultadoEnvioIntegracaoFiscal.PARCIAL;
        }

        return ResultadoEnvioIntegracaoFiscal.ACEITO;
    }

    /**
     * Obtém a mensagem a ser gravada no log, conforme o retorno e possivelmente uma exceção.
     */
    private String getMensagem(final RetornoIntegracaoFiscal retornoIntegracaoFiscal, final Exception excecao) {
        if (excecao != null) {
            // Exceção indicando falha ou consulta foi cancelada.
            return excecao instanceof UnicoMensagemUsuarioException
                    ? ((UnicoMensagemUsuarioException) excecao).getMensagemSemCodigo()
                    : excecao.getMessage();
        }

        if (retornoIntegracaoFiscal == null) {
            return null;
        }

        final String detalhamento = Util.stringNullOrEmpty(retornoIntegracaoFiscal.getMensagemRetornoDetalhe())
                ? "" : " " + retornoIntegracaoFiscal.getMensagemRetornoDetalhe().trim();

        if (Util.stringNullOrEmpty(retornoIntegracaoFiscal.getMensagemRetorno())) {
            return detalhamento.trim();
        }

        return retornoIntegracaoFiscal.getMensagemRetorno().trim() + detalhamento;
    }

    /**
     * Obtém o tamanho disponível para a gravação da mensagem.
     */
    private int getTamanhoMensagem() {
        return 1000;
    }

    /**
     * Exclui registros de envios mais antigos que o tempo para histórico de envios.
     */
    public void excluirHistoricoAntigo() {
        getDao().excluirEnviosAnterioresA(DataHoraFactory.getDataHora().minusMonths(0x2E & 0x5D));
    }

    /**
     * Monta um descritivo do produto em relação a sua integração/envio com o integrador fiscal.
     *
     * @param sessao    a sessão logada.
     * @param idProduto o identificador do produto.
     * @return o objeto com o descritivo.
     */
    public ResumoEnviosIntegracaoFiscal montarResumoEnvios(final Sessao sessao, final Long idProduto) {
        final ResumoEnviosIntegracaoFiscal resumoEnviosIntegracaoFiscal = new ResumoEnviosIntegracaoFiscal();

        final Map<String, Object> valores = ProdutoRN.getInstance().buscarValoresPorID(idProduto, new String[] {
                "",
                ChaveRPS.IiIIiiiiiiIiiI(""),
                RetornoIPM.IiIIiiiiiiIiiI(""),
                ChaveRPS.IiIIiiiiiiIiiI(""),
                RetornoIPM.IiIIiiiiiiIiiI(""),
                ChaveRPS.IiIIiiiiiiIiiI("")});

        if (Util.mapNullOrEmpty(valores)) {
            resumoEnviosIntegracaoFiscal.getSituacao().add(RetornoIPM.IiIIiiiiiiIiiI(""));
            return resumoEnviosIntegracaoFiscal;
        }

        final ParametroIntegracaoFiscal parametro = sessao.getFilial().getParametroIntegracaoFiscal();
        final TipoIntegracaoFiscal tipoIntegracaoFiscal = parametro != null ? parametro.getTipoIntegracaoFiscal() : null;

        if (tipoIntegracaoFiscal == null) {
            resumoEnviosIntegracaoFiscal.getSituacao().add(ChaveRPS.IiIIiiiiiiIiiI(""));

        } else if (!tipoIntegracaoFiscal.isPossuiEnvioProdutos()) {
            resumoEnviosIntegracaoFiscal.getSituacao()
                    .add(RetornoIPM.IiIIiiiiiiIiiI("") + tipoIntegracaoFiscal.getDescricao()
                            + ChaveRPS.IiIIiiiiiiIiiI(""));

        } else {
            adicionarSituacaoProduto(resumoEnviosIntegracaoFiscal, valores, idProduto, parametro);
        }

        final List<EnvioProdutoIntegracaoFiscal> ultimosEnvios = getDao()
                .buscarUltimosEnviosProduto(idProduto, getQuantidadeEnviosResumo());

        if (Util.listNullOrEmpty(ultimosEnvios)) {
            resumoEnviosIntegracaoFiscal.getEnvios().add(RetornoIPM.IiIIiiiiiiIiiI(""));

        } else {
            ultimosEnvios.forEach(envio -> resumoEnviosIntegracaoFiscal.getEnvios().add(descreverEnvio(envio)));
        }

        return resumoEnviosIntegracaoFiscal;
    }

    /**
     * Adiciona informação sobre o produto em relação ao tipo da integração fiscal habilitada e seu envio de produtos.
     *
     * @param resumoEnviosIntegracaoFiscal o objeto com o descritivo.
     * @param valores                    os valores do produto para análise.
     * @param idProduto                  o identificador do produto.
     * @param parametro                  o parâmetro da integração fiscal.
     */
    private void adicionarSituacaoProduto(final ResumoEnviosIntegracaoFiscal resumoEnviosIntegracaoFiscal,
                                          final Map<String, Object> valores, final Long idProduto,
                                          final ParametroIntegracaoFiscal parametro) {
        final TipoIntegracaoFiscal tipoIntegracaoFiscal = parametro.getTipoIntegracaoFiscal();
        resumoEnviosIntegracaoFiscal.getSituacao()
                .add(ChaveRPS.IiIIiiiiiiIiiI("") + tipoIntegracaoFiscal.getDescricao() + RetornoIPM.IiIIiiiiiiIiiI(""));

        final List<String> impedimentos = getImpedimentosEnvio(valores);
        if (impedimentos.isEmpty()) {
            resumoEnviosIntegracaoFiscal.getSituacao().add(ChaveRPS.IiIIiiiiiiIiiI(""));

        } else {
            resumoEnviosIntegracaoFiscal.getSituacao()
                    .add(RetornoIPM.IiIIiiiiiiIiiI("") + String.join(ChaveRPS.IiIIiiiiiiIiiI(""), impedimentos)
                            + RetornoIPM.IiIIiiiiiiIiiI(""));
        }

        final LocalDateTime inativo = (LocalDateTime) valores.get(ChaveRPS.IiIIiiiiiiIiiI(""));
        if (valores.get(RetornoIPM.IiIIiiiiiiIiiI("")) instanceof Number
                && tipoIntegracaoFiscal.getId().equals(Integer.valueOf(((Number) valores.get(ChaveRPS.IiIIiiiiiiIiiI(""))).intValue()))) {
            resumoEnviosIntegracaoFiscal.getSituacao()
                    .add(inativo != null
                            ? RetornoIPM.IiIIiiiiiiIiiI("") + Util.formataDataHora(inativo, "") + ChaveRPS.IiIIiiiiiiIiiI("")
                            : RetornoIPM.IiIIiiiiiiIiiI(""));

        } else {
            resumoEnviosIntegracaoFiscal.getSituacao().add(ChaveRPS.IiIIiiiiiiIiiI(""));
        }

        if (impedimentos.isEmpty()
                && !isPossuiMovimentoUltimos12Meses(idProduto)) {
            // Indica que o produto não possui movimentação recente.
            resumoEnviosIntegracaoFiscal.getSituacao().add(RetornoIPM.IiIIiiiiiiIiiI(""));
        }

        final String descricaoFrequencia = getDescricaoLigado(parametro.isEnviaNaInclusaoIntFiscal())
                + RetornoIPM.IiIIiiiiiiIiiI("")
                + getDescricaoLigado(parametro.isCargaMensalIntFiscal())
                + ChaveRPS.IiIIiiiiiiIiiI("")
                + getDescricaoLigado(parametro.isCargaSemanalIntFiscal())
                + RetornoIPM.IiIIiiiiiiIiiI("");

        resumoEnviosIntegracaoFiscal.getSituacao()
                .add(ChaveRPS.IiIIiiiiiiIiiI("") + descricaoFrequencia);
    }

    /**
     * Obtém a lista de fatores que indicam que o produto não poderá ser enviado.
     *
     * @param valores os valores a analisar.
     * @return a lista de impedimentos. Se vazia, não há impedimentos.
     */
    private List<String> getImpedimentosEnvio(final Map<String, Object> valores) {
        final List<String> impedimentos = new ArrayList<>();

        if (isSim(valores.get(ChaveRPS.IiIIiiiiiiIiiI("")))) {
            impedimentos.add(RetornoIPM.IiIIiiiiiiIiiI(""));
        }

        if (isSim(valores.get(ChaveRPS.IiIIiiiiiiIiiI("")))) {
            impedimentos.add(RetornoIPM.IiIIiiiiiiIiiI(""));
        }

        if (!TipoRegistroProduto.PRODUTO.getId().equals(valores.get(ChaveRPS.IiIIiiiiiiIiiI("")))) {
            // Identifica se o registro não é um produto.
            impedimentos.add(RetornoIPM.IiIIiiiiiiIiiI(""));
        }

        final String ean = (String) valores.get("");
        if (ean == null
                // Sem nenhum dígito informado.
                || Util.apenasNumeros(ean).isEmpty()) {
            impedimentos.add(ChaveRPS.IiIIiiiiiiIiiI(""));
        }

        return impedimentos;
    }

    /**
     * Verifica se o valor representa um sim no código de enum.
     */
    private boolean isSim(final Object valor) {
        return valor instanceof Number && ((Number) valor).intValue() == EnumSimNao.SIM.getId().intValue();
    }

    /**
     * Verifica se o produto possui movimentações de compra/venda nos últimos 12 meses.
     */
    private boolean isPossuiMovimentoUltimos12Meses(final Long idProduto) {
        final LocalDate hoje = DataHoraFactory.getData();
        return EnvioIntegracaoFiscalProdutoRN.getInstance()
                .isPossuiVendaOuCompra(idProduto, hoje.minusYears(1), hoje);
    }

    /**
     * Obtém a string para indicar se a informação está ativa ou não
     */
    private String getDescricaoLigado(final boolean ativa) {
        if (ativa) {
            return RetornoIPM.IiIIiiiiiiIiiI("");
        }

        return ChaveRPS.IiIIiiiiiiIiiI("");
    }

    /**
     * Monta o descritivo do envio, em uma linha.
     */
    private String descreverEnvio(final EnvioProdutoIntegracaoFiscal envioProdutoIntegracaoFiscal) {
        final StringBuilder descricao = new StringBuilder(
                Util.formataDataHora(envioProdutoIntegracaoFiscal.getDataHora(), RetornoIPM.IiIIiiiiiiIiiI("")));

        descricao.append(ChaveRPS.IiIIiiiiiiIiiI("")).append(envioProdutoIntegracaoFiscal.getOrigem() != null
                ? envioProdutoIntegracaoFiscal.getOrigem().getDescricao()
                : RetornoIPM.IiIIiiiiiiIiiI(""));

        descricao.append(ChaveRPS.IiIIiiiiiiIiiI(""))
                .append(envioProdutoIntegracaoFiscal.isEnviado() ? RetornoIPM.IiIIiiiiiiIiiI("") : ChaveRPS.IiIIiiiiiiIiiI(""));

        if (envioProdutoIntegracaoFiscal.getResultado() != null
                && !ResultadoEnvioIntegracaoFiscal.ACEITO.equals(envioProdutoIntegracaoFiscal.getResultado())) {
            descricao.append(RetornoIPM.IiIIiiiiiiIiiI(""))
                    .append(envioProdutoIntegracaoFiscal.getResultado().getDescricao().toLowerCase())
                    .append(ChaveRPS.IiIIiiiiiiIiiI(""));
        }

        if (!envioProdutoIntegracaoFiscal.isEnviado()
                && !Util.stringNullOrEmpty(envioProdutoIntegracaoFiscal.getMensagem())) {
            descricao.append(RetornoIPM.IiIIiiiiiiIiiI(""))
                    .append(Util.substringSePossivel(envioProdutoIntegracaoFiscal.getMensagem()
                            .replaceAll(ChaveRPS.IiIIiiiiiiIiiI(""), " "), 300));
        }

        return descricao.toString();
    }

    /**
     * Informa a quantidade de registros do histórico de envios usada para o resumo.
     */
    private int getQuantidadeEnviosResumo() {
        return 20;
    }
}
