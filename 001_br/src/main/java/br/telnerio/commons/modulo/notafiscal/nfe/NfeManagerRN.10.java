package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosSituacaoCadastralNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoZipDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnderecoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoConsultaCadastroNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InutilizacaoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusRetornoEvento;
import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.receitaws.ConsultarContribuinteReceitaWS;
import br.telnerio.commons.core.receitaws.pojo.ReceitaConsultaContribuinte;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ManifestoDocumentoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.InutilizacaoNfeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada {
    private TransmissorNfe nfe;
    private Sessao sessao;

    public void inutilizarNumeracao(String ano, String serie, String numeroInicial, String numeroFinal,
            String justificativa) throws UnicoMensagemUsuarioException {
        PendenciaNfeRN.getInstance().validarPorChaveInutilizacaoNfe(sessao, "", serie, Util.string2Integer(numeroInicial),
                Util.string2Integer(numeroFinal));

        InutilizacaoNfe inutilizacao = new InutilizacaoNfe();
        inutilizacao.setIdFilial(sessao.getFilial().getId());
        inutilizacao.setIdUsuario(sessao.getUsuario().getId());
        inutilizacao.setAno(ano);

        String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj());
        inutilizacao.setCnpj(cnpj);

        Integer codigoIbge = EstadoRN.getInstance().buscarPorId(sessao.getFilial().getIdEstado()).getCodigoIbge();
        inutilizacao.setCodigoEstado(codigoIbge);

        inutilizacao.setData(DataHoraFactory.getDataHora());
        inutilizacao.setJustificativa(justificativa);
        inutilizacao.setModelo("");
        inutilizacao.setSerie(serie);
        inutilizacao.setSequenciaInicial(Util.string2Integer(numeroInicial));
        inutilizacao.setSequenciaFinal(Util.string2Integer(numeroFinal));

        NotaFiscalRN.getInstance().verificarSePodeExcluirNotasPorInutilizacao(inutilizacao);

        UnicoTransacao.beginTransaction();
        NotaFiscalRN.getInstance().excluirNotasPorInutilizacao(sessao, inutilizacao);

        RetornoInutilizacaoNFE retorno = getInstanciaNFe().inutilizaNfe(codigoIbge.toString(), ano, cnpj, "", serie,
                numeroInicial, numeroFinal, justificativa, isValidarSchema());

        Integer statusRetorno = retorno.getInformacaoInutilizacao().getCodigoStatus();
        String motivo = retorno.getInformacaoInutilizacao().getDescricaoMotivo();

        // 102: inutilização de número homologada
        if (statusRetorno.equals(102)) {
            inutilizacao.setAmbiente(sessao.getFilial().getParametroNFE().getTipoAmbienteNfe());
            inutilizacao.setCodigoStatusRetorno(statusRetorno);
            inutilizacao.setMensagemRetorno(motivo);
            inutilizacao.setDataRecebimento(retorno.getInformacaoInutilizacao().getDataRecebimento().toString());
            inutilizacao.setProtocolo(retorno.getInformacaoInutilizacao().getProtocolo());

            InutilizacaoNfeDistribuicao inutilizacaoNfeDistribuicao = new InutilizacaoNfeDistribuicao();
            inutilizacaoNfeDistribuicao.setVersao(retorno.getVersao());
            inutilizacaoNfeDistribuicao.setEnvioInutilizacaoNFE(retorno.getEnvioInutilizacaoNFEAssinado());
            inutilizacaoNfeDistribuicao.setRetornoInutilizacaoNFE(retorno);

            String xml = XStreamUtil.toXml(inutilizacaoNfeDistribuicao, isValidarSchema(), InutilizacaoNfeDistribuicao.class);
            inutilizacao.setArquivoXml(xml.getBytes(StandardCharsets.UTF_8));

            InutilizacaoNfeRN.getInstance().gravar(0, inutilizacao, sessao);
            UnicoTransacao.commit();
        } else {
            UnicoTransacao.rollback();
            UnicoTransacao.beginTransaction();
            PendenciaNfeRN.getInstance().gravarInutilizacaoNfe(sessao, "", serie, Util.string2Integer(numeroInicial),
                    Util.string2Integer(numeroFinal), statusRetorno, motivo);
            UnicoTransacao.commit();

            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), statusRetorno + Remessa.IiIIiiiiiiIiiI("") + motivo);
        }
    }

    public byte[] reconhecerEBaixarNFe(String chaveNfe) throws UnicoMensagemUsuarioException {
        RetornoEnvioEventoNFE retorno;

        // Sem confirmação nem ciência autorizadas, registra a ciência antes do download
        boolean cienciaRecusada = true;
        if (PendenciaNfeRN.getInstance().buscarPorTipoEventoChaveNfeRejeicao(
                SituacaoManifestacaoDestinatario.CONFIRMADA.getTipoEventoNFE(), chaveNfe, StatusRetornoEvento.getListaAutorizada()) == null &&
                PendenciaNfeRN.getInstance().buscarPorTipoEventoChaveNfeRejeicao(
                        SituacaoManifestacaoDestinatario.CIENCIA.getTipoEventoNFE(), chaveNfe, StatusRetornoEvento.getListaAutorizada()) == null) {
            retorno = manifestacaoDestinatarioEvento("", chaveNfe, SituacaoManifestacaoDestinatario.CIENCIA, null);

            // 128: lote de evento processado
            if (retorno.getStatusEvento().equals(128) &&
                    retorno.getRetornoEvento() != null && retorno.getRetornoEvento().getInformacaoRetornoEvento().isEventoHomologado()) {
                cienciaRecusada = false;
            }

            if (cienciaRecusada) {
                if (retorno.getRetornoEvento() != null) {
                    throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
                            retorno.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") +
                                    retorno.getRetornoEvento().getInformacaoRetornoEvento().getMotivo());
                } else {
                    throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""),
                            retorno.getStatusEvento() + Remessa.IiIIiiiiiiIiiI("") + retorno.getMotivo());
                }
            }
        }

        return downloadNfe(chaveNfe);
    }

    public byte[] downloadNfe(final String chave) throws UnicoMensagemUsuarioException {
        return downloadNfe(chave, false);
    }

    public ManifestoDocumento gerarMDFe(final List<String> chaves) throws UnicoMensagemUsuarioException {
        List<String> xmls = new ArrayList<>();
        for (String chave : chaves) {
            xmls.add(Util.byteArrayToString(downloadNfe(chave, false)));
        }

        return ManifestoDocumentoCommonRN.getInstance().gerarManifestoComXML(xmls, true);
    }

    /**
     * Download NF-e
     *
     * @param chave Chave da nota fiscal.
     * @param ignorarPendencia Não valida a pendência de download da chave.
     * @throws UnicoMensagemUsuarioException Caso a nota não seja encontrada.
     *
     * @return XML da nota fiscal.
     */
    public byte[] downloadNfe(final String chave, boolean ignorarPendencia) throws UnicoMensagemUsuarioException {
        final String cnpjAutor = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj());

        if (!ignorarPendencia) {
            PendenciaNfeRN.getInstance().validarPorEventoChaveNfe(sessao, chave, TipoEventoNFE.DOWNLOAD);
        }

        RetornoConsultaDFE retornoConsultaDfe = getInstanciaNFe().downloadNF(chave, cnpjAutor, isValidarSchema());

        // 138: documento localizado
        if (retornoConsultaDfe.getStatus().equals(138)) {
            PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, chave, TipoEventoNFE.DOWNLOAD,
                    retornoConsultaDfe.getStatus(), retornoConsultaDfe.getMotivo());

            NfeDistribuicao nfeDistribuicao = ((DocumentoZipDFE) retornoConsultaDfe.getLote().getDocumentos().get(0)).getNFE();

            if (nfeDistribuicao == null) {
                throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
            }

            final String xml = XStreamUtil.toXml(nfeDistribuicao, true, NfeDistribuicao.class);

            final byte[] xmlByte = xml.getBytes(StandardCharsets.UTF_8);

            mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI(""));
            return xmlByte;
        } else {
            final String mensagem = retornoConsultaDfe.getStatus() + Remessa.IiIIiiiiiiIiiI("") + retornoConsultaDfe.getMotivo();
            LogSistema.escreve(Log.ERRO, ShipayResponse.IiIIiiiiiiIiiI("") + retornoConsultaDfe.getStatus(), true, true);
            LogSistema.escreve(Log.ERRO, mensagem, true, true);

            PendenciaNfeRN.getInstance().gravarEventoNfe(sessao, chave, TipoEventoNFE.DOWNLOAD,
                    retornoConsultaDfe.getStatus(), retornoConsultaDfe.getMotivo());
            throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), mensagem);
        }
    }

    public Contribuinte consultaCadastro(String documentoConsulta, String ufConsulta) throws UnicoMensagemUsuarioException {
        Contribuinte contribuinte = null;

        InformacaoConsultaCadastroNFE retornoConsultaCadastro =
                getInstanciaNFe().consultaCadastro(documentoConsulta, ufConsulta, isValidarSchema()).getRetornoConsultaCadastro();
        Integer status = retornoConsultaCadastro.getCodigoStatus();
        // 111: uma ocorrência encontrada; 112: múltiplas ocorrências encontradas
        if (status.equals(111) || status.equals(112)) {
            DadosSituacaoCadastralNFE dadosSituacaoCadastral = selecionarCadastroVigente(retornoConsultaCadastro.getDadosSituacaoCadastral());

            if (dadosSituacaoCadastral != null) {
                contribuinte = montarContribuinte(dadosSituacaoCadastral);
                completarComDadosDaReceita(contribuinte, documentoConsulta, dadosSituacaoCadastral.getEndereco() == null);
            }
        } else {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI("") +
                    documentoConsulta + ShipayResponse.IiIIiiiiiiIiiI("") +
                    retornoConsultaCadastro.getDescricaoStatus());
        }

        if (contribuinte == null) {
            throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""),
                    retornoConsultaCadastro.getCodigoStatus() + ShipayResponse.IiIIiiiiiiIiiI("") + retornoConsultaCadastro.getDescricaoStatus());
        }

        return contribuinte;
    }

    private Contribuinte montarContribuinte(DadosSituacaoCadastralNFE dados) {
        Contribuinte contribuinte = new Contribuinte();
        contribuinte.setRazaoSocial(Util.substringSePossivel(dados.getRazaoSocial(), Dominio.NOME_ENTIDADE.getTamanho()));
        contribuinte.setFantasia(Util.substringSePossivel(dados.getNomeFantasia(), Dominio.NOME_ENTIDADE.getTamanho()));

        if (!Util.stringNullOrEmpty(dados.getCnpj()) && dados.getCnpj().length() > 0x000b) {
            contribuinte.setCNPJ(Util.zeroEsquerda(dados.getCnpj(), 0x000e));
        } else if (!Util.stringNullOrEmpty(dados.getCpf()) && dados.getCpf().length() == 0x000b) {
            contribuinte.setCPF(dados.getCpf());
        }

        contribuinte.setUF(dados.getEstado());
        String ie = dados.getInscricaoEstadual();
        contribuinte.setIE(Util.formatarInscricaoEstadualPorEstado(contribuinte.getUF(), ie));

        contribuinte.setDataFundacao(Util.formataDataHora(dados.getDataInicioAtividade(), ""));
        contribuinte.setInativo(dados.getDataBaixa() != null);
        contribuinte.setRegimeTributario(dados.getRegimeApuracao());

        EnderecoNFE endereco = dados.getEndereco();
        if (endereco != null) {
            contribuinte.setEndereco(endereco.getLogradouro());
            contribuinte.setNumero(endereco.getNumero());
            contribuinte.setComplemento(endereco.getComplemento());
            contribuinte.setBairro(endereco.getBairro());
            contribuinte.setMunicipio(endereco.getCidade());
            contribuinte.setCodigoMunicipio(Util.all2Atring(endereco.getCodigoCidade()));
            contribuinte.setCEP(endereco.getCep());
        }

        return contribuinte;
    }

    /**
     * @param contribuinte contribuinte.
     * @param cnpjConsulta CNPJ consulta.
     * @param completarEndereco Alterar endereço.
     */
    private void completarComDadosDaReceita(final Contribuinte contribuinte, final String cnpjConsulta,
            final boolean completarEndereco) {
        if (!CPFCNPJ.isCNPJ(cnpjConsulta)) {
            return;
        }

        ReceitaConsultaContribuinte retorno = new ConsultarContribuinteReceitaWS().consultar(cnpjConsulta);
        if (retorno == null) {
            return;
        }

        Contribuinte contribuinteReceita = retorno.getContribuinte();

        String razaoSocial = contribuinteReceita.getRazaoSocial();
        if (!Util.stringNullOrEmpty(razaoSocial)) {
            contribuinte.setRazaoSocial(razaoSocial);
        }

        String fantasia = contribuinteReceita.getFantasia();
        if ((!Util.stringNullOrEmpty(fantasia) && !fantasia.equals(razaoSocial)) || Util.stringNullOrEmpty(contribuinte.getFantasia())) {
            contribuinte.setFantasia(fantasia);
        }

        if (completarEndereco) {
            contribuinte.setEndereco(contribuinteReceita.getEndereco());
            contribuinte.setNumero(contribuinteReceita.getNumero());
            contribuinte.setComplemento(contribuinteReceita.getComplemento());
            contribuinte.setBairro(contribuinteReceita.getBairro());
            contribuinte.setMunicipio(contribuinteReceita.getMunicipio());
            contribuinte.setCodigoMunicipio(Util.all2Atring(contribuinteReceita.getCodigoMunicipio()));
            contribuinte.setCEP(contribuinteReceita.getCEP());
        }
    }

}
