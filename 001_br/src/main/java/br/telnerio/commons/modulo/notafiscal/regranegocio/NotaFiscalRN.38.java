package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import evdemex.servidor.facade.FinalizadorFacade;

/**
 * Regra de Negócio da entidade NotaFiscal.
 *
 */
public class NotaFiscalRN extends NotaFiscalCommonRN {


    public String getMensagemCompartilhamentoNFe(Filial filial, NotaFiscal nf, LocalUsoTextoGenerico localUsoTextoGenerico, String mensagem) {
        String novoTexto = mensagem;
        String razaoSocialEmpresa = filial.getRazaoSocialCompleta();
        String cnpjEmpresa = filial.getCnpj();
        if (!Util.stringNullOrEmpty(novoTexto)) {
            novoTexto = novoTexto.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(), razaoSocialEmpresa);
            novoTexto = novoTexto.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(), cnpjEmpresa);
            novoTexto = novoTexto.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(), ""));
            if (LocalUsoTextoGenerico.EMAIL_NFSE.equals(localUsoTextoGenerico)) {
                novoTexto = novoTexto.replace(VariavelTextoGenerico.CHAVE_NFSE.getId(), nf.getChaveNfe());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.CODIGO_VALIDACAO.getId(), nf.getCodigoAutenticidadeNfse());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.LINK_NFSE.getId(), nf.getLinkNfse());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.NOME_CLIENTE_NFSE.getId(), nf.getRazaoSocial());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.NUMERO_NFSE.getId(), nf.getNumeroNfse());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.NUMERO_RPS.getId(), nf.getNumeroNotaFiscal());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.VALOR_TOTAL_NFSE.getId(), Util.bigDecimal2String(nf.getValorTotalNota(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
                novoTexto = novoTexto.replace(VariavelTextoGenerico.MODELO_NFSE.getId(),  nf.getSerie());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.SERIE_NFSE.getId(),  nf.getModelo());
                return novoTexto;
            }
            if (LocalUsoTextoGenerico.EMAIL_NFSE_CANCELADA.equals(localUsoTextoGenerico)) {
                novoTexto = novoTexto.replace(VariavelTextoGenerico.CHAVE_NFSE_CANCELADA.getId(), nf.getChaveNfe());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.CODIGO_VALIDACAO_CANCELADA.getId(), nf.getCodigoAutenticidadeNfse());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.LINK_NFSE_CANCELADA.getId(), nf.getLinkNfse());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.NOME_CLIENTE_NFSE_CANCELADA.getId(), nf.getRazaoSocial());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.NUMERO_NFSE_CANCELADA.getId(), nf.getNumeroNfse());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.NUMERO_RPS_CANCELADA.getId(), nf.getNumeroNotaFiscal());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.VALOR_TOTAL_NFSE_CANCELADA.getId(), Util.bigDecimal2String(nf.getValorTotalNota(), FinalizadorFacade.IiIIiiiiiiIiiI("")));
                novoTexto = novoTexto.replace(VariavelTextoGenerico.MODELO_NFSE_CANCELADA.getId(),  nf.getSerie());
                novoTexto = novoTexto.replace(VariavelTextoGenerico.SERIE_NFSE_CANCELADA.getId(),  nf.getModelo());
                return novoTexto;
            }
            novoTexto = novoTexto.replace(VariavelTextoGenerico.CHAVE_NFE.getId(), nf.getChaveNfe());
            novoTexto = novoTexto.replace(VariavelTextoGenerico.NOME_CLIENTE_NFE.getId(), nf.getRazaoSocial());
            novoTexto = novoTexto.replace(VariavelTextoGenerico.NUMERO_NFE.getId(), nf.getNumeroNotaFiscal());
            novoTexto = novoTexto.replace(VariavelTextoGenerico.VALOR_TOTAL_NFE.getId(), Util.bigDecimal2String(nf.getValorTotalNota(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
            novoTexto = novoTexto.replace(VariavelTextoGenerico.MODELO_NFE.getId(),  nf.getSerie());
            novoTexto = novoTexto.replace(VariavelTextoGenerico.SERIE_NFE.getId(),  nf.getModelo());
        }
        return novoTexto;
    }

    /**
     * Método responsável por obter / atualizar  o saldo do produto em produção.
     * @param idFilial
     * @param idLocalEstoque
     * @param idProduto
     * @param cacheSaldoProducao cache dos saldos já consultados
     * @return saldo do produto
     */
    public BigDecimal getSaldoProduto(Long idFilial, Long idLocalEstoque, Long idProduto, Map<String, BigDecimal> cacheSaldoProducao) {
        BigDecimal saldoProducao;
        String chavePesquisa = getChaveSaldoProducao(idProduto, idLocalEstoque);
        if ((saldoProducao = cacheSaldoProducao.get(chavePesquisa)) == null) {
            // Busca o saldo e guarda no cache
            saldoProducao = ProdutoRN.getInstance().getSaldoEstoque(idFilial, idLocalEstoque, 0, idProduto);
            cacheSaldoProducao.put(chavePesquisa, saldoProducao);
        }
        return saldoProducao;
    }

    private Long getIdLocalEstoqueBaixa(Sessao sessao, NotaFiscal notaFiscal, NotaFiscalItem notaFiscalItem) {
        return MovimentoEstoqueRN.getInstance().getIdLocalEstoqueNotaFiscal(sessao,
                NotaFiscalItemRN.getInstance().buscarLocalEstoqueNotaFiscal(notaFiscal, notaFiscalItem));
    }

    /**
     * Monta a chave para o cache do saldo de produção.
     * @param idProduto
     * @param idLocalEstoqueBaixaNota
     * @return chave do cache
     */
    private String getChaveSaldoProducao(Long idProduto, Long idLocalEstoqueBaixaNota) {
        return idProduto + "" + (Util.longNullOuZero(idLocalEstoqueBaixaNota) ? 0 : idLocalEstoqueBaixaNota);
    }

    /**
     * Método responsável por buscar as Notas Fiscais de Preparação de produtos de acordo com a data.
     * @param idFilial Filial.
     * @param data Data de Exibição.
     * @return Lista de Notas Fiscais que atendendo à data passada.
     */
    public List<NotaFiscal> buscaNotasFiscaisPreparacaoPorData(Long idFilial, LocalDate data) {
        return getDao().buscaNotasFiscaisPreparacaoPorData(idFilial, data);
    }

    /**
     * Busca Informação do Documento de Origem para a Nota Fiscal
     * @param idNotaFiscal id do NotaFiscal
     * @return Texto com Informação encontrada
     */
    public String buscaInformacaoDaOrigem(Long idNotaFiscal){
        if(Util.longNullOuZero(idNotaFiscal)){
            return "";
        }
        return getDao().buscarOrigemDocumento(idNotaFiscal);
    }

    /**
     * Método responsável por verificar se a Nota Fiscal permite que o ICMS Desonerado esteja inválido.
     * @param ufEmissor ufEmissor UF do Emissor
     * @param valorIcms Valor do ICMS
     * @param valorIcmsDesonerado Valor do ICMS Desonerado
     * @return True caso permita o ICMS para o item
     */
    public boolean permiteIcmsDesoneradoInvalido (String ufEmissor, BigDecimal valorIcms, BigDecimal valorIcmsDesonerado) {
        return !Util.stringNullOrEmpty(ufEmissor) && ufEmissor.equals(FinalizadorFacade.IiIIiiiiiiIiiI("")) && Util.bigDecimalNullOrZero(valorIcms) && !Util.bigDecimalNullOrZero(valorIcmsDesonerado);
    }

    /**
     * Busca no banco o ultimo numero de nota transmitida de acordo com os parametros passados
     */
    public Long getUltimoNumeroNfseTransmitido(Long idFilial, String serie, String modelo){
        return getDao().getUltimoNumeroNfseTransmitido(idFilial, serie ,modelo);
    }

    /**
     * Busca no banco o ultimo numero de nota transmitida de acordo com os parametros passados
     */
    public Long getUltimoNumeroNotaFiscalTransmitido(Long idFilial, String serie, String modelo){
        return getDao().getUltimoNumeroNfeTransmitido(idFilial, serie ,modelo);
    }

    /**
     * Verifica se as notas fiscais ou seus itens estão relacionados com pedidos de compra.
     * @param documentos Documentos a serem verificados.
     * @return Booleano que indica se as notas estão ou não relacionadas com pedidos de compra.
     */
    public boolean isNotaFiscalRelacionadaComPedidoCompra(DocumentoConferidoInterface... documentos){
        boolean isNotaRelacionadaComPedidoCompra = false;
        if(!Util.arrayNullOrEmpty(documentos)){
            for (DocumentoConferidoInterface documentoConferidoInterface : documentos) {
                isNotaRelacionadaComPedidoCompra = NotaFiscalOrigemRN.getInstance().isNotaFiscalOrigemDe(documentoConferidoInterface.getId(), 10);

                // Sem origem ligada: verifica os itens da nota
                if(!isNotaRelacionadaComPedidoCompra){
                    List<NotaFiscalItem> itensDaNota = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(documentoConferidoInterface.getId());

                    if (!Util.listNullOrEmpty(itensDaNota)) {
                            isNotaRelacionadaComPedidoCompra = itensDaNota.stream().anyMatch(item -> !Util.longNullOuZero(item.getIdPedidoCompraItem()));
                    }
                }
                
                if(isNotaRelacionadaComPedidoCompra){
                    break;
                }
            }
        }
        return isNotaRelacionadaComPedidoCompra;
    }

    /**
     * Busca os pedidos de compra relacionados a nota. A busca é feita nos itens das notas.
     * @param documentos Documentos de onde deverá ser buscado os pedidos de compras.
     * @return Listagem de ids de pedidos de compra contendo nos itens os itens referenciados nos itens das notas.
     */
    public List<Long> buscaIdsPedidosCompraRelacionadoComNotaFiscal(DocumentoConferidoInterface... documentos){
        return buscaIdsPedidosCompraRelacionadoComNotaFiscalPorListaId(Arrays.stream(documentos).map(DocumentoConferidoInterface::getId).toArray(Long[]::new));
    }

    /**
     * Busca os pedidos de compra relacionados a nota. A busca é feita nos itens das notas.
     * @param documentos Ids das notas fiscais de onde deverá ser buscado os pedidos de compras.
     * @return Listagem de ids de pedidos de compra contendo nos itens os itens referenciados nos itens das notas.
     */
    public List<Long> buscaIdsPedidosCompraRelacionadoComNotaFiscalPorListaId(Long... documentos){
        List<Long> idsPedidoComprasEncontrado = new ArrayList<>();
        if(!Util.arrayNullOrEmpty(documentos)){
            for (Long idNotaFiscal : documentos) {
                List<NotaFiscalItem> itemNotasFiscais = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
                if(!Util.listNullOrEmpty(itemNotasFiscais)){
                    List<Long> idsPedidoCompraItens = itemNotasFiscais.stream().map(NotaFiscalItem::getIdPedidoCompraItem).filter(id -> !Util.longNullOuZero(id)).collect(Collectors.toList());
                    if(!Util.listNullOrEmpty(idsPedidoCompraItens)){
                        idsPedidoComprasEncontrado.addAll(PedidoCompraItemRN.getInstance().buscarIdsPedidoCompraPorIdsItens(idsPedidoCompraItens));
                    }
                }
            }
        }
        return idsPedidoComprasEncontrado;
    }

    public String buscarDescricaoNFPorIdItem(Long idItemNotaFiscal){
        return getDao().buscarDescricaoNFPorIdItem(idItemNotaFiscal);
    }

    /**
     * @param filialId - id da filial
     * @return - Texto com a lista caso encontre, ou null
     */
    public String verificaNotasTransferenciaVinculadas(Long filialId) {
        StringBuilder builder = null;
        List<MapResultSet> resultList;
        resultList = getDao().buscarNotasExpedicaoVinculadas(filialId);
        if (resultList.size() > 0) {
            Long idNotaFiscal = (Long) resultList.stream().map((x) -> x.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))).findFirst().orElse(null);
            if (!Util.longNullOuZero(idNotaFiscal)) {
            	 boolean isNotaTransferencia = isNotaFiscalTransferencia(idNotaFiscal);
            	 if (isNotaTransferencia) {
            		builder = new StringBuilder(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                 	for (MapResultSet resultSet : resultList) {
                 		escreveDadosNotaExpedicao(builder, (String) resultSet.get(FinalizadorFacade.IiIIiiiiiiIiiI("")), (String) resultSet.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), (String) resultSet.get(FinalizadorFacade.IiIIiiiiiiIiiI("")));
                 		if (!Util.longNullOuZero((Long) resultSet.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))))
                 			escreveDadosNotaExpedicao(builder, (String) resultSet.get(FinalizadorFacade.IiIIiiiiiiIiiI("")), (String) resultSet.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), (String) resultSet.get(FinalizadorFacade.IiIIiiiiiiIiiI("")));
                 	}
                 	builder.append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            	 }
            }
        	
        }
        return builder != null? builder.toString() : null;
    }

    public boolean isVersao4_1_5OuSuperior(Filial filial) {
        return isVersaoOuSuperior(DataHoraFactory.of(2018, 5, 16), 654, filial);
    }

    public boolean isVersaoNT2020_006OuSuperior(Filial filial) {
        return isVersaoOuSuperior(DataHoraFactory.of(2021, 4, 5), 802, filial);
    }

    public boolean isVersaoNT2023_004OuSuperior(Filial filial) {
        return isVersaoOuSuperior(DataHoraFactory.of(2024, 7, 1), 991, filial);
    }

    public boolean isVersaoNT2025_001OuSuperior(Filial filial) {
        return isVersaoOuSuperior(DataHoraFactory.of(2025, 7, 16), 1073, filial);
    }

    public boolean isVersaoNT2024_003OuSuperior(Filial filial) {
        return isVersaoOuSuperior(DataHoraFactory.of(2025, 10, 6), 1075, filial);
    }

    public boolean isVersaoNT2025_002_V150OuSuperior(Filial filial) {
        return isVersaoNT2025_002_V150OuSuperior(filial.getParametroNFE().getTipoAmbienteNfe());
    }

    /**
     * Verifica a vigencia da NT2025_002 V1.50 para o tipo de ambiente informado.
     * @param tipoAmbienteNfe
     * @return true se vigente
     */
    public boolean isVersaoNT2025_002_V150OuSuperior(TipoAmbienteNfe tipoAmbienteNfe) {
        return isVigente(DataHoraFactory.of(2026, 11, 16), tipoAmbienteNfe, DataHoraFactory.getData());
    }

    /**
     * Vigente pela data e habilitado pela propriedade da filial de chave informada.
     */
    private boolean isVersaoOuSuperior(LocalDate dataRequer, int chaveLocalVigencia, Filial filial) {
        return isVigente(dataRequer, filial.getParametroNFE().getTipoAmbienteNfe(), DataHoraFactory.getData())
                && PropriedadeRN.getInstance().getPropriedade(filial, chaveLocalVigencia).equals(FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    /**
     * Em homologacao e sempre vigente; em producao, a partir da data requerida.
     * @param dataRequer
     * @param tipoAmbiente
     * @param dataAtual
     * @return true se vigente
     */
    static boolean isVigente (LocalDate dataRequer, TipoAmbienteNfe tipoAmbiente, LocalDate dataAtual) {
        boolean conditionForcaHomologacao = (tipoAmbiente == TipoAmbienteNfe.HOMOLOGACAO);
        boolean conditionProducao = (tipoAmbiente == TipoAmbienteNfe.PRODUCAO && dataAtual.compareTo(dataRequer) >= 0);
        if (!conditionForcaHomologacao && !conditionProducao) {
            return false;
        }
        return true;
    }
}
