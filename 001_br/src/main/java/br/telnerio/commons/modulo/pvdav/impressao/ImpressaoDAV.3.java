package br.telnerio.commons.modulo.pvdav.impressao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoExibicaoLoteVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.CaixaEmailRN;
import br.telnerio.commons.domain.regranegocio.DavItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.DavItemSerieCommonRN;
import br.telnerio.commons.domain.regranegocio.DescontoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ComplementoProdutoFilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

public class ImpressaoDAV extends ImpressaoDocumentoConfigurado {

    private String resumoPorUnidades;
    private boolean imprimirKitPai;
    private BigDecimal totalPesoBruto;
    private BigDecimal totalPesoLiquido;

    @Override
    public Object trataValor(Sessao sessao, VariavelLayout variavelLayout, Object valor, Sql sql) {
        Object novoValor = valor;
        switch (variavelLayout.getTratamento()) {
            case DECIMAIS_CUSTO:
                int decimaisCusto = sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                // Sem casas decimais configuradas, usa duas
                if (decimaisCusto == 0) {
                    decimaisCusto = 2;
                }
                novoValor = ((BigDecimal) valor).setScale(decimaisCusto, 6);
                break;
            case DECIMAIS_VALOR:
                novoValor = ((BigDecimal) valor).setScale(sql.getInt(WarehouseManager.IiIIiiiiiiIiiI("")),
                        RoundingMode.HALF_EVEN);
                break;
            case DECIMAIS_QUANTIDADE:
                novoValor = new BigDecimal((Long) valor).setScale(sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
                        RoundingMode.HALF_EVEN);
                if (Util.bigDecimalNullOrZero((BigDecimal) novoValor)) {
                    novoValor = sql.getBigDecimal("").setScale(sql.getInt(WarehouseManager.IiIIiiiiiiIiiI("")),
                            RoundingMode.HALF_EVEN);
                }
                break;
            case UNIDADE_MEDIDA_PADRAO_EMBALAGEM:
                novoValor = Util.getUnidadeMedidaEmbalagem((String) valor,
                        sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
                        sql.getInt(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            case ADICIONAR_DIAMENTE_ITEM_COMPONENTE:
                if (imprimirKitPai && TipoKit.KIT_COMPONENTE.getId().equals(sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))) {
                    novoValor = new StringBuilder().insert(3>>2, WarehouseManager.IiIIiiiiiiIiiI("")).append(valor).toString();
                }
                break;
            case INFO_LOTE_VENDA:
                novoValor = DavItemLoteCommonRN.getInstance().buscarDadoLoteParaImpressao(sql.getLong(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
                    (TipoExibicaoLoteVendas) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 0x3ff7&0x43fa),
                        variavelLayout.getCodigo());
                break;
            case INFO_LOTE:
                String infoLoteVendas = isVariavelPosicionada(Tratamento.INFO_LOTE)
                        ? ""
                        : DavItemLoteCommonRN
                                .getInstance()
                                .buscarDadosParaImpressao(sql.getLong(WarehouseManager.IiIIiiiiiiIiiI("")),
                                        (TipoExibicaoLoteVendas) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 0x73fe&0xff3));
                if (!Util.stringNullOrEmpty(infoLoteVendas)) {
                    novoValor = novoValor + " " + infoLoteVendas;
                }
                String complementoLote = sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                if (!Util.stringNullOrEmpty(complementoLote) && novoValor != null && !variavelLayout.getComando().contains(WarehouseManager.IiIIiiiiiiIiiI(""))) {
                    int tamanho;
                    String valorTamanho;
                    if (variavelLayout.getMascara().contains(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))) {
                        valorTamanho = variavelLayout.getMascara().substring(-(-1), variavelLayout.getMascara().indexOf(WarehouseManager.IiIIiiiiiiIiiI("")));
                    } else {
                        valorTamanho = variavelLayout.getMascara().substring(2^3);
                    }
                    tamanho = Util.string2int(valorTamanho);
                    
                    // Completa com espaços até o tamanho da máscara antes do complemento
                    if (novoValor.toString().length() <= tamanho && variavelLayout.getMascara().contains(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))) {
                        novoValor = novoValor + " " + Util.replicate(" ", tamanho - novoValor.toString().length()) + complementoLote;
                    } else {
                        novoValor = novoValor + " " + complementoLote;
                    }
                }
                BigDecimal qtdPorEmbalagem;
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x673f&0x19fe)
                        && (qtdPorEmbalagem = sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""))).compareTo(BigDecimal.ZERO) > 0) {
                    BigDecimal pesoBrutoUnitario = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    BigDecimal pesoLiquidoUnitario = sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""));
                    BigDecimal quantidadeEmbalagem = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    if (quantidadeEmbalagem.compareTo(BigDecimal.ZERO) > 0) {
                        novoValor = novoValor + WarehouseManager.IiIIiiiiiiIiiI("") + quantidadeEmbalagem;
                    }
                    if (pesoBrutoUnitario.compareTo(BigDecimal.ZERO) > 0) {
                        novoValor = novoValor + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + pesoBrutoUnitario;
                    }
                    if (pesoLiquidoUnitario.compareTo(BigDecimal.ZERO) > 0) {
                        novoValor = novoValor + WarehouseManager.IiIIiiiiiiIiiI("") + pesoLiquidoUnitario;
                    }
                }
                if (imprimirKitPai && TipoKit.KIT_COMPONENTE.getId().equals(sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))) {
                    novoValor = new StringBuilder().insert(3&4, WarehouseManager.IiIIiiiiiiIiiI("")).append(novoValor).toString();
                }
                break;
            case DAV_ITEM_VARIACAO:
                StringBuilder descricaoVariacoes = new StringBuilder();
                for (Map.Entry<Integer, String> variacao : VariacaoRN.getInstance().stringToMap(sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))).entrySet()) {
                    Variacao variacaoObj = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(sql.getLong(WarehouseManager.IiIIiiiiiiIiiI("")),
                            TipoVariacao.TIPO_VARIACAO.getId(), variacao.getKey(), null, (4^5)!=0);
                    if (variacaoObj != null) {
                        descricaoVariacoes.append(variacaoObj.getDescricao() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + variacao.getValue() + WarehouseManager.IiIIiiiiiiIiiI(""));
                    }
                }
                novoValor = descricaoVariacoes.toString();
                break;
            case DAVITEM_VALOR_MEDIO:
                BigDecimal custoTotal = sql.getBigDecimal("");
                BigDecimal valorTotal = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                int decimaisVMC = sql.getInt(WarehouseManager.IiIIiiiiiiIiiI(""));
                novoValor = custoTotal.compareTo(BigDecimal.ZERO)==0
                        ? BigDecimal.ZERO
                                : valorTotal.divide(custoTotal, 0x3b&0x4e, RoundingMode.HALF_EVEN).setScale(decimaisVMC, 0x3f&0x46);
                break;
            case VALOR_TOTAL_BRUTO:
                novoValor = (sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")) == TipoKit.KIT_COMPONENTE.getId() && imprimirKitPai
                        ? BigDecimal.ZERO
                        : sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""), -(-2)).
                                add(sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 1^3)).
                                add(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""), 5>>1)));
                break;
                
            case VALOR_TOTAL_BRUTO2:
                novoValor = (sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")) == TipoKit.KIT_COMPONENTE.getId()
                        && imprimirKitPai
                        ? BigDecimal.ZERO
                        : sql.getInt(WarehouseManager.IiIIiiiiiiIiiI("")) == (2^3)
                                ? BigDecimal.ZERO
                                : sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), -(-2)).
                                        add(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""), 1^3)));
                break;
            case DATA_HORA_ATUAL:
                novoValor = DataHoraFactory.getDataHora();
                break;
            case DATA_ATUAL:
                novoValor = DataHoraFactory.getData();
                break;
            case DAVS_REFERENCIADOS:
                novoValor = DavRN.getInstance().getDavsReferenciados(sql.getLong(""));
                break;
            case ICMS_ST:
                novoValor = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                        .add(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            case DAV_NUMERO_COMPLETO:
                novoValor = DavRN.getInstance().getCodigoDavFormatado((Long) valor);
                break;
            case RESUMO_POR_UNIDADE:
                novoValor = resumoPorUnidades;
                break;
            case USUARIO_PAI:
                novoValor = CaixaEmailRN.getInstance().getEmailPadrao(Contexto.getInstance().getUsuario(), sessao.getFilial());
                break;
            case OBSERVACAO_CORPO_IMPRESSAO:
                novoValor = sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).isEmpty()
                        ? sql.getString(WarehouseManager.IiIIiiiiiiIiiI(""))
                        : sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                break;
            case TIPO_FRETE:
                novoValor = EnumUtils.getPorId(TipoFrete.class, sql.getInt(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            case PAUTA_PRECO_PRODUTO:
                novoValor = getDescricaoPautaPreco(sessao, sql, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                break;
            case PAUTA_PRECO_SERVICO:
                novoValor = getDescricaoPautaPreco(sessao, sql, WarehouseManager.IiIIiiiiiiIiiI(""));
                break;
            case PRODUTO_DESCRICAO_COMPLEMENTAR:
                if (Util.stringNullOrEmpty((String) valor)) {
                    novoValor = sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
                break;
            case TOTAL_GERAL:
                BigDecimal freteLocal = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRANSPORTADORA_DAV)
                        ? sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""))
                        : BigDecimal.ZERO;
                novoValor = sql.getBigDecimal("").
                        add(sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))).
                                add(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""))).
                                        subtract(freteLocal);
                break;
            case QTD_VALOR_DAVITEM:
                novoValor = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).
                        add(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            case TIPO_RETIRADA_ENTREGA_ITEM:
                TipoRetiradaEntregaItem tipoRetiradaEntregaItem = EnumUtils
                        .getPorId(TipoRetiradaEntregaItem.class, sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
                novoValor = tipoRetiradaEntregaItem != null ? tipoRetiradaEntregaItem.getDescricao() : "";
                break;
            case DESCONTO_VALOR_NEGOCIADO:
                BigDecimal descontoNegociado = sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""));
                if (!Util.bigDecimalNullOrZero(descontoNegociado)) {
                    BigDecimal totalDescontoSobreItens = BigDecimal.ZERO;
                    List<DavItem> itens = DavItemRN.getInstance().buscarListaPorIdDav(sql.getLong(""));
                    for (DavItem davItem : itens) {
                        if (davItem.isCancelado() || davItem.getBrinde() != 0) {
                            continue;
                        }
                        if (TipoKit.KIT_COMPONENTE.getId().equals(davItem.getTipoKit())) {
                            continue;
                        }
                        if (DescontoRN.getInstance().isItemPermiteDesconto(sessao.getFilial(), davItem, null)) {
                            if (davItem.getDesconto().compareTo(BigDecimal.ZERO)==0) {
                                totalDescontoSobreItens = totalDescontoSobreItens.add(davItem.getTotalBruto());
                            }
                        }
                    }
                    novoValor = Util.percentual(descontoNegociado, totalDescontoSobreItens);
                }
                break;
            case NUMERO_SERIES_PRODUTO:
                novoValor = DavItemSerieCommonRN.getInstance().buscarNumerosSerieParaImpressao(sql.getLong(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
                        sql.getString(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            case DAVITEM_REFERENCIA_SERVICO:
                novoValor = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                        .multiply(sql.getBigDecimal("")).multiply(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            case DAVITEM_REFERENCIA_PRODUTO:
                novoValor = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).multiply(sql.getBigDecimal("")).multiply(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            case PESO_BRUTO_TOTAL:
                novoValor = totalPesoBruto;
                break;
            case PESO_LIQUIDO_TOTAL:
                novoValor = totalPesoLiquido;
                break;
            case DAVITEM_ENDERECO_ESTOQUE:
                novoValor = ComplementoProdutoFilialRN.getInstance()
                        .buscarConfiguracaoEstoque(sessao.getIdFilial(), sql.getLong(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))
                        .getEndereco();
                break;
            case IMAGEM_PRODUTO:
                byte[] bytesImagem = sql.getBytes(WarehouseManager.IiIIiiiiiiIiiI(""));
                if (UnicoSistema.isWeb()) {
                    String caminhoImagem = sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    try {
                        if (getTrataImagemWeb() != null) {
                            bytesImagem = getTrataImagemWeb().downloadImagem(caminhoImagem);
                        }
                    } catch (UnicoMensagemUsuarioException ex) {
                        throw new UnicoException(ex.getCodigoErro(), ex);
                    }
                } else if (bytesImagem == null || bytesImagem.length == 0) {
                    String caminhoImagem = sql.getString(WarehouseManager.IiIIiiiiiiIiiI(""));
                    if (!Util.stringNullOrEmpty(caminhoImagem)) {
                        File fileImagem = new File(caminhoImagem);
                        if (fileImagem.exists()) {
                            try {
                                bytesImagem = Util.file2ByteArray(fileImagem);
                            } catch (UnicoMensagemUsuarioException ex) {
                                throw new UnicoException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), ex);
                            }
                        }
                    }
                }
                novoValor = bytesImagem;
                break;
            case TEXTO_DADOS_ADICIONAIS:
                String obsNota = sql.getString(WarehouseManager.IiIIiiiiiiIiiI(""));
                StringBuilder txtDadosAdiconais = new StringBuilder();
                String[] nota;
                if (!Util.stringNullOrEmpty(obsNota) && !Util.arrayNullOrEmpty((nota = obsNota.replaceAll("\r", "").split("\n")))) {
                    int tam = nota.length;
                    int i = 3^3;
                    // Junta as linhas com CRLF, sem quebra após a última
                    for (String linhaObs : nota) {
                        i++;
                        txtDadosAdiconais.append(linhaObs + (i < tam
                                ? "\r\n"
                                : ""));
                    }
                }
                novoValor = txtDadosAdiconais.toString();
                break;
        }
        return novoValor;
    }
}
