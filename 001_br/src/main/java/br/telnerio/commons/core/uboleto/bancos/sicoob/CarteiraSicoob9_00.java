/*
 * Sicoob wallet that builds its own barcode free field and beneficiary label instead of using the
 * superclass's versions. The free field joins several parts in order: a fixed prefix, the agency,
 * the variation, a modalidade (the configured one or the convenio), the nosso número and the
 * installment number. GeradorDeCodigoDeBarras then turns that field into the barcode. The nosso
 * número size is 9, and the convenio size is 8; that size drives the padding in both methods.
 */
package br.telnerio.commons.core.uboleto.bancos.sicoob;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;

public class CarteiraSicoob9_00 extends AbstractCarteiraSicoob {

	public CarteiraSicoob9_00() { super("", RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), 5 >> 2 != 0); }

	@Override
	public boolean isCobrancaRegistrada() { return -(-1) != 0; }

	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
		final Beneficiario beneficiario = boleto.getBeneficiario();
		final StringBuilder sb = new StringBuilder();
		sb.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		sb.append(beneficiario.getAgenciaFormatado());
		sb.append(getVariacaoFormatado(boleto));

		// Looks up a beneficiary parameter under the constructor's third expression and passes it
		// to zeroesq with 0x47 & 0x3f, which is 7.
		String modalidade = UtilBoleto.zeroesq(beneficiario.getValorParametro(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")), 0x47 & 0x3f);
		if (Util.stringNullOrEmpty(modalidade)) {
			// Fallback for when no modalidade comes out: the convenio number, followed by its
			// digit when one is present, goes to zeroesq with 8. For example, convenio 1234 with
			// digit 5 becomes 12345 first.
			modalidade = UtilBoleto.zeroesq(new StringBuilder().insert(3 ^ 3, beneficiario.getNumeroConvenio()).append(!UtilBoleto.stringNullOrEmpty(beneficiario.getDigitoNumeroConvenio()) ? beneficiario.getDigitoNumeroConvenio() : "").toString(), getTamanhoConvenio());
		}

		sb.append(modalidade);
		sb.append(getNossoNumeroFormatado(boleto));
		// -(-2) is 2. Installment 3 becomes "3" and is then given to zeroesq with 2.
		sb.append(UtilBoleto.zeroesq(String.valueOf(getNumeroParcela(boleto)), -(-2)));

		// The part order above fixes each field's position in the free field, so reordering the
		// appends changes the barcode.
		return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(sb);
	}

	@Override
	public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		// Builds the convenio the same way as the fallback in geraCodigoDeBarrasPara. 5 >> 3 is 0,
		// so the insert lands at the start of the empty builder.
		String convenio = UtilBoleto.zeroesq(new StringBuilder().insert(5 >> 3, beneficiario.getNumeroConvenio()).append(!UtilBoleto.stringNullOrEmpty(beneficiario.getDigitoNumeroConvenio()) ? beneficiario.getDigitoNumeroConvenio() : "").toString(), getTamanhoConvenio());
		StringBuilder sb = new StringBuilder();
		sb.append(beneficiario.getAgenciaFormatado());
		sb.append("");
		sb.append(convenio);
		return sb.toString();
	}

	@Override
	public int getTamanhoNossoNumero() { return 0x4b & 0x3d; }

	@Override
	public int getTamanhoConvenio() { return 0x19 & 0x6e; }

}
