/*
 * Sends GNRE requests straight from this machine. The constructor reads the environment, version
 * and schema-validation flag from the branch's GNRE parameters, resolves the certificate password
 * and builds a Configuracao with the branch proxy and certificate type. It then sets up SSL and
 * loads the certificate into that configuration. Each operation creates a new service object,
 * passes this transmitter to it and delegates the call, and the certificate expiry date is read
 * from the keystore held in the configuration.
 */
package br.telnerio.commons.core.documentosfiscais.gnre;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorLocal;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.VersaoGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.ConsultaConfigUf;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.ResultadoLote;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.RetornoLote;
import br.telnerio.commons.core.documentosfiscais.gnre.servico.GnreConsultaConfigUF;
import br.telnerio.commons.core.documentosfiscais.gnre.servico.GnreLoteRecepcao;
import br.telnerio.commons.core.documentosfiscais.gnre.servico.GnreResultadoLote;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.gnre.ParametroGNRE;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.eventos.EventosCommons;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;

import java.net.URL;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.util.List;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

public class TransmissorGnreLocal extends TransmissorLocal implements TransmissorGnre {

	private final TipoAmbiente ambiente;
	private final VersaoGnre versaoGnre;
	private final boolean validarSchemaXML;

	public TransmissorGnreLocal(Filial filial) throws UnicoMensagemUsuarioException {
		super();
		ParametroGNRE obj = filial.getParametroGNRE();
		this.ambiente = obj.getTipoAmbienteGnre();
		this.versaoGnre = obj.getVersaoGnre();
		this.validarSchemaXML = obj.isValidarGnre();

		Certificado certObj = CertificadoCommonRN.getInstance().getCertificadoFilial(filial);

		TipoCertificado tipoCertificado = certObj.getTipoCertificado();

		// A3 certificates are refused up front with a user-facing exception, before any password
		// handling.
		if (TipoCertificado.A3.equals(tipoCertificado)) {
			throw new UnicoMensagemUsuarioException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodificar(""),
					Configuracao.decodificar(""));
		}

		String dllPath = certObj.getDiretorioDLL();
		byte[] binArquivo = certObj.getBinario();
		String aliasCertificado = certObj.getAlias();
		String senha = null;

		// A stored password is decrypted first; a missing or empty stored value leaves senha null.
		if (!Util.stringNullOrEmpty(certObj.getSenha())) {
			senha = UnicoCrypt.decript(certObj.getSenha());
		}

		// Every certificate type except MSCAPI needs a password. When none was stored, the user is
		// asked through the commons event hook, and an empty answer aborts construction. MSCAPI
		// goes on with senha possibly null.
		if (!TipoCertificado.MSCAPI.equals(tipoCertificado) && Util.stringNullOrEmpty(senha)) {
			senha = EventosCommons.getInstance().executaSenhaCertificado();
			if (Util.stringNullOrEmpty(senha)) {
				throw new UnicoMensagemUsuarioException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodificar(""),
						Configuracao.decodificar(""));
			}
		}

		// carregarCertificado receives this configuration, so it is created and given its proxy
		// and certificate type before the certificate is loaded.
		this.configuracao = new Configuracao();
		this.configuracao.setProxy(Proxy.getProxyPorPropriedades(filial));
		this.configuracao.setTipoCertificadoTransmissao(tipoCertificado);

		configurarProtocoloSSL("");

		carregarCertificado(configuracao, binArquivo, dllPath, senha, aliasCertificado);
	}

	@Override
	public ConsultaConfigUf consultarConfigUf(String ufFavorecida, Integer receita)
			throws UnicoMensagemUsuarioException {
		return new GnreConsultaConfigUF(this).consultar(ufFavorecida, receita);
	}

	@Override
	public RetornoLote enviarLote(List<GuiaGnre> guias) throws UnicoMensagemUsuarioException {
		// Each send passes on the schema-validation flag read from the GNRE parameters in the
		// constructor.
		return new GnreLoteRecepcao(this).enviarLote(guias, this.validarSchemaXML);
	}

	@Override
	public ResultadoLote consultarRecibo(Long recibo) throws UnicoMensagemUsuarioException {
		return new GnreResultadoLote(this).consultarRecibo(recibo);
	}

	public TipoAmbiente getAmbiente() {
		return this.ambiente;
	}

	@Override
	public String getDiretorioLogXml() {
		return CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodificar("");
	}

	@Override
	public URL getXSDResouce(String nome) {
		// Builds the resource path by inserting a fixed prefix at index 0 (3 >> 2) and then
		// appending nome, and resolves it through RecursosDocumentosFiscais.
		return RecursosDocumentosFiscais
				.getResource(new StringBuilder().insert(3 >> 2, Configuracao.decodificar("")).append(nome)
						.toString());
	}

	@Override
	public LocalDate getDataCertificado() throws UnicoMensagemUsuarioException {
		// Returns null when no signing alias is set. It also returns null on any failure along the
		// way, because every Throwable is caught: missing configuration data, no certificate under
		// the alias, or a certificate that is not X.509. Otherwise it returns the certificate's
		// notAfter date, converted by DataHoraFactory.date2LocalDate.
		try {
			if (Util.stringNullOrEmpty(this.configuracao.getDadosCertificadoAssinatura().getAlias())) {
				return null;
			}

			X509Certificate x509Certificate = (X509Certificate) this.configuracao.getDadosCertificadoAssinatura()
					.getKeyStore().getCertificate(this.configuracao.getDadosCertificadoAssinatura().getAlias());
			return DataHoraFactory.date2LocalDate(x509Certificate.getNotAfter());
		} catch (Throwable e) {
			return null;
		}
	}

	public VersaoGnre getVersaoGnre() {
		return this.versaoGnre;
	}
}
