package br.telnerio.commons.modulo.exportacaoxml.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.documentosfiscais.util.Danfe2;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.DocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.EventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.commons.modulo.exportacaoxml.pojo.NumeracaoInvalidaDocumentoFiscal;
import br.telnerio.commons.modulo.exportacaoxml.pojo.StatusDocumentoFiscalExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.TipoEventoVinculadoExportacaoXML;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ValidadorNumeracaoDocumentoFiscalModel;
import br.telnerio.commons.modulo.notafiscal.nfsenacional.NFSeManagerRN;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

public class ExportacaoXMLProcessarDadosRN {

    private final ExportacaoXMLFiltro filtros;
    /* CACHES para processamento */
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

    private List<StatusConhecimento> buscarListaStatusCTe(ExportacaoXMLFiltro filtro) {
        List<StatusConhecimento> lista = new ArrayList<>();
        for (StatusConhecimento status : StatusConhecimento.values()) {
            if (filtro.getStatusCTesEmissaoPropria().contains(status.getStatusExportacao())) {
                lista.add(status);
            }
        }
        return lista;
    }

    private List<StatusNfce> buscarListaStatusNFCe(ExportacaoXMLFiltro filtro) {
        List<StatusNfce> lista = new ArrayList<>();
        for (StatusNfce status : StatusNfce.values()) {
            if (filtro.getStatusNFCe().contains(status.getStatusExportacao())) {
                lista.add(status);
            }
        }
        return lista;
    }

    private List<StatusNotaFiscal> buscarListaStatusNFeSaida(ExportacaoXMLFiltro filtro) {
        List<StatusNotaFiscal> lista = new ArrayList<>();
        for (StatusNotaFiscal status : StatusNotaFiscal.values()) {
            if (filtro.getStatusNfeEmissaoPropria().contains(status.getStatusExportacao())) {
                lista.add(status);
            }
        }
        return lista;
    }

    private List<StatusNotaFiscal> buscarListaStatusNFseSaida(ExportacaoXMLFiltro filtro) {
        List<StatusNotaFiscal> lista = new ArrayList<>();
        for (StatusNotaFiscal status : StatusNotaFiscal.values()) {
            if (filtro.getStatusNfseSaida().contains(status.getStatusExportacao())) {
                lista.add(status);
            }
        }
        return lista;
    }

    private void escreveArquivoXMLs(DocumentoFiscalExportacaoXML documento, byte[] arquivo) throws UnicoMensagemUsuarioException {
        escreveArquivoXMLs(documento, null, arquivo);
    }

    private void escreveArquivoXMLs(DocumentoFiscalExportacaoXML documento, EventoVinculadoExportacaoXML evento, byte[] arquivo) throws UnicoMensagemUsuarioException {
        if (arquivo != null && documento.getStatus().isEscreveArquivo()) {
            LocalDate data = evento != null ? evento.getData() : documento.getData();
            String nomeArquivo = getNomeArquivo(documento, evento);
            Util.escreveInputStreamInZipEntry2(getZipOut(documento.getCnpjFilial(), data), arquivo, nomeArquivo);
            escreveDanfe(documento, evento, arquivo, data);
        }
    }

    private void escreveDanfe(DocumentoFiscalExportacaoXML documento, EventoVinculadoExportacaoXML evento, byte[] arquivo, LocalDate data) throws UnicoMensagemUsuarioException {

        boolean isAutorizada = StatusDocumentoFiscalExportacaoXML.AUTORIZADO.equals(documento.getStatus());
        boolean isNfe = ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(documento.getModelo());
        // DANFE only for the document itself, never for a linked event
        int tipoEvento = evento != null ? 1 : 0;
        boolean isEmissaoPropria = TipoEmissaoNotaFiscal.PROPRIA.equals(documento.getTipoEmissao());

        if (filtros.isNfeDanfe() && tipoEvento == 0 && isAutorizada && isNfe && isEmissaoPropria) {
            Filial filial = getCache().getFilial(documento.getIdFilial());

            byte[] danfe = Danfe2.getInstance().geraDanfeWeb(
                    documento.getChave(), filial.getParametroNFE().getImagemNfe(),
                    new ByteArrayInputStream(arquivo), false, null, null, null, null,
                    false, UnicoSistema.getNomeSistema(), filial, StatusNotaFiscal.NFE_AUTORIZADA);
            String nomeArquivo = documento.getModelo().getNomeParaExportacaoXML()
                    + Util.fileSeparator
                    + Util.removerAcentos(documento.getTipoMovimento().getDescricao()) + " "
                    + documento.getStatus().getNomeParaExportacaoXML()
                    + Util.fileSeparator
                    + TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")
                    + Util.fileSeparator
                    + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
                    + documento.getChave()
                    + TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("");
            Util.escreveInputStreamInZipEntry2(getZipOut(documento.getCnpjFilial(), data), danfe, nomeArquivo);
        }
    }

    private void escreveImpressaoNfse(DocumentoFiscalExportacaoXML documento, byte[] arquivo) {
        String nomeArquivo = documento.getModelo().getNomeParaExportacaoXML()
                + Util.fileSeparator
                + Util.removerAcentos(documento.getTipoMovimento().getDescricao()) + " "
                + documento.getStatus().getNomeParaExportacaoXML()
                + Util.fileSeparator
                + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
                + Util.fileSeparator
                + TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")
                + documento.getNumero()
                + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
        Util.escreveInputStreamInZipEntry2(getZipOut(documento.getCnpjFilial(), documento.getData()), arquivo, nomeArquivo);
    }

    private String getNomeArquivo(DocumentoFiscalExportacaoXML documento, EventoVinculadoExportacaoXML evento) {
        if (evento != null) {
            return getNomeArquivoPorEvento(documento, evento);
        } else {
            return getNomeArquivoPorDocumento(documento);
        }
    }

    private String getNomeArquivoPorDocumento(DocumentoFiscalExportacaoXML documento) {
        String extensao = documento.getStatus().getExtensaoParaExportacaoXML();
        if (Util.stringNullOrEmpty(extensao)) {
            extensao = documento.getModelo().getExtensaoParaExportacaoXML();
        }
        String chave = documento.getChave();
        if (StatusDocumentoFiscalExportacaoXML.INUTILIZADO.equals(documento.getStatus())) {
            chave = documento.getProtocoloInutilizacao();
        }
        if (Util.stringNullOrEmpty(chave)) {
            chave = documento.getNumero();
        }

        return documento.getModelo().getNomeParaExportacaoXML()
                + Util.fileSeparator
                + Util.removerAcentos(documento.getTipoMovimento().getDescricao()) + " "
                + documento.getStatus().getNomeParaExportacaoXML()
                + Util.fileSeparator
                + chave
                + extensao;
    }

    private String getNomeArquivoPorEvento(DocumentoFiscalExportacaoXML documento, EventoVinculadoExportacaoXML evento) {
        String nomeSimplificado = (!Util.stringNullOrEmpty(documento.getChave()) ? documento.getChave() : documento.getNumero())
                + evento.getTipo().getExtensaoParaExportacaoXML();
        if (TipoEventoVinculadoExportacaoXML.CARTA_CORRECAO.equals(evento.getTipo())) {
            nomeSimplificado = nomeSimplificado + evento.getSequencia() + "";
        }
        return documento.getModelo().getNomeParaExportacaoXML()
                + Util.fileSeparator
                + Util.removerAcentos(documento.getTipoMovimento().getDescricao()) + " "
                + evento.getTipo().getNomeParaExportacaoXML()
                + Util.fileSeparator
                + nomeSimplificado;
    }

    private ZipOutputStream getZipOut(String cnpjFilial, LocalDate data) {
        String nomeArquivo = cnpjFilial
                + (getFiltros().isSepararPorDia() ? data.toString() : "");
        ArquivoExportacaoXML arquivoExportacao = getArquivos().get(nomeArquivo);
        if (arquivoExportacao == null) {
            arquivoExportacao = new ArquivoExportacaoXML();
            getArquivos().put(nomeArquivo, arquivoExportacao);
            try {
                File arquivoZip = File.createTempFile(
                        TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")
                        + (getFiltros().isSepararPorDia() ? PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(data, TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")) + "" : "")
                        + CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjFilial)
                        + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                        TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
                arquivoZip.deleteOnExit();
                arquivoExportacao.setFile(arquivoZip);
                FileOutputStream fileOutputStream = new FileOutputStream(arquivoZip);
                ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
                arquivoExportacao.setFileOutputStream(fileOutputStream);
                arquivoExportacao.setZipOut(zipOutputStream);
            } catch (IOException e) {
                throw new UnicoException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), e);
            }
        }
        return arquivoExportacao.getZipOut();
    }

    private HashMap<Long, DocumentoFiscalExportacaoXML> getCtesSaida() {
        if (ctesSaida == null) {
            this.ctesSaida = new HashMap<>();
        }
        return ctesSaida;
    }

    private List<DocumentoFiscalExportacaoXML> getCtesEntrada() {
        if (ctesEntrada == null) {
            this.ctesEntrada = new ArrayList<>();
        }
        return ctesEntrada;
    }

    private List<DocumentoFiscalExportacaoXML> getCtesSaidaInutilizados() {
        if (ctesSaidaInutilizados == null) {
            this.ctesSaidaInutilizados = new ArrayList<>();
        }
        return ctesSaidaInutilizados;
    }

    private HashMap<String, DocumentoFiscalExportacaoXML> getNfcesSats() {
        if (nfcesSats == null) {
            this.nfcesSats = new HashMap<>();
        }
        return nfcesSats;
    }

    private List<DocumentoFiscalExportacaoXML> getNfcesInutilizados() {
        if (nfcesInutilizados == null) {
            this.nfcesInutilizados = new ArrayList<>();
        }
        return nfcesInutilizados;
    }

    private HashMap<Long, DocumentoFiscalExportacaoXML> getNotas() {
        if (notas == null) {
            this.notas = new HashMap<>();
        }
        return notas;
    }

    private List<DocumentoFiscalExportacaoXML> getNfesInutilizados() {
        if (nfesInutilizados == null) {
            this.nfesInutilizados = new ArrayList<>();
        }
        return nfesInutilizados;
    }

    private ExportacaoXMLFiltro getFiltros() {
        return filtros;
    }

    private CacheLocal getCache() {
        if (cache == null) {
            cache = new CacheLocal();
        }
        return cache;
    }

    private ValidadorNumeracaoDocumentoFiscalModel getModelValidadorNumeracao() {
        if (modelValidadorNumeracao == null) {
            modelValidadorNumeracao = new ValidadorNumeracaoDocumentoFiscalModel();
        }
        return modelValidadorNumeracao;
    }

    public Map<String, ArquivoExportacaoXML> getArquivos() {
        if (arquivos == null) {
            arquivos = new HashMap<>();
        }
        return arquivos;
    }

    public List<DocumentoFiscalExportacaoXML> getRetorno() {
        if (retorno == null) {
            this.retorno = new ArrayList<>();
        }
        return retorno;
    }

    public List<NumeracaoInvalidaDocumentoFiscal> getNumeracoesInvalidas() {
        if (numeracoesInvalidas == null) {
            this.numeracoesInvalidas = new ArrayList<>();
        }
        return numeracoesInvalidas;
    }

    private void setNumeracoesInvalidas(List<NumeracaoInvalidaDocumentoFiscal> numeracoesInvalidas) {
        this.numeracoesInvalidas = numeracoesInvalidas;
    }

    private NFSeManagerRN getManagerNFSeNacional(Long codigo) {
        if (cacheNFSeManagerRN == null) {
            cacheNFSeManagerRN = new HashMap<>();
        }
        return cacheNFSeManagerRN.computeIfAbsent(codigo, (chave) -> new NFSeManagerRN(Sessao.createSessao(codigo)));
    }

}
