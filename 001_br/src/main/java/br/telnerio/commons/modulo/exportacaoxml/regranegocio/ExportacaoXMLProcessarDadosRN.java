package br.telnerio.commons.modulo.exportacaoxml.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.enuns.TipoImpressaoExportacaoXML;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.DocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.commons.modulo.exportacaoxml.pojo.NumeracaoInvalidaDocumentoFiscal;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ValidadorNumeracaoDocumentoFiscalModel;
import br.telnerio.commons.modulo.notafiscal.nfsenacional.NFSeManagerRN;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoPisCofinsECFRelatorio;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportacaoXMLProcessarDadosRN {

    private final Sessao sessao;
    private final ExportacaoXMLFiltro filtros;

    private HashMap<Long, DocumentoFiscalExportacaoXML> ctesSaida;
    private List<DocumentoFiscalExportacaoXML> ctesSaidaInutilizados;
    private List<DocumentoFiscalExportacaoXML> ctesEntrada;
    private HashMap<String, DocumentoFiscalExportacaoXML> nfcesSats;
    private List<DocumentoFiscalExportacaoXML> nfcesInutilizados;
    private HashMap<Long, DocumentoFiscalExportacaoXML> notas;
    private List<DocumentoFiscalExportacaoXML> nfesInutilizados;
    private Map<String, ArquivoExportacaoXML> arquivos;
    private List<DocumentoFiscalExportacaoXML> retorno;
    private CacheLocal cache;
    private ValidadorNumeracaoDocumentoFiscalModel modelValidadorNumeracao;
    private List<NumeracaoInvalidaDocumentoFiscal> numeracoesInvalidas;
    private Map<Long, NFSeManagerRN> cacheNFSeManagerRN;

    public ExportacaoXMLProcessarDadosRN(Sessao pSessao, ExportacaoXMLFiltro pFiltro) throws UnicoMensagemUsuarioException {
        sessao = pSessao;
        filtros = pFiltro;

        try {

            processarNotaFiscal(pFiltro);

            processarNfeInutilizacao(pFiltro);

            processarNFeSaidaCartaCorrecao(pFiltro);

            processarNfceSAT(pFiltro);

            processarNfceInutilizacao(pFiltro);

            processarCTeSaida(pFiltro);

            processarCTeSaidaInutilizacao(pFiltro);

            processarCTeSaidaCartaCorrecao(pFiltro);

            processarCTeEntrada(pFiltro);

            processarRelatorioApuracaoPisCofins(pFiltro);

            getRetorno().addAll(getNotas().values());

            getRetorno().addAll(getNfesInutilizados());

            getRetorno().addAll(getNfcesSats().values());

            getRetorno().addAll(getNfcesInutilizados());

            getRetorno().addAll(getCtesSaida().values());

            getRetorno().addAll(getCtesSaidaInutilizados());

            getRetorno().addAll(getCtesEntrada());

        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), e);
        } finally {
            for (ArquivoExportacaoXML arquivoExportacao : getArquivos().values()) {
                try {
                    arquivoExportacao.getZipOut().close();
                } catch (IOException ex) {
                    LogSistema.escreve(Log.ERRO, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                }
                try {
                    arquivoExportacao.getFileOutputStream().close();
                } catch (IOException ex) {
                    LogSistema.escreve(Log.ERRO, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }

        ValidadorNumeracaoDocumentoFiscal validadorNumeracao = new ValidadorNumeracaoDocumentoFiscal(getModelValidadorNumeracao());
        setNumeracoesInvalidas(validadorNumeracao.getNumeracoesInvalidas());
    }

    private void processarRelatorioApuracaoPisCofins(ExportacaoXMLFiltro pFiltro) throws UnicoMensagemUsuarioException {
        if (pFiltro.isRelatorioApuracaoPisCofins()) {
            for (Long idFilial : pFiltro.getIdFiliais()) {
                ApuracaoPisCofinsECFRelatorio relatorio = new ApuracaoPisCofinsECFRelatorio();
                Malote malote = relatorio.getRelatorio(SaidaRelatorio.PDF, idFilial,
                        pFiltro.getDataInicial(),
                        pFiltro.getDataFinal(),
                        true,
                        true,
                        true,
                        true,
                        TipoImpressaoExportacaoXML.DETALHADO.equals(pFiltro.getComboTipoImpressaoRelatorio()),
                        true,
                        true,
                        0,
                        null,
                        "",
                        false)
                        .getMalote();
                for (String nomeArquivo : malote.getConteudo()) {
                    byte[] conteudo = malote.extrai(nomeArquivo);
                    Object filial = FilialRN.getInstance().buscarValorPorID(idFilial, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                    String nomeFilial = "";
                    if (filial != null) {
                        nomeFilial = filial.toString();
                    }
                    Util.escreveInputStreamInZipEntry2(getZipOut(nomeFilial, pFiltro.getDataInicial()), conteudo,
                            PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

}
