/*
 * Builds an NFS-e transmitter bound to one branch's certificate. The constructor looks up that
 * certificate and resolves its password. It then creates a configuration holding the branch proxy
 * and the certificate type, and hands the certificate binary, path, password and alias to the
 * superclass loader. Any failure on the way surfaces from the constructor as a user-facing
 * exception, so an instance exists only once the inherited loading call has returned. The proxy
 * and certificate-date accessors read back what that setup stored in the inherited configuration
 * and signature.
 */
package br.telnerio.commons.modulo.fiscal.regranegocio.conformidadefacil;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.TransmissorSEFAZ;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.DPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaDPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.DPSResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.EventoResponse;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.eventos.EventosCommons;

import java.time.LocalDate;

public class TransmissorConformidadeFacil extends TransmissorSEFAZ implements TransmissorNFSe, TransmissorUniRest {

    /**
     * All certificate setup runs here, so construction fails with UnicoMensagemUsuarioException
     * when the branch has no certificate or no password can be obtained.
     */
    public TransmissorConformidadeFacil(Filial filial) throws UnicoMensagemUsuarioException {
        super();
        Filial filialCertificado = filial;
        carregarCertificado(filialCertificado);
    }

    /**
     * Collects the certificate fields into locals first and builds the configuration only after a
     * usable password is settled, so a failed lookup never leaves a half-built configuration
     * behind.
     */
    private void carregarCertificado(Filial filial) throws UnicoMensagemUsuarioException {
        Certificado certificadoArquivo;

        TipoCertificado tipoCertificado = null;
        String path = null;
        byte[] cert = null;
        String senha = null;
        String alias = null;

        final TransmissorConformidadeFacil transmissorConformidadeFacil = this;
        // getCertificadoArquivo yields null when the branch has no certificate; that case throws
        // here, before any configuration is created.
        if ((certificadoArquivo = transmissorConformidadeFacil.getCertificadoArquivo(filial)) == null) {
            throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
        } else {
            tipoCertificado = certificadoArquivo.getTipoCertificado();
            path = certificadoArquivo.getDiretorioDLL();
            cert = certificadoArquivo.getBinario();
            alias = certificadoArquivo.getAlias();
            // The stored password is kept encrypted and is decrypted with UnicoCrypt; a null or
            // empty stored value leaves senha null, so the fallback in the next condition is
            // tried.
            if (!Util.stringNullOrEmpty(certificadoArquivo.getSenha())) {
                senha = UnicoCrypt.decript(certificadoArquivo.getSenha());
            } else {
                senha = null;
            }
        }

        // Three cases let setup proceed: an MSCAPI certificate, which needs no password; a
        // decrypted stored password; or a password supplied by EventosCommons, assigned to senha
        // inside the condition so that value is what gets passed on. Short-circuiting means the
        // request only runs when the first two fail. Example: a non-MSCAPI certificate with an
        // empty stored password triggers the request, and if that also returns empty, control
        // falls through to the throw below.
        if (TipoCertificado.MSCAPI.equals(tipoCertificado) || !Util.stringNullOrEmpty(senha) || !Util.stringNullOrEmpty((senha = EventosCommons.getInstance().executaSenhaCertificado()))) {
            // A new Configuracao is created on every call, replacing any earlier one, and it must
            // be filled before the certificate is loaded into it.
            transmissorConformidadeFacil.configuracao = new Configuracao();
            transmissorConformidadeFacil.configuracao.setProxy(Proxy.getProxyPorPropriedades(filial));
            transmissorConformidadeFacil.configuracao.setTipoCertificadoTransmissao(tipoCertificado);
            transmissorConformidadeFacil.configurarProtocoloSSL("");
            // This five-argument call is the superclass loader, not the private method above; the
            // decrypted or requested password and the stored alias are passed unchanged.
            transmissorConformidadeFacil.carregarCertificado(transmissorConformidadeFacil.configuracao, cert, path, senha, alias);
            return;
        }

        // Reached only when the certificate is not MSCAPI and neither the stored nor the requested
        // password is non-empty.
        throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
    }

    /**
     * Delegates the lookup to CertificadoCommonRN; a null result is treated as an error by
     * carregarCertificado.
     */
    private Certificado getCertificadoArquivo(Filial filial) {
        Filial filialCertificado = filial;
        final TransmissorConformidadeFacil transmissorConformidadeFacil = this;
        return CertificadoCommonRN.getInstance().getCertificadoFilialOuNull(filialCertificado);
    }

    @Override
    protected TipoServicoWebService getTipoServicoWebService() {
        return null;
    }

    @Override
    public Proxy getProxy() {
        // Returns the proxy that carregarCertificado stored from Proxy.getProxyPorPropriedades for
        // the branch.
        return getConfiguracao().getProxy();
    }

    @Override
    public String getDiretorioLogXml() {
        return "";
    }

    @Override
    public DPSResponse autorizar(DPS dps, NFSe nfse, boolean forcar) throws UnicoMensagemUsuarioException {
        boolean forcarEnvio = forcar;
        final TransmissorConformidadeFacil transmissorConformidadeFacil = this;
        return null;
    }

    @Override
    public EventoResponse transmitirEvento(PedidoEvento evento, Evento eventoConsulta, String identificadorLote) {
        String chaveEvento = identificadorLote;
        final TransmissorConformidadeFacil transmissorConformidadeFacil = this;
        return null;
    }

    @Override
    public ConsultaLoteEventoResponse consultarEventos(String eventoChave) {
        String protocoloEvento = eventoChave;
        final TransmissorConformidadeFacil transmissorConformidadeFacil = this;
        return null;
    }

    @Override
    public byte[] buscarDanfe(String chaveNfse) {
        String danfePdf = chaveNfse;
        final TransmissorConformidadeFacil transmissorConformidadeFacil = this;
        return new byte[2 & 5];
    }

    @Override
    public DPSResponse consultarPorChaveNFSe(String chaveNfse) {
        String chaveNfseEvento = chaveNfse;
        final TransmissorConformidadeFacil transmissorConformidadeFacil = this;
        return null;
    }

    @Override
    public ConsultaDPSResponse consultarPorChaveDPS(String chaveDPS) {
        String cnpjConsulta = chaveDPS;
        final TransmissorConformidadeFacil transmissorConformidadeFacil = this;
        return null;
    }

    @Override
    public DPSResponse consultarChaveNFSePorProtocolo(String protocoloEvento) throws UnicoMensagemUsuarioException {
        String chaveDPS = protocoloEvento;
        final TransmissorConformidadeFacil transmissorConformidadeFacil = this;
        return null;
    }

    @Override
    public ConsultaEventoResponse consultarEvento(String chaveNfse, TipoEvento tipoEvento, String protocolo) {
        String eventoImpl = protocolo;
        final TransmissorConformidadeFacil transmissorConformidadeFacil = this;
        return null;
    }

    @Override
    public LocalDate getDataCertificado() throws UnicoMensagemUsuarioException {
        // The date comes from the inherited signature object, which is populated by the
        // certificate loading done at construction.
        return getAssinatura().getDataCertificado();
    }
}
