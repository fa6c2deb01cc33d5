/*
 * Builds the in-memory MDF-e document (ManifestoDocumentoXML) for a road manifest from a stored
 * ManifestoDocumento, pulling branch, state, city, entity and vehicle records through the other RN
 * singletons. getManifestoDocumentoXML first loads the branch into the shared filial field, then
 * getInformacaoMDFE computes the access key and assembles issuer, identification, road modal,
 * insurance, seals, fiscal documents, totals and predominant product, and finally the
 * supplementary QR-code block is derived from the finished key. Missing or inconsistent mandatory
 * data raises UnicoMensagemUsuarioException, while optional parts are left null when their source
 * list or text is empty. validarCargaLotacao is a separate check run on an InformacaoMDFE that has
 * already been built.
 */
package br.telnerio.commons.modulo.manifesto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.CondutorVeiculoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.CteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.DispositivoValePedagioMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EnderecoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EstadoPercursoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.IdentificacaoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoANTT;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoAdicionalMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoCIOT;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoContratante;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoLocalLotacaoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoLotacaoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoModalMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoResponsavelSeguro;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguradora;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacoesDocumentosFiscaisMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.LacreMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ManifestoDocumentoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ModalRodoviarioMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.MunicipioCargaMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.MunicipioDescargaMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.NfeMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ProdutoPredominanteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ProprietarioVeiculoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.ValePedagioMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.VeiculoMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.manifesto.IdentificaforProcessoMDFE;
import br.telnerio.commons.domain.pojo.enuns.manifesto.ModalManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoCarroceria;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoEmitenteManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoProprietario;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoResponsavelSeguro;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoRodado;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoCidadeCarga;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoCondutorVeiculo;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoConhecimento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoContratante;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoEstadoPercurso;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoLacre;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoNotaFiscal;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoReboque;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoSeguro;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoValePedagio;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.MeioTransporte;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ManifestoInfoPagFreteCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.MeioTransporteRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;
import br.telnerio.commons.modulo.notafiscal.nfe.NfeManagerRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.Token;

/**
 * Used as a lazily created singleton that holds per-call state: the filial field is set by
 * getManifestoDocumentoXML(ManifestoDocumento) and then read by the private builders, so they
 * depend on that call having run first.
 */
public class GeradorXmlManifestoRN extends AbstractRegraNegocioSimplificada {

    private static GeradorXmlManifestoRN instance;
    /**
     * Branch of the manifest currently being built; read by getInformacaoMDFE for the
     * technical-responsible parameters and by getEmitenteMDFE for all issuer data.
     */
    private Filial filial;

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static GeradorXmlManifestoRN getInstance() {
        if (instance == null) {
            instance = new GeradorXmlManifestoRN();
        }
        return instance;
    }

    /**
     * Loads the manifest by id through ManifestoDocumentoRN and delegates to the overload; if the
     * lookup yields null, the overload rejects it with the user-facing exception.
     */
    public ManifestoDocumentoXML getManifestoDocumentoXML(Long id) throws UnicoMensagemUsuarioException {
        return getManifestoDocumentoXML(ManifestoDocumentoRN.getInstance().buscarPorId(id));
    }

    /**
     * Monta o XML do MDF-e a partir do manifesto informado.
     *
     * @throws UnicoMensagemUsuarioException
     */
    public ManifestoDocumentoXML getManifestoDocumentoXML(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {
        // A null manifest is rejected up front, before any branch lookup or key computation.
        if (manifesto == null) {
            throw new UnicoMensagemUsuarioException(SaidasESS.IiIIiiiiiiIiiI(""),
                    Token.IiIIiiiiiiIiiI(""));
        }

        // Must run before getInformacaoMDFE, because it and getEmitenteMDFE read this field
        // instead of loading the branch themselves.
        filial = FilialRN.getInstance().buscarPorId(manifesto.getIdFilial());

        ManifestoDocumentoXML documentoXML = new ManifestoDocumentoXML();

        // The main information block is built first; everything in it, including the access key,
        // comes from the manifest and its related records.
        documentoXML.setInformacao(getInformacaoMDFE(manifesto));
        // Runs after setInformacao because the QR code reads the finished access key and the
        // environment from documentoXML; no server name is passed here, so the QR text gets no
        // server suffix.
        documentoXML.setInformacaoSuplementarMDFE(getInformacaoSuplementarMDFE(documentoXML, null));

        return documentoXML;

    }

    /**
     * Verifica se, para MDFe de carga lotação, o produto predominante tem NCM
     * e se há pagamentos de frete informados nos dados da ANTT.
     *
     * @param informacaomdfe
     */
    public void validarCargaLotacao(InformacaoMDFE informacaomdfe) throws UnicoMensagemUsuarioException {
        // Manifests that are not carga lotação pass without any check.
        if (!informacaomdfe.isCargaLotacao()) {
            return;
        }
        // Both failures below share this single code and message, so the caller cannot tell a
        // missing NCM from missing freight payments.
        String codigoerro = SaidasESS.IiIIiiiiiiIiiI("");
        String msgerro = Token.IiIIiiiiiiIiiI("");
        ProdutoPredominanteMDFE ppm = informacaomdfe.getProdutoPredominanteMDFE();
        // A missing predominant product counts the same as a missing NCM;
        // getProdutoPredominanteMDFE returns null when the cargo type or description is empty, so
        // such a lotação manifest is rejected here.
        if (ppm == null || Util.stringNullOrEmpty(ppm.getNcm())) {
            throw new UnicoMensagemUsuarioException(codigoerro, msgerro);
        }
        // Walks the structure built by getInformacaoModalMDFE; the payments list comes from
        // ManifestoInfoPagFreteCommonRN inside getInformacaoANTT.
        InformacaoANTT antt = informacaomdfe.getInformacaoModalMDFE().getModal().getInformacaoANTT();
        if (antt == null || Util.listNullOrEmpty(antt.getPagamentos())) {
            throw new UnicoMensagemUsuarioException(codigoerro, msgerro);
        }
        return;
    }

    private InformacaoMDFE getInformacaoMDFE(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {

        InformacaoMDFE informacaoMDFE = new InformacaoMDFE();
        informacaoMDFE.setVersao("");
        // The key is computed first because the identification's check digit and numeric code are
        // cut from it two lines below.
        informacaoMDFE.setChave(getChaveAcesso(manifesto));
        informacaoMDFE.setEmitenteMDFE(getEmitenteMDFE(manifesto));
        informacaoMDFE.setIdentificacaoMDFE(getIdentificacaoMDFE(manifesto));
        // Before the numeric code the key holds 2+4+14+2+3+9+1 = 35 characters, so substring(35,
        // 43) is the 8-character code and substring(43) the single check digit; e.g. a key ending
        // in 123456787 gives code 12345678 and digit 7. This replaces the manifest number that
        // getIdentificacaoMDFE had put in codigoManifesto.
        informacaoMDFE.getIdentificacaoMDFE().setDigitoVerificador(Integer.parseInt(informacaoMDFE.getChave().substring(43)));
        informacaoMDFE.getIdentificacaoMDFE().setCodigoManifesto(informacaoMDFE.getChave().substring(35, 43));

        // The additional-information block exists only when there is complementary text; otherwise
        // it stays unset.
        if (!Util.stringNullOrEmpty(manifesto.getInformacaoComplementar())) {
            InformacaoAdicionalMDFE informacaoAdicionalMDFE = new InformacaoAdicionalMDFE();
            informacaoAdicionalMDFE.setInformacaoComplementar(manifesto.getInformacaoComplementar());
            informacaoMDFE.setInformacaoAdicionalMDFE(informacaoAdicionalMDFE);
        }

        // Building the modal can abort on a bad RNTRC, a missing wheel type or a missing CIOT
        // responsible, before insurance and documents are processed.
        informacaoMDFE.setInformacaoModalMDFE(getInformacaoModalMDFE(manifesto));

        // A main vehicle without an owner (its carrier entity was not found) causes the
        // transporter type copied from the branch to be dropped from the identification.
        if (informacaoMDFE.getInformacaoModalMDFE().getModal().getVeiculoPrincipal().getProprietario() == null) {
            informacaoMDFE.getIdentificacaoMDFE().setTipoTransportador(null);
        }

        // Insurance, seals, fiscal documents, totals and predominant product are independent of
        // each other; the document and insurance steps may still throw on missing mandatory data.
        informacaoMDFE.setInformacaoSeguro(getInformacaoSeguro(manifesto));
        informacaoMDFE.setLacres(getListaLacres(manifesto));
        informacaoMDFE.setInformacoesDocumentosFiscaisMDFE(getInformacoesDocumentosFiscaisMDFE(manifesto));
        informacaoMDFE.setTotalizadorMDFE(getTotalizadorMDFE(manifesto));
        informacaoMDFE.setProdutoPredominanteMDFE(getProdutoPredominanteMDFE(manifesto));

        // The technical-responsible block is added only when the branch's MDF-e parameter exists
        // and asks for it; it receives the environment from the identification and the key passed
        // through Util.limpaChaveAlfaNumerica.
        if ((filial.getParametroMDFE().getEnviarTagResponsavelTecMdfe() != null) && (filial.getParametroMDFE().getEnviarTagResponsavelTecMdfe().isEnviarTag())) {
            informacaoMDFE.setInformacaoResponsavelTecnicoSEFAZ(new InformacaoResponsavelTecnicoSEFAZ(filial.getParametroMDFE().getEnviarTagResponsavelTecMdfe(),
                    informacaoMDFE.getIdentificacaoMDFE().getTipoAmbiente().getTipoAmbienteNfe(),
                    Util.limpaChaveAlfaNumerica(informacaoMDFE.getChave())));
        }

        return informacaoMDFE;
    }

    /**
     * Issuer data comes entirely from the filial field; the manifest argument is not read.
     */
    private EmitenteMDFE getEmitenteMDFE(ManifestoDocumento manifesto) {

        EmitenteMDFE emitenteMDFE = new EmitenteMDFE();
        emitenteMDFE.setRazaoSocial(filial.getRazaoSocialCompleta());
        emitenteMDFE.setNomeFantasia(filial.getNome());

        // The branch keeps either document in its cnpj field; CPFCNPJ.isCPF decides whether it
        // goes out as CPF or CNPJ.
        if (CPFCNPJ.isCPF(filial.getCnpj())) {
            emitenteMDFE.setCpf(filial.getCnpj());
        } else {
            emitenteMDFE.setCnpj(filial.getCnpj());
        }

        emitenteMDFE.setInscricaoEstadual(filial.getInscricaoEstadual());

        EnderecoMDFE enderecoMDFE = new EnderecoMDFE();
        enderecoMDFE.setBairro(filial.getBairro());
        enderecoMDFE.setCep(filial.getCep());
        // The municipality code is the IBGE code of the branch's city record, not the city name
        // stored on the branch.
        enderecoMDFE.setCodigoMunicipio(CidadeRN.getInstance().buscarPorId(filial.getIdCidade()).getCodigoIBGE());

        // Complement and e-mail are set only when non-empty so blank values stay out of the
        // address; phone, street, city name, number and UF are copied as they are.
        if (!Util.stringNullOrEmpty(filial.getComplemento())) {
            enderecoMDFE.setComplemento(filial.getComplemento());
        }
        if (!Util.stringNullOrEmpty(filial.getEmail())) {
            enderecoMDFE.setEmail(filial.getEmail());
        }
        enderecoMDFE.setFone(filial.getTelefone());
        enderecoMDFE.setLogradouro(filial.getEndereco());
        enderecoMDFE.setNomeCidade(filial.getCidade());
        enderecoMDFE.setNumero(filial.getNumero());
        enderecoMDFE.setUf(filial.getEstado());
        emitenteMDFE.setEnderecoMDFE(enderecoMDFE);
        return emitenteMDFE;
    }

    /**
     * Fills the identification block with a fixed process type, road modal and model, the
     * application version for SEFAZ, and the manifest's emission form, number, series and dates.
     * The branch is loaded again here rather than read from the filial field.
     */
    private IdentificacaoMDFE getIdentificacaoMDFE(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {
        IdentificacaoMDFE identificacaoMDFE = new IdentificacaoMDFE();

        identificacaoMDFE.setIdentificaforProcessoMDFE(IdentificaforProcessoMDFE.APLICATIVO_CLIENTE);

        identificacaoMDFE.setModal(ModalManifesto.RODOVIARIO);
        identificacaoMDFE.setModelo(SaidasESS.IiIIiiiiiiIiiI(""));
        identificacaoMDFE.setVersaoAplicativoEmissor(UnicoSistema.getVersaoParaSefaz());

        identificacaoMDFE.setFormaEmissao(manifesto.getFormaEmissao());
        // Temporarily the manifest number; getInformacaoMDFE overwrites it with the 8-character
        // code taken from the access key.
        identificacaoMDFE.setCodigoManifesto(manifesto.getNumeroManifesto());
        identificacaoMDFE.setNumeroManifesto(manifesto.getNumeroManifesto());
        identificacaoMDFE.setSerie(SerieManifestoDocumentoRN.getInstance().buscarPorId(manifesto.getIdModelo()).getSerie());
        identificacaoMDFE.setDataHoraEmissao(manifesto.getEmissao());
        identificacaoMDFE.setDataHoraInicioViagem(manifesto.getDataHoraInicioViagem());

        Filial filial = FilialRN.getInstance().buscarPorId(manifesto.getIdFilial());
        // Environment, issuing-state IBGE code and transporter type all come from the branch, not
        // from the manifest.
        identificacaoMDFE.setTipoAmbiente(filial.getParametroMDFE().getTipoAmbienteMdfe());
        identificacaoMDFE.setEstado(EstadoRN.getInstance().buscarPorId(filial.getIdEstado()).getCodigoIbge());
        identificacaoMDFE.setTipoTransportador(filial.getTipoTransportador());

        TipoEmitenteManifesto tipoEmitente = manifesto.getTipoEmitente();

        // A manifest without its own issuer type inherits the branch default;
        // getInformacoesDocumentosFiscaisMDFE applies the same fallback.
        if (tipoEmitente == null) {
            tipoEmitente = filial.getTipoEmitenteManifesto();
        }

        identificacaoMDFE.setTipoEmitente(tipoEmitente);

        // Loading and unloading states are mandatory: a missing state record aborts the build. The
        // element receives the state's code, not the IBGE number used for the issuing state.
        Estado estadoCarregamento = EstadoRN.getInstance().buscarPorId(manifesto.getIdEstadoCarregamento());
        if (estadoCarregamento == null) {
            throw new UnicoMensagemUsuarioException(Token.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
        }
        identificacaoMDFE.setEstadoCarregamento(estadoCarregamento.getCodigo());
        Estado estadoDescarregamento = EstadoRN.getInstance().buscarPorId(manifesto.getIdEstadoDescarregamento());
        if (estadoDescarregamento == null) {
            throw new UnicoMensagemUsuarioException(Token.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
        }
        identificacaoMDFE.setEstadoDescarregamento(estadoDescarregamento.getCodigo());

        // Route states and loading cities are null, not empty lists, when the manifest has none.
        identificacaoMDFE.setEstadosPercurso(getListaEstadoPercursoMDFE(manifesto));
        identificacaoMDFE.setMunicipiosCarga(getListaMunicipioCargaMDFE(manifesto));

        return identificacaoMDFE;
    }

    /**
     * Maps each route-state id to its state code in manifest order; repeated states are kept as
     * given.
     */
    private List<EstadoPercursoMDFE> getListaEstadoPercursoMDFE(ManifestoDocumento manifesto) {
        List<EstadoPercursoMDFE> lista = null;
        List<ManifestoEstadoPercurso> listaManifestoEstadoPercurso = manifesto.getEstadosPercurso();
        if (!Util.listNullOrEmpty(listaManifestoEstadoPercurso)) {
            lista = new ArrayList<EstadoPercursoMDFE>();
            for (ManifestoEstadoPercurso manifestoEstadoPercurso : listaManifestoEstadoPercurso) {
                EstadoPercursoMDFE estadoPercursoMDFE = new EstadoPercursoMDFE(EstadoRN.getInstance().buscarPorId(manifestoEstadoPercurso.getIdEstado()).getCodigo());
                lista.add(estadoPercursoMDFE);
            }
        }
        return lista;
    }

    /**
     * Resolves loading cities to IBGE code and name; ids without a city record are skipped
     * silently, so the list can end up empty but non-null.
     */
    private List<MunicipioCargaMDFE> getListaMunicipioCargaMDFE(ManifestoDocumento manifesto) {
        List<MunicipioCargaMDFE> lista = null;
        List<ManifestoCidadeCarga> listaManifestoCidadeCarga = manifesto.getCidadesCarregamento();
        if (!Util.listNullOrEmpty(listaManifestoCidadeCarga)) {
            lista = new ArrayList<MunicipioCargaMDFE>();
            for (ManifestoCidadeCarga manifestoCidadeCarga : listaManifestoCidadeCarga) {
                Cidade cidade = CidadeRN.getInstance().buscarPorId(manifestoCidadeCarga.getIdCidade());
                if (cidade != null) {
                    lista.add(new MunicipioCargaMDFE(cidade.getCodigoIBGE(), cidade.getNome()));
                }
            }
        }
        return lista;
    }

    private InformacaoModalMDFE getInformacaoModalMDFE(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {
        InformacaoModalMDFE informacaoModalMDFE = new InformacaoModalMDFE();
        informacaoModalMDFE.setVersaoModal("");
        informacaoModalMDFE.setModal(getModalRodoviarioMDFE(manifesto));
        return informacaoModalMDFE;
    }

    /**
     * ANTT data is built before any vehicle, so an invalid branch RNTRC fails before vehicle
     * lookups; trailers follow the main vehicle.
     */
    private ModalRodoviarioMDFE getModalRodoviarioMDFE(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {
        ModalRodoviarioMDFE modalRodoviarioMDFE = new ModalRodoviarioMDFE();
        modalRodoviarioMDFE.setInformacaoANTT(getInformacaoANTT(manifesto));
        modalRodoviarioMDFE.setVeiculoPrincipal(getVeiculoPrincipalMDFE(manifesto));
        modalRodoviarioMDFE.setReboques(getListaReboques(manifesto));
        return modalRodoviarioMDFE;
    }

    private InformacaoANTT getInformacaoANTT(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {
        InformacaoANTT informacaoANTT = new InformacaoANTT();
        // Loads its own copy of the branch by the manifest's branch id.
        Filial filial = FilialRN.getInstance().buscarPorId(manifesto.getIdFilial());
        String registro = filial.getRegistroNacionalTransportador();

        // The branch RNTRC is optional, but when present it must have exactly 8 characters; e.g. a
        // 7-character value throws, while an empty one is simply not sent.
        if (!Util.stringNullOrEmpty(registro) && registro.length() != 8) {

            throw new UnicoMensagemUsuarioException(Token.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
        }

        if (!Util.stringNullOrEmpty(registro)) {
            informacaoANTT.setRegistroNacional(registro);
        }
        // CIOT, toll voucher and contractor parts are each null when the manifest has no source
        // data for them.
        informacaoANTT.setInformacaoCIOT(geInformacaoCIOT(manifesto));
        informacaoANTT.setValePedagio(getValePedagioMDFE(manifesto));
        informacaoANTT.setInformacaoContratante(getListaInformacaoContratante(manifesto));
        // Freight payments are converted by ManifestoInfoPagFreteCommonRN; validarCargaLotacao
        // later requires this list for lotação manifests.
        informacaoANTT.setPagamentos(ManifestoInfoPagFreteCommonRN.getInstance().getListaInformacaoPagamentoFreteMDFE(manifesto.getPagamentosFrete()));
        return informacaoANTT;
    }

    /**
     * Produces at most one CIOT entry: when the manifest has an operation code it is passed
     * through Util.substringSePossivel with 12, and the responsible entity is then required; with
     * no code the result is null.
     */
    private List<InformacaoCIOT> geInformacaoCIOT(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {

        if (!Util.stringNullOrEmpty(manifesto.getCodigoIdentificadorOperacao())
                && !"".equals(manifesto.getCodigoIdentificadorOperacao())) {

            InformacaoCIOT informacaoCIOT = new InformacaoCIOT();
            informacaoCIOT.setCiot(Util.substringSePossivel(manifesto.getCodigoIdentificadorOperacao(), 12));
            Entidade entidade = EntidadeRN.getInstance().buscarPorId(manifesto.getIdResponsavelCIOT());
            if (entidade == null) {
                throw new UnicoMensagemUsuarioException(Token.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
            }
            // Individuals get a CPF and companies a CNPJ; any other person type leaves both unset.
            if (TipoPessoa.FISICA.equals(entidade.getTipoPessoa())) {
                informacaoCIOT.setCpf(entidade.getCnpjCpf());
            } else if (TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa())) {
                informacaoCIOT.setCNPJ(entidade.getCnpjCpf());
            }
            // Collections.singletonList returns an immutable one-element list.
            return Collections.singletonList(informacaoCIOT);
        }
        return null;
    }

    /**
     * Builds one entry per contractor whose entity exists; ids without an entity are skipped.
     */
    private List<InformacaoContratante> getListaInformacaoContratante(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {
        List<InformacaoContratante> lista = null;
        if (!Util.listNullOrEmpty(manifesto.getContratantes())) {
            lista = new ArrayList<InformacaoContratante>();
            for (ManifestoContratante manifestoContratante : manifesto.getContratantes()) {
                Entidade entidade = EntidadeRN.getInstance().buscarPorId(manifestoContratante.getIdEntidade());
                if (entidade != null) {

                    /* Valida CNPJ/CPF do contratante */
                    if (Util.stringNullOrEmpty(entidade.getCnpjCpf())) {
                        throw new UnicoMensagemUsuarioException(Token.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 ^ 3, SaidasESS.IiIIiiiiiiIiiI("")).append(entidade.getNome()).append(Token.IiIIiiiiiiIiiI("")).toString());
                    }

                    Estado estado = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());

                    // When the contractor's state code equals a fixed code, the document goes to
                    // the fourth constructor slot instead of the CPF or CNPJ slot; otherwise
                    // individuals use name and CPF and companies use razão social and CNPJ. An
                    // entity of any other person type adds nothing.
                    if (estado != null && estado.getCodigo().equalsIgnoreCase(SaidasESS.IiIIiiiiiiIiiI(""))) {
                        lista.add(new InformacaoContratante(entidade.getNome(), null, null, entidade.getCnpjCpf()));
                    } else if (TipoPessoa.FISICA.equals(entidade.getTipoPessoa())) {
                        lista.add(new InformacaoContratante(entidade.getNome(), entidade.getCnpjCpf(), null, null));
                    } else if (TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa())) {
                        lista.add(new InformacaoContratante(entidade.getRazaoSocial(), null, entidade.getCnpjCpf(), null));
                    }
                }
            }
        }
        return lista;
    }

    private VeiculoMDFE getVeiculoPrincipalMDFE(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {
        // The main vehicle is mapped with principal set to true, which adds the wheel type and the
        // drivers.
        return meioTransporte2VeiculoMfe(manifesto, manifesto.getIdVeiculoPrincipal(), true);
    }

    /**
     * Monta a lista com o(s) condutor(es) envolvido(s)
     */
    private List<CondutorVeiculoMDFE> getListaCondutorVeiculoMDFE(ManifestoDocumento manifesto) {
        // Drivers become name plus CPF/CNPJ; missing entities are skipped, and null is returned
        // when the manifest lists no drivers.
        List<CondutorVeiculoMDFE> lista = null;
        List<ManifestoCondutorVeiculo> listaCondutorVeiculo = manifesto.getCondutores();
        if (!Util.listNullOrEmpty(listaCondutorVeiculo)) {
            lista = new ArrayList<CondutorVeiculoMDFE>();
            for (ManifestoCondutorVeiculo manifestoCondutorVeiculo : listaCondutorVeiculo) {
                Entidade entidade = EntidadeRN.getInstance().buscarPorId(manifestoCondutorVeiculo.getIdMotorista());
                if (entidade != null) {
                    lista.add(new CondutorVeiculoMDFE(entidade.getNome(), entidade.getCnpjCpf()));
                }
            }
        }
        return lista;
    }

    /**
     * Produces one InformacaoSeguro per manifest insurance, in order; responsible party, insurer,
     * policy and endorsements are optional except for PRESTADOR issuers, who must supply both
     * policy number and endorsements.
     */
    private List<InformacaoSeguro> getInformacaoSeguro(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {
        List<InformacaoSeguro> lista = null;
        if (!Util.listNullOrEmpty(manifesto.getSeguros())) {
            lista = new ArrayList<InformacaoSeguro>();
            for (ManifestoSeguro seguro : manifesto.getSeguros()) {
                InformacaoSeguro informacaoSeguro = new InformacaoSeguro();
                if (seguro.getTipoResponsavel() != null) {
                    InformacaoResponsavelSeguro infResponsavelSeguro = new InformacaoResponsavelSeguro();
                    infResponsavelSeguro.setTipoResponsavelSeguro(seguro.getTipoResponsavel());
                    // A CONTRATANTE responsible must exist as an entity; every other responsible
                    // type is identified by the branch's own document, chosen as CPF or CNPJ by
                    // CPFCNPJ.isCPF.
                    if (TipoResponsavelSeguro.CONTRATANTE.equals(seguro.getTipoResponsavel())) {

                        Entidade entidade = EntidadeRN.getInstance().buscarPorId(seguro.getIdResponsavelSeguro());
                        if (entidade == null) {
                            throw new UnicoMensagemUsuarioException(Token.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
                        }
                        if (TipoPessoa.FISICA.equals(entidade.getTipoPessoa())) {
                            infResponsavelSeguro.setCpf(entidade.getCnpjCpf());
                        } else if (TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa())) {
                            infResponsavelSeguro.setCnpj(entidade.getCnpjCpf());
                        }
                    } else {
                        Filial filial = FilialRN.getInstance().buscarPorId(manifesto.getIdFilial());
                        if (CPFCNPJ.isCPF(filial.getCnpj())) {
                            infResponsavelSeguro.setCpf(filial.getCnpj());
                        } else {
                            infResponsavelSeguro.setCnpj(filial.getCnpj());
                        }
                    }
                    informacaoSeguro.setInformacaoResponsavelSeguro(infResponsavelSeguro);
                }
                // With an insurer id, name and CNPJ are read through buscarValoresPorID with two
                // fixed keys, the name passed through Util.substringSePossivel with 30 and missing
                // values defaulting to empty strings; without an id, the typed name and CNPJ are
                // used only when the name is filled.
                if (!Util.longNullOuZero(seguro.getIdSeguradora())) {
                    Map mapcnpjnome = EntidadeRN.getInstance().buscarValoresPorID(seguro.getIdSeguradora(),
                            new String[]{Token.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI("")});
                    InformacaoSeguradora infSeguradora = new InformacaoSeguradora();
                    infSeguradora.setNomeSeguradora(Util.substringSePossivel((String) mapcnpjnome.getOrDefault(Token.IiIIiiiiiiIiiI(""), ""), 30));
                    infSeguradora.setCnpj((String) mapcnpjnome.getOrDefault(SaidasESS.IiIIiiiiiiIiiI(""), ""));
                    informacaoSeguro.setInformacaoSeguradora(infSeguradora);
                } else if (!Util.stringNullOrEmpty(seguro.getNomeSeguradora())) {
                    InformacaoSeguradora infSeguradora = new InformacaoSeguradora();
                    infSeguradora.setNomeSeguradora(seguro.getNomeSeguradora());
                    infSeguradora.setCnpj(seguro.getCnpjSeguradora());
                    informacaoSeguro.setInformacaoSeguradora(infSeguradora);
                }
                // The policy number is checked before the endorsements, so a PRESTADOR insurance
                // missing both reports the policy error.
                if (manifesto.getTipoEmitente().equals(TipoEmitenteManifesto.PRESTADOR)) {
                    if (Util.stringNullOrEmpty(seguro.getNumeroApolice())) {
                        throw new UnicoMensagemUsuarioException(Token.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
                    } else if (Util.stringNullOrEmpty(seguro.getAverbacoes())) {

                        throw new UnicoMensagemUsuarioException(Token.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
                    }
                }
                if (!Util.stringNullOrEmpty(seguro.getNumeroApolice())) {
                    informacaoSeguro.setNumeroApolice(seguro.getNumeroApolice());
                }
                if (!Util.stringNullOrEmpty(seguro.getAverbacoes())) {
                    // Spaces are removed before splitting on a fixed pattern, so each endorsement
                    // number in the list carries no spaces.
                    informacaoSeguro.setAverbacoes(Arrays.asList(seguro.getAverbacoes().replace(" ", "").split(Token.IiIIiiiiiiIiiI(""))));
                }
                lista.add(informacaoSeguro);
            }
        }
        return lista;
    }

    /**
     * Seals map one to one in manifest order; null when there are none.
     */
    private List<LacreMDFE> getListaLacres(ManifestoDocumento manifesto) {
        List<LacreMDFE> lista = null;
        List<ManifestoLacre> listManifestoLacre = manifesto.getLacres();
        if (!Util.listNullOrEmpty(listManifestoLacre)) {
            lista = new ArrayList<LacreMDFE>();
            for (ManifestoLacre manifestoLacre : listManifestoLacre) {
                lista.add(new LacreMDFE(manifestoLacre.getNumeroLacre()));
            }
        }
        return lista;
    }

    /**
     * Trailers reuse the vehicle mapper with principal set to false; ids without a vehicle record
     * are left out.
     */
    private List<VeiculoMDFE> getListaReboques(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {
        List<VeiculoMDFE> lista = null;
        List<ManifestoReboque> listaManifestoReboque = manifesto.getReboques();
        if (!Util.listNullOrEmpty(listaManifestoReboque)) {
            lista = new ArrayList<VeiculoMDFE>();
            for (ManifestoReboque manifestoReboque : listaManifestoReboque) {
                VeiculoMDFE veiculo = meioTransporte2VeiculoMfe(manifesto, manifestoReboque.getIdMeioTransporte(), false);
                if (veiculo != null) {
                    lista.add(veiculo);
                }
            }
        }
        return lista;
    }

    // Tipo de rodado e condutores só são informados para o veículo principal
    private VeiculoMDFE meioTransporte2VeiculoMfe(ManifestoDocumento manifesto, Long idMeioTransporte, boolean principal) throws UnicoMensagemUsuarioException {
        // Returns null when the id resolves to no vehicle, which getListaReboques skips.
        MeioTransporte meioTransporte = MeioTransporteRN.getInstance().buscarPorId(idMeioTransporte);
        if (meioTransporte != null) {
            VeiculoMDFE veiculo = new VeiculoMDFE();

            // Capacities, internal code, upper-cased plate, tare and RENAVAM are copied straight
            // from the vehicle record.
            veiculo.setCapacidadeKG(meioTransporte.getCapacidadeKG());
            veiculo.setCapacidadeM3(meioTransporte.getCapacidadeM3());
            veiculo.setCodigoInterno(meioTransporte.getCodigo());
            veiculo.setPlaca(meioTransporte.getPlacaVeiculo().replace("", "").toUpperCase());
            veiculo.setTara(meioTransporte.getTaraKG());
            veiculo.setRenavam(meioTransporte.getRenavan());

            // The vehicle's carrier becomes its owner; without a carrier record the owner stays
            // null, which getInformacaoMDFE uses to drop the transporter type.
            Entidade transportadora = EntidadeRN.getInstance().buscarPorId(meioTransporte.getIdTransportadora());
            if (transportadora != null) {
                ProprietarioVeiculoMDFE proprietario = new ProprietarioVeiculoMDFE();
                // Companies are identified by CNPJ and razão social, every other person type by
                // CPF and name.
                if (transportadora.getTipoPessoa().equals(TipoPessoa.JURIDICA)) {
                    proprietario.setCnpj(transportadora.getCnpjCpf());
                    proprietario.setNome(transportadora.getRazaoSocial());
                } else {
                    proprietario.setCpf(transportadora.getCnpjCpf());
                    proprietario.setNome(transportadora.getNome());
                }

                // The carrier's RNTRC is mandatory and must have 8 characters, the same length
                // rule getInformacaoANTT applies to the branch; the empty case names the carrier
                // in the message.
                if (Util.stringNullOrEmpty(transportadora.getRntrcTransportador())) {
                    throw new UnicoMensagemUsuarioException(SaidasESS.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 ^ 3, Token.IiIIiiiiiiIiiI("")).append(transportadora.getRazaoSocial()).toString());
                }
                if (transportadora.getRntrcTransportador().length() != 8) {
                    throw new UnicoMensagemUsuarioException(SaidasESS.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""));
                }
                proprietario.setInscricaoEstadual(transportadora.getInscricaoEstadual());
                proprietario.setRegistroTransporte(transportadora.getRntrcTransportador());
                // Owner, wheel and body types are converted from the vehicle's stored enums by id
                // through EnumUtils.getPorId.
                proprietario.setTipoProprietario(EnumUtils.getPorId(TipoProprietario.class, meioTransporte.getTipoProprietario().getId()));

                Estado estadoTransportadora = EstadoRN.getInstance().buscarPorId(transportadora.getEndereco().getIdEstado());
                if (estadoTransportadora != null) {
                    proprietario.setUf(estadoTransportadora.getCodigo());
                }

                veiculo.setProprietario(proprietario);
            }

            if (principal) {
                // Only the main vehicle carries a wheel type and drivers; an id with no TipoRodado
                // match aborts with the vehicle description in the message.
                TipoRodado tipoRodado = EnumUtils.getPorId(TipoRodado.class, meioTransporte.getTipoRodado().getId());
                if (tipoRodado == null) {
                    throw new UnicoMensagemUsuarioException(SaidasESS.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 ^ 3, Token.IiIIiiiiiiIiiI("")).append(meioTransporte.getDescricao()).append(SaidasESS.IiIIiiiiiiIiiI("")).toString());
                }
                veiculo.setTipoRodado(tipoRodado);
                veiculo.setCondutores(getListaCondutorVeiculoMDFE(manifesto));
            }

            veiculo.setTipoCarroceria(EnumUtils.getPorId(TipoCarroceria.class, meioTransporte.getTipoCarroceria().getId()));
            // The licensing state is optional; without a record the vehicle UF stays unset.
            Estado estadoLicenciamento = EstadoRN.getInstance().buscarPorId(meioTransporte.getIdEstadoLicenciamento());
            if (estadoLicenciamento != null) {
                veiculo.setUfVeiculoLicenciado(estadoLicenciamento.getCodigo());
            }
            return veiculo;
        }
        return null;
    }

    /**
     * Returns null when there are no toll vouchers; otherwise one device per voucher, wrapped with
     * the manifest's vehicle category.
     */
    private ValePedagioMDFE getValePedagioMDFE(ManifestoDocumento manifesto) {
        ValePedagioMDFE vp = null;
        List<ManifestoValePedagio> listaManifestoFornecedor = manifesto.getValesPedagio();
        if (!Util.listNullOrEmpty(listaManifestoFornecedor)) {
            List<DispositivoValePedagioMDFE> listaDispositivos = new ArrayList<>();
            for (ManifestoValePedagio manifestoFornecedor : listaManifestoFornecedor) {
                DispositivoValePedagioMDFE dispositivoValePedagioMDFE = new DispositivoValePedagioMDFE();
                if (!Util.stringNullOrEmpty(manifestoFornecedor.getNumeroComprovante())) {
                    dispositivoValePedagioMDFE.setNumeroComprovante(manifestoFornecedor.getNumeroComprovante());
                }

                // The supplier's document goes into the supplier CNPJ field regardless of person
                // type, while the payer's document is split into CPF or CNPJ by person type.
                Entidade entidade = EntidadeRN.getInstance().buscarPorId(manifestoFornecedor.getIdFornecedor());
                if (entidade != null) {
                    dispositivoValePedagioMDFE.setCnpjFornecedor(entidade.getCnpjCpf());
                }

                // The same variable is reused for the payer lookup; a missing payer leaves both
                // payer fields unset.
                entidade = EntidadeRN.getInstance().buscarPorId(manifestoFornecedor.getIdResponsavelPagamento());

                if (entidade != null) {
                    if (TipoPessoa.FISICA.equals(entidade.getTipoPessoa())) {
                        dispositivoValePedagioMDFE.setCpfResponsavelPagamento(entidade.getCnpjCpf());
                    } else if (TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa())) {
                        dispositivoValePedagioMDFE.setCnpjResponsavelPagamento(entidade.getCnpjCpf());
                    }
                }
                dispositivoValePedagioMDFE.setValor(manifestoFornecedor.getValor());
                dispositivoValePedagioMDFE.setTipo(manifestoFornecedor.getTipo());
                listaDispositivos.add(dispositivoValePedagioMDFE);
            }
            vp = new ValePedagioMDFE(listaDispositivos);
            vp.setCategoriaCombinacaoVeicular(manifesto.getCategoriaCombinacaoVeicular());
        }
        return vp;
    }

    /**
     * CTe and NFe counts are set only when their lists are non-empty, otherwise they stay unset.
     */
    private TotalizadorMDFE getTotalizadorMDFE(ManifestoDocumento manifesto) {
        TotalizadorMDFE totalizadorMDFE = new TotalizadorMDFE();
        if (!Util.listNullOrEmpty(manifesto.getConhecimentos())) {
            totalizadorMDFE.setQuantidadeCTe(new BigDecimal(manifesto.getConhecimentos().size()));
        }
        if (!Util.listNullOrEmpty(manifesto.getNfes())) {
            totalizadorMDFE.setQuantidadeNFe(new BigDecimal(manifesto.getNfes().size()));
        }
        totalizadorMDFE.setTipoUnidadeMercadoria(manifesto.getTipoUnidadeMedidaPeso());
        // Value is rounded to 2 decimals and weight to 4 with ROUND_HALF_EVEN: 10.125 becomes
        // 10.12, 10.135 becomes 10.14, and a weight of 1.23455 becomes 1.2346.
        totalizadorMDFE.setValorCarga(manifesto.getValorTotalMercadoria().setScale(2, BigDecimal.ROUND_HALF_EVEN));
        totalizadorMDFE.setPesoCarga(manifesto.getPesoBrutoTotalMercadoria().setScale(4, BigDecimal.ROUND_HALF_EVEN));
        return totalizadorMDFE;
    }

    /**
     * Groups the manifest's CTes and NFes by unloading city and emits one municipality entry per
     * city record found.
     */
    private InformacoesDocumentosFiscaisMDFE getInformacoesDocumentosFiscaisMDFE(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {
        Filial filial = FilialRN.getInstance().buscarPorId(manifesto.getIdFilial());

        TipoEmitenteManifesto tipoEmitente = manifesto.getTipoEmitente();

        if (tipoEmitente == null) {
            tipoEmitente = filial.getTipoEmitenteManifesto();
        }

        // PRESTADOR issuers need at least one CTe and NAO_PRESTADOR issuers at least one NFe; a
        // null or other issuer type is not checked here.
        if (TipoEmitenteManifesto.PRESTADOR.equals(tipoEmitente)) {
            if (Util.listNullOrEmpty(manifesto.getConhecimentos())) {
                throw new UnicoMensagemUsuarioException(Token.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
            }
        } else if ((TipoEmitenteManifesto.NAO_PRESTADOR).equals(tipoEmitente)) {
            if (Util.listNullOrEmpty(manifesto.getNfes())) {
                throw new UnicoMensagemUsuarioException(Token.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
            }
        }

        // Keys are unloading city ids. E.g. CTe A and NFe B for city 10 plus NFe C for city 20
        // give two groups: 10 with A and B, 20 with C. The loop below follows HashMap order, not
        // the order of the input lists.
        Map<Long, DocumentosMdfe> mapaDocumentosMDFePorCidadeDescarga = new HashMap<>();
        for (ManifestoConhecimento manifestoConhecimento : manifesto.getConhecimentos()) {

            DocumentosMdfe documentos;
            if (mapaDocumentosMDFePorCidadeDescarga.containsKey(manifestoConhecimento.getIdCidadeDescarga())) {
                documentos = mapaDocumentosMDFePorCidadeDescarga.get(manifestoConhecimento.getIdCidadeDescarga());
            } else {
                documentos = new DocumentosMdfe();
                mapaDocumentosMDFePorCidadeDescarga.put(manifestoConhecimento.getIdCidadeDescarga(), documentos);
            }
            documentos.addCte(manifestoConhecimento);
        }

        for (ManifestoNotaFiscal manifestoNFe : manifesto.getNfes()) {

            DocumentosMdfe documentos;
            if (mapaDocumentosMDFePorCidadeDescarga.containsKey(manifestoNFe.getIdCidadeDescarga())) {
                documentos = mapaDocumentosMDFePorCidadeDescarga.get(manifestoNFe.getIdCidadeDescarga());
            } else {
                documentos = new DocumentosMdfe();
                mapaDocumentosMDFePorCidadeDescarga.put(manifestoNFe.getIdCidadeDescarga(), documentos);
            }
            documentos.addNfe(manifestoNFe);
        }

        List<MunicipioDescargaMDFE> lista = new ArrayList<MunicipioDescargaMDFE>();

        // Each group becomes one municipality entry holding its CTes first, then its NFes.
        for (Map.Entry<Long, DocumentosMdfe> entry : mapaDocumentosMDFePorCidadeDescarga.entrySet()) {

            // A group whose city id has no record is dropped together with all its documents.
            Cidade cidade = CidadeRN.getInstance().buscarPorId(entry.getKey());

            if (cidade != null) {
                MunicipioDescargaMDFE municipioDescargaMDFE = new MunicipioDescargaMDFE();
                municipioDescargaMDFE.setCodigo(cidade.getCodigoIBGE());
                municipioDescargaMDFE.setDescricao(cidade.getNome());

                DocumentosMdfe documentos = entry.getValue();

                // Each document list is written only when non-null, so a city may carry only CTes
                // or only NFes.
                if (documentos.getCtes() != null) {
                    List<CteMDFE> l = new ArrayList<>();
                    for (ManifestoConhecimento manifestoConhecimento : documentos.getCtes()) {
                        // Each CTe carries its key, partial-service flag and related NFe keys; a
                        // second key is added only when filled.
                        CteMDFE cteMdfe = new CteMDFE(manifestoConhecimento.getChave(), manifestoConhecimento.isPrestacaoParcial(), manifestoConhecimento.getChaveAcessoNFes());
                        if (!Util.stringNullOrEmpty(manifestoConhecimento.getSegundaChave())) {
                            cteMdfe.setSegundaChaveAcesso(manifestoConhecimento.getSegundaChave());
                        }
                        l.add(cteMdfe);
                    }
                    municipioDescargaMDFE.setCtes(l);
                }

                if (documentos.getNfes() != null) {
                    List<NfeMDFE> l = new ArrayList<>();

                    // One NfeManagerRN per city group serves the contingency-key lookups below.
                    NfeManagerRN nfeManagerRN = new NfeManagerRN(null);

                    for (ManifestoNotaFiscal manifestoNFe : documentos.getNfes()) {
                        NfeMDFE nfeMdfe = new NfeMDFE(manifestoNFe.getChave());
                        if (!Util.longNullOuZero(manifestoNFe.getIdNotaFiscal())) {
                            NotaFiscal nf = NotaFiscalCommonRN.getInstance().buscarPorId(manifestoNFe.getIdNotaFiscal());
                            // For a linked invoice that is not in EPEC status, has a non-empty
                            // contingency XML and no EPEC event XML, the second key comes from the
                            // invoice's contingency data; a second key stored on the manifest,
                            // checked next, replaces it.
                            if (nf != null && !StatusNotaFiscal.NFE_EMITIDA_EPEC.equals(nf.getStatus())
                                    && nf.getArquivoXmlContingencia() != null
                                    && nf.getArquivoXmlContingencia().length > 0
                                    && nf.getArquivoXmlEventoEpec() == null) {
                                nfeMdfe.setSegundaChaveAcesso(nfeManagerRN.getChaveDadosNfeContingencia(nf));
                            }

                        }
                        if (!Util.stringNullOrEmpty(manifestoNFe.getSegundaChave())) {
                            nfeMdfe.setSegundaChaveAcesso(manifestoNFe.getSegundaChave());
                        }
                        l.add(nfeMdfe);
                    }
                    municipioDescargaMDFE.setNfes(l);
                }

                lista.add(municipioDescargaMDFE);
            }
        }

        InformacoesDocumentosFiscaisMDFE informacoesDocumentosFiscaisMDFE = new InformacoesDocumentosFiscaisMDFE();
        informacoesDocumentosFiscaisMDFE.setMunicipiosDescarga(lista);
        return informacoesDocumentosFiscaisMDFE;
    }

    /**
     * Returns null unless both cargo type and description are present; EAN and NCM are optional. A
     * null result makes validarCargaLotacao reject a lotação manifest.
     */
    private ProdutoPredominanteMDFE getProdutoPredominanteMDFE(ManifestoDocumento manifesto) {
        ProdutoPredominanteMDFE produtoPredominanteMDFE = null;
        if (manifesto.getTipoCargaProdPredominante() != null && !Util.stringNullOrEmpty(manifesto.getDescricaoProdPredominante())) {
            produtoPredominanteMDFE = new ProdutoPredominanteMDFE();
            produtoPredominanteMDFE.setTipoCarga(manifesto.getTipoCargaProdPredominante());
            produtoPredominanteMDFE.setDescricao(manifesto.getDescricaoProdPredominante());
            if (!Util.stringNullOrEmpty(manifesto.getEanProdPredominante())) {
                produtoPredominanteMDFE.setEan(manifesto.getEanProdPredominante());
            }
            if (!Util.stringNullOrEmpty(manifesto.getNcmProdPredominante())) {
                produtoPredominanteMDFE.setNcm(manifesto.getNcmProdPredominante());
            }

            // The lotação block needs both CEPs; with only one of them neither is sent.
            if (!Util.stringNullOrEmpty(manifesto.getCepCargaProdPredominante())
                    && !Util.stringNullOrEmpty(manifesto.getCepDescargaProdPredominante())) {

                InformacaoLocalLotacaoMDFE informacaoLocalCargaMDFE = new InformacaoLocalLotacaoMDFE();
                informacaoLocalCargaMDFE.setCep(manifesto.getCepCargaProdPredominante());

                InformacaoLocalLotacaoMDFE informacaoLocalDescargaMDFE = new InformacaoLocalLotacaoMDFE();
                informacaoLocalDescargaMDFE.setCep(manifesto.getCepDescargaProdPredominante());

                InformacaoLotacaoMDFE informacaoLotacao = new InformacaoLotacaoMDFE(informacaoLocalCargaMDFE, informacaoLocalDescargaMDFE);

                produtoPredominanteMDFE.setInformacaoLotacaoMDFE(informacaoLotacao);
            }
        }
        return produtoPredominanteMDFE;
    }

    /**
     * Public so a caller can rebuild the block with a server name. Requires getInformacao() and
     * its identification to be set already, since it reads the key and the environment id.
     */
    public InformacaoSuplementarMDFE getInformacaoSuplementarMDFE(ManifestoDocumentoXML manifestoDocumentoXML, String nomeServidor) {
        // 5 >> 3 is 0, so insert on the empty builder puts the fixed prefix first; then come the
        // access key, a fixed separator and the environment id.
        String urlQrCode = new StringBuilder().insert(5 >> 3, Token.IiIIiiiiiiIiiI("")).append(manifestoDocumentoXML.getInformacao().getChave()).append(SaidasESS.IiIIiiiiiiIiiI("")).append(manifestoDocumentoXML.getInformacao().getIdentificacaoMDFE().getTipoAmbiente().getId()).toString();
        // A non-empty nomeServidor is appended after a fixed separator; null or empty leaves the
        // text as built.
        if (!Util.stringNullOrEmpty(nomeServidor)) {
            urlQrCode = new StringBuilder().insert(3 ^ 3, urlQrCode).append(Token.IiIIiiiiiiIiiI("")).append(nomeServidor).toString();
        }

        InformacaoSuplementarMDFE informacaoSuplementarMDFE = new InformacaoSuplementarMDFE();
        informacaoSuplementarMDFE.setQrCode(urlQrCode);
        return informacaoSuplementarMDFE;
    }

    /**
     * A Chave de acesso tem 44 posições da seguinte forma:
     * Código uf ibge(2 posições) + Ano e Mês de emissão do manifesto(4 posições) + CNPJ da
     * filial(14 posições) + codigo do modelo do manifesto(2 posições)+ série do
     * manifesto(3 posições) + número do manifesto(9 posições) + forma de
     * emissão (1 posição) + código numérico derivado do id do manifesto(8 posições) + digito
     * verificador(1 posição)
     *
     * @throws UnicoMensagemUsuarioException
     */
    public String getChaveAcesso(ManifestoDocumento manifesto) throws UnicoMensagemUsuarioException {
        // Loads the branch itself, so the key can also be computed outside
        // getManifestoDocumentoXML; a missing branch aborts.
        Filial filial = FilialRN.getInstance().buscarPorId(manifesto.getIdFilial());
        if (filial == null) {
            throw new UnicoMensagemUsuarioException(SaidasESS.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""));
        }

        // The first two positions come from the branch state's IBGE code.
        String codigoUf = EstadoRN.getInstance().buscarPorId(filial.getIdEstado()).getCodigoIbge().toString();

        // 5 >> 1 is 2, so the year keeps its last two characters: 2024 gives 24. 1 ^ 3 is 2, so
        // the month is padded by Util.zeroEsquerda to two digits: March gives 03.
        String anoEmissao = Util.all2Atring(manifesto.getEmissao().getYear());
        anoEmissao = anoEmissao.substring(5 >> 1);
        String mesEmissao = Util.zeroEsquerda(Integer.valueOf(manifesto.getEmissao().getMonthValue()), 1 ^ 3);

        // Mask characters are removed and the document is left-padded to 14, so a branch holding a
        // CPF also fills 14 positions.
        String cnpj = Util.zeroEsquerda(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()), 14);

        String modeloManifesto = SaidasESS.IiIIiiiiiiIiiI("");

        // Series and number are padded to 3 and 9 positions, matching the layout in the javadoc.
        String serie = Util.zeroEsquerda(SerieManifestoDocumentoRN.getInstance().buscarPorId(manifesto.getIdModelo()).getSerie(), 3);

        String numero = Util.zeroEsquerda(manifesto.getNumeroManifesto(), 9);

        String formaEmissao = String.valueOf(manifesto.getFormaEmissao().getId());

        // The numeric code is the manifest id's last 8 characters, padded to 8: id 1234567890
        // gives 34567890, id 42 gives 00000042.
        String codigoNumerico = Util.all2Atring(manifesto.getId());
        if (codigoNumerico.length() > 8) {
            codigoNumerico = codigoNumerico.substring(codigoNumerico.length() - 8);
        }
        codigoNumerico = Util.zeroEsquerda(codigoNumerico, 8);

        // 3 ^ 3 is 0, so the parts are concatenated in javadoc order from the start; the
        // 43-character result is the input of Util.digitoVerificadorChaveAlfaNumerica.
        String composicaoChave = new StringBuilder().insert(3 ^ 3, codigoUf).append(anoEmissao).append(mesEmissao).append(cnpj).append(modeloManifesto).append(serie).append(numero).append(formaEmissao).append(codigoNumerico).toString();
        String digitoVerificador = Util.digitoVerificadorChaveAlfaNumerica(composicaoChave);
        String chave = new StringBuilder().insert(3 ^ 3, composicaoChave).append(digitoVerificador).toString();

        // Any part that comes out wider or narrower than planned makes the total differ from 44,
        // and the method throws instead of returning a key whose offsets, as read by
        // getInformacaoMDFE, would be wrong.
        if (chave.length() == 44) {
            return chave;
        }
        throw new UnicoMensagemUsuarioException(Token.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""));
    }

}
