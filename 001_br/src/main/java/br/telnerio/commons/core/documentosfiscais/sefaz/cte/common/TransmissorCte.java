/*
 * Prepares a CT-e transmitter for a branch and hands network and signing work to the inherited
 * SEFAZ transmitter. The constructor resolves the branch's state code, picks the environment and
 * schema-validation flag, and obtains a certificate password. It then configures proxy, SSL,
 * certificate loading and signable elements, and sets the IBGE code and INI key. If the state or
 * password is missing it throws before any transport setup. Afterwards, getUrl builds an INI key
 * per emission form and looks the service up through the inherited two-argument getUrl.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.common;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.AssinaturaDigital;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.TransmissorSEFAZ;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.eventos.EventosCommons;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;

import evlarix.unimobile.pojo.PautaPrecoRP;

public abstract class TransmissorCte extends TransmissorSEFAZ {

    /**
     * Holds the state value read from the branch's state record; it prefixes the INI key for
     * normal emission.
     */
    private final String uf;
    private final Filial filial;
    private final TipoAmbiente ambiente;
    private final boolean validarSchemaXML;


    public TransmissorCte(Filial filial, PrestacaoServicoDesacordoCTe inutilizacao) throws UnicoMensagemUsuarioException {
        EstadoCommonRN          estadoRN;
        CertificadoCommonRN     certificadoRN;
        Certificado             certificado;
        TipoCertificado         tipo;
        String                  diretorioDLL;
        byte[]                  conteudo;
        String                  alias;
        String                  senha;
        AssinaturaDigital       assinaturaDigital;

        estadoRN = EstadoCommonRN.getInstance();
        // A missing entry falls back to the getOrDefault default, and a null or empty result stops
        // construction just below.
        this.uf = (String) estadoRN.buscarValoresPorID(filial.getIdEstado(), new String[]{""}).getOrDefault("", "");
        this.filial = filial;

        if(Util.stringNullOrEmpty(this.uf))
            throw new UnicoMensagemUsuarioException(PautaPrecoRP.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));

        // A non-null event object takes priority: its environment is used and schema validation is
        // turned off. Without one, both come from the branch's CT-e parameters.
        if (inutilizacao != null) {
            this.ambiente = inutilizacao.getAmbiente();
            this.validarSchemaXML = false;
        } else {
            this.ambiente = filial.getParametroCTE().getTipoAmbienteCte();
            this.validarSchemaXML = filial.getParametroCTE().isValidarCte();
        }

        certificadoRN = CertificadoCommonRN.getInstance();
        certificado = certificadoRN.getCertificadoFilial(filial);

        tipo = certificado.getTipoCertificado();
        diretorioDLL = certificado.getDiretorioDLL();
        conteudo = certificado.getBinario();
        alias = certificado.getAlias();
        senha = null;

        // A stored password is decrypted first. An MSCAPI certificate may carry on with no
        // password at all.
        if (!Util.stringNullOrEmpty(certificado.getSenha()))
            senha = UnicoCrypt.decript(certificado.getSenha());

        // For other certificate types a missing password is requested through EventosCommons. If
        // it is still empty, construction fails in the next check.
        if (!TipoCertificado.MSCAPI.equals(tipo) && Util.stringNullOrEmpty(senha))
            senha = EventosCommons.getInstance().executaSenhaCertificado();

        if (!TipoCertificado.MSCAPI.equals(tipo) && Util.stringNullOrEmpty(senha))
            throw new UnicoMensagemUsuarioException(PautaPrecoRP.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));

        // The inherited configuracao is filled before carregarCertificado, which receives it along
        // with the certificate bytes, DLL path, password and alias.
        this.configuracao = new Configuracao();
        this.configuracao.setProxy(Proxy.getProxyPorPropriedades(filial));
        this.configuracao.setTipoCertificadoTransmissao(tipo);

        this.configurarProtocoloSSL("");
        this.carregarCertificado(configuracao, conteudo, diretorioDLL, senha, alias);

        assinaturaDigital = getAssinatura();
        // Sets the three element names the signature is applied to.
        assinaturaDigital.setElementosAssinaveis(new String[]{PautaPrecoRP.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI("")});

        this.setUfIBGE(UF.getCodigoIBGE(filial.getEstado()));
        // The key stored here is built from filial.getEstado(). The getChaveIni override below
        // builds its key from uf on each call.
        this.setChaveIni(new StringBuilder().append(filial.getEstado()).append("").append(this.ambiente.getTextoChaveINI()).toString());
    }


    public String getUrl(String servico, FormaEmissaoCte formaEmissaoCte) {
        // Turns the emission form into an INI key, then resolves the service through the inherited
        // lookup.
        return getUrl(this.getChaveINI(formaEmissaoCte), servico);
    }

    private String getChaveINI(FormaEmissaoCte formaEmissaoCte){

        // Throws on a null emission form. Offset 2 & 5 and offset 3 & 4 are both 0, so the state
        // or the form's service is always the key's prefix, followed by a separator and the
        // environment text.
        if (formaEmissaoCte.equals(FormaEmissaoCte.NORMAL)){
            return new StringBuilder().insert(2 & 5, this.uf).append("").append(this.ambiente.getTextoChaveINI()).toString();
        }
        return new StringBuilder().insert(3 & 4, formaEmissaoCte.getServico()).append("").append(this.ambiente.getTextoChaveINI()).toString();
    }

    @Override
    public String getChaveIni(){
        // Fixes the form to NORMAL, so callers without an emission form get the key built from uf.
        return this.getChaveINI(FormaEmissaoCte.NORMAL);
    }

    public ZonedDateTime getTimeZonePreferencial(LocalDateTime now){
        return DataHoraFactory.getZoneDatePreferencial(this.filial, now);
    }


    @Override
    public String getDiretorioLogXml() {
        return InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI("");
    }

    public TipoAmbiente getAmbiente() {
        return this.ambiente;
    }

    public LocalDate getDataCertificado() throws UnicoMensagemUsuarioException {
        return this.getAssinatura().getDataCertificado();
    }

    /**
     * False whenever the transmitter was built with an event object; otherwise it follows the
     * branch's CT-e setting.
     */
    public boolean isValidarSchemaXML() {
        return this.validarSchemaXML;
    }
}
